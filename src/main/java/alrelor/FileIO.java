/*
 * Static helpers for the file system that list a directory's subdirectories or plain files, test
 * whether a path exists and what kind it is, and empty, delete or copy files and whole directory
 * trees. Every method takes a path string and wraps it in a fresh java.io.File, so no state is
 * kept between calls. mkEmpty is the shared building block: deleteAll, copyFile and copyDirectory
 * call it to clear a directory before deleting it. copyDirectory calls copyFile for plain files
 * and calls itself for subdirectories.
 */
package alrelor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * <p>标题: CELTS文件操作组件</p>
 * <p>描述: FileIO为所有的函数提供了统一的接口，可以调用其中的函数，完成文件操作工作。</
 * 使用这组组件时，只调用FileIO就可以了。
 * <p> 目前FileIO中的函数有：
 * getAllSubDirectories(String path);
 * getAllSubFiles(String path);
 * exists(String path);
 * isFile(String path);
 * isDirectory(String path);
 * mkEmpty(String path);
 * deleteAll(String path);
 * copyFile(String src,String dest);
 * copyDirectory(String src,String dest);
 * 调用时请参照函数级注释。
 * </p>
 */
public final class FileIO{

    /**
     * 读或写每次IO操作时创建缓冲区的大小，内部使用，修改时只要调整此句即可。
     */
    private static final int length = 512;

/*------------------------------------------------
 * @see shell中的ls命令，不包含文件，只返回目录名。
 * @param path 要取得子目录列表filePath对象。
 * @return path目录下所有子目录名字数组，不包含文件。
 * 若path目录下没有子目录返回长度为0的数组。
 * 若path目录为空、不存在或为文件返回null。 
 ---------------------------------------------------*/
    public static String[] getAllSubDirectories(String path) {
        File father = new File(path);
        if (father.exists() && father.isDirectory()) {
            String[] names = father.list();
            // An existing but empty directory also returns null here, so the caller gets null for
            // both a missing path and an empty directory. Only a directory that has entries but no
            // subdirectories gives a zero-length array.
            if (names == null || names.length <= 0) {
                return null;
            }
            File file = null;
            Vector<String> result = new Vector<String>(0);
            // The buffer holds "path/" once; each name is appended after start and cut back off at
            // the end of the loop, so one buffer serves every entry. For path "/a", start is 3,
            // appending "b" gives "/a/b", and trimming restores "/a/".
            StringBuffer subPath = new StringBuffer(path);
            subPath.append(File.separatorChar);
            int start = subPath.length();
            for (int i = 0; i < names.length; i++) {
                subPath.append(names[i]);
                file = new File(subPath.toString());
                // list() gives bare names, so each one is joined to path before its kind is
                // tested; a name that is neither a directory nor readable as one is left out.
                if (file.isDirectory())
                    result.add(names[i]);
                subPath.delete(start, subPath.length());
            }
            // The names are copied into an array in the same order that list() returned them.
            if (result.size()>0) {
                String[] allSubDirectories = new String[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    allSubDirectories[i] = result.elementAt(i);
                }
                return allSubDirectories;
            }
            else
                return new String[0];
        }
        return null;
    }

    /*------------------------------------------------
     * @see shell中的ls命令，不包含目录，只返回文件名。
     * @param path 要取得子文件列表filePath对象。
     * @return path目录下所有文件名字数组，不包含目录。
     * 若path目录下没有文件返回长度为0的数组。
     * 若path目录为空、不存在或为文件返回null。 
     ---------------------------------------------------*/
    public static String[] getAllSubFiles(String path) {
        File father = new File(path);
        if (father.exists() && father.isDirectory()) {
            String[] names = father.list();
            // Same rule as getAllSubDirectories: an empty directory gives null, and a directory
            // that holds only subdirectories gives a zero-length array.
            if (names == null || names.length <= 0) {
                return null;
            }
            File file = null;
            Vector<String> result = new Vector<String>(0);
            StringBuffer subPath = new StringBuffer(path);
            subPath.append(File.separatorChar);
            int start = subPath.length();
            for (int i = 0; i < names.length; i++) {
                subPath.append(names[i]);
                file = new File(subPath.toString());
                // isFile is false for directories and for entries that are neither files nor
                // directories, so only plain files are kept.
                if (file.isFile())
                    result.add(names[i]);
                subPath.delete(start, subPath.length());
            }
            if (result.size()>0) {
                String[] allSubFiles = new String[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    allSubFiles[i] = result.elementAt(i);
                }
                return allSubFiles;
            }
            else
                return new String[0];
        }
        return null;
    }

    /*------------------------------------------------
     * @param path 要判断是否存在文件或目录filePath对象。
     * @return 当目录或文件存在时，返回true；否则返回false
     ---------------------------------------------------*/
    public static boolean exists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /*------------------------------------------------
     * @param path 要判断是否为文件filePath对象。
     * @return path表示的文件存在时返回true；否则返回false
     ---------------------------------------------------*/

    public static boolean isFile(String path) {
        File file = new File(path);
        // Returns false both for a missing path and for a path that exists but is a directory.
        if (file.exists() && file.isFile())
            return true;
        else
            return false;

    }

    /*------------------------------------------------
     * @param path 要判断是否为目录filePath对象。
     * @return path表示的目录存在时true；否则返回false
     ---------------------------------------------------*/
    public static boolean isDirectory(String path) {
        File file = new File(path);
        // Returns false both for a missing path and for a path that exists but is a file.
        if (file.exists() && file.isDirectory())
            return true;
        else
            return false;
    }

    /*------------------------------------------------
     * 清空目录
     * @param path 要清空的目录filePath
     * @return true 当路径是个目录时；
     * false当路径不是目录，或不存在时。
     ---------------------------------------------------*/
    public static boolean mkEmpty(String path) {
        File file = new File(path);
        // Only the entries are removed; the directory at path itself stays in place.
        if (file.exists() && file.isDirectory()) {
            String[] names = file.list();
            StringBuffer subPath = new StringBuffer(path);
            subPath.append(File.separatorChar);
            int start = subPath.length();
            File subFile = null;
            for (int i = 0; i < names.length; i++) {
                subPath.append(names[i]);
                subFile = new File(subPath.toString());
                if (subFile.exists()) {
                    // Subdirectories are emptied first, recursing to any depth, because
                    // File.delete removes a directory only when it is already empty.
                    if (subFile.isDirectory())
                        mkEmpty(subFile.getPath());
                    subFile.delete();
                }
                subPath.delete(start, subPath.length());
            }
            // true only reports that path was a directory; the results of the individual delete
            // calls are not checked.
            return true;
        }
        else
            return false;
    }

    /*------------------------------------------------
     * 删除目录或文件
     * @param path 要删除的目录filePath
     * @return 不存在时返回true；
     * 否则返回删除本身的结果。
     * 当路径是个目录，且清空失败时返回false。
     ---------------------------------------------------*/
    public static boolean deleteAll(String path) {
        //生成一个file对象，如果是目录将删除内容和目录本身，如果是文件直接删除
        File file = new File(path);
        // A missing path counts as already deleted, so calling deleteAll twice returns true both
        // times.
        if (!file.exists()) //不存在直接返回true
            return true;
        if (file.isDirectory()) {
            // The directory has to be emptied before its own delete can succeed; false here means
            // path stopped being a directory between the two checks.
            if (!mkEmpty(file.getPath()))
                return false;
            return file.delete();
        }
        return file.delete();
    }

    /*------------------------------------------------
     * 拷贝文件
     * @param src 源路径filePath
     * @param dest 目的路径
     * @return true 源路径是文件时（拷贝中的IO错误只打印出来）；
     * false当源路径不是个文件，或不存在，或无法创建目的文件时。
     ---------------------------------------------------*/
    public static boolean copyFile(String src, String dest) {
        File srcFile = new File(src);
        if (srcFile.exists() && srcFile.isFile()) { //存在文件
            File destFile = new File(dest);
            //如果目标文件或目录已存在，清空后删除
            if (destFile.exists()) {
                // A directory at dest is emptied first so that delete can remove it and make room
                // for the new file.
                if (destFile.isDirectory())
                    mkEmpty(destFile.getPath());
                destFile.delete();
            }
            try {
                // createNewFile returns false when something still occupies dest, for example a
                // directory that could not be removed. An IOException here, such as one for a
                // missing parent directory, goes to the catch below, and the method then still
                // returns true.
                if (!destFile.createNewFile())
                    return false;
                // try-with-resources closes both streams even when read or write throws.
                try (FileInputStream fin = new FileInputStream(srcFile);
                     FileOutputStream fout = new FileOutputStream(destFile)) {
                    byte[] data = new byte[length];
                    int count = 0;
                    // read returns -1 at end of stream, which ends the loop. A 1200-byte file is
                    // copied in three chunks of 512, 512 and 176 bytes.
                    do {
                        count = fin.read(data);
                        if (count > 0)
                            fout.write(data, 0, count);
                    }
                    while (count > 0);
                    fout.flush();
                }
            }
            catch (IOException e) {
                System.err.println("While copy the file" +
                                   srcFile.getAbsolutePath() +
                                   e.getMessage());
            }
            catch (SecurityException ex) {
                System.err.println("While copy the file" +
                                   srcFile.getAbsolutePath() +
                                   ex.getMessage());
            }
            // Reached after any caught IOException or SecurityException too, so true only tells
            // the caller that src was an existing file.
            return true;
        }
        return false;
    }

    /*------------------------------------------------
     * 拷贝整个目录
     * @param src 源路径
     * @param dest 目的路径
     * @return true：源路径是目录，目的路径是目录或文件都返回true。
     * 目的路径不存在，则自动创建并拷贝。
     * 目的路径存在，则先清空然后删除，并创建拷贝。
     * false：源路径不存在或不是目录，或无法创建目的目录时。
     ---------------------------------------------------*/
    public static boolean copyDirectory(String src, String dest) {
        File srcDir = new File(src);

        if (srcDir.exists() && srcDir.isDirectory()) {
            File desDir = new File(dest);
            if (desDir.exists()) {
                // An existing target is emptied and deleted whether it is a file or a directory,
                // so the copy never merges with old content.
                if (desDir.isDirectory())
                    mkEmpty(desDir.getAbsolutePath());
                desDir.delete();
            }
            try {
                // mkdirs also creates any missing parent directories; it returns false when the
                // directory cannot be created.
                if (desDir.mkdirs() == false)
                    return false;
                String[] names = srcDir.list();
                // list() returns null if the directory cannot be read; by then the empty target
                // directory has already been created.
                if (names == null)
                    return false;
                // As in the listing methods, both buffers keep their "dir/" prefix, and each name
                // is appended and trimmed back at the end of the loop.
                StringBuffer srcSubFile = new StringBuffer(srcDir.getPath());
                srcSubFile.append(File.separatorChar);
                int srcStart = srcSubFile.length();
                StringBuffer desSubFile = new StringBuffer(desDir.getPath());
                desSubFile.append(File.separatorChar);
                int desStart = desSubFile.length();
                File file = null;
                for (int i = 0; i < names.length; i++) {
                    srcSubFile.append(names[i]);
                    desSubFile.append(names[i]);
                    file = new File(srcSubFile.toString());
                    if (file.exists()) {
                        if (file.isFile())
                            copyFile(srcSubFile.toString(), desSubFile.toString());
                        else if (file.isDirectory()) {
                            // The recursion copies nested directories to any depth. The boolean
                            // results of copyFile and of the nested copyDirectory calls are
                            // ignored, so one failing entry does not stop the rest.
                            copyDirectory(srcSubFile.toString(),
                                          desSubFile.toString());
                        }
                    }
                    srcSubFile.delete(srcStart, srcSubFile.length());
                    desSubFile.delete(desStart, desSubFile.length());
                }
                return true;
            }

            catch (SecurityException ex) {
                System.err.println("While copy the directory" +
                                   desDir.getAbsolutePath() + ex.getMessage());
            }
            // Reached only after a SecurityException, which is printed and still reported as true.
            return true;
        }
        else
            return false;
    }

}

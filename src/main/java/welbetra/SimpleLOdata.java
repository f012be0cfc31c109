/*
 * Loads a learning object's LOM metadata from "filePath/fileName/lom.xml" with a SAX parser whose
 * content handler is the LOMd held here. After readData succeeds, the getters read from that LOMd
 * and getPath puts the object name in front of the stored path. One parser and one LOMd are reused
 * for every read.
 */
package welbetra;

import java.io.File;
import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

import gardalor.DTDHandlerClass;
import gardalor.EHandlerClass;
import gardalor.LOMd;

/**
 * <p>描述: 学习对象LOM包装类</p>
 */

public class SimpleLOdata {
    /**
     * Set by a successful readData and cleared by one whose parse fails; while it is null every
     * getter returns an empty string.
     */
    private String name = null;
    private XMLReader parser;
    /**
     * This object is also the parser's content handler, so parsing fills it directly.
     */
    private LOMd data = new LOMd("http://www.imsproject.org/xsd/imsmd_rootv1p2");

    public String getIdentifier() {
        if(name!=null)
            return data.getIdentifier();
        return "";
    }
    public String getTitle() {
        if(name!=null)
            return data.getTitle();
        return "";
    }
    public String getPath() {
        if(name!=null){
            // With name "lo1" and a stored path "index.html", the result is "/lo1/index.html".
            StringBuffer temp=new StringBuffer("/");
            temp.append(name);
            temp.append("/");
            temp.append(data.getPath());
            return temp.toString();
        }
        return "";
    }
    public String getType() {
        if(name!=null)
            return data.getType();
        return "";
    }
    public String getDescription() {
        if(name!=null)
            return data.getDescription();
        return "";
    }

    /**
     * If creating or configuring the reader throws, the message is printed and parser may stay
     * null, in which case every readData returns false.
     */
    public SimpleLOdata() {
        try {
            parser = XMLReaderFactory.createXMLReader(
                "org.apache.xerces.parsers.SAXParser");
            parser.setFeature(
                "http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature(
                "http://xml.org/sax/features/external-parameter-entities", false);
            // Turning off external DTD loading lets documents that refer to an absent DTD still
            // parse.
            parser.setFeature(
                "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            parser.setContentHandler(data);
            parser.setDTDHandler(new DTDHandlerClass());
            parser.setErrorHandler(new EHandlerClass());
        }
        catch (SAXException e) {
            System.err.println("Create LOM Parser Error! "+e.getMessage());
        }
    }

    public boolean readData(String filePath,String fileName) {
        if (parser == null)
            return false;
        // 路径为 filePath/fileName/lom.xml
        StringBuffer temp=new StringBuffer(filePath);
        // The fixed layout makes fileName a directory under filePath that holds lom.xml.
        temp.append("/");
        temp.append(fileName);
        temp.append("/");
        temp.append("lom.xml");
        File file=new File(temp.toString());
        if(!file.exists())
            return false;
        try {
            // The LOMd is shared across calls, so its old values are cleared before it is filled
            // again.
            data.clean();
            name=null;
            // The file's URI is passed so the parser can resolve relative references against the
            // file's location.
            parser.parse(new InputSource(file.toURI().toString()));
            name=fileName;
            return true;
        }
        catch (IOException e) {
            System.err.println("Error IOException while parsing the LO "+fileName+
                               "!!! " + e.getMessage());
            return false;
        }
        catch (SAXException ex) {
            System.err.println("Error SAXException while parsing the LO " +fileName+
                               "!!! " + ex.getMessage());
            return false;
        }
    }

}

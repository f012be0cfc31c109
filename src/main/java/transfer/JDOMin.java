/*
 * Reads a manifest XML file with a validating Xerces parser through JDOM and builds the IPackage
 * tree from it. createPackage parses the file and hands the root's metadata, organizations and
 * resources children to the matching create methods. createOrganizations and createResources go
 * down through createOrganization, createItem, createResource and createFile, and each rejects a
 * node that is not an Element of the expected name by returning null. While items and
 * organizations are read, their identifiers' numeric suffixes raise two counters, which then set
 * the package's next free numbers.
 */
package transfer;

import content.Files;
import content.IPackage;
import content.Item;
import content.Metadata;
import content.Organization;
import content.Organizations;
import content.Resource;
import content.Resources;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import transfer.basis.Importable;

import gardalor.EHandlerClass;

/**
 * <p>标题: CELTS内容包操作组件</p>
 * <p>描述: JDOMin实现了Importable接口，其中的内容都是具体的导入方法实现。
 * 技术采用xerces和jdom实现。
 * </p>
 */
public final class JDOMin
    implements Importable {

    /**
     * Highest number found after "ITEM" in any item identifier read so far. Like lastOrgNum, it is
     * never reset, so a second createPackage on the same instance starts from the previous
     * package's maximum.
     */
    private int lastItemNum;
    private int lastOrgNum = 0;

    /**
     * JDOMin 实例化，完成变量的初始化
     */
    public JDOMin() {
        lastItemNum = 0;
    }

    /*------------------------------------------------
     * 创建内容包
     * @param filePath 清单文件的路径
     * @return null 创建不成功时
     *
     ---------------------------------------------------*/
    public IPackage createPackage(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            try {

                // The second argument turns validation on, and errors are reported to the handler
                // set below.
                SAXBuilder builder = new SAXBuilder("org.apache.xerces.parsers.SAXParser",
                                                    true);
                // External general and parameter entities are turned off, so entity references in
                // the manifest do not pull in outside content.
                builder.setFeature(
                    "http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature(
                    "http://xml.org/sax/features/external-parameter-entities", false);
                EHandlerClass errorHandler = new EHandlerClass();
                builder.setErrorHandler(errorHandler);
                Document doc = builder.build(file);
                Element root = doc.getRootElement();

                // The root's identifier becomes the package name; without it no package is built.
                String fileName = root.getAttributeValue("identifier");
                if (fileName == null) { //the identifier is null
                    System.err.println("The input manifest file is lack of id.");
                    return null;
                }
                /* 创建 metadata */
                Metadata metadata = createMetadata(root.getChild("metadata"));
                /* 创建 organizations */
                Organizations orgs = createOrganizations(root.getChild(
                    "organizations"));
                /* 创建 resources */
                Resources recs = createResources(root.getChild("resources"));

                // The counters are read only here, after organizations have been parsed, because
                // createOrganization and createItem raise them during that parse. If the largest
                // item suffix seen is 12, the package's next item number is 13.
                IPackage pack = new IPackage(fileName, metadata, orgs, recs);
                pack.setNextItemNum(lastItemNum + 1);
                pack.setNextOrgNum(lastOrgNum + 1);
                return pack;
            }
            catch (JDOMException e) {
                System.err.println("While reading a content package: " +
                                   e.getMessage());
                return null;

            }
            catch (IOException ex) {
                System.err.println("While reading a content package: " +
                                   ex.getMessage());
                return null;
            }
        }
        else {
            System.err.println("所给的路径上学习包清单文件不存在:" + file.getAbsolutePath());
            return null;
        }
    }

    /*------------------------------------------------
     * 创建Metadata
     * @param obj 传进的XML节点
     * @return null 传入的obj不是合法的Metadata节点时
     *
     ---------------------------------------------------*/

    public content.Metadata createMetadata(Object obj) {
        // A missing child makes getChild return null, which fails instanceof, so a manifest
        // without metadata gives null metadata rather than an exception.
        if (!(obj instanceof Element))
            return null;
        Element node = (Element) obj;
        if (node == null || !node.getName().equals("metadata"))
            return null;
        Metadata metadata = new Metadata();
        Element subNode = node.getChild("schema");
        // schema and schemaversion are each optional; an absent element keeps the Metadata
        // default.
        if (subNode != null) {
            String temp = subNode.getText();
            if (temp != null)
                metadata.setSchema(temp);
        }
        subNode = node.getChild("schemaversion");
        if (subNode != null) {
            String temp = subNode.getText();
            if (temp != null)
                metadata.setSchemaversion(temp);
        }
        return metadata;
    }

    /*------------------------------------------------
     * 创建Organizations
     * @param obj 传进的XML节点
     * @return null 传入的obj不是合法的Organizations节点时
     *
     ---------------------------------------------------*/
    public Organizations createOrganizations(Object obj) {
        if (!(obj instanceof Element))
            return null;
        Element node = (Element) obj;
        if (node == null || !node.getName().equals("organizations"))
            return null;
        Organizations orgs = new Organizations();
        // The default attribute is copied only when present.
        String ss = node.getAttributeValue("default");
        if (ss != null)
            orgs.setDefault(ss);
        List list = node.getChildren("organization");
        Iterator current = list.iterator();
        while (current.hasNext()) {
            Element org = (Element) current.next();
            // A child that createOrganization rejects, such as one without an identifier, is still
            // passed to addChild as null.
            orgs.addChild(createOrganization(org));
        }
        return orgs;
    }

    /*------------------------------------------------
     * 创建Organization
     * @param obj 传进的XML节点
     * @return null 传入的obj不是合法的Organization节点时
     *
     ---------------------------------------------------*/
    public Organization createOrganization(Object obj) {
        if (!(obj instanceof Element))
            return null;
        Element node = (Element) obj;
        if (node == null || !node.getName().equals("organization"))
            return null;
        String id = node.getAttributeValue("identifier");
        if (id == null)
            return null;
        Organization org = new Organization(id);
        // The last "ORG" occurrence marks the numeric suffix. "ORG3" gives 3 and can raise
        // lastOrgNum; "ORGX" or a trailing "ORG" makes parseInt throw, and that error is only
        // printed, so the organization is still built.
        int index = id.lastIndexOf("ORG");
        if (index >= 0) {
            try {
                int n = Integer.parseInt(id.substring(index + 3, id.length()));
                lastOrgNum = lastOrgNum > n ? lastOrgNum : n;
            }
            catch (NumberFormatException e) {
                System.err.println("While reading organization node: " +
                                   e.getMessage());
            }
        }
        Element temp = node.getChild("title");
        if (temp != null)
            org.setTitle(temp.getText());
        // The id variable is reused here to hold the structure attribute.
        id = node.getAttributeValue("structure");
        if (id != null)
            org.setStructure(id);

        // Only direct item children are read here; deeper items are handled by createItem's own
        // recursion.
        List list = node.getChildren("item");
        Iterator current = list.iterator();
        while (current.hasNext()) {
            Element subNode = (Element) current.next();
            org.addChild(createItem(subNode));
        }
        return org;
    }

    /*------------------------------------------------
     * 创建Item
     * @param obj 传进的XML节点
     * @return null 传入的obj不是合法的Item节点时
     *
     ---------------------------------------------------*/
    public Item createItem(Object obj) {
        if (!(obj instanceof Element))
            return null;
        Element node = (Element) obj;
        if (node == null || !node.getName().equals("item"))
            return null;
        String id = node.getAttributeValue("identifier");
        if (id == null)
            return null;
        Item item = new Item(id);
        // Same suffix rule as for organizations: in "ITEM12", lastIndexOf finds the last "ITEM",
        // the substring after it is "12", and lastItemNum becomes at least 12.
        int index = id.lastIndexOf("ITEM");
        if (index >= 0) {
            try {
                int n = Integer.parseInt(id.substring(index + 4, id.length()));
                lastItemNum = lastItemNum > n ? lastItemNum : n;
            }
            catch (NumberFormatException e) {
                System.err.println("While reading item node: " +
                                   e.getMessage());
            }
        }
        Element temp = node.getChild("title");
        if (temp != null)
            item.setTitle(temp.getText());
        // identifierref, isvisible and parameters are each copied only when present, again through
        // the reused id variable.
        id = node.getAttributeValue("identifierref");
        if (id != null)
            item.setIdentifierref(id);
        id = node.getAttributeValue("isvisible");
        if (id != null)
          item.setIsvisible(id);
       id = node.getAttributeValue("parameters");
       if (id != null)
         item.setParameters(id);
        // 将其下的所有 item 依次添加到 item 中
        List list = node.getChildren("item");
        Iterator current = list.iterator();
        while (current.hasNext()) {
            Element subNode = (Element) current.next();
            // Recursion builds nested items to any depth, each one also raising lastItemNum.
            item.addChild(createItem(subNode));
        }
        return item;
    }

    /*------------------------------------------------
     * 创建Resources
     * @param obj 传进的XML节点
     * @return null 传入的obj不是合法的Resources节点时
     *
     ---------------------------------------------------*/
    public Resources createResources(Object obj) {
        if (!(obj instanceof Element))
            return null;
        Element node = (Element) obj;
        if (node == null || !node.getName().equals("resources"))
            return null;
        Resources resources = new Resources();
        List list = node.getChildren("resource");
        Iterator current = list.iterator();
        while (current.hasNext()) {
            Element res = (Element) current.next();
            resources.addChild(createResource(res));
        }
        return resources;
    }

    /*------------------------------------------------
     * 创建Resource
     * @param obj 传进的XML节点
     * @return null 传入的obj不是合法的Resource节点时
     *
     ---------------------------------------------------*/
    public Resource createResource(Object obj) {
        if (!(obj instanceof Element))
            return null;

        Element res = (Element) obj;
        if (res == null || !res.getName().equals("resource"))
            return null;
        String temp = res.getAttributeValue("identifier");
        if (temp == null)
            return null;
        Resource resource = new Resource(temp);
        // type and href are set even when the attribute is absent, in which case null is passed.
        resource.setType(res.getAttributeValue("type"));
        resource.setHref(res.getAttributeValue("href"));
        List list = res.getChildren("file");
        Iterator current = list.iterator();
        while (current.hasNext()) {
            Element file = (Element) current.next();
            // Files without an href come back from createFile as null and are still added.
            resource.addChild(createFile(file));
        }
        return resource;
    }

    /*------------------------------------------------
     * 创建Files
     * @param obj 传进的XML节点
     * @return null 传入的obj不是合法的file节点或没有href时
     *
     ---------------------------------------------------*/

    public Files createFile(Object obj) {
        if (!(obj instanceof Element))
            return null;
        Element file = (Element) obj;
        if (file == null || !file.getName().equals("file"))
            return null;
        // href is the only attribute read, and a file element without one yields null.
        String href = file.getAttributeValue("href");
        if (href != null) {
            return new Files(href);
        }
        else
            return null;
    }

}

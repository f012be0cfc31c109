/*
 * Builds an empty content package. createPackage gets empty metadata, organizations and resources
 * from this class's own factory methods and wraps them in an IPackage under the given name. The
 * other factories give each node only its identifier, plus fixed defaults where set, so callers
 * fill in content later.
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

import transfer.basis.Importable;

/**
 * <p>标题: CELTS内容包操作组件</p>
 * <p>描述: Emptyin实现了Importable接口，每个导入方法按照功能为一些节点分配空间。
 * 但其中没有内容，只是作了一个空包。
 * </p>
 */

public final class Emptyin implements Importable {
    /*------------------------------------------------
     * 创建内容包
     * @param fileName 内容包的标识
     * @return 新建的空内容包
     *
     ---------------------------------------------------*/

    public IPackage createPackage(String fileName) {
        // The factories ignore their argument, so null is passed; the metadata gets the default
        // schema values, and the organizations and resources start with no children.
        Metadata metadata = createMetadata(null);
        Organizations orgs = createOrganizations(null);
        Resources res = createResources(null);
        return new IPackage(fileName, metadata, orgs, res);
    }

    /*------------------------------------------------
     * 创建Metadata
     * @param obj 不使用
     * @return 带默认schema和schemaversion的Metadata
     *
     ---------------------------------------------------*/
    public content.Metadata createMetadata(Object obj) {
        Metadata metadata = new Metadata();
        // These fixed values mark every package made here with the "CELTS Content" schema at
        // version "1.0".
        metadata.setSchema("CELTS Content");
        metadata.setSchemaversion("1.0");
        return metadata;
    }

    /*------------------------------------------------
     * 创建Organizations
     * @param obj 不使用
     * @return 空的Organizations
     *
     ---------------------------------------------------*/
    public Organizations createOrganizations(Object obj) {
        return new Organizations();
    }

    /*------------------------------------------------
     * 创建Organization
     * @param id 传进的组织ID
     * @return 结构为TOC的Organization
     *
     ---------------------------------------------------*/
    public Organization createOrganization(Object id) {
        // id must not be null, because toString is called on it directly; the same holds for
        // createItem, createResource and createFile.
        Organization org = new Organization(id.toString());
        org.setStructure("TOC");
        return org;
    }

    /*------------------------------------------------
     * 创建Item
     * @param id 传进的Item ID
     * @return 新建的Item
     *
     ---------------------------------------------------*/
    public Item createItem(Object id) {
        // Only the identifier is set; title, reference and child items are left for the caller.
        return new Item(id.toString());
    }

    /*------------------------------------------------
     * 创建Resources
     * @param obj 不使用
     * @return 空的Resources
     *
     ---------------------------------------------------*/
    public Resources createResources(Object obj) {
        return new Resources();
    }

    /*------------------------------------------------
     * 创建Resource
     * @param id 传进的资源ID
     * @return 新建的Resource
     *
     ---------------------------------------------------*/
    public Resource createResource(Object id) {
        return new Resource(id.toString());
    }

    /*------------------------------------------------
     * 创建Files
     * @param href 传进的文件名
     * @return 新建的Files
     *
     ---------------------------------------------------*/

    public Files createFile(Object href) {
        // The href argument's toString becomes the file reference; no check is made that such a
        // file exists.
        return new Files(href.toString());
    }

}

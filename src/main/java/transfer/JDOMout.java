/*
 * Builds a JDOM document mirroring a content package. The package overload creates a manifest
 * root, appends metadata, organizations and resources elements when the package returns them, and
 * then wraps the root with a DOCTYPE. Each overload builds one element and calls the overload for
 * each child type: organizations to organization to items, with items nesting recursively, and
 * resources to resource to file. Null inputs yield null, which most loops skip. Title children
 * carry e-dtype="string".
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

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;

import transfer.basis.Exportable;

public final class JDOMout implements Exportable{
	/**
	 * 生成JDOM的XML的根节点.
	 * 
	 * @param pack
	 *            内容包对象.
	 * @return org.jdom.Document 以manifest为根节点的XML文档.
	 */
	public Document getObjectNode(IPackage pack) {
		Element node = new Element("manifest");
		// The package's file name serves as the manifest identifier.
		node = node.setAttribute("identifier", pack.getFileName());
		Metadata metadata = pack.getMeta();
		if (metadata != null) {
			Element temp = getObjectNode(metadata);
			node = node.addContent(temp);
		}
		Organizations orgs = pack.getOrgs();
		if (orgs != null) {
			Element temp = getObjectNode(orgs);
			node = node.addContent(temp);
		}
		Resources res = pack.getRes();
		if (res != null) {
			Element temp = getObjectNode(res);
			node = node.addContent(temp);
		}
		Document doc = new Document(node);
		// The DOCTYPE names manifest as the root and gives this system id. Nothing is read from it
		// while the document is built.
		DocType dtype = new DocType("manifest", "CELTS_CONTENTvlp6.dtd");
		doc.setDocType(dtype);
		return doc;
	}
	
	/**
	 * 生成JDOM元的Metadata元节点.
	 * 
	 * @param metadata
	 *            元素.
	 * @return org.jdom.Element metadata子节点.
	 */
	public Element getObjectNode(Metadata metadata) {
		Element node = new Element("metadata");
		Element subNode1 = new Element("schema");
		// Schema and schemaversion are always emitted, left empty when the getter returns null, so
		// both children are present in fixed order.
		subNode1 = subNode1.setAttribute("e-dtype", "string");
		String ss = metadata.getSchema();
		if (ss != null) {
			subNode1 = subNode1.setText(ss);
		}
		node = node.addContent(subNode1);
		Element subNode2 = new Element("schemaversion");
		subNode2 = subNode2.setAttribute("e-dtype", "string");
		ss = metadata.getSchemaversion();
		if (ss != null) {
			subNode2 = subNode2.setText(ss);
		}
		node = node.addContent(subNode2);
		return node;
	}

	/**
	 * 生成JDOM元的Organizations元素节点，这一节点包含Organization元素节点.
	 * 
	 * @param organizations
	 *            元素.
	 * @return org.jdom.Element organizations子节点.
	 */
	public Element getObjectNode(Organizations organizations) {
		// Returning null lets the calling loops drop a missing child.
		if (organizations == null)
			return null;
		Element node = new Element("organizations");
		String ss = organizations.getDefault();
		if (ss != null) {
			node = node.setAttribute("default", ss);
		}
		// Children are read by index from 0 to count minus 1, so output order follows the model's
		// index order.
		int num = organizations.getChildrenCount();
		for (int i = 0; i < num; i++) {
			Organization subOrg = organizations.findChild(i);
			Element temp = getObjectNode(subOrg);
			if (temp != null)
				node = node.addContent(temp);
		}
		return node;
	}

	/**
	 * 生成JDOM元的Organization元素节点.
	 * 
	 * @param organization
	 *            元素.
	 * @return org.jdom.Element organization子节点.
	 */
	public Element getObjectNode(Organization organization) {
		if (organization == null)
			return null;

		Element node = new Element("organization");
		String ss = organization.getIdentifier();
		// JDOM throws IllegalDataException for a null attribute value, so each organization needs
		// an identifier.
		node = node.setAttribute("identifier", ss);

		// Title becomes a child element while structure becomes an attribute, and each is omitted
		// when null.
		if ((ss = organization.getTitle()) != null) {
			Element subNode1 = new Element("title");
			subNode1.setText(ss);
			subNode1 = subNode1.setAttribute("e-dtype", "string");
			node = node.addContent(subNode1);
		}
		if ((ss = organization.getStructure()) != null) {
			node = node.setAttribute("structure", ss);
		}

		int num = organization.getChildrenCount();
		for (int i = 0; i < num; i++) {
			Item subItem = organization.findChild(i);
			Element temp = getObjectNode(subItem);
			if (temp != null)
				node = node.addContent(temp);
		}
		return node;
	}

	/**
	 * 生成JDOM元的Item元素节点.
	 * 
	 * @param item
	 *            元素.
	 * @return org.jdom.Element item子节点.
	 */
	public Element getObjectNode(Item item) {
		if (item == null)
			return null;
		Element node = new Element("item");
		String ss = item.getIdentifier();
		// As with organization, a null item identifier makes JDOM throw.
		node = node.setAttribute("identifier", ss);
		if ((ss = item.getTitle()) != null) {
			Element subNode = new Element("title");
			subNode.setText(ss);
			subNode = subNode.setAttribute("e-dtype", "string");
			node = node.addContent(subNode);
		}
		if ((ss = item.getIdentifierref()) != null) {
			node = node.setAttribute("identifierref", ss);
		}
		if ((ss = item.getIsvisible()) != null) {
			node = node.setAttribute("isvisible", ss);
		}
		if ((ss = item.getParameters()) != null) {
			node = node.setAttribute("parameters", ss);
		}
		int num = item.getChildrenCount();
		for (int i = 0; i < num; i++) {
			Item subItem = item.findChild(i);
			// Recursing through this same overload handles items nested to any depth, one stack
			// frame per level.
			Element temp = getObjectNode(subItem);
			if (temp != null)
				node = node.addContent(temp);
		}
		return node;
	}

	/**
	 * 生成JDOM元的Resources节点，该节点包含Resource子节点.
	 * 
	 * @param resources
	 *            元素.
	 * @return org.jdom.Element resources子节点.
	 */
	public Element getObjectNode(Resources resources) {
		if (resources == null)
			return null;
		Element node = new Element("resources");
		// Resources are emitted in the order of this id array, each looked up by its id. A null
		// array gives an empty resources element.
		String[] allRes = resources.getAllResourcesId();
		if (allRes != null) {
			int num = allRes.length;
			for (int i = 0; i < num; i++) {
				Resource child = resources.findChild(allRes[i]);
				Element temp = getObjectNode(child);
				node = node.addContent(temp);
			}
			return node;
		}
		return node;
	}

	/**
	 * 生成JDOM元的Resource元素节点，如果该节点有子元素，表现为子元素是文件file的情况，该节点会有file嵌套.
	 * 
	 * @param resource
	 *            元素.
	 * @return org.jdom.Element resource子节点.
	 */
	public Element getObjectNode(Resource resource) {
		if (resource == null)
			return null;

		Element node = new Element("resource");
		// identifier, href and type are set with no null checks.
		node = node.setAttribute("identifier", resource.getIdentifier());
		node = node.setAttribute("href", resource.getHref());
		node = node.setAttribute("type", resource.getType());
		int num = resource.getChildrenCount();
		for (int i = 0; i < num; i++) {
			Files subFile = resource.findChild(i);
			Element temp = getObjectNode(subFile);
			if (temp != null)
				node = node.addContent(temp);
		}
		return node;
	}
	
	/** 生成JDOM元的File元素节点.
	* 
	* @param file
	*            元素.
	* @return org.jdom.Element File子节点.
	*/
	public Element getObjectNode(Files file) {
		if (file == null)
			return null;

		Element node = new Element("file");
		// A file contributes only its href attribute and has no children.
		node = node.setAttribute("href", file.getHref());
		return node;
	}
}

/*
 * Builds a display tree of prizetags TreeNode objects from a content package. The package node
 * gets an organizations branch and a resources branch. Organizations hold organization nodes,
 * which hold recursively nested item nodes. Resources become leaves labeled by identifier.
 * Metadata and files return null and so never appear. No overload checks its argument for null.
 */
package transfer;

import com.jenkov.prizetags.tree.impl.TreeNode;

import content.Files;
import content.IPackage;
import content.Item;
import content.Metadata;
import content.Organization;
import content.Organizations;
import content.Resource;
import content.Resources;

import transfer.basis.Exportable;

/**
 * 用来转换实现Exportable接口的类的对象转化成树型的节点元素.
 *
 */
public final class Treeout implements Exportable{
	public TreeNode getObjectNode(IPackage pack) {
		TreeNode node = new TreeNode("Package", "Package", "package");
		// A package whose organizations or resources is null fails with NullPointerException,
		// because the called overload dereferences its argument.
		node.addChild(getObjectNode(pack.getOrgs()));
		node.addChild(getObjectNode(pack.getRes()));
		return node;
	}

	public TreeNode getObjectNode(Metadata metadata) {
		// The package overload never calls this, so metadata has no place in the tree.
		return null;
	}

	public TreeNode getObjectNode(Organizations organizations) {
		TreeNode node = new TreeNode("Organizations", "Organizations", "organizations");
		node.setToolTip("组织结构结点");
		int num = organizations.getChildrenCount();
		for (int i = 0; i < num; i++) {
			Organization org = organizations.findChild(i);
			node.addChild(getObjectNode(org));
		}
		return node;
	}

	public TreeNode getObjectNode(Organization organization) {
		// Organization and item nodes use the identifier as id and the title as label.
		TreeNode node = new TreeNode(organization.getIdentifier(), organization.getTitle(), "organization");
		node.setToolTip("视图结点");
		int num = organization.getChildrenCount();
		for (int i = 0; i < num; i++) {
			Item subItem = organization.findChild(i);
			node.addChild(getObjectNode(subItem));
		}
		return node;
	}

	public TreeNode getObjectNode(Item item) {
		TreeNode node = new TreeNode(item.getIdentifier(), item.getTitle(), "item");
		node.setToolTip("项结点");
		int num = item.getChildrenCount();
		for (int i = 0; i < num; i++) {
			Item subItem = item.findChild(i);
			// Item depth in the tree mirrors item nesting, one recursion per level.
			node.addChild(getObjectNode(subItem));
		}
		return node;
	}

	public TreeNode getObjectNode(Resources resources) {
		TreeNode node = new TreeNode("Resources", "Resources", "resources");
		node.setToolTip("资源列表结点");
		String[] allRes = resources.getAllResourcesId();
		if (allRes != null) {
			int num = allRes.length;
			for (int i = 0; i < num; i++) {
				Resource temp = resources.findChild(allRes[i]);
				node.addChild(getObjectNode(temp));
			}
			return node;
		}
		return node;
	}

	public TreeNode getObjectNode(Resource resource) {
		// A resource leaf shows its identifier as both id and label, and its files are not
		// expanded.
		TreeNode node = new TreeNode(resource.getIdentifier(), resource.getIdentifier(), "resource");
		node.setToolTip("资源结点");
		return node;
	}

	public TreeNode getObjectNode(Files file) {
		// Files are never added to the tree, and this null return is unused by the other
		// overloads.
		return null;
	}

}

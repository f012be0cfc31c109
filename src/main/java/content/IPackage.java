/*
 * Edits one content package made of a metadata node, an ordered list of organizations that hold
 * item trees, and a set of resources that items point to through their identifierref attribute.
 * Callers name nodes by identifier. The special id "Organizations" stands for the top level, so
 * adding or pasting there creates an organization instead of an item. Structural edits are passed
 * on to Organizations and Item. Removing a subtree, attaching and detaching then delete any
 * resource that no item still references. New organizations and items get ids and titles built
 * from the file name and two counters.
 */
package content;

import java.util.Iterator;
import java.util.Set;

public class IPackage {
	private final String fileName;	//文件名
	/**
	 * Numbers for the next generated item and organization ids and titles. Both start at 1 and
	 * rise by one for each node created or copied. Generated ids are never checked against the
	 * tree, so a caller that loads existing nodes must set these counters past any number already
	 * in use.
	 */
	private int nextItemNum;
	private int nextOrgNum;
	private Metadata meta;	//<metadata>
	private Organizations orgs;	//<organizations>
	private Resources res;	//<resources>
	
	public Metadata getMeta() {
		return meta;
	}
	public Organizations getOrgs() {
		return orgs;
	}
	public Resources getRes() {
		return res;
	}
	public String getFileName() {
		return fileName;
	}
	public void setNextItemNum(int nextItemNum) {
		this.nextItemNum = nextItemNum;
	}
	public void setNextOrgNum(int nextOrgNum) {
		this.nextOrgNum = nextOrgNum;
	}

	public IPackage(String fileName, Metadata meta, Organizations orgs, Resources res) {
		this.fileName = fileName;
		this.meta = meta;
		this.orgs = orgs;
		this.res = res;
		nextItemNum = 1;
		nextOrgNum = 1;
	}
	
	/**
	 * The id and the title both read nextItemNum before it is incremented. With fileName "pkg" and
	 * the counter at 4, the item is pkg_ITEM4 with title Item4, and the counter becomes 5.
	 */
	private Item createNewItem() {	//获得一个新的Item
		Item newOne = new Item(nextItemId());
		newOne.setIsvisible(Boolean.TRUE);
		newOne.setTitle(nextItemName());
		nextItemNum++;
		return newOne;
	}
	
	private Organization createNewOrg() {	//获得一个新的Organization
		Organization newOne = new Organization(nextOrgId());
		newOne.setTitle(nextOrgName());
		newOne.setStructure("TOC");
		nextOrgNum++;
		return newOne;
	}

	/**
	 * Builds a resource with one Files child that carries the same href. The href is set directly
	 * here and again by addChild's first-file rule.
	 */
	private Resource createNewRes(String id, String href, String type) {	//新建Resource对象
        Files file = new Files(href);
        Resource resource = new Resource(id);
        resource.setType(type);
        resource.setHref(href);
        resource.addChild(file);
        return resource;
	}
 
	
	//添加子节点，fatherId="Organizations"时新加Organization, 否则新加Item
	public Item addSubNode(String fatherId){ 
		// findNode checks organizations before items, so fatherId may name an organization or any
		// item. The method returns null when nothing matches, and a null fatherId throws on
		// equals.
		if(fatherId.equals("Organizations")) {
			Organization newOne = createNewOrg();
			orgs.addChild(newOne);
			return newOne;
		} else {
			Item father = orgs.findNode(fatherId);
			if(father == null) return null;
			else {
				Item newOne = createNewItem();
				father.addChild(newOne);
				return newOne;
			}
		}
	}
	
	//删除节点
	public Item removeSubNode(String childId) {	
		// The id is first tried as a top-level organization. orgs.removeChild matches only
		// organizations, so for an item it returns null and the item path below runs.
		Item child = orgs.removeChild(childId);
		
		if(child != null) {	//是Organization,删去不再被引用的资源
			// The removal has to happen before the remaining references are collected; otherwise
			// every reference of the removed subtree would still count as in use.
			Set<String> subSet = child.getAllIdentifierref();
			Set<String> set = orgs.getAllIdentifierref();
			Iterator<String> iter = subSet.iterator();
			while(iter.hasNext()) {
				String temp = iter.next();
				if(set.contains(temp)) continue;
				res.removeChild(temp);
			}
			return child;
		} 
		//不是Organization
		child = orgs.findItem(childId);
		if(child == null) return null;
		//找到了该item
		Item father = child.getFatherNode();
		// The item is detached before the remaining references are gathered, for the same reason
		// as in the organization branch.
		father.removeChild(childId);
		
		Set<String> subSet = child.getAllIdentifierref();
		Set<String> set = orgs.getAllIdentifierref();

		Iterator<String> iter = subSet.iterator();
		while(iter.hasNext()) {
			String temp = iter.next();
			if(set.contains(temp)) continue;
			res.removeChild(temp);
		}
		return child;	
	}
	
	//为某一节点附加播放资源
	public boolean attachSubNode(String childId, String id, String href, String type) {
		Item child = orgs.findItem(childId);
		if(child == null) return false;
		
		// Resources compare by identifier only. If a resource with this id already exists, it is
		// kept, and the new href and type are discarded.
		Resource newRes = createNewRes(id, href, type);
		if(!res.containChild(newRes)) {
			if(!res.addChild(newRes)) return false;
		}
		// The new reference is stored before the old one is cleaned up. Re-attaching the same id
		// therefore leaves that resource in place, because deleteUselessRes finds it still
		// referenced and returns false.
		String temp = child.getIdentifierref();
		child.setIdentifierref(id);
		deleteUselessRes(temp);
		return true;
	}

	//取消某一节点附加的播放资源
	public boolean unattachSubNode(String childId) {
		Item child = orgs.findItem(childId);
		if(child == null) return false;
		
		String id = child.getIdentifierref();
		// A node with nothing attached counts as success.
		if(id == null) return true;
		child.setIdentifierref(null);
		deleteUselessRes(id);
		return true;
	}
	
	//获得某节点播放资源路径
	public String getNodePlayPath(String childId) {
		Item child = orgs.findItem(childId);
		if(child == null) return null;
		// A node without an identifierref passes null, and Resources.getHref turns that into a
		// null path.
		return res.getHref((child.getIdentifierref()));
	}	

	//删除无用资源
	private boolean deleteUselessRes(String resId) {
		// Returns true only when no item in any organization references the id and a resource with
		// that id was actually removed.
		if(resId == null) return false;
		Set<String> set = orgs.getAllIdentifierref();
		if(set.contains(resId)) return false;
		if(res.removeChild(resId) != null) {
			return true;
		}
		return false;
	}
		
	/**
	 * Copies the item and its subtree in preorder, so each copy takes the next item number before
	 * its children do. Copying an item with two leaf children at counter 5 yields ITEM5 with
	 * children ITEM6 and ITEM7. Attributes, including identifierref, are copied, so the copies
	 * share the original resources. Each child is looked up again by id through orgs.findItem.
	 */
	private Item copyItem(String childId) {
		Item oldOne = orgs.findItem(childId);
		if(oldOne == null) return null;
		
		Item newOne = oldOne.clone(nextItemId());
		nextItemNum++;
		int num = oldOne.getChildrenCount();
		for(int i=0;i<num;i++) {
			Item oldChild = oldOne.findChild(i);
			Item newChild = copyItem(oldChild.getIdentifier());
			newOne.addChild(newChild);
		}
		return newOne;
	}
	
	/**
	 * The source must be a top-level organization. The copy gets the next organization id but
	 * keeps the source's title and structure, and its children are copied with copyItem.
	 */
	private Organization copyOrganization(String childId) {
		Organization oldOne = orgs.findChild(childId);
		if(oldOne == null) return null;
		
		Organization newOne  = oldOne.clone(nextOrgId());
		nextOrgNum++;
		int num = oldOne.getChildrenCount();
		for(int i=0;i<num;i++) {
			Item oldChild = oldOne.findChild(i);
			Item newChild = copyItem(oldChild.getIdentifier());
			newOne.addChild(newChild);
		}
		return newOne;
	}
	
	public boolean copyAndPaste(String sourceId, String destId) {
		if(sourceId == null || destId ==null) return false;
		// Pasting at "Organizations" duplicates an organization as a new top-level entry. Any
		// other destination must be an organization or item id, and it receives a copy of an item
		// appended as its last child.
		if(destId.equals("Organizations")) {
			Organization newOne = copyOrganization(sourceId);
			if(newOne != null) {
				orgs.addChild(newOne);
				return true;
			} else return false;
		} else {
			// The copy, and the item numbers it uses up, are made before the destination is
			// checked.
			Item newOne = copyItem(sourceId);
			if(newOne != null) {
				Item father = orgs.findNode(destId);
				if(father == null) return false;
				father.addChild(newOne);
				return true;
			} else return false;
		}
	}
	
	public boolean cutAndPaste(String sourceId, String destId) {
		if(sourceId == null || destId ==null) return false;
		Item source = orgs.findItem(sourceId);
		if(source == null) return false;
		
		Item father = source.getFatherNode();
		Item dest = orgs.findNode(destId);
		// Moving needs both ends. Organizations have no father, so they cannot be cut. An item
		// cannot be pasted into itself or its own subtree.
		if(father == null || dest == null || dest == source || source.isDescendant(dest)) return false;
		
		// Removing first clears the source's father link. addChild then points it at dest and
		// appends the source as dest's last child. The resource references move with the subtree,
		// so no resources need to be cleaned up.
		father.removeChild(source);
		dest.addChild(source);
		
		return true;
	}

	//向上移动节点
	public boolean Moveup(String childId) {
		// Organization order is tried first, then item order among siblings.
		return orgs.Moveup(childId);
	}
	
	//向下移动节点
	public boolean Movedown(String childId) {
		return orgs.Movedown(childId);
	}
	
	//获得所有被引用资源Id的集合
	public Set<String> getAllRes() {
		return orgs.getAllIdentifierref();
	}
	
	//返回需要修改属性的属性所在的Item对象
	public Item getItem(String childId) {
		return orgs.findItem(childId);
	}

	//返回需要播放的属性所在的Resource对象
	public Resource getResc(String childId) {
		return res.findChild(childId);
	}
	
	public String getItemAttr(String childId, String name) {
		// Unlike setItemAttr, this lookup also matches organizations.
		Item child = orgs.findNode(childId);	
		if(child == null) return null;
		return child.getAttrValue(name);
	}

	public void setItemAttr(String childId, String name, String value) {
		// Only items are matched, and an unknown id is silently ignored.
		Item child = orgs.findItem(childId);	
		if(child != null) 
			child.setAttrValues(name,value);
	}
	public String getOrganizationAttr(String childId, String name) {
		Organization child = orgs.findChild(childId);	
		if(child == null) return null;
		return child.getAttrValue(name);
	}

	public void setOrganizationAttr(String childId, String name, String value) {
		Organization child = orgs.findChild(childId);	
		if(child != null) 
			child.setAttrValues(name,value);
	}

	public String getDefaultOrg() {	//获得默认的Organization
		return orgs.getDefault();
	}
	
	public void setDefaultOrg(String defaultId) {	//设置默认的Organization
		// An id that names no organization is ignored.
		if(orgs.findChild(defaultId)!=null)
			orgs.setDefault(defaultId);
	}
	
	public String[] getAllOrgId() {	//获得所有Organization
		String[] views = orgs.getAllChildrenId();
		if(views == null) return null;

		// Swaps the default organization into slot 0, so ids [A, B, C] with default C become [C,
		// B, A]. A null or unknown default leaves the order unchanged. The array comes fresh from
		// getAllChildrenId, so the tree's own order is untouched.
		String temp = getDefaultOrg();
		for(int i=0;i < views.length;i++) {
			if(views[i].equals(temp)) {
				views[i] = views[0];
				views[0] = temp;
			}
		}
		return views;
	}
	
	//获得标准的Organization Id     IPackageFileName_ORGorgNum
	private String nextOrgId() {
		// With fileName "pkg" and nextOrgNum 3, this gives pkg_ORG3. The counter is not advanced
		// here.
		StringBuffer id = new StringBuffer(fileName);
		id.append('_');
		id.append("ORG");
		id.append(nextOrgNum);
		return id.toString();
	}

	//获得标准的Item Id     --IPackageFileName_ITEMitem Num
	private String nextItemId() {
		StringBuffer id = new StringBuffer(fileName);
		id.append('_');
		id.append("ITEM");
		id.append(nextItemNum);
		return id.toString();
	}
	//获得标准的Organization Name     --Organization    Num
	private String nextOrgName() {
		StringBuffer name = new StringBuffer("Organization");
		name.append(nextOrgNum);
		return name.toString();
	}

	//获取Item的title
	private String nextItemName() {
		// Titles use the same counter as ids, so pkg_ITEM4 gets the title Item4.
		StringBuffer name = new StringBuffer("Item");
		name.append(nextItemNum);
		return name.toString();
	}
}

/*
 * Node of an organization's item tree. It has a fixed identifier, attributes such as title,
 * visibility and the identifierref that points at a resource, an ordered list of child items and a
 * link back to its parent. The add, insert and remove methods keep the parent link in step with
 * the child list. Lookups, moves and descendant searches all match children by identifier, and
 * getAllIdentifierref gathers the resource references of the whole subtree.
 */
package content;

import content.basis.Basenode;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.jar.Attributes;

public class Item extends Basenode{
	private final String identifier;
	protected Vector<Item> children;
	/**
	 * Set when this item is added or inserted under another item and cleared when it is removed.
	 * An item that was never attached, such as a top-level organization, keeps null.
	 */
	private Item fatherNode;
	
	
	public String getIdentifier() {
		return identifier;
	}

	
	public String getTitle() {
		return getAttrValue("title");
	}
	public void setTitle(String title) {
		setAttrValues("title",title);
	}

	
	public String getIdentifierref() {
		return getAttrValue("identifierref");
	}
	public void setIdentifierref(String identifierref) {
		setAttrValues("identifierref",identifierref);
	}
	

	public String getIsvisible() {
		return getAttrValue("isvisible");
	}
	public boolean isVisible() {
		// The check ignores case, so TRUE also counts; a missing attribute means not visible.
		String isVisible = getAttrValue("isvisible");
		if(isVisible != null)
			return isVisible.equalsIgnoreCase("true");
		return false;
	}
	public void setIsvisible(String isvisible) {
		// Only an exact lowercase "true" or "false" is stored. Anything else is silently ignored,
		// and a null argument throws.
		if(!(isvisible.equals("true") || isvisible.equals("false")))
			return;
		setAttrValues("isvisible",isvisible);
	}
	public void setIsvisible(boolean isvisible) {
		if(isvisible) setAttrValues("isvisible","true");
		else setAttrValues("isvisible","false");
	}
	

	public String getParameters() {
		return getAttrValue("parameters");
	}
	public void setParameters(String parameters) {
		setAttrValues("parameters",parameters);
	}
	

	public String getDependency() {
		return getAttrValue("dependency");
	}

	public void setDependency(String dependency) {
		setAttrValues("dependency", dependency);
	}

	public Item getFatherNode() {
		return fatherNode;
	}
	
	public Item(String id) {
		identifier = id;
		children = new Vector<Item>(0);
	}
	
	/**
	 * Copies the attribute map into a new Attributes under the new identifier. Children and the
	 * parent link are not copied.
	 */
	public Item clone(String newId) {
		Item newOne = new Item(newId);
		newOne.attr = new Attributes(attr);
		return newOne;
	}

	@Override
	public int getAttrCount() {
		return attr.size()+1;
	}
	public int getChildrenCount() {
		return children.size();
	}
	/**
	 * The child's parent link is overwritten, but the child is not removed from any earlier
	 * parent. Callers must detach it first, as cutAndPaste does.
	 */
	public boolean addChild(Item child) {	//在末尾添加子树
		if(child == null) return false;
		
		child.fatherNode = this;
		return children.add(child);
	}
	public boolean insertChildAt(Item child, int index) {	//插入子树
		if(child == null) return false;
		
		// index may equal the size, which appends the child.
		if(index <0 || index > children.size()) return false;
		
		child.fatherNode = this;
		children.insertElementAt(child, index);
		return true;
	}
	public Item removeChild(int index) {	//删除子树
		if(index < 0 || index >= children.size()) return null;
		// The parent link is cleared before the child is dropped from the list.
		children.elementAt(index).fatherNode = null;
		return children.remove(index);
	}
	public Item removeChild(String childId) {	//删除子树
		Item temp = null;
		for(int i=0;i<children.size();i++) {
			temp = children.elementAt(i);
			// Only the first direct child with this identifier is removed; deeper descendants are
			// not searched.
			if(temp.getIdentifier().equals(childId)) {
				temp.fatherNode = null;
				return children.remove(i);
			}
		}
		return null;
	}
	
	public Item removeChild(Item child) {	//删除子树
		if(child == null) return null;
		return removeChild(child.getIdentifier());
	}
	
	public Item findChild(int num) {	//搜索子树
		if(num<0 || num >= children.size()) return null;
		return children.elementAt(num);
	}
	public Item findChild(String childId) {	//搜索子树
		Item temp = null;
		for(int i=0;i<children.size();i++) {
			temp = children.elementAt(i);
			if(temp.getIdentifier().equals(childId)) {
				return temp;
			}
		}
		return null;
	}
	
	public boolean isChild(String childId) {
		if(findChild(childId) != null) return true;
		return false;
		
	}

	public boolean isChild(Item child) {
		if(child==null) return false; 
		return isChild(child.getIdentifier());
	}
	

	/**
	 * Checks direct children first, then each child's subtree in order, so a direct child wins
	 * over a deeper match. The node itself is never matched.
	 */
	public Item findDescendant(String descendantId) {
		int i;
		Item temp = findChild(descendantId);
		if(temp != null) return temp;
		for(i=0;i < children.size();i++) {
			temp = findChild(i).findDescendant(descendantId);
			if(temp != null) return temp;
		}
		return null;		
	}


	public Item findDescendant(Item descendant) {
		if(descendant==null) return null; 
		return findDescendant(descendant.getIdentifier());
	}
	

	public boolean isDescendant(String descendantId) {
		if(findDescendant(descendantId) != null) return true;
		return false;
		
	}

	public boolean isDescendant(Item descendant) {
		// Matching is by identifier, not by object identity.
		if(descendant==null) return false; 
		return isDescendant(descendant.getIdentifier());
		
	}
	
	public int getChildIndex(String childId) {	//获得子树索引
		Item temp = null;
		for(int i=0;i<children.size();i++) {
			temp = children.elementAt(i);
			if(temp.getIdentifier().equals(childId)) {
				return i;
			}
		}
		return -1;
	}
	public int getChildIndex(Item child) {	//获得子树索引
		if(child == null) return -1;
		return getChildIndex(child.getIdentifier());
	}
	
	public boolean Moveup(String childId) {	//向上移动子树
		// A child that is not found (-1) or already first (0) cannot move. With children [A, B,
		// C], Moveup("C") removes index 2 and reinserts it at 1, giving [A, C, B]; the reinsert
		// restores the parent link that the removal cleared.
		int num = getChildIndex(childId);
		if(num <= 0) return false;
		Item temp = findChild(num);
		removeChild(num);
		return insertChildAt(temp, num-1) ;
	}
	public boolean Moveup(Item child) {	//向上移动子树
		if(child == null) return false;
		return Moveup(child.getIdentifier()) ;
	}
	public boolean Movedown(String childId) {	//向下移动子树
		int num = getChildIndex(childId);
		// Fails for unknown ids and for the last child, whose index is the size minus one.
		if(num < 0 || num >= children.size() - 1) return false;
		Item temp = findChild(num);
		removeChild(num);
		return insertChildAt(temp, num+1) ;
	}
	public boolean Movedown(Item child) {	//向下移动子树
		if(child == null) return false;
		return Movedown(child.getIdentifier()) ;
	}

	/**
	 * Includes this item's own reference plus every descendant's. The set drops duplicates, so a
	 * resource used twice appears once.
	 */
	public Set<String> getAllIdentifierref() {
		Set<String> set = new HashSet<String>(0);
		if(getIdentifierref() != null)
			set.add(getIdentifierref());
		for(int i=0;i < this.children.size();i++) {
			set.addAll(findChild(i).getAllIdentifierref());
		}
		return set;
	}
	
}

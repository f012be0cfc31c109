/*
 * Top level of the organization list. It keeps the organizations in order, records the default
 * organization's id in the default attribute, and resolves ids for the whole tree. Lookups by id
 * check the organizations themselves first and then search inside each organization's items.
 * Moveup and Movedown likewise try moving an organization before moving an item among its
 * siblings.
 */
package content;

import content.basis.Basenode;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class Organizations extends Basenode {
	public String getDefault() {
		return getAttrValue("default");
	}

	public void setDefault(String def) {
		setAttrValues("default", def);
	}

	/**
	 * Package-visible list. Organizations added here get no parent link.
	 */
	Vector<Organization> children = new Vector<Organization>(0);

	public int getChildrenCount() {
		return children.size();
	}

	public boolean addChild(Organization child) {
		if (child == null)
			return false;
		
		if (!children.add(child))
			return false;

		// If no default is set yet, the organization just added becomes the default.
		if (getDefault() == null){
			setDefault(child.getIdentifier());
		}
		return true;
	}

	public boolean insertChildAt(Organization child, int index) {
		if (child == null)
			return false;
		
		if (index < 0 || index > children.size())
			return false;
		else {
			children.insertElementAt(child, index);

			if (getDefault() == null){
				setDefault(child.getIdentifier());
			}
			return true;
		}
	}

	public Organization removeChild(int index) {
		if (index < 0 || index >= children.size())
			return null;
		return children.remove(index);
	}

	public Organization removeChild(String childId) {
		Organization temp = null;
		for (int i = 0; i < children.size(); i++) {
			temp = children.elementAt(i);
			if (temp.getIdentifier().equals(childId)) {
				return children.remove(i);
			}
		}
		return null;
	}

	public Organization removeChild(Organization child) {
		return removeChild(child.getIdentifier());
	}

	public Organization findChild(int num) {
		if (num < 0 || num >= children.size())
			return null;
		return children.elementAt(num);
	}

	public Organization findChild(String childId) {
		Organization temp = null;
		for (int i = 0; i < children.size(); i++) {
			temp = children.elementAt(i);
			if (temp.getIdentifier().equals(childId)) {
				return temp;
			}
		}
		return null;
	}

	public boolean isChild(String childId) {
		if (findChild(childId) != null) {
			return true;
		}

		return false;
	}

	public boolean isChild(Organization child) {
		return isChild(child.getIdentifier());
	}

	public int getChildIndex(String childId) {
		Organization temp = null;
		for (int i = 0; i < children.size(); i++) {
			temp = children.elementAt(i);
			if (temp.getIdentifier().equals(childId)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Searches each organization's descendants in list order and returns the first match.
	 * Organizations themselves are not matched.
	 */
	public Item findItem(String childId) {	//搜索Item子树
		Item result = null;
		for(int i=0;i<children.size();i++) {
			Organization temp = findChild(i);
			result = temp.findDescendant(childId);
			if(result != null) break;
		}
		return result;
	}
	public Item findNode(String childId) {
		// An organization with this id wins over an item with the same id.
		Item temp = findChild(childId);
		if(temp != null) return temp;
		return findItem(childId);
	}

	private boolean MoveupOrg(String childId) {
		int num = getChildIndex(childId);
		if (num <= 0)
			return false;
		// With [O1, O2], Moveup("O2") removes index 1 and reinserts it at 0, giving [O2, O1]. The
		// default attribute is not changed.
		Organization temp = findChild(num);
		removeChild(num);
		return insertChildAt(temp, num - 1);
	}

	private boolean MovedownOrg(String childId) {
		int num = getChildIndex(childId);
		if (num < 0 || num >= children.size() - 1)
			return false;
		Organization temp = findChild(num);
		removeChild(num);
		return insertChildAt(temp, num + 1);
	}

	private boolean MoveupItem(String childId) {
		Item temp = findItem(childId);
		if(temp == null) return false;
		// father is the parent link set when the item was attached. Item.Moveup then reorders the
		// item among its siblings.
		Item father = temp.getFatherNode();
		return father.Moveup(childId);
	}

	private boolean MovedownItem(String childId) {
		Item temp = findItem(childId);
		if(temp == null) return false;
		Item father = temp.getFatherNode();
		return father.Movedown(childId);
	}
	
	public boolean Moveup(String childId) {
		// When the organization move returns false, including for an organization already first,
		// the item search runs next. That search matches only items.
		if(MoveupOrg(childId))
			return true;
		else
			return MoveupItem(childId);
	}

	public boolean Movedown(String childId) {
		if(MovedownOrg(childId))
			return true;
		else
			return MovedownItem(childId);
	}
	
	public String[] getAllChildrenId() {
		int num = children.size();
		// Returns null rather than an empty array when there are no organizations.
		if (num == 0)
			return null;

		String[] name = new String[num];
		for (int i = 0; i < num; i++)
			name[i] = findChild(i).getIdentifier();

		return name;
	}

	public Set<String> getAllIdentifierref() {
		Set<String> set = new HashSet<String>(0);
		// Organization.getAllIdentifierref gathers only its items' references, so the union covers
		// every item in every organization.
		for(int i=0;i < this.children.size();i++) {
			set.addAll(findChild(i).getAllIdentifierref());
		}
		return set;
	}
}

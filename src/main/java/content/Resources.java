/*
 * Holds the package's resources in a hash set, so adding a resource whose identifier is already
 * present returns false and changes nothing. Lookups and removal scan the set by identifier, and a
 * null id yields null.
 */
package content;

import content.basis.Basenode;

import java.util.HashSet;
import java.util.Iterator;

public class Resources extends Basenode {
	private HashSet<Resource> children;

	public Resources() {
		children = new HashSet<Resource>(0);
	}

	public int getChildrenCount() {
		return children.size();
	}

	public boolean addChild(Resource child) {
		if (child == null)
			return false;

		return children.add(child);
	}

	public boolean containChild(Resource child) {
		if (child == null)
			return false;

		return children.contains(child);
	}

	public Resource removeChild(String childId) {
		if (childId == null)
			return null;

		Resource temp = null;
		for (Iterator<Resource> i = children.iterator(); i.hasNext();) {

			temp = i.next();
			if (temp.getIdentifier().equals(childId)) {
				// Returning right after the removal keeps the iterator from being advanced over
				// the modified set, which would throw a ConcurrentModificationException.
				children.remove(temp);
				return temp;
			}
		}
		return null;
	}

	public Resource findChild(String childId) {
		if (childId == null)
			return null;
		Resource temp;
		for (Iterator<Resource> i = children.iterator(); i.hasNext();) {
			temp = i.next();
			if (temp.getIdentifier().equals(childId)) {
				return temp;
			}
		}
		return null;
	}

	public String[] getAllResourcesId() {
		int num = children.size();
		if (num <= 0)
			return null;

		String[] id = new String[num];
		int i = 0;
		// Ids come out in the set's iteration order, not in insertion order.
		for (Iterator<Resource> it = children.iterator(); it.hasNext();) {
			Resource temp = it.next();
			id[i++] = temp.getIdentifier();
		}
		return id;
	}
	
	public String getHref(String childId) {
		// Returns null for a null or unknown id, or when the resource has no href.
		Resource child = findChild(childId);
		if(child != null) return child.getHref();
		return null;
	}

}

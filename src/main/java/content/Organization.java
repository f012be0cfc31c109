/*
 * An item that serves as the root of an item tree and adds a structure attribute. Cloning keeps
 * the Organization type, and its reference set leaves out its own identifierref, covering only its
 * items.
 */
package content;

import java.util.HashSet;
import java.util.Set;
import java.util.jar.Attributes;

public class Organization extends Item {

	public String getStructure() {
		return getAttrValue("structure");
	}

	public void setStructure(String structure) {
		setAttrValues("structure", structure);
	}

	public Organization(String id) {
		super(id);
	}
	
	@Override
	public Organization clone(String newId) {
		Organization newOne = new Organization(newId);
		newOne.attr = new Attributes(attr);
		return newOne;
	}
	
	@Override
	public Set<String> getAllIdentifierref() {
		Set<String> set = new HashSet<String>(0);
		for(int i=0;i < this.children.size();i++) {
			set.addAll(findChild(i).getAllIdentifierref());
		}
		return set;
	}

}

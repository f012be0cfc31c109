/*
 * Holds one file's href attribute, which is fixed when the object is built because the setter is
 * private.
 */
package content;

import content.basis.Basenode;

public class Files extends Basenode{
	public String getHref() {
		return getAttrValue("href");
	}
	private void setHref(String href) {
		setAttrValues("href",href);
	}
	
	public Files(String href) {
		setHref(href);
	}

}

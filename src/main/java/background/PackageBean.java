/*
 * Holds one package object in a mutable bean; content is null until set.
 */
package background;

import content.IPackage;

public class PackageBean {
	public IPackage getContent() {
		return content;
	}

	public void setContent(IPackage content) {
		this.content = content;
	}

	private IPackage content = null;
}

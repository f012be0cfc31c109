/*
 * A resource entry with a fixed identifier, href and type attributes, and an ordered list of Files
 * children. Its href follows its files: the first file added supplies it, and removing the only
 * file clears it. Equality and hashing use the identifier alone, so Resources treats two resources
 * with the same id as one.
 */
package content;

import content.basis.Basenode;

import java.util.Vector;

public class Resource extends Basenode {
	private final String identifier;     
	public String getIdentifier() {
		return identifier;
	}     

	public String getHref() {        
		return getAttrValue("href");     
	}     
	public void setHref(String href) {        
		setAttrValues("href",href);     
	}

	public String getType() {        
		return getAttrValue("type");     
	}     
	public void setType(String type) {        
		setAttrValues("type",type);     
	}
	
	private Vector<Files> children;

	public Resource(String id) {
		identifier = id;
		children = new Vector<Files>(0);
	}

	public int getChildrenCount() {
		return children.size();
	}
	
	public boolean addChild(Files file) {	//往本资源添加播放文件
		if(file == null) return false;
		
		if(!children.add(file)) return false;
		
		if(children.size()==1)			//本资源若原无资源，则将此资源的路径设为其播放文件
			setHref(file.getHref());
		return true;
	}
	
	public Files removeChild(Files child) 	{	//从本资源移除播放文件
		if(child==null) return null;
		// Files are matched by href, and only the first match is removed.
		String s = child.getHref();
		for(int i=0;i<children.size();i++) {
			Files temp = children.elementAt(i);
			if(temp.getHref().equals(s)) {
				if(children.size()==1)		//如果本资源只有该删除资源，则清空本资源的路径
					setHref(null);
				
				return children.remove(i);
			}
		}
		return null;
	}
	
	public Files findChild(int num) {
		if(num < 0 || num >= children.size()) return null;
		return children.elementAt(num);	
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof Resource) {
			Resource temp = (Resource)obj;
			return (identifier.equals(temp.getIdentifier()));
		} else return false;
	}
	
	@Override
	public int hashCode() {
		return identifier.hashCode();

	}
}

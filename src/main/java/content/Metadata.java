/*
 * Holds the package metadata's schema, schema version and path as attributes of the base node,
 * each read and written by attribute name.
 */
package content;

import content.basis.Basenode;

public class Metadata extends Basenode {
	public String getSchema() {
		return getAttrValue("schema");
	}
	public void setSchema(String schema) {
		setAttrValues("schema",schema);
	}

	public String getSchemaversion() {
		return getAttrValue("schemaversion");
	}
	public void setSchemaversion(String schemaversion) {
		setAttrValues("schemaversion",schemaversion);
	}
	
	public String getPath() {
		return getAttrValue("path");
	}
	public void setPath(String path) {
		setAttrValues("path",path);
	}

}

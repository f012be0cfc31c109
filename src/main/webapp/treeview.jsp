<%@ page contentType="text/html; charset=UTF-8"
    import="java.io.IOException,java.net.URLEncoder,com.jenkov.prizetags.tree.impl.Tree,com.jenkov.prizetags.tree.impl.TreeNode,background.PackageBean,content.IPackage,alrelor.FileIO,welbetra.SimpleLOdata" %>
<%!
	// Draws a node as a link that selects it, and its children only when it is expanded;
	// the id of a drawn selected node is put into selected.
	private void draw(Tree tree, TreeNode node, JspWriter out, StringBuffer selected) throws IOException {
		String id = URLEncoder.encode(node.getId(), "UTF-8");
		boolean open = tree.isExpanded(node.getId());
		out.print("<li>");
		if (!node.getChildren().isEmpty()) {
			out.print(open ? "<a href=\"treeview.jsp?collapse=" + id + "\">[-]</a> "
					: "<a href=\"treeview.jsp?expand=" + id + "\">[+]</a> ");
		}
		String tip = node.getToolTip() == null ? "" : " title=\"" + node.getToolTip() + "\"";
		String link = "<a href=\"treeview.jsp?select=" + id + "\"" + tip + ">" + node.getName() + "</a>";
		if (tree.isSelected(node.getId())) {
			selected.append(node.getId());
			link = "<b>" + link + "</b>";
		}
		out.println(link);
		if (open && !node.getChildren().isEmpty()) {
			out.println("<ul>");
			for (TreeNode child : node.getChildren())
				draw(tree, child, out, selected);
			out.println("</ul>");
		}
		out.println("</li>");
	}
%>
<html>
<head><title>CELTS content package</title></head>
<body>
<%
	Tree tree = (Tree) session.getAttribute("lcmstree");
	PackageBean pack = (PackageBean) session.getAttribute("lcpack");
	if (tree == null || pack == null || pack.getContent() == null) {
%>
<p>No package is open. <a href="index.html">Start</a></p>
</body>
</html>
<%
		return;
	}
	if (request.getParameter("select") != null)
		tree.select(request.getParameter("select"));
	if (request.getParameter("expand") != null)
		tree.expand(request.getParameter("expand"));
	if (request.getParameter("collapse") != null)
		tree.collapse(request.getParameter("collapse"));
	IPackage lcpack = pack.getContent();
	StringBuffer selected = new StringBuffer();
%>
<ul>
<% draw(tree, tree.getRoot(), out, selected); %>
</ul>
<%
	String title = lcpack.getItemAttr(selected.toString(), "title");
	String[] orgs = lcpack.getAllOrgId();
	String loPath = application.getInitParameter("LO_LIB_PATH");
	String[] los = FileIO.getAllSubDirectories(loPath);
%>
<form action="Reaction" method="post">
<p>Name: <input type="text" name="changeName" value="<%= title == null ? "" : title %>"></p>
<p>Default organization: <select name="orgdef">
<% for (int i = 0; orgs != null && i < orgs.length; i++) { %>
<option value="<%= orgs[i] %>"><%= lcpack.getOrganizationAttr(orgs[i], "title") %></option>
<% } %>
</select></p>
<p>Learning object: <select name="currentone">
<%
	for (int i = 0; los != null && i < los.length; i++) {
		SimpleLOdata lo = new SimpleLOdata();
		lo.readData(loPath, los[i]);
%>
<option value="<%= los[i] %>"><%= los[i] %>: <%= lo.getTitle() %></option>
<% } %>
</select></p>
<p>
<% for (String operation : new String[] {"Modify", "AddSubNode", "Delete", "Moveup", "Movedown", "Copy", "Cut",
		"Paste", "Save", "Attach", "Unattach", "Play"}) { %>
<input type="submit" name="operation" value="<%= operation %>">
<% } %>
</p>
</form>
<p><a href="index.html">New or Open</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Saved</title></head>
<body>
<p>Saved: <a href="<%= request.getContextPath() + request.getAttribute("filePath") %>"><%= request.getAttribute("filePath") %></a></p>
<p><a href="treeview.jsp">Back to the package</a></p>
</body>
</html>

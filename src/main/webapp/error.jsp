<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Error</title></head>
<body>
<p><%= request.getAttribute("cause") %></p>
<p><a href="index.html">Back</a></p>
</body>
</html>

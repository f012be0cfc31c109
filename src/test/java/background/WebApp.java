/*
 * Starts a real server for each test and talks to it the way a browser does. The server runs the
 * web application from src/main/webapp, with the package and learning object libraries in a
 * temporary folder. JUnit runs start before each test and stop after it. start sets the fields and
 * the base URL that every helper relies on. A fresh default cookie manager holds one session
 * cookie across all of a test's requests, which keeps server-side state such as the open package
 * and the selected node.
 */
package background;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.listener.ContainerInitializer;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the application as web.xml joins it, with the package and learning object libraries in a
 * temporary folder that is also served as /results, and talks to it as a browser does.
 */
public abstract class WebApp {
	/**
	 * JUnit deletes this folder, and both libraries with it, after each test.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	protected File packages;
	protected File los;
	private Server server;
	private String base;

	@Before
	public void start() throws Exception {
		packages = temp.newFolder("results");
		los = temp.newFolder("lolib");
		// The path is relative, so tests must run from the project root. open copies the DTD from
		// here into each package it writes.
		Files.copy(Paths.get("src/main/webapp/results/CELTS_CONTENTvlp6.dtd"),
				new File(packages, "CELTS_CONTENTvlp6.dtd").toPath());
		// Added on top of web.xml, this descriptor points the two library context parameters at
		// the temporary folders.
		File override = temp.newFile("override-web.xml");
		write(override, "<web-app xmlns=\"http://xmlns.jcp.org/xml/ns/javaee\" version=\"3.1\">"
				+ param("PACKAGE_LIB_PATH", packages) + param("LO_LIB_PATH", los) + "</web-app>");
		WebAppContext app = new WebAppContext();
		app.setContextPath("/");
		// Jetty looks in src/main/webapp first and the temporary root second. So
		// /results/course/... resolves to files the tests wrote, while pages such as treeview.jsp
		// come from the application.
		app.setBaseResource(new ResourceCollection(Resource.newResource("src/main/webapp"),
				Resource.newResource(temp.getRoot())));
		app.setOverrideDescriptor(override.getPath());
		// Registers the Jasper initializer, without which treeview.jsp could not be compiled and
		// served.
		app.addEventListener(ContainerInitializer.asContextListener(new JettyJasperInitializer()));
		// Port 0 lets the system pick a free port, which is read back from the connector.
		server = new Server(0);
		server.setHandler(app);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		// HttpURLConnection stores cookies through the default handler, so a new manager per test
		// keeps sessions from leaking between tests.
		CookieHandler.setDefault(new CookieManager());
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	private static String param(String name, File value) {
		return "<context-param><param-name>" + name + "</param-name><param-value>" + value.getPath()
				+ "</param-value></context-param>";
	}

	protected static void write(File file, String text) throws IOException {
		// Makes any missing folders first, and replaces the file if it exists.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	/** Writes the package "course" with these organizations and resources, then opens it. */
	protected String open(String organizations, String resources) throws IOException {
		write(new File(packages, "course/celtsmanifest.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE manifest SYSTEM \"CELTS_CONTENTvlp6.dtd\">\n<manifest identifier=\"course\">"
				+ "<organizations>" + organizations + "</organizations><resources>" + resources + "</resources></manifest>");
		// Files.copy without REPLACE_EXISTING throws if the target exists, so open can be called
		// only once per test.
		Files.copy(new File(packages, "CELTS_CONTENTvlp6.dtd").toPath(), new File(packages, "course/CELTS_CONTENTvlp6.dtd").toPath());
		return post("operation", "Open", "openFileName", "course");
	}

	protected static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/** Requests a page of the application, such as "/treeview.jsp?expand=Package". */
	protected String get(String path) throws IOException {
		return body((HttpURLConnection) new URL(base + path).openConnection());
	}

	/** Posts a form to Reaction: names and values in turn. */
	protected String post(String... form) throws IOException {
		StringBuilder data = new StringBuilder();
		// Arguments are taken in pairs; names go out as given and only values are URL-encoded.
		// Example: ("operation", "New", "newFileName", "a b") gives
		// "operation=New&newFileName=a+b". An odd count throws.
		for (int i = 0; i < form.length; i += 2)
			data.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) new URL(base + "/Reaction").openConnection();
		// Writing a request body makes HttpURLConnection send a POST.
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(data.toString().getBytes("UTF-8"));
		}
		return body(connection);
	}

	private static String body(HttpURLConnection connection) throws IOException {
		// getInputStream throws for an error status, so a failing page fails the test instead of
		// returning text.
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				bytes.write(buffer, 0, n);
			return bytes.toString("UTF-8");
		}
	}

	protected String select(String id) throws IOException {
		return get("/treeview.jsp?select=" + URLEncoder.encode(id, "UTF-8"));
	}

	/** Selects a node on the tree page, then posts an operation on it with its fields. */
	protected String on(String id, String operation, String... fields) throws IOException {
		// The selection is kept in the session, so the posted operation acts on this node; the
		// select page itself is discarded.
		select(id);
		String[] form = new String[fields.length + 2];
		form[0] = "operation";
		form[1] = operation;
		System.arraycopy(fields, 0, form, 2, fields.length);
		return post(form);
	}

	/**
	 * Expands every node of the tree page, then gives the ids that it shows, a line each, indented
	 * by depth.
	 */
	protected String outline() throws IOException {
		String page = get("/treeview.jsp");
		Pattern expand = Pattern.compile("\\?expand=([^\"]+)");
		Matcher closed = expand.matcher(page);
		// Each request expands one node and returns the whole page, which may reveal more
		// collapsed nodes. The loop therefore follows the first remaining expand link until none
		// is left, with 50 as a cap.
		for (int n = 0; n < 50 && closed.find(); n++)
			closed = expand.matcher(page = get("/treeview.jsp?expand=" + closed.group(1)));
		StringBuilder lines = new StringBuilder();
		String indent = "";
		// Each <ul> adds a space of indent and each </ul> removes one; each select link gives one
		// line. The root sits inside one <ul>, so one space is dropped. Trace: Package is printed
		// with "" and Organizations with " ".
		Matcher token = Pattern.compile("<ul>|</ul>|\\?select=([^\"]+)").matcher(page);
		while (token.find()) {
			if (token.group().equals("<ul>"))
				indent += " ";
			else if (token.group().equals("</ul>"))
				indent = indent.substring(1);
			else
				lines.append(indent.substring(1)).append(URLDecoder.decode(token.group(1), "UTF-8")).append('\n');
		}
		return lines.toString();
	}
}

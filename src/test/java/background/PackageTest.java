/*
 * Tests creating and opening packages, one session per package, and the tree page's select, expand
 * and collapse links. Each test starts with empty libraries, because the WebApp base class makes a
 * new server and a new temporary folder. Packages are made with New or written to disk and then
 * opened.
 */
package background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;

import org.junit.Test;

/** New, Open and the tree page. */
public class PackageTest extends WebApp {
	@Test
	public void newMakesThePackageAndShowsItsTree() throws Exception {
		String page = post("operation", "New", "newFileName", "course");
		// New writes the manifest and also puts the DTD into the package folder.
		assertTrue(new File(packages, "course/celtsmanifest.xml").isFile());
		assertTrue(new File(packages, "course/CELTS_CONTENTvlp6.dtd").isFile());
		assertTrue(page.contains("?select=Package"));
		// A new tree starts collapsed: only Package has a link, even though outline expands
		// everything and lists all three nodes.
		assertFalse(page.contains("?select=Organizations"));
		assertEquals("Package\n Organizations\n Resources\n", outline());
	}

	@Test
	public void newRefusesAnEmptyOrTakenName() throws Exception {
		// An empty name and a name already in use each return an error page instead of a package.
		assertTrue(post("operation", "New", "newFileName", "").contains("new learning content package name is illeagl"));
		post("operation", "New", "newFileName", "course");
		assertTrue(post("operation", "New", "newFileName", "course").contains("new package has already exists"));
	}

	@Test
	public void openShowsTheSavedOrganizationsAndItems() throws Exception {
		open("<organization identifier=\"course_ORG1\" structure=\"TOC\"><title>Term</title>"
				+ "<item identifier=\"course_ITEM1\"><title>Week</title><item identifier=\"course_ITEM2\"><title>Day</title>"
				+ "</item></item></organization>", "");
		assertEquals("Package\n Organizations\n  course_ORG1\n   course_ITEM1\n    course_ITEM2\n Resources\n", outline());
		assertTrue(get("/treeview.jsp").contains(">Day</a>"));
	}

	@Test
	public void openFailsWithoutAPackageOrItsDtd() throws Exception {
		assertTrue(post("operation", "Open", "openFileName", "none").contains("Failed to initialize the input file!"));
		post("operation", "New", "newFileName", "course");
		// Without its DTD, the manifest, whose DOCTYPE names that file, can no longer be opened.
		new File(packages, "course/CELTS_CONTENTvlp6.dtd").delete();
		assertTrue(post("operation", "Open", "openFileName", "course").contains("Failed to initialize the input file!"));
	}

	@Test
	public void eachSessionKeepsItsOwnPackage() throws Exception {
		// Before any New or Open, the session has no package to save.
		assertTrue(post("operation", "Save").contains("No package is open."));
		post("operation", "New", "newFileName", "first");
		CookieHandler first = CookieHandler.getDefault();
		// A fresh cookie manager sends no session cookie, so the server opens a second session.
		// Restoring the first manager then returns to the first session, whose package must still
		// be "first".
		CookieHandler.setDefault(new CookieManager());
		post("operation", "New", "newFileName", "second");
		CookieHandler.setDefault(first);
		assertTrue(on("Package", "Save").contains("/results/first/celtsmanifest.xml"));
	}

	@Test
	public void theTreePageSelectsExpandsAndCollapses() throws Exception {
		post("operation", "New", "newFileName", "course");
		String page = get("/treeview.jsp?expand=Package");
		assertTrue(page.contains("?collapse=Package"));
		assertTrue(page.contains("?select=Resources"));
		page = select("Resources");
		// The selected node's link is wrapped in bold, and only that one.
		assertTrue(page.contains("<b><a href=\"treeview.jsp?select=Resources\""));
		assertFalse(page.contains("<b><a href=\"treeview.jsp?select=Package\""));
		page = get("/treeview.jsp?collapse=Package");
		assertTrue(page.contains("?expand=Package"));
		// Collapsing Package hides the links of its children.
		assertFalse(page.contains("?select=Resources"));
	}
}

/*
 * Tests editing the package tree by driving the running application over HTTP, as a browser would.
 * The helper course makes a new package, then selects each given node and posts AddSubNode on it.
 * Operations go through on, which selects a node and then posts to Reaction, and results are read
 * back with outline as ids indented by depth. The expected ids show that organizations are
 * numbered course_ORGn and items course_ITEMn. Each counter is shared across the whole package, so
 * item numbers keep rising from one organization to the next.
 */
package background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** Editing the package tree from the tree page. */
public class EditTest extends WebApp {
	/** Makes the package "course" with Package expanded, then adds a node under each id in turn. */
	private String course(String... parents) throws Exception {
		post("operation", "New", "newFileName", "course");
		// The returned page is the response to the last operation, or this expanded tree page when
		// no ids are given.
		String page = get("/treeview.jsp?expand=Package");
		for (String parent : parents)
			page = on(parent, "AddSubNode");
		return page;
	}

	@Test
	public void addSubNodeAddsOrganizationsAndItems() throws Exception {
		// Trace: the two adds under Organizations make course_ORG1 and course_ORG2, and the add
		// under course_ORG1 makes course_ITEM1.
		String page = course("Organizations", "Organizations", "course_ORG1");
		// A collapse link for course_ORG1 shows that the node is expanded after gaining a child;
		// the new item is shown by its name Item1, not its id.
		assertTrue(page.contains("?collapse=course_ORG1"));
		assertTrue(page.contains(">Item1</a>"));
		on("course_ITEM1", "AddSubNode");
		assertEquals("Package\n Organizations\n  course_ORG1\n   course_ITEM1\n    course_ITEM2\n  course_ORG2\n Resources\n",
				outline());
		page = get("/treeview.jsp");
		assertTrue(page.contains(">Organization2</a>"));
		// The option list keeps course_ORG1 ahead of course_ORG2 until Modify changes the default
		// organization in the next test, after which course_ORG2 comes first.
		assertTrue(page.indexOf("<option value=\"course_ORG1\">") < page.indexOf("<option value=\"course_ORG2\">"));
	}

	@Test
	public void modifySetsTheDefaultOrganizationAndRenames() throws Exception {
		course("Organizations", "Organizations", "course_ORG1");
		String page = on("Organizations", "Modify", "orgdef", "course_ORG2");
		assertTrue(page.indexOf("<option value=\"course_ORG2\">") < page.indexOf("<option value=\"course_ORG1\">"));
		assertTrue(on("course_ORG1", "Modify", "changeName", "Term").contains(">Term</a>"));
		page = on("course_ITEM1", "Modify", "changeName", "Week");
		assertTrue(page.contains(">Week</a>"));
		// The rename is shown both as link text and as the current value of the changeName field.
		assertTrue(page.contains("name=\"changeName\" value=\"Week\""));
	}

	@Test
	public void deleteRemovesTheSubtreeAndTheResourcesNothingElseReferences() throws Exception {
		// course_ITEM1 refers to r1 and holds course_ITEM2, which refers to r2; course_ITEM3 also
		// refers to r1.
		open("<organization identifier=\"course_ORG1\"><item identifier=\"course_ITEM1\" identifierref=\"r1\">"
				+ "<item identifier=\"course_ITEM2\" identifierref=\"r2\"/></item>"
				+ "<item identifier=\"course_ITEM3\" identifierref=\"r1\"/></organization>",
				"<resource identifier=\"r1\" href=\"/a/a.html\" type=\"text/html\"/>"
						+ "<resource identifier=\"r2\" href=\"/b/b.html\" type=\"text/html\"/>");
		// Deleting course_ITEM1 takes course_ITEM2 with it, which leaves r2 with no referrer; r1
		// stays because course_ITEM3 still refers to it.
		on("course_ITEM1", "Delete");
		assertEquals("Package\n Organizations\n  course_ORG1\n   course_ITEM3\n Resources\n  r1\n", outline());
		// Deleting the organization removes course_ITEM3, the last referrer of r1, so r1 goes too.
		on("course_ORG1", "Delete");
		assertEquals("Package\n Organizations\n Resources\n", outline());
	}

	@Test
	public void moveUpAndDownAmongSiblings() throws Exception {
		// Builds course_ORG1 and course_ORG2, then course_ITEM1 to course_ITEM3 under course_ORG1.
		course("Organizations", "Organizations", "course_ORG1", "course_ORG1", "course_ORG1");
		// Trace: moving course_ITEM3 up gives the order 1,3,2; moving course_ITEM1 down then gives
		// 3,1,2; moving course_ORG2 up puts it first.
		on("course_ITEM3", "Moveup");
		on("course_ITEM1", "Movedown");
		on("course_ORG2", "Moveup");
		assertEquals("Package\n Organizations\n  course_ORG2\n  course_ORG1\n   course_ITEM3\n   course_ITEM1\n"
				+ "   course_ITEM2\n Resources\n", outline());
	}

	@Test
	public void movesStopAtTheEnds() throws Exception {
		// course_ORG1 holds course_ITEM1 and course_ITEM2, and course_ORG2 holds only
		// course_ITEM3, so every move below pushes a node past an end and must leave the tree
		// unchanged.
		course("Organizations", "Organizations", "course_ORG1", "course_ORG1", "course_ORG2");
		String before = outline();
		on("course_ORG1", "Moveup");
		on("course_ORG2", "Movedown");
		on("course_ITEM1", "Moveup");
		on("course_ITEM2", "Movedown");
		on("course_ITEM3", "Moveup");
		assertEquals(before, outline());
	}

	@Test
	public void copiedItemsAndOrganizationsArePastedWithNewIds() throws Exception {
		// Builds course_ORG1 holding course_ITEM1, which holds course_ITEM2.
		course("Organizations", "course_ORG1", "course_ITEM1");
		on("course_ITEM1", "Copy");
		// The pasted copy of course_ITEM1 and its child takes the next ids, course_ITEM3 and
		// course_ITEM4. The copied organization then becomes course_ORG2, with items course_ITEM5
		// to course_ITEM8.
		on("course_ORG1", "Paste");
		on("course_ORG1", "Copy");
		on("Organizations", "Paste");
		assertEquals("Package\n Organizations\n  course_ORG1\n   course_ITEM1\n    course_ITEM2\n   course_ITEM3\n"
				+ "    course_ITEM4\n  course_ORG2\n   course_ITEM5\n    course_ITEM6\n   course_ITEM7\n    course_ITEM8\n"
				+ " Resources\n", outline());
	}

	@Test
	public void cutItemsMoveWherePasted() throws Exception {
		course("Organizations", "Organizations", "course_ORG1", "course_ORG1");
		// Unlike a copy, a cut keeps its ids: course_ITEM1 moves under course_ITEM2, and
		// course_ITEM2 then moves with that child into course_ORG2.
		on("course_ITEM1", "Cut");
		on("course_ITEM2", "Paste");
		on("course_ITEM2", "Cut");
		on("course_ORG2", "Paste");
		String moved = "Package\n Organizations\n  course_ORG1\n  course_ORG2\n   course_ITEM2\n    course_ITEM1\n"
				+ " Resources\n";
		assertEquals(moved, outline());
		// A second paste after a cut has been pasted, even onto the moved node itself or its
		// child, leaves the tree as it was.
		on("course_ITEM1", "Paste");
		on("course_ITEM2", "Paste");
		assertEquals(moved, outline());
	}

	@Test
	public void savedEditsShowAgainOnOpen() throws Exception {
		course("Organizations", "course_ORG1", "course_ITEM1");
		on("course_ITEM2", "Modify", "changeName", "Day");
		// The Save response links to the manifest under /results, which the test server serves
		// from the package library.
		assertTrue(on("course_ITEM2", "Save").contains("/results/course/celtsmanifest.xml"));
		assertTrue(read(new File(packages, "course/celtsmanifest.xml")).contains("structure=\"TOC\""));
		String saved = outline();
		// Switching to another package and reopening course shows that the tree and the name Day
		// come back from the saved file.
		post("operation", "New", "newFileName", "other");
		post("operation", "Open", "openFileName", "course");
		assertEquals(saved, outline());
		assertTrue(get("/treeview.jsp").contains(">Day</a>"));
	}

	@Test
	public void idsMadeAfterOpenFollowTheHighestRead() throws Exception {
		// The highest numbers are ORG12 and ITEM15, although they are neither read last nor at the
		// top level.
		open("<organization identifier=\"course_ORG12\"><item identifier=\"course_ITEM3\">"
				+ "<item identifier=\"course_ITEM15\"/></item></organization>"
				+ "<organization identifier=\"course_ORG3\"><item identifier=\"course_ITEM7\"/></organization>", "");
		on("Organizations", "AddSubNode");
		on("course_ORG3", "AddSubNode");
		String outline = outline();
		// New ids continue from the highest numbers read: 12 gives course_ORG13 and 15 gives
		// course_ITEM16.
		assertTrue(outline.contains("  course_ORG13\n"));
		assertTrue(outline.contains("   course_ITEM16\n"));
	}
}

/*
 * Tests learning objects taken from the library folder. The helper lo writes an object's lom.xml
 * metadata and a start.html into the library. course makes one organization, course_ORG1, holding
 * course_ITEM1 and course_ITEM2. The tests then attach, unattach, play and save through the shared
 * helpers. Results are checked in the package folder on disk, in the outline and in the saved
 * manifest.
 */
package background;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Attaching, playing and saving learning objects from the library. */
public class LearningObjectTest extends WebApp {
	/**
	 * Opening tag for every lom.xml, in the IMS metadata namespace; lo closes it itself.
	 */
	private static final String LOM = "<lom xmlns=\"http://www.imsproject.org/xsd/imsmd_rootv1p2\">";

	/** Puts a learning object into the library, its start file saying its folder name. */
	private void lo(String folder, String id) throws Exception {
		// The identifier under general becomes the resource id shown under Resources, and the
		// location under technical names the start file.
		write(new File(los, folder + "/lom.xml"), LOM + "<general><identifier>" + id + "</identifier>"
				+ "<title><langstring>" + folder + "</langstring></title></general>"
				+ "<technical><format>text/html</format><location>start.html</location></technical></lom>");
		write(new File(los, folder + "/start.html"), "<p>This is " + folder + "</p>");
	}

	/** Makes the package "course" with one organization holding two items. */
	private void course() throws Exception {
		post("operation", "New", "newFileName", "course");
		on("Organizations", "AddSubNode");
		on("course_ORG1", "AddSubNode");
		on("course_ORG1", "AddSubNode");
	}

	@Test
	public void attachCopiesTheLearningObjectIntoThePackage() throws Exception {
		lo("intro", "LO1");
		course();
		// The currentone field names the library folder ("intro"), not the object's identifier
		// ("LO1").
		on("course_ITEM1", "Attach", "currentone", "intro");
		// Attaching copies the object's files into the package folder under the same folder name.
		assertTrue(new File(packages, "course/intro/start.html").isFile());
		assertTrue(outline().endsWith(" Resources\n  LO1\n"));
	}

	@Test
	public void unattachDropsTheResourceOnceNothingRefersToIt() throws Exception {
		lo("intro", "LO1");
		course();
		on("course_ITEM1", "Attach", "currentone", "intro");
		// Both items share one resource, LO1, which must stay listed until the last item referring
		// to it lets go.
		on("course_ITEM2", "Attach", "currentone", "intro");
		on("course_ITEM1", "Unattach");
		assertTrue(outline().endsWith(" Resources\n  LO1\n"));
		on("course_ITEM2", "Unattach");
		assertTrue(outline().endsWith(" Resources\n"));
	}

	@Test
	public void playShowsTheStartFileOrTheErrorPage() throws Exception {
		lo("intro", "LO1");
		course();
		on("course_ITEM1", "Attach", "currentone", "intro");
		assertTrue(on("course_ITEM1", "Play").contains("This is intro"));
		assertTrue(on("course_ITEM2", "Play").contains("hasn't been attached with any learning object"));
	}

	@Test
	public void saveDeletesTheLearningObjectsNoItemRefersTo() throws Exception {
		lo("intro", "LO1");
		lo("quiz", "LO2");
		course();
		on("course_ITEM1", "Attach", "currentone", "intro");
		// Attaching quiz to the same item replaces intro, so on save intro has no referrer and its
		// folder is deleted.
		on("course_ITEM1", "Attach", "currentone", "quiz");
		String page = on("course_ITEM1", "Save");
		assertFalse(new File(packages, "course/intro").exists());
		assertTrue(new File(packages, "course/quiz").exists());
		// The manifest is fetched through the link on the Save page, which the test server serves
		// from the package library.
		Matcher link = Pattern.compile("href=\"([^\"]+celtsmanifest.xml)\"").matcher(page);
		assertTrue(link.find());
		String manifest = get(link.group(1));
		assertTrue(manifest.contains("identifierref=\"LO2\""));
		assertFalse(manifest.contains("LO1"));
	}

	@Test
	public void lomFieldsAreReadOnlyInsideGeneralAndTechnical() throws Exception {
		// An identifier under metametadata, a location under rights and a format under educational
		// sit outside general and technical, so none of them may be taken. The title has
		// surrounding whitespace and an xml:lang attribute.
		write(new File(los, "lo/lom.xml"), LOM + "<metametadata><identifier>meta</identifier></metametadata>"
				+ "<general>\n <identifier>right</identifier>\n <title>\n  <langstring xml:lang=\"en\">Right title</langstring>\n"
				+ " </title>\n</general><educational><format>video/mp4</format></educational>"
				+ "<technical><format>text/html</format><location>start.html</location></technical>"
				+ "<rights><location>wrong.html</location></rights></lom>");
		// The same namespace under the prefix m must still be read.
		write(new File(los, "prefixed/lom.xml"), "<m:lom xmlns:m=\"http://www.imsproject.org/xsd/imsmd_rootv1p2\">"
				+ "<m:general><m:title><m:langstring>Prefixed title</m:langstring></m:title></m:general></m:lom>");
		course();
		String page = get("/treeview.jsp");
		// Each library option is labelled as the folder name, a colon, then the title.
		assertTrue(page.contains(">lo: Right title</option>"));
		assertTrue(page.contains(">prefixed: Prefixed title</option>"));
		on("course_ITEM1", "Attach", "currentone", "lo");
		on("course_ITEM1", "Save");
		// The resource takes its id from general, its type from technical and not educational, and
		// an href of the folder joined to the start file.
		assertTrue(read(new File(packages, "course/celtsmanifest.xml"))
				.contains("<resource identifier=\"right\" href=\"/lo/start.html\" type=\"text/html\">"));
	}
}

/*
 * Feeds small XML strings to EpubParser and checks the models it returns: the package file's
 * metadata, page size, manifest and spine, and a page's elements. A third test runs
 * FileCleaner.copyHeaders on a temporary book folder. It first runs it with no temp folder at all.
 * It then runs it with one header that has no matching book file next to one header that has a
 * match.
 */
package com.bridefen.android.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bridefen.android.reader.model.ElementGroup;
import com.bridefen.android.reader.model.ImageElement;
import com.bridefen.android.reader.model.Book;
import com.bridefen.android.reader.model.ImageSeries;
import com.bridefen.android.reader.model.FocusElement;
import com.bridefen.android.reader.model.Node;
import com.bridefen.android.reader.model.TextElement;
import com.bridefen.android.reader.parser.EpubParser;
import com.bridefen.android.reader.storage.FileCleaner;
import com.bridefen.android.reader.storage.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/** The book format as the reader's parsers read it, and the restore of enciphered headers. */
@RunWith(RobolectricTestRunner.class)
public class BookFormatTest {

	@Test
	public void opfGivesMetadataPageSizeManifestAndSpine() {
		// Item a nests a2, which nests deep. Item b has a mixed-case media type, and the spine
		// lists b before a.
		Book book = new EpubParser().parseOpfStream(new ByteArrayInputStream((
				"<opf:package><metadata><dc:title>T</dc:title></metadata>"
				+ "<dmm><version>1.0</version><layout width=\"1024\" height=\"768\" orientation=\"horizontal\"/></dmm>"
				+ "<manifest><item id=\"a\" href=\"a.xml\" title=\"A\" firstpage=\"true\">"
				+ "<item id=\"a2\" href=\"a2.xml\" firstpage=\"false\"><item id=\"deep\" href=\"d.xml\"/></item></item>"
				+ "<item id=\"b\" href=\"b.xml\" media-type=\"Application/x-BrideFen-Hidden\"/></manifest>"
				+ "<spine><itemref idref=\"b\"/><itemref idref=\"a\"/></spine></opf:package>").getBytes()));
		assertEquals("T", book.getMetadata().getTitle());
		assertEquals(1024, book.getDisplayInfo().getWidth());
		assertEquals("horizontal", book.getDisplayInfo().getOrientation());
		// Only the two top-level items count; a2 appears as a child of a.
		assertEquals(2, book.getManifest().getItems().size());
		// one level of nesting: a sub-page; deeper items are dropped
		assertEquals("a2", book.getManifest().getItems().get(0).getChildren().get(0).getId());
		assertNull(book.getManifest().getItems().get(0).getChildren().get(0).getChildren());
		assertTrue(book.getManifest().getItems().get(0).isFirstPage());
		// The spine keeps its itemref order, b then a.
		assertEquals("[b, a]", book.getSpine().getPages().toString());
		// A title the parser hands over in pieces (here around an entity) is kept whole.
		assertEquals("Tom & Jerry", new EpubParser().parseOpfStream(new ByteArrayInputStream(
				"<opf:package><metadata><dc:title>Tom &amp; Jerry</dc:title></metadata></opf:package>".getBytes()))
				.getMetadata().getTitle());
	}

	@Test
	public void pageElementsAreAttachedWhenTheyEnd() {
		// Each element is attached when its end tag is read, so children reach the right parent:
		// vcad inside bg_img, focus inside img, and text inside a group.
		Node page = new EpubParser().parsePageStream(new ByteArrayInputStream((
				"<page><bg_img src=\"bg.png\" x=\"0\" y=\"0\" width=\"10\" height=\"20\"><vcad key=\"k\" name=\"n\"/></bg_img>"
				+ "<img x=\"1\" y=\"2\" width=\"3\" height=\"4\" src=\"i.png\" action_type=\"fade_in\" float_area_width=\"5\" float_area_height=\"6\">"
				+ "<focus x=\"1\" y=\"1\" width=\"1\" height=\"1\" destination=\"p2\"/></img>"
				+ "<focus x=\"2\" y=\"2\" width=\"2\" height=\"2\" destination=\"p3\"/>"
				+ "<text x=\"5\" y=\"6\" width=\"7\" height=\"8\" content=\"hi\" font_color=\"0x102030\" font_size=\"12\" type=\"char\"/>"
				+ "<elements_group switch_method=\"slip\" slip_action=\"horizontal\"><group order=\"2\" src_img_selected=\"on.png\">"
				+ "<text content=\"in group\" type=\"char\"/></group></elements_group>"
				+ "<img_series x=\"0\" y=\"0\" width=\"9\" height=\"9\" action_type=\"path\" path_points=\"0,0;5,5\">"
				+ "<img_series_element src=\"s1.png\" internal=\"200\" seq=\"1\"/></img_series></page>").getBytes()));
		assertEquals("bg.png", page.getBackground().getPath());
		assertEquals("n", page.getBackground().getAdInfo().getName());
		ImageElement img = (ImageElement) page.getImages().get(0);
		assertEquals("i.png", img.getSrc());
		assertEquals("fade_in", img.getAnimation());
		// The float area width and height make the image scrollable.
		assertTrue(img.isScrollable());
		// a focus inside an image belongs to it; one outside is a link of the page
		assertEquals("p2", img.getFocusElements().get(0).getPath());
		assertEquals("p3", ((FocusElement) page.getFocusElements().get(0)).getPath());
		TextElement text = (TextElement) page.getTexts().get(0);
		assertEquals("hi", text.getContent());
		assertEquals("0x102030", text.getTextColor());
		assertEquals(12, text.getTextSize());
		// The text inside the group is not counted among the page's own texts, which hold only
		// one.
		assertEquals(1, page.getTexts().size());
		ElementGroup group = (ElementGroup) page.getElementGroups().get(0);
		assertEquals("slip", group.getType());
		// The group's order attribute, 2, becomes the index of its page.
		assertEquals(2, group.getPages().get(0).getIndex());
		assertEquals("in group", group.getPages().get(0).getTextElements().get(0).getContent());
		// a series keeps its animation form and its path points apart
		ImageSeries series = (ImageSeries) page.getImageSeries().get(0);
		assertEquals("path", series.getDescription());
		assertEquals("0,0;5,5", series.getPathPoints());
	}

	@Test
	public void headersComeBackFromTheTempFolder() throws Exception {
		File book = Files.createTempDirectory("book").toFile();
		FileCleaner cleaner = new FileCleaner();
		// no temp folder: nothing to restore
		cleaner.deleteFile(new File(StoragePaths.tempDir));
		cleaner.copyHeaders(book.getPath());
		// an orphan header does not stop the restore of the others
		new File(StoragePaths.tempDir).mkdirs();
		// Each header is 128 bytes with 'E' first. The book's file is 200 bytes with 'D' first and
		// 'Z' last.
		byte[] head = new byte[128];
		head[0] = 'E';
		Files.write(new File(StoragePaths.tempDir, "a_orphan.png").toPath(), head);
		Files.write(new File(StoragePaths.tempDir, "b.png").toPath(), head);
		byte[] opened = new byte[200];
		opened[0] = 'D';
		opened[199] = 'Z';
		Files.write(new File(book, "b.png").toPath(), opened);
		// After the restore, the first byte comes from the header and the last byte is kept. This
		// shows only the start of the book file is overwritten, despite the orphan header.
		cleaner.copyHeaders(book.getPath());
		byte[] restored = Files.readAllBytes(new File(book, "b.png").toPath());
		assertEquals('E', restored[0]);
		assertEquals('Z', restored[199]);
	}
}

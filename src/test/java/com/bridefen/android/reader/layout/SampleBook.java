/*
 * Helper for the reader job tests. It copies the media-sample book into its shelf folder
 * (optionally enciphered) and registers the book in the shelf database with a saved page mark. It
 * then opens the book through the real app start, the shelf tab and a tap on the grid, so the
 * Reader starts as it does in use. The Robolectric media-player shadow reports every media source
 * as a 2000 ms clip with no preparation delay. The other helpers drain or poll the main looper,
 * find views on the page shown through Reader.currentLayout, and read private fields by
 * reflection. Call open or openFromShelf first, because the find helpers depend on a Reader having
 * laid out a page.
 */
package com.bridefen.android.reader.layout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.bridefen.android.database.DBAccess;
import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.models.Book;
import com.bridefen.android.models.BookFile;
import com.bridefen.android.phone.bridefen.ui.shelf.laucher.LauncherState;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.testsupport.AppTestSupport;
import com.bridefen.stub.server.BookCipher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The media-sample book of the content-server stand-in, unpacked on the shelf and opened from the
 * app's start. Media play on Robolectric's MediaPlayer, which knows every source as a 2 s clip.
 */
public final class SampleBook {

    /**
     * The file id doubles as the book id and as the name of the shelf folder.
     */
    public static final String FILE_ID = "90001";

    /** Pages of the book, in spine order. */
    public static final int SOUND = 0, VIDEO = 1, ANIM = 2, HOTSPOTS = 3, GROUPS = 4, ACTIONS = 5;

    /**
     * A relative path, resolved against the working directory of the test run.
     */
    private static final File SOURCE = new File("stubs/content-server/data/books/media-sample");

    /** A content key to encipher the book with. */
    public static final String KEY = "0123456789abcdef";

    private SampleBook() {
    }

    /**
     * The book on the shelf, its saved mark at page: the app starts, the shelf tab opens, a tap on
     * the book starts the Reader as the shelf does.
     */
    public static Reader open(int page) {
        return open(page, null);
    }

    /**
     * The book as open(page) gives it, or, with a key, enciphered with it as the stand-in packs a
     * book with encryption.xml, and on the shelf with that key.
     */
    public static Reader open(int page, String key) {
        // Set on every open, so each test sees 2000 ms durations; the seek-bar maxima asserted in
        // the tests rely on this.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // External storage is reported as mounted before anything is written under the shelf
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(StoragePaths.SHELF_DIR + FILE_ID);
        dir.mkdirs();
        try {
            // Each source file is copied under its own name; with a key, every file is enciphered
            // separately, with its name and the key as inputs.
            for (File f : SOURCE.listFiles()) {
                byte[] data = Files.readAllBytes(f.toPath());
                Files.write(new File(dir, f.getName()).toPath(),
                        key == null ? data : BookCipher.encipher(f.getName(), data, key));
            }
            // The encryption.xml marker is created for a keyed book and deleted otherwise, so a
            // plain open after an enciphered one in the same folder does not leave the marker
            // behind.
            File mark = new File(dir, "encryption.xml");
            if (key != null) {
                mark.createNewFile();
            } else {
                mark.delete();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // A plain book passes an empty key, which openFromShelf takes to mean the row's key stays
        // as it is.
        return openFromShelf(FILE_ID, "Media sample", key == null ? "" : key, page);
    }

    /** A file of the book as the stand-in holds it, plain. */
    public static byte[] plain(String name) throws IOException {
        return Files.readAllBytes(new File(SOURCE, name).toPath());
    }

    /**
     * The book whose files are in the shelf folder of fileId (file id = book id), on the shelf as
     * name with key (set as the download sets it, an empty key leaves the row's) and its saved mark
     * at page: the app starts, the shelf tab opens, a tap on the book starts the Reader as the shelf
     * does.
     */
    public static Reader openFromShelf(String fileId, String name, String key, int page) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DBAccess db = new DBAccess(RuntimeEnvironment.getApplication());
        // The shelf row is added only the first time for a file id; later opens reuse it, and only
        // the key and the mark are updated.
        if (db.queryShelfItem(fileId) == null) {
            Book book = new Book();
            book.setId(Integer.parseInt(fileId));
            book.setName(name);
            BookFile file = new BookFile();
            file.setId(Integer.parseInt(fileId));
            book.setFiles(new ArrayList<BookFile>(Arrays.asList(file)));
            db.addShelfItem(book, "", 1, 0);
        }
        // An empty key skips this update, so a key stored by an earlier keyed open stays in the
        // row.
        if (!key.isEmpty()) {
            db.updateShelfKey(Integer.parseInt(fileId), key);
        }
        // The saved mark decides which page the Reader opens at.
        db.updateDefaultMark(fileId, page);
        db.close();

        Activity shelf = AppTestSupport.openTab(AppTestSupport.boot(), AppTestSupport.TAB_SHELF);
        // The shelf grid fills asynchronously, so this polls for up to 10 s until the grid's first
        // page has a child; the book is then clicked as the first item, at position 0.
        AppTestSupport.waitUntil(() -> !LauncherState.gridPages.isEmpty()
                && ((GridView) LauncherState.gridPages.get(0)).getChildCount() > 0, 10000);
        GridView grid = (GridView) LauncherState.gridPages.get(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The shelf's click only queues the Reader intent in the shadow; AppTestSupport.start
        // creates the activity from that intent.
        Reader reader = (Reader) AppTestSupport.start(shadowOf(shelf).getNextStartedActivity());
        idle();
        return reader;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until cond holds, while background threads work (real time). */
    public static void waitUntil(java.util.function.BooleanSupplier cond, long timeoutMs) {
        // The deadline uses wall-clock time, not the looper's clock, because the background
        // threads being waited on run in real time.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            idle();
            try {
                // A 50 ms sleep between polls gives the background threads time to work; on
                // interruption the interrupt flag is set again and polling continues.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A final idle runs any work posted by whatever made the condition true.
        idle();
    }

    /** The views of the page shown, of the given type, in drawing order. */
    public static <T extends View> List<T> find(Class<T> type) {
        // currentLayout is static, so this reads whichever page the most recently opened Reader
        // shows.
        return AppTestSupport.find(Reader.currentLayout, type);
    }

    /** The clickable regions of the page shown (its image views with a click listener), in drawing order. */
    public static List<ImageView> regions() {
        List<ImageView> regions = new ArrayList<ImageView>();
        for (ImageView v : find(ImageView.class)) {
            // Regions are the app's ImageViews that have a click listener; the tests index into
            // this list by drawing order.
            if (v.hasOnClickListeners()) {
                regions.add(v);
            }
        }
        return regions;
    }

    /** A field of an object of another package, such as an activity's popup. */
    public static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's runtime class, not at its superclasses;
            // a missing name becomes an AssertionError that fails the test.
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

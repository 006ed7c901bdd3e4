/*
 * Tests DbHelper's bookmark and browse-record storage on the singleton the application sets up.
 * Every database call goes through offMain, which runs it on a new single-thread executor and
 * blocks until it returns. UpdateInsertBrowseRecord writes later, so awaitRecord polls the record
 * for the host until its name matches. changeUrlBookmark is expected to return -1 for a URL that
 * does not parse and 1 when it marks a page. It is expected to return 2 when it unmarks one, as
 * the isUrlBookmark checks that follow each call show.
 */
package com.prinovo.eshop.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvario.common.db.model.DcBrowseRecord;
import com.prinovo.eshop.xeApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Bookmarks and browse records in the Room database that the app's start builds. */
@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Test
    public void bookmarkTogglesAndInvalidUrlIsRefused() throws Exception {
        // Confirms Robolectric created the app's own xeApp, whose start is what builds the
        // database.
        assertTrue(RuntimeEnvironment.getApplication() instanceof xeApp);
        DbHelper db = DbHelper.getInstance();

        assertEquals(-1, (int) offMain(() -> db.changeUrlBookmark("not a url", "x")));
        assertEquals(1, (int) offMain(() -> db.changeUrlBookmark("https://shop.example.com/item?id=3", "Item")));
        // Marking id=3 makes id=4 count as bookmarked, and the bare path unmarks it below, so the
        // bookmark lookup does not depend on the query string.
        assertTrue(offMain(() -> db.isUrlBookmark("https://shop.example.com/item?id=4")));
        assertEquals(2, (int) offMain(() -> db.changeUrlBookmark("https://shop.example.com/item", "Item")));
        assertFalse(offMain(() -> db.isUrlBookmark("https://shop.example.com/item")));
    }

    @Test
    public void browsedPageIsRecordedOncePerHostAndListedAsBookmark() throws Exception {
        DbHelper db = DbHelper.getInstance();
        DcBrowseRecord first = DcBrowseRecord.New("https://shop.example.com/a");
        first.name = "Shop";
        db.UpdateInsertBrowseRecord(first);
        awaitRecord(db, "Shop");
        DcBrowseRecord second = DcBrowseRecord.New("https://shop.example.com/b");
        second.name = "Shop B";
        db.UpdateInsertBrowseRecord(second);
        awaitRecord(db, "Shop B");
        assertEquals(1, (int) offMain(() -> db.getBrowseRecordDao().count()));

        offMain(() -> db.changeUrlBookmark("https://shop.example.com/b", "Fav"));
        List<DcBrowseRecord> marks = offMain(() -> db.getBookmarkList(512));
        assertEquals(1, marks.size());
        // The bookmark takes the name passed to changeUrlBookmark, not the browsed name, and keeps
        // the last browsed URL.
        assertEquals("Fav", marks.get(0).name);
        assertEquals("https://shop.example.com/b", marks.get(0).lastUrl);
    }

    /** The app reaches its database off the main thread, as Room requires. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        // get() blocks until the call ends and rethrows its failure wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** The record of the host is written on a thread of its own. */
    private static void awaitRecord(DbHelper db, String name) throws Exception {
        // Up to 100 tries 50 ms apart, about 5 s, before the test fails.
        for (int i = 0; i < 100; i++) {
            DcBrowseRecord record = offMain(() -> db.getBrowseRecordDao().find("https://shop.example.com"));
            if (record != null && name.equals(record.name)) return;
            Thread.sleep(50);
        }
        throw new AssertionError("no record named " + name);
    }
}

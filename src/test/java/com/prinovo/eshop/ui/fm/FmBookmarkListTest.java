/*
 * Inserts a browse record for one URL and calls changeUrlBookmark for a second URL, then opens
 * ActFm hosting FmBookmarkList. The grid must show exactly one entry, and clicking it must send
 * the second URL under "cbLoadUrl" and finish the activity.
 */
package com.prinovo.eshop.ui.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.lorvario.common.db.model.DcBrowseRecord;
import com.lt.app.DataHolder;
import com.prinovo.eshop.R;
import com.prinovo.eshop.plug.DbHelper;
import com.prinovo.eshop.xeApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/** The bookmark list shows the saved page, and picking it asks the main screen to load it. */
@RunWith(RobolectricTestRunner.class)
public class FmBookmarkListTest {

    /** Stands where MainActivity listens for the "cbLoadUrl" notification. */
    public static class Receiver {
        final List<Object> urls = new ArrayList<>();

        public void cbLoadUrl(Object url) {
            urls.add(url);
        }
    }

    @Test
    public void pickedBookmarkIsSentToBeLoaded() throws Exception {
        DbHelper db = DbHelper.getInstance();
        DcBrowseRecord record = DcBrowseRecord.New("https://shop.example.com/");
        record.name = "Shop";
        // Both database calls run on a worker thread, and get() blocks until they finish, so the
        // rows exist before the activity is built. get() also rethrows any exception they raise.
        Executors.newSingleThreadExecutor().submit(() -> {
            db.getBrowseRecordDao().insertAll(record);
            return db.changeUrlBookmark("https://shop.example.com/deals", "Deals");
        }).get();
        Receiver receiver = new Receiver();
        xeApp.getInstance().getNotificationCenter().addNotification("cbLoadUrl", receiver);

        // Picks FmBookmarkList as the fragment ActFm hosts, and sets it before the activity is
        // built and created.
        DataHolder.getInstance().setData(ActFm._key, FmBookmarkList.class);
        ActFm act = Robolectric.buildActivity(ActFm.class).setup().get();
        GridView grid = act.findViewById(R.id.gv_url);
        // The grid fills asynchronously, so the test polls: it idles the main looper and sleeps 50
        // ms, up to 100 times (about 5 s), until the grid has an entry.
        for (int i = 0; i < 100 && grid.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, grid.getCount());

        // A null view with position 0 and id 0 is enough to fire the grid's item click listener
        // for the first entry.
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, receiver.urls.size());
        assertEquals("https://shop.example.com/deals", receiver.urls.get(0));
        assertTrue(act.isFinishing());
    }
}

package com.prinovo.eshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.prinovo.eshop.R;
import com.prinovo.eshop.xeApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The address bar sends a URL, or a search for other text, to be loaded in the main web view. */
@RunWith(RobolectricTestRunner.class)
public class ActUrlInputTest {

    /** Stands where MainActivity listens for the "cbLoadUrl" notification. */
    public static class Receiver {
        /**
         * Payloads are kept in arrival order, so index 0 is the first URL sent and index 1 the
         * second.
         */
        final List<Object> urls = new ArrayList<>();

        public void cbLoadUrl(Object url) {
            urls.add(url);
        }
    }

    @Test
    public void urlIsLoadedAndOtherTextIsSearched() {
        Receiver receiver = new Receiver();
        xeApp.getInstance().getNotificationCenter().addNotification("cbLoadUrl", receiver);

        ActUrlInput act = Robolectric.buildActivity(ActUrlInput.class).setup().get();
        EditText input = act.findViewById(R.id.et_url_input);
        // Submitting with the field empty must add nothing to the list, because index 0 is later
        // expected to hold the shop URL.
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("搜索或输入网址", ShadowToast.getTextOfLatestToast());

        input.setText("www.example.com/shop");
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.example.com/shop", receiver.urls.get(0));
        assertTrue(act.isFinishing());

        // A new activity is built because the first one is finishing. The receiver stays
        // registered, so this result lands at index 1.
        ActUrlInput second = Robolectric.buildActivity(ActUrlInput.class).setup().get();
        EditText text = second.findViewById(R.id.et_url_input);
        text.setText("red shoes");
        // IME_ACTION_SEARCH is expected to submit the text the same way GO does.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.baidu.com/s?wd=red%20shoes", receiver.urls.get(1));
    }
}

/*
 * A Robolectric test calls handleUrlLoading with a real activity. tel: and mailto: links return
 * true and start a dial or send-to intent. An https address returns false, so the web view loads
 * it. Plain text with no scheme also returns true.
 */
package com.lorvario.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Links the web view must not load go to other apps; web addresses stay in the web view. */
@RunWith(RobolectricTestRunner.class)
public class TbsHelperTest {

    @Test
    public void phoneAndMailGoToOtherAppsAndWebUrlsStay() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        TbsHelper tbs = TbsHelper.getInstance();

        assertTrue(tbs.handleUrlLoading(act, "tel:10086"));
        // getNextStartedActivity takes the started intents in order, so each check reads the
        // intent started by the call just before it.
        Intent dial = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        assertTrue(tbs.handleUrlLoading(act, "mailto:shop@example.com"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(act).getNextStartedActivity().getAction());

        assertFalse(tbs.handleUrlLoading(act, "https://shop.example.com/"));
        assertTrue(tbs.handleUrlLoading(act, "javascript-free-text"));
    }
}

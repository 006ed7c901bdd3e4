/*
 * Drives the video SDK's start from MainActivity's web bridge. setUp starts two local servers on
 * ports 18231 and 18232, marks the first run and loads device info, then builds MainActivity;
 * tearDown stops both servers. openSdk calls watchShortDramas, checks the intent it started and
 * builds the SDK home activity from that intent. Each test then polls with VideoSdkMeTest.idle
 * until a login state, user info or toast appears. One test expects a signed-in, non-VIP user and
 * the expected tab labels in both home layouts. The other expects the sign-in to be refused with a
 * toast.
 */
package com.prinovo.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.prinovo.eshop.VideoSdkMeTest.idle;
import static com.prinovo.eshop.VideoSdkMeTest.texts;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ex.videosdk.base.BCApplication;
import com.ex.videosdk.ui.BCHomeVideoActivity;
import com.lorvario.common.xeSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import event.EventCenter;
import hostserver.HostServer;
import sdkserver.SdkServer;

/** Sign-in and video home: the page's watchShortDramas opens the SDK against its server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoSdkStartTest {
    private HostServer host;
    private MainActivity act;

    @Before
    public void setUp() throws Exception {
        host = HostServer.start(18231, HostServer.DEFAULT_DATA);
        SdkServer.start(18232, SdkServer.DEFAULT_DATA);
        // These two calls run before the activity is built, so MainActivity is created with the
        // first-run flag and device info already set.
        xeSetting.getInstance().setFirstRun();
        xeApp.getInstance().initDeviceInfo();
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        SdkServer.stop();
        host.stop();
    }

    @Test
    public void signsInAndOpensTheHomeOnTheAskedTab() throws Exception {
        BCHomeVideoActivity sdkHome = openSdk("test_secret_0123456789");
        // Sign-in finishes asynchronously; the loop stops after 200 idles, and the assert after it
        // reports a sign-in that never came.
        for (int i = 0; i < 200 && !BCApplication.Companion.isLogin(); i++) idle();
        assertTrue(BCApplication.Companion.isLogin());
        // User info arrives after login, so it is polled separately with its own 200-round limit.
        for (int i = 0; i < 200 && EventCenter.getAppViewModel().getLiveDataUserInfo().getValue() == null; i++) idle();
        assertNotNull(EventCenter.getAppViewModel().getLiveDataUserInfo().getValue());
        assertFalse(BCApplication.Companion.isVip());
        assertNotNull(sdkHome.getSupportFragmentManager().findFragmentById(com.ex.videosdk.R.id.layoutHome));
        String shown = "";
        // Tab labels can appear only after later layout passes, so the decor view's text is read
        // again each round until the second label shows or 100 rounds pass; the text is then
        // passed as the assert message.
        for (int i = 0; i < 100 && !shown.contains("新剧"); i++) {
            idle();
            shown = texts(sdkHome.getWindow().getDecorView());
        }
        assertTrue(shown, shown.contains("推荐") && shown.contains("新剧"));

        // A second home built with isNewHome set to false must show the other tab set, checked
        // here by three labels.
        Intent oldStyle = new Intent(act, BCHomeVideoActivity.class).putExtra("isNewHome", false);
        BCHomeVideoActivity old = Robolectric.buildActivity(BCHomeVideoActivity.class, oldStyle).setup().get();
        idle();
        String oldShown = texts(old.getWindow().getDecorView());
        assertTrue(oldShown, oldShown.contains("追剧") && oldShown.contains("剧场") && oldShown.contains("推荐"));
    }

    @Test
    public void wrongSecretIsRefused() throws Exception {
        openSdk("not-the-secret");
        // Waits up to 60 idles for any toast, then checks that no login happened and what the
        // toast says.
        for (int i = 0; i < 60 && ShadowToast.getTextOfLatestToast() == null; i++) idle();
        assertFalse(BCApplication.Companion.isLogin());
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
    }

    /** What the page's watchShortDramas does, then the SDK's home screen that it starts. */
    private BCHomeVideoActivity openSdk(String secret) throws Exception {
        // WebAppInterface is an inner class, so it is created through act; the activity it starts
        // is read back from act's shadow below.
        act.new WebAppInterface().watchShortDramas("test_app", secret, "user-1", "Nick", "");
        idle();
        Intent home = shadowOf(act).getNextStartedActivity();
        assertEquals(BCHomeVideoActivity.class.getName(), home.getComponent().getClassName());
        // The default of -1 makes a missing defaultSelectTab extra fail instead of matching.
        assertEquals(1, home.getIntExtra("defaultSelectTab", -1));
        return Robolectric.buildActivity(BCHomeVideoActivity.class, home).setup().get();
    }
}

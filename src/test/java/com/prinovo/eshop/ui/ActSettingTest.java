/*
 * Checks the settings screen against a local HostServer on port 18231. Each test builds
 * ActSetting, clicks rows, and reads the URL the click stores in DataHolder under
 * ActWebView.webUrl. The first test checks the version label, the toast from a version check and
 * the privacy-policy URL. The second checks that each listed row is tappable and that the pages
 * behind three of them answer 200 from the server. entry, tappable and awaitToast are the lookup
 * and polling helpers the tests share.
 */
package com.prinovo.eshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lorvario.common.ui.ActWebView;
import com.lt.app.DataHolder;
import com.lorvario.common.utils.ConfigHelper;
import com.lorvario.common.xeSetting;
import com.prinovo.eshop.xeApp;
import com.prinovo.eshop.databinding.ActSettingBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import hostserver.HostServer;

/** The settings screen against the host server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActSettingTest {
    private HostServer server;

    @Before
    public void setUp() throws Exception {
        server = HostServer.start(18231, HostServer.DEFAULT_DATA);
        // What the first-run consent does, and the app's move past the failing https:// server.
        xeSetting.getInstance().setFirstRun();
        xeApp.getInstance().initDeviceInfo();
        ConfigHelper.getInstance().setServerId(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void versionCheckAnswersFromServerAndPolicyOpensInWebView() throws Exception {
        ActSetting act = Robolectric.buildActivity(ActSetting.class).setup().get();
        // Binds to the content frame's first child, the layout root the activity set, to reach its
        // views by id.
        ActSettingBinding binding = ActSettingBinding.bind(((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0));
        // Only the version prefix is checked.
        assertTrue(binding.tvVersion.getText().toString().startsWith("2.0.2-47-"));

        // The click sends a version request to the server; awaitToast then runs the looper until
        // the answer shows as a toast.
        binding.viewVersion.performClick();
        String toast = awaitToast();
        assertEquals("已是最新版本", toast);

        binding.viewPrivacyPolicy.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ActWebView.class.getName(), next.getComponent().getClassName());
        // The page URL is read from DataHolder, not from the started intent.
        String url = (String) DataHolder.getInstance().getDataL(ActWebView.webUrl);
        assertTrue(url, url.startsWith("http://127.0.0.1:18231/app_privacy.html"));
    }

    @Test
    public void entriesAreLabelledTappableRowsAndTheirPagesExist() throws Exception {
        ActSetting act = Robolectric.buildActivity(ActSetting.class).setup().get();
        // These five rows are only checked for being tappable.
        for (String label : new String[]{"用户协议", "隐私政策", "意见反馈", "版本更新", "清除缓存"}) {
            assertTrue(label, tappable(entry(act, label)));
        }
        for (String label : new String[]{"应用权限", "个人信息收集清单", "第三方信息共享清单"}) {
            View entry = entry(act, label);
            assertTrue(label, tappable(entry));
            entry.performClick();
            String url = (String) DataHolder.getInstance().getDataL(ActWebView.webUrl);
            // A real HTTP request to the URL the click stored; it must answer 200, and the URL
            // serves as the failure message.
            assertEquals(url, 200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        }
    }

    /** The row that holds the label a user reads. */
    private static View entry(ActSetting act, String label) {
        ArrayList<View> found = new ArrayList<>();
        act.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view whose text contains the label and returns its parent, the row that
        // should carry the click listener; a label that is not found throws
        // IndexOutOfBoundsException.
        return (View) found.get(0).getParent();
    }

    private static boolean tappable(View entry) {
        // A row counts as tappable only with a click listener, a height of at least 48 px and a
        // nonzero width after layout.
        return entry.hasOnClickListeners() && entry.getHeight() >= 48 && entry.getWidth() > 0;
    }

    private static String awaitToast() throws InterruptedException {
        // Up to 200 rounds of idle plus a 50 ms sleep, about 10 s, so a reply arriving on another
        // thread has time to post its toast.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
            Thread.sleep(50);
        }
        throw new AssertionError("no toast");
    }
}

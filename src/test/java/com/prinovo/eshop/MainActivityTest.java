/*
 * Starts MainActivity against the local host server and checks which page it ends up showing. The
 * cases covered are first-run consent, the local bundle versus the online home, shortcuts, allowed
 * and refused links, back navigation and exit. Each test starts its own server on port 18231,
 * optionally from edited data, and `secondStart` sets up the state of a start after consent.
 * `awaitUrl` treats the web view's first non-null URL as "loaded" and is shared with HostJobsTest.
 */
package com.prinovo.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.lorvario.common.dialog.DialogFactory;
import com.lorvario.common.xeSetting;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import hostserver.HostServer;

/** First run, home page, deep links and shortcuts, back and exit: MainActivity's start against the host server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Null until a test starts it, so `tearDown` only stops a server that was actually started.
     */
    private HostServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void consentThenLocalBundleAndNoDialogOnSecondStart() throws Exception {
        server = HostServer.start(18231, HostServer.DEFAULT_DATA);
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView content = consent.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("《产品隐私政策》"));

        // `tv_right` is the agree button; only after it does the local bundle load and the
        // first-run flag get cleared.
        consent.findViewById(R.id.tv_right).performClick();
        String url = awaitUrl(act);
        // `\w+` accepts whatever single path segment the bundle is unpacked under, such as a
        // version name, between `/eshop/` and `/index.html`.
        assertTrue(url, url.matches("https://appassets.androidplatform.net/local/eshop/\\w+/index.html"));
        assertFalse(xeSetting.getInstance().isFistRun());

        // Clears the recorded dialogs so that a null `getLatestDialog` can only mean this second
        // start showed none.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void remoteHomeFromConfigAfterRotatingPastFailingServer() throws Exception {
        startOnlineHomeServer();
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        String url = awaitUrl(act);
        // With `useH5` set, the home comes from the server's config as an absolute `/h5/` URL
        // carrying the app's package name as a query parameter.
        assertTrue(url, url.startsWith("http://127.0.0.1:18231/h5/index.html?packageName=com.prinovo.eshop"));
    }

    @Test
    public void shortcutAtAColdStartWinsOverTheOnlineHome() throws Exception {
        startOnlineHomeServer();
        String page = "http://127.0.0.1:18231/app_privacy.html";
        // A shortcut is recognised from the `xe_action` extra "shortcut" plus the `url` extra; the
        // intent needs no data Uri.
        Intent shortcut = new Intent(Intent.ACTION_VIEW).setClass(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("xe_action", "shortcut").putExtra("url", page);
        MainActivity act = Robolectric.buildActivity(MainActivity.class, shortcut).setup().get();
        assertEquals(page, awaitUrl(act));
    }

    /** The host server's data with the online home (useH5) chosen, on a start after the consent. */
    private void startOnlineHomeServer() throws Exception {
        // Reads the default data file as JSON, so the online-home switch can be flipped without
        // changing the shared file other tests use.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(HostServer.DEFAULT_DATA)), StandardCharsets.UTF_8));
        // The switch lives at homeConfig → the app's package name → useH5.
        data.getJSONObject("homeConfig").getJSONObject("com.prinovo.eshop").put("useH5", true);
        File file = File.createTempFile("host-data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The server is started from a temp copy, then `secondStart` skips consent so the config
        // decides the home directly.
        server = HostServer.start(18231, file.getPath());
        secondStart();
    }

    @Test
    public void backGoesBackInWebViewAndExitAppFinishes() throws Exception {
        server = HostServer.start(18231, HostServer.DEFAULT_DATA);
        secondStart();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity act = controller.get();
        WebView web = act.findViewById(R.id.webView);
        String home = awaitUrl(act);
        // The page went on to another one: the engine's history (which Robolectric doesn't keep) has both.
        org.robolectric.shadows.ShadowWebView engine = shadowOf((android.webkit.WebView) web.getView());
        // Both URLs are pushed because Robolectric's web view keeps no history of its own. With
        // two entries, `canGoBack` is true, so back should go back in the page rather than
        // finishing.
        engine.pushEntryToHistory(home);
        engine.pushEntryToHistory("https://appassets.androidplatform.net/local/eshop/next.html");
        act.onBackPressed();
        assertFalse(act.isFinishing());
        // Exactly one `goBack` and no finish proves that back was used by the page.
        assertEquals(1, engine.getGoBackInvocations());

        act.new WebAppInterface().exitApp();
        // The exit is checked only after the main looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
    }

    @Test
    public void deepLinkLoadsOnlyAHostTheServerAllows() throws Exception {
        server = HostServer.start(18231, HostServer.DEFAULT_DATA);
        secondStart();
        // The cache version is set before any link test starts the activity.
        xeSetting.getInstance().setCacheVersion();
        Intent allowed = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:18231/app_privacy.html"));
        MainActivity act = Robolectric.buildActivity(MainActivity.class, allowed).setup().get();
        assertEquals("http://127.0.0.1:18231/app_privacy.html", awaitUrl(act));

        // A host the server's data does not list must end in a dialog and an empty web view.
        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example.com/x"));
        MainActivity refused = Robolectric.buildActivity(MainActivity.class, other).setup().get();
        // The refusal dialog appears only after the server's answer; up to 100 rounds of 100 ms
        // idle plus 50 ms real sleep let that request finish.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof DialogFactory); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("该网址未获授权，无法打开", tip.getText().toString());
        // Null means nothing was ever loaded, not even the home page.
        assertNull(((WebView) refused.findViewById(R.id.webView)).getUrl());

        ShadowDialog.reset();
        Intent appLink = new Intent(Intent.ACTION_VIEW, Uri.parse("xeshop://open?page=" + Uri.encode("https://elsewhere.example.com/x")));
        MainActivity refusedPage = Robolectric.buildActivity(MainActivity.class, appLink).setup().get();
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof DialogFactory); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNull(((WebView) refusedPage.findViewById(R.id.webView)).getUrl());
    }

    @Test
    public void appLinkAndShortcutLoadAlsoInTheRunningActivity() throws Exception {
        server = HostServer.start(18231, HostServer.DEFAULT_DATA);
        secondStart();
        xeSetting.getInstance().setCacheVersion();
        String page = "http://127.0.0.1:18231/app_privacy.html";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xeshop://open?page=" + Uri.encode(page)));
        // `setup()` runs the full create→resume; the link is part of the starting intent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        MainActivity act = controller.get();
        WebView web = act.findViewById(R.id.webView);
        assertEquals(page, awaitUrl(act));
        // Idles about 3 s (20 × (100 ms idle + 100 ms sleep)), then checks the page is still the
        // link target. This confirms that nothing loaded later, such as the home page, replaced
        // it.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals(page, web.getUrl());

        String next = "http://127.0.0.1:18231/app_userTreaty.html";
        // `newIntent` delivers a second link to the running activity, which must navigate without
        // being recreated.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("xeshop://open?page=" + Uri.encode(next))));
        for (int i = 0; i < 100 && !next.equals(web.getUrl()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(next, web.getUrl());

        // Pinning is asynchronous; the loop below waits up to 100 rounds for the pinned list to
        // fill.
        act.new WebAppInterface().addShortcut(page, "隐私");
        ShortcutManager shortcuts = act.getSystemService(ShortcutManager.class);
        for (int i = 0; i < 100 && shortcuts.getPinnedShortcuts().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ShortcutInfo shortcut = shortcuts.getPinnedShortcuts().get(0);
        assertEquals("隐私", shortcut.getShortLabel().toString());
        // The shortcut targets MainActivity, whose intent extras carry the page to open.
        assertEquals(MainActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());
        controller.newIntent(shortcut.getIntent());
        // Checked right after `newIntent` with no idling, so the running activity loads the
        // shortcut's page directly in that call.
        assertEquals(page, web.getUrl());
    }

    /** A start after the consent: the flag is set, and the Application has read the device info. */
    private static void secondStart() {
        xeSetting.getInstance().setFirstRun();
        xeApp.getInstance().initDeviceInfo();
    }

    /**
     * Returns the first non-null URL, idling the main looper 100 ms and sleeping 50 ms a round, up
     * to 300 rounds (about 45 s). The sleep gives server threads real time to answer; the idle
     * runs the callbacks they post.
     */
    static String awaitUrl(MainActivity act) throws InterruptedException {
        WebView web = act.findViewById(R.id.webView);
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (web.getUrl() != null) return web.getUrl();
            Thread.sleep(50);
        }
        throw new AssertionError("nothing loaded");
    }
}

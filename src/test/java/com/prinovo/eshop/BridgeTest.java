/*
 * Tests the object that MainActivity registers as "Android" on its web view, which the page
 * reaches as window.Android. start (re)starts HostServer with a data file, resets the first run
 * and device info, and builds the activity. It then takes the shadow of the underlying platform
 * WebView and the registered interface object from it. Tests call the interface directly and read
 * the page's answers from the last loaded javascript: URL through answer. Calls that touch the
 * network or database go through offMain.
 */
package com.prinovo.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.prinovo.eshop.VideoSdkMeTest.idle;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.lorvario.common.dialog.DialogFactory;
import com.lorvario.common.xeSetting;
import com.lt.common.DeviceUuidFactory;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

import hostserver.HostServer;

/** The page's calls on window.Android and the answers that reach the page. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private HostServer server;
    private MainActivity act;
    private MainActivity.WebAppInterface js;
    /**
     * The shadow records loaded URLs, cache and history clearing, and the registered interfaces.
     */
    private ShadowWebView engine;

    @Before
    public void setUp() throws Exception {
        start(HostServer.DEFAULT_DATA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Can run again within a test with another data file; the earlier server is stopped first, and
     * the port stays 18231.
     */
    private void start(String data) throws Exception {
        if (server != null) server.stop();
        server = HostServer.start(18231, data);
        xeSetting.getInstance().setFirstRun();
        xeApp.getInstance().initDeviceInfo();
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.awaitUrl(act);
        // The X5 WebView's getView() is cast to the platform WebView, whose shadow holds the loads
        // and interfaces.
        engine = shadowOf((android.webkit.WebView) ((WebView) act.findViewById(R.id.webView)).getView());
        js = (MainActivity.WebAppInterface) engine.getJavascriptInterface("Android");
    }

    @Test
    public void answersAndSettingsOfThePage() throws Exception {
        assertEquals(Build.MODEL, js.getDeviceInfo());
        JSONObject info = new JSONObject(js.getAppInfo());
        // getAppInfo answers JSON with the version code, version name, app name, package name and
        // isAndroid flag.
        assertEquals("47", info.getString("verCode"));
        assertEquals("2.0.2", info.getString("verName"));
        assertEquals("eshop", info.getString("appName"));
        assertEquals(act.getPackageName(), info.getString("appPackageName"));
        assertTrue(info.getBoolean("isAndroid"));
        assertEquals(DeviceUuidFactory.getInstance().getDeviceId(), js.getUid());
        assertFalse(js.getUid().isEmpty());

        // A key that was never written reads as an empty string.
        assertEquals("", js.readConfig("lastVisit"));
        js.writeConfig("lastVisit", "2026-12-16");
        assertEquals("2026-12-16", js.readConfig("lastVisit"));

        // The visibility change appears only after idling the main looper. Hiding makes the URL
        // input INVISIBLE, not GONE, and shows the bar title.
        js.setIsHideUrl(true);
        idle();
        assertTrue(js.isHideUrl());
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_bar_title).getVisibility());
        assertEquals(View.INVISIBLE, act.findViewById(R.id.view_url_input).getVisibility());
        js.setIsHideUrl(false);
        idle();
        assertFalse(js.isHideUrl());
        assertEquals(View.VISIBLE, act.findViewById(R.id.view_url_input).getVisibility());
    }

    @Test
    public void permissionRestartAndClearCacheAct() throws Exception {
        String overlay = "android.permission.SYSTEM_ALERT_WINDOW";
        // The overlay permission answer follows ShadowSettings.setCanDrawOverlays, while CAMERA
        // stays ungranted.
        assertFalse(js.isGrantedPermission(overlay));
        js.openPermissionSettingDialog(overlay);
        idle();
        // After the dialog, the overlay settings screen is opened for this package's URI.
        Intent settings = shadowOf(act).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + act.getPackageName(), settings.getDataString());
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(js.isGrantedPermission(overlay));
        assertFalse(js.isGrantedPermission("android.permission.CAMERA"));

        js.restartApp();
        idle();
        // The restart goes through ProcessPhoenix's PhoenixActivity.
        assertEquals("com.jakewharton.processphoenix.PhoenixActivity",
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // A cookie is set first so that clearCache's removal of cookies can be seen.
        CookieManager.getInstance().setCookie("http://127.0.0.1:18231/", "sid=1");
        js.clearCache();
        idle();
        assertTrue(engine.wasClearCacheCalled());
        assertTrue(engine.wasClearHistoryCalled());
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1:18231/"));
    }

    @Test
    public void fetchJsonReadsFromTheServer() throws Exception {
        // The page calls the bridge on the web view's own thread, not the main one.
        String body = offMain(() -> js.fetchJson("http://127.0.0.1:18231/web/shop/version_zip.json"));
        assertEquals("1.0.3", new JSONObject(body).getString("version"));
        // A missing file answers an empty string rather than throwing.
        assertEquals("", offMain(() -> js.fetchJson("http://127.0.0.1:18231/nothing.json")));
    }

    @Test
    public void namespacesOfTheLocalBundlesAnswerThePage() throws Exception {
        // The page reaches the database from the web view's thread, as Room requires.
        org.json.JSONArray all = new org.json.JSONArray(offMain(js::getNamespaces));
        assertEquals("eshop", all.getJSONObject(0).getString("namespace"));
        assertEquals("eshop", all.getJSONObject(0).getJSONObject("settings").getString("sysName"));
        assertEquals("eshop", new JSONObject(offMain(js::getThisNamespace)).getString("namespace"));
        // An unknown namespace answers code 404.
        assertEquals(404, new JSONObject(offMain(() -> js.switchNamespace("none"))).getInt("code"));
        String home = engine.getLastLoadedUrl();
        ((WebView) act.findViewById(R.id.webView)).loadUrl("about:blank");
        assertEquals(200, new JSONObject(offMain(() -> js.switchNamespace("eshop"))).getInt("code"));
        // Idles up to 100 times until the switch to eshop loads a page again.
        for (int i = 0; i < 100 && "about:blank".equals(engine.getLastLoadedUrl()); i++) idle();
        assertEquals(home, engine.getLastLoadedUrl());
    }

    @Test
    public void toolbarStarBookmarksThePageShown() throws Exception {
        // The shown URL is read before the click, because that is the URL the star should store.
        String shown = ((WebView) act.findViewById(R.id.webView)).getUrl();
        act.findViewById(R.id.iv_bookmark).performClick();
        // Idles until a toast appears, up to 100 rounds.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) idle();
        assertEquals("已加入收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(offMain(() -> com.prinovo.eshop.plug.DbHelper.getInstance().isUrlBookmark(shown)));
    }

    @Test
    public void checkUpdateShowsTheUpgradeDialogForANewerVersion() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(HostServer.DEFAULT_DATA)), StandardCharsets.UTF_8));
        // A temporary copy of the data file advertises versionCode 48, above the app's 47, and
        // start restarts the server and activity with it.
        data.getJSONObject("homeConfig").getJSONObject("com.prinovo.eshop").put("versionCode", 48);
        File file = File.createTempFile("host-data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        start(file.getPath());
        // Clears earlier dialogs so that the latest one comes from checkUpdate.
        ShadowDialog.reset();
        js.checkUpdate();
        idle();
        DialogFactory dialog = (DialogFactory) ShadowDialog.getLatestDialog();
        assertEquals("版本更新", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void x5SwitchAnswersThePage() throws Exception {
        assertFalse(js.isX5Core());
        // SDK 35 is past the highest that the bundled X5 core installs on.
        js.switchX5Core(true, false, "X5", "7");
        idle();
        JSONObject answer = answer("appCallBackX5");
        // The page gets code 500, and ywid echoes the "7" that was passed in.
        assertEquals(500, answer.getInt("code"));
        assertEquals("7", answer.getString("ywid"));
        assertEquals("暂不支持该系统安装x5内核", answer.getString("message"));

        js.switchX5Core(false, true, "X5", "8");
        idle();
        answer = answer("appCallBackX5");
        assertEquals("禁用内核成功", answer.getString("message"));
        assertEquals("8", answer.getString("ywid"));
        // Disabling the core also opens a restart dialog, whose left button restarts through
        // PhoenixActivity.
        DialogFactory restart = (DialogFactory) ShadowDialog.getLatestDialog();
        assertEquals("X5内核已卸载", ((TextView) restart.findViewById(R.id.tv_content)).getText().toString());
        restart.findViewById(R.id.tv_left).performClick();
        assertEquals("com.jakewharton.processphoenix.PhoenixActivity",
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        String before = engine.getLastLoadedUrl();
        // With "NOT_CALL_BACK" no javascript: URL is loaded, so the last URL is unchanged.
        js.switchX5Core(false, false, "NOT_CALL_BACK", "");
        idle();
        assertEquals(before, engine.getLastLoadedUrl());

        // What xeApp's TbsListener sends when an install of the core has ended.
        xeApp.getInstance().getNotificationCenter().sendNotification("cbX5InstallFinish", 200);
        idle();
        // An install result of 200 reaches the page through appCallBack.
        assertEquals("安装内核成功", answer("appCallBack").getString("message"));
    }

    /** The last javascript: call that reached the page: fn("<json>"). */
    private JSONObject answer(String fn) throws Exception {
        String url = engine.getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:" + fn + "(\""));
        // For javascript:appCallBackX5("{\"code\":500}"), the prefix and the closing parenthesis
        // are cut off. The quoted remainder is wrapped in [ ] and parsed as a JSON array, whose
        // single string element is the unescaped JSON.
        String arg = new org.json.JSONArray("[" + url.substring(("javascript:" + fn + "(").length(), url.length() - 1) + "]").getString(0);
        assertNotEquals("", arg);
        return new JSONObject(arg);
    }

    private static <T> T offMain(java.util.concurrent.Callable<T> call) throws Exception {
        // Runs call on a new single-thread executor. get() blocks until it finishes and rethrows a
        // failure wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }
}

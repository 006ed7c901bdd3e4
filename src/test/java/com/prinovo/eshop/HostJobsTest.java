/*
 * Drives MainActivity's native jobs the way the page's JavaScript bridge or the toolbar starts
 * them, then feeds back what the other side would answer. The jobs are a QR scan from the album, a
 * file-input pick, the floating window, and WeChat mini-program and pay replies. Each test starts
 * the host server on port 18231 and a consented MainActivity whose first page has loaded. Answers
 * to the page come back as `javascript:fn("…")` URLs; `pageArg` waits for such a URL and unwraps
 * its string argument. Scan and WeChat helpers pop the started intent from the shadow activity, so
 * tests must take them in the order they were started.
 */
package com.prinovo.eshop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.prinovo.eshop.VideoSdkMeTest.idle;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorvario.common.ui.ActScan;
import com.lorvario.common.utils.ConfigHelper;
import com.lorvario.common.xeSetting;
import com.prinovo.eshop.service.FloatingService;
import com.prinovo.eshop.utils.FloatingWindowManager;
import com.prinovo.eshop.wxapi.WXEntryActivity;
import com.prinovo.eshop.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import hostserver.HostServer;

/** Scan, file input, floating window, WeChat (mini-program and pay answers): what the page or the toolbar starts in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HostJobsTest {
    /**
     * Local HTTP server on port 18231 that MainActivity reads its data and pages from; stopped
     * after each test so the next test can bind the port again.
     */
    private HostServer server;
    private MainActivity act;

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, so the activity's first requests find it
        // listening.
        server = HostServer.start(18231, HostServer.DEFAULT_DATA);
        // Marks the first run as done, which skips the consent dialog that MainActivityTest clicks
        // through, then reads the device info as the Application does at a start after consent.
        xeSetting.getInstance().setFirstRun();
        xeApp.getInstance().initDeviceInfo();
        // Camera and media-read permissions are granted up front, so the scan screen and the
        // pickers start without a permission prompt in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the web view reports a URL, so a later `javascript:` callback URL is not
        // mixed up with the home page still loading.
        MainActivityTest.awaitUrl(act);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * `PlatformGetBitmap` makes the scan screen decode the real PNG from `qrPng`; without it the
     * picture would be blank and no code would be found.
     */
    @Test
    @Config(shadows = PlatformGetBitmap.class)
    public void albumQrGoesToThePageOrFromTheToolbarInstallsItsBundle() throws Exception {
        // "77" is the page's own id for the request; it comes back unchanged as `ywid` in the
        // `appCallBackScan` payload.
        act.new WebAppInterface().startScan("77");
        scanFromAlbum(qrPng("hello-scan"));
        JSONObject cb = new JSONObject(pageArg("appCallBackScan"));
        assertEquals("scanResult", cb.getString("action"));
        assertEquals("hello-scan", cb.getString("data"));
        assertEquals("77", cb.getString("ywid"));

        // The toolbar's right button starts the same scan screen, but its result is treated as an
        // address to open rather than being handed to the page.
        act.findViewById(R.id.iv_bar_right).performClick();
        scanFromAlbum(qrPng("http://127.0.0.1:18231/web/shop/index.html#/home"));
        // A shop URL from the host server ends up served from the app's local asset origin under
        // `/local/shop/`, while the fragment `#/home` is kept.
        String url = awaitUrl("https://appassets.androidplatform.net/local/shop/");
        assertTrue(url, url.endsWith("/index.html#/home"));
    }

    /**
     * Each `onShowFileChooser` call must start exactly one picker; its answer goes to the callback
     * once, as a one-element Uri array, or as null when cancelled.
     */
    @Test
    public void fileInputGetsThePickedMediaOrNullWhenCancelled() throws Exception {
        // The Tencent `WebView` wraps a platform web view in this setup; the shadow of that inner
        // view holds the WebChromeClient that MainActivity installed.
        android.webkit.WebView engine = (android.webkit.WebView) web().getView();
        List<Object> answers = new ArrayList<>();
        Uri picked = Uri.parse("content://media/external/images/media/12");
        // First pass answers OK with `picked`, second pass cancels with no data. The expected
        // answers are therefore [picked] and then null.
        for (int resultCode : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            // `answers::add` stands in for the page's value callback; every call it receives
            // becomes one entry, so its size counts the answers.
            assertTrue(shadowOf(engine).getWebChromeClient().onShowFileChooser(engine, answers::add, chooser("image/*")));
            Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            assertEquals("image/*", pick.getType());
            // The Intent passed back must be the same one that was started, so the shadow can
            // route the result to the matching request code.
            shadowOf(act).receiveResult(pick, resultCode, resultCode == Activity.RESULT_OK ? new Intent().setData(picked) : null);
            idle();
        }
        // A video input opens the picker once, for videos.
        Uri video = Uri.parse("content://media/external/video/media/5");
        assertTrue(shadowOf(engine).getWebChromeClient().onShowFileChooser(engine, answers::add, chooser(".mp4")));
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals("video/*", pick.getType());
        // No second picker was started for the video input, for example an image picker beside the
        // video one.
        assertNull(shadowOf(act).getNextStartedActivityForResult());
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        idle();
        // Two image rounds plus one video round give exactly three answers, in the order the
        // pickers were answered.
        assertEquals(3, answers.size());
        assertArrayEquals(new Uri[]{picked}, (Uri[]) answers.get(0));
        assertNull(answers.get(1));
        assertArrayEquals(new Uri[]{video}, (Uri[]) answers.get(2));
    }

    /**
     * Opening goes through a started `FloatingService`, which the test has to build and run
     * itself, since Robolectric does not start services on its own.
     */
    @Test
    public void floatingWindowOpensForThePageAndCloses() throws Exception {
        // Reports the permission to draw over other apps as granted before the page asks for the
        // window.
        ShadowSettings.setCanDrawOverlays(true);
        act.new WebAppInterface().floatingWindow(true, "FW", "5");
        Intent service = shadowOf(act).getNextStartedService();
        assertEquals(FloatingService.class.getName(), service.getComponent().getClassName());
        // `startCommand(0, 1)` runs `onStartCommand` with no flags and start id 1; that is where
        // the service goes to the foreground and shows the window.
        FloatingService svc = Robolectric.buildService(FloatingService.class, service).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(svc).getLastForegroundNotification());
        assertTrue(FloatingWindowManager.getInstance(act).isShowing());
        // The callback name is "appCallBack" plus the page's second argument ("FW"), and the
        // payload echoes `true` and the id "5".
        JSONObject cb = new JSONObject(pageArg("appCallBackFW"));
        assertEquals("openFloatingWindow", cb.getString("action"));
        assertTrue(cb.getBoolean("data"));
        assertEquals("5", cb.getString("ywid"));

        // Closing runs directly, without the service round trip, and hides the shared window
        // manager's view at once.
        act.new WebAppInterface().floatingWindow(false, "FW", "5");
        assertFalse(FloatingWindowManager.getInstance(act).isShowing());
    }

    /**
     * Robolectric has no WeChat package installed, so every call below must end without starting
     * an activity or navigating the page.
     */
    @Test
    public void withoutWeChatEachCallTakesItsNotInstalledPath() throws Exception {
        MainActivity.WebAppInterface page = act.new WebAppInterface();
        assertFalse(page.isWeChatInstalled());
        assertFalse(page.isWeChatInstalled("Alipay"));
        String shown = web().getUrl();
        page.launchMiniProgram("wx0001", "gh_0001", "pages/index", "0", "MP", "3");
        // Even without WeChat, the pay request stores its app id in ConfigHelper, as the assertion
        // that follows shows.
        page.wechatPay("wx0002", "partner", "prepay", "nonce", "1700000000", "Sign=WXPay", "sign");
        assertEquals("wx0002", ConfigHelper.getInstance().getWxAppId());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        page.openWechat("weixin://dl/business/?t=abc");
        idle();
        // Nothing was started and the page stayed on the URL it showed before the three calls.
        assertNull(shadowOf(act).getNextStartedActivity());
        assertEquals(shown, web().getUrl());
    }

    @Test
    public void miniProgramAnswerFromWeChatReachesThePage() throws Exception {
        // The mini-program launch records what the later reply belongs to; "MP" becomes the suffix
        // of the callback name `appCallBackLaunchMiniProgramMP`.
        act.new WebAppInterface().launchMiniProgram("wx0001", "gh_0001", "pages/index", "0", "MP", "3");
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // `extMsg` is passed to the page verbatim, as the raw JSON text.
        resp.extMsg = "{\"orderId\":\"42\"}";
        answerFromWeChat(resp, "wx0001", WXEntryActivity.class);
        assertEquals("{\"orderId\":\"42\"}", pageArg("appCallBackLaunchMiniProgramMP"));
    }

    @Test
    public void weChatPayResultReachesThePage() throws Exception {
        // The pay call comes first, so `WXPayEntryActivity` has a pending pay to report on when
        // the reply arrives.
        act.new WebAppInterface().wechatPay("wx0002", "partner", "prepay", "nonce", "1700000000", "Sign=WXPay", "sign");
        PayResp resp = new PayResp();
        // -2 is carried into the page's JSON as `code` unchanged; the test does not look at what
        // it means.
        resp.errCode = -2;
        answerFromWeChat(resp, "wx0002", WXPayEntryActivity.class);
        assertEquals(-2, new JSONObject(pageArg("appCallBack")).getInt("code"));
    }

    /** WeChat's answer as it sends it: the response's bundle through the SDK's channel, to the entry that it addresses. */
    private void answerFromWeChat(BaseResp resp, String appId, Class<? extends Activity> entry) {
        // The response writes its own fields into the bundle, the same layout the SDK reads back
        // when the entry activity handles the intent.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key is put into the bundle along with the response fields before sending, as
        // WeChat's reply carries it.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = act.getPackageName();
        args.targetClassName = entry.getName();
        // The `appid` in the content must match the id the app registered for the request (wx0001
        // or wx0002 above).
        args.content = "weixin://sendresp?appid=" + appId;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(act, args));
        // `send` starts the entry activity through the context; the shadow records that intent
        // instead of launching it.
        Intent answer = shadowOf(act).getNextStartedActivity();
        assertEquals(entry.getName(), answer.getComponent().getClassName());
        // The entry has to be exported, because the real reply comes from another app's process.
        assertTrue(act.getPackageManager().resolveActivity(answer, 0).activityInfo.exported);
        // The entry activity handles the reply in its creation and finishes itself; the page
        // callback it triggers is checked by the caller.
        assertTrue(Robolectric.buildActivity(entry, answer).setup().get().isFinishing());
    }

    /** The scan screen that MainActivity started: its album button, a picked picture, its answer back. */
    private void scanFromAlbum(Uri png) throws Exception {
        // Takes the scan request that MainActivity started last; it must be an `ActScan` started
        // for a result.
        Intent scan = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(ActScan.class.getName(), scan.getComponent().getClassName());
        ActScan scanAct = Robolectric.buildActivity(ActScan.class, scan).setup().get();
        // The photo button opens an `ACTION_PICK` picker instead of the camera.
        scanAct.findViewById(com.lorvario.common.R.id.iv_photo).performClick();
        Intent pick = shadowOf(scanAct).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(scanAct).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(png));
        // Decoding finishes asynchronously; up to 100 idle rounds are allowed for the scan screen
        // to set its result and finish.
        for (int i = 0; i < 100 && !scanAct.isFinishing(); i++) idle();
        // If the scan failed, the latest toast text becomes the assertion message, so the reason
        // shows up in the report.
        assertEquals(ShadowToast.getTextOfLatestToast(), Activity.RESULT_OK, shadowOf(scanAct).getResultCode());
        // Hands the scan screen's result to MainActivity against the original scan intent,
        // completing the round trip.
        shadowOf(act).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanAct).getResultIntent());
    }

    /** Robolectric's MediaStore hands back a blank bitmap; this runs the platform's own getBitmap (decodes the picked file). */
    @Implements(MediaStore.Images.Media.class)
    public static class PlatformGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) {
            // `directlyOn` skips the shadow and runs the framework method, which opens the Uri
            // through the resolver and decodes it.
            return Shadow.directlyOn(MediaStore.Images.Media.class, "getBitmap",
                    ClassParameter.from(ContentResolver.class, cr), ClassParameter.from(Uri.class, url));
        }
    }

    /** What the page's <input type=file accept=...> hands the web view. */
    private static WebChromeClient.FileChooserParams chooser(String accept) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{accept}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    private static Uri qrPng(String text) throws Exception {
        // With 240 as both width and height, the matrix is scaled to fill the image, so every
        // pixel below reads exactly one matrix cell.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            // A set cell becomes black (0) and an unset cell white (0xFFFFFF), e.g. finder-pattern
            // corners come out black on a white margin.
            for (int y = 0; y < 240; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        }
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(img, "png", file);
        return Uri.fromFile(file);
    }

    /**
     * The app's Tencent `WebView` from the main layout; `getView()` on it gives the underlying
     * view the shadows work on.
     */
    private WebView web() {
        return act.findViewById(R.id.webView);
    }

    /**
     * Returns the first URL that starts with `prefix`, idling between checks for up to 200 rounds.
     * The error names the last URL seen, which helps when a different page loaded instead.
     */
    private String awaitUrl(String prefix) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            String url = web().getUrl();
            if (url != null && url.startsWith(prefix)) return url;
            idle();
        }
        throw new AssertionError("not loaded: " + prefix + ", last: " + web().getUrl());
    }

    /** The string that the page's callback fn was called with (javascript:fn("...")). */
    private String pageArg(String fn) throws Exception {
        // For fn "appCallBack" the URL is `javascript:appCallBack("…")`. The prefix is 11 + 11 + 1
        // = 23 = fn.length() + 12 characters, and the last character is the ")". `JSONTokener`
        // then reads the quoted literal back into the plain string, undoing the escaping.
        String url = awaitUrl("javascript:" + fn + "(");
        return (String) new JSONTokener(url.substring(fn.length() + 12, url.length() - 1)).nextValue();
    }
}

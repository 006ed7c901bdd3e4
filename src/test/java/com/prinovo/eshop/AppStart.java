package com.prinovo.eshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ex.videosdk.ui.BCHomeVideoActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.Permission;
import java.time.Duration;

import hostserver.HostServer;
import sdkserver.SdkServer;

/**
 * The start command's runner (build/start.sh; not part of the test run): starts the host server's
 * stand-in, opens the app as a user does (the Application, then MainActivity through its whole
 * start), answers the first-run consent with -Dstart.answer=agree|refuse, prints what the screen
 * shows and the URL the web view loaded, and saves a screenshot to target/screen.png. With
 * -Dstart.sdk=true the page then opens the video SDK (its server's stand-in started too), whose home
 * screen is printed and saved to target/screen-sdk.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        String answer = System.getProperty("start.answer", "agree");
        HostServer host = HostServer.start(18231, HostServer.DEFAULT_DATA);
        try {
            MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle(10);
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent != null && consent.isShowing()) {
                System.out.println("Dialog shows:");
                printTexts(consent.getWindow().getDecorView());
                save(consent.getWindow().getDecorView(), "target/screen-consent.png");
                if ("refuse".equals(answer)) {
                    refuse(consent);
                    return;
                }
                consent.findViewById(R.id.tv_right).performClick();
            }
            WebView web = act.findViewById(R.id.webView);
            for (int i = 0; i < 300 && web.getUrl() == null; i++) idle(50);
            System.out.println("Screen shows:");
            printTexts(act.getWindow().getDecorView());
            System.out.println("Web view loaded: " + web.getUrl());
            save(act.getWindow().getDecorView(), "target/screen.png");
            if (Boolean.getBoolean("start.sdk")) {
                openSdk(act);
            }
        } finally {
            host.stop();
        }
    }

    /**
     * What the page's watchShortDramas does, against the SDK server's stand-in (test app of its
     * data file), then the SDK's home screen that it starts.
     */
    private static void openSdk(MainActivity act) throws Exception {
        SdkServer.start(18232, SdkServer.DEFAULT_DATA);
        try {
            act.new WebAppInterface().watchShortDramas("test_app", "test_secret_0123456789", "user-1", "Nick", "");
            idle(100);
            Intent home = shadowOf(act).getNextStartedActivity();
            Activity sdk = Robolectric.buildActivity(BCHomeVideoActivity.class, home).setup().get();
            for (int i = 0; i < 60; i++) idle(100);
            System.out.println("The video SDK's home shows:");
            printTexts(sdk.getWindow().getDecorView());
            save(sdk.getWindow().getDecorView(), "target/screen-sdk.png");
        } finally {
            SdkServer.stop();
        }
    }

    /** "不同意" ends the app with System.exit(0); the runner only reports it. */
    @SuppressWarnings("removal")
    private static void refuse(Dialog consent) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            consent.findViewById(R.id.tv_left).performClick();
            System.out.println("The app did not end.");
        } catch (SecurityException e) {
            System.out.println("The app ended (" + e.getMessage() + ").");
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /** Lets the app's clock and the network run for a while. */
    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static void save(View view, String path) throws Exception {
        if (view.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(path);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}

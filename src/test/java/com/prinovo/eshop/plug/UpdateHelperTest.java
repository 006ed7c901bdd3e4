/*
 * Runs the app's update flow from config to installer. It fetches the home config from the local
 * HostServer through httpRequest and passes its downloadUrl to UpdateHelper.update. It then runs
 * the main looper until the app calls System.exit. A SecurityManager, installed only around that
 * loop and removed in finally, turns the exit into an Exit error so the test keeps running.
 * Afterwards it checks that the download dialog reached 100 and closed, and that the install
 * intent points at eshop_new.apk through the file provider with read permission. It also checks
 * that the saved zip holds exactly the entries listed under apk.files in the server's data file.
 */
package com.prinovo.eshop.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvario.common.bean.HomeConfigInfo;
import com.lorvario.common.bean.ResponseInfo;
import com.lorvario.common.utils.ConfigHelper;
import com.lorvario.common.utils.JsonHelper;
import com.lorvario.common.xeSetting;
import com.lt.bean.RequestResult;
import com.lt.listener.DataServiceListener;
import com.prinovo.eshop.R;
import com.prinovo.eshop.request.httpRequest;
import com.prinovo.eshop.ui.dialog.DialogFileDown;
import com.prinovo.eshop.xeApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import hostserver.HostServer;

/** The update package downloaded from the host server's stand-in and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {
    private HostServer server;

    /** Thrown instead of the app's System.exit, past its catch (Exception). */
    private static class Exit extends Error {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = HostServer.start(18231, HostServer.DEFAULT_DATA);
        xeSetting.getInstance().setFirstRun();
        xeApp.getInstance().initDeviceInfo();
        ConfigHelper.getInstance().setServerId(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void apkIsDownloadedAndHandedToInstaller() throws Exception {
        // The home config names the package; MainActivity.requestInstall passes on its downloadUrl.
        AtomicReference<RequestResult> reply = new AtomicReference<>();
        // The listener keeps the RequestResult from msg.obj; the loop below waits up to 200 × 50
        // ms, about 10 s, for it.
        DataServiceListener listener = msg -> reply.set((RequestResult) msg.obj);
        new httpRequest(listener).homeConfig(1);
        for (int i = 0; i < 200 && reply.get() == null; i++) {
            Thread.sleep(50);
        }
        // The reply is parsed twice: first as a ResponseInfo, then its data field as the
        // HomeConfigInfo.
        HomeConfigInfo config = JsonHelper.parseObject(
                JsonHelper.parseObject(reply.get().data, ResponseInfo.class).data, HomeConfigInfo.class);

        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // exit stays null until an Exit is caught, and the polling loop runs only while it is
        // null.
        Exit exit = null;
        // The app exits after starting the installer; the exit is stopped here.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            // The config's reviewVersionCode is passed as a string next to the download URL.
            new UpdateHelper(act).update(config.downloadUrl, String.valueOf(config.reviewVersionCode), null);
            for (int i = 0; i < 200 && exit == null; i++) {
                // Tasks posted to the main thread run inside idle() on this thread, so an exit
                // called from one surfaces here as Exit.
                try {
                    shadowOf(Looper.getMainLooper()).idle();
                } catch (Exit e) {
                    exit = e;
                }
                Thread.sleep(50);
            }
        } finally {
            // Removed in finally so the manager does not stay installed if update or the loop
            // throws.
            System.setSecurityManager(null);
        }
        // One more idle runs work that was still queued when the exit was caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(exit);
        assertEquals(0, exit.status);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogFileDown);
        assertFalse(dialog.isShowing());
        // A closed dialog whose progress bar reads 100 shows the download ran to the end and was
        // not stopped early.
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progressbar)).getProgress());

        Intent installer = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content://com.prinovo.eshop.fileprovider/download/eshop_new.apk", installer.getDataString());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file behind the URI is the package the stand-in built.
        JSONObject files = JSON.parseObject(new String(Files.readAllBytes(Paths.get(HostServer.DEFAULT_DATA)),
                StandardCharsets.UTF_8)).getJSONObject("apk").getJSONObject("files");
        File apk = new File(act.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "eshop_new.apk");
        int entries = 0;
        try (ZipFile zip = new ZipFile(apk)) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                try (InputStream in = zip.getInputStream(e)) {
                    // Each zip entry must match its listed text; the count check after the loop
                    // catches listed files that are missing from the zip.
                    assertEquals(files.getString(e.getName()), new String(readAll(in), StandardCharsets.UTF_8));
                }
                entries++;
            }
        }
        assertEquals(files.size(), entries);
    }

    /**
     * Reads to the end of the stream in 8 KB chunks; the caller's try-with-resources closes the
     * stream.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

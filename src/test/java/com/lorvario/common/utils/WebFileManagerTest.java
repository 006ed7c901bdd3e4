/*
 * Runs a WebFileManager against a local HostServer on port 18231, starting from the URL of a
 * bundle's index.html. The step callback starts the download once the namespace request has
 * finished. When the unzip step reports the DcWebManager, the callback stores it and hands it to
 * the test. The test then compares the manager's fields, every unzipped file and the stored
 * database row with the server's data file, and checks that the download dialog is closed.
 */
package com.lorvario.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvario.common.db.model.DcWebManager;
import com.lorvario.common.dialog.DialogFileDownload;
import com.lorvario.common.xeSetting;
import com.prinovo.eshop.plug.DbHelper;
import com.prinovo.eshop.xeApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import hostserver.HostServer;

/** A web bundle installed from the URL of its index.html on the host server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebFileManagerTest {
    private HostServer server;

    @Before
    public void setUp() throws Exception {
        // The port must match the host in the scanned URL below. Each test gets a fresh server,
        // which tearDown stops.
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
    public void scannedBundleIsDownloadedUnzippedAndStored() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // Shared between the callback and the polling loop; the first value set ends the wait.
        AtomicReference<Object> result = new AtomicReference<>();
        // A one-element array lets the lambda reach the manager that is assigned after the lambda
        // is created.
        WebFileManager[] mgr = new WebFileManager[1];
        // What MainActivity's cbWebMgr does: download once the namespace is known, keep the
        // unzipped bundle (loadLocalWeb stores it), show the error otherwise.
        mgr[0] = new WebFileManager((step, code, o) -> {
            if (code == WebFileManager.code_err) {
                result.set(mgr[0].getWebInfo().getLastErrMsg());
            } else if (step == WebFileManager.step_req_namespace) {
                // The download is posted to the main looper, which the loop below idles.
                act.runOnUiThread(() -> mgr[0].download(act));
            } else if (step == WebFileManager.step_unzip) {
                DbHelper.getInstance().saveNamespace((DcWebManager) o);
                result.set(o);
            }
        });
        String url = "http://127.0.0.1:18231/web/shop/index.html#/home";
        mgr[0].handleScanData(url);
        // Polls up to 200 times with 50 ms sleeps, about 10 s, idling the main looper each round
        // so that posted work runs.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs what was posted together with the result, such as closing the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(String.valueOf(result.get()), result.get() instanceof DcWebManager);
        DcWebManager manager = (DcWebManager) result.get();
        assertEquals("shop", manager.namespace);
        assertEquals("1.0.3", manager.version);
        assertEquals(url, manager.url);
        // params holds the fragment of the scanned URL.
        assertEquals("#/home", manager.params);
        assertEquals("http://127.0.0.1:18231/shop-api", JsonHelper.get(manager.settings, "baseUrl"));
        // Expected file contents come from the first bundle in the same data file the server
        // serves, keyed by file name relative to the bundle's directory.
        JSONObject files = JSON.parseObject(new String(Files.readAllBytes(Paths.get(HostServer.DEFAULT_DATA)),
                StandardCharsets.UTF_8)).getJSONArray("bundles").getJSONObject(0).getJSONObject("files");
        for (String name : files.keySet()) {
            File f = new File(manager.getFileDir(), name);
            assertEquals(files.getString(name), new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        // Queried on another thread; get() waits for the row.
        DcWebManager stored = Executors.newSingleThreadExecutor()
                .submit(() -> DbHelper.getInstance().getWebManagerDao().find("shop")).get();
        assertEquals("1.0.3", stored.version);
        assertEquals(manager.dirName, stored.dirName);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogFileDownload);
        // The download dialog was created and is no longer showing once the bundle is stored.
        assertFalse(dialog.isShowing());
    }
}

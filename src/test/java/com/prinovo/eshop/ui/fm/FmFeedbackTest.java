/*
 * Runs a local HostServer on port 18231 for each test and stops it afterwards. Before each test it
 * resets first-run state, initialises device info and sets server id 1. It then opens ActFm
 * hosting FmFeedback. An empty feedback field must give the hint text as a toast and keep the
 * activity open, even when a contact is filled in. Real text must finish the activity and show the
 * success toast.
 */
package com.prinovo.eshop.ui.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.lorvario.common.utils.ConfigHelper;
import com.lorvario.common.xeSetting;
import com.lt.app.DataHolder;
import com.prinovo.eshop.R;
import com.prinovo.eshop.xeApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hostserver.HostServer;

/** Feedback is sent to the host server's stand-in; empty text is refused. */
@RunWith(RobolectricTestRunner.class)
public class FmFeedbackTest {
    private HostServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server on a fixed port, and tearDown stops it so the port is
        // free for the next test.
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
    public void emptyTextIsRefusedAndSentTextFinishes() throws Exception {
        DataHolder.getInstance().setData(ActFm._key, FmFeedback.class);
        ActFm act = Robolectric.buildActivity(ActFm.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button submit = act.findViewById(R.id.bt_submit);
        EditText text = act.findViewById(R.id.et_feedback);
        assertEquals("请输入反馈内容", text.getHint().toString());

        submit.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Contact details alone are no feedback.
        ((EditText) act.findViewById(R.id.et_contact)).setText("user@example.com");
        // Clears the last toast, so the next assertion sees a toast raised by the second click and
        // not the one left over from the first.
        ShadowToast.reset();
        submit.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        text.setText("The page is slow");
        submit.performClick();
        // The reply arrives asynchronously, so the test polls up to 200 times with 50 ms sleeps
        // (about 10 s) until the activity finishes.
        for (int i = 0; i < 200 && !act.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(act.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}

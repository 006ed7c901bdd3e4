/*
 * Inflates layouts from the app and from the video SDK module and checks that each generated view
 * id matches the resource it names in the packaged resources. The app's `R.id` constants and the
 * library ids from aapt must therefore agree with what the merged APK resources contain.
 */
package com.prinovo.eshop;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.ex.videosdk.databinding.EvsLayoutEmptyBinding;
import com.prinovo.eshop.databinding.ActSettingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The given R.java ids and the ids aapt wrote both find their views in the packaged resources. */
@RunWith(RobolectricTestRunner.class)
public class PackagedResourcesTest {

    /**
     * The app theme is wrapped around the Application, so layouts that use theme attributes
     * inflate.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void givenRIdsNameTheirPackagedResources() {
        ActSettingBinding setting = ActSettingBinding.inflate(LayoutInflater.from(context));

        // The binding's view id must equal the fixed constant the app's `R` gives for
        // `tv_version`.
        assertEquals(0x7f0803fc, setting.tvVersion.getId());
        assertEquals("tv_version", context.getResources().getResourceEntryName(R.id.tv_version));
        assertEquals("act_setting", context.getResources().getResourceEntryName(R.layout.act_setting));
        assertEquals("top_bar",
                context.getResources().getResourceEntryName(com.lorvario.common.R.layout.top_bar));
    }

    @Test
    public void aaptIdsInflateTheVideoSdkLayouts() {
        EvsLayoutEmptyBinding empty = EvsLayoutEmptyBinding.inflate(LayoutInflater.from(context));

        // The SDK binding finds its views by the ids aapt assigned to the SDK's R class; equal ids
        // mean that binding and resources come from the same table.
        assertEquals(com.ex.videosdk.R.id.ll_empty, empty.llEmpty.getId());
        assertEquals("tvCallBackEmptyTry",
                context.getResources().getResourceEntryName(empty.tvCallBackEmptyTry.getId()));
    }
}

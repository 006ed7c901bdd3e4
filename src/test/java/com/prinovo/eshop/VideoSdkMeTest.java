package com.prinovo.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ex.videosdk.R;
import com.ex.videosdk.base.BCApplication;
import com.ex.videosdk.ui.BCHomeVideoActivity;
import com.ex.videosdk.ui.fragment.ChasingFragment;
import com.ex.videosdk.ui.me.BCMeFragment;
import com.ex.videosdk.ui.mylist.BCMyFavoriteAlbumListFragment;
import com.ex.videosdk.ui.mylist.BCPlayHistoryAlbumListFragment;
import com.lorvario.common.xeSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import event.EventCenter;
import hostserver.HostServer;
import sdkserver.SdkServer;

/** S10 the video SDK's Me tab: the user, favourites, history and preference, against the SDK server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoSdkMeTest {
    private HostServer host;
    private MainActivity act;
    private SdkServer.User user;

    @Before
    public void setUp() throws Exception {
        host = HostServer.start(18231, HostServer.DEFAULT_DATA);
        SdkServer.start(18232, SdkServer.DEFAULT_DATA);
        xeSetting.getInstance().setFirstRun();
        xeApp.getInstance().initDeviceInfo();
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        user = SdkServer.user("test_app", "user-1");
    }

    @After
    public void tearDown() {
        SdkServer.stop();
        host.stop();
    }

    @Test
    public void meShowsTheUserAndDeletesChosenFavourites() throws Exception {
        user.expireTime = System.currentTimeMillis() / 1000 + 30 * 86400;
        user.favorites.addAll(Arrays.asList(101, 102, 103));
        BCHomeVideoActivity home = openMe(2, true);
        View root = home.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("有效期至"));
        String shown = texts(root);
        assertTrue(shown, shown.contains("尊贵会员") && shown.contains("ID: " + user.userNo));
        click(root.findViewById(R.id.tvMyId));
        ClipboardManager cb = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.userNo, cb.getPrimaryClip().getItemAt(0).getText().toString());

        BCMyFavoriteAlbumListFragment favs = find(home.getSupportFragmentManager(), BCMyFavoriteAlbumListFragment.class);
        RecyclerView list = recycler(favs.getView());
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(texts(list).contains("逆袭人生"));
        click(root.findViewById(R.id.tvMyListEdit));
        click(list.findViewHolderForAdapterPosition(0).itemView);
        click(list.findViewHolderForAdapterPosition(2).itemView);
        click(favs.getView().findViewById(R.id.tvDelete));
        click(withText(dialog(), "确定"));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singleton(102), new HashSet<>(user.favorites));

        // The old-style home's first tab lists the favourites too.
        Intent oldStyle = new Intent(act, BCHomeVideoActivity.class).putExtra("isNewHome", false).putExtra("defaultSelectTab", 0);
        BCHomeVideoActivity old = Robolectric.buildActivity(BCHomeVideoActivity.class, oldStyle).setup().get();
        RecyclerView chasing = recycler(find(old.getSupportFragmentManager(), ChasingFragment.class).getView());
        waitFor(() -> chasing.getAdapter() != null && chasing.getAdapter().getItemCount() == 1);
    }

    @Test
    public void historyDeletesAndPreferenceIsStored() throws Exception {
        user.history.put(104, new JSONObject().fluentPut("episode_no", 2));
        user.history.put(105, new JSONObject().fluentPut("episode_no", 1));
        BCHomeVideoActivity home = openMe(2, true);
        View root = home.getWindow().getDecorView();
        BCMeFragment me = find(home.getSupportFragmentManager(), BCMeFragment.class);
        ((androidx.viewpager2.widget.ViewPager2) root.findViewById(R.id.myListViewPager)).setCurrentItem(1, false);
        idle();
        BCPlayHistoryAlbumListFragment history = find(me.getChildFragmentManager(), BCPlayHistoryAlbumListFragment.class);
        RecyclerView list = recycler(history.getView());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        click(root.findViewById(R.id.tvMyListEdit));
        click(list.findViewHolderForAdapterPosition(0).itemView);
        click(history.getView().findViewById(R.id.tvDelete));
        click(withText(dialog(), "确定"));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singleton(104), user.history.keySet());

        click(root.findViewById(R.id.tvMyListEditorConfirm));
        click(root.findViewById(R.id.llMeMenuPreferences));
        RecyclerView prefs = dialog().findViewById(R.id.rec_preferences);
        waitFor(() -> prefs.findViewHolderForAdapterPosition(2) != null);
        click(prefs.findViewHolderForAdapterPosition(2).itemView);
        click(dialog().findViewById(R.id.tv_save));
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, user.videoAttributeSex);
        assertEquals(2, EventCenter.getAppViewModel().getLiveDataUserInfo().getValue().getVideo_attribute_sex());
    }

    /** Signs in as the page's watchShortDramas does, then opens the SDK's home on the given tab. */
    private BCHomeVideoActivity openMe(int tab, boolean newHome) throws Exception {
        if (BCApplication.Companion.hasAppViewModel()) EventCenter.getAppViewModel().getLiveDataUserInfo().setValue(null);
        act.new WebAppInterface().watchShortDramas("test_app", "test_secret_0123456789", "user-1", "Nick", "");
        idle();
        Intent home = shadowOf(act).getNextStartedActivity();
        home.putExtra("defaultSelectTab", tab).putExtra("isNewHome", newHome);
        BCHomeVideoActivity a = Robolectric.buildActivity(BCHomeVideoActivity.class, home).setup().get();
        waitFor(() -> BCApplication.Companion.isLogin() && EventCenter.getAppViewModel().getLiveDataUserInfo().getValue() != null);
        return a;
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) view).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The SDK's clicks share one 500 ms guard (clickNoRepeat). */
    static void click(View v) throws InterruptedException {
        assertNotNull(v);
        Thread.sleep(550);
        v.performClick();
        idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) idle();
        assertTrue(done.getAsBoolean());
    }

    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The XPopup shown last (each is a Dialog). */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = withText(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }
}

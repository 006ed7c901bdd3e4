/*
 * Drives the video SDK's Me tab, its orders, settings, language switch and crash and slow-request
 * reports, plus BCVideoSDKApi, under Robolectric against a local HostServer and SdkServer. Tests
 * seed the SdkServer.User of test_app/user-1 directly, sign in and open the Me tab through openMe,
 * act through click and dialog, then check both the screen and that server-side record. The static
 * helpers at the end (idle, waitFor, texts, click, find, Listener, order, pickImage) are also used
 * by VideoSdkBrowseTest. Each wait is a bounded poll: idle advances the main looper 50 ms and
 * sleeps 50 ms so background threads run, and waitFor fails after 200 rounds.
 */
package com.prinovo.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.ex.videosdk.BCVideoSDK;
import com.ex.videosdk.BCVideoSDKApi;
import com.ex.videosdk.bean.BaseListBean;
import com.ex.videosdk.bean.PageListBean;
import com.ex.videosdk.bean.SDKConfig;
import com.ex.videosdk.bean.UserInfoBean;
import com.ex.videosdk.bean.VideoUnlockListItemBean;
import com.ex.videosdk.bean.order.CheckBean;
import com.ex.videosdk.bean.order.CreateBean;
import com.ex.videosdk.bean.order.GoodsListBean;
import com.ex.videosdk.bean.order.OrderListItemBean;
import com.ex.videosdk.service.listener.OnApiCallbackListener;
import com.ex.videosdk.ui.fragment.BCHtmlFragment;
import com.ex.videosdk.ui.me.BCFeedbackFragment;
import com.ex.videosdk.ui.me.BCOrderFragment;
import com.ex.videosdk.ui.me.BCSettingFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ex.videosdk.refresh.SmartRefreshLayoutEx;
import com.ex.videosdk.service.impl.AdContract.AdException;
import com.zjch.common.network.base.AppException;
import org.robolectric.shadows.ShadowActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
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
import androidx.viewpager2.widget.ViewPager2;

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

/** The video SDK's Me tab (user, favourites, history, preference; orders; settings; language;
 * reports) and BCVideoSDKApi, against the SDK server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoSdkMeTest {
    private HostServer host;
    private MainActivity act;
    /**
     * The server's record of the signed-in user; tests change it before opening the screens so the
     * server answers with that data.
     */
    private SdkServer.User user;

    @Before
    public void setUp() throws Exception {
        host = HostServer.start(18231, HostServer.DEFAULT_DATA);
        SdkServer.start(18232, SdkServer.DEFAULT_DATA);
        xeSetting.getInstance().setFirstRun();
        xeApp.getInstance().initDeviceInfo();
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Read after SdkServer.start, so it is the record of the server this test talks to.
        user = SdkServer.user("test_app", "user-1");
    }

    @After
    public void tearDown() {
        SdkServer.stop();
        host.stop();
    }

    @Test
    public void meShowsTheUserAndDeletesChosenFavourites() throws Exception {
        // Expiry in seconds: now plus 30 days, 30 x 86400 = 2,592,000 s, so the member label with
        // its end date shows.
        user.expireTime = System.currentTimeMillis() / 1000 + 30 * 86400;
        user.favorites.addAll(Arrays.asList(101, 102, 103));
        BCHomeVideoActivity home = openMe();
        View root = home.getWindow().getDecorView();
        // The expiry text appears only once the user info has arrived, so the rest of the checks
        // wait for it.
        waitFor(() -> texts(root).contains("有效期至"));
        String shown = texts(root);
        assertTrue(shown, shown.contains("尊贵会员") && shown.contains("ID: " + user.userNo));
        // Clicking the ID copies the user number to the clipboard, which the next lines read back.
        click(root.findViewById(R.id.tvMyId));
        ClipboardManager cb = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.userNo, cb.getPrimaryClip().getItemAt(0).getText().toString());

        BCMyFavoriteAlbumListFragment favs = find(home.getSupportFragmentManager(), BCMyFavoriteAlbumListFragment.class);
        RecyclerView list = recycler(favs.getView());
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(texts(list).contains("逆袭人生"));
        click(root.findViewById(R.id.tvMyListEdit));
        // In edit mode a row click selects it; rows 0 and 2 are chosen, so of 101, 102 and 103
        // only 102 is left after the delete.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        click(list.findViewHolderForAdapterPosition(2).itemView);
        click(favs.getView().findViewById(R.id.tvDelete));
        click(withText(dialog(), "确定"));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A HashSet makes the check independent of the order the server keeps.
        assertEquals(Collections.singleton(102), new HashSet<>(user.favorites));

        // The old-style home's first tab lists the favourites too.
        Intent oldStyle = new Intent(act, BCHomeVideoActivity.class).putExtra("isNewHome", false).putExtra("defaultSelectTab", 0);
        BCHomeVideoActivity old = Robolectric.buildActivity(BCHomeVideoActivity.class, oldStyle).setup().get();
        RecyclerView chasing = recycler(find(old.getSupportFragmentManager(), ChasingFragment.class).getView());
        waitFor(() -> chasing.getAdapter() != null && chasing.getAdapter().getItemCount() == 1);
    }

    @Test
    public void historyDeletesAndPreferenceIsStored() throws Exception {
        // Two plays are seeded, with the episode each stopped at.
        user.history.put(104, new JSONObject().fluentPut("episode_no", 2));
        user.history.put(105, new JSONObject().fluentPut("episode_no", 1));
        BCHomeVideoActivity home = openMe();
        View root = home.getWindow().getDecorView();
        BCMeFragment me = find(home.getSupportFragmentManager(), BCMeFragment.class);
        ((ViewPager2) root.findViewById(R.id.myListViewPager)).setCurrentItem(1, false);
        idle();
        BCPlayHistoryAlbumListFragment history = find(me.getChildFragmentManager(), BCPlayHistoryAlbumListFragment.class);
        RecyclerView list = recycler(history.getView());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        click(root.findViewById(R.id.tvMyListEdit));
        click(list.findViewHolderForAdapterPosition(0).itemView);
        click(history.getView().findViewById(R.id.tvDelete));
        click(withText(dialog(), "确定"));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Deleting row 0 leaves 104, so 105 was listed first.
        assertEquals(Collections.singleton(104), user.history.keySet());

        // Edit mode is left before the preferences menu is opened.
        click(root.findViewById(R.id.tvMyListEditorConfirm));
        click(root.findViewById(R.id.llMeMenuPreferences));
        RecyclerView prefs = dialog().findViewById(R.id.rec_preferences);
        waitFor(() -> prefs.findViewHolderForAdapterPosition(2) != null);
        // Choosing row 2 and saving stores 2 both on the server and in the app's user info.
        click(prefs.findViewHolderForAdapterPosition(2).itemView);
        click(dialog().findViewById(R.id.tv_save));
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, user.videoAttributeSex);
        assertEquals(2, EventCenter.getAppViewModel().getLiveDataUserInfo().getValue().getVideo_attribute_sex());
    }

    @Test
    public void ordersArePagedAndSplitByState() throws Exception {
        // Order expiry times are in seconds, like the server's.
        long now = System.currentTimeMillis() / 1000;
        // 16 paid orders expiring in a day plus one with pay state 0 and no expiry: 17 in all,
        // which arrive as 15 and then 2 more.
        for (int i = 1; i <= 16; i++) user.orders.add(order("P" + i, 1, now + 86400));
        user.orders.add(order("U1", 0, 0));
        BCHomeVideoActivity home = openMe();
        click(home.findViewById(R.id.llMeMenuOrders));
        BCOrderFragment orders = find(home.getSupportFragmentManager(), BCOrderFragment.class);
        // "f0" is the tag ViewPager2's FragmentStateAdapter gives the page at position 0, here the
        // list of all orders.
        View all = orders.getChildFragmentManager().findFragmentByTag("f0").getView();
        RecyclerView list = all.findViewById(R.id.rec_base);
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        ((SmartRefreshLayoutEx) all.findViewById(R.id.refresh_base)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 17);

        ((TabLayout) orders.getView().findViewById(R.id.order_tab_layout)).getTabAt(2).select();
        idle();
        RecyclerView invalid = orders.getChildFragmentManager().findFragmentByTag("f2").getView().findViewById(R.id.rec_base);
        waitFor(() -> invalid.getAdapter().getItemCount() == 1);
        String shown = texts(invalid);
        assertTrue(shown, shown.contains("订单号：U1") && shown.contains("已失效"));
    }

    @Test
    public void settingsChangeNameAndAvatarShowAgreementAndSendFeedback() throws Exception {
        BCHomeVideoActivity home = openMe();
        RecyclerView items = settings(home);
        // Row 0 opens the nickname sheet; the new name is checked in the app's user info and on
        // the server.
        click(items.findViewHolderForAdapterPosition(0).itemView);
        ((EditText) dialog().findViewById(R.id.et_nickname)).setText("小明");
        click(dialog().findViewById(R.id.tv_save));
        waitFor(() -> "小明".equals(EventCenter.getAppViewModel().getLiveDataUserInfo().getValue().getNickname()));
        assertEquals("小明", user.nickname);

        // Avatar from the album, then from the camera through the SDK's FileProvider.
        click(items.findViewHolderForAdapterPosition(1).itemView);
        click(dialog().findViewById(R.id.tv_photo));
        pickImage(home);
        waitFor(() -> user.avatar.contains("/upload/"));
        String fromAlbum = user.avatar;
        // Camera permission is granted before the second attempt so the sheet starts the camera
        // intent instead of asking.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(items.findViewHolderForAdapterPosition(1).itemView);
        click(dialog().findViewById(R.id.tv_camera));
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        // The camera gets an output URI from the SDK's FileProvider, whose authority is checked.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.prinovo.eshop.videosdk.fileprovider", out.getAuthority());
        // The camera writes the photo where the provider's cache/avatar path maps the URI.
        try (OutputStream os = new FileOutputStream(new File(home.getCacheDir(), "avatar/" + out.getLastPathSegment()))) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // The result carries no data because the photo is already at the output URI.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The new avatar must differ from the album one, so this proves a second upload happened.
        waitFor(() -> user.avatar.contains("/upload/") && !user.avatar.equals(fromAlbum));
        waitFor(() -> user.avatar.equals(EventCenter.getAppViewModel().getLiveDataUserInfo().getValue().getAvatar()));

        // Row 2 opens the agreement page; back pops it before the next row is clicked.
        click(items.findViewHolderForAdapterPosition(2).itemView);
        BCHtmlFragment agreement = find(home.getSupportFragmentManager(), BCHtmlFragment.class);
        assertTrue(texts(agreement.getView()).contains("会员协议"));
        home.getOnBackPressedDispatcher().onBackPressed();
        idle();

        // Row 4 opens feedback; no type is picked here, so the question_type sent is the form's
        // default.
        click(items.findViewHolderForAdapterPosition(4).itemView);
        View feedback = find(home.getSupportFragmentManager(), BCFeedbackFragment.class).getView();
        click(feedback.findViewById(R.id.fl_add_image));
        pickImage(home);
        ((EditText) feedback.findViewById(R.id.et_suggestion)).setText("卡顿");
        click(feedback.findViewById(R.id.btn_submit));
        waitFor(() -> SdkServer.feedback().size() == 1);
        JSONObject sent = SdkServer.feedback().get(0);
        assertEquals("频繁卡顿/缓冲", sent.getString("question_type"));
        assertEquals("卡顿", sent.getString("suggestion"));
        assertTrue(sent.toString(), sent.getJSONArray("images").getString(0).contains("/upload/"));
    }

    @Test
    public void avatarSheetControlsShowAnImageOrAWord() throws Exception {
        click(settings(openMe()).findViewHolderForAdapterPosition(1).itemView);
        ImageView close = dialog().findViewById(R.id.iv_close);
        // The close control must have a drawable and a laid-out size, not just exist.
        assertNotNull(close.getDrawable());
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
        assertEquals("拍照", ((TextView) dialog().findViewById(R.id.tv_camera)).getText().toString());
        assertEquals("从相册选择", ((TextView) dialog().findViewById(R.id.tv_photo)).getText().toString());
    }

    @Test
    public void feedbackIsSentWithTheTypePicked() throws Exception {
        BCHomeVideoActivity home = openMe();
        click(settings(home).findViewHolderForAdapterPosition(4).itemView);
        View feedback = find(home.getSupportFragmentManager(), BCFeedbackFragment.class).getView();
        // Picking the content option unchecks the play option and sends type 2 with its own
        // question_type.
        click(feedback.findViewById(R.id.rb_content_issue));
        assertFalse(((RadioButton) feedback.findViewById(R.id.rb_play_issue)).isChecked());
        click(feedback.findViewById(R.id.btn_submit));
        waitFor(() -> SdkServer.feedback().size() == 1);
        assertEquals(2, SdkServer.feedback().get(0).getIntValue("type"));
        assertEquals("剧集错误", SdkServer.feedback().get(0).getString("question_type"));
    }

    @Test
    public void languageSwitchesTheSdkStringsAndTheServersReplies() throws Exception {
        try {
            // Set before openMe so the screens are built in English; the finally block returns to
            // language 1 so later tests are not affected.
            BCVideoSDK.Companion.getInstance().setLanguage(2);
            BCHomeVideoActivity home = openMe();
            waitFor(() -> texts(home.getWindow().getDecorView()).contains("Become a member"));
            assertTrue(texts(home.getWindow().getDecorView()).contains("Following"));
            // The server answers in the language-type's language: an empty name is refused.
            RecyclerView items = settings(home);
            click(items.findViewHolderForAdapterPosition(0).itemView);
            // Saving without entering a name gets the server's English refusal, and the stored
            // nickname keeps its default built from the user number.
            click(dialog().findViewById(R.id.tv_save));
            waitFor(() -> "Nickname can't be empty".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("用户" + user.userNo, user.nickname);

            // Language 8 is checked through the Me tab's member text only.
            BCVideoSDK.Companion.getInstance().setLanguage(8);
            BCHomeVideoActivity vi = openMe();
            waitFor(() -> texts(vi.getWindow().getDecorView()).contains("Mở thành viên"));
        } finally {
            BCVideoSDK.Companion.getInstance().setLanguage(1);
        }
    }

    @Test
    public void sdkCrashesAndSlowRequestsAreReported() throws Exception {
        BCHomeVideoActivity home = openMe();
        // jumpHomeVideoActivity is called off the main thread; the report's stack must name
        // BCVideoSDK.
        Thread crash = new Thread(() -> {
            try {
                BCVideoSDK.Companion.getInstance().jumpHomeVideoActivity(home, 3);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        crash.start();
        // Waits at most 10 s for the thread; the crash report is then awaited on the server.
        crash.join(10000);
        waitFor(() -> SdkServer.reports().stream().anyMatch(r -> "crash".equals(r.getString("type"))));
        JSONObject crashReport = SdkServer.reports().stream().filter(r -> "crash".equals(r.getString("type"))).findFirst().get();
        assertTrue(crashReport.getString("stack"), crashReport.getString("stack").contains("com.ex.videosdk.BCVideoSDK"));

        // Every request counts as slow once api_slow_threshold is 0; the reports themselves are not reported.
        EventCenter.getAppViewModel().getConfig().setValue(new Gson().fromJson("{\"api_slow_threshold\":0}", SDKConfig.class));
        BCVideoSDKApi.Companion.getInstance().getUserInfo(new Listener<>());
        waitFor(() -> SdkServer.reports().stream().anyMatch(r -> "request".equals(r.getString("type"))));
        JSONObject slow = SdkServer.reports().stream().filter(r -> "request".equals(r.getString("type"))).findFirst().get();
        assertEquals("/bcsdk/api/sdk/app/user/info", slow.getJSONObject("detail").getString("path"));
        assertEquals("SlowRequest", slow.getJSONObject("detail").getString("errorCode"));
        assertEquals("user-1", slow.getString("user_id"));
        // No report concerns the report endpoint itself, so reporting does not feed itself.
        assertTrue(SdkServer.reports().stream().noneMatch(r -> r.toString().contains("app/report")));
    }

    @Test
    public void sdkApiRefusesWithoutUserAndAnswersAfterSignIn() throws Exception {
        BCVideoSDK sdk = BCVideoSDK.Companion.getInstance();
        // Set up with an empty secret and user, so getUserInfo throws AdException right away, and
        // fail() catches the case where it does not.
        sdk.initVideoSDK(xeApp.getInstance(), "test_app", "", 0L, "");
        try {
            BCVideoSDKApi.Companion.getInstance().getUserInfo(new Listener<>());
            fail();
        } catch (AdException expected) {
        }
        user.favorites.add(105);
        user.history.put(106, new JSONObject().fluentPut("episode_no", 3));
        // Two unlocked episodes of 107, 3 and 4, are given back as the highest, "4".
        user.unlocked.addAll(Arrays.asList("107/3", "107/4"));
        user.orders.add(order("P1", 1, 0));
        openMe();
        BCVideoSDKApi api = BCVideoSDKApi.Companion.getInstance();
        Listener<UserInfoBean> info = new Listener<>();
        Listener<SDKConfig> config = new Listener<>();
        Listener<PageListBean<BaseListBean.BaseVideoBean>> favs = new Listener<>();
        Listener<PageListBean<BaseListBean.BaseVideoBean>> history = new Listener<>();
        Listener<PageListBean<VideoUnlockListItemBean>> unlocks = new Listener<>();
        Listener<PageListBean<OrderListItemBean>> orders = new Listener<>();
        api.getUserInfo(info);
        api.getSDKConfig(config);
        api.getFavoriteList(1, favs);
        api.getVideoHistoryList(1, history);
        api.getVideoUnlockList(1, unlocks);
        api.getOrderList(1, orders);
        waitFor(() -> info.data != null && config.data != null && favs.data != null && history.data != null
                && unlocks.data != null && orders.data != null);
        assertEquals(user.userNo, info.data.getUser_no());
        // 1000 is the server's default threshold, the one the slow-request test lowers to 0.
        assertEquals(1000, config.data.getApi_slow_threshold());
        assertEquals(105, favs.data.getList().get(0).getVideo_id());
        assertEquals(106, history.data.getList().get(0).getVideo_id());
        assertEquals("4", unlocks.data.getList().get(0).getMax_unlock_episode_no());
        assertEquals(1, orders.data.getList().get(0).getPay_state());

        Listener<java.util.List<GoodsListBean>> goods = new Listener<>();
        Listener<CreateBean> created = new Listener<>();
        Listener<CheckBean> check = new Listener<>();
        api.getAppGoodsList(goods);
        api.createOrder(1, created);
        waitFor(() -> goods.data != null && created.data != null);
        assertEquals("VIP月卡", goods.data.get(0).getGoods_title());
        // The order number comes from createOrder's answer, so check runs only after create has
        // answered; a new order has pay state 0.
        api.checkOrder(created.data.getOrder_no(), check);
        waitFor(() -> check.data != null);
        assertEquals(0, check.data.getPay_state());
    }

    /** An OnApiCallbackListener that keeps the answer. */
    static class Listener<T> implements OnApiCallbackListener<T> {
        /**
         * volatile because the callbacks may run on another thread while waitFor reads the fields
         * on the test thread.
         */
        volatile T data;
        volatile AppException error;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onError(AppException e) {
            error = e;
        }
    }

    /**
     * Only number, pay state and expiry vary; the other fields are fixed.
     */
    static JSONObject order(String no, int payState, long expire) {
        return new JSONObject().fluentPut("order_no", no).fluentPut("goods_name", "月卡").fluentPut("paid_fee", "30.00")
                .fluentPut("pay_state", payState).fluentPut("pay_time", "2026-12-01 10:00:00").fluentPut("expire_time", expire);
    }

    /** Answers the album picker the screen started with a 1200x900 JPEG. */
    static void pickImage(Activity a) throws Exception {
        // Fails if the screen started no activity for a result, before any image is written.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(pick);
        File image = File.createTempFile("pick", ".jpg");
        try (OutputStream os = new FileOutputStream(image)) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // The answer is a file URI to a temporary 1200x900 JPEG.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
    }

    /** Signs in as the page's watchShortDramas does, then opens the SDK's home on its Me tab. */
    private BCHomeVideoActivity openMe() throws Exception {
        // Clearing the user info first makes the waitFor below wait for this sign-in's answer and
        // not a value from before.
        if (BCApplication.Companion.hasAppViewModel()) EventCenter.getAppViewModel().getLiveDataUserInfo().setValue(null);
        act.new WebAppInterface().watchShortDramas("test_app", "test_secret_0123456789", "user-1", "Nick", "");
        idle();
        Intent home = shadowOf(act).getNextStartedActivity();
        // Tab 2 is the Me tab.
        home.putExtra("defaultSelectTab", 2);
        BCHomeVideoActivity a = Robolectric.buildActivity(BCHomeVideoActivity.class, home).setup().get();
        waitFor(() -> BCApplication.Companion.isLogin() && EventCenter.getAppViewModel().getLiveDataUserInfo().getValue() != null);
        return a;
    }

    /** Opens the Me tab's settings and waits for its entries. */
    private static RecyclerView settings(BCHomeVideoActivity home) throws Exception {
        click(home.findViewById(R.id.ivMeSetting));
        RecyclerView items = find(home.getSupportFragmentManager(), BCSettingFragment.class).getView().findViewById(R.id.rec_setting);
        // Waiting for position 4 means all five entries, 0 to 4, are bound before a test clicks
        // one by position.
        waitFor(() -> items.findViewHolderForAdapterPosition(4) != null);
        return items;
    }

    /**
     * Searches depth-first through each fragment's child managers and returns the first instance
     * of the type, or null.
     */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Returns the first RecyclerView in depth-first order, or null.
     */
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
        // 550 ms clears the 500 ms guard before each click; performClick's result is not checked
        // here.
        Thread.sleep(550);
        v.performClick();
        idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds, about 20 s of real time; the final assertTrue evaluates the
        // condition once more.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) idle();
        assertTrue(done.getAsBoolean());
    }

    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // Each TextView's text ends with '|', in depth-first order, so the settings list reads
        // "Nickname|Avatar|...|Feedback|" with a trailing bar.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The XPopup shown last (each is a Dialog). */
    static View dialog() {
        // Whichever dialog is the latest when called, so it is called again after each click that
        // opens a new one.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static View withText(View view, String text) {
        // Unlike the browsing test's find, no isShown check is made: the first match in tree order
        // is returned, shown or not.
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
        // idleFor moves Robolectric's looper clock 50 ms and runs what is due; the real sleep
        // gives network threads time to answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }

    @Test
    public void settingsEntriesReadInEnglish() throws Exception {
        try {
            BCVideoSDK.Companion.getInstance().setLanguage(2);
            // The five settings entries in English, in order, joined by texts' separator.
            assertEquals("Nickname|Avatar|User Agreement|Payment Agreement|Feedback|", texts(settings(openMe())));
        } finally {
            BCVideoSDK.Companion.getInstance().setLanguage(1);
        }
    }
}

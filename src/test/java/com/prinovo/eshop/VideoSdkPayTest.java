package com.prinovo.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.prinovo.eshop.VideoSdkMeTest.idle;
import static com.prinovo.eshop.VideoSdkMeTest.texts;
import static com.prinovo.eshop.VideoSdkMeTest.withText;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ex.videosdk.BCVideoSDK;
import com.ex.videosdk.R;
import com.ex.videosdk.base.BCApplication;
import com.ex.videosdk.bean.order.GoodsListBean;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.bean.VideoDetailBean;
import com.ex.videosdk.service.listener.open.OnCustomAdvInitListener;
import com.ex.videosdk.service.listener.open.OnCustomAdvListener;
import com.ex.videosdk.service.listener.open.OnCustomBannerAdvListener;
import com.ex.videosdk.service.listener.open.OnCustomFullScreenVideoAdvListener;
import com.ex.videosdk.service.listener.open.OnCustomNativeExpressAdvListener;
import com.ex.videosdk.service.listener.open.OnCustomRewardVideoAdvListener;
import com.ex.videosdk.service.listener.open.OnRewardVideoAdvListener;
import com.ex.videosdk.ui.fragment.AdvFragment;
import com.ex.videosdk.ui.fragment.VideoDetailFragment;
import com.alibaba.fastjson.JSONObject;
import androidx.fragment.app.Fragment;
import com.ex.videosdk.ui.BCHomeVideoActivity;
import com.ex.videosdk.ui.activity.VideoDetailListNewActivity;
import com.ex.videosdk.domain.qce.open.VideoDetailParams;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvario.common.xeSetting;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import event.EventCenter;
import hostserver.HostServer;
import sdkserver.SdkServer;

/** Unlock by a rewarded ad or a paid order, VIP purchase, ads: through the SDK's public calls against its server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoSdkPayTest {
    private HostServer host;
    private BCHomeVideoActivity home;

    @Before
    public void setUp() throws Exception {
        host = HostServer.start(18231, HostServer.DEFAULT_DATA);
        SdkServer.start(18232, SdkServer.DEFAULT_DATA);
        xeSetting.getInstance().setFirstRun();
        xeApp.getInstance().initDeviceInfo();
        // Earlier tests of this JVM leave the SDK's static sign-in; wait for this server's token.
        String oldToken = BCApplication.Companion.hasAppViewModel() ? EventCenter.getAppViewModel().getToken().getValue() : null;
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        act.new WebAppInterface().watchShortDramas("test_app", "test_secret_0123456789", "user-1", "Nick", "");
        idle();
        Intent intent = shadowOf(act).getNextStartedActivity();
        home = Robolectric.buildActivity(BCHomeVideoActivity.class, intent).setup().get();
        waitFor(() -> {
            String token = EventCenter.getAppViewModel().getToken().getValue();
            return token == null || token.isEmpty() || token.equals(oldToken) ? null : token;
        });
        waitFor(() -> EventCenter.getAppViewModel().getConfig().getValue());
        // A purchase of an earlier test leaves the static user type VIP; this server's user is not.
        EventCenter.getAppViewModel().getUserType().setValue(0);
    }

    @After
    public void tearDown() {
        SdkServer.stop();
        host.stop();
    }

    /** The goods sheet, an order paid through Alipay stays unpaid; one through WeChat that the provider marks paid makes the user VIP. */
    @Test
    public void vipPurchaseOpensThePaymentAppAndOnlyAPaidOrderMakesVip() throws Exception {
        List<Integer> sources = new ArrayList<>();
        BCVideoSDK.Companion.getInstance().setGoodsListener(new BCVideoSDK.BCStoreGoodsListener() {
            public boolean useCustomGoodsUI() { return false; }
            public void showCustomGoodsUI(Activity a, List<GoodsListBean> l, kotlin.jvm.functions.Function1<? super GoodsListBean, kotlin.Unit> s, kotlin.jvm.functions.Function0<kotlin.Unit> d) { }
            public List<GoodsListBean> storeGoodsHandler(int source, List<GoodsListBean> goods) {
                sources.add(source);
                return goods;
            }
        });
        BCVideoSDK.Companion.getInstance().setPaymentCallback((orderNo, goods, activity) -> { });
        List<Boolean> results = new ArrayList<>();
        BCVideoSDK.Companion.getInstance().showInAppPurchase(home, null, null, r -> {
            results.add(r);
            return kotlin.Unit.INSTANCE;
        });
        View confirm = waitFor(() -> findInDialogs(R.id.tvPaymentConfirm));
        assertEquals("[1]", sources.toString());

        // Alipay (the default): create_pay's URI is opened; the order stays unpaid.
        click(confirm);
        click(waitFor(() -> findInDialogs(R.id.btnSelect)));
        Intent alipay = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertTrue(alipay.getDataString(), alipay.getDataString().startsWith("alipays://platformapi/startapp?"));
        confirmDialog("请确认支付是否已完成");
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        SdkServer.User user = SdkServer.user("test_app", "user-1");
        assertEquals(1, user.orders.size());
        assertEquals("VIP月卡", user.orders.get(0).getString("goods_title"));
        assertEquals(0, user.expireTime);
        assertTrue(results.isEmpty());

        // WeChat: the mini-program link carries the order; the provider marks it paid.
        click(confirm);
        View wechat = waitFor(() -> findInDialogs(R.id.paymentMethodWechat));
        wechat.performClick();
        click(waitFor(() -> findInDialogs(R.id.btnSelect)));
        Intent link = waitFor(() -> shadowOf(home).getNextStartedActivity());
        String orderNo = user.orders.get(1).getString("order_no");
        assertEquals("weixin://dl/business/?appid=YOUR_WECHAT_APP_ID&path=pages/pay/index&query=order_no%3D" + orderNo, link.getDataString());
        assertTrue(SdkServer.markOrderPaid(orderNo));
        confirmDialog("请确认支付是否已完成");
        waitFor(() -> results.isEmpty() ? null : true);
        assertEquals("[true]", results.toString());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        EventCenter.getAppViewModel().getUserInfo();
        waitFor(() -> BCApplication.Companion.isVip() ? true : null);
    }

    /**
     * Host's call: neither the stand-in nor the host's own ad fills: nothing unlocks. A
     * watched CSJ ad, then one of the host's OnCustomAdvListener, each unlock the next locked
     * episode on the server; a failed check after a watched ad is an error.
     */
    @Test
    public void hostRewardVideoUnlocksOnlyWhenAnAdWasWatched() throws Exception {
        List<String> events = new ArrayList<>();
        boolean[] serverDownAtReward = {false};
        OnRewardVideoAdvListener listener = new OnRewardVideoAdvListener() {
            public void onExposure(int ecpm) { events.add("exposure " + ecpm); }
            public void onShow() { events.add("show"); }
            public void onError(Error error) { events.add("error"); }
            public void onReward(Map<String, String> r, int result) {
                events.add("reward");
                if (serverDownAtReward[0]) SdkServer.stop();
            }
            public void onClose(int millis) { events.add("close"); }
            public void onUnlock(List<String> episodes) { events.add("unlock " + episodes); }
        };
        BCVideoSDK.Companion.getInstance().setCustomAdvListener(new HostAds());
        SdkServer.User user = SdkServer.user("test_app", "user-1");
        assertTrue(BCVideoSDK.Companion.getInstance().startRewardVideo(home, 101, "", listener));
        waitFor(() -> events.isEmpty() ? null : true);
        assertEquals("[error]", events.toString());
        assertTrue(user.unlocked.isEmpty());

        events.clear();
        TTAdNative.fillNextLoad("2.5");
        assertTrue(BCVideoSDK.Companion.getInstance().startRewardVideo(home, 101, "", listener));
        waitFor(() -> events.contains("unlock [3]") ? true : null);
        assertEquals("[show, exposure 2500000, reward, close, unlock [3]]", events.toString());

        events.clear();
        hostFill = "host-reward-001";
        assertTrue(BCVideoSDK.Companion.getInstance().startRewardVideo(home, 101, "", listener));
        waitFor(() -> events.contains("unlock [4]") ? true : null);
        assertEquals("[show, exposure 3000000, reward, close, unlock [4]]", events.toString());
        assertNull(hostFill);
        assertEquals("[101/3, 101/4]", new java.util.TreeSet<>(user.unlocked).toString());

        // A config with no reward ad type reaches the listener as an error.
        JSONObject config = SdkServer.config();
        Object types = config.get("motivation_ad_type");
        config.put("motivation_ad_type", new com.alibaba.fastjson.JSONArray());
        EventCenter.getAppViewModel().getSDKConfig(null, null);
        waitFor(() -> EventCenter.getAppViewModel().getConfig().getValue().getMotivation_ad_type().isEmpty() ? true : null);
        try {
            events.clear();
            assertTrue(BCVideoSDK.Companion.getInstance().startRewardVideo(home, 101, "", listener));
            waitFor(() -> events.isEmpty() ? null : true);
            assertEquals("[error]", events.toString());
        } finally {
            config.put("motivation_ad_type", types);
            EventCenter.getAppViewModel().getSDKConfig(null, null);
            waitFor(() -> EventCenter.getAppViewModel().getConfig().getValue().getMotivation_ad_type().isEmpty() ? null : true);
        }

        // A watched ad whose task check then fails reaches the listener as an error.
        events.clear();
        hostFill = "host-reward-001";
        serverDownAtReward[0] = true;
        assertTrue(BCVideoSDK.Companion.getInstance().startRewardVideo(home, 102, "", listener));
        waitFor(() -> events.size() > 4 ? true : null);
        assertEquals("[show, exposure 3000000, reward, close, error]", events.toString());
    }

    /** Mask: a locked episode in the detail plays its preview, then the mask; its ad button unlocks only after a watched ad. */
    @Test
    public void lockedEpisodeShowsTheMaskAndOnlyAWatchedAdUnlocksIt() throws Exception {
        VideoDetailFragment page = lockedEpisode(openDetail(102, 4), "4");
        Fragment mask = page.getChildFragmentManager().findFragmentById(R.id.videoAdvMask);
        View adButton = mask.getView().findViewById(R.id.btnVideoAdvTipButton);
        assertEquals(View.VISIBLE, adButton.getVisibility());

        click(adButton);
        waitFor(() -> ShadowToast.getTextOfLatestToast());
        assertTrue(SdkServer.user("test_app", "user-1").unlocked.isEmpty());
        assertEquals(1, page.getVideoDetail().is_lock());

        TTAdNative.fillNextLoad("1.2");
        click(adButton);
        waitFor(() -> page.getChildFragmentManager().findFragmentById(R.id.videoAdvMask) == null ? true : null);
        assertEquals(0, page.getVideoDetail().is_lock());
        assertEquals("[102/4]", SdkServer.user("test_app", "user-1").unlocked.toString());
        waitFor(() -> page.getViewBinding().playerDetail.isPlaying() ? true : null);
    }

    /**
     * Mask, pay: the pay button sells goods for the episode to the host's PaymentListener; the
     * host's report of an unpaid order leaves it locked, of a paid one unlocks it and it plays.
     */
    @Test
    public void maskPaymentUnlocksTheEpisodeOnlyWhenTheOrderIsPaid() throws Exception {
        List<String> orders = new ArrayList<>();
        BCVideoSDK.Companion.getInstance().setPaymentCallback((orderNo, goods, activity) -> orders.add(orderNo));
        VideoDetailFragment page = lockedEpisode(openDetail(101, 3), "3");
        Fragment mask = page.getChildFragmentManager().findFragmentById(R.id.videoAdvMask);
        click(mask.getView().findViewById(R.id.btnToPayment));
        RecyclerView goods = (RecyclerView) waitFor(() -> findInDialogs(R.id.rvPaymentGoods));
        // The goods for episodes: "解锁10集", third in the list.
        waitFor(() -> goods.getAdapter().getItemCount() == 4 ? true : null);
        goods.scrollToPosition(2);
        waitFor(() -> goods.findViewHolderForAdapterPosition(2));
        goods.findViewHolderForAdapterPosition(2).itemView.performClick();
        click(findInDialogs(R.id.tvPaymentConfirm));
        String orderNo = waitFor(() -> orders.isEmpty() ? null : orders.get(0));
        SdkServer.User user = SdkServer.user("test_app", "user-1");
        assertEquals("解锁10集", user.orders.get(0).getString("goods_title"));

        BCVideoSDK.Companion.getInstance().paymentSuccessVerify(orderNo);
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(1, page.getVideoDetail().is_lock());
        assertTrue(user.unlocked.isEmpty());

        assertTrue(SdkServer.markOrderPaid(orderNo));
        BCVideoSDK.Companion.getInstance().paymentSuccessVerify(orderNo);
        waitFor(() -> page.getChildFragmentManager().findFragmentById(R.id.videoAdvMask) == null ? true : null);
        assertEquals(0, page.getVideoDetail().is_lock());
        waitFor(() -> page.getViewBinding().playerDetail.isPlaying() ? true : null);
    }

    /** A finger on 付费解锁 of a locked episode opens the goods sheet. */
    @Test
    public void tapOnPayUnlockOpensTheGoodsSheet() throws Exception {
        VideoDetailFragment page = lockedEpisode(openDetail(101, 3), "3");
        tap(page.getChildFragmentManager().findFragmentById(R.id.videoAdvMask).getView().findViewById(R.id.btnToPayment));
        waitFor(() -> findInDialogs(R.id.rvPaymentGoods));
        assertEquals(1, page.getVideoDetail().is_lock());
        // The SDK speaks Chinese on this English phone: the links fall on the agreements all the same.
        assertLinksOnAgreements();
    }

    /**
     * Preview: during a locked episode's preview, a finger on the player's 付费解锁（N秒） opens
     * the goods sheet for the episode; one on 看广告免费解锁, with an ad filled, unlocks it.
     */
    @Test
    public void previewButtonsOpenTheGoodsSheetOrUnlockByAnAd() throws Exception {
        VideoDetailFragment page = inPreview(openDetail(101, 3), "3");
        tap(page.getViewBinding().playerDetail.findViewById(R.id.btnToPayment));
        RecyclerView goods = (RecyclerView) waitFor(() -> findInDialogs(R.id.rvPaymentGoods));
        // The episode's goods: "解锁10集" among them, as the mask's own pay button gives.
        waitFor(() -> goods.getAdapter().getItemCount() == 4 ? true : null);
        assertEquals(1, page.getVideoDetail().is_lock());
        click(findInDialogs(R.id.tvPaymentIvClose));

        VideoDetailFragment next = inPreview(openDetail(102, 4), "4");
        TTAdNative.fillNextLoad("1.2");
        tap(next.getViewBinding().playerDetail.findViewById(R.id.btnAuto));
        waitFor(() -> next.getChildFragmentManager().findFragmentById(R.id.videoAdvMask) == null ? true : null);
        assertEquals(0, next.getVideoDetail().is_lock());
        assertEquals("[102/4]", SdkServer.user("test_app", "user-1").unlocked.toString());
    }

    /** With the SDK in Vietnamese, then Chinese, on the English phone, the host's goods sheet opens with its links on the agreements. */
    @Test
    public void goodsSheetLinksFallOnTheAgreementsInTheSdksLanguage() throws Exception {
        try {
            for (int language : new int[] {8, 1}) {
                BCVideoSDK.Companion.getInstance().setLanguage(language);
                BCVideoSDK.Companion.getInstance().showInAppPurchase(home, null, null, r -> kotlin.Unit.INSTANCE);
                assertLinksOnAgreements();
                click(findInDialogs(R.id.tvPaymentIvClose));
                waitFor(() -> findInDialogs(R.id.tvPaymentAgreementTip) == null ? true : null);
            }
        } finally {
            BCVideoSDK.Companion.getInstance().setLanguage(1);
        }
    }

    /** With two goods, both rows and 确定 lie within the sheet on the screen. */
    @Test
    public void twoGoodsAndTheConfirmButtonFitInTheSheet() throws Exception {
        BCVideoSDK.Companion.getInstance().setGoodsListener(new FirstGoods(2));
        try {
            BCVideoSDK.Companion.getInstance().showInAppPurchase(home, null, null, r -> kotlin.Unit.INSTANCE);
            RecyclerView goods = (RecyclerView) waitFor(() -> findInDialogs(R.id.rvPaymentGoods));
            waitFor(() -> goods.getAdapter().getItemCount() == 2 ? true : null);
            Rect sheet = onScreen(findInDialogs(R.id.layoutPaymentBox));
            assertTrue(sheet.toString(), sheet.bottom <= home.getResources().getDisplayMetrics().heightPixels);
            for (View v : new View[] {goods.findViewHolderForAdapterPosition(0).itemView,
                    waitFor(() -> goods.findViewHolderForAdapterPosition(1)).itemView, findInDialogs(R.id.tvPaymentConfirm)}) {
                assertTrue(onScreen(v) + " in " + sheet, v.getHeight() > 0 && sheet.contains(onScreen(v)));
            }
        } finally {
            BCVideoSDK.Companion.getInstance().setGoodsListener(new FirstGoods(0));
        }
    }

    /**
     * A draw ad page of the episode pager, with the waterfall strategy (2), shows the ad the
     * stand-in fills and reports its exposure.
     */
    @Test
    public void drawAdPageShowsAFilledAdAndReportsItsExposure() throws Exception {
        VideoDetailBean slot = new VideoDetailBean();
        slot.setVideo_id(101);
        slot.setEpisode_no("2");
        slot.setAdv(true);
        TTAdNative.fillNextLoad("150");
        BCVideoSDK.Companion.getInstance().setAdvStrategy(2);
        try {
            AdvFragment page = AdvFragment.Companion.newInstance(slot);
            home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            JSONObject exposure = waitFor(() -> SdkServer.adExposures().isEmpty() ? null : SdkServer.adExposures().get(0));
            assertEquals("csj-app-001", exposure.getString("medium_id"));
            assertEquals("csj-draw-001", exposure.getString("placement_id"));
            assertEquals("2", exposure.getString("page"));
            assertEquals(1, ((ViewGroup) page.getView().findViewById(R.id.layoutAdv)).getChildCount());
        } finally {
            BCVideoSDK.Companion.getInstance().setAdvStrategy(1);
        }
    }

    /**
     * Detail: with the config's banner on, the banner shows and reports its exposure; a
     * full-screen ad loads on every play_full_ad_gap-th page change, none for a VIP.
     */
    @Test
    public void detailBannerAndAFullScreenAdEveryGapPagesButNotForVip() throws Exception {
        JSONObject config = SdkServer.config();
        config.put("is_banner_placement", 1);
        config.put("is_full_placement", 1);
        config.put("play_full_ad_gap", 2);
        EventCenter.getAppViewModel().getSDKConfig(null, null);
        waitFor(() -> EventCenter.getAppViewModel().getConfig().getValue().getPlay_full_ad_gap() == 2 ? true : null);
        try {
            TTAdNative.fillNextLoad("150");
            VideoDetailListNewActivity detail = openDetail(103, 1);
            JSONObject exposure = waitFor(() -> SdkServer.adExposures().isEmpty() ? null : SdkServer.adExposures().get(0));
            assertEquals("csj-banner-001", exposure.getString("placement_id"));
            ViewGroup banner = detail.getViewBinding().layoutVideoDetailAdv;
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertTrue(banner.getChildCount() > 0);

            // After the opening page (and its delayed selection) the first change loads no ad, the
            // second does (it takes the fill).
            ViewPager2 pager = detail.getViewBinding().vpVideoDetail;
            waitFor(() -> currentPage(detail));
            for (int i = 0; i < 10; i++) idle();
            assertEquals("[true, false]", "[" + pageLeavesFill(pager, 1) + ", " + pageLeavesFill(pager, 2) + "]");
            JSONObject full = waitFor(() -> SdkServer.adExposures().size() < 2 ? null : SdkServer.adExposures().get(1));
            assertEquals("csj-full-001", full.getString("placement_id"));

            // A VIP: the banner goes, and no page change loads one.
            EventCenter.getAppViewModel().getUserType().setValue(1);
            idle();
            assertEquals(View.GONE, banner.getVisibility());
            assertEquals("[true, true]", "[" + pageLeavesFill(pager, 1) + ", " + pageLeavesFill(pager, 0) + "]");
        } finally {
            EventCenter.getAppViewModel().getUserType().setValue(0);
            config.put("is_banner_placement", 0);
            config.put("is_full_placement", 0);
            config.put("play_full_ad_gap", 0);
            EventCenter.getAppViewModel().getSDKConfig(null, null);
            waitFor(() -> EventCenter.getAppViewModel().getConfig().getValue().getPlay_full_ad_gap() == 0 ? true : null);
        }
    }

    /** Gives the ad stand-ins one fill, moves the pager to item, and says whether the fill is left. */
    private static boolean pageLeavesFill(ViewPager2 pager, int item) throws Exception {
        TTAdNative.fillNextLoad("2");
        pager.setCurrentItem(item, false);
        for (int i = 0; i < 10; i++) idle();
        boolean[] left = {false};
        new TTAdNative(pager.getContext()).loadBannerExpressAd(null, new TTAdNative.NativeExpressAdListener() {
            public void onError(int code, String message) { }
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) { left[0] = true; }
        });
        return left[0];
    }

    private static VideoDetailFragment currentPage(VideoDetailListNewActivity detail) {
        ViewPager2 pager = detail.getViewBinding().vpVideoDetail;
        return pager.getAdapter() == null || pager.getAdapter().getItemCount() == 0 ? null
                : detail.getCurrentVideoDetailFragment(pager.getCurrentItem());
    }

    /** Opens the detail list at an episode, as the host's jumpVideoDetailList does. */
    private VideoDetailListNewActivity openDetail(int videoId, int episodeNo) {
        EventCenter.getAppViewModel().setTxVideoInit(true);
        BCVideoSDK.Companion.getInstance().jumpVideoDetailList(home, new VideoDetailParams(videoId, episodeNo));
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(VideoDetailListNewActivity.class, intent).setup().get();
    }

    /** The detail's current (locked) episode page, once its preview has ended in the shown mask. */
    private static VideoDetailFragment lockedEpisode(VideoDetailListNewActivity detail, String episodeNo) throws Exception {
        VideoDetailFragment page = waitFor(() -> pageAt(detail, episodeNo));
        assertEquals(1, page.getVideoDetail().is_lock());
        waitFor(() -> {
            Fragment mask = page.getChildFragmentManager().findFragmentById(R.id.videoAdvMask);
            return mask != null && mask.getView() != null && mask.getView().getVisibility() == View.VISIBLE ? true : null;
        });
        return page;
    }

    /** The detail's current (locked) episode page while its preview plays: the player's unlock buttons show, the mask not yet. */
    private static VideoDetailFragment inPreview(VideoDetailListNewActivity detail, String episodeNo) throws Exception {
        VideoDetailFragment page = waitFor(() -> pageAt(detail, episodeNo));
        TextView pay = page.getViewBinding().playerDetail.findViewById(R.id.btnToPayment);
        waitFor(() -> pay.isShown() && String.valueOf(pay.getText()).matches(".*[1-5].*") ? true : null);
        return page;
    }

    /** The detail's current page when it shows episodeNo, else null. */
    private static VideoDetailFragment pageAt(VideoDetailListNewActivity detail, String episodeNo) {
        VideoDetailFragment f = currentPage(detail);
        return f != null && episodeNo.equals(f.getVideoDetail().getEpisode_no()) ? f : null;
    }

    // The host's own ad provider: fills a load of the code id in hostFill once.
    private static String hostFill;

    private static class HostAds implements OnCustomAdvListener {
        private OnCustomRewardVideoAdvListener reward;

        public void initAdv(Activity activity, String appId, OnCustomAdvInitListener l) { l.onSuccess(); }
        public void loadBannerAdv(Activity activity, String codeId, OnCustomBannerAdvListener l) { l.onError(1, "no ad"); }
        public void loadFullScreenVideoAdv(Activity activity, String codeId, OnCustomFullScreenVideoAdvListener l) { l.onError(1, "no ad"); }
        public void loadNativeExpressAdv(Activity activity, String codeId, ViewGroup front, int w, int h, OnCustomNativeExpressAdvListener l) { l.onError(1, "no ad"); }

        public void loadRewardVideoAdv(Activity activity, String codeId, String userId, String extra, OnCustomRewardVideoAdvListener l) {
            if (!codeId.equals(hostFill)) {
                l.onError(1, "no ad");
                return;
            }
            hostFill = null;
            reward = l;
            l.onLoaded(3000000);
        }

        public void showRewardVideoAd() {
            reward.onShow();
            reward.onReward();
            reward.onClose();
        }
    }

    interface Probe<T> {
        T get() throws Exception;
    }

    private static <T> T waitFor(Probe<T> probe) throws Exception {
        T value = null;
        for (int i = 0; i < 200 && value == null; i++) {
            idle();
            value = probe.get();
        }
        assertNotNull("last toast: " + ShadowToast.getTextOfLatestToast(), value);
        return value;
    }

    private static View findInDialogs(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.getWindow().getDecorView().findViewById(id) : null;
            if (v != null) return v;
        }
        return null;
    }

    /** Taps OK on the shown confirm popup whose text holds content. */
    private static void confirmDialog(String content) throws Exception {
        View ok = waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View root = d.getWindow().getDecorView();
                if (d.isShowing() && texts(root).contains(content)) return withText(root, "OK");
            }
            return null;
        });
        click(ok);
    }

    /** Each link of the shown goods sheet's agreement tip covers a 《…》 of the text shown. */
    private static void assertLinksOnAgreements() throws Exception {
        Spanned tip = (Spanned) ((TextView) waitFor(() -> findInDialogs(R.id.tvPaymentAgreementTip))).getText();
        ClickableSpan[] links = tip.getSpans(0, tip.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            String covered = tip.subSequence(tip.getSpanStart(link), tip.getSpanEnd(link)).toString();
            assertTrue(covered, covered.matches("《[^《》]+》"));
        }
    }

    /** The host's goods hook: hands on the first keep goods, all of them when keep is 0. */
    private static class FirstGoods implements BCVideoSDK.BCStoreGoodsListener {
        private final int keep;

        FirstGoods(int keep) { this.keep = keep; }

        public boolean useCustomGoodsUI() { return false; }
        public void showCustomGoodsUI(Activity a, List<GoodsListBean> l, kotlin.jvm.functions.Function1<? super GoodsListBean, kotlin.Unit> s, kotlin.jvm.functions.Function0<kotlin.Unit> d) { }
        public List<GoodsListBean> storeGoodsHandler(int source, List<GoodsListBean> goods) { return keep == 0 ? goods : goods.subList(0, keep); }
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** A finger's tap at the centre of the view, after the SDK's repeat-click guard (500 ms). */
    private static void tap(View view) throws Exception {
        Thread.sleep(550);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A tap after the SDK's repeat-click guard (500 ms) has passed. */
    private static void click(View view) throws Exception {
        Thread.sleep(550);
        view.performClick();
        idle();
    }
}

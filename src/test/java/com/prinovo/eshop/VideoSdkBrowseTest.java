/*
 * Drives the video SDK's browsing screens under Robolectric against a HostServer and an SdkServer
 * that each test starts and then stops. Each test signs in through MainActivity's WebAppInterface
 * (signIn) and builds BCHomeVideoActivity from the intent that call starts. It then clicks views
 * and polls the main looper through idle, waitText and VideoSdkMeTest.waitFor until the expected
 * text or row count shows. Activities a click starts are not launched by Robolectric: next reads
 * the started intent and the test builds that activity by hand. The helpers find, click and pause
 * walk the view tree and space out clicks so the SDK's repeat guard lets them through.
 */
package com.prinovo.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.prinovo.eshop.VideoSdkMeTest.idle;
import static com.prinovo.eshop.VideoSdkMeTest.texts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ex.videosdk.BCVideoSDK;
import com.ex.videosdk.BCVideoSDKApi;
import com.ex.videosdk.bean.BaseListBean;
import com.ex.videosdk.bean.PageListBean;
import com.ex.videosdk.bean.VideoHistoryListItemBean;
import com.ex.videosdk.R;
import com.ex.videosdk.base.BCApplication;
import com.ex.videosdk.refresh.SmartRefreshLayoutEx;
import com.ex.videosdk.ui.BCHomeVideoActivity;
import com.ex.videosdk.ui.activity.TvDetailListActivity;
import com.ex.videosdk.ui.activity.VideoDetailListNewActivity;
import com.ex.videosdk.ui.activity.VideoSearchActivity;
import com.ex.videosdk.ui.adapter.VideoRecommPagerAdapter;
import com.ex.videosdk.ui.home.BCNewHomeMenuDetailActivity;
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel;
import com.lorvario.common.xeSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.stream.Collectors;

import app.data.VideoSearchHistoryRepo;
import event.EventCenter;
import hostserver.HostServer;
import sdkserver.SdkServer;

/**
 * The video SDK's browsing: home catalogue, drama lists, feed, search, fragments.
 * A tall screen, so that the lists lay out all their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class VideoSdkBrowseTest {
    /**
     * Kept so tearDown can stop this instance; SdkServer is stopped through its static stop
     * instead.
     */
    private HostServer host;
    private MainActivity act;

    @Before
    public void setUp() throws Exception {
        // Both servers are started with their DEFAULT_DATA before the activity is built, so each
        // test begins from the same server data.
        host = HostServer.start(18231, HostServer.DEFAULT_DATA);
        SdkServer.start(18232, SdkServer.DEFAULT_DATA);
        xeSetting.getInstance().setFirstRun();
        xeApp.getInstance().initDeviceInfo();
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The player-init flag that signIn sets to true is reset, but only when the app view model
        // exists, since EventCenter.getAppViewModel is reached only through that guard.
        if (BCApplication.Companion.hasAppViewModel()) EventCenter.getAppViewModel().setTxVideoInit(false);
        SdkServer.stop();
        host.stop();
    }

    @Test
    public void homeCatalogueShowsGroupsOpensMoreAndAlbum() throws Exception {
        BCHomeVideoActivity home = signIn(new Intent().putExtra("defaultSelectTab", 0));
        View root = home.getWindow().getDecorView();
        // Waits for the catalogue's first group before reading the hot word, so the later checks
        // see a laid-out page.
        waitText(root, "今日必看");
        String shown = waitText(root, "重生之我是大明星");   // the first hot search word
        // The failure message is the whole text waitText collected, which shows what the page held
        // instead.
        assertTrue(shown, shown.contains("完结好剧") && shown.contains("甜宠专区") && shown.contains("逆袭人生"));

        // find returns the first shown TextView whose text matches exactly, in depth-first order,
        // so the first "more" link in the tree is the one clicked.
        click(find(root, "更多"));   // "more" of 今日必看 (menu 11)
        // next idles once and returns the intent the click started; the assertions below only read
        // that intent.
        Intent more = next(home);
        assertEquals(BCNewHomeMenuDetailActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(11, more.getIntExtra("menuId", 0));
        // Built by hand from the captured intent, because Robolectric records started activities
        // without creating them.
        BCNewHomeMenuDetailActivity detail = Robolectric.buildActivity(BCNewHomeMenuDetailActivity.class, more).setup().get();
        // Waiting for the last album makes sure the whole list has loaded before its text is
        // checked.
        String list = waitText(detail.getWindow().getDecorView(), "我的24岁总裁");   // the last of its 8 albums
        assertTrue(list, list.contains("今日必看") && list.contains("总裁的秘密"));

        // The home window is still attached, so its catalogue can be clicked again after the
        // detail activity was built.
        click(find(root, "总裁的秘密"));   // an album of 今日必看
        Intent album = next(home);
        assertEquals(VideoDetailListNewActivity.class.getName(), album.getComponent().getClassName());
        // The VideoId extra is a JSON string, so the album is matched by the substring of its
        // video_id.
        assertTrue(album.getStringExtra("VideoId"), album.getStringExtra("VideoId").contains("\"video_id\":102"));

        // Signed out, with the server gone: a refresh of the groups ends on the error page.
        BCVideoSDK.Companion.getInstance().logout();
        // With the session ended and the server down, the refresh request cannot succeed, and
        // waitFor polls until error_retry exists and is shown.
        SdkServer.stop();
        ((SmartRefreshLayoutEx) root.findViewById(R.id.refresh_base)).autoRefresh();
        VideoSdkMeTest.waitFor(() -> root.findViewById(R.id.error_retry) != null && root.findViewById(R.id.error_retry).isShown());
    }

    @Test
    public void dramaListOpensMenuAndTogglesFavourite() throws Exception {
        // isNewHome false selects the old-style home, and tab 1 is its drama list with the "all
        // dramas" menu.
        BCHomeVideoActivity home = signIn(new Intent().putExtra("isNewHome", false).putExtra("defaultSelectTab", 1));
        View root = home.getWindow().getDecorView();
        waitText(root, "全部短剧");
        click(root.findViewById(R.id.tvItemTvListMore));
        Intent menu = next(home);
        assertEquals(TvDetailListActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(30, menu.getIntExtra("menuId", 0));

        TvDetailListActivity list = Robolectric.buildActivity(TvDetailListActivity.class, menu).setup().get();
        View listRoot = list.getWindow().getDecorView();
        assertTrue(waitText(listRoot, "逆袭人生").contains("全部短剧"));   // the menu's name as title
        RecyclerView rows = listRoot.findViewById(R.id.rec_base);   // its 20 dramas come in two pages
        // The first page holds 15 rows, and autoLoadMore returning true means a second request was
        // started that brings the count to 20.
        VideoSdkMeTest.waitFor(() -> rows.getAdapter().getItemCount() == 15);
        assertTrue(((SmartRefreshLayoutEx) listRoot.findViewById(R.id.refresh_base)).autoLoadMore());
        VideoSdkMeTest.waitFor(() -> rows.getAdapter().getItemCount() == 20);
        // After the reset the latest toast is null, so the loop below stops at the first toast the
        // favourite call raises, after at most 100 idles.
        ShadowToast.reset();
        click(listRoot.findViewById(R.id.tvItemTvDetailChasing));   // the first row, 逆袭人生 (101)
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) idle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The server-side user record is checked directly, so the click is proven to have reached
        // the server.
        assertTrue(SdkServer.user("test_app", "user-1").favorites.contains(101));

        // Without this pause the second click on the same view would fall inside the SDK's 500 ms
        // repeat guard and be dropped.
        pause();
        click(listRoot.findViewById(R.id.tvItemTvDetailChasing));   // a favourite asks first
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        // This loop waits for this exact text, because the earlier success toast stays the latest
        // until a new one is shown.
        for (int i = 0; i < 100 && !"已取消点赞".equals(ShadowToast.getTextOfLatestToast()); i++) idle();
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        assertFalse(SdkServer.user("test_app", "user-1").favorites.contains(101));
    }

    @Test
    public void feedPagesOnAndOpensTheDetailFromRecommend() throws Exception {
        BCHomeVideoActivity home = signIn(null);   // the page opens the Discovery tab
        ViewPager2 pager = home.findViewById(R.id.vpRecommend);
        VideoRecommPagerAdapter adapter = (VideoRecommPagerAdapter) pager.getAdapter();
        // Up to 200 idles for the first page of 15 feed items.
        for (int i = 0; i < 200 && adapter.getItemCount() < 15; i++) idle();
        assertEquals(15, adapter.getItemCount());
        pager.setCurrentItem(13, false);   // the second-to-last page asks for page 2
        for (int i = 0; i < 200 && adapter.getItemCount() < 20; i++) idle();
        assertEquals(20, adapter.getItemCount());

        // The fragment at index 13 may exist before its view does, so the loop idles until getView
        // is non-null.
        Fragment page = adapter.getFragment(13);
        assertNotNull(page);
        for (int i = 0; i < 100 && page.getView() == null; i++) idle();
        page.getView().findViewById(R.id.btnVideoContentViewAll).performClick();
        Intent detail = next(home);
        assertEquals(VideoDetailListNewActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("isFromRecommend", false));
        // The page at index 13 carries video 114, and the intent says it came from the recommend
        // feed.
        assertTrue(detail.getStringExtra("VideoId"), detail.getStringExtra("VideoId").contains("\"video_id\":114"));
    }

    @Test
    public void searchFindsTitlesShowsEmptyAndKeepsHistory() throws Exception {
        BCHomeVideoActivity home = signIn(new Intent().putExtra("defaultSelectTab", 0));
        View homeRoot = home.getWindow().getDecorView();
        waitText(homeRoot, "重生之我是大明星");
        // Cleared after the home has loaded and before the search, so the hot word becomes the
        // history's only entry.
        VideoSearchHistoryRepo.INSTANCE.clearSearchHistory();
        click(homeRoot.findViewById(R.id.tvSearchBtn));   // searches the hot word on show
        Intent open = next(home);
        assertEquals("重生之我是大明星", open.getStringExtra("searchKeyword"));

        VideoSearchActivity search = Robolectric.buildActivity(VideoSearchActivity.class, open).setup().get();
        View root = search.getWindow().getDecorView();
        // The results and the trend list load separately, so each is waited for on its own view.
        waitText(root.findViewById(R.id.rvSearchVideoList), "重生之我是大明星");
        waitText(root.findViewById(R.id.rvSearchTrendList), "长公主在上");   // the most watched
        // get(0) is the newest entry, which here is the only one.
        assertEquals("重生之我是大明星", VideoSearchHistoryRepo.INSTANCE.getSearchHistory().get(0).getSearchName());

        ((EditText) root.findViewById(R.id.etSearchInput)).setText("没有这部剧");
        // Pause so that the search click is not eaten by the repeat guard after the earlier click.
        pause();
        click(root.findViewById(R.id.tvSearchBtn));
        // An unknown title shows the empty-result trend block and hides the result list, yet the
        // keyword still goes into history, making two entries.
        for (int i = 0; i < 100 && root.findViewById(R.id.searchEmptyTrendRefreshBase).getVisibility() != View.VISIBLE; i++) idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.searchEmptyTrendRefreshBase).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.search_refresh_base).getVisibility());
        assertEquals(2, VideoSearchHistoryRepo.INSTANCE.getSearchHistory().size());

        // Built without an intent, so it opens on history read from the VideoSearchHistoryRepo
        // singleton.
        VideoSearchActivity again = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
        View history = again.getWindow().getDecorView().findViewById(R.id.rvHistoryList);
        String kept = waitText(history, "没有这部剧");
        assertTrue(kept, kept.indexOf("没有这部剧") < kept.indexOf("重生之我是大明星"));   // newest first
        pause();
        // tvHistoryRecovery clears the whole history, after which the repo is empty and the list
        // is hidden.
        click(again.getWindow().getDecorView().findViewById(R.id.tvHistoryRecovery));
        idle();
        assertTrue(VideoSearchHistoryRepo.INSTANCE.getSearchHistory().isEmpty());
        assertFalse(history.isShown());   // the history header is hidden
    }

    @Test
    public void embeddableFragmentsShowInAHostActivity() throws Exception {
        signIn(new Intent().putExtra("defaultSelectTab", 0));
        BCVideoSDK sdk = BCVideoSDK.Companion.getInstance();
        // Six fragments from the SDK's factory methods, each added to its own fresh
        // AppCompatActivity.
        Fragment[] fragments = {sdk.getBCRootFragment(0, null), sdk.getBCHomeFragment(1, null), sdk.getNewHomeFragment(null),
                sdk.getRecommendFragment(null, true), sdk.getVideoMenuFragment(null), sdk.getChasingFragment(null, true)};
        // The chasing list is the user's favourites (the Me part's endpoint); it is only checked to show.
        String[] expected = {"今日必看", "全部短剧", "今日必看", "逆袭人生", "全部短剧", null};
        for (int f = 0; f < fragments.length; f++) {
            AppCompatActivity hostActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // commitNow adds the fragment synchronously, so it is resumed once the activity is,
            // before the assertion below.
            hostActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragments[f]).commitNow();
            if (expected[f] != null) waitText(hostActivity.getWindow().getDecorView(), expected[f]);
            assertTrue(fragments[f].getClass().getSimpleName(), fragments[f].isResumed() && fragments[f].getView().isShown());
        }

        // Restored from the host activity's saved state (as after the process was ended), they keep
        // what they were made with: the root holds its three tabs once, the chasing list shows its bar.
        Fragment root = restoredInANewActivity(sdk.getBCRootFragment(0, null));
        waitText(root.requireActivity().getWindow().getDecorView(), "今日必看");
        // String.valueOf turns a null tag into the word "null", so fragments without a tag are not
        // counted and findFragmentByTag-style tags alone give the count of 3.
        assertEquals(3, root.getChildFragmentManager().getFragments().stream()
                .filter(f -> String.valueOf(f.getTag()).startsWith("fragment_")).count());
        Fragment chasing = restoredInANewActivity(sdk.getChasingFragment(null, true));
        VideoSdkMeTest.waitFor(() -> chasing.getView() != null && chasing.getView().findViewById(R.id.cl_chasing_top_bar).isShown());
    }

    /** A favourite's last_episode_no is the user's progress (1 unwatched, as video/detail gives it), the history keeps last_play_time. */
    @Test
    public void favouritesShowTheUsersOwnProgress() throws Exception {
        // The favourites are seeded on the server before sign-in, so the first favourites request
        // already returns both.
        SdkServer.user("test_app", "user-1").favorites.addAll(Arrays.asList(101, 102));
        signIn(new Intent().putExtra("defaultSelectTab", 0));
        // The player's report is imitated: video 101 at episode 3.
        new HomeVideoViewModel().getVideoPlayRecord("101", "3", null);   // as the player reports episode 3
        // Waits for the server to hold the record before the lists are requested, so 101's
        // progress is already 3.
        VideoSdkMeTest.waitFor(() -> SdkServer.playRecord("test_app", "user-1", 101) != null);
        VideoSdkMeTest.Listener<PageListBean<BaseListBean.BaseVideoBean>> favs = new VideoSdkMeTest.Listener<>();
        VideoSdkMeTest.Listener<PageListBean<BaseListBean.BaseVideoBean>> history = new VideoSdkMeTest.Listener<>();
        BCVideoSDKApi.Companion.getInstance().getFavoriteList(1, favs);
        BCVideoSDKApi.Companion.getInstance().getVideoHistoryList(1, history);
        VideoSdkMeTest.waitFor(() -> favs.data != null && history.data != null);
        // Sorting the "id:episode" pairs makes the check independent of list order: 101 reports 3,
        // while 102, never played, reports 1.
        assertEquals("101:3 102:1", favs.data.getList().stream().map(v -> v.getVideo_id() + ":" + v.getLast_episode_no())
                .sorted().collect(Collectors.joining(" ")));
        assertFalse(((VideoHistoryListItemBean) history.data.getList().get(0)).getLast_play_time().isEmpty());
    }

    /** The page's watchShortDramas, then the SDK's home built from its intent (extras of {@code extra} added), signed in. */
    private BCHomeVideoActivity signIn(Intent extra) throws Exception {
        // The page's call with app id, secret, user id and nickname; the idle lets it start the
        // SDK home activity.
        act.new WebAppInterface().watchShortDramas("test_app", "test_secret_0123456789", "user-1", "Nick", "");
        idle();
        Intent home = shadowOf(act).getNextStartedActivity();
        // putExtras copies the given intent's extras over the started intent's, so a test can pick
        // the tab or the home style.
        if (extra != null) home.putExtras(extra);
        // What a granted player licence sets; the licence stays refused here.
        EventCenter.getAppViewModel().setTxVideoInit(true);
        BCHomeVideoActivity sdkHome = Robolectric.buildActivity(BCHomeVideoActivity.class, home).setup().get();
        // Login finishes asynchronously, so up to 200 idles are given before asserting it.
        for (int i = 0; i < 200 && !BCApplication.Companion.isLogin(); i++) idle();
        assertTrue(BCApplication.Companion.isLogin());
        return sdkHome;
    }

    /**
     * Fails at once when the last action started no activity, instead of returning null to the
     * caller.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The fragment shown in a host activity, as a new activity restores it from that one's saved state. */
    private static Fragment restoredInANewActivity(Fragment fragment) throws InterruptedException {
        // The first activity shows the fragment, saves its state and is torn down, like a process
        // ended in the background.
        ActivityController<AppCompatActivity> first = Robolectric.buildActivity(AppCompatActivity.class).setup();
        first.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        Bundle state = new Bundle();
        first.saveInstanceState(state).pause().stop().destroy();
        // A new activity set up with the saved bundle recreates the fragments; the match is by
        // exact class, and get throws if none was restored.
        return Robolectric.buildActivity(AppCompatActivity.class).setup(state).get().getSupportFragmentManager()
                .getFragments().stream().filter(f -> f.getClass() == fragment.getClass()).findFirst().get();
    }

    /** Waits until the view shows the text; returns all it shows. */
    private static String waitText(View view, String text) throws InterruptedException {
        // Starts empty so the loop runs at least once for any non-empty text; an empty text
        // matches at once and returns "".
        String shown = "";
        for (int i = 0; i < 200 && !shown.contains(text); i++) {
            idle();
            shown = texts(view);
        }
        // The message lists everything shown, so a failure reports what appeared instead.
        assertTrue(text + " not in " + shown, shown.contains(text));
        return shown;
    }

    private static TextView find(View view, String text) {
        // isShown leaves out hidden views that carry the same text, such as rows of pages not on
        // screen.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // A null result is caught by click's assertNotNull.
        return null;
    }

    /** Clicks the view or the nearest clickable view around it. */
    private static void click(View view) throws InterruptedException {
        assertNotNull(view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        assertTrue(view.performClick());
        idle();
    }

    /** Past clickNoRepeat's 500 ms. */
    private static void pause() throws InterruptedException {
        // Twelve idles advance the looper 600 ms and sleep 600 ms of real time, both past the 500
        // ms guard.
        for (int i = 0; i < 12; i++) idle();
    }
}

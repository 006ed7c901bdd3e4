/*
 * Plays short-drama episodes through the video SDK embedded in MainActivity, with its SDK server
 * on port 18232 and the host server on 18231. `setUp` signs the SDK in through the page bridge and
 * installs `Recorder`, which logs each host callback into `calls`. Tests open the detail list via
 * the SDK, then wait on `calls`, player state or the server's play records with `waitFor`. SDK
 * state is global (flags, callback listener, floating window, default player duration) and is
 * reset in `tearDown` so tests stay independent.
 */
package com.prinovo.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.prinovo.eshop.VideoSdkMeTest.idle;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ex.videosdk.BCVideoSDK;
import com.ex.videosdk.databinding.EvsActivityVideoDetailListBinding;
import com.ex.videosdk.domain.qce.open.VideoDetailParams;
import com.ex.videosdk.domain.qce.open.VideoEndParams;
import com.ex.videosdk.domain.qce.open.VideoShareParams;
import com.ex.videosdk.domain.qce.open.VideoStartParams;
import com.ex.videosdk.domain.qce.open.VideoStateParams;
import com.ex.videosdk.service.listener.open.OnVideoCallbackListener;
import com.ex.videosdk.ui.activity.VideoDetailListNewActivity;
import com.ex.videosdk.ui.floating.FloatingVideoWindow;
import com.ex.videosdk.ui.floating.FloatingWindowManager2;
import com.ex.videosdk.ui.fragment.VideoDetailFragment;
import com.ex.videosdk.ui.view.videoplayer.DetailVideoPlayer;
import com.lorvario.common.xeSetting;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.data.VideoInfoRepo;
import event.EventCenter;
import hostserver.HostServer;
import sdkserver.SdkServer;

/**
 * Playing a drama's episodes in the detail list and the floating player, against the SDK
 * server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {
    /**
     * Host server for MainActivity's own data; the SDK server is reached through static
     * `SdkServer` methods instead.
     */
    private HostServer host;
    /**
     * Kept so the floating-window test can pause and resume MainActivity around the detail
     * screen's lifecycle.
     */
    private ActivityController<MainActivity> main;
    private MainActivity act;
    /** What the host's video callback got, one line a call: "start 101/1", "end 101/1", ... */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = HostServer.start(18231, HostServer.DEFAULT_DATA);
        // The SDK server is started after the host server and, like it, stopped in `tearDown`.
        SdkServer.start(18232, SdkServer.DEFAULT_DATA);
        xeSetting.getInstance().setFirstRun();
        xeApp.getInstance().initDeviceInfo();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        act = main.get();
        // The page sets the SDK up; the home it starts is left aside (each screen signs in).
        act.new WebAppInterface().watchShortDramas("test_app", "test_secret_0123456789", "user-1", "Nick", "");
        idle();
        // Discards the home activity that the sign-in started, so the next
        // `getNextStartedActivity` in `openDetail` returns the detail intent.
        shadowOf(act).getNextStartedActivity();
        // What a granted player licence sets.
        EventCenter.getAppViewModel().setTxVideoInit(true);
        // Registered last, so `calls` holds only what happens in the test itself.
        BCVideoSDK.Companion.getInstance().setVideoCallbackListener(new Recorder());
    }

    @After
    public void tearDown() {
        // Removes the recorder so callbacks from a screen still winding down cannot add to the
        // next test's list.
        BCVideoSDK.Companion.getInstance().setVideoCallbackListener(null);
        FloatingWindowManager2.INSTANCE.hideWindow();
        // Puts the flags back to 1, undoing the `0x800` that the floating-window test adds.
        BCVideoSDK.Companion.getInstance().setFlags(1);
        // Restores a 60 s default episode length after tests that shorten it to let episodes end
        // (2 s or 6 s).
        TXVodPlayer.setDefaultDuration(60f);
        SdkServer.stop();
        host.stop();
    }

    @Test
    public void playsEpisodeOneThenTheNext() throws Exception {
        // Only this test's toasts count, not a late answer to a request of the test before.
        ShadowToast.reset();
        // Each episode lasts 2 s, so episode 1 ends during the test and the list advances to
        // episode 2.
        TXVodPlayer.setDefaultDuration(2f);
        ActivityController<VideoDetailListNewActivity> detail = openDetail(101);
        // Both a load and at least one progress tick are needed before the player is checked as
        // playing.
        waitFor(() -> calls.contains("load 101/1") && calls.contains("progress"));
        assertTrue(calls.toString(), calls.contains("start 101/1"));
        DetailVideoPlayer player = player(detail.get(), 0);
        assertTrue(player.isPlaying());
        // The server's play record for drama 101 is written asynchronously after playback starts.
        waitFor(() -> record(101) != null);
        assertEquals(1, record(101).getIntValue("episode_no"));

        // Episode 1 ends after 2 s; the list moves on to episode 2, which plays and is recorded.
        waitFor(() -> calls.contains("start 101/2"));
        // Episode 1's record was answered long before: no failure toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(calls.toString(), calls.contains("end 101/1"));
        // Item 1 of the pager is episode 2; the list scrolled there after episode 1 ended.
        assertEquals(1, pager(detail.get()).vpVideoDetail.getCurrentItem());
        waitFor(() -> player(detail.get(), 1).isPlaying() && record(101).getIntValue("episode_no") == 2);
        // `max_watch_episode_no` rises to 2 once episode 2 has been recorded.
        assertEquals(2, record(101).getIntValue("max_watch_episode_no"));
    }

    /** After a drama's last episode (reachable for a VIP) the list moves on to the next drama of its kind. */
    @Test
    public void afterTheLastEpisodeTheNextDramaPlays() throws Exception {
        // Longer than the 5 s preview of a locked episode: only a VIP plays it to its end.
        TXVodPlayer.setDefaultDuration(6f);
        // The `finally` block resets the cached user type to 0, so a VIP status from this test
        // does not carry over into later ones.
        try {
            // The user is a VIP on the server (what a paid VIP order gives); the app learns it
            // before the detail opens, so no answer from before can undo it.
            EventCenter.getAppViewModel().getUserInfo();
            // A first user-info fetch has to finish before the server-side change, so its answer
            // cannot arrive later and override the VIP one.
            waitFor(() -> EventCenter.getAppViewModel().getLiveDataUserInfo().getValue() != null);
            // The expiry is one day from now in seconds (now/1000 + 86400), which the server then
            // reports as an active VIP.
            SdkServer.user("test_app", "user-1").expireTime = System.currentTimeMillis() / 1000 + 86400;
            EventCenter.getAppViewModel().getUserInfo();
            // User type 1 is the value the app ends up with once it knows the user is VIP; the
            // detail opens only after that.
            waitFor(() -> Integer.valueOf(1).equals(EventCenter.getAppViewModel().getUserType().getValue()));
            // `VideoDetailParams(108, 4)` opens drama 108 at episode 4, the last one per the
            // test's own comment.
            BCVideoSDK.Companion.getInstance().jumpVideoDetailList(act, new VideoDetailParams(108, 4));
            Robolectric.buildActivity(VideoDetailListNewActivity.class, shadowOf(act).getNextStartedActivity()).setup();
            waitFor(() -> calls.contains("start 108/4"));
            // With a 6 s duration, episode 4 plays to its end, and the list continues with drama
            // 109, episode 1.
            waitFor(() -> calls.contains("start 109/1"));
            assertTrue(calls.toString(), calls.contains("end 108/4"));
        } finally {
            EventCenter.getAppViewModel().getUserType().setValue(0);
        }
    }

    @Test
    public void leavingKeepsThePositionForTheNextVisit() throws Exception {
        ActivityController<VideoDetailListNewActivity> detail = openDetail(102);
        waitFor(() -> calls.contains("load 102/1"));
        // At least 2 s of playback must pass before leaving, so the saved position is non-zero.
        waitFor(() -> player(detail.get(), 0).getCurrentTime() >= 2f);
        detail.get().onBackPressed();
        // The activity is taken through pause, stop and destroy after back, as the system would do
        // on finishing.
        detail.pause().stop().destroy();
        // The position is saved locally per user, drama and episode, in whole units compared
        // against 2.
        assertTrue(VideoInfoRepo.INSTANCE.findVideoData("user-1", 102L, 1).getCurrentTime() >= 2);

        // Cleared so that the wait below sees the second visit's load, not the first.
        calls.clear();
        ActivityController<VideoDetailListNewActivity> again = openDetail(102);
        waitFor(() -> calls.contains("load 102/1"));
        idle();
        // The reopened episode resumes from the saved point instead of from 0.
        assertTrue(player(again.get(), 0).getCurrentTime() >= 2f);
    }

    @Test
    public void speedSheetSetsTheRateAndThePickerRefusesAJumpAhead() throws Exception {
        ActivityController<VideoDetailListNewActivity> detail = openDetail(105);
        waitFor(() -> calls.contains("load 105/1"));
        DetailVideoPlayer player = player(detail.get(), 0);
        waitFor(player::isPlaying);
        pager(detail.get()).ivMoreSettings.performClick();
        idle();
        RecyclerView speeds = ShadowDialog.getLatestDialog().findViewById(com.ex.videosdk.R.id.recDialogFastGo);
        // The speed sheet offers five speeds; position 4, the last row, is picked.
        assertEquals(5, speeds.getAdapter().getItemCount());
        speeds.findViewHolderForAdapterPosition(4).itemView.performClick();
        waitFor(player::isPlaying);
        float t0 = player.getCurrentTime();
        for (int i = 0; i < 20; i++) idle();
        // Over 20 idle rounds the position must advance by 2 ± 0.3, which reflects the picked
        // speed.
        assertEquals(2f, player.getCurrentTime() - t0, 0.3f);

        // Only episode 1 is watched and the config allows no jumping: episode 2 is refused.
        for (int i = 0; i < 12; i++) idle();
        player.getVbBottom().btnSelectEpisode.performClick();
        idle();
        RecyclerView episodes = ShadowDialog.getLatestDialog().findViewById(com.ex.videosdk.R.id.recDialogSelectEpisode);
        // The episode sheet lists 9 episodes; position 1 is episode 2.
        assertEquals(9, episodes.getAdapter().getItemCount());
        episodes.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("请按顺序观看，暂不支持跳集", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 12; i++) idle();
        // After the refusal toast the pager is still on item 0, episode 1.
        assertEquals(0, pager(detail.get()).vpVideoDetail.getCurrentItem());
    }

    @Test
    public void favouriteAndLikeFollowTheServerAndReachTheHost() throws Exception {
        ActivityController<VideoDetailListNewActivity> detail = openDetail(104);
        waitFor(() -> calls.contains("load 104/1"));
        DetailVideoPlayer player = player(detail.get(), 0);
        // Each tap on favourite or like must reach the host as a callback and update the player's
        // `VideoInfo` from the server's answer.
        player.getVbContent().tvVideoContentCollect.performClick();
        waitFor(() -> calls.contains("collect true"));
        assertEquals(1, player.getVideoInfo().getFavorites_count());
        for (int i = 0; i < 12; i++) idle();
        player.getVbContent().tvVideoContentLike.performClick();
        waitFor(() -> calls.contains("like true"));
        assertEquals(1, player.getVideoInfo().is_like());

        // Taking the favourite back asks first.
        for (int i = 0; i < 12; i++) idle();
        player.getVbContent().tvVideoContentCollect.performClick();
        idle();
        // Removing the favourite waits for confirmation; no callback happens until `btnConfirm` is
        // tapped.
        assertFalse(calls.contains("collect false"));
        ShadowDialog.getLatestDialog().findViewById(com.ex.videosdk.R.id.btnConfirm).performClick();
        waitFor(() -> calls.contains("collect false"));
        assertEquals(0, player.getVideoInfo().getFavorites_count());
    }

    /** With flag 0x800 and the switch on, leaving the detail keeps playing in a small window, in-app or over other apps. */
    @Test
    public void leavingWithTheSwitchOnPlaysOnInASmallWindowThatLeadsBack() throws Exception {
        // Flag 1 keeps the bit the other tests run with, and `0x800` is added for the floating
        // window.
        BCVideoSDK.Companion.getInstance().setFlags(1 | 0x800);
        // MainActivity is paused as if the detail covered it, so its later `resume` is a real
        // lifecycle step.
        main.pause();
        ActivityController<VideoDetailListNewActivity> detail = openDetail(103);
        waitFor(() -> player(detail.get(), 0).getCurrentTime() >= 1f);
        // The settings sheet holds the switch; closing it resumes the episode.
        pager(detail.get()).ivMoreSettings.performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        CompoundButton floatingSwitch = sheet.findViewById(com.ex.videosdk.R.id.floatingWindowSwitch);
        assertEquals(View.VISIBLE, floatingSwitch.getVisibility());
        floatingSwitch.setChecked(true);
        ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0).performClick();
        waitFor(() -> player(detail.get(), 0).isPlaying());
        for (int i = 0; i < 12; i++) idle();

        pager(detail.get()).ivBack.performClick();
        assertTrue(detail.get().isFinishing());
        // The position saved on leaving; the floating window must continue from it.
        long left = VideoInfoRepo.INSTANCE.findVideoData("user-1", 103L, 1).getCurrentTime();
        detail.pause();
        // MainActivity resumes before the detail is destroyed, so the in-app window attaches to
        // MainActivity's decor view.
        main.resume();
        detail.stop().destroy();
        FloatingVideoWindow window = FloatingWindowManager2.INSTANCE.getFloatingWindow();
        assertNotNull(window);
        assertTrue(FloatingWindowManager2.INSTANCE.isWindowShowing());
        assertEquals(act, window.getCurrentActivity());
        assertEquals(act.getWindow().getDecorView(), window.getParent());

        // It plays on from where the detail left; its expand button saves that and opens the detail.
        for (int i = 0; i < 40; i++) idle();
        // Child 2 of the floating window is its expand button. It saves the current position,
        // hides the window and starts the detail again.
        window.getChildAt(2).performClick();
        assertTrue(VideoInfoRepo.INSTANCE.findVideoData("user-1", 103L, 1).getCurrentTime() >= left + 1);
        assertFalse(FloatingWindowManager2.INSTANCE.isWindowShowing());
        Intent back = shadowOf(act).getNextStartedActivity();
        assertEquals(VideoDetailListNewActivity.class.getName(), back.getComponent().getClassName());
        // The restarted detail carries the drama as a JSON string extra "VideoId" with a
        // `video_id` field.
        assertEquals(103, JSONObject.parseObject(back.getStringExtra("VideoId")).getIntValue("video_id"));

        // Allowed to draw over other apps, the window goes into the system's overlay instead.
        ShadowSettings.setCanDrawOverlays(true);
        // With overlay permission reported as granted and the system-window option on, the next
        // window goes to the WindowManager instead of an activity's views.
        BCVideoSDK.Companion.getInstance().setUseSystemFloatingWindow(true);
        main.pause();
        ActivityController<VideoDetailListNewActivity> again = Robolectric.buildActivity(VideoDetailListNewActivity.class, back).setup();
        waitFor(() -> player(again.get(), 0).isPlaying());
        for (int i = 0; i < 12; i++) idle();
        pager(again.get()).ivBack.performClick();
        again.pause();
        main.resume();
        again.stop().destroy();
        assertTrue(FloatingWindowManager2.INSTANCE.isWindowShowing());
        // In this mode no in-app `FloatingVideoWindow` is kept, although the manager reports a
        // window showing.
        assertEquals(null, FloatingWindowManager2.INSTANCE.getFloatingWindow());
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(act.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The newest view added to the window manager is the overlay, with type
        // `TYPE_APPLICATION_OVERLAY`.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) views.get(views.size() - 1).getLayoutParams()).type);
    }

    /**
     * Asks the SDK to open a drama's detail from MainActivity, then builds that activity from the
     * recorded intent and runs it through to resume.
     */
    private ActivityController<VideoDetailListNewActivity> openDetail(int videoId) throws Exception {
        BCVideoSDK.Companion.getInstance().jumpVideoDetail(act, videoId);
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(VideoDetailListNewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoDetailListNewActivity.class, intent).setup();
    }

    private static EvsActivityVideoDetailListBinding pager(VideoDetailListNewActivity a) {
        return a.getViewBinding();
    }

    private static DetailVideoPlayer player(VideoDetailListNewActivity a, int position) {
        // Fragment for the pager item at `position`; it is null until that page exists. Inside
        // `waitFor`, the failed assertion just means "not yet".
        VideoDetailFragment f = a.getCurrentVideoDetailFragment(position);
        assertNotNull("no episode page at " + position, f);
        return f.getViewBinding().playerDetail;
    }

    private static JSONObject record(int videoId) {
        // The server's play record for this user and drama; null until the app has reported a
        // play.
        return SdkServer.playRecord("test_app", "user-1", videoId);
    }

    /**
     * Adds one line per host callback to `calls`, in the form "kind drama/episode", so tests can
     * wait on and assert single events.
     */
    private class Recorder implements OnVideoCallbackListener {
        @Override
        public void onStart(VideoStartParams p) {
            calls.add("start " + p.getVideoId() + "/" + p.getEpisodeNo());
        }

        @Override
        public void onLoadSuccess(VideoStateParams p) {
            calls.add("load " + p.getVideoId() + "/" + p.getEpisodeNo());
        }

        @Override
        public void onPlayPause(VideoStateParams p) {
            calls.add("pause " + p.getVideoId() + "/" + p.getEpisodeNo());
        }

        @Override
        public void onPlayResume(VideoStateParams p) {
            calls.add("resume " + p.getVideoId() + "/" + p.getEpisodeNo());
        }

        @Override
        public void onEnd(VideoEndParams p) {
            calls.add("end " + p.getVideoId() + "/" + p.getEpisodeNo());
        }

        @Override
        public void onError(VideoStateParams p, int code, String msg) {
            calls.add("error " + code + " " + msg);
        }

        @Override
        public void onPlayProgress(int vidType, long total, long duration, long progress) {
            // Progress ticks come often; only the first one is noted, so the list stays short.
            if (!calls.contains("progress")) calls.add("progress");
        }

        @Override
        public void onShare(Activity activity, VideoShareParams params) {
        }

        @Override
        public void onLikeChangeEvent(boolean isLike) {
            calls.add("like " + isLike);
        }

        @Override
        public Boolean onCollectChangeEvent(boolean isCollect) {
            calls.add("collect " + isCollect);
            // Each collect change is logged and the listener returns false.
            return false;
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 idle rounds. A final direct call then fails with the condition's own
        // exception or a plain assertion, rather than timing out silently.
        for (int i = 0; i < 300 && !holds(done); i++) idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Treats a runtime exception or a failed assertion inside the condition as false, e.g. a null
     * record or a missing fragment while it is still loading.
     */
    private static boolean holds(BooleanSupplier done) {
        try {
            return done.getAsBoolean();
        } catch (RuntimeException | AssertionError e) {
            return false;
        }
    }
}

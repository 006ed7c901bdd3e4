// Stand-in for the Tencent LiteAV VOD player TXVodPlayer. There is no video here: the player plays
// "by the clock". startVodPlay sends the file info (when playing by file id) and PREPARED; playback
// then begins (at once with auto play, else on resume()) with PLAY_BEGIN, as does each resume after a
// pause; it sends PLAY_PROGRESS every half second of real time and PLAY_END when the clock reaches
// the duration. pause, resume, seek, rate and start time act on that clock. Every video lasts the
// default duration (60 s unless setDefaultDuration says otherwise). Events come on the main thread,
// to the listener set at that time; stopPlay drops the ones not yet delivered. It draws nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    // File info received (play by file id); carries the name and the duration in seconds.
    private static final int PLAY_EVT_GET_PLAYINFO_SUCC = 2010;
    private static final long PROGRESS_INTERVAL_MS = 500;

    private static float defaultDuration = 60f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private TXVodPlayConfig config;
    private int bitrateIndex;
    private boolean hardwareDecode;
    private boolean autoPlay = true;
    private boolean mute;
    private float rate = 1f;
    private float startTime;

    private String playName = "";
    private boolean prepared;
    private boolean autoBeginPending;
    private boolean playing;
    private boolean ended;
    private long durationMs;
    // The clock: positionMs was the position at anchorMs (uptime); while playing it runs at rate.
    private long positionMs;
    private long anchorMs;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    private final Runnable autoBegin = new Runnable() {
        @Override
        public void run() {
            if (autoBeginPending) {
                autoBeginPending = false;
                begin();
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    /**
     * Stand-in only: the duration, in seconds, of the videos started from now on (for tests).
     */
    public static void setDefaultDuration(float seconds) {
        defaultDuration = seconds;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setBitrateIndex(int index) {
        bitrateIndex = index;
    }

    public void enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * Where the next startVodPlay begins, in seconds.
     */
    public void setStartTime(float seconds) {
        startTime = seconds;
    }

    public void startVodPlay(TXPlayInfoParams params) {
        start(params.getFileId(), true);
    }

    public void startVodPlay(String url) {
        start(url, false);
    }

    private void start(String name, boolean byFileId) {
        stopPlay(false);
        playName = name == null ? "" : name;
        durationMs = (long) (defaultDuration * 1000);
        positionMs = clamp((long) (startTime * 1000));
        prepared = true;
        if (byFileId) {
            Bundle info = new Bundle();
            info.putString("EVT_PLAY_NAME", playName);
            info.putInt("EVT_PLAY_DURATION", (int) (durationMs / 1000));
            send(PLAY_EVT_GET_PLAYINFO_SUCC, info);
        }
        send(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
        if (autoPlay) {
            autoBeginPending = true;
            handler.post(autoBegin);
        }
    }

    public void pause() {
        autoBeginPending = false;
        if (!playing) {
            return;
        }
        positionMs = position();
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        autoBeginPending = false;
        begin();
    }

    public void seek(float seconds) {
        if (!prepared) {
            return;
        }
        positionMs = clamp((long) (seconds * 1000));
        anchorMs = SystemClock.uptimeMillis();
        if (playing) {
            schedule();
        }
    }

    public void seek(int seconds) {
        seek((float) seconds);
    }

    public void setRate(float rate) {
        if (playing) {
            positionMs = position();
            anchorMs = SystemClock.uptimeMillis();
            this.rate = rate;
            schedule();
        } else {
            this.rate = rate;
        }
    }

    public void stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        autoBeginPending = false;
        playing = false;
        ended = false;
        positionMs = 0;
        durationMs = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public float getCurrentPlaybackTime() {
        return position() / 1000f;
    }

    public float getDuration() {
        return durationMs / 1000f;
    }

    // Starts or continues the clock with PLAY_BEGIN (the players take it as "playing" again).
    private void begin() {
        if (!prepared || playing || ended) {
            return;
        }
        anchorMs = SystemClock.uptimeMillis();
        playing = true;
        Bundle param = new Bundle();
        param.putString("EVT_PLAY_NAME", playName);
        send(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, param);
        schedule();
    }

    private void onTick() {
        if (!playing) {
            return;
        }
        long position = position();
        if (position >= durationMs) {
            positionMs = durationMs;
            playing = false;
            ended = true;
            send(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress(durationMs));
            send(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
            return;
        }
        send(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress(position));
        schedule();
    }

    // The next tick comes after the progress interval, or at the end if that is sooner.
    private void schedule() {
        handler.removeCallbacks(tick);
        long delay = PROGRESS_INTERVAL_MS;
        if (rate > 0) {
            long toEnd = (long) Math.ceil((durationMs - position()) / rate);
            delay = Math.max(0, Math.min(delay, toEnd));
        }
        handler.postDelayed(tick, delay);
    }

    private Bundle progress(long position) {
        Bundle param = new Bundle();
        param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, (int) position);
        param.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, (int) durationMs);
        // Nothing is streamed, so the whole video counts as buffered.
        param.putInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS, (int) durationMs);
        return param;
    }

    private long position() {
        if (!playing) {
            return positionMs;
        }
        long elapsed = SystemClock.uptimeMillis() - anchorMs;
        return clamp(positionMs + (long) (elapsed * rate));
    }

    private long clamp(long position) {
        return Math.max(0, Math.min(position, durationMs));
    }

    private void send(final int event, final Bundle param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(TXVodPlayer.this, event, param);
                }
            }
        });
    }
}

package com.qihoo.livecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.view.GLTextureView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the live-cloud SDK's player: it decodes and renders nothing. It plays the data
 * source it was given on a timer driven by a Handler on the main looper: prepareAsync checks the
 * source (a file or an http(s) URL is opened and its length read; any other source, such as a
 * stream sn, is taken as a live stream with no end) and reports prepared or an error; start
 * reports render start (info 104) and then progress every PROGRESS_INTERVAL ms until the position
 * reaches the duration, where it reports completion. The duration of a file or URL source is its
 * length at BYTES_PER_SECOND. All callbacks arrive on the main thread.
 */
public class LiveCloudPlayer {
    /** onInfo code sent when the first frame is rendered after start. */
    public static final int INFO_RENDER_START = 104;
    /** onInfo code sent once release has completed. */
    public static final int INFO_RELEASED = 107;
    /** onError code sent when the data source can't be opened. */
    public static final int ERROR_OPEN = 1;
    /** Nominal stream rate used to turn a source's length into a duration (512 kbit/s). */
    static final int BYTES_PER_SECOND = 64 * 1024;
    static final int PROGRESS_INTERVAL = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private LiveCloudConfig config;
    private String dataSource;
    private int sourceType;
    private String schedulingUrl;
    private int playDelayTime;
    private OnLiveCloudCallback callback;
    private GLTextureView display;

    private volatile boolean initialized = false;
    private volatile boolean released = false;
    private boolean playing = false;
    private boolean mute = false;
    /** 0 for a live source, which never completes. */
    private int duration = 0;
    private int position = 0;
    private long lastTick = 0;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public LiveCloudPlayer(Context context) {
        this.context = context;
    }

    public void setConfig(LiveCloudConfig config) {
        this.config = config;
    }

    public void test_setSchedulingUrl(String url) {
        this.schedulingUrl = url;
    }

    public void setPlayDelayTime(int delay) {
        this.playDelayTime = delay;
    }

    /**
     * type 1 is an sn resolved through the scheduling server (a live stream here); other types
     * are a direct stream URL.
     */
    public void setDataSource(String source, int type) {
        this.dataSource = source;
        this.sourceType = type;
    }

    public void setOnLiveCloudCallback(OnLiveCloudCallback callback) {
        this.callback = callback;
    }

    public void setDisplay(GLTextureView display) {
        this.display = display;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isInitialized() {
        return initialized && !released;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Opens the source on a worker thread, then reports onPrepared (or onError) on the main
     * thread.
     */
    public void prepareAsync() {
        final String source = dataSource;
        final boolean live = sourceType == 1 || !isOpenable(source);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long length = live ? 0 : sourceLength(source);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (released) {
                            return;
                        }
                        if (TextUtils.isEmpty(source) || length < 0) {
                            notifyError(ERROR_OPEN, -1);
                            return;
                        }
                        duration = live ? 0 : (int) Math.max(1000, length * 1000 / BYTES_PER_SECOND);
                        position = 0;
                        initialized = true;
                        if (callback != null) {
                            callback.onPrepared();
                        }
                    }
                });
            }
        }, "LiveCloudPlayer-prepare").start();
    }

    /**
     * Starts (or resumes) from the given position in ms; 0 keeps the current position.
     */
    public void start(int startPosition) {
        if (!isInitialized()) {
            return;
        }
        if (startPosition > 0) {
            position = Math.min(startPosition, duration > 0 ? duration : startPosition);
        }
        if (playing) {
            return;
        }
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        if (callback != null) {
            callback.onInfo(INFO_RENDER_START, 0);
        }
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, PROGRESS_INTERVAL);
    }

    public void pause() {
        advance();
        playing = false;
        handler.removeCallbacks(ticker);
    }

    public void seekTo(int target) {
        if (!isInitialized()) {
            return;
        }
        position = Math.max(0, duration > 0 ? Math.min(target, duration) : target);
        lastTick = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && !released) {
                    callback.onSeekComplete();
                }
            }
        });
    }

    /**
     * Stops playback; the player must be prepared again before it can start.
     */
    public void stop(int flag) {
        pause();
        initialized = false;
    }

    /**
     * Stops the timer and reports info 107 once done; the player can't be used afterwards.
     */
    public void release() {
        pause();
        released = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onInfo(INFO_RELEASED, 0);
                }
            }
        });
    }

    private void advance() {
        if (playing) {
            long now = SystemClock.uptimeMillis();
            position += (int) (now - lastTick);
            lastTick = now;
            if (duration > 0 && position > duration) {
                position = duration;
            }
        }
    }

    final void tick() {
        if (!playing || released) {
            return;
        }
        advance();
        if (callback != null) {
            callback.onProgressChange(duration, position);
        }
        if (duration > 0 && position >= duration) {
            playing = false;
            if (callback != null) {
                callback.onCompletion();
            }
        } else {
            handler.postDelayed(ticker, PROGRESS_INTERVAL);
        }
    }

    private void notifyError(int what, long extra) {
        if (callback != null) {
            callback.onError(what, extra);
        }
    }

    private static boolean isOpenable(String source) {
        return source != null && (source.startsWith("http://") || source.startsWith("https://")
                || source.startsWith("file:") || source.startsWith("/"));
    }

    /**
     * The source's length in bytes, or -1 when it can't be opened.
     */
    static long sourceLength(String source) {
        try {
            if (source.startsWith("/") || source.startsWith("file:")) {
                File file = new File(source.startsWith("file:") ? new URL(source).getPath() : source);
                return file.isFile() ? file.length() : -1;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    return -1;
                }
                long length = connection.getContentLengthLong();
                if (length < 0) {
                    length = 0;
                    InputStream in = connection.getInputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        length += n;
                    }
                    in.close();
                }
                return length;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }
}

package com.bravero.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log. Every line goes to logcat; once create(name) has been given a directory, it is
 * also appended to "name.log" there, and that file starts over when it grows past the size limit.
 * Lines below the level (an android.util.Log priority, 0 lets all through) are dropped. Until
 * create is called, lines go to logcat only, under the name "app".
 */
public final class TinkerLogger {

    private static volatile TinkerLogger current = new TinkerLogger("app");

    private final String name;
    private int level;
    private long maxBytes = 4L * 1024 * 1024;
    private File file;

    private TinkerLogger(String name) {
        this.name = name;
    }

    /**
     * Makes a logger named name the one all static methods write to, and returns it for setup.
     */
    public static TinkerLogger create(String name) {
        current = new TinkerLogger(name);
        return current;
    }

    public TinkerLogger setLevel(int level) {
        this.level = level;
        return this;
    }

    /**
     * The log file's size limit in megabytes.
     */
    public TinkerLogger setMaxSize(int megabytes) {
        this.maxBytes = megabytes * 1024L * 1024L;
        return this;
    }

    /**
     * The folder of the log file; it is made if missing. A null or empty path keeps logcat only.
     */
    public TinkerLogger setDirectory(String path) {
        if (path == null || path.length() == 0) {
            file = null;
        } else {
            File dir = new File(path);
            dir.mkdirs();
            file = new File(dir, name + ".log");
        }
        return this;
    }

    public static void log(String tag, String msg) {
        current.write(Log.INFO, tag, msg);
    }

    public static void debug(String tag, String msg) {
        current.write(Log.DEBUG, tag, msg);
    }

    public static void info(String msg) {
        current.write(Log.INFO, current.name, msg);
    }

    public static void d(String msg) {
        current.write(Log.DEBUG, current.name, msg);
    }

    private void write(int priority, String tag, String msg) {
        if (priority < level) {
            return;
        }
        Log.println(priority, tag, String.valueOf(msg));
        if (file != null) {
            append(tag + ": " + msg);
        }
    }

    private synchronized void append(String line) {
        if (file.length() > maxBytes) {
            file.delete();
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(time + " " + line + "\n");
        } catch (IOException e) {
            Log.w(name, "log file not written", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

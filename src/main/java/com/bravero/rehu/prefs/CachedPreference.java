/*
 * Key-value preference store backed by a Tray preference file, with an in-memory LRU cache in
 * front. Writes update the cache at once on the calling thread and reach the file later, in order,
 * on one background worker shared by all instances. Reads use the cache first, fall back to the
 * file and cache the result. The file is opened on first use and registers this object for
 * changes, so outside changes refresh cached keys before listeners are told on the main thread.
 */
package com.bravero.rehu.prefs;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.bravero.base_utilities.AppContext;
import com.bravero.base_utilities.ListenerList;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class CachedPreference implements net.grandcentrix.tray.core.OnTrayPreferenceChangeListener {
    /**
     * Guards the one-time creation of tray in ensureTray.
     */
    private final Object lock = new Object();
    /**
     * volatile so the double-checked test in ensureTray sees a fully built instance; it stays null
     * if creation failed.
     */
    volatile net.grandcentrix.tray.TrayPreferences tray;

    private static ExecutorService executor = Executors.newFixedThreadPool(2, new PreferenceThreadFactory());
    /**
     * Static, so all instances share this single worker. A Worker runs its actions one at a time
     * in submission order, so file writes land in the order they were made.
     */
    private static final rx.Scheduler.Worker writeWorker = rx.schedulers.Schedulers.from(executor).createWorker();
    private String name;
    private int mode;

    ListenerList<net.grandcentrix.tray.core.OnTrayPreferenceChangeListener> listeners;
    /**
     * Holds values as strings, whichever put method stored them.
     */
    LruCache<String, String> memoryCache;

    public CachedPreference(String name, int mode) {
        this.listeners = new ListenerList<net.grandcentrix.tray.core.OnTrayPreferenceChangeListener>();
        // Capacity is 1048576 as measured by entrySize, the byte length of key plus value; for
        // example, "first_open" with "true" costs 10 + 4 = 14.
        this.memoryCache = new LruCache<String, String>(1048576) {
            @Override
            protected int sizeOf(String k, String v) {
                return entrySize(k, v);
            }

            protected int entrySize(String k, String v) {
                int size = 0;
                if (!TextUtils.isEmpty(k)) size += k.getBytes().length;
                if (!TextUtils.isEmpty(v)) size += v.getBytes().length;

                return size;
            }
        };

        this.name = name;
        this.mode = mode;
    }

    private void ensureTray() {
        // When creation throws, tray stays null and the next call tries again. The callers' own
        // try blocks then catch the failure when they use tray.
        if (tray == null) {
            synchronized (lock) {
                if (tray == null) {
                    try {
                        tray = new net.grandcentrix.tray.TrayPreferences(AppContext.get(), name, mode);
                        // Registered inside the lock and only on creation, so each instance
                        // listens once.
                        tray.registerOnTrayPreferenceChangeListener(this);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public void putString(final String key, final String value) {
        writeWorker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                try {
                    // The file write happens later on writeWorker, but the cache below is updated
                    // now, so a read right after sees the new value.
                    ensureTray();
                    tray.put(key, value);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });
        // A null value is dropped from the cache, so the next read goes to the file.
        if (value == null) memoryCache.remove(key);
        else memoryCache.put(key, value);
    }

    public void putInt(final String key, final int value) {
        writeWorker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                try {
                    ensureTray();
                    tray.put(key, value);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });
        memoryCache.put(key, String.valueOf(value));
    }

    public void putBoolean(final String key, final boolean value) {
        writeWorker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                try {
                    ensureTray();
                    tray.put(key, value);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });
        memoryCache.put(key, String.valueOf(value));
    }

    public boolean getBoolean(String key, boolean defVal) {
        ensureTray();

        String val =  memoryCache.get(key);
        if (val != null) {
            return Boolean.parseBoolean(val);
        } else {
            boolean ret = defVal;
            try {
                ret = tray.getBoolean(key, defVal);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            // The default is cached as well. getBoolean("x", true) on a missing key caches "true",
            // and a later getBoolean("x", false) then returns true.
            memoryCache.put(key, String.valueOf(ret));
            return ret;
        }
    }

    public int getInt(String key, int defVal) {
        ensureTray();

        String val =  memoryCache.get(key);
        if (val != null) {
            // Any cached string is parsed, whichever type stored it, so a key holding a non-number
            // string throws NumberFormatException here.
            return Integer.parseInt(val);
        } else {
            int ret = defVal;
            try {
                ret = tray.getInt(key, defVal);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            memoryCache.put(key, String.valueOf(ret));
            return ret;
        }
    }

    public String getString(String key, String defVal) {
        ensureTray();

        String ret = memoryCache.get(key);
        if (ret == null) {
            try {
                ret = tray.getString(key, defVal);
            } catch (Throwable ex) {
                ex.printStackTrace();
                ret = defVal;
            }

            // A null result, which comes from a null default, is not cached, so the file is read
            // again next time.
            if (ret != null) memoryCache.put(key, ret);
        }

        return ret;
    }

    @Override
    public void onTrayPreferenceChanged(final Collection<net.grandcentrix.tray.core.TrayItem> collection) {
        ensureTray();

        writeWorker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                for (net.grandcentrix.tray.core.TrayItem rec : collection) {
                    // Skips items that belong to other Tray modules.
                    if (rec.module() == null || !rec.module().equals(tray.getName())) continue;

                    String value = rec.value();
                    // Only keys already cached are updated or removed; other keys are read from
                    // the file when first asked for.
                    String v = memoryCache.get(rec.key());
                    if (v != null) {
                        if (value == null) {
                            memoryCache.remove(rec.key());
                        } else if (!value.equals(v)) {
                            memoryCache.put(rec.key(), value);
                        }
                    }
                }

                // Listeners run on the main thread after the cache has been brought up to date.
                rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        listeners.dispatch(TrayChangeDispatcher.getInstance(), collection);
                    }
                });
            }
        });
    }

    /**
     * Extends AtomicInteger only to number its threads, giving names like "PreferenceThread - 1".
     */
    private static final class PreferenceThreadFactory extends AtomicInteger implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new PreferenceThread(r,
                    MessageFormat.format("PreferenceThread - {0}", incrementAndGet()));

            // Daemon threads do not keep the process alive.
            t.setDaemon(true);
            return t;
        }
    }

    private final static class PreferenceThread extends Thread {
        PreferenceThread(Runnable r, String name) {
            super(r, name);
        }

        @Override
        public void run() {
            // Set inside run because setThreadPriority with no thread id applies to the calling
            // thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }
    }
}

/*
 * Wraps a Tray preference store with an in-memory LRU of string values and one shared background
 * writer thread. Puts update the memory cache at once and queue the store write on the executor;
 * gets read the cache first, fall back to the store and cache what they read. The store is created
 * lazily by ensureStore, which registers this object for change callbacks; those refresh the cache
 * on the executor and then notify listeners on the main thread.
 */
package common.utils.prefs;

import android.content.Context;
import android.os.Process;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.bravero.base_utilities.ListenerList;

import net.grandcentrix.tray.core.OnTrayPreferenceChangeListener;
import net.grandcentrix.tray.core.TrayItem;
import net.grandcentrix.tray.TrayPreferences;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TrayPreferenceCache implements OnTrayPreferenceChangeListener {

    private final Object lock = new Object();
    /**
     * One thread is shared by every instance, so queued writes run one at a time in the order
     * they were scheduled.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor(new PreferenceThreadFactory());
    /**
     * The context, name and mode are kept only until ensureStore builds the store from them.
     */
    private Context context;
    private String prefsName;
    private int mode;
    /**
     * Volatile so that the double-checked creation in ensureStore publishes the built store to
     * other threads; it is null until then, and stays null if the constructor throws.
     */
    volatile TrayPreferences trayStore;
    /**
     * Listeners registered here are called from NotifyListenersTask on the main thread.
     */
    ListenerList<OnTrayPreferenceChangeListener> listeners = new ListenerList<OnTrayPreferenceChangeListener>();

    // sized by the byte length of key and value, up to 1 MB
    LruCache<String, String> memoryCache = new LruCache<String, String>(1048576) {
        // Example: key "ab" with value "true" costs 2 + 4 = 6 units of the 1048576 limit.
        @Override
        protected int sizeOf(String key, String data) {
            return entrySize(key, data);
        }

        // Null or empty strings count as zero; getBytes uses the platform default charset.
        protected int entrySize(String key, String value) {
            int size = 0;

            if (!TextUtils.isEmpty(key)) {
                size += key.getBytes().length;
            }

            if (!TextUtils.isEmpty(value)) {
                size += value.getBytes().length;
            }

            return size;
        }

    };

    public TrayPreferenceCache(Context context, String prefsName, int mode) {
        this.context = context;
        this.prefsName = prefsName;
        this.mode = mode;
    }

    /**
     * The lock is taken only while the store is still null, and the inner check stops two threads
     * that both saw null from each building a store. If the constructor throws, the next call
     * tries again.
     */
    void ensureStore() {
        if (trayStore == null) {
            synchronized (lock) {
                if (trayStore == null) {
                    try {
                        trayStore = new TrayPreferences(context, prefsName, mode);
                        trayStore.registerOnTrayPreferenceChangeListener(this);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void putString(String k, String v) {
        // The store write happens later on the executor, while the cache changes now on the
        // caller's thread, so reads see the value before it is persisted.
        rx.schedulers.Schedulers.from(executor).createWorker().schedule(PutStringTask.create(this, k, v));
        memoryCache.put(k, v);
    }

    public void putInt(String k, int v) {
        rx.schedulers.Schedulers.from(executor).createWorker().schedule(PutIntTask.create(this, k, v));
        // Cached in string form, e.g. 42 becomes "42", which getInt parses back.
        memoryCache.put(k, String.valueOf(v));
    }

    public void putLong(String k, long v) {
        rx.schedulers.Schedulers.from(executor).createWorker().schedule(PutLongTask.create(this, k, v));
        memoryCache.put(k, String.valueOf(v));
    }

    public void putBoolean(String k, boolean v) {
        rx.schedulers.Schedulers.from(executor).createWorker().schedule(PutBooleanTask.create(this, k, v));
        memoryCache.put(k, String.valueOf(v));
    }

    public boolean getBoolean(String k, boolean v) {
        // Called even on a cache hit, so the store exists and this object is registered for change
        // callbacks.
        ensureStore();

        String cached = memoryCache.get(k);

        if (cached != null) {
            // parseBoolean gives true only for "true" in any case, so any other cached string
            // reads as false.
            return Boolean.parseBoolean(cached);
        }

        boolean result;

        try {
            result = trayStore.getBoolean(k, v);
        } catch (Throwable e) {
            // On a failed read the default is returned and then cached below, so later reads
            // return it without the store until the key is put or changed.
            result = v;
            e.printStackTrace();
        }

        memoryCache.put(k, String.valueOf(result));

        return result;
    }

    public int getInt(String k, int v) {
        ensureStore();

        String cached = memoryCache.get(k);

        if (cached != null) {
            // parseInt throws NumberFormatException for a cached string that is not a decimal int,
            // e.g. "3000000000" stored through putLong.
            return Integer.parseInt(cached);
        }

        int result;

        try {
            result = trayStore.getInt(k, v);
        } catch (Throwable e) {
            result = v;
            e.printStackTrace();
        }

        memoryCache.put(k, String.valueOf(result));

        return result;
    }

    public long getLong(String k, long v) {
        ensureStore();

        String cached = memoryCache.get(k);

        if (cached != null) {
            return Long.parseLong(cached);
        }

        long result;

        try {
            result = trayStore.getLong(k, v);
        } catch (Throwable e) {
            result = v;
            e.printStackTrace();
        }

        memoryCache.put(k, String.valueOf(result));

        return result;
    }

    /**
     * Unlike the typed getters, a missing key with a null default gives null, which is never
     * cached, so every such call reads the store again.
     */
    public String getString(String k, String v) {
        ensureStore();

        String result = memoryCache.get(k);

        if (result == null) {
            try {
                result = trayStore.getString(k, v);
            } catch (Throwable e) {
                e.printStackTrace();
                result = v;
            }

            // don't cache null
            if (result != null) {
                memoryCache.put(k, result);
            }
        }

        return result;
    }

    @Override
    public void onTrayPreferenceChanged(Collection<TrayItem> changes) {
        ensureStore();

        // The cache refresh is queued on the same single thread as the writes, so it runs after
        // every write queued before it.
        rx.schedulers.Schedulers.from(executor).createWorker().schedule(NotifyChangedTask.create(this, changes));
    }

    public void registerListener(OnTrayPreferenceChangeListener listener) {
        listeners.addListener(listener);
    }

    public void unregisterListener(OnTrayPreferenceChangeListener listener) {
        listeners.removeListener(listener);
    }

    /**
     * Extends AtomicInteger to serve as its own counter, so threads are named "PreferenceThread -
     * 1", "- 2" and so on; daemon threads do not keep the process alive.
     */
    private static final class PreferenceThreadFactory extends AtomicInteger implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new PreferenceThread(
                    r, MessageFormat.format("PreferenceThread - {0}", incrementAndGet()));

            thread.setDaemon(true);

            return thread;
        }
    }

    private static final class PreferenceThread extends Thread {
        public PreferenceThread(Runnable r, String name) {
            super(r, name);
        }

        @Override
        public void run() {
            // Set from inside the new thread because Process.setThreadPriority changes the
            // priority of the calling thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            super.run();
        }
    }
}

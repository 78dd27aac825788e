/*
 * Appends text lines to logs-backup.txt in a storage directory, in debug builds only. log()
 * ignores empty text. Otherwise it emits the string on the io scheduler, where LogAction calls
 * writeToFile and PrintStackTraceAction handles errors. The lock and the synchronized method
 * serialize writes, so each append finishes before the next starts.
 */
package common.utils.utils.tracker;

import android.text.TextUtils;

import com.bravero.base_utilities.StorageUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import common.utils.BuildInfo;

import rx.Observable;
import rx.schedulers.Schedulers;

public class FileLogger {
    private static final String logDir = StorageUtils.getDirPath("bjtime");

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * The holder class creates the singleton on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static FileLogger instance = new FileLogger();
    }

    private FileLogger() {

    }

    public static FileLogger getInstance() {
        return Holder.instance;
    }

    public void log(String string) {
        if (BuildInfo.isDebugMode() && !TextUtils.isEmpty(string)) {
            // The emitted value is ignored, because LogAction carries its own copy of the string.
            Observable.just(string)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(LogAction.create(this, string),
                            PrintStackTraceAction.getInstance());
        }
    }

    /**
     * The monitor and the write lock both belong to this single instance, so only one append runs
     * at a time.
     */
    final synchronized void writeToFile(String string) {
        try {
            lock.writeLock().lock();
            File dir = new File(logDir);
            if (!dir.isDirectory()) {
                dir.mkdir();
            }

            // The path is built by plain concatenation, so logDir must end with a separator for
            // the file to be created inside the directory.
            File logFile = new File(logDir + "logs-backup.txt");

            // if file doesnt exists, then create it
            if (!logFile.exists()) {
                logFile.createNewFile();
            }

            // true = append file
            FileWriter fw = new FileWriter(logFile.getAbsoluteFile(), true);
            BufferedWriter bw = new BufferedWriter(fw);
            try {
                bw.write(string);
                bw.newLine();
            } finally {
                bw.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }


    }
}

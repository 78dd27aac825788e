/*
 * Keeps pending records as one JSON string per line in a single text file and hands them out in
 * batches. append adds a line. readAsJson drains lines through readAllLines, which rewrites the
 * file with only the lines past the limit, then joins the drained lines and the new record into a
 * JSON array string. Both file methods are synchronized on the singleton, so appends from the pool
 * and drains from UploadTask run one at a time. Drained lines then exist only in the returned
 * string, so callers must append them again if sending fails.
 */
package com.bravero.hitlog.cache;

import android.text.TextUtils;

import com.bravero.hitlog.HitLogConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志本地缓存, 适用于在网络不可用时把日志先缓存到文件.
 */
public class LogFileCache {

    //单次读取的行数上限
    private static int maxLines;

    static {
        // Caps how many lines one drain returns; lines beyond the cap stay in the file for a later
        // upload.
        maxLines = 1000;
    }

    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

    private LogFileCache() {
    }

    private static class InstanceHolder {
        private static LogFileCache instance = new LogFileCache();
    }

    public static LogFileCache getInstance() {
        return InstanceHolder.instance;
    }

    public synchronized void append(String log) {
        try {
            //获得写锁
            rwLock.writeLock().lock();

            // The directory and file are created on demand; the file path is the directory string
            // with logs.txt appended directly.
            File dir = new File(HitLogConfig.appKey);
            if (!dir.isDirectory()) {
                dir.mkdir();
            }
            File file = new File(HitLogConfig.appKey+"logs.txt");

            //创建文件
            if (!file.exists()) {
                file.createNewFile();
            }

            // Opened in append mode, and one newLine per record keeps each record on its own line.
            FileWriter fileWriteR = new FileWriter(file.getAbsoluteFile(), true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriteR);
            try {
                bufferedWriter.write(log);
                bufferedWriter.newLine();
            } finally {
                bufferedWriter.close();
            }

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            //释放写锁
            rwLock.writeLock().unlock();
        }
    }

    private synchronized List<String> readAllLines() {
        List<String> response = new ArrayList<>();
        // Lines past the limit, which the finally block writes back to the file.
        List<String> remaining = new ArrayList<>();

        try {
            //获得读锁
            rwLock.readLock().lock();

            File dir = new File(HitLogConfig.appKey);
            if (!dir.isDirectory()) {
                dir.mkdir();
            }
            File file = new File(HitLogConfig.appKey+"logs.txt");

            //创建文件
            if (!file.exists()) {
                file.createNewFile();
            }

            FileInputStream inputStream = new FileInputStream(HitLogConfig.appKey+"logs.txt");
            InputStreamReader streamReader = new InputStreamReader(inputStream, "UTF-8");//设定读取文件编码
            BufferedReader bufferedReader = new BufferedReader(streamReader);
            int i = 0;
            String str_line;

            //超过上限的行不再读取
            do {
                str_line = bufferedReader.readLine();
                // null means end of file; an empty file gives an empty list.
                if (str_line == null) {
                    break;
                }
                response.add(str_line);
                i++;
            } while (i <= maxLines);

            //超过上限的行保留在缓存中
            while ((str_line = bufferedReader.readLine()) != null) {
                remaining.add(str_line);
            }

            bufferedReader.close();
            streamReader.close();
            inputStream.close();

        } catch (IOException e) {
            // On a read error the lines read so far are still returned, and the file is rewritten
            // with only the remaining list.
            e.printStackTrace();

        } finally {
            //删除文件并重新创建, 写回未读取的行
            File file = new File(HitLogConfig.appKey+"logs.txt");
            if (file.exists()) {

                if (!file.delete() && file.exists()) {
                    file.delete();
                }

                try {
                    file.createNewFile();
                    // The recreated file stays empty when every line fit in the batch.
                    if (!remaining.isEmpty()) {
                        BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file.getAbsoluteFile(), true));
                        try {
                            for (String line : remaining) {
                                bufferedWriter.write(line);
                                bufferedWriter.newLine();
                            }
                        } finally {
                            bufferedWriter.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            //释放读锁
            rwLock.readLock().unlock();
        }
        return response;
    }

    private String toJsonArray(List<String> logList, String currentLog) {
        if (!TextUtils.isEmpty(currentLog)) {
            // The new record goes last, after the older drained ones.
            logList.add(currentLog);
        }

        if (logList.size() > 0) {
            JSONArray jsonArray = new JSONArray();

            try {
                for (int i = 0; i < logList.size(); i++) {
                    // Each line must parse as a JSON object; a single bad line makes the method
                    // return an empty string for the whole batch.
                    jsonArray.put(new JSONObject(logList.get(i)));
                }
                return jsonArray.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The result is also an empty string when there are no cached lines and no new record.
        return "";
    }

    /**
     * 读取缓存日志并添加新日志, 以Json数据返回
     */
    public String readAsJson(String currentLog) {
        // Draining happens before conversion, so the file is already shortened even if conversion
        // fails.
        List<String> logList = readAllLines();
        return toJsonArray(logList, currentLog);
    }
}

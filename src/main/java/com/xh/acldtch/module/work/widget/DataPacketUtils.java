/*
 * Loads JSON data-packet files into maps of DataPacketBean and writes strings or such maps back to
 * disk as UTF-8. A reader is built with of(paths), given a callback and an optional thread count,
 * then started with read(). The worker threads share one queue of paths, one concurrent result map
 * and one counter. The thread that finishes the last path calls onComplete on its own background
 * thread. The static save methods write nothing unless the application has a user id above zero,
 * and getFile picks or creates the target file.
 */
package com.xh.acldtch.module.work.widget;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.bean.DataPacketBean;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于读写数据包的工具类
 */
public class DataPacketUtils {
    private static final String TAG = "DataPacketUtils";
    private IReadCallback mReadCallback;
    /**
     * Shared work queue; each worker removes paths from it, so each path is read by only one
     * thread.
     */
    private final Queue<String> queuePaths;
    /**
     * Result map keyed by file path; ConcurrentHashMap because several workers put into it at
     * once.
     */
    private final Map<String, Map<String, DataPacketBean>> mMap;
    private int maxThread = 1;
    /**
     * Counts paths taken from the queue, including empty ones, and is compared with total to find
     * the last one.
     */
    private AtomicInteger current = new AtomicInteger(0);
    /**
     * Fixed at construction to the number of queued paths.
     */
    private int total;

    public interface IReadCallback {
        void onComplete(Map<String, Map<String, DataPacketBean>> map);
    }

    /**
     * A null set gives an empty queue and total 0. Because the input is a Set, no path is queued
     * twice.
     */
    public DataPacketUtils(Set<String> filePaths) {
        queuePaths = new LinkedBlockingQueue<>();
        mMap = new ConcurrentHashMap<>();
        queuePaths.clear();
        mMap.clear();
        if (filePaths != null) {
            queuePaths.addAll(filePaths);
        }
        total = queuePaths.size();
    }

    public DataPacketUtils setReadCallback(IReadCallback callback) {
        mReadCallback = callback;
        return this;
    }

    public static DataPacketUtils of(Set<String> filePaths) {
        return new DataPacketUtils(filePaths);
    }

    public DataPacketUtils setMaxThread(final int maxThreadCount) {
        maxThread = maxThreadCount;
        return this;
    }

    /**
     * Nothing happens without a callback. An empty queue reports null rather than an empty map.
     */
    public void read() {
        if (mReadCallback == null)
            return;
        if (queuePaths.size() <= 0) {
            mReadCallback.onComplete(null);
            return;
        }
        if (total <= 0) {
            mReadCallback.onComplete(null);
        }
        // Clamps the thread count into 1..total; for example maxThread 4 with 2 paths starts 2
        // threads.
        if (maxThread < 1) {
            maxThread = 1;
        }
        if (maxThread > total) {
            maxThread = total;
        }
        for (int i = 0; i < maxThread; i++) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        // poll does not block and returns null once the queue is drained, which
                        // ends this worker's loop.
                        String path = queuePaths.poll();
                        if (path == null)
                            break;
                        Map<String, DataPacketBean> resultMap;
                        // An empty path is only logged and gets no map entry, but it still counts
                        // toward total so completion still fires.
                        if (TextUtils.isEmpty(path)) {
                            String error = "read-->path为空的：" + path;
                            LogUtils.INSTANCE.e(TAG, error);
                            LogManager.Companion.getInstance().writeException(error);
                        } else {
                            resultMap = readDataPacket(path);
                            // readDataPacket never returns null, so the put into the
                            // ConcurrentHashMap, which rejects null values, is not at risk.
                            mMap.put(path, resultMap);
                        }
                        // incrementAndGet hands out each count once, so only one thread sees total
                        // and calls back once; with 3 paths the third increment does it.
                        if (current.incrementAndGet() == total) {
                            if (mReadCallback != null){
                                mReadCallback.onComplete(mMap);
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Returns "" for an empty path or a missing file and null if reading throws, so callers must
     * handle both values.
     */
    public static String readString(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return "";
        try {
            File file = new File(filePath);
            if (!file.exists())
                return "";
            FileInputStream fis = new FileInputStream(file);
            try {
                byte[] hexArray = new byte[fis.available()];
                fis.read(hexArray);
                return new String(hexArray, "UTF-8");
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            LogManager.Companion.getInstance().writeException(DataPacketUtils.class, "readString", "从本地读取数据的时候出现异常", e);
        }
        return null;
    }


    /**
     * Treats a blank path, a missing file and a zero-length file all as empty.
     */
    public static boolean isEmptyFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }
        File file = new File(filePath);
        if (!file.exists() || file.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 读取数据包
     */
    public static Map<String, DataPacketBean> readDataPacket(String filePath) {
        // Reads the whole file in 2048-byte chunks, decodes it as UTF-8 and parses it as a JSON
        // object into a map. A blank path, a missing file, a parse that yields null or any
        // exception all give an empty map.
        if (TextUtils.isEmpty(filePath)) {
            return new HashMap<String, DataPacketBean>();
        }
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return new HashMap<String, DataPacketBean>();
            }
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len;
            try {
                while ((len = fis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
            } finally {
                fis.close();
            }
            bos.close();
            String jsonStr = new String(bos.toByteArray(), "UTF-8");
            Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
            Map<String, DataPacketBean> answerMap = gson.fromJson(jsonStr, new TypeToken<Map<String, DataPacketBean>>() {
            }.getType());
            // Gson returns null for empty input, so an empty file ends up here.
            if (answerMap == null) {
                answerMap = new HashMap<>();
            }
            return answerMap;
        } catch (Exception e) {
            LogManager.Companion.getInstance().writeException(DataPacketUtils.class, "readDataPacket", "从本地读取数据包的时候，出现异常，filePath=" + filePath, e);
        }
        return new HashMap<String, DataPacketBean>();
    }

    /**
     * 保存文本数据
     */
    public static String saveString(String xmlStr, String filePath) {
        // A null text is saved as an empty file.
        if (xmlStr == null) {
            xmlStr = "";
        }
        File file;
        // Returns null without writing when the application object is missing or has no user id
        // above zero.
        if (XhTchApplication.getXhApplication() == null || XhTchApplication.getXhApplication().getUserIdLong() <= 0) {//内存已被回收了
            LogManager.Companion.getInstance().writeException("DataPacketUtils.saveString() 保存数据的时候，出现内存回收的情况");
            return null;
        }
        try {
            file = getFile(filePath);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(xmlStr.getBytes("UTF-8"));
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.Companion.getInstance().writeException(DataPacketUtils.class, "saveString", "保存数据的时候，出现异常", e);
            return null;
        }
        // The returned path can differ from filePath when getFile had to generate a name.
        return file.getAbsolutePath();
    }

    /**
     * 保存数据包
     */
    public static String saveDataPacket(Map<String, DataPacketBean> answerDataPacketBeanMap, String filePath) {
        // A null or empty map is not written as JSON but as this placeholder text with a random
        // number. readDataPacket cannot parse it as a map, so it catches the error and returns an
        // empty map.
        String jsonStr = "默认空文本" + new Random().nextInt(100000000);
        if (answerDataPacketBeanMap != null && answerDataPacketBeanMap.size() > 0) {
            Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
            jsonStr = gson.toJson(answerDataPacketBeanMap, new TypeToken<Map<String, DataPacketBean>>() {
            }.getType());
        }
        File file;
        if (XhTchApplication.getXhApplication() == null || XhTchApplication.getXhApplication().getUserIdLong() <= 0) {//内存已被回收了
            LogManager.Companion.getInstance().writeException("DataUtils.saveDataPacket() 保存数据的时候，出现内存回收的情况");
            return null;
        }
        try {
            file = getFile(filePath);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(jsonStr.getBytes("UTF-8"));
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.Companion.getInstance().writeException(DataPacketUtils.class, "saveDataPacket", "保存数据的时候，出现异常", e);
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 获取需要存储的文件
     */
    private static File getFile(String filePath) {
        // 得到文件路径,并构造文件名称
        String parentFilePath = null;
        String childFileName = null;

        // Splits at the last separator; index > 0 excludes paths without a separator or with it
        // only at the start. "/sdcard/x/a.json" gives parent "/sdcard/x" and child "/a.json".
        if (!TextUtils.isEmpty(filePath) && filePath.lastIndexOf(File.separator) > 0 && filePath.lastIndexOf(File.separator) < filePath.length()) {
            int index = filePath.lastIndexOf(File.separator);
            parentFilePath = filePath.substring(0, index);
            childFileName = filePath.substring(index);
        }
        if (TextUtils.isEmpty(parentFilePath) || TextUtils.isEmpty(childFileName)) {
            // Fallback name under the base path: the last eight digits of the current millis plus
            // a random number, such as 12345678_4711.json.
            long time = System.currentTimeMillis();
            time = time % 100000000;
            parentFilePath = FileUtil.getBaseFilePath();
            childFileName = time + "_" + new Random().nextInt(100000000) + ".json";
        }
        File parentFile = new File(parentFilePath);
        // 文件夹不存在，先创建
        if (!parentFile.exists()) {
            // FileOutputStream cannot create missing directories, so the parent chain is made
            // first.
            parentFile.mkdirs();
        }
        File file = new File(parentFilePath, childFileName);
        return file;
    }
}

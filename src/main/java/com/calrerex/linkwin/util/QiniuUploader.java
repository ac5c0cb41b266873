/*
 * Uploads files or byte arrays to Qiniu cloud storage through one shared instance and reports each
 * batch to an UploadCallback. Each upload method first resets the shared callback, results map and
 * counters, then starts its uploads. Each UploadHandler records the server-returned key under the
 * local upload key and calls markDone. onSuccess fires once the done count reaches the total,
 * while a failed upload calls onFailure and is never counted as done. Because this state is
 * shared, a new call replaces the batch of any call still running.
 */
package com.calrerex.linkwin.util;

import com.calrerex.linkwin.base.ServerUrls;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class QiniuUploader {

    /**
     * Passed to FileUtil.readBytes as its size argument: 100 × 1024 = 102400 bytes.
     */
    private final int MAX_FILE_SIZE = 100 * 1024;

    private QiniuUploader() {

    }

    /**
     * Holder class: the JVM initializes this class, and so creates INSTANCE, only when getInstance
     * first touches it, and class initialization runs that creation once.
     */
    private static final class InstanceHolder {
        public static final QiniuUploader INSTANCE = new QiniuUploader();
    }

    public static QiniuUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public interface UploadCallback {
        public void onSuccess(ConcurrentHashMap<String, String> results);
        public void onFailure();
    }

    private UploadCallback callback;

    /**
     * Maps each local upload key to the key the server returned. The first upload call creates it
     * and each later call clears it, so the same map object is handed to every onSuccess.
     */
    private ConcurrentHashMap<String, String> results;
    private volatile int totalCount = 0;
    private volatile int doneCount = 0;

    /**
     * Reads one file on the BackgroundExecutor thread and starts its upload; uploadFiles creates
     * one task per path.
     */
    private class FileUploadTask implements BackgroundExecutor.Callback{
        private String filePath;
        private String token;
        private com.qiniu.android.storage.UploadManager uploader;

        public FileUploadTask(String filePath, String token) {
            this.filePath = filePath;
            this.token = token;
            uploader = newUploadManager();
        }

        @Override
        public Object doInBackground() {
            filePath = filePath.replace("file://", "");

            String key = FileUtil.getUploadKey(filePath);

            byte[] fileBytes = FileUtil.readBytes(filePath, MAX_FILE_SIZE);
            if (fileBytes != null && fileBytes.length > 0) {
                // The storage key passed is null, so the server names the object; the local key
                // goes only to the handler, which uses it as the results map key.
                uploader.put(fileBytes,null, token, new UploadHandler(key), null);
            } else {
                // A file that reads as empty is counted as done without an upload, in onResult on
                // the main thread, where the upload callbacks also arrive.
                return Boolean.TRUE;
            }
            // Returning null leaves onResult idle; this file is counted later by
            // UploadHandler.complete.
            return null;
        }

        @Override
        public void onResult(Object result) {
            if (result == Boolean.TRUE) {
                markDone();
            }
        }
    }

    /**
     * Completion handler for one upload; the key stored here, not the one the library passes to
     * complete, becomes the results map key.
     */
    private class UploadHandler implements com.qiniu.android.storage.UpCompletionHandler {
        private String key;

        public UploadHandler(String key) {
            this.key = key;
        }

        @Override
        public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
            if (info.isOK()) {
                String resultKey = parseKey(response);
                results.put(this.key, resultKey);

                markDone();
            } else {
                // A failed upload never calls markDone, so after a failure the batch can't reach
                // onSuccess, and each failing file calls onFailure again.
                if (callback != null) {
                    callback.onFailure();
                }
            }

            System.gc();
        }
    }

    public void uploadFiles(ArrayList<String> files, String token, UploadCallback callback) {
        this.callback = callback;

        // Counts every path, including files that read as empty, because those are marked done
        // through FileUploadTask.onResult.
        totalCount = files.size();
        doneCount = 0;

        if (results == null) {
            results = new ConcurrentHashMap<String, String>();
        }

        results.clear();

        for (int i = 0; i < files.size(); i++) {
            String filePath = files.get(i);

            BackgroundExecutor.getInstance().execute(new BackgroundExecutor.Task(
                    new FileUploadTask(filePath, token)
            ));
        }
    }

    public void uploadFile(String filepath, String token, UploadCallback callback) {
        this.callback = callback;
        totalCount = 1;
        doneCount = 0;

        if (results == null) {
            results = new ConcurrentHashMap<>();
        }

        results.clear();

        filepath = filepath.replace("file://", "");
        String key = FileUtil.getUploadKey(filepath);

        com.qiniu.android.storage.UploadManager uploader = newUploadManager();
        // Unlike uploadFiles, the file is uploaded by path under the local key, and no size
        // argument is applied.
        uploader.put(filepath, key, token, new UploadHandler(key), null);
    }

    public void uploadBytes(byte[] data, String key, String token,  UploadCallback callback) {
        this.callback = callback;
        totalCount = 1;
        doneCount = 0;

        if (results == null) {
            results = new ConcurrentHashMap<>();
        }

        results.clear();


        com.qiniu.android.storage.UploadManager uploader = newUploadManager();
        // The caller's key is both the storage key and the results map key.
        uploader.put(data,key, token, new UploadHandler(key), null);
    }

    /**
     * The upload host is the app's setting (ServerUrls), not the library's default hosts.
     */
    private static com.qiniu.android.storage.UploadManager newUploadManager() {
        com.qiniu.android.common.ServiceAddress host = new com.qiniu.android.common.ServiceAddress(ServerUrls.getUploadUrl());
        return new com.qiniu.android.storage.UploadManager(new com.qiniu.android.storage.Configuration.Builder()
                .zone(new com.qiniu.android.common.Zone(host, host)).build());
    }

    /** Runs on the main thread, as every upload's callback and FileUploadTask.onResult do. */
    private void markDone() {
        doneCount++;
        if (doneCount >= totalCount && callback != null) {
            callback.onSuccess(results);
        }
    }

    /**
     * Returns the "key" field of the server response, or "" when the response is null, lacks that
     * field or getString throws.
     */
    private String parseKey(JSONObject jsonObject) {
        String key = "";
        try {
            if (jsonObject != null) {
                key = jsonObject.getString("key");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return key;
    }
}

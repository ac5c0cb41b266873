package com.calrerex.linkwin.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * File helpers for the caches and uploads. Read failures give null and write failures are only
 * logged.
 */
public class FileUtil {

    public static void createDirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * A file that exists and is not empty.
     */
    public static boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteFile(new File(path));
        }
    }

    /**
     * A directory is deleted with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * The last path segment: "/sdcard/a/b.jpg" gives "b.jpg".
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The key a file is uploaded under: its file name, which the upload results are looked up by.
     */
    public static String getUploadKey(String path) {
        return getFileName(path);
    }

    public static byte[] readBytes(String path) {
        return readBytes(path, Integer.MAX_VALUE);
    }

    /**
     * Null when the file is missing, unreadable or longer than maxSize bytes.
     */
    public static byte[] readBytes(String path, int maxSize) {
        File file = new File(path);
        if (!file.isFile() || file.length() > maxSize) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    public static byte[] readFile(String path) {
        return readBytes(path);
    }

    /**
     * Replaces the file; its directory is created when missing. Null data writes nothing.
     */
    public static void writeBytes(String path, byte[] data) {
        if (data == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            createDirs(file.getParentFile().getPath());
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public static void writeFile(String path, byte[] data) {
        writeBytes(path, data);
    }

    /**
     * Serializes the object into the file; the object must be Serializable.
     */
    public static void writeObject(Object object, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            createDirs(file.getParentFile().getPath());
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * The object writeObject stored in the file, or null.
     */
    public static Object readObject(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
            close(fileIn);
        }
    }

    /**
     * Adds the picture to the system gallery. Returns its address there, or null on failure.
     */
    public static String saveBitmap(Activity activity, Bitmap bitmap) {
        try {
            return MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    "linkwin_" + System.currentTimeMillis(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

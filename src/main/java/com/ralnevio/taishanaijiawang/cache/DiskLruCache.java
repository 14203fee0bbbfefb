/*
 * Stores files in one directory, one file per key named by the key's MD5 hex digest, and keeps the
 * total size near maxSize. put streams data to a temporary file, renames it into place, then trims
 * by deleting files with the oldest modification time first. Every access goes through
 * getDirectory, which recreates the directory if it has vanished. The static createFilePath and
 * getFilePath forms only build paths inside a directory and never apply the size limit.
 */
package com.ralnevio.taishanaijiawang.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 磁盘图片缓存: 一个目录, 每个键(图片地址)一个文件, 文件名为键的 MD5。
 * 总大小超过上限时按最后修改时间删除最旧的文件。
 */
public class DiskLruCache {

    private final File directory;
    /**
     * A limit in bytes, compared with the sum of File.length over everything in the directory.
     */
    private final long maxSize;

    public DiskLruCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    /** 缓存目录 */
    public File getDirectory() {
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /** 缓存目录路径 */
    public String getDirectoryPath() {
        return getDirectory().getAbsolutePath();
    }

    /** 键对应的缓存文件(不一定存在) */
    public File getFile(String key) {
        return new File(getDirectory(), hashKey(key));
    }

    /** 键是否已缓存 */
    public boolean contains(String key) {
        File file = getFile(key);
        // A zero-length file counts as absent, not as a hit.
        return file.exists() && file.length() > 0;
    }

    /**
     * 把输入流写入键对应的文件(先写临时文件, 完成后改名), 返回该文件
     */
    public File put(String key, InputStream in) throws IOException {
        File target = getFile(key);
        // The thread id in the temporary name keeps two threads writing the same key on separate
        // files. The target name only appears after the full copy, so it never holds a
        // half-written file.
        File tmp = new File(getDirectory(), target.getName() + "." + Thread.currentThread().getId() + ".tmp");
        OutputStream out = new FileOutputStream(tmp);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
        // On a failed rename the temporary file is removed and the caller gets an IOException
        // instead of a path.
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new IOException("cannot write cache file " + target);
        }
        // Trimming runs after each successful put, never on reads.
        trimToSize();
        return target;
    }

    /** 删除键对应的文件 */
    public boolean remove(String key) {
        return getFile(key).delete();
    }

    /**
     * Synchronized so concurrent puts from several loader threads do not list, sort and delete
     * files at the same time.
     */
    private synchronized void trimToSize() {
        File[] files = getDirectory().listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        if (size <= maxSize) {
            return;
        }
        // An ascending sort on lastModified puts the oldest files first. For example, 60 MB in
        // total against a 50 MB limit deletes files of 4 MB, 3 MB and 5 MB in age order, stopping
        // at 48 MB.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File l, File r) {
                return Long.compare(l.lastModified(), r.lastModified());
            }
        });
        for (File f : files) {
            if (size <= maxSize) {
                break;
            }
            size -= f.length();
            f.delete();
        }
    }

    /**
     * Builds the hex MD5 of the key's UTF-8 bytes; the 16 digest bytes become 32 lowercase hex
     * characters. Masking with 0xff turns each byte into 0 to 255 so it prints as exactly two
     * digits. If MD5 or UTF-8 is unavailable, the key's decimal hashCode is used as the name.
     */
    static String hashKey(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        } catch (IOException e) {
            return String.valueOf(key.hashCode());
        }
    }

    /**
     * 缓存目录 dir 下文件 fileName 的路径(目录不存在时创建)
     */
    public static String createFilePath(String dir, String fileName) {
        return createFilePath(new File(dir), fileName);
    }

    /**
     * Creates dir and its parents when needed and returns the absolute path; the file itself is
     * not created.
     */
    public static String createFilePath(File dir, String fileName) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    public static String createFilePath(DiskLruCache cache, String fileName) {
        return createFilePath(cache.getDirectory(), fileName);
    }

    /**
     * Same result as createFilePath, so it also creates the directory.
     */
    public static String getFilePath(File dir, String fileName) {
        return createFilePath(dir, fileName);
    }

    public static String getFilePath(DiskLruCache cache, String fileName) {
        return createFilePath(cache, fileName);
    }
}

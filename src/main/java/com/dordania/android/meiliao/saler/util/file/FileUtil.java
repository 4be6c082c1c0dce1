package com.dordania.android.meiliao.saler.util.file;

import java.io.File;
import java.util.Locale;

/**
 * Folder size and clean-up for the app's cache folder.
 */
public class FileUtil {

    /**
     * Deletes everything inside the folder at path. The folder itself is kept. A missing path
     * does nothing.
     */
    public static void deleteFolderFile(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFolderFile(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    /**
     * Total size in bytes of the files under folder, or of folder itself when it is a file. A
     * missing folder counts 0.
     */
    public static long getFolderSize(File folder) {
        File[] files = folder.listFiles();
        if (files == null) return folder.isFile() ? folder.length() : 0;
        long size = 0;
        for (File file : files) {
            size += getFolderSize(file);
        }
        return size;
    }

    /**
     * Human-readable size, for example "512B", "1.50KB" or "2.25MB".
     */
    public static String getFormatSize(long size) {
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}

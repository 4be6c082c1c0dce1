/*
 * Reads a whole file into memory through an 8 KB buffer; any IOException, including one for a
 * missing file, is logged and gives null.
 */
package com.bravolor.tool.util.bossonz.sd;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File reading helpers.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * The whole content of file, or null when it cannot be read.
     */
    public static byte[] getBytesFromFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The file length only presizes the array; the loop still reads to the end of the
            // stream.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(0, file.length()));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + file, e);
            return null;
        } finally {
            // Closing runs on both paths, and a close failure is ignored so it cannot replace the
            // result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

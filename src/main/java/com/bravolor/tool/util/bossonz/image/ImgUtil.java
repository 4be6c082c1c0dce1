package com.bravolor.tool.util.bossonz.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap decoding, scaling and JPEG output.
 */
public class ImgUtil {
    private static final String TAG = "ImgUtil";
    private static final int JPG_QUALITY = 90;
    private static ImgUtil instance;

    private ImgUtil() {
    }

    public static synchronized ImgUtil getInstance() {
        if (instance == null) {
            instance = new ImgUtil();
        }
        return instance;
    }

    /**
     * Writes bitmap as a JPEG file at path, creating its folder. Failures are only logged.
     */
    public void saveJpg(Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPG_QUALITY, out);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + path, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Decodes the image file, scaled down to the given width when wider (the aspect ratio is
     * kept). Returns null when the file is not a readable image.
     */
    public Bitmap compressBitmapFromResByWidth(String filePath, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Decode at the largest power-of-two reduction that stays at least width wide.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() > width) {
            int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * JPEG bytes of bitmap.
     */
    public byte[] bitmap2Bytes_JPG(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPG_QUALITY, out);
        return out.toByteArray();
    }
}

/*
 * Turns a string into a QR code Bitmap. zxing encodes it into a SIZE by SIZE bit matrix, using
 * UTF-8 text and a quiet zone of one module. Each cell is then copied into an ARGB pixel array,
 * which is written into a new bitmap.
 */
package com.dordania.android.meiliao.saler.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code images made with zxing.
 */
public class QRImageUtil {

    /**
     * Pixel width and height of both the zxing matrix and the bitmap, so the pixel buffer holds
     * SIZE*SIZE = 160000 ints.
     */
    private static final int SIZE = 400;

    /**
     * Returns a SIZE x SIZE black-on-white QR code of content, or null when content is empty or
     * cannot be encoded.
     */
    public static Bitmap createQRImage(String content) {
        if (content == null || content.length() == 0) return null;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Row-major index: cell (x=3, y=2) lands at 2*400 + 3 = 803, matching the
                    // stride of SIZE passed to setPixels.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}

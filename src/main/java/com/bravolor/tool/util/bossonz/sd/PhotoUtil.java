package com.bravolor.tool.util.bossonz.sd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bravolor.tool.util.bossonz.UUidUtil;

import java.io.File;

/**
 * Builds the intents for picking, shooting and cropping photos, and the file Uris they write to.
 */
public class PhotoUtil {
    private static PhotoUtil instance;
    /**
     * Photo folder relative to the SD root, e.g. "HL/saler/image/".
     */
    private static String relDir = "";

    private PhotoUtil() {
    }

    /**
     * Sets the photo folder, relative to the SD root and ending with "/".
     */
    public static void init(String dir) {
        relDir = dir;
    }

    public static synchronized PhotoUtil getInstance() {
        if (instance == null) {
            instance = new PhotoUtil();
        }
        return instance;
    }

    /**
     * A file:// Uri for a new jpg in the photo folder, which is created if missing.
     */
    public Uri getTempUri() {
        File dir = new File(SdUtil.getRootPath() + relDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return Uri.fromFile(new File(dir, UUidUtil.getUuId() + ".jpg"));
    }

    /**
     * Gallery pick; the result's getData() is the chosen picture.
     */
    public Intent selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * Camera capture writing the picture to out.
     */
    public Intent takePicture(Uri out) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        return intent;
    }

    /**
     * System crop of src in the given aspect ratio and output size, written as JPEG to out.
     */
    public Intent cropPhoto(Uri src, Uri out, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        return intent;
    }
}

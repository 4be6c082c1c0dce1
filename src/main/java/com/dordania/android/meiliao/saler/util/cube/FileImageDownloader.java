package com.dordania.android.meiliao.saler.util.cube;

import in.srain.cube.image.ImageTask;
import in.srain.cube.image.iface.ImageDownloader;
import in.srain.cube.image.iface.ProgressUpdateHandler;
import in.srain.cube.image.impl.SimpleDownloader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cube's image downloader for the app: a picture on the phone ("file://...") is copied from its file
 * into the stream; every other URL is handed on to cube's SimpleDownloader, which opens it over HTTP.
 * The stream is closed when the copy ends, as SimpleDownloader does.
 */
public class FileImageDownloader implements ImageDownloader {

    private static final String FILE = "file://";

    @Override
    public boolean downloadToStream(ImageTask imageTask, String url, OutputStream outputStream,
                                    ProgressUpdateHandler progressUpdateHandler) {
        if (!url.startsWith(FILE)) {
            return SimpleDownloader.getInstance().downloadToStream(imageTask, url, outputStream, progressUpdateHandler);
        }
        InputStream in = null;
        try {
            in = new FileInputStream(url.substring(FILE.length()));
            byte[] buffer = new byte[8 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

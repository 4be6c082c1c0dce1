package com.dordania.android.meiliao.saler.util.meadia;

import android.media.MediaRecorder;

/**
 * This class includes all operations for
 * recording sound
 */
public class DLitRecorder implements IVoiceManager
{
    private MediaRecorder recorder;
    private String path;

    /**
     * The recorder is configured at construction. Source comes before format, and file and encoder
     * come after format, as MediaRecorder requires.
     */
    public DLitRecorder(String path) {
        this.path = path;
        initRecorder();
    }

    private void initRecorder() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setOutputFile(path);

        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
    }

    @Override
    public void start() {
        // Errors from prepare or start are only printed, and the caller is not told.
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the recorder, so this instance cannot record again. A second stop() throws
     * NullPointerException.
     */
    @Override public void stop() {
        recorder.stop();
        recorder.release();
        recorder = null;
    }
}

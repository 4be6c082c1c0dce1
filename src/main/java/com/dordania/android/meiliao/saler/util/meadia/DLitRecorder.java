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
        // Errors from prepare or start are printed and release the recorder, so stop() has
        // nothing to stop.
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Releases the recorder, so this instance cannot record again. Does nothing when it is not
     * recording.
     */
    @Override public void stop() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }
}

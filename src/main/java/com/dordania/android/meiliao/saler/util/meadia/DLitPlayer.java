package com.dordania.android.meiliao.saler.util.meadia;

import android.media.MediaPlayer;

/**
 * Plays one sound file, the playing counterpart of DLitRecorder.
 */
public class DLitPlayer implements IVoiceManager
{
    private MediaPlayer player;
    private String path;

    public DLitPlayer(String path) {
        this.path = path;
    }

    /**
     * Plays the file from the start. The player is released when playback ends. Errors are only
     * printed, and the caller is not told.
     */
    @Override
    public void start() {
        stop();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            player = null;
        }
    }

    /**
     * Stops and releases the player. Does nothing when nothing is playing.
     */
    @Override
    public void stop() {
        if (player != null) {
            if (player.isPlaying()) player.stop();
            player.release();
            player = null;
        }
    }
}

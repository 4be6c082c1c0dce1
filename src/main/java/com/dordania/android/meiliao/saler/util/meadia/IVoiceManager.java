/*
 * Start and stop contract for a voice operation, implemented by this package's recorder.
 */
package com.dordania.android.meiliao.saler.util.meadia;

public interface IVoiceManager {
    void start();
    void stop();
}

package com.dordania.android.meiliao.saler.util.meadia;

import android.os.Environment;
import android.util.Log;

import com.bravolor.tool.util.bossonz.UUidUtil;
import com.bravolor.tool.util.bossonz.crypto.Base64Util;
import com.bravolor.tool.util.bossonz.sd.FileUtil;
import com.bravolor.tool.util.bossonz.sd.SdUtil;

import java.io.File;

public class MediaUtil {
    private static final String LOG_TAG = "MediaUtil";
    public static final String dirName = SdUtil.getRootPath() +"HL/Voice/";

    private DLitRecorder recorder = null;
    private DLitPlayer player = null;

    String fileName = null;

    /**
     * Each recording gets a new UUID-named .amr file under dirName. A missing SD card or a failed
     * mkdirs is only logged, and recording is still attempted.
     */
    public  void startRecord(){
        // A recording still running is stopped first, so its recorder is released.
        stopRecord();
        fileName = dirName + UUidUtil.getUuId()+".amr";


        //判断SDcard是否存在
        String sdStatus = Environment.getExternalStorageState();
        if(!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            Log.i(LOG_TAG,"SD Card is not mounted,It is  " + sdStatus);
        }

        File dir = new File(fileName).getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            Log.i(LOG_TAG,"Path to file could not be created");
        }

        recorder = new DLitRecorder(fileName);
        recorder.start();
    }

    /**
     * Returns the last file name, or null if startRecord() never ran. The released recorder is
     * dropped, so a second call stops nothing.
     */
    public String stopRecord(){
        if(recorder!=null){

            recorder.stop();
            recorder = null;
        }
        return fileName;
    }

    public void play(String path){
        if(null!=path){
            player = new DLitPlayer(path);

            // 准备、开始播放
            player.start();
        }

    }

    /**
     * Stops the sound play() started, if it is still playing.
     */
    public void stopPlay(){
        if(player!=null){
            player.stop();
        }
    }

    /**
     * Returns null when the file does not exist.
     */
    public String getVoiceBase64Code(String filePath){
        String base64=null;
        File file = new File(filePath);
        if(file.exists()){
            byte[]bt = FileUtil.getBytesFromFile(file);
            base64 = Base64Util.encodeToString(bt);
        }
        return base64;
    }
}

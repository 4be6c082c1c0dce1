/*
 * Downloads a file once into the app's voice folder and reports its local path. onDownLoad names
 * the local file after the last path segment of the URL. If that file already exists it answers at
 * once; otherwise it runs a DownloadTask on a new thread, and MyDownLoadListener turns the task's
 * result into a callback. Failures also arrive through onSuccess, with a null path.
 */
package com.dordania.android.meiliao.saler.util.qiniu;

import com.bravolor.tool.util.bossonz.sd.SdUtil;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.util.cube.HttpError;

import in.srain.cube.request.JsonData;
import in.srain.cube.update.DownLoadListener;
import in.srain.cube.update.DownloadTask;

import java.io.File;

public class DownLoadHelper {
	private static DownLoadHelper instance;

	public static final String dirName = SdUtil.getRootPath() + HLConstant.APP_ABRIDGE+ File.separator + HLConstant.VOICE_FOLDER+File.separator;

	private DownloadTask downloadTask;

	public static DownLoadHelper getInstance(){
		if(instance == null){
			instance = new DownLoadHelper();
		}
		return instance;
	}

	public void onDownLoad(String url,final HLRsp<String> rsp) {
		// For example, a URL ending in /a/b.amr maps to dirName + "b.amr", so URLs that share a
		// last segment share one local file.
		String name = url.substring(url.lastIndexOf("/")+1);
		final String fileName =dirName+name;
		File file = new File(fileName);

		if(file.exists()){
			// An existing file is returned without downloading; the JsonData argument is null on
			// this and every other path.
			rsp.onSuccess(null,fileName);
		}else{
			downloadTask = new DownloadTask(new MyDownLoadListener(new HLRsp<Boolean>() {

				@Override
				public void onSuccess(JsonData responseOriginData, Boolean success) {
					rsp.onSuccess(null,fileName);
				}

				@Override
				public void onFailure(HttpError error) {
					// A failed download is reported as success with a null path, so callers must
					// check the path.
					rsp.onSuccess(null,null);
				}
			}),url,
					fileName);
			// The task is taken now, so a download started next cannot replace it before it runs.
			final DownloadTask task = downloadTask;
			new Thread(new Runnable() {
				@Override
				public void run() {
					task.run();
				}
			}).start();
		}
	}



	public  class MyDownLoadListener implements DownLoadListener{

		private HLRsp<Boolean> rsp;

		public MyDownLoadListener(HLRsp<Boolean> rsp){
			this.rsp = rsp;
		}

		@Override
		public void onPercentUpdate(int percent) {

		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onDone(boolean canceled, int result) {
			if(!canceled){
				// RESULT_OK reports success, RESULT_URL_ERROR an HTTP error and RESULT_DOWNLOAD_ERROR
				// a logic error. Any other result, and any cancel, reaches no callback.
				switch (result){
					case DownloadTask.RESULT_OK:
						rsp.onSuccess(null,true);
						break;
					case DownloadTask.RESULT_URL_ERROR:
						rsp.onFailure(HttpError.HTTP);
						break;
					case DownloadTask.RESULT_DOWNLOAD_ERROR:
						rsp.onFailure(HttpError.LOGIC);
						break;
				}
			}
		}
	}

}

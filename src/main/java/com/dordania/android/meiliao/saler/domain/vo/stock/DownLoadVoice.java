/*
 * Pairs a success flag with a path; the constructor sets both, and both stay public and writable.
 */
package com.dordania.android.meiliao.saler.domain.vo.stock;

public class DownLoadVoice {

	public DownLoadVoice(boolean success, String path) {
		this.success = success;
		this.path = path;
	}
	public boolean success;
	public String path;
}

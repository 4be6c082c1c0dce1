/*
 * Shares a ShareItem to the ShareSDK platform named by platformName. It attaches a listener that
 * reports each outcome through T.showShort, enables SSO, and fills the share parameters before
 * calling share. The item's title also serves as the text, and its target URL fills url, titleUrl,
 * site and siteUrl.
 */
package com.dordania.android.meiliao.saler.util.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.bravolor.tool.util.bossonz.T;

import java.util.HashMap;

public class ShareUtil {

	public static void onShare(String platformName,final ShareItem shareItem) {
		// The returned platform is used without a null check.
		Platform platform = ShareSDK.getPlatform(platformName);
		platform.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform platform, int action, Throwable t) {
				// 操作失败的处理代码
				T.showShort("分享失败");

			}
			
			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				T.showShort("分享成功");

				// 操作成功的处理代码

			}
			
			@Override
			public void onCancel(Platform platform, int action) {
				T.showShort("分享失败");

				// 操作取消的处理代码

			}
		});

		platform.SSOSetting(true);
		// 设置分享参数
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(1);
		sp.setShareType(4);
		sp.setImageUrl(shareItem.getImgUrl());
		sp.setTitle(shareItem.getTitle());
		sp.setText(shareItem.getTitle());
		sp.setUrl(shareItem.getTargetUrl());
		sp.setTitleUrl(shareItem.getTargetUrl());
		sp.setSite(shareItem.getTargetUrl());
		sp.setSiteUrl(shareItem.getTargetUrl());
		platform.share(sp);
		// Shown right after share() returns, independent of the listener's later result.
		T.showShort("分享中 ...");
	}

}

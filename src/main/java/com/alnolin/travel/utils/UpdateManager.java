/*
 * Asks the server for the latest version info and compares it with the installed package. If the
 * server's version is newer, it shows a dialog whose confirm button opens the package address with
 * a view intent. checkUpdate starts an asynchronous Volley request. The callback parses the reply
 * with JsonParse, isNewer makes the decision and showVersionDialog builds the dialog. Failed
 * requests and versions that are not newer end silently.
 */
package com.alnolin.travel.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.VersionDialog;
import com.alnolin.travel.entity.VersionEntity;
import com.android.volley.toolbox.VolleyUtil;

import org.json.JSONObject;

/**
 * 版本更新：向服务器查询最新版本，比本应用新时弹出更新对话框，确定后打开安装包在服务器上的完整地址(服务器根地址+apkPath)下载
 */
public class UpdateManager {

	/**
	 * Used for the network request, the package lookup, the dialog and starting the view intent.
	 */
	private Context context;

	public UpdateManager(Context context) {
		this.context = context;
	}

	// 检测更新
	public void checkUpdate() {
		VolleyUtil volleyUtil = new VolleyUtil(context);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				// Only a reply whose state flag is set is parsed; anything else is dropped like a
				// failure.
				if (JsonParse.getState(jsonObject)) {
					VersionEntity entity = JsonParse.getVersionInfo(jsonObject);
					if (isNewer(entity)) {
						showVersionDialog(entity);
					}
				}
			}

			@Override
			public void onFailed(String result) {
			}
		};
		// The request is sent with an empty JSON body.
		volleyUtil.getJsonObjectData(Constant.getQueryAppVersionInfoBysiteId, new JSONObject(), callback);
	}

	/**
	 * 服务器版本号(versionNo)为数字时与本应用versionCode比较，否则按版本名逐段比较，如 1.2.0 > 1.1.9
	 */
	private boolean isNewer(VersionEntity entity) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String versionNo = entity.getVersionNo().trim();
			// A numeric versionNo is compared with versionCode: "12" against versionCode 11
			// returns true.
			if (versionNo.matches("\\d+")) {
				return Integer.parseInt(versionNo) > info.versionCode;
			}
			String[] server = entity.getVersionName().trim().split("\\.");
			String[] local = info.versionName.split("\\.");
			// The shorter name is padded with zeros, so "1.2" against "1.2.0" compares equal and
			// the result is false.
			for (int i = 0; i < Math.max(server.length, local.length); i++) {
				int s = i < server.length ? Integer.parseInt(server[i]) : 0;
				int l = i < local.length ? Integer.parseInt(local[i]) : 0;
				if (s != l) {
					return s > l;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void showVersionDialog(VersionEntity entity) {
		final VersionDialog dialog = new VersionDialog(context, Constant.NEW_URLROOT + entity.getApkPath(), entity.getVersionName(), entity.getVersionDesc());
		dialog.setVersonListener(new VersionDialog.VersonCallBack() {

			@Override
			public void setOnClickListener(String url) {
				dialog.dismiss();
				// The download is left to whatever app handles the url.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
		dialog.show();
	}
}

/*
 * Handles the version check reply, either during startup or in a background check. It stores the
 * update info and force-update flag on the splash activity and compares the server version with
 * the installed version name. It then either shows an update dialog the user cannot cancel, given
 * the activity's handler, or continues startup through startDelayThread. A non-zero ret, bad JSON
 * and a network failure all continue startup too. The backgroundCheck flag suppresses the "latest
 * version" toast and the early progress dismissal.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.Context;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.bean.UpdateInfo;
import cn.rentafen.kuaixiyiShop.customview.UpdateDialog;
import cn.rentafen.kuaixiyiShop.util.ApkInstaller;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends AjaxCallBack {
	private final SplachActivity activity;
	private final boolean backgroundCheck;
	private final Context context;

	VersionCheckCallback(SplachActivity activity, boolean backgroundCheck, Context context) {
		this.activity = activity;
		this.backgroundCheck = backgroundCheck;
		this.context = context;
	}

	public void handleVersionResponse(String response) {
		super.onSuccess(response);
		Logger.log("SplachActivity", response);
		if(!backgroundCheck){
			DialogUtils.dismissProgress();
		}
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject != null) {

				String ret = jsonObject.getString("ret");
				// This dismissal runs whether or not backgroundCheck is set, once ret has been
				// read.
				DialogUtils.dismissProgress();
				if (ret.equals("0")) {
					String object = jsonObject.getString("data");
					JSONObject data = new JSONObject(object);
					activity.updateInfo = new UpdateInfo();
					activity.updateInfo.setAnnounceDate(data.getString("announceDate"));
					activity.updateInfo.setAppName(data.getString("appName"));
					activity.updateInfo.setDownloadUrl(data.getString("downloadUrl"));
					activity.updateInfo.setVersionNo(data.getString("versionNo"));
					String versionDesc = data.getString("versionDesc");

					// SplashHandler reads this flag for code 2: 0 continues startup, and any other
					// value exits.
					activity.forceUpdateFlag = data.getInt("flag");

					// 检测版本
					String version = ApkInstaller.getVersionName(context);
					// This is plain string equality, so any difference from the installed version
					// name shows the dialog; "1.2" and "1.10", for example, count as different.
					if (!version.equals(activity.updateInfo.getVersionNo())) {
						// 提醒用户更新版本
						UpdateDialog updateDialog = new UpdateDialog(context, R.style.myDialog, activity.handler,
								versionDesc);
						updateDialog.show();
						updateDialog.setCancelable(false);

					} else {
						if(!backgroundCheck){
							Toast.makeText(context, "当前是最新版本", Toast.LENGTH_SHORT).show();
						}
						// With no update needed, startup continues whether or not the check ran in
						// the background.
						activity.startDelayThread();
					}
				} else {
					activity.startDelayThread();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed reply continues startup just as a non-zero ret does, so launch never
			// stops on a bad response.
			activity.startDelayThread();
		}
	}

	

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		if(!backgroundCheck){
			DialogUtils.dismissProgress();
		}
		// A network failure continues startup without any toast.
		activity.startDelayThread();
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onSuccess(Object t) {
		handleVersionResponse((String) t);
	}
}

/*
 * Handler for the splash activity that reacts to three message codes. Code 0 opens the index or
 * login screen depending on login state and finishes the splash. Code 1 shows a progress dialog
 * the user cannot cancel and starts ApkDownloadThread if external storage is mounted. Code 2
 * continues startup when forceUpdateFlag is 0 and ends the process otherwise. The activity field
 * is package-visible so ApkDownloadThread can read the update info through it.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.R;

class SplashHandler extends Handler {
	final SplachActivity activity;

	SplashHandler(SplachActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 判断用户是否登陆
		case 0:
			Intent intent;
			if (activity.isLoggedIn()) {
				intent = new Intent(activity, IndexActivity.class);
			} else {
				intent = new Intent(activity, LoginActivity.class);
			}
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.new_dync_in_from_right, R.anim.new_dync_out_to_left);
			activity.finish();
			break;
		// 提醒用户下载更新apk
		case 1:
			final ProgressDialog pd = new ProgressDialog(activity);
			// The user cannot dismiss the dialog; ApkDownloadThread dismisses it when its run
			// ends.
			pd.setCancelable(false);
			pd.setTitle("更新提醒:");
			pd.setMessage("正在下载更新apk");
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.show();
			// 继续下载更新apk
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				new ApkDownloadThread(this, pd).start();
			} else {
				// Without mounted storage, the dialog stays shown and startup continues through
				// the delay thread.
				Toast.makeText(activity.getApplicationContext(), "sd卡不可用", Toast.LENGTH_LONG).show();
				activity.startDelayThread();
			}
			break;
		case 2:
			// 标志为0时继续启动，否则退出程序
			if (activity.forceUpdateFlag == 0) {
				activity.startDelayThread();
			} else {
				// Any non-zero forceUpdateFlag ends the whole process instead of continuing
				// startup.
				System.exit(0);
			}
			break;
		default:
			break;
		}
	}
}

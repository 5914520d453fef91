/*
 * Background thread that downloads the package at the splash activity's update URL into temp.apk
 * on external storage and hands the file to the installer. The progress dialog created by
 * SplashHandler is passed to the downloader for progress and is dismissed when run ends, whether
 * or not a file was produced.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.ProgressDialog;
import android.os.Environment;

import cn.rentafen.kuaixiyiShop.util.ApkInstaller;
import cn.rentafen.kuaixiyiShop.util.FileDownloader;

import java.io.File;

class ApkDownloadThread extends Thread {
	private final SplashHandler handler;
	private final ProgressDialog progressDialog;

	ApkDownloadThread(SplashHandler handler, ProgressDialog progressDialog) {
		this.handler = handler;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		File tempFile = new File(Environment.getExternalStorageDirectory(), "temp.apk");
		// 将临时文件地址和进度信息传递到工具类中,根据相应url下载最新apk
		File downloadedFile = FileDownloader.downloadFile(handler.activity.updateInfo.getDownloadUrl(),
				tempFile.getAbsolutePath(), progressDialog);
		// A null result means the download produced no file, so installation is skipped and only
		// the dialog is closed.
		if (downloadedFile != null) {
			ApkInstaller.install(handler.activity.getApplicationContext(), downloadedFile);
		}
		progressDialog.dismiss();
	}
}

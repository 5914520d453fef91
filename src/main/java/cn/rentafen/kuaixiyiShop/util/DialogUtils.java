/*
 * Keeps one shared progress dialog in a static field, so one code path can show it and another,
 * such as a network callback, can close it; also builds the no-network alert.
 */
package cn.rentafen.kuaixiyiShop.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtils {
    public static ProgressDialog progressDialog;

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The reference is dropped even if the dialog was already hidden, so a later call does
        // nothing.
        progressDialog = null;
    }

    public static void showNetworkDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("网络状态")
                .setMessage("当前无网")
                .setPositiveButton(
                        "设置",
                        new NetworkSettingsClickListener(context))
                .setNegativeButton(
                        "知道了",
                        new NoOpClickListener()).show();
    }

    public static void showProgress(Context context, String message) {
        // Closes any earlier dialog first, so at most one is ever tracked.
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Users cannot close it, so every path that shows it must reach dismissProgress.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}

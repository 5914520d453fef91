/*
 * Handles the reply to a feedback submission by mapping the numeric ret code to a toast. Codes -3,
 * -2 and -1 each show their own error message, code 0 confirms and clears the input, and any other
 * code shows nothing.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RetroactionCallback extends AjaxCallBack {
	private final RetroactionActivity activity;

	RetroactionCallback(RetroactionActivity activity) {
		this.activity = activity;
	}

	public void handleSubmitResult(String response) {
		super.onSuccess(response);
		Logger.log("RetroactionActivity", response);
		DialogUtils.dismissProgress();
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject != null) {

				String ret = jsonObject.getString("ret");
				// Integer.parseInt throws NumberFormatException for a non-numeric ret, and the
				// JSONException handler below does not catch that.
				switch (Integer.parseInt(ret)) {
				case -3:
					// 反馈信息提交失败
					Toast.makeText(activity, "反馈信息提交失败", Toast.LENGTH_SHORT).show();
					break;
				case -2:
					// 参数不正确
					Toast.makeText(activity, "参数不正确", Toast.LENGTH_SHORT).show();
					break;
				case -1:
					// 用户名为空
					Toast.makeText(activity, "用户名为空", Toast.LENGTH_SHORT).show();
					break;
				case 0:
					// 提交成功
					Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
					// The feedback input is cleared only on code 0, so after an error the typed
					// text remains.
					activity.adviceInput.setText("");
					break;
				// Unlisted codes give no visible response, though the progress dialog is already
				// dismissed.
				default:
					break;
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(activity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object t) {
		handleSubmitResult((String) t);
	}
}

/*
 * Handles the reply to saving opening hours. When "ret" is "0" it confirms with a toast and takes
 * the text now in the time views as the new originals. It then returns the edit controls to their
 * idle state: the button reads "修改" in red and the cancel button is hidden. Any other ret changes
 * nothing.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.DialogUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class MerchantHoursSaveCallback extends AjaxCallBack<Object> {

	final MerchantManageActivity merchantManageActivity;
	MerchantHoursSaveCallback(MerchantManageActivity merchantManageActivity) {
		this.merchantManageActivity=merchantManageActivity;
	}

	public void handleHoursSaveResponse(String result) {
		super.onSuccess(result);
		// The dialog is dismissed before parsing, so a JSON error cannot leave it showing.
		DialogUtils.dismissProgress();
		try {
			JSONObject jo = new JSONObject(result);
			if (jo != null) {
				if (jo.getString("ret").equals("0")) {
					Toast.makeText(merchantManageActivity.context, "营业时间修改成功",
							Toast.LENGTH_SHORT).show();
					// The originals are copied from the views only after the server accepts, so
					// they always match saved data.
					merchantManageActivity.originalStartTime=merchantManageActivity.startTimeView.getText().toString();
					merchantManageActivity.originalEndTime=merchantManageActivity.endTimeView.getText().toString();
					merchantManageActivity.editButton.setText("修改");
					// "#fffa0000" is ARGB: fully opaque, with red fa and no green or blue.
					merchantManageActivity.editButton.setTextColor(Color.parseColor("#fffa0000"));
					merchantManageActivity.cancelButton.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(merchantManageActivity.context, "请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(merchantManageActivity.context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess(Object t) {
		handleHoursSaveResponse((String) t);
	}

}

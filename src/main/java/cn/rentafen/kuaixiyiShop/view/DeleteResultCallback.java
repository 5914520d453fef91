/*
 * Handles the server's answer to deleting the marked promotions. The constructor receives the rows
 * to keep. When ret is "0", handleDelete lowers totalCount by the number removed, refills records
 * with the kept rows, and restores the "编辑" label and the add bar. It then ends the adapter's edit
 * mode. Any other outcome only shows a toast, so the list and edit mode stay as they are.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.view.View;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * After the server deletes the marked promotions, only the kept rows stay and edit mode ends.
 */
class DeleteResultCallback extends AjaxCallBack {
	private final DepLanchActivity activity;
	private final List keptRecords;

	DeleteResultCallback(DepLanchActivity activity, List keptRecords) {
		this.activity = activity;
		this.keptRecords = keptRecords;
	}

	public void handleDelete(String response) {
		super.onSuccess(response);
		Logger.log("ffei", response);
		DialogUtils.dismissProgress();
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getString("ret").equals("0")) {
				// The list is shared with the adapter, so it is refilled in place.
				activity.totalCount -= activity.records.size() - keptRecords.size();
				// The removed count is taken from records before this clear, e.g. 10 records with
				// 7 kept lower totalCount by 3.
				activity.records.clear();
				activity.records.addAll(keptRecords);
				// TopRightClickListener and DepLanchPullListener test for this exact label, so
				// resetting it is what takes the screen out of edit mode.
				activity.topView.rightText.setText("编辑");
				activity.addLayout.setVisibility(View.VISIBLE);
				activity.adapter.editing = false;
				activity.adapter.notifyDataSetChanged();
				Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "删除失败，请稍后再试", Toast.LENGTH_SHORT).show();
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
		handleDelete((String) t);
	}
}

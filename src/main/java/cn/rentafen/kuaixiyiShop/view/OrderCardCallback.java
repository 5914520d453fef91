/*
 * Fills OrderDetailActivity's cardSorts label from a server list of cards. onSuccess passes the
 * body to handleResponse, which closes the progress dialog and, when "ret" is "0", turns each
 * entry's "flag" into a card name.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderCardCallback extends AjaxCallBack {

	OrderCardCallback(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	public void handleResponse(String response) {
		super.onSuccess(response);
		Logger.log("ffei", response);
		DialogUtils.dismissProgress();
		try {
			JSONObject jsonobject = new JSONObject(response);
			if (jsonobject != null) {
				String ret = jsonobject.getString("ret");
				// A non-zero ret shows a toast and returns before "data" is read, so cardSorts
				// keeps its previous text.
				if (!ret.equals("0")) {
					Toast.makeText(activity, "请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}
				JSONArray jsonarray = jsonobject.getJSONArray("data");
				StringBuffer stringbuffer = new StringBuffer("");
				// card type flags: 1 cashback, 2 discount, 8 official
				for (int i = 0; i < jsonarray.length(); i++) {
					int flag = jsonarray.getJSONObject(i).getInt("flag");
					// Each known flag appends two spaces and a name; other flags append nothing.
					// For example, flags [1, 8] build "  返现卡  官方卡", which goes through
					// stripLeadingSpaces before it is shown.
					if (flag == 1)
						stringbuffer.append("  返现卡");
					else if (flag == 2)
						stringbuffer.append("  折扣卡");
					else if (flag == 8)
						stringbuffer.append("  官方卡");
				}
				activity.cardSorts
						.setText(activity.stripLeadingSpaces(stringbuffer));
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// A failure only closes the progress dialog; no toast is shown.
		DialogUtils.dismissProgress();
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onSuccess(Object obj) {
		handleResponse((String) obj);
	}

	final OrderDetailActivity activity;
}

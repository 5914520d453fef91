/*
 * Receives the server's reply to a price change sent by ConfirmPriceListener. afinal delivers the
 * body to onSuccess, which passes it to handleResponse; both handleResponse and onFailure dismiss
 * the progress dialog and toast the outcome. On success, the new price is recorded in
 * PriceTableAdapter.updatedPrices, reached through owner.owner.owner, so that getChildView shows
 * it in place of the listed price.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.bean.ClosePrice;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PriceSubmitCallback extends AjaxCallBack {
    private final ClosePrice price;
    private final String newPrice;

    final ConfirmPriceListener owner;

    PriceSubmitCallback(ConfirmPriceListener owner, ClosePrice price,
	    String newPrice) {
	this.owner = owner;
	this.price = price;
	this.newPrice = newPrice;
    }

    public void handleResponse(String response) {
	super.onSuccess(response);
	Logger.log("ffei", response);
	DialogUtils.dismissProgress();
	try {
	    // A body that is not JSON also throws JSONException and ends in the same failure toast.
	    JSONObject res = new JSONObject(response);
	    if (res != null) {
		// Only ret "0" counts as success. A missing "ret" throws JSONException, which is caught
		// below and shown as a failure.
		if (res.getString("ret").equals("0")) {
		    Toast.makeText(this.owner.owner.owner.context, "提交成功", Toast.LENGTH_SHORT)
			    .show();

		    this.owner.owner.owner.notifyDataSetChanged();

		    // Both branches store the same entry: the price as entered, so text such as "12.5"
		    // is kept as the server took it.
		    if (this.owner.owner.owner.updatedPrices
			    .containsKey(this.price.getJwId())) {
			this.owner.owner.owner.updatedPrices.put(
				this.price.getJwId(),
				this.newPrice);
		    } else
			this.owner.owner.owner.updatedPrices.put(
				this.price.getJwId(),
				this.newPrice);
		} else {
		    Toast.makeText(this.owner.owner.owner.context,
			    "提交失败,请稍后再试", Toast.LENGTH_SHORT).show();
		}
	    }
	} catch (JSONException e) {
	    e.printStackTrace();
	    Toast.makeText(this.owner.owner.owner.context, "提交失败,请稍后再试", Toast.LENGTH_SHORT).show();
	}
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
	// Network and HTTP errors end here rather than in handleResponse, and show a different message
	// from a rejected submission.
	DialogUtils.dismissProgress();
	super.onFailure(t, errorNo, strMsg);
	Toast.makeText(this.owner.owner.owner.context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object t) {
	// The raw AjaxCallBack hands over an Object, which is cast to String here.
	handleResponse((String) t);
    }
}

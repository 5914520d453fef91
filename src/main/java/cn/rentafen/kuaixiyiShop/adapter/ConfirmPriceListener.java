/*
 * Handles the confirm button of the change-price dialog. It reads the typed price, shows a
 * progress dialog and posts the price with FinalHttp to price/addPrice.do, leaving the reply to
 * PriceSubmitCallback. owner.owner is the PriceTableAdapter, which supplies the context and the
 * shop's userId. The ClosePrice being changed is taken from the row's priceView tag.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.bean.ClosePrice;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import java.util.List;

import net.tsz.afinal.FinalHttp;

class ConfirmPriceListener implements DialogInterface.OnClickListener {
    private final int groupIndex;
    private final int childIndex;
    private final PriceHolder holder;
    private final View dialogView;

    final ModifyPriceListener owner;

    ConfirmPriceListener(ModifyPriceListener owner, View dialogView,
	    int groupIndex, int childIndex, PriceHolder holder) {
	this.owner = owner;
	this.dialogView = dialogView;
	this.groupIndex = groupIndex;
	this.childIndex = childIndex;
	this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	EditText changedPrice = (EditText) this.dialogView
		.findViewById(R.id.et_price);
	// Input that is empty or only spaces sends nothing, but the dialog still closes, since
	// AlertDialog buttons dismiss it by default.
	if (!changedPrice.getText().toString().replace(" ", "").equals("")) {
	    String priceId = ((ClosePrice) ((List) PriceTableAdapter.groupedPrices
		    .get(PriceTableAdapter.groupKeys[this.groupIndex]))
		    .get(this.childIndex)).getJwId();
	    final String changedPriceStr = changedPrice.getText().toString().trim();

	    // PriceSubmitCallback dismisses this progress dialog on both success and failure.
	    DialogUtils.showProgress(owner.owner.context, "提交数据中");

	    FinalHttp fh = new FinalHttp();
	    // PriceTableAdapter.getChildView resets this tag on every bind, so it is the ClosePrice
	    // the row last displayed.
	    ClosePrice price = (ClosePrice) this.holder.priceView.getTag();
	    // For example, entering " 12.5 " sends price=12.5, followed by "&" and
	    // MyApplication.requestParams.
	    String url = AppConfig.serverUrl
		    + "price/addPrice.do?shopId=" + owner.owner.userId + "&jwId="
		    + price.getJwId() + "&aType=" + price.getA_Id() + "&sType="
		    + price.getS_Id() + "&price=" + changedPriceStr + "&" + MyApplication.requestParams;
	    Logger.log("ffei", url);
	    fh.post(url, new PriceSubmitCallback(this, price, changedPriceStr));
	}
    }

}

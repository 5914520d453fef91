/*
 * When the dialog button is pressed, reads the price typed into the dialog's et_price field. If
 * the field is not empty, it makes certificate and cheapAmount visible on OrderDetailActivity and
 * puts the price into cheapAmount.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.R;

class PriceInputDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final OrderDetailActivity activity;
	private final View dialogView;

	PriceInputDialogListener(OrderDetailActivity orderdetailactivity,
			View view) {
		activity = orderdetailactivity;
		dialogView = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		EditText priceInput = (EditText) dialogView.findViewById(R.id.et_price);
		if (!priceInput.getText().toString().equals("")) {
			activity.certificate.setVisibility(android.view.View.VISIBLE);
			activity.cheapAmount.setVisibility(android.view.View.VISIBLE);
			Double inputPrice = Double.parseDouble(priceInput.getText()
					.toString());
			// The text is parsed and written back as a double, so an input of "12" is shown as
			// "12.0".
			activity.cheapAmount.setText(String.valueOf(inputPrice));
		} else {
			Toast.makeText(activity.context, "价格不能为空", Toast.LENGTH_SHORT).show();
		}
	}

}

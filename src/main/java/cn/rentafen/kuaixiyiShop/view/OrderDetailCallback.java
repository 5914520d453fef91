/*
 * Parses the order detail reply and fills the order detail screen from the first order in the
 * "data" array. The parsed orders and their price items are stored on the activity, so other code
 * there can use them. From order state 4 onward, a changed price or a discount changes what the
 * total shows. A non-zero ret only shows a toast, and a failure shows a toast, after the progress
 * dialog is dismissed.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.bean.OrderInfo;
import cn.rentafen.kuaixiyiShop.bean.PriceItem;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import com.alibaba.fastjson.JSON;

import java.text.DecimalFormat;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailCallback extends AjaxCallBack {
	private final OrderDetailActivity activity;

	OrderDetailCallback(OrderDetailActivity activity) {
		this.activity = activity;
	}

	public void handleOrderDetail(String response) {
		super.onSuccess(response);
		Logger.log("ffei", response);
		DialogUtils.dismissProgress();
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject != null) {
				String ret = jsonObject.getString("ret");
				if (ret.equals("0")) {
					String object = jsonObject.getString("data");
					activity.orderInfos = JSON.parseArray(object, OrderInfo.class);
					// An empty order array leaves every view as it was.
					if (activity.orderInfos.size() > 0) {
						OrderInfo info = activity.orderInfos.get(0);
						activity.orderNo.setText(info.getUserOrderNo());
						activity.clientName.setText(info.getUserName());
						activity.orderTime.setText(info.getOrderDate());
						activity.address.setText(info.getDzContent());
						activity.remarkText = info.getRemark();
						// A null remark becomes an empty string, so remarkText is never null after
						// a successful parse.
						if (activity.remarkText == null) {
							activity.remarkText = "";
						}
						activity.remark.setText(activity.remarkText);
						int orderState = info.getOrderState();
						// 项目总金额
						activity.items = JSON.parseArray(activity.orderInfos.get(0).getItems(), PriceItem.class);
						// The sum of item prices is what the total shows when the price was not
						// changed; for example, items of 10 and 15.5 give 25.5.
						double amount = 0;
						for (PriceItem item : activity.items) {
							amount += item.getPrice();
						}
						// The order's own price field goes to cheapAmount, separately from the
						// summed item prices.
						activity.cheapAmount.setText(String.valueOf(info.getPrice()));
						// 设置订单状态
						activity.showOrderState(orderState == 10 ? 9 : orderState);
						// 改价后总价设置
						if (info.getOriginalPrice() != info.getOrder_price() && orderState >= 4) {
							// This branch runs when the original and order prices differ and the
							// state is at least 4. The label then reads as a changed price, and
							// order_price replaces the item sum.
							activity.total.setText("改价后");

							activity.totalAmount.setText(String.valueOf(info.getOrder_price()));
						} else {
							activity.total.setText("总计");
							activity.totalAmount.setText(String.valueOf(amount));
						}
						// 显示支付状态
						if (orderState > 3 && orderState <= 10) {
							// The payment type is shown only for states 4 through 10 inclusive.
							activity.payment.setText("--" + activity.payTypeName(info.getPayment()));
						}
						activity.ratingBar1.setRating(info.getService_attitude_level());
						activity.ratingBar2.setRating(info.getService_quality_level());
						activity.ratingBar3.setRating(info.getService_speed_level());
						activity.comment.setText(info.getPl_content());

						// 显示折扣价格
						if ((orderState >= 4) && (info.getDiscount() != 1)) {
							// A discount of exactly 1 means no discount. Otherwise it is shown in
							// tenths, so 0.8 formats with "#.0" as "8.0折".
							TextView orderDiscount = (TextView) activity.findViewById(R.id.tv_discount);
							DecimalFormat dec0 = new DecimalFormat("#.0");
							orderDiscount.setText(dec0.format(info.getDiscount() * 10) + "折");
							// OR-ing keeps the paint's existing flags and adds strike-through, so
							// the crossed-out grey total sits beside the discount.
							activity.totalAmount.getPaint().setFlags(
									activity.totalAmount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
							activity.totalAmount.setTextColor(Color.parseColor("#999999"));
						}
					}

				} else {
					Toast.makeText(activity, "请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}

		} catch (JSONException e) {
			// JSON errors are only logged, so every view keeps its previous content.
			e.printStackTrace();
		}
	}

	

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// The toast is shown before the progress dialog is dismissed and before the base class
		// handles the failure.
		Toast.makeText(activity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
		DialogUtils.dismissProgress();
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onSuccess(Object t) {
		handleOrderDetail((String) t);
	}
}

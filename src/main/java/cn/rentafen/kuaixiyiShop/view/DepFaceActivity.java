/*
 * Collects a face-to-face recharge for a customer account in one of two modes: rechargeType 3 with
 * a gift amount (left button) or rechargeType 4 with a discount (right button). Switching mode
 * clears all inputs and relabels the extra field. OK checks that all three fields are filled, the
 * cash limit and the extra value's format, plus range and precision in discount mode.
 * queryUserInfo then posts the typed account id and passes the reply to UserInfoCallback.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 当面充值界面
 * */
public class DepFaceActivity extends Activity implements View.OnClickListener {

	private LinearLayout selectLayout;
	private Button leftButton, rightButton, okButton;
	private TextView extraItemView;
	EditText extraEdit, cashEdit;
	private EditText accountEdit;
	private SharedPreferences prefs;

	Context context;
	String shopId, accountId;

	String extraText;
	String pendingText;
	/**
	 * 3 selects the gift-amount mode and 4 the discount mode; the two selector buttons switch
	 * between them.
	 */
	int rechargeType = 3;

	/**
	 * Counts '.' characters, so "1.2.3" gives 2; onClick uses this to reject more than one decimal
	 * point.
	 */
	private int countDots(String s) {
		int i, k = s.length();
		int count = 0;
		for (i = 0; i < k; i++) {
			char c = s.charAt(i);
			if (c == '.')
				count++;
		}
		return count;
	}

	private void initViews() {
		TopView topView = (TopView) findViewById(R.id.top_view);
		topView.setTitle("当面充值");
		topView.setLeft("充值活动");
		okButton = (Button) findViewById(R.id.btn_ok);
		extraItemView = (TextView) findViewById(R.id.tv_extra_item);
		extraEdit = (EditText) findViewById(R.id.et_extra);
		cashEdit = (EditText) findViewById(R.id.et_cash);
		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);
		accountEdit = (EditText) findViewById(R.id.et_account);
		selectLayout = (LinearLayout) findViewById(R.id.ll_select);
		okButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		if (rechargeType == 4) {
			extraItemView.setText("折扣力度");
			extraEdit.setHint("输入折扣");
		}
	}

	/**
	 * 输入用户号，查询用户信息
	 * */
	private void queryUserInfo() {
		if (NetWorkReceiver.checkNoNetwork(this)) {
			NetWorkReceiver.checkNoNetwork(this);
		} else {
			// The account id is read only after the network check, at the moment the request is
			// built.
			accountId = accountEdit.getText().toString();
			DialogUtils.showProgress(context, "加载中");// 打开加载弹窗
			FinalHttp fh = new FinalHttp();
			fh.configCharset("UTF-8");
			AjaxParams params = new AjaxParams();
			params.put("userId", accountId);

			String requestUrl = AppConfig.serverUrl + "user/getUserInfo.do?"
					+ MyApplication.requestParams;

			Logger.log("DepFace", requestUrl + params.getParamString());
			fh.post(requestUrl, params, new UserInfoCallback(this));
		}
	}

	@Override
	public void onClick(View view) {
		// Computed on every click. With no dot, indexOf is -1 and decimalDigits becomes the full
		// length, which is why the precision check also tests for a dot.
		int dotIndex = extraEdit.getText().toString().indexOf(".");
		int decimalDigits = extraEdit.getText().toString().length() - dotIndex - 1;
		switch (view.getId()) {
		case R.id.btn_ok:
			if (cashEdit.getText().toString().equals("")
					|| extraEdit.getText().toString().equals("")
					|| accountEdit.getText().toString().equals("")) {
				Toast.makeText(this, "请将资料填写完整", Toast.LENGTH_SHORT).show();
				break;
			}
			// The cash text must parse as an int below 100000: 99999 passes and 100000 is
			// rejected.
			if (!(Integer.parseInt(cashEdit.getText().toString()) < 100000)) {
				Toast.makeText(context, "您输入的充值金额应小于10万", Toast.LENGTH_SHORT).show();
				break;
			}
			// Rejects a leading dot and more than one dot, for example ".5" and "1.2.3".
			if (!(!extraEdit.getText().toString().startsWith(".") && countDots(extraEdit
					.getText().toString()) < 2)) {
				Toast.makeText(context, "输入的数据格式不正确，请修改", Toast.LENGTH_SHORT).show();
				break;
			}
			if (rechargeType == 4) {
				// The discount must lie between 1 and 10 inclusive.
				if ((Double.parseDouble(extraEdit.getText().toString()) > 10 || Double
						.parseDouble(extraEdit.getText().toString()) < 1)) {
					Toast.makeText(context, "折扣须在1～10之间，请修改", Toast.LENGTH_SHORT).show();
					break;
				}
				// With "8.55" the dot is at index 1 and decimalDigits is 2, so it is rejected;
				// "8.5" gives 1 and passes, and "85" passes because it has no dot.
				if ((decimalDigits > 1 && extraEdit.getText().toString()
						.indexOf(".") != -1)) {
					Toast.makeText(context, "折扣最多只能保留一位小数，请修改", Toast.LENGTH_SHORT)
							.show();
					break;
				}
			}
			queryUserInfo(); // 查询用户信息接口
			break;
		case R.id.btn_left:
			// All three fields are cleared on a mode switch because the extra field means a gift
			// amount in one mode and a discount in the other.
			extraEdit.setText("");
			cashEdit.setText("");
			accountEdit.setText("");

			selectLayout.setBackgroundResource(R.drawable.select_left);
			leftButton.setTextColor(getResources().getColor(R.color.white));
			rightButton.setTextColor(getResources()
					.getColor(R.color.dark_green));
			extraItemView.setText("赠额");
			extraEdit.setHint("输入赠额");
			rechargeType = 3;
			break;
		case R.id.btn_right:
			extraEdit.setText("");
			cashEdit.setText("");
			accountEdit.setText("");

			selectLayout.setBackgroundResource(R.drawable.select_right);
			leftButton
					.setTextColor(getResources().getColor(R.color.dark_green));
			rightButton.setTextColor(getResources().getColor(R.color.white));
			extraItemView.setText("折扣");
			extraEdit.setHint("输入折扣");
			rechargeType = 4;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dep_face);
		prefs = this.getSharedPreferences("config", MODE_PRIVATE);
		shopId = prefs.getString("userid", "");
		context = this;
		initViews();
	}
}

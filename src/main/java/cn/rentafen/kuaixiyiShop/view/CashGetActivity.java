/*
 * Lets a shop withdraw cash to its bank card. initViews fills in the phone and cardholder name and
 * posts the account and bank card request, whose reply goes to BankCardInfoCallback. The submit
 * button validates the typed amount against availableCash and asks for confirmation in a dialog
 * whose positive button gets a WithdrawConfirmListener. submitWithdraw posts the shop id, the card
 * details and the validated amount.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.app.AlertDialog;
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
import cn.rentafen.kuaixiyiShop.util.AppManager;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class CashGetActivity extends Activity implements View.OnClickListener {

	private TextView cardNameView, phoneView;
	TextView bankNameView, cardNoView, availCashView;
	private LinearLayout goBackLayout;
	private EditText amountEdit;

	private Button submitButton;
	private SharedPreferences prefs;
	private String shopId;

	Context context;

	private void initViews() {
		TopView topView = (TopView) findViewById(R.id.top_view);
		topView.setTitle("提现");

		prefs = this.getSharedPreferences("config", MODE_PRIVATE);
		shopId = prefs.getString("userid", "");

		cardNameView = (TextView) findViewById(R.id.tv_card_name); // 持卡人
		bankNameView = (TextView) findViewById(R.id.tv_bank_name); // 银行名字
		cardNoView = (TextView) findViewById(R.id.tv_card_no); // 卡号
		availCashView = (TextView) findViewById(R.id.tv_avail_cash); // 可提现
		phoneView = (TextView) findViewById(R.id.tv_phone_num);
		amountEdit = (EditText) findViewById(R.id.et_get_amount);
		submitButton = (Button) findViewById(R.id.btn_get_cash);
		goBackLayout = (LinearLayout) findViewById(R.id.ll_goback);
		phoneView.setText(shopId);
		// Requires the starting intent to carry extras; if getExtras() returns null, this line
		// throws.
		cardNameView.setText(getIntent().getExtras().getString("name"));
		loadAccountInfo();

		submitButton.setOnClickListener(this);
		goBackLayout.setOnClickListener(this);
	}

	/**
	 * This class only reads these four fields: submitWithdraw sends the card fields, and onClick
	 * compares against availableCash, which stays 0.0 until assigned and so rejects every positive
	 * amount.
	 */
	String cardName;
	String cardNo;
	String bankName;
	private String amount;
	double availableCash;

	/**
	 * Sends the amount string left by onClick's validation, with leading zeros already stripped,
	 * so a typed "0.5" is sent as ".5".
	 */
	final void submitWithdraw() {
		DialogUtils.showProgress(context, "提交数据中");
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(AppConfig.timeoutMillis);// 设置超时时间
		fh.configCharset("UTF-8");
		AjaxParams params = new AjaxParams();
		params.put("shopId", shopId);
		params.put("cardNo", cardNo);// 卡号
		params.put("bankName", bankName);// 银行名字
		// 持卡人姓名
		params.put("cardName", cardName);
		params.put("amount", amount);
		String requestUrl = AppConfig.serverUrl
				+ "bankcard/addTakenAmount.do?" + MyApplication.requestParams;
		Logger.log("shoplog", requestUrl + params.getParamString());
		fh.post(requestUrl, params, new WithdrawCallback(this));
	}

	/**
	 * If building or posting the request throws, the catch closes the progress dialog opened here,
	 * which would otherwise stay on screen.
	 */
	private void loadAccountInfo() {
		try {
			DialogUtils.showProgress(this, "信息加载中");
			FinalHttp fh = new FinalHttp();
			String requestUrl = AppConfig.serverUrl
					+ "bankcard//getAccountAndBankCard.do?"
					+ MyApplication.requestParams;
			AjaxParams params = new AjaxParams();
			params.put("shopId", shopId);
			Logger.log("shoplog", requestUrl + params);
			fh.post(requestUrl, params, new BankCardInfoCallback(this));
		} catch (Exception e) {
			DialogUtils.dismissProgress();
		}
	}

	@Override
	public void onClick(View view) {
		String amountString;
		switch (view.getId()) {
		case R.id.btn_get_cash:
			amountString = amountEdit.getText().toString();
			if (amountString.equals("")) {
				Toast.makeText(this, "请先输入需提现金额", Toast.LENGTH_SHORT).show();
			} else if ((amount = amountString.replaceFirst("^0*", ""))
					.equals("") || Double.parseDouble(amount) == 0) {
				Toast.makeText(this, "您输入的提现金额要大于0", Toast.LENGTH_SHORT).show();
			} else if (Double.parseDouble(amount) > availableCash) {
				Toast.makeText(this, "您输入的金额不能大于可提现金额，请重新输入", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 确认提现对话框
				new AlertDialog.Builder(this)
						.setTitle("确认提现")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setMessage("您确定向您的银行卡中转入" + amount + "元金额？")
						.setPositiveButton("确定", new WithdrawConfirmListener(this))
						.setNegativeButton("取消", null).setCancelable(false)
						.show();
			}
			break;
		case R.id.ll_goback:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_cash);
		AppManager.getInstance().addActivity(this);
		context = this;
		initViews();
	}
}

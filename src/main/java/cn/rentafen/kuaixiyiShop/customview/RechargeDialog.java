/*
 * Collects a recharge amount, a cash-back amount or discount, and an activity period, checks them,
 * and posts them to the server's saveRecharge endpoint. The constructor's flag chooses the mode: 1
 * means cash back, and 2 switches the labels and checks to a discount between 1 and 10. Tapping
 * the period row opens a single-choice list handled by DayTimeClickListener. The server's reply
 * goes to LaunchResponseHandler.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.adapter.DepositRecordAdapter;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;
import cn.rentafen.kuaixiyiShop.util.ScreenUtils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class RechargeDialog extends Dialog implements android.view.View.OnClickListener{
	Context context;
	EditText cashEdit;
	EditText cashbackEdit;
	TextView extraModeView;
	TextView dayTimeView;
	RelativeLayout dayTimeLayout;
	Button cancelButton;
	Button okButton;
	String dayTime;
	String payAmount;
	/**
	 * In discount mode extraAmount stays "0", and in cash-back mode discount stays 1.0;
	 * submitRecharge sends both either way.
	 */
	String extraAmount="0";
	double discount=1.0;
	List records;
	private int flag;
	private DepositRecordAdapter adapter;
	/**
	 * Set by casting the context, so a context passed to the five-argument constructor that does
	 * not implement LaunchRecordListener throws ClassCastException.
	 */
	LaunchRecordListener hostActivity;
	private String shopId;
	public RechargeDialog(Context context, int theme) {
		super(context, theme);
	}
	public RechargeDialog(Context context,List records,DepositRecordAdapter adapter,String shopId,final int flag){
		this(context, R.style.myDialog);
		this.context=context;
		this.records=records;
		this.adapter=adapter;
		this.shopId=shopId;
		this.flag=flag;
		this.hostActivity=(LaunchRecordListener)context;
	}
	/**
	 * 
	 * @param str 要检测的字符串
	 * @return 返回此字符串含有的小数点数量
	 */
	private int countDecimalPoints(String str) {
		int num=0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '.') {
				num++;
			}
		}
		return num;
	}

	/**
	 * Nothing is sent when NetWorkReceiver.checkNoNetwork reports no network. Otherwise it shows a
	 * progress dialog and posts the values that onClick set, with MyApplication.requestParams
	 * appended to the URL.
	 */
	private void submitRecharge() {
		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
		} else {
			DialogUtils.showProgress(context, "提交数据中");
			
			FinalHttp fh = new FinalHttp();
			fh.configCharset("UTF-8");
			AjaxParams ap = new AjaxParams();
			
			ap.put("shopId", shopId);
			ap.put("payAmount", payAmount);
			ap.put("extraAmount", extraAmount);
			ap.put("discount", discount+"");
			ap.put("dayTime", dayTime);
			ap.put("flag", flag+"");
			String postUrl =AppConfig.serverUrl+"/activit/saveRecharge.do?" + MyApplication.requestParams;
			Logger.log("ffei", postUrl+ap.getParamString());
			fh.post(postUrl, ap,
					new LaunchResponseHandler(this));
		}
	}
	private void bindListeners() {
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		dayTimeLayout.setOnClickListener(this);
	}
	
	public void onClick(View view) {
		// Computed on every click. For "8.55", dotIndex is 1 and dotBehindlength is 4 - 1 - 1 = 2,
		// which breaks the one-decimal rule; "8.5" gives 1 and passes.
		int dotIndex=cashbackEdit.getText().toString().indexOf(".");
		int dotBehindlength=cashbackEdit.getText().toString().length() - cashbackEdit.getText().toString().indexOf(".") - 1;
		switch (view.getId()) {
		case R.id.btn_ok:
			// The checks run in order, and each stops at its own toast. First come empty fields or
			// the untouched placeholder period text, then an amount of 100000 or more, then a
			// value that starts with a dot or has two or more dots. In discount mode the last
			// checks are a range of 1 to 10 and at most one decimal place.
			if (cashEdit.getText().toString().equals("")
					|| cashbackEdit.getText().toString().equals("")
					|| dayTimeView.getText().toString().equals("活动时间")) {
				Toast.makeText(context, "请将资料填写完整", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Integer.parseInt requires whole-number text for the amount.
				if (Integer.parseInt(cashEdit.getText().toString()) >= 100000) {
					Toast.makeText(context, "您输入的充值金额应小于10万",
							Toast.LENGTH_SHORT).show();
				} else {
					if (cashbackEdit.getText().toString().startsWith(".")
							|| countDecimalPoints(cashbackEdit.getText().toString()) >= 2) {
						Toast.makeText(context, "输入的数据格式不正确，请修改",
								Toast.LENGTH_SHORT).show();
					} else {
						if (flag==2) {//折扣，指定范围
							if (Double.parseDouble(cashbackEdit.getText().toString())>10 
									|| Double.parseDouble(cashbackEdit.getText().toString())<1 )
							{
								Toast.makeText(context, "折扣须在1～10之间，请修改",
										Toast.LENGTH_SHORT).show();
								return;
							}
							else {
								if ((dotBehindlength>1)&&(dotIndex!=-1)) {
									Logger.log("ffei", (cashbackEdit.getText().toString().length() )-(cashbackEdit.getText().toString().indexOf(".") )+"");
									Toast.makeText(context, "折扣最多只能保留一位小数，请修改",
											Toast.LENGTH_SHORT).show();
									return;
								}
							}
						}
						// Only reached once every check passes. The amount is re-formatted from
						// the parsed integer, so "0500" is sent as 500.
						payAmount = Integer.parseInt(cashEdit.getText()
								.toString()) + "";
						//flag为1代表现金返现，否则就是折扣力度
						if (flag==1) {
							extraAmount=Double.parseDouble(cashbackEdit.getText().toString())+"";
						}else {
							// Scaled by a tenth, so 8.5 is sent as 0.85.
							discount=Double.parseDouble(cashbackEdit.getText().toString())/10;
						}							
						submitRecharge();
					}
				}
			}
			break;
		// No item is preselected, and the chosen item goes to a DayTimeClickListener holding this
		// dialog.
		case R.id.rl_time:
			// 弹出选择时间的对话框
			new AlertDialog.Builder(context).setTitle("请选择活动时间")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(R.array.spinner_dayTime, -1, new DayTimeClickListener(this))
					.setNegativeButton("取消", null).setCancelable(false).show();
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_dep);
		// 按屏幕比例设置对话框大小
		RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
		// Sizes the dialog to 95% of the screen width through ScreenUtils.
		ScreenUtils.setRelativeLayoutSize(context, parent,0.95, 0.0);
		cashEdit = (EditText) findViewById(R.id.et_cash);
		cashbackEdit = (EditText) findViewById(R.id.et_cashback);
		extraModeView=(TextView)findViewById(R.id.extra_mode);
		dayTimeLayout = (RelativeLayout) findViewById(R.id.rl_time);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		okButton = (Button) findViewById(R.id.btn_ok);
		dayTimeView = (TextView) findViewById(R.id.tv_day_time);
		// Discount mode relabels the second field; cash-back mode keeps the layout's own labels.
		if (flag==2) {
			extraModeView.setText("折扣力度");
			cashbackEdit.setHint("输入折扣");
		}
		bindListeners();// 给对话框中的各种控件绑定监听器
	}

}

/*
 * Shows a confirmation dialog for a face-to-face recharge with the customer's photo, phone, name,
 * cash due and the extra amount or discount, and posts these to the server on confirm. The
 * constructor only stores values. onCreate sets the layout, and initViews finds the views, fills
 * them and creates the Volley queue that loads the photo. Confirm calls submit, which posts
 * through FinalHttp and hands the reply to RechargeResponseHandler; cancel only dismisses. onStop
 * stops the request queue, so it relies on onCreate having run first.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.rentafen.kuaixiyiShop.util.BitmapLruCache;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;
import cn.rentafen.kuaixiyiShop.util.ScreenUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class DepFaceDialog extends Dialog implements
		android.view.View.OnClickListener {

	private String payAmount;
	/**
	 * Holds either an extra money amount (mode 3) or a discount in tenths (other modes); it is
	 * also what the cashBack view shows.
	 */
	private double amount;
	private String shopId;
	private String userId;
	private String photoUrl;
	private String userName;
	NetworkImageView photo;
	TextView phone;
	TextView name;
	TextView cash;
	TextView cashBack;
	TextView extraMode;
	Button okButton;
	Button cancelButton;
	Context context;
	private LinearLayout parent;
	private TextView alert;
	/**
	 * Sent as the flag parameter; mode 3 changes how amount is posted, and mode 4 relabels the
	 * extra field.
	 */
	private int mode;
	private RequestQueue requestQueue;
	public DepFaceDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Only stores the values; the views can't be looked up yet because the content view is set
	 * later, in onCreate.
	 */
	public DepFaceDialog(Context context, String payAmount, double amount,
			String shopId, String userId, String userName,String photoUrl,int mode) {
		this(context, R.style.myDialog);
		this.context = context;
		this.payAmount = payAmount;
		this.amount = amount;
		this.shopId = shopId;
		this.userId = userId;
		this.photoUrl=photoUrl;
		this.userName=userName;
		this.mode= mode;
	}

	private void initViews() {
		parent=(LinearLayout) findViewById(R.id.parent);
		photo=(NetworkImageView)findViewById(R.id.usr_photo);
		phone=(TextView)findViewById(R.id.tv_phone);
		name=(TextView)findViewById(R.id.tv_name);
		cash=(TextView)findViewById(R.id.tv_cash);
		cashBack=(TextView)findViewById(R.id.tv_cashback);
		cancelButton=(Button)findViewById(R.id.btn_cancel);
		okButton=(Button) findViewById(R.id.btn_ok);
		alert=(TextView)findViewById(R.id.tv_alert);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		extraMode=(TextView)findViewById(R.id.tv_extra_mode);
		
		if(mode==4){
			extraMode.setText("折扣力度");
		}
		// The queue is kept in a field so that onStop can stop it.
		requestQueue = Volley.newRequestQueue(context);
		BitmapLruCache imageCache = new BitmapLruCache();
		
		ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);
		// photoUrl must not be null, or equals throws; the text "null" means there is no photo,
		// and the image view is left as laid out.
		if(!photoUrl.equals("null"))
		photo.setImageUrl(photoUrl,imageLoader);
		// drop a trailing ".0" so whole amounts show without decimals
		if((amount+"").endsWith(".0")){
			// For example 20.0 shows as "20", while 9.5 fails the check and shows as "9.5".
			cashBack.setText((amount+"").substring(0, (amount+"").indexOf(".")));
		}else{
			cashBack.setText(amount+"");
		}
		phone.setText(userId);
		name.setText(userName);
		cash.setText(payAmount);
		alert.setText("在点击“确认”前，请先向客户收取"+payAmount+"元现金");
		showCentered();
	}
	
	private void showCentered(){
		ScreenUtils.setLinearLayoutSize(context, parent, 0.8, 0);
	}
	
	/**
	 * Sends nothing when NetWorkReceiver reports no network; otherwise it shows a progress dialog,
	 * which RechargeResponseHandler closes when the post ends.
	 */
	private void submit(){
		if(NetWorkReceiver.checkNoNetwork(context)){
			NetWorkReceiver.checkNoNetwork(context);
		}else{
			DialogUtils.showProgress(context, "正在提交信息");
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configCharset("UTF-8");
			AjaxParams params=new AjaxParams();
			params.put("userId", userId);
			params.put("shopId", shopId);
			params.put("flag", mode+"");
			params.put("payAmount", payAmount);
			// mode 3 sends the amount as extra money; other modes send it as a discount in tenths
			if(mode==3){
				params.put("extraAmount", amount+"");
				params.put("discount", "1");
			}else{
				params.put("extraAmount", "0");
				// With amount 8 this sends "0.8"; in mode 3 the discount is fixed at "1" instead.
				params.put("discount", amount/10.0+"");
			}
			
			// The shared query string from MyApplication goes on the URL, while the form fields go
			// in the post body.
			String url = AppConfig.serverUrl + "/activit/faceToFaceRecharge.do?"+MyApplication.requestParams;
			
			Logger.log("DepFace", url+params.getParamString());
			// The handler keeps this dialog so it can dismiss it and, on success, finish the host
			// activity.
			finalHttp.post(url, params, new RechargeResponseHandler(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			submit();
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_dep_face);
		initViews();

	}

	/**
	 * requestQueue is set in initViews, so this needs onCreate to have run.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Each dialog has its own queue, so its threads end when the dialog closes.
		requestQueue.stop();
	}
	
}

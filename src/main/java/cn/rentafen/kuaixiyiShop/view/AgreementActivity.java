/*
 * Shows the user agreement. It reads the whole "agreement.txt" asset into one string, shows it in
 * a text view, and binds a back control that closes the page with a slide animation.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ask.StreamUtils;

/**
 * 用户协议页面
 */
public class AgreementActivity extends Activity implements View.OnClickListener {
	/**
	 * 回退到上一个Activity控件
	 */
	private View goBackView;

	/**
	 * 协议文字
	 */
	private TextView agreementTextView;

	/**
	 * 初始化视图并从assets读取协议文字
	 */
	private void loadAgreement() {
		goBackView = findViewById(R.id.ll_goback);
		agreementTextView = (TextView) findViewById(R.id.tv_xieyi);
		
		String agreementText;
		try {
			// The bytes are decoded with the platform default charset, and any failure to open or
			// read the asset leaves the text empty.
			agreementText = new String(StreamUtils.readStream(getResources().getAssets().open("agreement.txt")));
		} catch (Exception e) {
			e.printStackTrace();
			agreementText = "";
		}
		
		agreementTextView.setText(agreementText);

	}
	
	/**
	 * 为组件绑定点击监听器
	 */
	private void bindClickListeners() {
		goBackView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_goback:
			finish();
			overridePendingTransition(R.anim.new_dync_in_from_right,
					R.anim.new_dync_out_to_left);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xieyi);

		loadAgreement();
		// Runs after loadAgreement, which is where goBackView is found; reversing the two calls
		// would throw on a null view.
		bindClickListeners();
	}
}

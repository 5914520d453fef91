/*
 * Shows a prompt with the given text and two buttons whose clicks reach the caller through its
 * Handler: confirm sends message 1, cancel sends message 2, and either one dismisses the dialog.
 * The views are built in the constructor, so the dialog is filled before it is shown.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.util.ScreenUtils;

public class UpdateDialog extends Dialog {

	private LinearLayout parent;
	private TextView contentText;
	private TextView cancelView;
	private TextView okView;
	private Context context;
	/**
	 * Package-private so that OkClickListener and CancelClickListener can send messages to it.
	 */
	Handler handler;
	private String content;

	/**
	 * content must not be null, since it is logged and has replace called on it.
	 */
	public UpdateDialog(Context context, int theme, Handler handler,String content) {
		super(context, theme);
		this.context = context;
		this.handler = handler;
		this.content=content;
		initViews();
	}
	private void showCentered(){
		ScreenUtils.setLinearLayoutSize(context, parent, 0.72, 0);
	}
	public void initViews() {
		setContentView(R.layout.update_dialog);
		parent=(LinearLayout) findViewById(R.id.parent);
		contentText=(TextView) findViewById(R.id.content_text);
		cancelView=(TextView) findViewById(R.id.cancel);
		okView=(TextView) findViewById(R.id.ok);
		Log.i("zhangsan", content);
		// turn escaped "\n" sequences into real line breaks
		String contents=content.replace("\\n", "\n");
		contentText.setText(contents);
		cancelView.setOnClickListener(new CancelClickListener(this));
		okView.setOnClickListener(new OkClickListener(this));
		showCentered();
	}

}

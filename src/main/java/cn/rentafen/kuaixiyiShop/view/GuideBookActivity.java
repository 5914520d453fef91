/*
 * Shows the user guide screen. Once the layout is set, loadBanners binds the banner and back views
 * and POSTs a fixed banner flag, passing the response to GuideBookHeaderCallback. Tapping the back
 * area closes the screen with a slide animation, and onDestroy stops the banner request queue if
 * it has been set.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.AppManager;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 用户指南
 * 
 *
 */
public class GuideBookActivity extends Activity implements OnClickListener {
	NetworkImageView bannerImage;
	/** 横幅图片的请求队列，界面销毁时停止 */
	RequestQueue bannerQueue;
	private LinearLayout backLayout;

	/**
	 * Looks views up, so it must run after setContentView; the request sends flag 210 with the
	 * configured timeout.
	 */
	private void loadBanners() {
		backLayout = (LinearLayout) findViewById(R.id.ll_goback);
		bannerImage = (NetworkImageView) findViewById(R.id.my_image);
		backLayout.setOnClickListener(this);
		DialogUtils.showProgress(this, "正在获取信息");
		FinalHttp http = new FinalHttp();
		http.configTimeout(AppConfig.timeoutMillis);
		String strUrl = AppConfig.serverUrl + "user/" + "/getBanners.do?"
				+ MyApplication.requestParams;
		AjaxParams params = new AjaxParams();
		params.put("flag", "210");
		Logger.log("ffei", strUrl + params);
		http.post(strUrl, params, new GuideBookHeaderCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_book);
		AppManager.getInstance().addActivity(this);
		loadBanners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A queue that was never set is skipped.
		if (bannerQueue != null) {
			bannerQueue.stop();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_goback:
			// overridePendingTransition has to follow finish to replace the default closing
			// animation.
			finish();
			overridePendingTransition(R.anim.new_dync_in_from_right,
					R.anim.new_dync_out_to_left);
			break;

		default:
			break;
		}
	}
}

/*
 * Static promotion screen whose only behaviour is a back control that closes it with a slide
 * transition.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.util.AppManager;

public class MyPromotionActivity extends Activity implements View.OnClickListener {

	private LinearLayout backLayout;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_goback:
			finish();
			// Setting the transition right after finish applies these animations to the closing of
			// this screen.
			overridePendingTransition(R.anim.new_dync_in_from_right,
					R.anim.new_dync_out_to_left);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion);
		AppManager.getInstance().addActivity(this);
		backLayout = (LinearLayout) findViewById(R.id.ll_goback);
		backLayout.setOnClickListener(this);
	}

}

/*
 * Builds the mine tab's view and sends each tapped entry to its screen. onCreateView inflates the
 * layout and registers the fragment as the click listener for every id in entries. onClick finds
 * the tapped view's id in entries and starts the activity at the same index of targets, with a
 * slide-in-from-right transition. The two arrays are parallel, so they must keep the same length
 * and order.
 */
package cn.rentafen.kuaixiyiShop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.view.AccountManageActivity;
import cn.rentafen.kuaixiyiShop.view.AdsActiviy;
import cn.rentafen.kuaixiyiShop.view.DepositActivity;
import cn.rentafen.kuaixiyiShop.view.GuideBookActivity;
import cn.rentafen.kuaixiyiShop.view.MerchantManageActivity;
import cn.rentafen.kuaixiyiShop.view.MyPromotionActivity;
import cn.rentafen.kuaixiyiShop.view.RetroactionActivity;
import cn.rentafen.kuaixiyiShop.view.Web;

/**
 * The "mine" tab: one entry for each of the shop's own screens. Entry i opens targets[i].
 */
public class MyInfoFragment extends Fragment implements View.OnClickListener {
	/**
	 * Parallel to targets: the position of an id picks the screen, e.g. R.id.my_deposit at index 1
	 * opens DepositActivity.
	 */
	private static final int[] entries = { R.id.my_account, R.id.my_deposit,
			R.id.my_merchant, R.id.my_retroaction, R.id.my_promotion,
			R.id.my_guide_book, R.id.my_web, R.id.my_ads };
	private static final Class[] targets = { AccountManageActivity.class,
			DepositActivity.class, MerchantManageActivity.class,
			RetroactionActivity.class, MyPromotionActivity.class,
			GuideBookActivity.class, Web.class, AdsActiviy.class };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_info, container, false);
		for (int id : entries) {
			// Every id in entries must exist in fragment_my_info, since the looked-up view is used
			// without a null check.
			view.findViewById(id).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < entries.length; i++) {
			if (v.getId() == entries[i]) {
				startActivity(new Intent(getActivity(), targets[i]));
				// Called right after startActivity so these animations replace the default
				// transition for that launch.
				getActivity().overridePendingTransition(R.anim.new_dync_in_from_right, R.anim.new_dync_out_to_left);
			}
		}
	}
}

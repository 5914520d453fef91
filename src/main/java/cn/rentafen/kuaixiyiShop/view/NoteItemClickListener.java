/*
 * Opens OrderDetailActivity for the order behind a tapped row of NoteActivity's list. The order is
 * passed as the Serializable extra "order" with request code 88, and the screen slides in from the
 * right.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.rentafen.kuaixiyiShop.R;

import java.io.Serializable;

class NoteItemClickListener implements AdapterView.OnItemClickListener {
	final NoteActivity activity;

	NoteItemClickListener(NoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// position is offset by one (list header)
		bundle.putSerializable("order", (Serializable) activity.orders.get(position - 1));
		Intent intent = new Intent(activity.context, OrderDetailActivity.class);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 88);
		((Activity) activity.context).overridePendingTransition(
				R.anim.new_dync_in_from_right,
				R.anim.new_dync_out_to_left);
	}
}

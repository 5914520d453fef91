package cn.rentafen.kuaixiyiShop.view;

import android.view.View;

/**
 * "编辑" enters edit mode and hides the add bar; "取消" or "删除" hands over to deleteSelected,
 * which leaves edit mode or deletes the marked rows.
 */
class TopRightClickListener implements View.OnClickListener {
	private final DepLanchActivity activity;

	TopRightClickListener(DepLanchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.topView.rightText.getText().equals("编辑")) {
			activity.topView.rightText.setText("取消");
			activity.addLayout.setVisibility(View.GONE);
			activity.adapter.editing = true;
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.deleteSelected();
		}
	}
}

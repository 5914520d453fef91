package cn.rentafen.kuaixiyiShop.view;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Hides the add bar while the list is pulled, like a scroll does, and brings it back at rest
 * outside edit mode.
 */
class DepLanchPullListener implements PullToRefreshBase.OnPullEventListener<ListView> {
	private final DepLanchActivity activity;

	DepLanchPullListener(DepLanchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView,
			PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
		if (state == PullToRefreshBase.State.RESET) {
			if (activity.topView.rightText.getText().equals("编辑")) {
				activity.addLayout.setVisibility(View.VISIBLE);
			}
		} else {
			activity.addLayout.setVisibility(View.GONE);
		}
	}
}

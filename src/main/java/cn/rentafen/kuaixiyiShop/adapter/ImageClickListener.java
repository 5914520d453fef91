/*
 * Click handler that ImagePagerAdapter attaches to each page view of its endless image strip.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.content.Intent;
import android.view.View;

import cn.rentafen.kuaixiyiShop.view.FlowActivity;

/**
 * Opens FlowActivity with the tapped image's index and the adapter's banner group.
 */
class ImageClickListener implements View.OnClickListener {
    private final int position;

    final ImagePagerAdapter owner;

    ImageClickListener(ImagePagerAdapter owner, int position) {
	this.owner = owner;
	this.position = position;
    }

    @Override
    public void onClick(View v) {
	Intent intent = new Intent(owner.context, FlowActivity.class);
	// image_id is 1-based and wraps over the list: with 3 images, position 7 gives 7 % 3 + 1 = 2.
	intent.putExtra("image_id", position % owner.images.size() + 1);
	intent.putExtra("id", owner.bannerGroup);
	owner.context.startActivity(intent);
    }

}

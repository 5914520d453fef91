/*
 * Forwards a photo tap to the ShopPhotoAdapter's callback with the photo's position. A position at
 * or past the end of urls falls back to 0, so with 5 urls, position 5 reports 0.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {

    final ShopPhotoAdapter owner;
    private final int position;

    PhotoClickListener(ShopPhotoAdapter owner, int position) {
	this.owner = owner;
	this.position = position;
    }

    @Override
    public void onClick(View v) {
    	if (position >= owner.urls.size()) {
        owner.callback.onPhotoSelected(0);
		
	}else{
		owner.callback.onPhotoSelected(position);
		
	}
	
    }

}

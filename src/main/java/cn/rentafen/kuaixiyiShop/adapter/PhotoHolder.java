/*
 * Caches one ShopPhotoAdapter cell's network image, title and square container; getView sizes the
 * container once, when the cell is inflated.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class PhotoHolder {

    // 图片
    NetworkImageView photo;
    // 文字
    TextView title;
    
    RelativeLayout container;
    
    final ShopPhotoAdapter owner;

    PhotoHolder(ShopPhotoAdapter owner) {
	this.owner = owner;
    }

}

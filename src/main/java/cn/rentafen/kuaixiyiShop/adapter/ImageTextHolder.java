/*
 * View holder for HomeGridAdapter cells, caching one BoundImageView and one TextView.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.customview.BoundImageView;

class ImageTextHolder {

    // 图片显示组件
    BoundImageView image;

    // 文字显示组件
    TextView text;

    final HomeGridAdapter owner;

    ImageTextHolder(HomeGridAdapter owner) {
        this.owner = owner;
    }

}

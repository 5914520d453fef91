/*
 * BaseAdapter for an endlessly looping image strip. It reports Integer.MAX_VALUE items and maps
 * each position onto the image list by modulo. Each image URL is loaded with AQuery, and each view
 * gets an ImageClickListener that opens FlowActivity with the image index and bannerGroup.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.rentafen.kuaixiyiShop.R;

import com.androidquery.AQuery;

import java.util.List;

public class ImagePagerAdapter extends BaseAdapter {

    Context context;
    AQuery query;
    List images;
    private LayoutInflater inflater;
    int bannerGroup;

    public ImagePagerAdapter(Context context, List images, int bannerGroup) {
	this.context = context;
	this.query = new AQuery(context);
	this.images = images;
	inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	this.bannerGroup = bannerGroup;
    }

    /**
     * 返回的item个数数量无限大，保证可以无线轮播
     */
    public int getCount() {
	return Integer.MAX_VALUE;
    }

    public Object getItem(int position) {
	return position;
    }

    public long getItemId(int position) {
	return position;
    }

    /**
     * 返回每个位置的页面视图
     */
    public View getView(int position, View view, ViewGroup container) {
	if (view == null) {
	    view = inflater.inflate(R.layout.image_item, null);
	}
	// With 4 images, position 9 shows images.get(1). images must be non-empty, because position %
	// 0 throws ArithmeticException.
	query.id((ImageView) view.findViewById(R.id.imgView)).image(
		(String) images.get(position % images.size()));

	// A new listener is attached on every call because a recycled view must carry the position it
	// now shows.
	view.setOnClickListener(new ImageClickListener(this, position));
	
	return view;
    }

}

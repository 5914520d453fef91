/*
 * Grid adapter for shop photos. Each cell shows a NetworkImageView loaded from a NetUrl's value
 * through the given Volley ImageLoader, and a tap is reported through PhotoClickListener to the
 * context, cast as OnPhotoClickListener. Cell sizes are derived from the screen width when a cell
 * is first inflated and are kept when the cell is recycled.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.bean.NetUrl;
import cn.rentafen.kuaixiyiShop.util.ScreenUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class ShopPhotoAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 表格列数
     */
    private int columns;
    /**
     * 图片加载器
     */
    private ImageLoader imageLoader;
    /**
     * 店铺图片
     */
    List urls;

    OnPhotoClickListener callback;

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     * @param urls
     *            图片路径列表
     * @param imageLoader
     *            图片加载器
     * @param columns
     *            列数
     */
    public ShopPhotoAdapter(Context context, List urls,
	    ImageLoader imageLoader, int columns) {
	this.context = context;
	this.urls = urls;
	this.imageLoader = imageLoader;
	this.columns = columns;
	// The context must implement OnPhotoClickListener, or this cast throws ClassCastException.
	this.callback = (OnPhotoClickListener) context;
    }

    public int getCount() {
	return urls.size();
    }

    public Object getItem(int position) {
	return urls.get(position);
    }

    public long getItemId(int position) {
	return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

	PhotoHolder holder;

	if (convertView == null) {

	    // 加载列表项布局文件
	    LayoutInflater inflater = (LayoutInflater) context
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Inflating against parent without attaching gives the root layout params, so
	    // getLayoutParams below does not return null.
	    convertView = inflater.inflate(R.layout.shop_photo_layout, parent,
		    false);

	    ViewGroup.LayoutParams lp = convertView.getLayoutParams();
	    // The cell height is half the screen width: a 1080 px wide screen gives 540 px.
	    lp.height = (int) (ScreenUtils.getScreenWidth(context) * 0.5);
	    convertView.setLayoutParams(lp);

	    holder = new PhotoHolder(this);

	    // 初始化图片视图的宽高和文字视图的宽高
	    holder.photo = (NetworkImageView) convertView
		    .findViewById(R.id.shop_photo);
	    holder.title = (TextView) convertView.findViewById(R.id.shop_text);
	    holder.container = (RelativeLayout) convertView
		    .findViewById(R.id.rl_photo);
	    ViewGroup.LayoutParams params = holder.container.getLayoutParams();
	    // The photo container is a square 0.36 times the screen width, truncated to int: 1080 px
	    // gives 388 px.
	    params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.36);
	    params.height = params.width;
	    holder.container.setLayoutParams(params);

	    convertView.setTag(holder);

	} else {
	    holder = (PhotoHolder) convertView.getTag();
	}

	// The URL is set on every bind, so a recycled cell loads the image for its new position.
	holder.photo.setImageUrl(((NetUrl)urls.get(position)).getValue(),
		imageLoader);

	// A fresh listener on each bind carries the current position.
	holder.photo.setOnClickListener(new PhotoClickListener(this, position));

	return convertView;
    }

}

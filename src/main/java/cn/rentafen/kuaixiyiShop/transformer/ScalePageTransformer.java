package cn.rentafen.kuaixiyiShop.transformer;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager.PageTransformer;
import android.view.View;

public class ScalePageTransformer implements PageTransformer {

    /**
     * Pages within one page of the centre shrink to a minimum scale of 0.85, and alpha maps that
     * scale range 0.85..1 onto 0.5..1.
     */
    @SuppressLint("NewApi")
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Pages beyond ±1 only get alpha 0; their scale and translation keep whatever was last
        // set.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);

        } else if (position <= 1) { // [-1,1]
            // 缩放比例
            float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
            // 竖直方向平移值
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            // 水平放心移动值
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;

            // Pulls the scaled page back toward the centre. For a 1000x1600 page at scale 0.85,
            // horz=75 and vert=120, so the shift is 75-60=15 px.
            if (position < 0) { // [-1,0)
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                // [0,1]
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }
            // 縮小
            // Scale the page down (between 0.85 and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // 透明度变化
            // Fade the page relative to its size.
            view.setAlpha(0.5f + (scaleFactor - 0.85f) / (1 - 0.85f) * 0.5f);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }

}

/*
 * Memory cache of decoded bitmaps for Volley's ImageLoader, keyed by URL.
 */
package cn.rentafen.kuaixiyiShop.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache implements ImageLoader.ImageCache {

    /**
     * 图片内存缓存，上限 10MB
     */
    private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(10 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Entries are weighed in bitmap bytes, so the 10 MB limit counts memory, not entries;
            // least recently used bitmaps are evicted once it is passed.
            return value.getByteCount();
        }
    };

    // 最近一次放入缓存的地址
    private String lastUrl;

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        lastUrl = url;
        cache.put(url, bitmap);
    }

}

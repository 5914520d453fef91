/*
 * Receives Baidu location fixes for MyApplication and keeps the most precise one in
 * app.lastLocation. Point-of-interest callbacks are ignored.
 */
package cn.rentafen.kuaixiyiShop;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class AppLocationListener implements BDLocationListener {

    final MyApplication app;

    AppLocationListener(MyApplication app) {
        this.app = app;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            // The first non-null fix is always kept. A later fix replaces it only if its radius is
            // strictly smaller: with 50 stored, a new 30 replaces it, while a new 50 or 80 leaves
            // it.
            if (app.lastLocation == null) {
                app.lastLocation = location;
            } else if (app.lastLocation.getRadius() > location.getRadius()) {
                app.lastLocation = location;
            }
        }
    }

    @Override
    public void onReceivePoi(BDLocation location) {

    }

}

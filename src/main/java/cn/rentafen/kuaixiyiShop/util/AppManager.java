/*
 * Holds one lazily created instance listing the activities passed to addActivity. exit finishes
 * each listed activity that is not already finishing, then empties the list. Nothing removes an
 * entry before exit, so registered activities stay referenced until then.
 */
package cn.rentafen.kuaixiyiShop.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every activity that registers itself, so exit can finish them all.
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}

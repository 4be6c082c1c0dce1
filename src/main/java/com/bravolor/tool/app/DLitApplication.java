package com.bravolor.tool.app;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Application that keeps the list of open activities (DLitBaseActivity adds and removes itself),
 * so the app can close them all.
 */
public class DLitApplication extends Application {
    private static DLitApplication instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    public DLitApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The running application, typed as the caller's subclass.
     */
    @SuppressWarnings("unchecked")
    public static <T extends DLitApplication> T getInstance() {
        return (T) instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Takes activity off the list; an activity not in it is ignored.
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * True when an open activity of exactly this class is on the list and not finishing.
     */
    public boolean existsActivity(Class<?> clazz) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(clazz) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every activity on the list and empties it.
     */
    public void clearActivity() {
        List<Activity> open = new ArrayList<Activity>(activities);
        activities.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Closes the app's screens. It returns, so a subclass can release its own services after it.
     */
    public void exit() {
        clearActivity();
    }
}

package com.lanbebex.tadpolelive.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in the order they were created, from the lifecycle callbacks
 * that registerActivityLifecycleCallbacks installs, so a live room and the pages above it can be
 * closed from anywhere.
 */
public class ActivityCollector {

    private static final ActivityCollector INSTANCE = new ActivityCollector();

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityCollector() {
    }

    public static ActivityCollector getInstance() {
        return INSTANCE;
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                INSTANCE.mActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                INSTANCE.mActivities.remove(activity);
            }
        });
    }

    /**
     * Finishes every open live room.
     */
    public void finishCurrentLiveRoomActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity instanceof KDLivePlayRoomActivity && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the pages opened above the newest live room, so that room is shown again.
     *
     * @return whether a live room is open; false leaves every page as it is
     */
    public boolean finishTopOfLiveRoomActivity() {
        int roomIndex = -1;
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i) instanceof KDLivePlayRoomActivity) {
                roomIndex = i;
                break;
            }
        }
        if (roomIndex < 0) {
            return false;
        }
        for (Activity activity : new ArrayList<>(mActivities.subList(roomIndex + 1, mActivities.size()))) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        return true;
    }
}

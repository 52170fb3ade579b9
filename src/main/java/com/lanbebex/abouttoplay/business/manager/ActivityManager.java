/*
 * Tracks the app's live activities in a single process-wide instance, so code outside any screen
 * can find them, finish them or show a loading dialog over them. Lifecycle callbacks registered on
 * the Application add each activity when it is created, record the last resumed one as current,
 * and drop it when it is destroyed. The stack holds weak references, so entries can go stale, and
 * each scan removes or skips cleared references it meets. The loading dialog is shared state: it
 * is bound to one activity at a time and rebuilt when the target activity changes.
 */
package com.lanbebex.abouttoplay.business.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanbebex.abouttoplay.business.manager.im.IMNotificationManager;
import com.lanbebex.abouttoplay.ui.activities.common.LoginActivity;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * @describe：Activity管理类，对Activity进行管理
 */
public class ActivityManager {
    /**
     * Created lazily by getInstance; the private constructor makes it the only instance.
     */
    private static ActivityManager sInstance;
    /**
     * Ordered with the oldest activity at index 0 and the newest at the end. It is created on the
     * first addActivity, so every reader checks it for null. Weak references keep destroyed
     * activities from being held in memory by the stack.
     */
    private Stack<WeakReference<Activity>> mActivitysStack;
    /**
     * At most one dialog exists at a time, and it belongs to the activity it was built with.
     */
    private LoadingDialog loadingDialog; //加载的进度条
    // 当前的Activity
    private WeakReference<Activity> sCurrentActivityWeakRef;

    private ActivityManager() {
    }

    /**
     * 单一实例
     */
    public static ActivityManager getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists. The
        // inner test stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 监听页面的生命周期
     */
    public static void registerActivityLifecycleCallbacks(Application application) {
        // Meant to be called once at Application startup, before the other methods can see any
        // activities. Each extra call registers another set of callbacks, and every activity would
        // then be added more than once.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Whenever any activity comes to the foreground, the IM notification with this
                // fixed id is cleared.
                IMNotificationManager.cancelNotificaition(6710886);
                // This is overwritten on every resume, so current means the most recently resumed
                // activity, even after that activity pauses.
                ActivityManager.getInstance().setCurrentActivity(activity);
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
                // Removing destroyed activities here keeps the stack in step with the activities
                // that still exist.
                ActivityManager.getInstance().removeActivity(activity);
            }
        });
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (mActivitysStack == null) {
            mActivitysStack = new Stack<WeakReference<Activity>>();
        }
        // Appends to the end, which is the top of the stack; duplicates are not checked.
        mActivitysStack.add(new WeakReference<Activity>(activity));
    }

    /**
     * 从堆栈中移除Activity
     */
    public void removeActivity(Activity activity) {
        if (mActivitysStack != null) {
            // Iterator.remove lets entries be dropped mid-scan without a
            // ConcurrentModificationException.
            Iterator<WeakReference<Activity>> iterator = mActivitysStack.iterator();
            while (iterator.hasNext()) {
                Activity stackActivity = iterator.next().get();
                // Removes every entry for this activity, plus any cleared references found along
                // the way, so repeated adds are all undone.
                if (stackActivity == null || activity == stackActivity) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 是否存在Activity
     *
     * @param cls 需要判断的Activity
     */
    public boolean existActivity(Class<?> cls) {
        if (mActivitysStack != null) {
            for (WeakReference<Activity> stackActivity : mActivitysStack) {
                Activity activity = stackActivity.get();
                // Compares the exact runtime class with equals, so a subclass of cls does not
                // match.
                if (activity != null && activity.getClass().equals(cls)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only purges cleared references; no activity is finished.
     */
    public void checkWeakReference() {
        if (mActivitysStack != null) {
            Iterator<WeakReference<Activity>> iterator = mActivitysStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next().get();
                if (activity == null) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 结束Activity
     *
     * @param activity 需要结束的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null && mActivitysStack != null) {
            Iterator<WeakReference<Activity>> iterator = mActivitysStack.iterator();
            while (iterator.hasNext()) {
                Activity stackActivity = iterator.next().get();
                if (stackActivity == null) {
                    iterator.remove();
                } else if (stackActivity == activity) {
                    iterator.remove();
                }
            }
            // The activity is finished even if it was never in the stack; the later
            // onActivityDestroyed removal then finds nothing.
            activity.finish();
        }
    }

    /**
     * 结束Activity
     *
     * @param cls 需要结束的Activity
     */
    public void finishActivity(Class<?> cls) {
        if (mActivitysStack != null) {
            Iterator<WeakReference<Activity>> iterator = mActivitysStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next().get();
                if (activity == null) {
                    iterator.remove();
                } else if (activity.getClass().equals(cls)) {
                    iterator.remove();
                    activity.finish();
                }
            }
        }
    }

    /**
     * 移除所有的Activity
     */
    public void finishAllActivity() {
        if (mActivitysStack != null) {
            for (WeakReference<Activity> stackActivity : mActivitysStack) {
                Activity activity = stackActivity.get();
                if (activity != null) {
                    // finish only schedules destruction, so the stack is not changed during this
                    // loop. The lifecycle removals that follow run against the already cleared
                    // stack.
                    activity.finish();
                }
            }
            mActivitysStack.clear();
        }
    }

    /**
     * 退出应用
     */
    public void exitApp() {
        try {
            finishAllActivity();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the first LoginActivity or VerificationCodeLoginActivity found from the bottom of
     * the stack, together with every activity above it, and returns true if any was finished.
     * Example: a stack of Main, Login, A, B (bottom to top) gives the list B, A, Login, so they
     * finish top down and Main survives. If there is no login activity, nothing is finished and
     * false is returned.
     */
    public boolean finishStackTopOfLoginActivity() {
        boolean isFinish = false;
        try {
            if (mActivitysStack != null && !mActivitysStack.empty()) {
                boolean existLogin = false;

                List<Activity> needFinishActs = new ArrayList<>();
                Iterator<WeakReference<Activity>> iterator = mActivitysStack.iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next().get();
                    if (activity == null) {
                        iterator.remove();
                    } else {
                        if (existLogin) {
                            // Inserting at index 0 reverses the order, so the newest activity
                            // finishes first and the login activity, added first, ends up last.
                            needFinishActs.add(0, activity);
                        } else {
                            Class<?> clazz = activity.getClass();
                            // Only the first login-type activity sets existLogin; any later one is
                            // collected as an ordinary activity above it.
                            if (clazz.equals(LoginActivity.class) || clazz.equals(VerificationCodeLoginActivity.class)) {
                                existLogin = true;
                                needFinishActs.add(activity);
                            }
                        }
                    }
                }

                if (existLogin && needFinishActs.size() > 0) {
                    for (Activity activity : needFinishActs) {
                        if (activity == null) {
                            continue;
                        }
                        activity.finish();
                        // This runs after the iteration above has ended, so removing the activity
                        // from the stack here does not disturb that scan.
                        ActivityManager.getInstance().removeActivity(activity);
                        isFinish = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFinish;
    }

    // 当前启动的Activity
    public Activity getCurrentActivity() {
        // Returns null before any activity has resumed, and also once the last resumed activity
        // has been garbage collected.
        if (sCurrentActivityWeakRef != null) {
            return sCurrentActivityWeakRef.get();
        } else {
            return null;
        }
    }

    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<>(activity);
    }

    /**
     * The scan starts at the bottom of the stack, so this returns the oldest live MainActivity, or
     * null if there is none.
     */
    public Activity getMainActivity() {
        if (mActivitysStack != null) {
            for (WeakReference<Activity> stackActivity : mActivitysStack) {
                Activity activity = stackActivity.get();
                if (activity != null && activity.getClass().equals(MainActivity.class)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 显示进度条
     */
    public void showLoading() {
        // Does nothing when no activity has resumed yet or its reference has been cleared.
        showLoading(getCurrentActivity());
    }

    /**
     * 显示进度条
     */
    public void showLoading(final Activity activity) {
        if (activity == null) {
            return;
        }

        // All dialog work is posted to the activity's UI thread, so callers such as download
        // listeners can call this from any thread.
        activity.runOnUiThread(() -> {
            // A dialog built for another activity is dismissed and dropped, so the dialog always
            // appears over the activity passed in.
            if (loadingDialog != null && loadingDialog.getContext() != activity) {
                hideLoading();
                loadingDialog = null;
            }
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            // Repeated calls while the dialog is visible do not show it a second time.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        });
    }

    /**
     * 隐藏进度条
     */
    public void hideLoading() {
        // If the dialog exists but is not showing, it is kept for reuse; only a visible dialog is
        // dismissed and dropped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}

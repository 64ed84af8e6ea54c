package zzll.cn.com.trader.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities. BaseActivity adds each one in onCreate and removes it when it
 * finishes.
 */
public class AppManager {
    private static AppManager instance;
    private static Activity lastAddActivity;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** The activity added most recently, even if it has finished since. */
    public static Activity getLastAddActivity() {
        return lastAddActivity;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
        lastAddActivity = activity;
    }

    /** The top of the stack, or null when it is empty. */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public Stack<Activity> getStackList() {
        return activityStack;
    }

    /** Finishes the top activity. */
    public void finishActivity() {
        finishActivity(currentActivity());
    }

    /** Takes the activity off the stack and finishes it. */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Closes every activity and ends the process. */
    public void killAppProcess() {
        while (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

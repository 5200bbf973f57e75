/*
 * A lazily created singleton that holds a list of activities. getInstance is synchronized, so
 * concurrent first calls still create one instance. addActivity appends on every call, duplicates
 * included.
 */
package com.example.anshirui.wisdom.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that register themselves in onCreate.
 */
public class EndApp {

    private static EndApp instance;
    private List<Activity> activityList = new ArrayList<>();

    private EndApp() {
    }

    public static synchronized EndApp getInstance() {
        if (instance == null) {
            instance = new EndApp();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }
}

package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

/** Stand-in for Firebase Analytics (not served here): keeps the last screen name and sends nothing. */
public class FirebaseAnalytics {
    public boolean collectionEnabled;
    public String currentScreen;

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        currentScreen = screenName;
    }
}

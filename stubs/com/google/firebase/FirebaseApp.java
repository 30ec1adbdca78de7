package com.google.firebase;

import android.content.Context;

/** Stand-in for Firebase's app object (not served here): initialising it records nothing. */
public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}

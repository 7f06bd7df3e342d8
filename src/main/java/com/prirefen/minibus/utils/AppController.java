/*
 * Application object kept in a static field during onCreate. getInstance returns null before then,
 * and getFirebaseAuth just returns the default FirebaseAuth.
 */
package com.prirefen.minibus.utils;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.google.firebase.auth.FirebaseAuth;

public class AppController extends Application {

    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // RetrofitClient reads its pinned certificate through FacebookSdk.getApplicationContext().
        FacebookSdk.sdkInitialize(this);
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public FirebaseAuth getFirebaseAuth() {
        return FirebaseAuth.getInstance();
    }
}

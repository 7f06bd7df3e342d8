/*
 * STAND-IN for Firebase phone sign-in (firebase-auth is not served here). Only the members the app
 * calls; it signs nobody in: every verification fails.
 */
package com.google.firebase.auth;

import android.app.Activity;

import com.google.firebase.FirebaseException;

import java.util.concurrent.TimeUnit;

/**
 * verifyPhoneNumber here sends no SMS and always calls onVerificationFailed on the activity's UI
 * thread, unlike Firebase; getCredential ignores both its arguments.
 */
public class PhoneAuthProvider {

    private static final PhoneAuthProvider instance = new PhoneAuthProvider();

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential();
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        activity.runOnUiThread(() -> callbacks.onVerificationFailed(
                new FirebaseException("Phone sign-in is not available")));
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }
}

/*
 * STAND-IN for Firebase phone sign-in (firebase-auth is not served here). Only the members the app
 * calls; it signs nobody in: every verification fails.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential {

    PhoneAuthCredential() {
    }

    public String getSmsCode() {
        return null;
    }
}

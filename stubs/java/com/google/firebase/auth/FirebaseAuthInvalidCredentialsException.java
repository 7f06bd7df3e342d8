/*
 * STAND-IN for Firebase phone sign-in (firebase-auth is not served here). Only the members the app
 * calls; it signs nobody in: every verification fails.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String code, String message) {
        super(message);
    }
}

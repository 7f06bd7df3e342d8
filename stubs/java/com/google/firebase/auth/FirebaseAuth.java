/*
 * STAND-IN for Firebase phone sign-in (firebase-auth is not served here). Only the members the app
 * calls; it signs nobody in: every verification fails.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_NOT_AVAILABLE",
                "Phone sign-in is not available"));
    }
}

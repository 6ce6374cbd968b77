// Stands in for Firebase Auth (firebase-auth): anonymous sign-in only, made on this device with a
// random uid, and kept in memory for the life of the process.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private final List<AuthStateListener> authStateListeners = new ArrayList<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** Null until signInAnonymously has run. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        authStateListeners.add(listener);
    }

    /** Signs in a new anonymous user unless one is signed in, and tells the listeners. */
    public void signInAnonymously() {
        if (currentUser == null) {
            currentUser = new FirebaseUser(UUID.randomUUID().toString());
            for (AuthStateListener listener : new ArrayList<>(authStateListeners)) {
                listener.onAuthStateChanged(this);
            }
        }
    }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }
}

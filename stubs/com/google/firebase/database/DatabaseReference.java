// Stands in for the Firebase Realtime Database's DatabaseReference (firebase-database): a path in
// the in-memory FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Stores the value at once and reports success (a null error) to the listener. */
    public void setValue(Object value, CompletionListener listener) {
        database.values.put(path, value);
        if (listener != null) {
            listener.onComplete(null, this);
        }
    }

    /** Test hook: the value last set at this path, or null. */
    public Object getValue() {
        return database.values.get(path);
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}

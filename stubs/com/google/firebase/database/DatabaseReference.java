/*
 * Stand-in for the Realtime Database's DatabaseReference (see FirebaseDatabase).
 */
package com.google.firebase.database;

import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /**
     * Stores a value (nested maps, strings, booleans, numbers) at this path; null removes it.
     */
    public void setValue(Object value) {
        database.setValue(path, value);
    }
}

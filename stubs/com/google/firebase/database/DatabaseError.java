/*
 * Stand-in for the Realtime Database's DatabaseError (see FirebaseDatabase). The in-memory tree
 * never cancels a listener, so none is ever made.
 */
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}

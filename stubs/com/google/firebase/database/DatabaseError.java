// Working replacement for the Firebase Realtime Database client (not served here): the error a
// cancelled read reports. The in-memory tree never cancels a read, so nothing creates one.
package com.google.firebase.database;

public abstract class DatabaseError {
    public abstract String getMessage();
}

// Working replacement for the Firebase Realtime Database client (not served here): what a read reports to.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}

// Working replacement for the Firebase Realtime Database client (not served here): a path in the
// in-memory tree of FirebaseDatabase. "a/b/c" and getReference("a/b").child("c") name the same node.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    /** Replaces the node and all its children with the object's fields. */
    public void setValue(Object value) {
        String[] keys = keys();
        JsonObject parent = database.root;
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement next = parent.get(keys[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                parent.add(keys[i], next);
            }
            parent = next.getAsJsonObject();
        }
        parent.add(keys[keys.length - 1], new Gson().toJsonTree(value));
    }

    /** Hands the listener a snapshot of the node as it stands now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement node = database.root;
        for (String key : keys()) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        }
        listener.onDataChange(new DataSnapshot(node == null ? null : node.deepCopy()));
    }

    private String[] keys() {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }
}

// Working replacement for the Firebase Realtime Database client (not served here): a copy of one node
// of the in-memory tree, mapped onto a class by its field names through Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    public <T> T getValue(Class<T> valueType) {
        return node == null || node.isJsonNull() ? null : new Gson().fromJson(node, valueType);
    }
}

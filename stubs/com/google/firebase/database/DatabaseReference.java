// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the JSON file that the
// system property "firebase.database" names. A read delivers once, on the main thread after the
// call returns; a file that can't be read or parsed refuses it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(path + "/" + child);
    }

    /** The file is read once per listener, so a lasting listener hears no later change. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        addListenerForSingleValueEvent(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object node;
                try {
                    String file = System.getProperty("firebase.database");
                    node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    Log.w("FirebaseDatabase", "read of " + path + " refused", e);
                    listener.onCancelled(new DatabaseError());
                    return;
                }
                for (String key : path.split("/")) {
                    if (node instanceof JSONObject) {
                        node = ((JSONObject) node).opt(key);
                    } else if (node instanceof JSONArray && key.matches("\\d+")) {
                        node = ((JSONArray) node).opt(Integer.parseInt(key));
                    } else {
                        node = null;
                    }
                }
                listener.onDataChange(new DataSnapshot(node));
            }
        });
    }
}

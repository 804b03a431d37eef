// Stand-in for Firebase Realtime Database's FirebaseDatabase: the real client and its server can't
// be had here. The database is a JSON export of a Realtime Database tree, read from the file that
// the system property "firebase.database" names.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}

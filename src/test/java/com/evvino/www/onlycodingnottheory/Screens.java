/*
 * Helpers for the screen tests. start points reads at the sample JSON file and builds, without
 * starting, an activity whose intent carries title and index extras. offline, refuseReads, idle
 * and adLoads then change the network, the database file or the main looper's clock. progress
 * fetches the latest dialog and checks its title.
 */
package com.evvino.www.onlycodingnottheory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the screens' tests share: the sample database, a screen started as Android does, the network. */
class Screens {

    /**
     * The store link that shared texts are expected to end with.
     */
    static final String LINK = "https://play.google.com/store/apps/details?id=com.evvino.www.onlycodingnottheory";

    static <T extends Activity> ActivityController<T> start(Class<T> screen, String title, String index) {
        // Set on each start so a screen begins with the readable file even after refuseReads;
        // DatabaseReference reads this property when a read runs, not when it is requested.
        System.setProperty("firebase.database", "stubs/database.json");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        // Returns the controller, not the activity, so a caller can change state before setup.
        return Robolectric.buildActivity(screen, intent);
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Leaves no active network, so getActiveNetworkInfo returns null for the rest of the test.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void refuseReads() {
        // A path with no file makes every later read fail to open and call onCancelled.
        System.setProperty("firebase.database", "missing.json");
    }

    static void idle() {
        // Runs each task due now; delayed posts such as the one-second ad load stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's rewarded ad loads a second after it is requested. */
    static void adLoads() {
        // Moves the main looper's clock one second and runs what falls due, including callbacks
        // that the load posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The latest dialog, a progress dialog with this title. */
    static ProgressDialog progress(String title) {
        // The cast fails if the latest dialog is some other kind of dialog.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }
}

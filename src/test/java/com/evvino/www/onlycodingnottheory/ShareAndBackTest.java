/*
 * Runs Share App and Back on Easy, dailyonequestion and dailyoneanswer in turn. Each share is
 * expected to show a "Getting Link..." dialog, read the link on the next idle and send it as plain
 * text. The same three screens are then tried with refused reads and again with no network. Back
 * is expected to finish each screen.
 */
package com.evvino.www.onlycodingnottheory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Share App and Back, which each of the three screens has. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndBackTest {

    private static List<Activity> startEachScreen() {
        // All three are set up while reads still succeed; the later phases change the global state
        // and reuse these same screens.
        return Arrays.asList(Screens.start(Easy.class, null, null).setup().get(),
                Screens.start(dailyonequestion.class, "Leap Year", "2").setup().get(),
                Screens.start(dailyoneanswer.class, "Leap Year", "2").setup().get());
    }

    /** Taps the control whose android:onClick is "onshare". */
    private static void share(Activity screen) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window for views whose text matches the share_app string; get(0)
        // fails if none does.
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(R.string.share_app), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void eachScreenSharesTheLink() {
        List<Activity> screens = startEachScreen();
        for (Activity screen : screens) {
            share(screen);
            ProgressDialog dialog = Screens.progress("Getting Link...");
            assertTrue(dialog.isShowing());
            // The link read is posted to the main looper, so the dialog stays up until this idle.
            Screens.idle();
            assertFalse(dialog.isShowing());
            Intent sent = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("text/plain", sent.getType());
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + Screens.LINK));
        }

        // From here on reads fail, so each share should end with the error toast and send nothing.
        Screens.refuseReads();
        for (Activity screen : screens) {
            share(screen);
            // Reset after the tap, so only a toast from the read, made during idle, can pass the
            // check.
            ShadowToast.reset();
            Screens.idle();
            assertFalse(Screens.progress("Getting Link...").isShowing());
            assertEquals("Database Error try after sometime", ShadowToast.getTextOfLatestToast());
        }

        // Offline while reads are still refused: the network check is expected to stop the share
        // before any read.
        Screens.offline();
        for (Activity screen : screens) {
            // Reset before the tap, because here the toast is expected from the tap itself.
            ShadowToast.reset();
            share(screen);
            assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void backClosesEachScreen() {
        for (Activity screen : startEachScreen()) {
            // Back is expected to call finish, which isFinishing reports at once.
            screen.findViewById(R.id.backbutto).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}

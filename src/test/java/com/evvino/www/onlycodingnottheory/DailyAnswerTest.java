/*
 * Robolectric tests of the dailyoneanswer screen opened for "Sum of Digits" at index "1". They
 * check that the title and answer are shown, and that question and answer are shared only after a
 * rewarded ad is watched to its end or has failed to load. Helpers start the screen through
 * Screens, then tap Share and the dialog's Watch button, idling the main looper so that posted
 * database reads and ad callbacks run. Each test then checks toasts, the "Getting Data..."
 * progress dialog and the next started intent.
 */
package com.evvino.www.onlycodingnottheory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DailyAnswerTest {

    /**
     * Compared whole with the shown text and inside the shared message, so every newline and space
     * counts.
     */
    private static final String ANSWER = "int sum = 0;\nwhile (n > 0) {\n    sum += n % 10;\n    n /= 10;\n}\nSystem.out.println(sum);";

    private static dailyoneanswer start() {
        // setup() takes the screen through create, start and resume before a test looks at it.
        return Screens.start(dailyoneanswer.class, "Sum of Digits", "1").setup().get();
    }

    /** Taps Share, then Watch in the "Advertisement" dialog. */
    private static void watch(dailyoneanswer screen) {
        // The test expects button0 to be Share and to open an AlertDialog whose positive button is
        // Watch.
        screen.findViewById(R.id.button0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper that is due now; an ad still loading needs
        // Screens.adLoads as well.
        Screens.idle();
    }

    @Test
    public void showsTheTitleAndTheAnswerOfItsIndex() {
        dailyoneanswer screen = start();
        assertEquals("Sum of Digits", ((TextView) screen.findViewById(R.id.textview1)).getText().toString());
        assertEquals(ANSWER, ((TextView) screen.findViewById(R.id.textview8)).getText().toString());
    }

    @Test
    public void watchingTheAdToItsEndSharesTheQuestionAndTheAnswer() {
        dailyoneanswer screen = start();
        // The ad load is posted one second ahead, so the clock must move that far before Watch
        // finds an ad ready.
        Screens.adLoads();
        watch(screen);
        assertFalse(Screens.progress("Getting Data...").isShowing());
        // getNextStartedActivity removes the intent it returns, so the check at the end sees only
        // the second share.
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text must join question, answer and store link with exactly these labels and
        // blank lines.
        assertEquals("Question :\n\nWrite a program that prints the sum of the digits of a number.\n\n\nAnswer :\n\n" + ANSWER
                + "\n\nGet the Only Coding Not Theory App on google play store, To download\n" + Screens.LINK,
                sent.getStringExtra(Intent.EXTRA_TEXT));
        // Watch before the next ad has loaded: the ad is awaited, and a full view shares again.
        watch(screen);
        // This Watch came with no ad loaded; moving one second lets the new load finish, and the
        // test expects the awaited ad to play and share again.
        Screens.adLoads();
        assertEquals(Intent.ACTION_SEND, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void anAdThatFailedToLoadSharesWithoutItAndNoMessengerClosesTheDialog() {
        // With this on, startActivity throws when nothing resolves the send intent, which the
        // screen is expected to report as a missing messenger.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dailyoneanswer screen = start();
        // Calls the load-failure callback directly with an error code; the screen is then expected
        // to share without an ad.
        screen.onRewardedVideoAdFailedToLoad(3);
        watch(screen);
        assertFalse(Screens.progress("Getting Data...").isShowing());
        assertEquals(" Please install a messenger", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedReadAfterTheAdClosesTheDialog() {
        dailyoneanswer screen = start();
        Screens.refuseReads();
        // Callbacks driven by hand: completing before closing is what makes the close count as a
        // full view and start the read.
        screen.onRewardedVideoCompleted();
        screen.onRewardedVideoAdClosed();
        // The read is still queued on the main looper, so the dialog shows until idle runs it and
        // the missing file leads to onCancelled.
        assertTrue(Screens.progress("Getting Data...").isShowing());
        Screens.idle();
        assertFalse(Screens.progress("Getting Data...").isShowing());
        assertEquals("Database Error try after sometime", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anAdClosedBeforeItsEndSharesNothing() {
        dailyoneanswer screen = start();
        // A close with no onRewardedVideoCompleted before it is expected to toast and open no
        // dialog at all.
        screen.onRewardedVideoAdClosed();
        assertEquals("Please Watch Complete Ads", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}

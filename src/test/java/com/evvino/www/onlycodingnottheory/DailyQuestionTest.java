/*
 * Robolectric tests of the dailyonequestion screen for "Leap Year" at index "2". They cover the
 * question text, a refused read, the Solution button's ad dialog, and which ad outcomes open the
 * answer screen. choose taps Solution, checks that the dialog can't be cancelled, presses one
 * button and idles the looper. assertAnswerOpened checks that the next intent targets
 * dailyoneanswer with the same title and index extras. Ad loads, which finish one second after the
 * request, are advanced with Screens.adLoads.
 */
package com.evvino.www.onlycodingnottheory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DailyQuestionTest {

    private static dailyonequestion start() {
        return Screens.start(dailyonequestion.class, "Leap Year", "2").setup().get();
    }

    /** Taps Solution, then this button of the "Advertisement" dialog. */
    private static AlertDialog choose(dailyonequestion screen, int button) {
        screen.findViewById(R.id.button0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog must not be cancelable, so back or a tap outside can't close it without a
        // choice.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(button).performClick();
        Screens.idle();
        return dialog;
    }

    private static void assertAnswerOpened(dailyonequestion screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // getNextStartedActivity removes what it returns, so each call checks one fresh start and
        // never sees an earlier one again.
        assertEquals(dailyoneanswer.class.getName(), next.getComponent().getClassName());
        assertEquals("Leap Year", next.getStringExtra("title"));
        assertEquals("2", next.getStringExtra("index"));
    }

    @Test
    public void showsTheTitleAndTheQuestionOfItsIndex() {
        dailyonequestion screen = start();
        assertEquals("Leap Year", ((TextView) screen.findViewById(R.id.textview1)).getText().toString());
        assertEquals("Write a program that tells whether a year is a leap year.",
                ((TextView) screen.findViewById(R.id.textview8)).getText().toString());

        // Built but not set up: Screens.start sets the readable file, so refuseReads must come
        // after it and before setup for this screen's first read to fail.
        ActivityController<dailyonequestion> refused = Screens.start(dailyonequestion.class, "Leap Year", "2");
        Screens.refuseReads();
        refused.setup();
        assertEquals("Database Error try after sometime", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watchingTheLoadedAdToItsEndOpensTheAnswerEachTime() {
        dailyonequestion screen = start();
        Screens.adLoads();
        // One second after setup the first ad is ready, so Watch plays it at once and opens the
        // answer.
        choose(screen, DialogInterface.BUTTON_POSITIVE);
        assertAnswerOpened(screen);
        // After each full view a new load is expected, and another second must pass before it is
        // ready.
        Screens.adLoads();
        choose(screen, DialogInterface.BUTTON_POSITIVE);
        assertAnswerOpened(screen);
        // Watch before the next ad has loaded: the ad is awaited, and a full view opens the answer.
        choose(screen, DialogInterface.BUTTON_POSITIVE);
        Screens.adLoads();
        assertAnswerOpened(screen);
    }

    @Test
    public void anAdStillLoadingIsAwaitedThenPlayed() {
        dailyonequestion screen = start();
        // No adLoads first, so the ad is still loading when Watch is pressed.
        choose(screen, DialogInterface.BUTTON_POSITIVE);
        // The screen is expected to wait behind this dialog; the load one second later should
        // close it, play the ad and open the answer.
        ProgressDialog waiting = Screens.progress("Loading Advertisement...");
        assertTrue(waiting.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        Screens.adLoads();
        assertFalse(waiting.isShowing());
        assertAnswerOpened(screen);
    }

    @Test
    public void anAdThatFailedToLoadOpensTheAnswerWithoutIt() {
        dailyonequestion screen = start();
        // A failed load is expected to let Watch open the answer with no ad shown.
        screen.onRewardedVideoAdFailedToLoad(3);
        choose(screen, DialogInterface.BUTTON_POSITIVE);
        assertAnswerOpened(screen);
    }

    @Test
    public void withoutTheWholeAdNothingOpens() {
        dailyonequestion screen = start();
        // The negative button closes the dialog, and since no ad plays nothing is opened.
        assertFalse(choose(screen, DialogInterface.BUTTON_NEGATIVE).isShowing());

        // Open, start and close with no onRewardedVideoCompleted act out an ad that was left
        // before its end.
        screen.onRewardedVideoAdOpened();
        screen.onRewardedVideoStarted();
        screen.onRewardedVideoAdClosed();
        assertEquals("Please Watch Complete Ads", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void offlineTheSolutionIsRefusedAndTheBannerStillRequested() {
        // Set before start so the screen has no active network from creation; the banner is still
        // expected to be requested here.
        Screens.offline();
        dailyonequestion screen = start();
        // The AdView's loadAd sets its text to "Ad", so this text shows that a banner was
        // requested.
        assertEquals("Ad", ((AdView) screen.findViewById(R.id.adView)).getText().toString());
        screen.findViewById(R.id.button0).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // Robolectric resets its dialogs between tests, so null means the tap created no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}

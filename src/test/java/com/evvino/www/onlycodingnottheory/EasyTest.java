/*
 * Robolectric tests of the Easy screen: its list of 25 problems, the search bar filtering the
 * list, and the banner area online and offline. assertRow builds one row through the list's
 * adapter and reads its number and name texts. search types into the search bar, then polls until
 * the filter result, published later on the main looper, gives the expected row count.
 */
package com.evvino.www.onlycodingnottheory;

import static org.junit.Assert.assertEquals;

import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EasyTest {

    private static void assertRow(ListAdapter adapter, int position, String number, String name) {
        // With no view to reuse and no parent, each call inflates a fresh row.
        View row = adapter.getView(position, null, null);
        assertEquals(number, ((TextView) row.findViewById(R.id.number)).getText().toString());
        assertEquals(name, ((TextView) row.findViewById(R.id.name)).getText().toString());
    }

    /** Filtering runs on a background thread: idle the main looper until the result is published. */
    private static void search(Easy easy, String text, int rows) throws InterruptedException {
        ((EditText) easy.findViewById(R.id.searchbar)).setText(text);
        // Fetched once; the loop below watches its count change as the result arrives.
        ListAdapter adapter = ((ListView) easy.findViewById(R.id.listview)).getAdapter();
        // Up to 500 tries of 10 ms, about five seconds; it stops as soon as the count matches, and
        // the assertion after it reports any mismatch.
        for (int tries = 0; tries < 500 && adapter.getCount() != rows; tries++) {
            Thread.sleep(10);
            // Each pass runs what has been posted to the main looper, which is where a filter
            // result is published.
            Screens.idle();
        }
        assertEquals(rows, adapter.getCount());
    }

    @Test
    public void listsTheTwentyFiveProblemsInOrder() {
        Easy easy = Screens.start(Easy.class, null, null).setup().get();
        ListAdapter adapter = ((ListView) easy.findViewById(R.id.listview)).getAdapter();
        assertEquals(25, adapter.getCount());
        assertRow(adapter, 0, "1", "Even or Odd");
        // Position 12 shows number 13, because positions start at 0 and numbers at 1.
        assertRow(adapter, 12, "13", "Check Leap Year or Not");
        assertRow(adapter, 24, "25", "Pattern Problem-2");
    }

    @Test
    public void searchKeepsNamesHoldingTheTextCaseIgnored() throws InterruptedException {
        Easy easy = Screens.start(Easy.class, null, null).setup().get();
        ListAdapter adapter = ((ListView) easy.findViewById(R.id.listview)).getAdapter();
        // Mixed case on purpose: the match is expected to ignore case.
        search(easy, "pRIME", 2);
        assertRow(adapter, 0, "2", "Prime or Not");
        assertRow(adapter, 1, "10", "Prime Numbers in Range");
        search(easy, "no such problem", 0);
        // An empty text is expected to bring back all 25 rows in their first order.
        search(easy, "", 25);
        assertRow(adapter, 0, "1", "Even or Odd");
    }

    @Test
    public void bannerIsRequestedOnlyOnline() {
        Easy easy = Screens.start(Easy.class, null, null).setup().get();
        // 120 dp in pixels for this display's density, the height the banner area is expected to
        // get when online.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, easy.getResources().getDisplayMetrics());
        assertEquals(height, easy.findViewById(R.id.advertise).getLayoutParams().height);
        assertEquals("Ad", ((AdView) easy.findViewById(R.id.adView)).getText().toString());

        // Offline, then a new screen, because the first one keeps the layout it already built.
        Screens.offline();
        easy = Screens.start(Easy.class, null, null).setup().get();
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, easy.findViewById(R.id.advertise).getLayoutParams().height);
        // Empty text shows that loadAd was never called, since only loadAd sets the text.
        assertEquals("", ((AdView) easy.findViewById(R.id.adView)).getText().toString());
    }
}

/*
 * Opens the router passwords screen under Robolectric and checks its list against the routersData
 * resource, then the search box, whose filter keeps only brands that start with the typed text
 * regardless of case and runs off the main thread.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import static org.junit.Assert.assertEquals;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Router passwords: the list of routersData and the brand search. */
@RunWith(RobolectricTestRunner.class)
public class DetailsRouterPasswordsTest {

    private NTMVRAOATAN_RouterPasswordsActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(NTMVRAOATAN_RouterPasswordsActivity.class).setup().get();
        list = activity.findViewById(R.id.allRouterData);
    }

    private String row(int position, int id) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Types into the search box and waits for the filter, which matches on its own thread. */
    private int search(String text) throws InterruptedException {
        // Counts rows before typing so the wait can end as soon as the filter changes the count.
        EditText search = activity.findViewById(R.id.etSearch);
        int before = list.getAdapter().getCount();
        search.setText(text);
        long end = System.currentTimeMillis() + 5000;
        do {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        } while (list.getAdapter().getCount() == before && System.currentTimeMillis() < end);
        return list.getAdapter().getCount();
    }

    @Test
    public void listsEveryRouterOfRoutersData() {
        // routersData holds resource ids, each of a string array whose four fields fill txt1 to
        // txt4 of one row; the last entry's fields are compared with the last row.
        TypedArray routers = activity.getResources().obtainTypedArray(R.array.routersData);
        int count = routers.length();
        String[] last = activity.getResources().getStringArray(routers.getResourceId(count - 1, 0));
        // recycle hands the TypedArray back once the ids have been read.
        routers.recycle();

        assertEquals(count, list.getAdapter().getCount());
        assertEquals(last[0], row(count - 1, R.id.txt1));
        assertEquals(last[1], row(count - 1, R.id.txt2));
        assertEquals(last[2], row(count - 1, R.id.txt3));
        assertEquals(last[3], row(count - 1, R.id.txt4));
    }

    @Test
    public void searchNarrowsToBrandsStartingWithTextAndClearingShowsAll() throws Exception {
        int all = list.getAdapter().getCount();

        // Lowercase "tp-" must still find the two TP-Link rows, so matching ignores case.
        int found = search("tp-");
        assertEquals(2, found);
        for (int i = 0; i < found; i++) {
            assertEquals("TP-Link", row(i, R.id.txt1));
        }

        // Clearing the text brings back every row counted before the search.
        assertEquals(all, search(""));
    }

    @Test
    public void searchMatchesOnlyTheStartOfTheBrand() throws Exception {
        // "Link" is inside "TP-Link" and "D-Link" but starts no brand; "LINK" starts "Linksys".
        assertEquals(1, search("LINK"));
        assertEquals("Linksys", row(0, R.id.txt1));
    }
}

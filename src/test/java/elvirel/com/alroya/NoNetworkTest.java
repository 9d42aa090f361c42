/*
 * Sets the connectivity manager to report no active network, then starts the main, breaking news
 * and search screens. Each must show its no-network text with the progress bar gone. Finally the
 * test checks that no request to an /api/ path reached the test server.
 */
package elvirel.com.alroya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import elvirel.com.alroya.views.Breaking_news;
import elvirel.com.alroya.views.SearchResultsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NoNetworkTest extends AppTest {

    @Test
    public void withoutANetworkEachScreenShowsTheNoNetworkTextAndFetchesNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app's online check treats as offline; UtilityTest
        // shows isOnline turning false on the same call.
        shadowOf(cm).setActiveNetworkInfo(null);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.htab_viewpager);
        // Moving to page 0 and idling the looper gives fragment 0 a view alongside the starting
        // tab 8, so both can be checked.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        for (int tab : new int[]{8, 0}) {
            assertNoNetwork(((MainActivity.ViewPagerAdapter) pager.getAdapter()).getItem(tab).getView(), R.id.textView);
        }
        Activity breaking = Robolectric.setupActivity(Breaking_news.class);
        assertNoNetwork(breaking.getWindow().getDecorView(), R.id.textView);

        Activity search = Robolectric.setupActivity(SearchResultsActivity.class);
        assertEquals(View.VISIBLE, search.findViewById(R.id.textView1).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.searchh).getVisibility());

        // Waits and idles again so any request started in the background has time to arrive before
        // the recorded requests are scanned.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        for (String request : server.requests) {
            assertFalse(request, request.contains("/api/"));
        }
    }

    private static void assertNoNetwork(View screen, int text) {
        assertEquals(View.VISIBLE, screen.findViewById(text).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
    }
}

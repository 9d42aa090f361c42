/*
 * Runs the search screen as it is reached from the main screen's search button. It types terms
 * into the toolbar's SearchView and checks the result list, the no-result and no-network texts,
 * and the Details screen opened from a result. Results arrive from the test server asynchronously,
 * so each step waits for the RecyclerView or a text to change.
 */
package elvirel.com.alroya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import elvirel.com.alroya.utils.Utility;
import elvirel.com.alroya.views.Details;
import elvirel.com.alroya.views.SearchResultsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The 2000dp-tall screen gives the RecyclerView room to lay out every result row at once, which
 * the child counts below rely on.
 */
@Config(qualifiers = "h2000dp")
public class SearchResultsActivityTest extends AppTest {

    private SearchResultsActivity openSearch() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.getWindow().getDecorView(), "بحث");
        Intent intent = nextStarted(SearchResultsActivity.class);
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        // Idles the main looper so work posted during start-up has run before the first search.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void search(SearchResultsActivity activity, String term) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(term, true);
    }

    @Test
    public void aSearchShowsTheMatchingPostsAndATapOpensThePost() throws Exception {
        final SearchResultsActivity activity = openSearch();
        final RecyclerView results = (RecyclerView) activity.findViewById(R.id.searchlist);
        search(activity, "مهرجان");
        // Each search replaces the list: one row after the first term, three after the second. The
        // server sees the same POST path both times, so the term is not part of the path.
        waitFor(() -> results.getChildCount() == 1);
        search(activity, "ميناء");
        waitFor(() -> results.getChildCount() == 3);
        assertEquals(2, server.requests.stream().filter("POST /api/1.0/search/cursor-1/50"::equals).count());
        View first = results.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("افتتاح ميناء الدقم الجديد", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // The row's cat view holds the post time, not a category name.
        assertEquals("09:46 12/16/2026", ((TextView) first.findViewById(R.id.cat)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.searchh).getVisibility());

        // Row 1 is the second result. The Details intent it starts carries place=search, and
        // Details then requests /api/1.0/post/402 and fills the title, body and backdrop from that
        // response.
        tap(results, 1);
        Intent intent = nextStarted(Details.class);
        assertEquals("search", intent.getStringExtra("place"));
        Details details = Robolectric.buildActivity(Details.class, intent).setup().get();
        final WebView web = (WebView) details.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("وقعت اتفاقيات استثمار."));
        assertTrue(server.requests.contains("GET /api/1.0/post/402"));
        assertEquals("استثمارات جديدة في ميناء الدقم", ((TextView) details.findViewById(R.id.title)).getText().toString());
        final ImageView image = (ImageView) details.findViewById(R.id.backdrop);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aTermWithNoMatchShowsTheNoResultText() throws Exception {
        final SearchResultsActivity activity = openSearch();
        search(activity, "لا يوجد");
        waitFor(() -> activity.findViewById(R.id.textView).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.searchlist)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedSearchShowsTheNoNetworkTextAndNoneOfThePreviousResults() throws Exception {
        final SearchResultsActivity activity = openSearch();
        final RecyclerView results = (RecyclerView) activity.findViewById(R.id.searchlist);
        search(activity, "مهرجان");
        waitFor(() -> results.getChildCount() == 1);
        // Pointing Utility.url at a down/ path makes the next search fail. The old rows must then
        // go, textView1 (the no-network text, as in NoNetworkTest) shows, and the no-result
        // textView stays hidden.
        Utility.url = server.url() + "down/";
        search(activity, "ميناء");
        waitFor(() -> activity.findViewById(R.id.textView1).getVisibility() == View.VISIBLE);
        assertEquals(0, results.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.textView).getVisibility());
    }
}

/*
 * Exercises the category feeds inside MainActivity's pager against the stub server. Tab 8 is the
 * home feed, which has a banner section. The tests cover cursor paging up to a fixed end, taps
 * that land on posts or on the banner, and Muscat-time formatting. They also cover
 * pull-to-refresh, retries and the failure text, recreation by the system, and a response that
 * arrives after the activity is gone. Each test reaches a feed through feedOf and drives it with
 * scrolls, taps and pulls. It then reads the request log the server keeps.
 */
package elvirel.com.alroya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import elvirel.com.alroya.adapter.NetRecyclerAdapter_;
import elvirel.com.alroya.utils.Utility;
import elvirel.com.alroya.views.Details;

import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.util.TimeZone;

import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

public class CategoryFragmentTest extends AppTest {

    /**
     * The 2000dp-tall screen gives position 3, below the banner, a laid-out holder.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void homeFeedShowsPostsWithTheBannerAsRowTwoAndKeepsThePostBanner() throws Exception {
        String thumbnail = "thumb.php?src=uploads/post1.png&w=350&h=350&zc=1";
        // Removing both images from Picasso's memory cache forces them to be requested again, so
        // the request checks below hold even after earlier tests have loaded them.
        Picasso.with(RuntimeEnvironment.getApplication()).invalidate(server.url() + thumbnail);
        Picasso.with(RuntimeEnvironment.getApplication()).invalidate(server.url() + "uploads/banner.png");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Tab 8's first page is category 1 from cursor 0, ten items.
        final RecyclerView feed = feedOf(activity, 8);
        assertTrue(server.requests.contains("GET /api/1.0/1/cursor-0/10"));

        View first = feed.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("افتتاح ميناء الدقم الجديد", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("الرئيسية", ((TextView) first.findViewById(R.id.cat)).getText().toString());
        // Feed times read hour:minute-day/month/year.
        assertEquals("09:46-16/12/2026", ((TextView) first.findViewById(R.id.time)).getText().toString());
        final ImageView thumb = (ImageView) first.findViewById(R.id.newslistimage);
        waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable);
        assertTrue(server.requests.contains("GET /" + thumbnail));

        // The banner takes adapter position 2, so the second post moves down to position 3.
        View banner = feed.findViewHolderForAdapterPosition(2).itemView;
        assertNull(banner.findViewById(R.id.title));
        final ImageView ad = (ImageView) banner.findViewById(R.id.ad);
        waitFor(() -> ad.getDrawable() instanceof BitmapDrawable);
        assertTrue(server.requests.contains("GET /uploads/banner.png"));
        assertEquals("مجلس الوزراء يعقد اجتماعه", ((TextView) feed.findViewHolderForAdapterPosition(3)
                .itemView.findViewById(R.id.title)).getText().toString());

        // Loading the feed also stores the post banner's image address and link in the ad
        // preferences.
        SharedPreferences ads = activity.getSharedPreferences("ad", Context.MODE_PRIVATE);
        assertEquals(server.url() + "uploads/post_banner.png", ads.getString("ad_image", null));
        assertEquals("http://ads.example/post", ads.getString("ad_link", null));
    }

    /**
     * Each next cursor is asked for only after the list has been scrolled to its end.
     */
    @Test
    public void scrollingToTheEndFetchesTheNextCursorsAndStopsAfterThirteen() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView feed = feedOf(activity, 8);
        // Waits for cursors 1 to 13 in order and scrolls between checks, so the end of every page
        // is reached.
        for (int cursor = 1; cursor <= 13; cursor++) {
            final String expected = "GET /api/1.0/1/cursor-" + cursor + "/10";
            waitFor(() -> scrolledToTheEnd(feed) && server.requests.contains(expected));
        }
        // Ten more scrolls to the end give the feed chances to ask for cursor 14, which must not
        // happen.
        for (int round = 0; round < 10; round++) {
            waitFor(() -> scrolledToTheEnd(feed));
        }
        assertFalse(server.requests.contains("GET /api/1.0/1/cursor-14/10"));
        // The item count once paging has stopped, banner row included.
        assertEquals(15, feed.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aTapOpensThePostUnderItWhereverTheBannerSits() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView home = feedOf(activity, 8);
        // Position 1 is above the banner, so it maps straight to the second post.
        tap(home, 1);
        assertEquals("موسم الخريف يجذب الزوار", nextStarted(Details.class).getStringExtra("title"));
        // The banner row opens its link through a VIEW intent instead of Details.
        tap(home, 2);
        Intent banner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, banner.getAction());
        assertEquals("http://ads.example/home", banner.getDataString());
        // Position 3 becomes list position 2 once the banner is subtracted, so it opens the post
        // that follows the banner.
        tap(home, 3);
        assertEquals("مجلس الوزراء يعقد اجتماعه", nextStarted(Details.class).getStringExtra("title"));

        RecyclerView economy = feedOf(activity, 5);
        // Tab 5's feed. The Details extras carry the id, the category and the raw timestamp, all
        // as strings.
        tap(economy, 1);
        Intent details = nextStarted(Details.class);
        assertEquals("استثمارات جديدة في ميناء الدقم", details.getStringExtra("title"));
        assertEquals("402", details.getStringExtra("id"));
        assertEquals("اقتصاد", details.getStringExtra("cat"));
        assertEquals("1797390000", details.getStringExtra("time"));
    }

    @Test
    public void aBannerIsNotShownBeforeTheFeedReachesItsRow() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView today = feedOf(activity, 7);
        // The feed has one post and the banner's position lies past its end, so no section row is
        // counted.
        assertEquals(1, today.getAdapter().getItemCount());
        assertEquals("أبرز أحداث اليوم", ((TextView) today.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.title)).getText().toString());
        // With no banner row above it, position 0 opens post 201.
        tap(today, 0);
        assertEquals("201", nextStarted(Details.class).getStringExtra("id"));
    }

    @Test
    public void feedTimesAreMuscatTimeWhateverTheDeviceZone() {
        // The default zone is set to UTC, so a result in Muscat time can only come from the
        // formatter's own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        NetRecyclerAdapter_ adapter = new NetRecyclerAdapter_(null, RuntimeEnvironment.getApplication(), null, "n");
        // 22:30 UTC on 31 December is already the next year in Muscat (UTC+4).
        assertEquals("02:30-01/01/2027", adapter.Timestamp_to_string(1798756200));
    }

    @Test
    public void aPullReloadsTheFirstPageInPlaceOfTheFeed() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView feed = feedOf(activity, 8);
        // Cleared so the checks below see the request made by the pull and not the one from the
        // first load.
        server.requests.clear();
        pull((SwipeRefreshLayout) feed.getParent());
        waitFor(() -> server.requests.contains("GET /api/1.0/1/cursor-0/10") && feed.getChildCount() > 0);
        // After the pull the feed counts eleven rows, banner included.
        assertEquals(11, feed.getAdapter().getItemCount());
        // Paging starts again at cursor 1 after the reload.
        waitFor(() -> scrolledToTheEnd(feed) && server.requests.contains("GET /api/1.0/1/cursor-1/10"));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndAFailedFirstPageShowsTheNoNetworkText() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView feed = feedOf(activity, 8);
        String working = Utility.cat_url;
        // Pointing the category address at down/ makes the next page request fail.
        Utility.cat_url = server.url() + "down/";
        waitFor(() -> scrolledToTheEnd(feed) && server.requests.contains("GET /down/1/cursor-1/10"));
        Utility.cat_url = working;
        // Once the address is restored, the same cursor 1 is asked for again, so a failed page is
        // not skipped.
        waitFor(() -> scrolledToTheEnd(feed) && server.requests.contains("GET /api/1.0/1/cursor-1/10"));

        Utility.cat_url = server.url() + "down/";
        // A new activity whose first page fails must show the no-network text and hide the
        // progress bar.
        ViewPager pager = (ViewPager) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.htab_viewpager);
        final View home = ((MainActivity.ViewPagerAdapter) pager.getAdapter()).getItem(8).getView();
        waitFor(() -> home.findViewById(R.id.textView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aFeedRecreatedByTheSystemFetchesItsOwnCategory() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        feedOf(controller.get(), 8);
        server.requests.clear();
        // Recreating rebuilds the fragments from saved state, and none of the logged request
        // addresses may contain null in place of the category.
        controller.recreate();
        waitFor(() -> server.requests.contains("GET /api/1.0/1/cursor-0/10"));
        assertFalse(server.requests.toString(), server.requests.toString().contains("null"));
    }

    @Test
    public void aFeedThatArrivesAfterTheAppIsClosedIsDropped() throws Exception {
        // A raw connection lets the test send a request header and hold its body back.
        try (Socket search = new Socket("127.0.0.1", URI.create(server.url()).getPort())) {
            // The server answers one request at a time: a search whose form is still on its way
            // holds back the feeds until the app is closed.
            OutputStream form = search.getOutputStream();
            // Content-Length 9 matches the nine bytes of type=post sent later, so the server waits
            // for them.
            form.write("POST /api/1.0/search/cursor-1/50 HTTP/1.1\r\nContent-Length: 9\r\n\r\n".getBytes());
            form.flush();
            waitFor(() -> server.requests.contains("POST /api/1.0/search/cursor-1/50"));
            // The activity goes through its whole life while its feed request waits behind the
            // search.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            form.write("type=post".getBytes());
            form.flush();
            // Once the search body is sent, the server reaches the feed request, whose answer now
            // goes to a destroyed activity.
            waitFor(() -> server.requests.contains("GET /api/1.0/1/cursor-0/10"));
            // The sleep and idle let that late answer be delivered, and the test passes if
            // handling it throws nothing.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Always returns true, so it can be chained into waitFor conditions for its side effect.
     * Moving up 20 pixels first makes the large scroll down a real movement, even when the list
     * already sits at its end.
     */
    private static boolean scrolledToTheEnd(RecyclerView feed) {
        feed.scrollBy(0, -20);
        feed.scrollBy(0, 100000);
        return true;
    }
}

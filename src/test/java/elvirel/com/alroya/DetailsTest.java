/*
 * Drives the post detail screen the way a user reaches it. The main screen is started, the third
 * feed row is tapped, and the Details intent from that tap builds the activity. One test checks
 * the text fields, the HTML given to the WebView, the thumbnail fetch and the banner's link. The
 * other unpacks the share chooser.
 */
package elvirel.com.alroya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import elvirel.com.alroya.views.Details;

import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs on a 2000dp-tall screen, so the layouts have room for more views at once than a phone
 * height would give.
 */
@Config(qualifiers = "h2000dp")
public class DetailsTest extends AppTest {

    /** Details as a tap on the feed's row 3 (the third post, after the banner row) opens it. */
    private Details openThirdPost() throws Exception {
        // Drops Picasso's cached copy of post 3's thumbnail first. The backdrop must then be
        // fetched again, and that request can be checked in server.requests later.
        Picasso.with(RuntimeEnvironment.getApplication())
                .invalidate(server.url() + "thumb.php?src=uploads/post3.png&w=500&h=350&zc=1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(feedOf(main, 8), 3);
        Intent intent = nextStarted(Details.class);
        // setup() runs create, start and resume, so the views are filled before the caller reads
        // them.
        return Robolectric.buildActivity(Details.class, intent).setup().get();
    }

    @Test
    public void showsTheTappedPostAndTheKeptBannerThatOpensItsLink() throws Exception {
        Details details = openThirdPost();

        assertEquals("مجلس الوزراء يعقد اجتماعه", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals("الرئيسية", ((TextView) details.findViewById(R.id.category)).getText().toString());
        assertEquals("07:46 16/12/2026", ((TextView) details.findViewById(R.id.time)).getText().toString());
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so the post body
        // is checked as the HTML string the screen built rather than as a rendered page.
        String html = shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<div class='post-details'><p>ناقش المجلس خطة التنمية.</p></div>"));
        final ImageView backdrop = (ImageView) details.findViewById(R.id.backdrop);
        // The backdrop loads asynchronously, so the test polls until a BitmapDrawable is set
        // before it checks that the thumbnail URL was requested.
        waitFor(() -> backdrop.getDrawable() instanceof BitmapDrawable);
        assertTrue(server.requests.contains("GET /thumb.php?src=uploads/post3.png&w=500&h=350&zc=1"));

        ImageView ad = (ImageView) details.findViewById(R.id.ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        ad.performClick();
        Intent link = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://ads.example/post", link.getDataString());
    }

    @Test
    public void shareOpensAChooserWithTheTitleAndThePostLink() throws Exception {
        Details details = openThirdPost();
        // The share control is found by its visible label anywhere in the window's view tree.
        click(details.getWindow().getDecorView(), "مشاركة");

        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // ACTION_CHOOSER wraps the real intent in EXTRA_INTENT. The shared text is the title, a
        // newline, and then the post link under the server's base URL with id 103.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("مجلس الوزراء يعقد اجتماعه\n" + server.url() + "post/103", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}

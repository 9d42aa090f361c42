/*
 * Checks MainActivity's album tab against the stub server. It covers the galleries request and the
 * two-column grid of covers and names. It also checks that tapping a gallery opens
 * Fullscreen_image, which pages through that gallery's images fetched by a second request.
 */
package elvirel.com.alroya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import elvirel.com.alroya.views.Fullscreen_image;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * A 2000dp-tall screen lays out every row, so a holder exists for each adapter position the tests
 * read.
 */
@Config(qualifiers = "h2000dp")
public class AlbumFragmentTest extends AppTest {

    @Test
    public void galleriesShowAsATwoColumnGridOfCoversAndNames() throws Exception {
        // Clearing both caches makes the cover come from the server, so the thumbnail request
        // checked below is really made.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = feedOf(activity, 0);

        assertTrue(server.requests.contains("GET /api/1.0/galleries/cursor-1/100"));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("صور \"الخريف\"", ((TextView) first.findViewById(R.id.grid_view_text)).getText().toString());
        // The progress bar is hidden once the galleries have arrived.
        assertEquals(View.GONE, ((View) grid.getParent()).findViewById(R.id.progressBar).getVisibility());
        final ImageView cover = (ImageView) first.findViewById(R.id.grid_view_image);
        // The cover is fetched through the thumbnail script at 600 by 600 and only counts once it
        // has been decoded into a bitmap.
        waitFor(() -> server.requests.contains("GET /thumb.php?src=uploads/gallery1.png&w=600&h=600&zc=1")
                && cover.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aTapOpensTheGalleryViewerWithEveryImageOfThatGallery() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Position 1 is the second gallery, whose title the viewer must show.
        tap(feedOf(activity, 0), 1);
        Intent intent = nextStarted(Fullscreen_image.class);
        Fullscreen_image viewer = Robolectric.buildActivity(Fullscreen_image.class, intent).setup().get();

        assertEquals("احتفالات العيد الوطني", ((TextView) viewer.findViewById(R.id.cover_title)).getText().toString());
        final ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        // The viewer's images come from their own request, so the pager fills only after the
        // looper delivers that response.
        waitFor(() -> pager.getAdapter().getCount() == 1);
        assertTrue(server.requests.contains("GET /api/1.0/gallery/12/cursor-1/"));
        final ImageView image = (ImageView) pager.getChildAt(0);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(server.requests.contains("GET /uploads/gallery2_a.png"));

        viewer.findViewById(R.id.fullscreen_back).performClick();
        assertTrue(viewer.isFinishing());
    }
}

/*
 * Covers the main screen: tabs built from the categoryArray resource, with the last one selected
 * at start, plus its header and logo images and tab switching. It also covers the right-hand
 * drawer with its about and contact items and its switch, and the handlers that start activities
 * or open links. Results are read through Robolectric shadows of started intents, toasts, bitmaps
 * and shared preferences. Images load asynchronously, so checks on them poll with waitFor.
 */
package elvirel.com.alroya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import elvirel.com.alroya.fragment.AlbumFragment;
import elvirel.com.alroya.fragment.CategoryFragment;
import elvirel.com.alroya.views.About_us;
import elvirel.com.alroya.views.Contact_us;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void opensOnTheLastOfOneTabPerCategoryWithThatTabsHeader() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.htab_tabs);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.htab_viewpager);
        String[] titles = activity.getResources().getStringArray(R.array.categoryArray);

        // There is one tab per categoryArray entry, in array order, so the array must hold at
        // least nine titles.
        assertEquals(9, tabs.getTabCount());
        for (int i = 0; i < 9; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        // Both the tab strip and the pager start on the last index, 8, not on 0.
        assertEquals(8, tabs.getSelectedTabPosition());
        // A TextView found inside the TabLayout stands for the tab titles when the app font is
        // checked.
        TextView tabTitle = find(tabs, v -> v instanceof TextView);
        assertEquals("fonts/dinnextltarabic-regular-webfont.ttf",
                shadowOf(tabTitle.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(8, pager.getCurrentItem());
        // Calls getItem on the adapter directly rather than inspecting attached fragments, so this
        // checks the adapter's mapping from position to fragment class.
        MainActivity.ViewPagerAdapter adapter = (MainActivity.ViewPagerAdapter) pager.getAdapter();
        assertTrue(adapter.getItem(0) instanceof AlbumFragment);
        assertTrue(adapter.getItem(8) instanceof CategoryFragment);
        assertHeader(activity, R.drawable.home, R.drawable.img_0);

        // Selecting tab 2 must move the pager to page 2 and swap both the header and logo
        // drawables. This shows the tab selection drives the pager and the images.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        assertHeader(activity, R.drawable.world, R.drawable.img_6);
    }

    @Test
    public void theMenuIconOpensTheDrawerFromTheRightWithItsItemsAndTheSwitchIsKept() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View root = activity.getWindow().getDecorView();
        DrawerLayout drawer = find(root, v -> v instanceof DrawerLayout);
        activity.findViewById(R.id.menu).performClick();
        // Lets the drawer's opening animation run on the paused main looper for one second of
        // virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that ends the slide-in, which Robolectric doesn't draw
        assertTrue(drawer.isDrawerVisible(Gravity.RIGHT));

        click(root, "من نحن");
        assertEquals(About_us.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.menu).performClick();
        // DrawerLayout's child 0 is the main content and child 1 is the drawer. Searching only
        // child 1 keeps the toolbar's own contact label, which the next test clicks, from being
        // matched.
        click(drawer.getChildAt(1), "اتصل بنا");
        assertEquals(Contact_us.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The switch starts checked. Clicking it stores the string false under key in the NOT
        // preferences file, and a freshly started MainActivity reads that back and shows the
        // switch unchecked.
        CompoundButton breaking = find(drawer, v -> v instanceof CompoundButton);
        assertTrue(breaking.isChecked());
        breaking.performClick();
        assertEquals("false", activity.getSharedPreferences("NOT", Context.MODE_PRIVATE).getString("key", null));
        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        assertFalse(((CompoundButton) find(next.getWindow().getDecorView(), v -> v instanceof CompoundButton)).isChecked());
    }

    @Test
    public void theScreensHandlersOpenContactUsTheStudioLinkAndToastWhenNothingOpensALink() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View root = activity.getWindow().getDecorView();
        click(activity.findViewById(R.id.htab_toolbar), "اتصل بنا");
        assertEquals(Contact_us.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(root, "تطوير الاستوديو");
        Intent studio = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, studio.getAction());
        assertEquals("http://studio.example/", studio.getDataString());

        // checkActivities(true) makes Robolectric refuse to start an intent that no activity
        // resolves. openUrl must then show its toast instead, and the toast text is compared
        // exactly, leading space included.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.openUrl("http://nothing.example/");
        assertEquals(" error", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits until the header and logo views both show bitmaps decoded from the given drawable ids.
     * getResourceName turns each id into the full name Robolectric writes into a bitmap's
     * description.
     */
    private void assertHeader(MainActivity activity, int header, int logo) throws Exception {
        final ImageView headerView = (ImageView) activity.findViewById(R.id.htab_header);
        final ImageView logoView = (ImageView) activity.findViewById(R.id.logo);
        final String headerName = activity.getResources().getResourceName(header);
        final String logoName = activity.getResources().getResourceName(logo);
        waitFor(() -> shows(headerView, headerName) && shows(logoView, logoName));
    }

    /** Whether the view shows a bitmap decoded from the named resource (Robolectric describes each bitmap). */
    static boolean shows(ImageView view, String resourceName) {
        // The space after the name in the prefix keeps img_0 from also matching a resource such as
        // img_01.
        return view.getDrawable() instanceof BitmapDrawable && shadowOf(((BitmapDrawable) view.getDrawable())
                .getBitmap()).getDescription().startsWith("Bitmap for resource:" + resourceName + " ");
    }
}

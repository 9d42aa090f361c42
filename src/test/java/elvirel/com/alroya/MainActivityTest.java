package elvirel.com.alroya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import elvirel.com.alroya.fragment.AlbumFragment;
import elvirel.com.alroya.fragment.CategoryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    @Test
    public void opensOnTheLastOfOneTabPerCategoryWithThatTabsHeader() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.htab_tabs);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.htab_viewpager);
        String[] titles = activity.getResources().getStringArray(R.array.categoryArray);

        assertEquals(9, tabs.getTabCount());
        for (int i = 0; i < 9; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        assertEquals(8, tabs.getSelectedTabPosition());
        assertEquals(8, pager.getCurrentItem());
        MainActivity.ViewPagerAdapter adapter = (MainActivity.ViewPagerAdapter) pager.getAdapter();
        assertTrue(adapter.getItem(0) instanceof AlbumFragment);
        assertTrue(adapter.getItem(8) instanceof CategoryFragment);
        assertHeader(activity, R.drawable.home, R.drawable.img_0);

        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        assertHeader(activity, R.drawable.world, R.drawable.img_6);
    }

    private void assertHeader(MainActivity activity, int header, int logo) throws Exception {
        final ImageView headerView = (ImageView) activity.findViewById(R.id.htab_header);
        final ImageView logoView = (ImageView) activity.findViewById(R.id.logo);
        final String headerName = activity.getResources().getResourceName(header);
        final String logoName = activity.getResources().getResourceName(logo);
        waitFor(() -> shows(headerView, headerName) && shows(logoView, logoName));
    }

    /** Whether the view shows a bitmap decoded from the named resource (Robolectric describes each bitmap). */
    static boolean shows(ImageView view, String resourceName) {
        return view.getDrawable() instanceof BitmapDrawable && shadowOf(((BitmapDrawable) view.getDrawable())
                .getBitmap()).getDescription().startsWith("Bitmap for resource:" + resourceName + " ");
    }
}

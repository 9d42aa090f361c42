package elvirel.com.alroya;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The app's start here (README): the stubs/ news server stands in for the newspaper's API and
 * Robolectric for the phone; MainActivity starts as the launcher would start it, and what its
 * screen shows is printed. Run with: mvn -q test -Dtest=AppStart
 */
@Config(qualifiers = "h2000dp")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("News server: " + server.url());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.htab_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab " + i + ": " + tabs.getTabAt(i).getText()
                    + (i == tabs.getSelectedTabPosition() ? "   <- selected" : ""));
        }
        ViewPager pager = (ViewPager) activity.findViewById(R.id.htab_viewpager);
        final RecyclerView feed = (RecyclerView) ((MainActivity.ViewPagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> feed.getChildCount() > 0);
        System.out.println("feed of " + tabs.getTabAt(pager.getCurrentItem()).getText() + ":");
        for (int i = 0; i < feed.getChildCount(); i++) {
            View row = feed.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.title);
            System.out.println(title == null ? "  [banner]" : "  " + title.getText() + " | "
                    + ((TextView) row.findViewById(R.id.cat)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.time)).getText());
        }
    }
}

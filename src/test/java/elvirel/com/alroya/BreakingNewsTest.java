/*
 * Covers breaking news from both ends. On the screen side it checks the list reached from the main
 * screen, its pull refresh and its failure text. On the push side it checks which messages the
 * service turns into notifications. A message with post_id 0, no post id or no data at all posts a
 * notification that opens BreakingDialog. A message for a real post posts none.
 */
package elvirel.com.alroya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import elvirel.com.alroya.utils.NotificationExtenderBareBonesExample;
import elvirel.com.alroya.utils.Utility;
import elvirel.com.alroya.views.BreakingDialog;
import elvirel.com.alroya.views.Breaking_news;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BreakingNewsTest extends AppTest {

    @Test
    public void doBreakingOpensTheBreakingNewsList() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The item is found by its Arabic label, and the click goes to its nearest ancestor that
        // has a click listener.
        click(main.getWindow().getDecorView(), "عاجل");
        Intent intent = nextStarted(Breaking_news.class);
        Breaking_news activity = Robolectric.buildActivity(Breaking_news.class, intent).setup().get();

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Rows arrive asynchronously, so the test waits until both rows of the list are laid out.
        waitFor(() -> list.getChildCount() == 2);
        // The first load asks from cursor 0 for a page of ten.
        assertTrue(server.requests.contains("GET /api/1.0/breakings/cursor-0/10"));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("عاجل: هطول أمطار غزيرة على مسقط", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("2026-12-17 09:30", ((TextView) first.findViewById(R.id.time)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        // A pull asks from cursor 0 again but for twenty items. The list still has two rows
        // afterwards, so the refreshed rows take the place of the old ones instead of being added
        // to them.
        pull((SwipeRefreshLayout) activity.findViewById(R.id.swipe_container));
        waitFor(() -> server.requests.contains("GET /api/1.0/breakings/cursor-0/20") && list.getChildCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedRequestShowsTheNoNetworkTextAndLetsTheListBeRefreshed() throws Exception {
        // Requests under down/ fail, which drives the screen into its error path.
        Utility.url = server.url() + "down/";
        final Breaking_news activity = Robolectric.setupActivity(Breaking_news.class);
        waitFor(() -> activity.findViewById(R.id.textView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // The swipe layout stays enabled after the failure, so the user can pull to try again.
        assertTrue(activity.findViewById(R.id.swipe_container).isEnabled());
    }

    /**
     * Runs NotificationExtenderBareBonesExample once with a payload shaped like a push. The
     * message is always set, and additionalData, as JSON text, only when one is given. Returns the
     * notification manager so the caller can inspect what was posted.
     */
    private static NotificationManager push(String message, String additionalData) {
        Intent payload = new Intent().putExtra("message", message);
        if (additionalData != null) {
            payload.putExtra("additionalData", additionalData);
        }
        Robolectric.buildService(NotificationExtenderBareBonesExample.class, payload).create().startCommand(0, 1);
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aPushWithPostIdZeroPostsANotificationThatOpensTheBreakingDialog() {
        NotificationManager manager = push("عاجل: إغلاق الطرق", "{\"post_id\": 0}");

        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("الأفق", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("عاجل: إغلاق الطرق", notification.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent inside the pending intent is what a tap on the notification would
        // start.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BreakingDialog.class.getName(), open.getComponent().getClassName());

        BreakingDialog dialog = Robolectric.buildActivity(BreakingDialog.class, open).setup().get();
        assertEquals("عاجل: إغلاق الطرق", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.close).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aPushForAPostPostsNothing() {
        // A non-zero post_id names a post, so no notification is posted.
        NotificationManager manager = push("خبر", "{\"post_id\": 103}");
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aPushWithoutAPostIdOrAnyDataAlsoPostsTheBreakingNotification() {
        // An empty JSON object and a push with no additionalData each post one notification, two
        // in total.
        push("عاجل", "{}");
        NotificationManager manager = push("عاجل", null);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }
}

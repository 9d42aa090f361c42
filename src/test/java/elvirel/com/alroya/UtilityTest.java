/*
 * Checks the Utility singleton's network test, its starting of an activity with string extras, and
 * its link opening with a toast fallback. It also checks the static rule that picks black or white
 * text for a background colour.
 */
package elvirel.com.alroya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;

import elvirel.com.alroya.utils.Utility;
import elvirel.com.alroya.views.Details;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UtilityTest extends AppTest {

    @Test
    public void checksTheNetworkOpensLinksAndStartsScreensWithExtras() {
        Application app = RuntimeEnvironment.getApplication();
        Utility utility = Utility.getInstance(app);
        assertTrue(utility.isOnline());

        // Each map entry becomes a string extra on an intent for the given class, and the intent
        // is started from the application.
        utility.putExtra(Collections.singletonMap("id", "103"), Details.class);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        assertEquals("103", details.getStringExtra("id"));

        utility.openUrl("http://ads.example/home");
        assertEquals("http://ads.example/home", shadowOf(app).getNextStartedActivity().getDataString());
        // With activity checking on, an intent that no activity resolves makes openUrl show "
        // error" instead of starting anything.
        shadowOf(app).checkActivities(true);
        utility.openUrl("http://nothing.example/");
        assertEquals(" error", ShadowToast.getTextOfLatestToast());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(utility.isOnline());
    }

    @Test
    public void textOnAColourIsBlackWhenItIsBrightAndWhiteWhenItIsDark() {
        // Pure yellow and pure red differ only in green (255 against 0), which flips the result.
        // Mid-grey at 0x80 (128) gives black and 0x7F (127) gives white, so for greys the cut lies
        // between those two levels.
        assertEquals(Color.BLACK, Utility.getBlackWhiteColor(Color.YELLOW));
        assertEquals(Color.WHITE, Utility.getBlackWhiteColor(Color.RED));
        assertEquals(Color.BLACK, Utility.getBlackWhiteColor(0xFF808080));
        assertEquals(Color.WHITE, Utility.getBlackWhiteColor(0xFF7F7F7F));
    }
}

/*
 * Starts the about and contact screens on their own and checks the text each one shows. It also
 * checks the app font on the about text and the contact toolbar title, and that the toolbar's up
 * arrow finishes each activity.
 */
package elvirel.com.alroya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.TextView;

import elvirel.com.alroya.views.About_us;
import elvirel.com.alroya.views.Contact_us;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InfoScreensTest extends AppTest {

    private static void assertBackArrowCloses(Activity activity) {
        // The up arrow has no id, so it is looked up by type inside the toolbar. isFinishing()
        // turns true once its click has called finish().
        ImageButton up = find(activity.findViewById(R.id.toolbar), v -> v instanceof ImageButton);
        up.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutUsShowsItsTextInTheAppFont() {
        About_us activity = Robolectric.setupActivity(About_us.class);
        TextView des = (TextView) activity.findViewById(R.id.des);
        assertTrue(des.getText().toString().startsWith("من نحن\n"));
        // Robolectric's typeface shadow keeps the asset path a typeface was created from, which is
        // how the font is identified here.
        assertEquals("fonts/dinnextltarabic-regular-webfont.ttf",
                shadowOf(des.getTypeface()).getFontDescription().getFamilyName());
        assertBackArrowCloses(activity);
    }

    @Test
    public void contactUsShowsThePapersNumbers() {
        Contact_us activity = Robolectric.setupActivity(Contact_us.class);
        String text = ((TextView) activity.findViewById(R.id.des)).getText().toString();
        assertTrue(text.contains("20000000-20000001") && text.contains("20000044"));
        assertEquals("اتصل بنا", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertBackArrowCloses(activity);
    }
}

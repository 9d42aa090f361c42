/*
 * Reuses About_us's screen and replaces its toolbar title and body text with the contact heading
 * and the phone and fax numbers.
 */
package elvirel.com.alroya.views;

import android.os.Bundle;
import android.widget.TextView;

import elvirel.com.alroya.R;

/**
 * About_us's screen (toolbar, title, back arrow, text in the app font) showing the paper's contact
 * numbers.
 */
public class Contact_us extends About_us {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, so the inherited layout exists before its title and text views are
        // looked up.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.toolbar_title)).setText("اتصل بنا");
        ((TextView) findViewById(R.id.des)).setText(
                "- للتواصل معنا عبر هواتفنا على الأرقام :\n" +
                        "\n" +
                        "هاتف رقم : 20000000-20000001-20000002-20000003-20000005-20000006-20000007-20000008\n" +
                        "\n" +
                        "فاكس رقم : 20000044\n" +
                        "\n" +
                        "فاكس الاشتراكات والتوزيع : 20000004\n");
    }
}

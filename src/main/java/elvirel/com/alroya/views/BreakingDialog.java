/*
 * Activity that shows one breaking message from its starting intent in the app's Arabic font and
 * closes when its close view is tapped.
 */
package elvirel.com.alroya.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import elvirel.com.alroya.R;

/**
 * Shown as a dialog by the breaking push notification, with the message passed in extra "A".
 */
public class BreakingDialog extends AppCompatActivity {
    private Typeface tf;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breaking_dialog);
        // The font is read from the app's assets each time this screen is created.
        tf = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        message = (TextView) findViewById(R.id.message);
        message.setTypeface(tf);
        // A missing extra gives null, which TextView shows as empty text.
        message.setText(getIntent().getStringExtra("A"));
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

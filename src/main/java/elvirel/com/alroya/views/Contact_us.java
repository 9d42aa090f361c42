package elvirel.com.alroya.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import elvirel.com.alroya.R;

/**
 * The paper's contact numbers, in About_us's layout.
 */
public class Contact_us extends AppCompatActivity {
    private Typeface tf;
    private Toolbar mToolbar;
    private TextView des;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        tf = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTitle.setTypeface(tf);
        mTitle.setText("اتصل بنا");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        des = (TextView) findViewById(R.id.des);
        des.setTypeface(tf);
        des.setText(
                "- للتواصل معنا عبر هواتفنا على الأرقام :\n" +
                        "\n" +
                        "هاتف رقم : 20000000-20000001-20000002-20000003-20000005-20000006-20000007-20000008\n" +
                        "\n" +
                        "فاكس رقم : 20000044\n" +
                        "\n" +
                        "فاكس الاشتراكات والتوزيع : 20000004\n");
    }
}

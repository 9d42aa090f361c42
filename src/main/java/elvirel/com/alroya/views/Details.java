/*
 * Shows one article: title, category, formatted time, a header image and the body HTML in a
 * WebView, with an optional ad banner. The content comes from the launching Intent's extras; when
 * the "place" extra is "search", getFromWifi also fetches the post by id and overwrites the header
 * image, title and body with the server's copy. The ad's image and link come from the "ad"
 * SharedPreferences. share builds a text intent from the title and id extras, and openUrl hands
 * links to an external viewer.
 */
package elvirel.com.alroya.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import elvirel.com.alroya.R;
import elvirel.com.alroya.helper.AppController;
import elvirel.com.alroya.utils.Utility;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Details extends AppCompatActivity {
    /**
     * Keys of the Intent extras read in onCreate, getFromWifi and share; the launching code must
     * use the same strings.
     */
    private static final String TAG_TITLE = "title";
    private static final String TAG_CAT = "cat";
    private static final String TAG_TIME = "time";
    private static final String TAG_DATE = "date";
    private static final String TAG_IMAGE = "image";
    private static final String TAG_TEXT = "text";
    private static final String TAG_PLACE = "place";
    private static final String TAG_ID = "id";

    private static String read_url;
    private static Integer count = 0;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private Typeface tf, tff;
    private NetworkImageView Details_image;
    private Toolbar toolbar;
    private TextView titleView;
    private TextView category;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private WebView webview;
    /**
     * Pixel sizes read from dimension resources in onCreate and pasted into the CSS for body font
     * size and line height. getFromWifi is called before they are read, but it reuses them only in
     * its response, which arrives later on the main thread.
     */
    int valueInPixels, lineHeight;
    private TextView mTitle;
    private TextView timeView;
    private ImageView ad;
    private ImageView back;
    private ImageView backdrop;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivityTransitions();
        setContentView(R.layout.activity_detail);
        tf = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        tff = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-bold-webfont.ttf");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setTypeface(tf);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // back
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        webview = (WebView) findViewById(R.id.webView);
        titleView = (TextView) findViewById(R.id.title);
        //////////////////////Ad///////////////////////////////////////
        SharedPreferences sharedpreferences = getSharedPreferences("ad", Context.MODE_PRIVATE);
        // The default is the literal string "null", not a null reference, so the equals check
        // below is what detects a missing key; ad_link falls back to the same string when absent.
        final String ad_image = sharedpreferences.getString("ad_image", "null");
        final String ad_link = sharedpreferences.getString("ad_link", "null");
        ad = (ImageView) findViewById(R.id.ad);
        Log.d("ad", ad_image.equals("null") + "");
        // The banner is made visible only here, when an ad image is stored; Picasso loads it with
        // ad_block as both placeholder and error image, and a tap opens ad_link.
        if (!ad_image.equals("null")) {
            ad.setVisibility(View.VISIBLE);
            Picasso.with(this).load(ad_image).fit()
                    .placeholder(R.drawable.ad_block).error(R.drawable.ad_block).into(ad);

            ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(ad_link);

                }
            });
        }
        ////////////////////////////////////////////////////////////////////////////////////////////

        category = (TextView) findViewById(R.id.category);

        timeView = (TextView) findViewById(R.id.time);
        titleView.setTypeface(tf);
        category.setTypeface(tf);
        timeView.setTypeface(tf);
        Intent in = getIntent();
        String text = in.getStringExtra(TAG_TEXT);
        String image = in.getStringExtra(TAG_IMAGE);
        String title = in.getStringExtra(TAG_TITLE);
        String cat = in.getStringExtra(TAG_CAT);
        String place = in.getStringExtra(TAG_PLACE);
        String time = in.getStringExtra(TAG_TIME);
        // place must be non-null. The extras are shown first, and when place is "search" the
        // fetched post replaces them once the response arrives.
        if (place.equals("search")) {
            getFromWifi();
        }
        // getDimension returns pixels scaled for the screen, and the cast drops any fraction, so
        // 16.5 becomes 16.
        valueInPixels = (int) getResources().getDimension(R.dimen.details);
        lineHeight = (int) getResources().getDimension(R.dimen.details_line_height);
        webview.getSettings().setJavaScriptEnabled(true);
        // block scrolling of the web view by swallowing move events
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only move events are consumed; taps and other actions return false and fall
                // through, so the page still receives clicks.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        // Wraps the text extra, inserted as raw HTML, in a page that loads the regular font from
        // the app's assets and styles paragraphs as justified right-to-left text; getFromWifi
        // builds the same template again, so style changes must be made in both places.
        webview.loadDataWithBaseURL("fake://not/needed", "<html><head><style>@font-face {font-family: 'dinne';" +
                        "src: url(\"file:///android_asset/fonts/dinnextltarabic-regular-webfont.ttf\") "
                        + " format('truetype');}" + ".post-details p,.post-details span.post-details{font-family:dinne;}" +
                        ".post-details p{font-size:" + valueInPixels + "!important;line-height:" + lineHeight + ";text-align: justify;direction:rtl;}</style>"
                        + "</head><body><div class='post-details'>" + text + "</div></body></html>",
                "text/html", "utf-8", "");

        // The header image is requested through the server's thumb.php at 500x350 with zc=1; for
        // example, image "a.jpg" gives Utility.url + "thumb.php?src=a.jpg&w=500&h=350&zc=1".
        String newsizeimage = Utility.url + "thumb.php?src=" + image + "&w=500&h=350&zc=1";
        titleView.setText(title);
        collapsingToolbar.setTitle(title);


        category.setText(cat);

        // time must be a decimal count of seconds since the epoch; parseInt throws
        // NumberFormatException on null or non-numeric text.
        timeView.setText(Timestamp_to_string(Integer.parseInt(time)));


        backdrop = (ImageView) findViewById(R.id.backdrop);

        Picasso.with(this).load(newsizeimage).into(backdrop);


    }


    /**
     * Fetches api/1.0/post/<id> using the id extra and, for each element of the "posts" array,
     * reloads the header image, title text and body; with several elements the last one wins. The
     * collapsing toolbar title, category and time keep the values set from the extras, and a
     * failed request shows the no_net toast.
     */
    public void getFromWifi() {
        // getting intent data
        Intent i = getIntent();
        // Get JSON values from previous intent
        String id = i.getStringExtra(TAG_ID);
        String url = Utility.url + "api/1.0/post/" + id;
        StringRequest request = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject JsonObj = new JSONObject(response);
                    JSONArray obj = JsonObj.getJSONArray("posts");
                    for (int j = 0; j < obj.length(); j++) {
                        JSONObject post = obj.getJSONObject(j);
                        String text = post.getString("text");
                        String newsizeimage = Utility.url + "thumb.php?src=" + post.getString("image") + "&w=500&h=350&zc=1";
                        Picasso.with(Details.this).load(newsizeimage).into(backdrop);
                        titleView.setText(post.getString("title"));
                        webview.loadDataWithBaseURL("fake://not/needed", "<html><head><style>@font-face {font-family: 'dinne';" +
                                        "src: url(\"file:///android_asset/fonts/dinnextltarabic-regular-webfont.ttf\") "
                                        + " format('truetype');}" + ".post-details p,.post-details span.post-details{font-family:dinne;}" +
                                        ".post-details p{font-size:" + valueInPixels + "!important;line-height:" + lineHeight + ";text-align: justify;direction:rtl;}</style>"
                                        + "</head><body><div class='post-details'>" + text + "</div></body></html>",
                                "text/html", "utf-8", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Details.this, R.string.no_net, Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }


    /**
     * Any NullPointerException thrown while dispatching a touch is caught, and the event is
     * reported as not handled instead of ending the activity.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        try {
            return super.dispatchTouchEvent(motionEvent);
        } catch (NullPointerException ex) {
            return false;
        }
    }


    /**
     * On API 21 and later, one Slide transition serves for both entering and returning, with the
     * status bar background excluded so it stays still while content slides; older versions keep
     * the default animations.
     */
    private void initActivityTransitions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide transition = new Slide();

            transition.excludeTarget(android.R.id.statusBarBackground, true);

            getWindow().setEnterTransition(transition);

            getWindow().setReturnTransition(transition);

        }
    }

    /**
     * The shared text is the title, a newline and the post's web address; for example, id "42"
     * gives title + "\n" + Utility.url + "post/42", and the chooser lets the user pick the target
     * app.
     */
    public void share(View v) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        Intent in = getIntent();
        String id = in.getStringExtra(TAG_ID);
        String title = in.getStringExtra(TAG_TITLE);
        String url = Utility.url + "post/" + id;


        String ShareText = title + "\n" + url;
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, ShareText);

        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    class MyAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            StringRequest request = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });

            AppController.getInstance().addToRequestQueue(request);

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

    // tint the floating action button with colors taken from the palette
    private void updateBackground(FloatingActionButton fab, Palette palette) {
        // Palette returns the given fallback when it found no swatch of that kind: white for the
        // ripple, the accent color for the tint.
        int lightVibrantColor = palette.getLightVibrantColor(getResources().getColor(android.R.color.white));
        int vibrantColor = palette.getVibrantColor(getResources().getColor(R.color.accent));

        fab.setRippleColor(lightVibrantColor);
        fab.setBackgroundTintList(ColorStateList.valueOf(vibrantColor));

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task. ad_link may be the "null" fallback
     * or any text; if starting the activity throws, for example when no app can open the URI, a
     * short toast is shown instead.
     */
    public void openUrl(String url) {

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        i.setData(Uri.parse(url));

        try {
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), " error", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Formats a Unix timestamp in seconds as a 24-hour "HH:mm dd/MM/yyyy" string in a fixed zone,
     * so the shown time does not follow the device's zone.
     */
    public String Timestamp_to_string(int time) {
        // The long literal widens the product: 1500000000 seconds becomes 1500000000000 ms, which
        // int arithmetic would overflow.
        Date date = new Date(time * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm dd/MM/yyyy"); // the format of your date
        // A new formatter is created on each call, so calls share no formatter state.
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Muscat")); // give a timezone reference for formatting

        return sdf.format(date);
    }


}

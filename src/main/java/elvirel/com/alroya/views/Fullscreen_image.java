/*
 * Shows an image gallery in a full-screen ViewPager with a title, plus a YouTube player view for a
 * video link. onCreate reads the title, link and id extras, starts the gallery request in
 * getFromWifi, then attaches a ViewPagerAdapter built on the images list; the response appends
 * each image link to that list and notifies the adapter. The player view is hidden when the
 * request starts and becomes visible only in onInitializationSuccess, which cues link.
 */
package elvirel.com.alroya.views;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import elvirel.com.alroya.R;
import elvirel.com.alroya.adapter.ViewPagerAdapter;
import elvirel.com.alroya.helper.AppController;
import elvirel.com.alroya.utils.Utility;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fullscreen_image extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    private static final String TAG_LINK = "link";
    private static final String TAG_TITLE = "title";
    private String cover_title;
    private static final String TAG_ID = "id";
    private String link;
    /**
     * Static, so all instances share the last gallery URL built.
     */
    private static String url = "";
    private Typeface tf;
    private TextView title;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private String id;
    private YouTubePlayerView ytpv;
    private ArrayList<String> images = new ArrayList<String>();
    private ImageView back;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_fullscreen);
        title = (TextView) findViewById(R.id.cover_title);
        tf = Typeface.createFromAsset(getAssets(),
                "fonts/dinnextltarabic-regular-webfont.ttf");

        ytpv = (YouTubePlayerView) findViewById(R.id.youtube_view1);
        back = (ImageView) findViewById(R.id.fullscreen_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getting intent data
        Intent in = getIntent();
        // Get JSON values from previous intent
        cover_title = in.getStringExtra(TAG_TITLE);
        title.setText(cover_title);
        title.setTypeface(tf);

        link = in.getStringExtra(TAG_LINK);
        // The request is queued before the adapter exists; with Volley's default delivery on the
        // main thread, its listener cannot run until onCreate has returned and set the adapter.
        getFromWifi();

        viewPager = (ViewPager) findViewById(R.id.pager);
        adapter = new ViewPagerAdapter(this, images);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);


    }

    public void getFromWifi() {
        ytpv.setVisibility(View.GONE);
        // getting intent data
        Intent i = getIntent();
        // Get JSON values from previous intent
        id = i.getStringExtra(TAG_ID);
        // For example, id "12" requests Utility.url + "api/1.0/gallery/12/cursor-1/".
        url = Utility.url + "api/1.0/gallery/" + id + "/cursor-1/";
        StringRequest request = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // Expects {"images":[{"link":...}, ...]}; links are appended in array order,
                    // so page 0 shows the first image.
                    JSONArray obj = jsonObj.getJSONArray("images");
                    for (int j = 0; j < obj.length(); j++) {
                        JSONObject post = obj.getJSONObject(j);
                        images.add(post.getString("link"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Fullscreen_image.this, R.string.no_net, Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Makes the player visible and cues link as the video id, which loads the video without
     * starting playback.
     */
    @Override
    public void onInitializationSuccess(
            YouTubePlayer.Provider provider,
            YouTubePlayer youTubePlayer,
            boolean b) {
        ytpv.setVisibility(View.VISIBLE);
        youTubePlayer.cueVideo(link);


    }

    /**
     * A failed initialization leaves the player hidden, as getFromWifi set it.
     */
    @Override
    public void onInitializationFailure(
            YouTubePlayer.Provider provider,
            YouTubeInitializationResult youTubeInitializationResult
    ) {

    }

}

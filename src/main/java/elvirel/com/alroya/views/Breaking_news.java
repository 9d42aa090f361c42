/*
 * Shows a refreshable list of breaking-news headlines fetched from the backend as JSON. onCreate
 * builds the toolbar, list and swipe layout. If a network is active, it starts MyAsyncTask, which
 * only queues a Volley GET; the response listener parses the "breakings" array into breakingList,
 * the list the adapter was built with, and then notifies the adapter. Pull-to-refresh clears that
 * list and fetches again with a larger page size. The swipe gesture stays disabled until a
 * response or error arrives, so a refresh can only start after onCreate has taken the network
 * branch that creates the adapter.
 */
package elvirel.com.alroya.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import elvirel.com.alroya.R;
import elvirel.com.alroya.adapter.BreakingRecyclerAdapter;
import elvirel.com.alroya.helper.AppController;
import elvirel.com.alroya.model.News;
import elvirel.com.alroya.utils.Utility;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Breaking_news extends ActionBarActivity {
    private List<News> breakingList = new ArrayList<News>();

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Static, so every instance of this activity shares the last URL built here: the 10-item URL
     * after onCreate and the 20-item URL after a refresh.
     */
    private static String home_url;
    private ProgressBar progressBar;
    private BreakingRecyclerAdapter adapter;
    private Toolbar mToolbar;
    TextView mTitle;
    private TextView no_net;
    private Typeface tf, tff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Coloring the status bar needs API 21; the system-bar-background flag must be set and the
        // translucent flag cleared for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.primary));
        }

        setContentView(R.layout.activity_breakingnew);
        tf = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        tff = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-bold-webfont.ttf");
        // custom action bar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTitle.setTypeface(tf);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        no_net = (TextView) findViewById(R.id.textView);
        no_net.setTypeface(tf);
        no_net.setVisibility(View.GONE);
        // Initialize SwipeRefreshLayout
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), Color.GRAY, getResources().getColor(R.color.colorPrimary), Color.GRAY);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Re-enabled only by the response or error listener, or at the end of a refresh, so the
        // user cannot pull to refresh while the first load is pending.
        swipeRefreshLayout.setEnabled(false);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A null active network means no connection: nothing is fetched, the adapter is not
        // created, and the no-connection text replaces the spinner.
        if (ni != null) {
            home_url = Utility.url + "api/1.0/breakings/cursor-0/10";
            // The task starts before the adapter is attached, but it fills the same breakingList
            // passed to the adapter, and Volley by default delivers listeners later on the main
            // thread, so appended items still reach the view through notifyDataSetChanged.
            new MyAsyncTask().execute(home_url);
            adapter = new BreakingRecyclerAdapter(getApplicationContext(), breakingList);
            mRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else {
            progressBar.setVisibility(View.GONE);
            no_net.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setEnabled(false);
                }
                swipeRefreshLayout.setRefreshing(true);
                ConnectivityManager cm =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null) {
                    // A refresh asks for 20 items from cursor 0 instead of 10, so the list is
                    // rebuilt from the start; it is cleared and the adapter notified first so old
                    // rows disappear before new ones are appended.
                    home_url = Utility.url + "api/1.0/breakings/cursor-0/20";
                    breakingList.clear();
                    adapter.notifyDataSetChanged();
                    no_net.setVisibility(View.GONE);
                    new MyAsyncTask().execute(home_url);
                    // The spinner is turned off right after queuing, not when the response
                    // arrives; new rows appear later, when the response listener notifies the
                    // adapter.
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    // Without a connection the refresh just ends and the current list stays on
                    // screen.
                    swipeRefreshLayout.setRefreshing(false);
                }
                swipeRefreshLayout.setEnabled(true);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing inflated gives an empty options menu.
        return true;
    }

    /**
     * doInBackground only hands a request to the shared Volley queue and returns null at once, so
     * onPostExecute runs right after queuing, usually before any response; the parsing and UI
     * updates happen in the listeners.
     */
    class MyAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            StringRequest request = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Expects an object with a "breakings" array whose elements have "id"
                        // (int), "title" and "created_at"; for example
                        // {"breakings":[{"id":7,"title":"A","created_at":"x"}]} yields one News
                        // with id 7, title A and text x.
                        JSONObject JsonObj = new JSONObject(response);
                        JSONArray obj = JsonObj.getJSONArray("breakings");
                        for (int j = 0; j < obj.length(); j++) {
                            JSONObject post = obj.getJSONObject(j);
                            Integer id = post.getInt("id");
                            String image = "";
                            String title = post.getString("title");
                            String info = "";
                            String category = "";
                            // Fields not read from the response are filled with empty strings and
                            // the fixed value 88; created_at is read as a string and passed in the
                            // text slot.
                            Integer created_at = 88;
                            Integer updated_at = 88;
                            String text = post.getString("created_at");
                            Integer category_id = 88;
                            News news = new News(id, image, title, info, category, created_at, updated_at, text, category_id);
                            breakingList.add(news);
                            // After the first append this is always true, so the spinner is hidden
                            // and swipe is enabled on the first element; on the first load, an
                            // empty array leaves the spinner showing and swipe disabled.
                            if (breakingList.size() != 0) {
                                progressBar.setVisibility(View.GONE);
                                swipeRefreshLayout.setEnabled(true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any failed request swaps the spinner for the no-connection text and enables
                    // swipe so the user can pull to try again.
                    progressBar.setVisibility(View.GONE);
                    no_net.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setEnabled(true);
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
            // Runs just after the request is queued, so it notifies the adapter about the list as
            // it is at that moment, usually still empty or just cleared.
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
            super.onPostExecute(result);
        }
    }
}

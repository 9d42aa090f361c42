/*
 * Lets the user type a query into a toolbar search field, sends it to the server's search endpoint
 * and shows the matching news in a grid. Tapping an item opens Details with that item's fields.
 * The list newList is shared by the adapter, the response listener and the click listener.
 * onCreate must build the adapter before any query is submitted, because each submit clears
 * newList, refreshes the adapter and then calls Search, which fills the list from the reply.
 * searchRequest remembers the last queued request so that an older one can be cancelled.
 */
package elvirel.com.alroya.views;

import android.annotation.TargetApi;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import elvirel.com.alroya.R;
import elvirel.com.alroya.adapter.NetRecyclerAdapter;
import elvirel.com.alroya.helper.AppController;
import elvirel.com.alroya.helper.MainRecyclerItemClickListener;
import elvirel.com.alroya.model.News;
import elvirel.com.alroya.utils.Utility;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultsActivity extends ActionBarActivity {

    /**
     * These keys are read as JSON field names from the search reply and also used as Intent extra
     * keys for Details.
     */
    private static final String TAG_ID = "id";
    private static final String TAG_TITLE = "title";
    private static final String TAG_TEXT = "text";
    private static final String TAG_IMAGE = "image";
    private static final String TAG_DATE = "date";
    private static final String TAG_PLACE = "place";
    private static final String TAG_TIME = "time";
    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    /**
     * The adapter wraps this same list, so results appear by changing the list in place and then
     * notifying the adapter.
     */
    private List<News> newList = new ArrayList<>();
    private NetRecyclerAdapter adapter;
    private Typeface typeface;
    Display display;
    /**
     * Column count for the grid. It is one unless the display is exactly 800 px wide, in which
     * case onCreate sets it to two.
     */
    int gridnum = 1;
    /**
     * Search image shown before any outcome. It is hidden once results, no results, an error or no
     * network is known.
     */
    private ImageView search;
    private TextView no_result;
    private TextView no_net;
    /**
     * The most recently queued search request, kept so a newer query can cancel it.
     */
    private StringRequest searchRequest;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);

        // The font loaded here is applied only to the two status messages below.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        search = (ImageView) findViewById(R.id.searchh);
        display = getWindowManager().getDefaultDisplay();
        no_result = (TextView) findViewById(R.id.textView);
        no_net = (TextView) findViewById(R.id.textView1);
        no_net.setText("يرجى التحقق من الاتصال بالانترنت");
        no_net.setTypeface(typeface);
        no_net.setTextSize(18);
        no_result.setText("لا تتوفر نتائج خاصة بالبحث");
        no_result.setTypeface(typeface);
        no_result.setTextSize(18);
        // Both status messages start hidden. Later only the connectivity check or a search outcome
        // shows one of them.
        no_result.setVisibility(View.GONE);
        no_net.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) findViewById(R.id.searchlist);
        mRecyclerView.setHasFixedSize(true);


        // Two columns on 800px wide displays
        if (display.getWidth() == 800) {

            gridnum = 2;
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, gridnum));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets newList itself, not a copy built here, so the clear and add calls
        // elsewhere reach the grid after a notify call.
        adapter = new NetRecyclerAdapter(this, getBaseContext(), newList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new MainRecyclerItemClickListener(getBaseContext(), new MainRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes newList directly. The id and created_at are turned into
                // strings so that every extra is sent as a String.
                String NewsID = String.valueOf(newList.get(position).getId());
                String NewsText = newList.get(position).getText();
                String NewsTitle = newList.get(position).getTitle();
                String NewsImage = newList.get(position).getImage();
                String time = String.valueOf(newList.get(position).getCreated_at());
                Intent in = new Intent(getApplicationContext(), Details.class);
                in.putExtra(TAG_ID, NewsID);
                in.putExtra(TAG_TEXT, NewsText);
                in.putExtra(TAG_TITLE, NewsTitle);
                in.putExtra(TAG_IMAGE, NewsImage);
                in.putExtra(TAG_TIME, time);
                // The place extra is always the literal "search" for items opened from this
                // screen.
                in.putExtra(TAG_PLACE, "search");
                startActivity(in);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }));
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Connectivity is checked only once, at creation. A null active network hides the search
        // image and shows the no-network message, but it does not stop later searches.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            no_net.setVisibility(View.GONE);
        } else {
            search.setVisibility(View.GONE);
            no_net.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void Search(final String query) {
        // The URL path is the same for every query. The query travels only in the POST body built
        // by getParams.
        String url = Utility.url + "api/1.0/search/cursor-1/50";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray newsPost = obj.getJSONArray("post");
                    // Each element of "post" becomes one News item with its title, image,
                    // created_at and id. The text field is never set from the reply, and the
                    // category id is always fixed to 8.
                    for (int j = 0; j < newsPost.length(); j++) {
                        News news = new News();
                        JSONObject c = newsPost.getJSONObject(j);
                        // Only the &quot; entity is turned back into a double quote. Any other
                        // HTML entity stays as it is.
                        news.setTitle(c.getString(TAG_TITLE).replaceAll("&quot;", "\""));
                        news.setImage(c.getString(TAG_IMAGE));
                        news.setCreated_at(c.getInt("created_at"));
                        news.setCategory_id(8);
                        news.setId(c.getInt(TAG_ID));
                        newList.add(news);

                        search.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty list here covers both a reply with zero posts and a reply that failed
                // to parse before its first item.
                if (newList.isEmpty()) {
                    search.setVisibility(View.GONE);
                    no_result.setVisibility(View.VISIBLE);
                    no_net.setVisibility(View.GONE);
                } else {
                    adapter.notifyDataSetChanged();
                    no_result.setVisibility(View.GONE);
                    no_net.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                search.setVisibility(View.GONE);
                no_result.setVisibility(View.GONE);
                no_net.setVisibility(View.VISIBLE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", "post");
                params.put("term", query);

                return params;
            }

        };
        // Only the newest query's results are shown: a previous request still pending is cancelled.
        if (searchRequest != null) {
            searchRequest.cancel();
        }
        searchRequest = request;
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search_results, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = (SearchView) searchItem.getActionView();
        // Not iconified, so the search field opens already expanded in the toolbar.
        searchView.setIconified(false);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });



        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The list is cleared and the adapter notified before the request is sent, so old
                // results vanish at once. The new results then replace them, and are not added
                // after them.
                newList.clear();
                adapter.notifyDataSetChanged();
                Search(query);
                // Returning false leaves the default submit handling of SearchView in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone never starts a search; only a submit does.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


}

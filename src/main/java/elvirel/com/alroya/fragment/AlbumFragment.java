/*
 * Shows a two-column grid of photo galleries fetched from the server. onCreateView builds the
 * views and checks for an active network. If there is one, it starts MyAsyncTask, binds an
 * AlbumRecyclerAdapter to the shared images list, and opens Fullscreen_image when an item is
 * tapped; otherwise it shows the no-network text. MyAsyncTask only queues a Volley request. Its
 * response listener refills images from the JSON "galleries" array and notifies the adapter, while
 * its error listener swaps the progress bar for the no-network text. The adapter, the tap handler
 * and the response callback all read the same images list.
 */
package elvirel.com.alroya.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import elvirel.com.alroya.R;
import elvirel.com.alroya.adapter.AlbumRecyclerAdapter;
import elvirel.com.alroya.helper.AppController;
import elvirel.com.alroya.helper.MainRecyclerItemClickListener;
import elvirel.com.alroya.helper.SpacesItemDecoration;
import elvirel.com.alroya.model.News;
import elvirel.com.alroya.utils.Utility;
import elvirel.com.alroya.views.Fullscreen_image;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumFragment extends Fragment {
    private String id;

    private static  String url = Utility.url + "api/1.0/galleries/cursor-1/100";
    private  static final String TAG_TITLE = "title";
    private static final String KEY_TITLE = "title";
    private static final String TAG_ID = "id";
    private static final String TAG_LINK = "link";
    Display display;
    private int color;
    private Typeface tf;
private  TextView no_net;

    /**
     * Filled only by the response listener, which clears it first, so a later response replaces
     * the items instead of appending to them.
     */
    private ArrayList<News> images = new ArrayList<News>();
    private RecyclerView mRecyclerView;
    private AlbumRecyclerAdapter image_adapter;
    private ProgressBar progressBar;
    public AlbumFragment() {

    }

    @SuppressLint("ValidFragment")
    public AlbumFragment(int color, String id) {
        this.color = color;
        this.id = id;
    }

    /**
     * The title is stored in the arguments under KEY_TITLE; nothing in this class reads it back.
     */
    public static AlbumFragment newInstance(String title) {
        AlbumFragment f = new AlbumFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album, container,
                false);
        // The typeface comes from the app assets and is applied only to the no-network text.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        no_net = (TextView) rootView.findViewById(R.id.textView);
        no_net.setTypeface(tf);
        no_net.setVisibility(View.GONE);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.album_horizontalSpacing);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ConnectivityManager cm =
                (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // A null result means no active network. In that case no request is made and the adapter
        // and tap listener are never set.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if(ni != null){
            // The request is queued before the adapter is attached. Volley delivers the response
            // on the main thread after onCreateView returns, so the adapter exists by the time the
            // callback notifies it.
            new MyAsyncTask().execute(new String[] { url});
            image_adapter = new AlbumRecyclerAdapter(getActivity(), getActivity().getApplicationContext(), images);
            mRecyclerView.setAdapter(image_adapter);
            image_adapter.notifyDataSetChanged();

            mRecyclerView.addOnItemTouchListener(new MainRecyclerItemClickListener(getActivity().getBaseContext(), new MainRecyclerItemClickListener.OnItemClickListener() {
                @Override public void onItemClick(View view, int position) {
                    // The position indexes images directly, so it relies on the list matching what
                    // the adapter shows at tap time.
                    String Link=images.get(position).getInfo();
                    String title=images.get(position).getText();
                    String id=String.valueOf(images.get(position).getId());

                    Intent in=new Intent(getActivity().getApplicationContext(), Fullscreen_image.class);
                    in.putExtra(TAG_LINK,Link);
                    in.putExtra(TAG_TITLE,title);
                    in.putExtra(TAG_ID,id);
                    startActivity(in);
                } }));
        }else {
            progressBar.setVisibility(View.GONE);
            no_net.setVisibility(View.VISIBLE);
        }
        return rootView;
    }
    class MyAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // The String passed to execute is not read; the request uses the url field.
            StringRequest request;

            request = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            try {
                                // Clearing first means that if parsing fails partway, the list
                                // holds only the galleries read before the failure, and those are
                                // what the adapter shows.
                                images.clear();
                                JSONObject jsonObj = new JSONObject(response);
                                JSONArray obj=jsonObj.getJSONArray("galleries");
                                for (int j = 0; j < obj.length(); j++) {
                                    News news = new News();
                                    JSONObject post=obj.getJSONObject(j);
                                    // Names arrive with &quot; entities, which are turned back
                                    // into double quotes here.
                                    String text=(post.getString("name")).replaceAll("&quot;", "\"");
                                    news.setText(text);
                                    // The cover value is appended to the thumbnail address
                                    // unchanged. For example, cover "a.jpg" gives Utility.url +
                                    // "thumb.php?src=a.jpg&w=600&h=600&zc=1".
                                    String newsizeimage = Utility.url + "thumb.php?src=" + post.getString("cover") +
                                            "&w=600&h=600&zc=1";
                                    news.setImage(newsizeimage);
                                    news.setId(post.getInt("id"));
                                    images.add(news);
                                    // The bar is hidden once the first gallery is added. With an
                                    // empty array or a parse error it stays visible.
                                    if (images.size() > 0) {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                }

                            } catch (final JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after both success and a JSONException, so the grid always
                            // reflects the current contents of images.
                            image_adapter.notifyDataSetChanged();

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a request failure the grid is left with whatever items it already had,
                    // and the no-network text is shown over it.
                    progressBar.setVisibility(View.GONE);
                    no_net.setVisibility(View.VISIBLE);
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(request);
            // The background work ends as soon as the request is queued, so onPostExecute receives
            // null and only calls the superclass method.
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


}

/*
 * Shows one news category as an endlessly scrolling list, fetched page by page with Volley.
 * onCreateView reads the color and category id from the arguments and binds the views through
 * init. When a network is present, it requests cursor 0 and wraps a NetRecyclerAdapter_ over the
 * shared map in a SimpleSectionedRecyclerViewAdapter. Each get_data response appends posts to
 * newsList, republishes it under key "n", places any banner as a section at row 2 and advances the
 * cursor field i. The scroll listener asks for the next cursor only while loading is true, and
 * pull-to-refresh restarts from cursor 0.
 */
package elvirel.com.alroya.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import elvirel.com.alroya.R;
import elvirel.com.alroya.adapter.NetRecyclerAdapter_;
import elvirel.com.alroya.adapter.SimpleSectionedRecyclerViewAdapter;
import elvirel.com.alroya.helper.AppController;
import elvirel.com.alroya.helper.MainRecyclerItemClickListener;
import elvirel.com.alroya.model.News;
import elvirel.com.alroya.utils.Utility;
import elvirel.com.alroya.views.Details;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ybq.endless.Endless;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {
	private static final String TAG_IMAGE="image";
	private static final String TAG_TITLE="title";
	private static final String TAG_ID="id";
	private static final String TAG_PLACE="place";
	private static final String TAG_DATE="date";
	private static final String TAG_TIME="time";
	private static final String TAG_CAT="cat";
	private static final String TAG_TEXT="text";
	/**
	 * Static, so it is shared by every CategoryFragment instance; each use rebuilds it just before
	 * its request.
	 */
	private static String home_url;

	private static final String KEY_TITLE = "title";
	private static final String KEY_COLOR = "color";
	private TextView no_net;
	private RecyclerView mRecyclerView;
	private NetRecyclerAdapter_ adapter;
	private SimpleSectionedRecyclerViewAdapter.Section[] dummy;
	private ArrayList<News> newsList=new ArrayList<News>();
	private SimpleSectionedRecyclerViewAdapter mSectionedAdapter; 
	private LinearLayoutManager mLayoutManager;
	private int limit=120;
	/**
	 * True while a new page may be requested. It is cleared when a scroll fetch starts, set again
	 * when a response parses or fails, and held false once i reaches 14.
	 */
	private boolean loading=true;
	/**
	 * Cursor of the next page to fetch. It is advanced by one for each parsed response and reset
	 * to 0 by pull-to-refresh.
	 */
	private int i=0;
	private List<SimpleSectionedRecyclerViewAdapter.Section> sections =
			new ArrayList<SimpleSectionedRecyclerViewAdapter.Section>();
	private String ad_url;
	/**
	 * The string "null" marks that no banner has been received yet; the click listener then maps
	 * rows straight to newsList.
	 */
	private String ad_image="null";
	@SuppressLint("ValidFragment")
	 private int color;
	@SuppressLint("ValidFragment")
	 private String id;
	public CategoryFragment(){
		
	}
	@SuppressLint("ValidFragment")
	public CategoryFragment(int color,String id) {
		this.color = color;
		this.id=id;
		// Kept in the arguments too, which the framework restores when it recreates the fragment.
		Bundle args = new Bundle();
		args.putInt(KEY_COLOR, color);
		args.putString(TAG_ID, id);
		setArguments(args);
	}
	/**
	 * Stores the id as a string under the same key the other constructor uses. No color is stored,
	 * so onCreateView reads color as 0 for fragments made here.
	 */
	public static CategoryFragment newInstance(String title,int id) {

		CategoryFragment f = new CategoryFragment();
		Bundle args = new Bundle();
		args.putString(KEY_TITLE, title);
		args.putString(TAG_ID, String.valueOf(id));
		f.setArguments(args);
		return f;
	}

	/**
	 * Handed to the adapter. It holds newsList under key "n" once the first page has parsed, and
	 * init recreates it empty.
	 */
	private Map<String, ArrayList<News>> map;
	private int visibleItemCount;
	private int totalItemCount;
	private int pastVisiblesItems;
	private SwipeRefreshLayout swipeRefreshLayout;
	private ProgressBar progressBar;
	private Endless endless;
	private Typeface tf;
	private ProgressBar progressBar2;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_cat, container, false);
		// Read from the arguments before init, because init uses color for the refresh spinner.
		color = getArguments().getInt(KEY_COLOR);
		id = getArguments().getString(TAG_ID);
		init(rootView);
		// Disabled until the first posts arrive, so pull-to-refresh can't start during the initial
		// load.
		swipeRefreshLayout.setEnabled(false);
		ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			newsList.clear();
			home_url = Utility.cat_url +id+ "/cursor-0/10";
			get_data(home_url);

			// The response handler of the request just queued uses adapter and mSectionedAdapter,
			// which are built here.
			adapter = new NetRecyclerAdapter_(getActivity(),getActivity().getApplicationContext(), map,"n");
			dummy = new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];
			mSectionedAdapter = new
					SimpleSectionedRecyclerViewAdapter(getActivity().getApplicationContext(),R.layout.ad_list_row,R.id.ad,
							adapter);

			mRecyclerView.setAdapter(mSectionedAdapter);
			adapter.notifyDataSetChanged();
			mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					visibleItemCount=mLayoutManager.getChildCount();
					totalItemCount=mLayoutManager.getItemCount();
					pastVisiblesItems=mLayoutManager.findFirstVisibleItemPosition();

					if (loading)
					{
						// Fires when the last visible row reaches the end of the list: with 10
						// rows, 4 on screen and the first visible at position 6, 4+6 = 10 triggers
						// a fetch.
						if ((visibleItemCount+pastVisiblesItems)>=totalItemCount)
						{
							loading=false;
							swipeRefreshLayout.setEnabled(true);
							swipeRefreshLayout.setRefreshing(true);
							// The field i is the next cursor: cursor 0's response, fetched when the
							// view is created, advances it to 1.
							home_url = Utility.cat_url +id+ "/cursor-"+i+"/10";
							// When the cursor being requested is 14, refresh is switched off as
							// well; get_data's own check at 14 ends paging once a response parses.
							if(i==14){
								loading=false;
								swipeRefreshLayout.setEnabled(false);
							}
							get_data(home_url);


						}
					}
				}
			});

			mRecyclerView.addOnItemTouchListener(new
					MainRecyclerItemClickListener(getActivity().getBaseContext(), new
					MainRecyclerItemClickListener.OnItemClickListener(){
				@Override
				public void onItemClick(View view, int position) {
					// With a banner, row 2 is the ad, so later rows shift by one: position 1 opens
					// post 1, position 2 opens ad_url, and position 5 opens post 4.
					if(!ad_image.equals("null")){
						if(position<2){
							openDetails(newsList,position);
						}else if(position==2){
							openUrl(ad_url);
						}else{
							openDetails(newsList, position-1);
						}
					}else
					{
						openDetails(newsList, position);

					}
				}

			}));
		} else {
			// internet connection not present
			progressBar.setVisibility(View.GONE);
			no_net.setVisibility(View.VISIBLE);
		}
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Disables the gesture while a refresh is running, then re-enables it at the end
				// of this method.
				if(swipeRefreshLayout.isRefreshing())
				{
					swipeRefreshLayout.setEnabled(false);
				}
				swipeRefreshLayout.setRefreshing(true);
				ConnectivityManager cm =(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		        NetworkInfo ni = cm.getActiveNetworkInfo();

		        if (ni != null) {
					home_url =Utility.cat_url +id+ "/cursor-0/10";
					// The feed starts again from its first page.
					newsList.clear();
					adapter.notifyDataSetChanged();
					// Resetting i means the first scroll fetch after this response asks for cursor
					// 1.
					i=0;
					no_net.setVisibility(View.GONE);
					get_data(home_url);
					// The spinner stops right after the request is queued, not when the response
					// arrives.
					swipeRefreshLayout.setRefreshing(false);
		        } else {
		        	swipeRefreshLayout.setRefreshing(false);
		        }
				swipeRefreshLayout.setEnabled(true);


			}
		});

		return rootView;
	}

	/**
	 * Must run before the adapter is built, since it recreates map and binds every view that
	 * onCreateView and get_data use.
	 */
	public void init(View rootView){
		map=new HashMap<String,ArrayList<News>>();
		
		tf=Typeface.createFromAsset(getActivity().getAssets(),"fonts/dinnextltarabic-regular-webfont.ttf");
		no_net = (TextView)rootView.findViewById(R.id.textView);
		no_net.setTypeface(tf);
		no_net.setVisibility(View.GONE);
		swipeRefreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.swipe_container);
		swipeRefreshLayout.setColorSchemeColors(color, color, color, color);
		mRecyclerView=(RecyclerView)rootView.findViewById(R.id.recycler_view);
		mRecyclerView.setHasFixedSize(true);
		mLayoutManager=new LinearLayoutManager(getActivity().getApplicationContext());
		mRecyclerView.setLayoutManager(mLayoutManager);
		
		progressBar=(ProgressBar)rootView.findViewById(R.id.progressBar);


	}

	/**
	 * Queues one GET for URL. Posts are always appended and never replaced, so callers clear
	 * newsList first when starting over; an error only resets the paging flag and the UI.
	 */
	public void get_data(String URL){
	
		StringRequest request = new StringRequest(Request.Method.GET,URL,new Response.Listener<String>() {
					public void onResponse(String response) {

						final SharedPreferences sharedpreferences = AppController.getInstance().getSharedPreferences("ad",
								Context.MODE_PRIVATE);
						final SharedPreferences.Editor editor=sharedpreferences.edit();

						try {
							JSONObject JsonObj = new JSONObject(response);
							if (!JsonObj.isNull("banner")) {
								JSONObject banner = JsonObj.getJSONObject("banner");
								// Clearing first keeps a single banner section at row 2, however
								// many pages carry one.
								sections.clear();
								ad_image = banner.getString("image");
								ad_url = banner.getString("link");
								sections.add(new SimpleSectionedRecyclerViewAdapter.Section(2, ad_image));
								// When sections outgrows dummy, toArray allocates a correctly
								// sized array, so dummy mainly supplies the element type.
								mSectionedAdapter.setSections(sections.toArray(dummy));
							}
							// post_banner is not shown in this list; its image and link go into
							// the "ad" preferences with a synchronous commit.
							if (!JsonObj.isNull("post_banner")) {
								JSONObject banner = JsonObj.getJSONObject("post_banner");
										editor.putString("ad_image",banner.getString("image"));
										editor.putString("ad_link",banner.getString("link"));
										editor.commit();
							}
							JSONArray obj = JsonObj.getJSONArray("posts");
							// looping through All posts
							for (int i = 0; i < obj.length(); i++) {
								JSONObject post = obj.getJSONObject(i);

								Integer id = post.getInt(TAG_ID);
								String Img = post.getString("image");
								// The &quot; entity in image markup is turned back into a literal
								// quote.
								Img = Img.replaceAll("&quot;", "\"");
								String title = post.getString(TAG_TITLE);
								String info=post.getString("info");
								String category=post.getString("category");
								Integer date_sr=post.getInt("created_at");
								Integer date_up=post.getInt("updated_at");
								String text=post.getString(TAG_TEXT);
								Integer cat=post.getInt("category_id");
								News news = new News(id,Img,title,info,category,date_sr,date_up,text,cat);

								newsList.add(news);
								// The first parsed post hides the initial progress bar and ends
								// any refresh spinner.
								if(newsList.size()!=0){
									progressBar.setVisibility(View.GONE);
					        		swipeRefreshLayout.setEnabled(true);
									swipeRefreshLayout.setRefreshing(false);

								}


							}

							// Putting the same list again changes nothing; the first put is what
							// lets the adapter see posts.
							map.put("n", newsList);
							adapter.notifyDataSetChanged();
							// Paging resumes after a response parses or fails. An unparsable
							// response leaves loading false.
							loading=true;
							i++;
							// After fourteen parsed responses (cursors 0 to 13), paging stops
							// until a refresh resets i.
							if(i==14){
								loading=false;
							}

						} catch (JSONException e) {

							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The next scroll to the end asks for the same cursor again.
				loading=true;
				progressBar.setVisibility(View.GONE);
				swipeRefreshLayout.setRefreshing(false);
				// The no-connection message shows only when nothing has loaded; a failed later
				// page keeps the list already shown.
				if(newsList.isEmpty()){
					no_net.setVisibility(View.VISIBLE);
				}
			}
		});

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(request);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	/**
	 * Any exception from starting the viewer, such as no app being able to handle the link, shows
	 * a short toast instead.
	 */
	public void openUrl(String url){
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setData(Uri.parse(url));
		try{
			getActivity().startActivity(i);
		} catch (Exception e) {
			Toast.makeText(getActivity().getApplicationContext(), " error", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * position is an index into newsList, already corrected for the ad row by the click listener.
	 * All extras are strings: cat carries the category name, time the created_at value, and place
	 * is empty.
	 */
	public void openDetails( ArrayList<News> newsList, int position){
		String text=newsList.get(position).getText();
		String image =newsList.get(position).getImage();
		String title=newsList.get(position).getTitle();
		String id=String.valueOf(newsList.get(position).getId());
		String cat=String.valueOf(newsList.get(position).getCategory());
		String time=String.valueOf(newsList.get(position).getCreated_at());

		Intent in=new Intent(getActivity().getApplicationContext(),Details.class);
		in.putExtra("text", text);
		in.putExtra("image", image);
		in.putExtra("title", title);
		in.putExtra("id", id);
		in.putExtra("cat", cat);
		in.putExtra("time", time);
		in.putExtra("place", "");
		startActivity(in);
		// The slide animation applies to the transition just started, so it must follow
		// startActivity.
		getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}


}

/*
 * Binds a list of News to list_row rows, showing the title, the creation time formatted into the
 * cat view, and a 350 by 350 thumbnail. Picasso fetches the thumbnail from a thumb.php address
 * built on Utility.url. setData swaps in a new list and addData appends to the current one, and
 * both redraw every row.
 */
package elvirel.com.alroya.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvirel.com.alroya.R;
import elvirel.com.alroya.model.News;
import elvirel.com.alroya.utils.Utility;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class NetRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
     Activity activity;
    private Context mContext;
    private Typeface tf;

    private Typeface tff;
    private List<News> newsList;

    public NetRecyclerAdapter(Activity activity, Context mContext, List<News> newsList ) {

        this.newsList = newsList;
        this.mContext = mContext;
        this.tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        this.tff = Typeface.createFromAsset(mContext.getAssets(), "fonts/dinnextltarabic-bold-webfont.ttf");
        this.activity = activity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row, viewGroup, false);
        return new MainFeedListRowHolder(v);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof MainFeedListRowHolder) {
            MainFeedListRowHolder h = (MainFeedListRowHolder) holder;
            News m = newsList.get(position);
            h.title.setText(m.getTitle());
            h.title.setTypeface(tf);
            h.cat.setText(Timestamp_to_string(m.getCreated_at().intValue()));
            h.cat.setTypeface(tf);
            // The stored image value goes in unchanged as the src parameter; w and h ask for 350
            // pixel sides, and zc=1 is passed as given.
            String thumbUrl = Utility.url + "thumb.php?src=" + m.getImage() + "&w=350&h=350&zc=1" ;

            Picasso.with(mContext).load(thumbUrl).fit().placeholder(R.color.colorPrimary).error(R.color.colorPrimary)
                    .into(h.newslistimage);


        }

    }

    public void setData(List<News> newsList) {

        this.newsList = newsList;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list already held, which is the caller's own list from the constructor or
     * setData, so the caller sees the new items too.
     */
    public void addData(List<News> newsList) {
        this.newsList.addAll(newsList);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return (null != newsList ? newsList.size() : 0);
    }
    /**
     * Takes seconds since the epoch and formats them in Muscat time as hour:minute, then
     * month/day/year. The 1000L literal makes the product a long, so large second counts do not
     * overflow int. For example, 0 gives "04:00 01/01/1970", since Asia/Muscat is four hours ahead
     * of UTC.
     */
    public String Timestamp_to_string(int timestamp){
        Date date = new Date(timestamp*1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MM/dd/yyyy"); // the format of your date
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Muscat")); // give a timezone reference for formatting
        return sdf.format(date);

    }

}

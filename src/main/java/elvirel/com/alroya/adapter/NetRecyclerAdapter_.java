/*
 * Binds the News list stored under one category name in a shared map to list_row rows, showing
 * title, category, formatted time and a Picasso thumbnail. The map is read again on every bind and
 * count, so changes to it appear once the RecyclerView is notified. A missing key counts as an
 * empty list.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class NetRecyclerAdapter_ extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

     Activity activity;
    private Context mContext;
    private Typeface tf;
     String cat_name;
     private Typeface tff;
    private Map<String,ArrayList<News>> map;

    public NetRecyclerAdapter_(Activity activity, Context mContext, Map<String,ArrayList<News>> map,String cat_name) {

        this.map = map;
        this.mContext = mContext;
        this.tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        this.tff = Typeface.createFromAsset(mContext.getAssets(), "fonts/dinnextltarabic-bold-webfont.ttf");
        this.activity = activity;
        this.cat_name = cat_name ;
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
            // position indexes the list under cat_name, the same list getItemCount measures, so
            // the two agree while that map entry stays unchanged between calls.
            News m = map.get(cat_name).get(position);
            h.title.setText(m.getTitle());
            h.title.setTypeface(tf);
            h.cat.setText(m.getCategory());
            h.cat.setTypeface(tf);
            h.time.setText(Timestamp_to_string(m.getCreated_at().intValue()));
            h.time.setTypeface(tf);
            // Builds the same thumbnail address as NetRecyclerAdapter, with the image value as src
            // and 350 by 350 size parameters.
            String thumbUrl = Utility.url + "thumb.php?src=" + m.getImage() + "&w=350&h=350&zc=1" ;

            Picasso.with(mContext).load(thumbUrl).fit().placeholder(R.color.colorPrimary).error(R.color.colorPrimary)
                    .into(h.newslistimage);


        }

    }


    @Override
    public int getItemCount() {
        return (null != map.get(cat_name) ? map.get(cat_name).size() : 0);
    }
    /**
     * Day comes before month here, unlike NetRecyclerAdapter, and a dash follows the time. For
     * example, 0 seconds gives "04:00-01/01/1970" in Muscat time, which is UTC+4.
     */
    public String Timestamp_to_string(int timestamp){
        Date date = new Date(timestamp*1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm-dd/MM/yyyy"); // the format of your date
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Muscat")); // give a timezone reference for formatting
        return sdf.format(date);

    }

}

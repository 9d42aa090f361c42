/*
 * Looks up the image and the three text views of one list_row layout once; NetRecyclerAdapter
 * fills title, cat and image, while NetRecyclerAdapter_ fills all four, including time.
 */
package elvirel.com.alroya.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import elvirel.com.alroya.R;

public class MainFeedListRowHolder extends RecyclerView.ViewHolder {


    public ImageView newslistimage;
    public TextView cat;

    public TextView title;
   public TextView time;

    public MainFeedListRowHolder(View view) {
        super(view);
        this.newslistimage = (ImageView) view.findViewById(R.id.newslistimage);
        this.title = (TextView) view.findViewById(R.id.title);
        this.cat = (TextView) view.findViewById(R.id.cat);
        this.time = (TextView) view.findViewById(R.id.time);

    }
}

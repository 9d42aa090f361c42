/*
 * Shows a list of News items as grid cells, each with its text in the bold face and its image
 * loaded by Universal Image Loader. onCreateViewHolder always builds an AlbumListRowHolder, and
 * onBindViewHolder fills it from the item at the same position.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AlbumRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
     Activity activity;
    private Context mContext;
    private Typeface tf;

    private Typeface tff;
    private List<News> newsList;

    public AlbumRecyclerAdapter(Activity activity, Context mContext, List<News> newsList) {

        this.newsList = newsList;
        this.mContext = mContext;
        this.tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        this.tff = Typeface.createFromAsset(mContext.getAssets(), "fonts/dinnextltarabic-bold-webfont.ttf");
        this.activity = activity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_layout,viewGroup,false);
        return new AlbumListRowHolder(v);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof AlbumListRowHolder) {
            AlbumListRowHolder album_holder = (AlbumListRowHolder) holder;
            News m = newsList.get(position);
            album_holder.title.setText(m.getText());
            album_holder.title.setTypeface(tff);
            // The same placeholder shows while loading, on failure and for an empty address.
            // resetViewBeforeLoading clears a recycled cell so it does not briefly show the
            // previous item's picture, and decoded images are kept in memory.
            ImageLoader.getInstance().displayImage(m.getImage(), album_holder.album_img, new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnFail(R.drawable.ic_empty_music2).showImageForEmptyUri(R.drawable.ic_empty_music2).showImageOnLoading(R.drawable.ic_empty_music2).resetViewBeforeLoading(true).build());

        }



    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return (null != newsList ? newsList.size() : 0);
    }


}

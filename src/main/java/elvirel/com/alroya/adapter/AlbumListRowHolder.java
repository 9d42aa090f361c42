/*
 * Caches the title text view and image view of one grid_item_layout cell, so AlbumRecyclerAdapter
 * can fill them without looking them up on each bind.
 */
package elvirel.com.alroya.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvirel.com.alroya.R;

public class AlbumListRowHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView album_img;
    public LinearLayout linearlayout;

    public AlbumListRowHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.grid_view_text);
        this.album_img = (ImageView) view.findViewById(R.id.grid_view_image);

    }
}

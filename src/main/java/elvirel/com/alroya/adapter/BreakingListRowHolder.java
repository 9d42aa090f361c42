/*
 * Holds the title and time text views of one breaking-news row, found once when the holder is
 * created, so binding a row only has to set their text.
 */
package elvirel.com.alroya.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import elvirel.com.alroya.R;

/**
 * Views of one breaking_list_row: the title and the time text.
 */
public class BreakingListRowHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView time;

    public BreakingListRowHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.title);
        this.time = (TextView) view.findViewById(R.id.time);
    }
}

/*
 * Binds News items to breaking_list_row rows, putting the title in one text view and the item's
 * text in the time view, both in the regular face loaded once in the constructor.
 */
package elvirel.com.alroya.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvirel.com.alroya.R;
import elvirel.com.alroya.model.News;

import java.util.List;

public class BreakingRecyclerAdapter extends RecyclerView.Adapter<BreakingListRowHolder>{

    private List<News> newsList;
    private Context mContext;
    private Typeface tf;

    public BreakingRecyclerAdapter(Context mContext, List<News> newsList) {
        this.newsList = newsList;
        this.mContext = mContext;
        this.tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");

    }

    @Override
    public BreakingListRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v =LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.breaking_list_row,null);
        return new BreakingListRowHolder(v);
    }

    @Override
    public void onBindViewHolder(BreakingListRowHolder holder, int position) {

        // Each bind reads the item by position from the list passed to the constructor; that list
        // is held by reference, so outside changes appear once the RecyclerView is notified.
        News m = newsList.get(position);
        holder.title.setText(m.getTitle());
        holder.title.setTypeface(tf);



        holder.time.setText(m.getText());
      holder.time.setTypeface(tf);

    }
    @Override
    public int getItemCount() {

         // A null list counts as empty.
         return (null != newsList ? newsList.size() : 0);

    }


}

/*
 * Merges a wrapped RecyclerView adapter's rows with image header rows placed before given list
 * positions. shownSections decides how many sections the current data reaches. sectionAt and
 * listPosition use that count to turn each adapter position into either a section or a wrapped
 * position. View types, holder creation, binding and the item count all go through that mapping.
 * The section array is shared state that setSections replaces.
 */
package elvirel.com.alroya.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Wraps a list adapter and inserts section rows into it. A section row is mSectionResourceId with
 * the image named by the section's title loaded into its mImageResourceId view.
 */
public class SimpleSectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SECTION_TYPE = 0;

    private final Context mContext;
    private final int mSectionResourceId;
    private final int mImageResourceId;
    private final RecyclerView.Adapter mBaseAdapter;
    private Section[] mSections = new Section[0];

    public SimpleSectionedRecyclerViewAdapter(Context context, int sectionResourceId, int imageResourceId,
                                              RecyclerView.Adapter baseAdapter) {
        mContext = context;
        mSectionResourceId = sectionResourceId;
        mImageResourceId = imageResourceId;
        mBaseAdapter = baseAdapter;
        // Only onChanged is passed on, so a full reset of the wrapped data re-counts the shown
        // sections and redraws every row.
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public static class Section {
        int firstPosition;
        CharSequence title;

        /**
         * firstPosition is the list position the section row is shown before.
         */
        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public void setSections(Section[] sections) {
        mSections = sections;
        notifyDataSetChanged();
    }

    /**
     * How many sections are shown: a section shows once the wrapped list has reached its position.
     */
    private int shownSections() {
        int shown = 0;
        // Counts a prefix: it stops at the first section not yet reached, so sections are expected
        // in ascending firstPosition order. With <=, a section at 10 shows once the list has 10
        // rows, and it is then the last row.
        while (shown < mSections.length && mSections[shown].firstPosition <= mBaseAdapter.getItemCount()) {
            shown++;
        }
        return shown;
    }

    /**
     * The section shown at this position, or null for a row of the wrapped adapter.
     */
    private Section sectionAt(int position) {
        int shown = shownSections();
        for (int i = 0; i < shown; i++) {
            // The i sections before this one each push it down one row, so the second section in
            // the array, for list position 2, sits at adapter position 3.
            if (mSections[i].firstPosition + i == position) {
                return mSections[i];
            }
        }
        return null;
    }

    /**
     * Subtracts the number of shown sections above this position. Example: one section at 2 over
     * ten rows. Adapter position 3 passes 2+0<3, so the offset is 1 and it maps to list position
     * 2. Adapter position 1 fails the test and stays list position 1.
     */
    private int listPosition(int position) {
        int offset = 0;
        int shown = shownSections();
        for (int i = 0; i < shown && mSections[i].firstPosition + i < position; i++) {
            offset++;
        }
        return position - offset;
    }

    @Override
    public int getItemViewType(int position) {
        // Wrapped types are returned plus one so they keep clear of SECTION_TYPE, and
        // onCreateViewHolder takes the one back off.
        return sectionAt(position) != null ? SECTION_TYPE : mBaseAdapter.getItemViewType(listPosition(position)) + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
            // Section rows need no fields of their own, because binding looks the image view up in
            // itemView each time.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = sectionAt(position);
        if (section != null) {
            ImageView image = (ImageView) holder.itemView.findViewById(mImageResourceId);
            // The section's title is the image address that Picasso loads.
            Picasso.with(mContext).load(section.title.toString()).into(image);
        } else {
            mBaseAdapter.onBindViewHolder(holder, listPosition(position));
        }
    }

    @Override
    public int getItemCount() {
        // A section beyond the wrapped count adds no row, so a one-row list with a section at 2
        // has a count of 1.
        return mBaseAdapter.getItemCount() + shownSections();
    }
}

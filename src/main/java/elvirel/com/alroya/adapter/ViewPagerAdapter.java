/*
 * Supplies a ViewPager with one centred image per address in the list, creating each page's
 * ImageView on demand and letting Picasso fill it in later. The ImageView itself is the page key.
 * That is why isViewFromObject compares by identity and destroyItem removes that same view.
 */
package elvirel.com.alroya.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One page per image link, each showing the image full size.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<String> images;

    public ViewPagerAdapter(Context mContext, ArrayList<String> images) {
        this.mContext = mContext;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(mContext);
        // FIT_CENTER scales the whole image into the page and keeps its proportions.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.with(mContext).load(images.get(position)).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Each page is built fresh in instantiateItem as a full-screen ImageView and dropped again in
 * destroyItem, with the ImageView itself serving as the pager's page key. Only the final page
 * reacts to taps, and that tap hands control back to the hosting welcome screen.
 */
package com.talranor.shoop.shoop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talranor.shoop.shoop.activity.WelcomeActivity;

import java.util.List;

/**
 * Guide pages of WelcomeActivity: one full-screen image per page. A tap on the last page calls
 * WelcomeActivity.GoToNextPage(), which opens MainActivity and closes the guide.
 */
public class GuidePageAdapter extends PagerAdapter {
    private Context context;
    /**
     * Drawable resource ids, one per page in display order; each id goes straight to
     * setImageResource.
     */
    private List<Integer> images;

    public GuidePageAdapter(Context context, List<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(images.get(position));
        // Only the last index gets a listener; with a single image, page 0 is the last one. The
        // cast requires the context to be a WelcomeActivity, or the tap throws ClassCastException.
        if (position == images.size() - 1) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((WelcomeActivity) context).GoToNextPage();
                }
            });
        }
        // The view must be attached to the container before it is returned, because the pager
        // expects the page to be present.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}

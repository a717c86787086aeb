/*
 * Builds a row of equal-width tabs and swaps fragments in a container when one is tapped. Callers
 * chain setContainer, setTitleBeforeAndAfterColor and one addItem per tab, optionally call
 * setFirstChecked, then call build(), which creates each tab's icon and title and selects the
 * first tab. Tab data sits in parallel lists indexed by position. switchTab adds a tab's fragment
 * under a position-based tag the first time it is chosen, and afterwards only shows and hides it,
 * so fragments keep their state. The selected tab takes the after icon and colour, and the others
 * take the before ones.
 */
package com.talranor.shoop.shoop.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab row. Each tab shows an icon and a title and owns one fragment in the container; a tap
 * shows that tab's fragment and hides the others.
 */
public class BottomBar extends LinearLayout {
    /**
     * Id of the view the fragments are added to; it must be set before build(), because build's
     * first switchTab adds a fragment there.
     */
    private int containerId;
    /**
     * Both stay 0, which is fully transparent, if setTitleBeforeAndAfterColor is never called.
     */
    private int titleColorBefore, titleColorAfter;
    /**
     * addItem fills these four lists together, so index i in each refers to the same tab, and
     * titles.size() decides how many tabs build() creates.
     */
    private List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<Integer> iconsBefore = new ArrayList<>();
    private List<Integer> iconsAfter = new ArrayList<>();
    /**
     * Filled by build() in tab order, so switchTab can recolour tab i through these lists.
     */
    private List<ImageView> iconViews = new ArrayList<>();
    private List<TextView> titleViews = new ArrayList<>();
    private int firstChecked = 0;
    /**
     * -1 means no tab is selected yet, so the first switchTab never returns early.
     */
    private int currentIndex = -1;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar setContainer(int containerId) {
        this.containerId = containerId;
        return this;
    }

    public BottomBar setTitleBeforeAndAfterColor(String before, String after) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one that is not #RRGGBB, #AARRGGBB or a known colour name.
        titleColorBefore = Color.parseColor(before);
        titleColorAfter = Color.parseColor(after);
        return this;
    }

    public BottomBar addItem(Class<? extends Fragment> fragmentClass, String title, int iconBefore, int iconAfter) {
        fragmentClasses.add(fragmentClass);
        titles.add(title);
        iconsBefore.add(iconBefore);
        iconsAfter.add(iconAfter);
        return this;
    }

    public void setFirstChecked(int index) {
        // Read only when build() runs, so it has to be set before that call.
        firstChecked = index;
    }

    public void build() {
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(iconsBefore.get(i));
            item.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setTextSize(12);
            title.setTextColor(titleColorBefore);
            item.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(index);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            iconViews.add(icon);
            titleViews.add(title);
        }
        switchTab(firstChecked);
    }

    private void switchTab(int index) {
        // A tap on the tab that is already shown does nothing.
        if (index == currentIndex) {
            return;
        }
        // The bar must sit in a FragmentActivity, otherwise this cast throws ClassCastException.
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Example with three tabs, going from 0 to 2 when tab 1 was never opened: fragment 0 is
        // hidden, tab 1 has no fragment and is skipped, and fragment 2 is created and added.
        for (int i = 0; i < fragmentClasses.size(); i++) {
            // The tag lets a recreated activity reuse the fragments the manager restored.
            Fragment fragment = manager.findFragmentByTag("bottom_bar_" + i);
            if (i == index) {
                if (fragment == null) {
                    try {
                        // newInstance needs a public no-argument constructor; any failure is
                        // rethrown unchecked.
                        fragment = fragmentClasses.get(i).newInstance();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    // Added with the tag, so findFragmentByTag finds it on later switches and it
                    // is shown again rather than created again.
                    transaction.add(containerId, fragment, "bottom_bar_" + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            iconViews.get(i).setImageResource(i == index ? iconsAfter.get(i) : iconsBefore.get(i));
            titleViews.get(i).setTextColor(i == index ? titleColorAfter : titleColorBefore);
        }
        // commit() runs the transaction later on the main thread, but currentIndex is updated at
        // once so a repeat tap is already ignored.
        transaction.commit();
        currentIndex = index;
    }
}

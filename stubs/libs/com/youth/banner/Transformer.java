// Stand-in for Banner 1.x (com.youth.banner): page transition classes for Banner.setBannerAnimation.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> DepthPage = Depth.class;

    /** The page coming in from the right rises from behind: it fades in and grows from 75 %. */
    public static class Depth implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position > 0 && position < 1) {
                float scale = 0.75f + 0.25f * (1 - position);
                page.setAlpha(1 - position);
                page.setTranslationX(-page.getWidth() * position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else {
                page.setAlpha(1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);
            }
        }
    }
}

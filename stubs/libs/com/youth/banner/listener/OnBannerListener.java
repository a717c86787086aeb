// Stand-in for Banner 1.x (com.youth.banner.listener): page tap callback with the 0-based picture index.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

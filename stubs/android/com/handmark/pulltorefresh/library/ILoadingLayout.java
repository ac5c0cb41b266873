/*
 * Stand-in for the PullToRefresh library fork (com.handmark.pulltorefresh.library), which no registry
 * serves: the labels and icon of the header or footer that a pull shows.
 */
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setLoadingDrawable(Drawable drawable);
}

// Stand-in for com.handmark.pulltorefresh.library.ILoadingLayout: the texts of a pull-to-refresh indicator.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    /** Shown while pulling, before the pull is far enough. */
    void setPullLabel(CharSequence pullLabel);

    /** Shown while the refresh runs. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Shown once letting go would refresh. */
    void setReleaseLabel(CharSequence releaseLabel);
}

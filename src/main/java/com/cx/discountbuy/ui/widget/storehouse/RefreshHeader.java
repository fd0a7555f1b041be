package com.cx.discountbuy.ui.widget.storehouse;

/**
 * A pull-to-refresh header: follows the pull, then shows refreshing until stopped.
 */
public interface RefreshHeader {
    void reset();

    void pull(float percent);

    void cancel();

    void startRefreshing();

    void stopRefreshing();

    void setIsHeaderOrFooter(boolean isHeaderOrFooter);
}

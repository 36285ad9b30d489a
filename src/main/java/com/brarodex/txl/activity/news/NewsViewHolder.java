/*
 * Holds the title, content, time, action and icon views of one news home row, together with the
 * NewsHomePageActivity passed at construction.
 */
package com.brarodex.txl.activity.news;

import android.widget.ImageView;
import android.widget.TextView;

public final class NewsViewHolder {

    public TextView actionView;
    public TextView contentView;
    public ImageView iconView;
    final NewsHomePageActivity activity;
    public TextView timeView;
    public TextView titleView;

    public NewsViewHolder(NewsHomePageActivity newshomepageactivity) {
        super();
        activity = newshomepageactivity;
    }
}

package com.brarodex.txl.activity.chatroom;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain holder of view references with no logic; the fields are protected, so classes in this
 * package can set them.
 */
public final class ChatRoomViews {
    protected LinearLayout headerLayout;
    protected TextView timeView;
    protected ImageView avatarView;
    protected TextView nameView;
    protected TextView contentText;
    protected LinearLayout contentLayout;
    protected ImageView contentImage;
    protected TextView titleView;
    protected LinearLayout footerLayout;
    protected ImageView footerImage;
    protected LinearLayout bottomLayout;
    protected ImageView bottomImage;
}

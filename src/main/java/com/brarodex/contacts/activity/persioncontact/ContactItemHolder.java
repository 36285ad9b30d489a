package com.brarodex.contacts.activity.persioncontact;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.a.framework.widget.drawer.DrawerLayoutB;

/**
 * Cached child views of one contact row, kept in the row's tag. It is also the target of the row's
 * ImageLoader load, which each bind cancels first.
 */
final class ContactItemHolder{
    private ContactItemHolder(PersionContactHomePageActivity activity) {
        super();
        this.activity = activity;
    }

    public TextView pinyinView;
    public RelativeLayout clickLayout;
    public TextView nameView;
    public TextView phoneView;
    public ImageView relationImage;
    public Button dailButton;
    public Button smsButton;
    public Button detailButton;
    public Button chatButton;
    public Button handleButton;
    public DrawerLayoutB drawer;
    public ImageView avatarImage;
    final PersionContactHomePageActivity activity;

    ContactItemHolder(PersionContactHomePageActivity activity, byte unused) {
        this(activity);
    }
}

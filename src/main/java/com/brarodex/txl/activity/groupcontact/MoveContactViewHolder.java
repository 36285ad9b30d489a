/*
 * Holds the views of one contact row, so ContactListAdapter looks them up once per inflated view
 * and reuses them when the view is recycled.
 */
package com.brarodex.txl.activity.groupcontact;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class MoveContactViewHolder {
		
		final MoveContactActivity activity;
		
		public MoveContactViewHolder(MoveContactActivity activity) {
			this.activity = activity;
		}
		
		public ImageView avatarView;
		public ImageView relationIcon;
		public TextView nameView;
		public TextView pinyinView;
		public TextView phoneView;
		public Button chooseButton;
	}

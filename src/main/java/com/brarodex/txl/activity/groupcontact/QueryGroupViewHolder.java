/*
 * Holds the views of one group row, so QueryGroupListAdapter looks them up once per inflated view
 * and reuses them when the view is recycled.
 */
package com.brarodex.txl.activity.groupcontact;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class QueryGroupViewHolder {
		
		final QueryGroupAndApplicateJoinActivity activity;
		
		public QueryGroupViewHolder(QueryGroupAndApplicateJoinActivity activity) {
			this.activity = activity;
		}
		
		public TextView titleView;
		public TextView promptView;
		public ImageView headView;
		public Button chooseButton;
	}

/*
 * Holds the name, phone and delete views of one added-member row; AddedMemberAdapter fills them in
 * and reuses them.
 */
package com.brarodex.txl.activity.groupcontact;

import android.widget.Button;
import android.widget.TextView;

public final class MemberViewHolder  {
	public TextView nameView;
	public TextView phoneView;
	public Button deleteButton;
	final ManagerAddGroupMemberActivity activity;
	public MemberViewHolder(ManagerAddGroupMemberActivity activity) {
		this.activity = activity;
	}
}

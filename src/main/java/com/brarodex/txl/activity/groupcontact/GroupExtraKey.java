package com.brarodex.txl.activity.groupcontact;

/**
 * the key of the start intent for the EditGroupDetailActivity.
 */
public enum GroupExtraKey {
	
	/**
	 * The constant's name is the Intent extra key for the group id.
	 */
	groupId,
	
	;
}

/*
 * Enum of the constants groupId and groupName, with ordinals 0 and 1 in the order declared.
 */
package com.brarodex.txl.activity.groupcontact;

public enum GroupInfoKey {

	groupId, groupName

}

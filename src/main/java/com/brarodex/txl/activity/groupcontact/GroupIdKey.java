/*
 * Enum with the single constant groupId, whose name() and toString() both give "groupId".
 */
package com.brarodex.txl.activity.groupcontact;

public enum GroupIdKey {

	groupId

}

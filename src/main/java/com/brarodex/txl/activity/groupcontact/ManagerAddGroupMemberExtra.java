/*
 * Declares two constants, groupId and title, and has no fields or methods.
 */
package com.brarodex.txl.activity.groupcontact;

public enum ManagerAddGroupMemberExtra
{
	groupId,title
}

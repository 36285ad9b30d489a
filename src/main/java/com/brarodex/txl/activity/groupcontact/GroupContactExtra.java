/*
 * Names an intent extra key for a group id, used through the constant's name.
 */
package com.brarodex.txl.activity.groupcontact;

public enum GroupContactExtra
{
	groupID,
}

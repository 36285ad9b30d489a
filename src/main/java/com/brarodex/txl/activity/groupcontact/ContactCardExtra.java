/*
 * Enum whose one constant, cardId, supplies an Intent extra key through toString.
 */
package com.brarodex.txl.activity.groupcontact;

public enum ContactCardExtra {
	cardId
}

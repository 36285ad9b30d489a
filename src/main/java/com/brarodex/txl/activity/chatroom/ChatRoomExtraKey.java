/*
 * Single-constant enum whose groupId constant's toString() gives the text "groupId".
 */
package com.brarodex.txl.activity.chatroom;

public enum ChatRoomExtraKey {
	groupId
}

/*
 * One-constant enum; FriendKey.friendId.toString() returns the text friendId.
 */
package com.brarodex.txl.activity.chatroom;

public enum FriendKey {
    friendId;
}

/*
 * Declares a single constant, groupId, with no fields or methods.
 */
package com.brarodex.txl.activity.groupcontact;

public enum ShareCardBookExtra
{
  groupId
}

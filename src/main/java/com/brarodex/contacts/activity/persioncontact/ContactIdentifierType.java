/*
 * Enum of three constants: assignment, contactId and mobile.
 */
package com.brarodex.contacts.activity.persioncontact;

public enum ContactIdentifierType {
    assignment,
    contactId,
    mobile
}

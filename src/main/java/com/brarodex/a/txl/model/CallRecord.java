/*
 * Holds one call-log entry, from the loader's queries through to the adapters and click listeners.
 * CallLogLoader fills contactId, cardId and displayName after the query. CallLogAdapter reads the
 * name, number, time, callType and canSms to draw a row, and RowClickListener picks a screen from
 * the ids. The class is a plain holder with no checks, so null and blank values pass through
 * unchanged.
 */
package com.brarodex.a.txl.model;

public final class CallRecord {
	private int slot;
	private long timestamp;
	/**
	 * Set by CallLogLoader from group card data, and only when contactId is still null.
	 */
	private String cardId;
	/**
	 * 通讯录的唯一编码
	 */
	private String contactId;
	/**
	 * 手机号
	 */
	private String phoneNumber;
	/**
	 * 显示名称
	 */
	private String displayName;

	/**
	 * 日期
	 */
	private String dateTime;

	/**
	 * 呼叫类型
	 */
	private int callType;

	/**
	 * Only markLoaded writes this, and it has no getter.
	 */
	private int loaded;

	/**
	 * 通话标识
	 */
	private int dialFlag;
	/**
	 * 可发短信
	 */
	private int canSms;

	public final String getCardId() {
		return this.cardId;
	}

	public final void setSlot(int slot) {
		this.slot = slot;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public final String getContactId() {
		return this.contactId;
	}

	public final void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public final void setCanSms(int canSms) {
		this.canSms = canSms;
	}

	public final int getCanSms() {
		return this.canSms;
	}

	public final void setDisplayName(String name) {
		this.displayName = name;
	}

	public final void setCallType(int type) {
		this.callType = type;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public final void setDialFlag(int flag) {
		this.dialFlag = flag;
	}

	public final String getDisplayName() {
		return this.displayName;
	}

	public final void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public final String getPhoneNumber() {
		return this.phoneNumber;
	}

	public final String getDateTime() {
		return this.dateTime;
	}

	/**
	 * CallLogAdapter and CallSelAdapter map the values 1 to 4 to the call_in, call_out, call_lose
	 * and call_hangup drawables.
	 */
	public final int getCallType() {
		return this.callType;
	}

	/**
	 * Always sets loaded to 1; nothing resets it.
	 */
	public final void markLoaded() {
		this.loaded = 1;
	}
}

/*
 * Stores a numeric kind and twenty-one string slots, each with a plain getter and setter. Nothing
 * checks values or relates one slot to another, so any meaning depends on the code that fills
 * them. Fields start as 0 and null until set. From text10 onward the setters and getters sit out
 * of numeric order, so methods are easiest to find by name.
 */
package com.brarodex.a.txl.model;

public class ContactDetail {
	/**
	 * An int tag with no range check; 0 until setKind is called.
	 */
	private int kind;

	public final int getKind() {
		return this.kind;
	}

	public final void setKind(int kind) {
		this.kind = kind;
	}

	/**
	 * The slots are independent. Setting one never clears or changes another, and an unset slot
	 * returns null.
	 */
	private String	text1;
	private String	text2;
	private String	text3;
	private String	text4;
	private String	text5;
	private String	text6;
	private String	text7;
	private String	text8;
	private String	text9;
	private String	text10;
	private String	text11;
	private String	text12;
	private String	text13;
	private String	text14;
	private String	text15;
	private String	text16;
	private String	text17;
	private String	text18;
	private String	text19;
	private String	text20;
	private String	text21;
	
	public final void setText1(String text1) {
		this.text1 = text1;
	}
	public final String getText1() {
		return this.text1;
	}

	public final void setText2(String text2) {
		this.text2 = text2;
	}
	public final String getText2() {
		return this.text2;
	}

	public final void setText3(String text3) {
		this.text3 = text3;
	}
	public final String getText3() {
		return this.text3;
	}

	public final void setText4(String text4) {
		this.text4 = text4;
	}
	public final String getText4() {
		return this.text4;
	}

	public final void setText5(String text5) {
		this.text5 = text5;
	}
	public final String getText5() {
		return this.text5;
	}

	public final void setText6(String text6) {
		this.text6 = text6;
	}
	public final String getText6() {
		return this.text6;
	}

	public final void setText7(String text7) {
		this.text7 = text7;
	}
	public final String getText7() {
		return this.text7;
	}

	public final void setText8(String text8) {
		this.text8 = text8;
	}
	public final String getText8() {
		return this.text8;
	}

	public final void setText9(String text9) {
		this.text9 = text9;
	}
	public final String getText9() {
		return this.text9;
	}
	/**
	 * The pairs from here on are interleaved out of order, with setText11 before getText10. Each
	 * accessor still reads or writes only the field with its own number.
	 */
	public final void setText10(String text10) {
		this.text10 = text10;
	}
	public final void setText11(String text11) {
		this.text11 = text11;
	}
	public final String getText10() {
		return this.text10;
	}

	public final void setText12(String text12) {
		this.text12 = text12;
	}
	public final String getText11() {
		return this.text11;
	}

	public final void setText13(String text13) {
		this.text13 = text13;
	}
	public final String getText12() {
		return this.text12;
	}

	public final void setText14(String text14) {
		this.text14 = text14;
	}
	public final String getText13() {
		return this.text13;
	}

	public final void setText15(String text15) {
		this.text15 = text15;
	}
	public final String getText14() {
		return this.text14;
	}

	public final void setText16(String text16) {
		this.text16 = text16;
	}
	public final String getText15() {
		return this.text15;
	}

	public final void setText17(String text17) {
		this.text17 = text17;
	}
	public final String getText16() {
		return this.text16;
	}

	public final void setText18(String text18) {
		this.text18 = text18;
	}
	public final String getText17() {
		return this.text17;
	}

	public final void setText19(String text19) {
		this.text19 = text19;
	}
	public final String getText18() {
		return this.text18;
	}

	public final void setText20(String text20) {
		this.text20 = text20;
	}
	public final String getText19() {
		return this.text19;
	}

	public final void setText21(String text21) {
		this.text21 = text21;
	}
	public final String getText20() {
		return this.text20;
	}
	/**
	 * The last slot. Adding a slot means adding a new field plus its own getter and setter, since
	 * nothing indexes the slots.
	 */
	public final String getText21() {
		return this.text21;
	}
}

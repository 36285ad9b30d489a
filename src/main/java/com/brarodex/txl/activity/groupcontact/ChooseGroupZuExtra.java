/*
 * Single-constant enum; cardId is its only value and serves as a key name.
 */
package com.brarodex.txl.activity.groupcontact;

/**
 * 调用选择分组的页面的时候Intent里的附加参数名;
 */
public enum ChooseGroupZuExtra {
	cardId,
	;
}

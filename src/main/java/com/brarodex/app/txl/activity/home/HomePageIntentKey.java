package com.brarodex.app.txl.activity.home;

/**
 * 设置初始化Intent中的参照页键值;
 * 
 */
public enum HomePageIntentKey {
  /** 页面:"0"-通话记录  "1"-联系人  "2"-群组 "3"-资讯   "4"-个人中心*/
  page,
  /**
   * Read as a string, and the values match the _TAB_INDEX_ constants.
   */
  ;
}

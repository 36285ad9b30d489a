package com.brarodex.txl.common;

import android.util.Log;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class ChatCountStore extends BaseDataManager {
	
	private PreferenceStore prefs;
	private DatabaseHelper dbHelper;

	public ChatCountStore(BaseActivity owner) {
		super(owner);

		// Same file that PreferenceStore uses by default.
		prefs = new PreferenceStore(owner, "cardbook2_prarm_file");
		dbHelper = new DatabaseHelper(owner);
	}
	
	//功能：获得需要显示的通信录聊天群信息
	
	public HashMap<String, Integer> getChatCounts() {
		// Reads the JSON map of per-user counts from "p_group_chat_num". A missing or unparseable
		// value gives an empty map, never null.
		com.google.gson.Gson gson = new com.google.gson.Gson();
		String str = prefs.getStringOrDefault("p_group_chat_num", "");
		HashMap<String, Integer> result = null;

		Type type = new GroupChatTypeToken(this).getType();
		
		if (str.length() > 0) {
			try {
				result = gson.fromJson(str, type);
			} catch (Exception error) {
				Log.e("RemoteDataUpdate.getChat", "gson 解析失败:" + str, error);
			}
		}

		if (result == null) {
			result = new HashMap<String, Integer>();
		}

		return result;
	}
	
	//功能：删除聊天未读的数目

	
	public void removeChatCount(String userId) {
		com.google.gson.Gson gson = new com.google.gson.Gson();
		HashMap<String, Integer> chat_counts = getChatCounts();
		// Removing the entry clears that user's count, and the whole map is written back as JSON.
		chat_counts.remove(userId);
		prefs.putString("p_group_chat_num", gson.toJson(chat_counts));
	}

	
	//功能：计算聊天的未读的数目
	
	
	public void saveUnreadCount(){
		// Counts rows whose is_read is NULL. markChatRead sets it to '1', which drops those rows
		// from this count.
		String sql = "select count(*) as num from tb_im_chat a where a.is_read ISNULL";
		int numTemp = StringUtil.toInt(dbHelper.queryFirstRow(sql, new String[]{}).get("num"));
		prefs.putInt("p_im_chat_new", numTemp);
	}
	
	//功能：标记聊天已读

	
	public void markChatRead(String userId){
		// Marks every message whose chat_user matches, not just the latest one.
		String sql = "UPDATE tb_im_chat SET is_read='1' WHERE chat_user=?";
		dbHelper.execSqlWithArgs(sql, new String[]{userId});
	}
	
	//功能：获取聊天未读信息的数目
	public String getChatCount(String userId) {
		HashMap<String, Integer> chat_counts = getChatCounts();

		return AppUtils.defaultIfEmpty(chat_counts.get(userId) == null ? "" : String.valueOf(chat_counts.get(userId)).trim(), "0");
	}

}

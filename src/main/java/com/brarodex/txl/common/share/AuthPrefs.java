/*
 * Reads and writes string values in the private shared-preferences file "AuthoSharePreference",
 * where WeiboShare looks for saved authorization data.
 */
package com.brarodex.txl.common.share;

import android.content.Context;
import android.content.SharedPreferences;

public final class AuthPrefs {

    public static String getPref(Context context,String key) {
    	SharedPreferences sp = context.getSharedPreferences("AuthoSharePreference", Context.MODE_PRIVATE);
    	
    	// A key that was never stored yields an empty string, so callers test with
    	// TextUtils.isEmpty.
    	return sp.getString(key, "");

    } 
    
    
    public static boolean putPref(Context context,String key,String value) {
        
   	 SharedPreferences sp = context.getSharedPreferences("AuthoSharePreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns false when the value could not be saved.
        return editor.commit();
    } 
    
    public static String getPrefValue(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("AuthoSharePreference", Context.MODE_PRIVATE);
		String value = sp.getString(key, "");
		return value;
	}
   
}

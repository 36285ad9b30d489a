package com.brarodex.txl.common.config;

import android.content.Context;
import android.util.Base64;

import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.txl.common.PreferenceStore;
import com.google.gson.Gson;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The logged-in user and the settings that go with the account, kept in the preference file
 * "cardbook2_prarm_file". The user is a ContactDetail saved as Gson JSON under p_user_info
 * (kind = user_id, text1 = passwordDigest of the password, text2 = mobile, text21 = session_id).
 */
public final class CardbookPrefs {

	/** The API key the push service is started with. */
	public static final String sharedSecret = "cardbook2pushkey";

	private CardbookPrefs() {
	}

	/** The saved user, or null when no user has been saved. */
	public static ContactDetail loadUserInfo(Context context) {
		String json = new PreferenceStore(context).getString("p_user_info");
		if (json == null || json.length() == 0) {
			return null;
		}
		return new Gson().fromJson(json, ContactDetail.class);
	}

	public static void saveUserInfo(Context context, ContactDetail user) {
		new PreferenceStore(context).putString("p_user_info", new Gson().toJson(user));
	}

	/** What is kept of a password, never the password itself: PBKDF2 over it, salted with the user id. */
	public static String passwordDigest(ContactDetail user, String password) {
		try {
			PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), ("" + user.getKind()).getBytes("UTF-8"), 10000, 256);
			return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec)
					.getEncoded(), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The separator between recipients of one SMS, as the server gave it at login (";" if none). */
	public static String getSmsSeparator(Context context) {
		String separator = new PreferenceStore(context).getString("p_sms_separat");
		if (separator == null || separator.length() == 0) {
			return ";";
		}
		return separator;
	}

	/** The invitation text put in SMS bodies: the user's name and where to get the app. */
	public static String getSmsShareText(Context context) {
		ContactDetail user = loadUserInfo(context);
		String name = user == null || user.getText3() == null ? "" : user.getText3();
		return name + "邀请您使用圈圈通讯录，下载地址：" + AppConfig.websiteUrl;
	}
}

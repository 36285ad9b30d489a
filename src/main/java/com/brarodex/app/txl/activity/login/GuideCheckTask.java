/*
 * Syncs contacts in the background, then sends the welcome screen either to the home page or to
 * the guide screen, so the guide is shown once per app version. The version that last showed the
 * guide is kept in preferences under p_show_guide_ver and compared with element 1 of
 * AppUtils.getAppVersion. The returned string is always empty and plays no part in the choice. The
 * welcome activity is finished on both paths.
 */
package com.brarodex.app.txl.activity.login;

import android.content.Intent;
import android.os.AsyncTask;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.app.txl.activity.home.HomePageActivity;
import com.brarodex.quanquan.R;
import com.brarodex.txl.common.ContactDao;

final class GuideCheckTask extends AsyncTask<Object, Object, Object> {

	GuideCheckTask(WelcomeActivity a) {
		super();
		this.activity = a;
	}

	private final WelcomeActivity activity;

	@Override
	protected final void onCancelled() {
	}

	@Override
	protected final Object doInBackground(Object... params) {
		ContactDao.syncContacts(activity.context);
		return "";
	}

	@Override
	protected final void onPostExecute(Object result) {
		String start = (String) result;
		String lastGuideVer = this.activity.prefs.getStringWithDefault("p_show_guide_ver", "");
		String[] infoArr = AppUtils.getAppVersion(this.activity.context);
		if (infoArr[1].equals(lastGuideVer)) { // 当前版本已显示过引导页
			Intent intent = new Intent();
			intent.setClass(this.activity, HomePageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.activity.startActivity(intent);
			this.activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_exit);
		} else {
			Intent intent = new Intent();
			intent.setClass(this.activity, GuideActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.activity.startActivity(intent);
			// The version is recorded after the guide is started, so the next launch of the same
			// version goes straight home.
			this.activity.prefs.putString("p_show_guide_ver", infoArr[1]);
		}
		this.activity.finish();
		super.onPostExecute(start);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
	}
}

/*
 * Loads the contact list for the chooser in the background, picking the source and the filter by
 * the activity's operation string, then sorts it into activity.allContacts with PinyinComparator.
 * Back on the UI thread, it starts one more load if further requests arrived meanwhile, clears the
 * search box, sets the hint to the group name and count, and rebuilds the letter index. Together
 * with ContactHandler it uses loadCount so that requests arriving during a load collapse into one
 * follow-up load.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.Context;
import android.os.AsyncTask;

import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.common.ContactDao;
import com.brarodex.txl.common.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

final class ContactLoadTask extends AsyncTask {
	final ChooseContactActivity activity;

	private ContactLoadTask(ChooseContactActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte parameter is ignored; this constructor only makes the private one reachable from
	 * the package.
	 */
	ContactLoadTask(ChooseContactActivity activity, byte unused) {
		this(activity);
	}

	protected final Object doInBackground(Object[] params) {
		// For add_zu_lxr, the list is all contacts, de-duplicated, minus those already in the
		// zu_id group, matched by each member's contact_id against each contact's id.
		if ("add_zu_lxr".equals(activity.operation)) {
			Context context = activity.context;
			ArrayList<HashMap<String, String>> readAllContacts = ContactDao
					.distinctContacts(ContactDao.loadAllContacts(activity.context));
			
			ArrayList<HashMap<String, String>> zu_mems = ContactDao.readZuMembers(
					activity.context, (String) activity.extraParams.get("zu_id"));

			HashSet<String> filter = new HashSet<String>();

			if (zu_mems != null && zu_mems.size() > 0) {
				for (HashMap<String, String> contact : zu_mems) {
					filter.add((String) contact.get("contact_id"));
				}
			}

			// This branch clears allContacts in place and refills it, whereas most other branches
			// replace the list object.
			activity.allContacts.clear();

			if (readAllContacts != null && readAllContacts.size() > 0) {
				for (HashMap<String, String> contact : readAllContacts) {
					if (!filter.contains(contact.get("id"))) {
						activity.allContacts.add(contact);
					}
				}
			}
		} else if ("remove_zu_lxr".equals(activity.operation)) {
			// For remove_zu_lxr, the list is only the members of the zu_id group, de-duplicated.
			activity.allContacts = ContactDao.loadGroupContacts(activity.context,
					(String) activity.extraParams.get("zu_id"));
			activity.allContacts = ContactDao.distinctContacts(activity.allContacts);
		} else if ("del_lxr".equals(activity.operation)) {
			// For del_lxr, the list is all contacts, de-duplicated.
			activity.allContacts = ContactDao.distinctContacts(
					ContactDao.loadAllContacts(activity.context));
		} else if ("zu_send_sms".equals(activity.operation)) {
			// For zu_send_sms, the list is the group members without de-duplication.
			activity.allContacts = ContactDao.loadGroupContacts(activity.context,
					(String) activity.extraParams.get("zu_id"));
		} else if ("import_group_card".equals(activity.operation)) {
			ArrayList<HashMap<String, String>> readAllContacts = ContactDao
					.loadAllContacts(activity.context);
			activity.allContacts.clear();
			if (readAllContacts != null && readAllContacts.size() > 0) {
				for (HashMap<String, String> contact : readAllContacts) {
					String phone = StringUtil.decodeText((String) contact
							.get("number"));
					// A leading +86 is stripped before the mobile check, so +86 followed by eleven
					// digits becomes those eleven digits; only numbers that pass isMobileNumber
					// are kept.
					if (phone.indexOf("+86") == 0) {
						phone = phone.substring(3);
					}
					if (StringUtil.isMobileNumber(phone)) {
						activity.allContacts.add(contact);
					}
				}
			}
		} else if ("send_invite".equals(activity.operation)) {
			activity.allContacts = ContactDao.loadAllContacts(activity.context);
			ArrayList<HashMap<String, String>> target = new ArrayList<HashMap<String, String>>();
			for (HashMap<String, String> contact : activity.allContacts) {
				String phone = (String) contact.get("number");
				// For send_invite, it keeps the contacts whose number has no row in tb_user,
				// running one count query per contact.
				String cnt = activity.databaseHelper
						.queryFirstValue("select count(*) from tb_user where mobile=?",
								new String[] { phone });
				if ("0".equals(cnt)) {
					target.add(contact);
				}
			}
			activity.allContacts = target;
		} else {
			// For any other operation, the list is all contacts as loaded, without de-duplication.
			activity.allContacts = ContactDao.loadAllContacts(activity.context);
		}

		// Sorts allContacts in place on the worker thread; the empty string returned is not used
		// by onPostExecute.
		Collections.sort(activity.allContacts, new PinyinComparator());

		return "";
	}

	protected final void onCancelled() {
		super.onCancelled();
	}

	protected final void onPostExecute(Object result) {
		// A count above 1 means more requests came in during this load, so they become one new
		// load with the count reset to 1; otherwise 0 marks the state as idle.
		if (activity.loadCount > 1) {
			activity.loadCount = 1;
			new ContactLoadTask(activity).execute(new String[] { "" });
		} else {
			activity.loadCount = 0;
		}

		activity.searchEditText.setText("");
		String zu_name = StringUtil.decodeText((String) activity.extraParams
				.get("zu_name"));

		// A group name longer than 10 characters is cut to 10 plus "...", and an empty name is
		// shown as "全部".
		if (zu_name.length() > 10) {
			zu_name = zu_name.substring(0, 10) + "...";
		} else if (zu_name.length() == 0) {
			zu_name = "全部";
		}

		activity.searchEditText.setHint(zu_name + " - " + activity.allContacts.size() + " 个联系人");
		
		// Rebuilds the letter index from the newly sorted list.
		ChooseContactActivity.buildLetterIndex(activity);

		super.onPostExecute(result);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	protected final void onProgressUpdate(Object[] values) {
		super.onProgressUpdate((Integer[]) values);
	}
}

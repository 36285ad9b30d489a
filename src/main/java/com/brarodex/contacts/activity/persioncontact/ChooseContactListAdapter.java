/*
 * Binds each contact map in the chooser activity's contacts list to a row view, reusing inflated
 * rows through a ContactViewHolder stored as the view tag. When a search filter is set, it colors
 * the matched part of the name, pinyin and phone in place, and the pinyin form it highlights
 * depends on the weight band that FilterTask wrote into the map. Each bind installs fresh
 * listeners: a tap on the row clicks the choose button, and the button flips selected_status and
 * asks the handler to refresh the count.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.common.ContactDao;
import com.brarodex.quanquan.R;

import java.util.HashMap;

/**
 * Adapter for the contact chooser. Rows come from activity.contacts, which FilterTask
 * replaces after each search.
 */
final class ChooseContactListAdapter extends BaseAdapter {

	final ChooseContactActivity activity;
	/**
	 * Holds the lower-cased search text set by FilterTask; when it is empty, no highlighting is
	 * done and the plain texts are shown.
	 */
	private String filter = "";
	private LayoutInflater inflater;

	public ChooseContactListAdapter(final ChooseContactActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity.context);
	}

	public final void setFilter(String filter) {
		// Lower-casing here lets getView compare it with indexOf against the lower-cased name,
		// pinyin and phone.
		this.filter = filter.toLowerCase();
	}

	@Override
	public final int getCount() {
		return activity.contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the boxed position, not the contact map.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		// A new holder is built on every call, but it is replaced by the tagged one when a
		// recycled view is passed in.
		ContactViewHolder holder = new ContactViewHolder(activity);
		
		View v = convertView;
		HashMap<String, String> contact = null;

		if (v == null) {
			v = inflater.inflate(R.layout.choose_contact_item, null);

			holder.headImage = (ImageView) v.findViewById(R.id.iv_user_head);
			holder.relationIcon = (ImageView) v.findViewById(R.id.choose_contact_item_ImageView_relationship);
			holder.nameText = (TextView) v.findViewById(R.id.choose_contact_item_TextView_name);
			holder.pinyinText = (TextView) v.findViewById(R.id.choose_contact_item_TextView_name_py);
			holder.phoneText = (TextView) v.findViewById(R.id.choose_contact_item_TextView_phone);
			holder.chooseButton = (Button) v.findViewById(R.id.choose_contact_item_Button_choose);

			v.setTag(holder);
		} else {
			holder = (ContactViewHolder) v.getTag();
		}

		// Any exception from the lookup or the cast leaves contact null, and the row is then
		// returned without rebinding, so it keeps whatever a recycled view held.
		try {
			contact = (HashMap<String, String>) activity.contacts.get(pos);
		} catch (Exception e) {
			// 异常不处理
		}

		if (contact == null) {
			return v;
		}

		contact.get("id");
		String name = (String) contact.get("display_name");
		CharSequence nameSeq = name;
		String phone = (String) contact.get("number");
		String pinyin = (String) contact.get("py_q");

		holder.nameText.setText(nameSeq);
		holder.phoneText.setText(phone);
		// The pinyin line is hidden by default and shown again only when the filter matches it
		// below; without this, a recycled row would keep an old pinyin line.
		holder.pinyinText.setVisibility(View.GONE);
		// The relation icon is hidden only for the del_lxr operation and set back to visible
		// otherwise, because rows are recycled.
		if ("del_lxr".equals(activity.operation)) {
			holder.relationIcon.setVisibility(View.GONE);
		}else{
			holder.relationIcon.setVisibility(View.VISIBLE);
		}

		if (filter.length() == 0) {
			holder.nameText.setText(nameSeq);
			holder.phoneText.setText(phone);
		} else {
			// 排序权重
			int weight = StringUtil.toInt((String) contact.get("weight"));
			// FilterTask writes the weight in bands: 0-99 for a name match, 100-199 for initials,
			// 200-299 for full pinyin and 300 and up for phone. The name highlight here is applied
			// whenever the filter occurs in the name, whatever the band.
			if (name.toLowerCase().indexOf(filter) >= 0) {
				// 名称匹配
				SpannableString ss = new SpannableString(nameSeq);
				int index = name.toLowerCase().indexOf(filter);
				// The span covers exactly the filter length from its first occurrence; for the
				// name "Zhang Wei" and the filter "wei", index 6 gives a span from 6 to 9.
				ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), index, index + filter.length(),
				        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				nameSeq = ss;
			}
			holder.nameText.setText(nameSeq);
			// Weight 100-199 means the match was in the initials (py_j), so each filter letter is
			// highlighted at its next occurrence in the full pinyin instead of as one block.
			if (weight >= 100 && weight < 200) {
				// 加亮姓名每个字的首字母
				SpannableString ss = new SpannableString(pinyin);
				int last = 0;
				String target = filter.toUpperCase();

				// Scans the pinyin once from left to right, comparing upper-cased filter letters
				// case-sensitively, so a letter matches only an upper-case letter in the pinyin;
				// e.g. "zw" on "ZhangWei" colors Z at 0, then W at 5. Once last reaches the end,
				// the remaining letters color nothing.
				for (int i = 0; i < target.length(); i++) {
					for (; last < pinyin.length(); last++) {
						if (target.charAt(i) == pinyin.charAt(last)) {
							ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), last, last + 1,
							        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							// Moves past the match so the next filter letter is searched for after
							// it.
							last++;
							break;
						}
					}
				}

				holder.pinyinText.setText(ss);
				holder.pinyinText.setVisibility(View.VISIBLE);
			} else {
				// 加亮姓名全拼
				int index = pinyin.toLowerCase().indexOf(filter);

				// If the full pinyin does not contain the filter, the pinyin line stays hidden.
				if (index >= 0) {
					SpannableString ss = new SpannableString(pinyin);
					ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), index, index + filter.length(),
					        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

					holder.pinyinText.setText(ss);
					holder.pinyinText.setVisibility(View.VISIBLE);
				}
			}
			// 加亮电话号码
			int index = phone.toLowerCase().indexOf(filter);

			// A phone that does not match is reset to plain text, so a recycled row loses any old
			// highlight.
			if (index >= 0) {
				SpannableString ss = new SpannableString(phone);
				ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), index, index + filter.length(),
				        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.phoneText.setText(ss);
			} else {
				holder.phoneText.setText(phone);
			}

		}

		// The photo is loaded on every bind, on the calling thread; a null bitmap falls back to
		// the default head image.
		Bitmap bitmap = ContactDao.getContactPhoto(activity.context, (String) contact.get("photo_id"));

		if (bitmap == null) {
			holder.headImage.setImageResource(R.drawable.user_head_default);
		} else {
			holder.headImage.setImageBitmap(bitmap);
		}

		String selectedStatus = (String) contact.get("selected_status");
		// Only "1" shows as checked; any other value, including an absent key, shows as unchecked.
		if ("1".equals(selectedStatus)) {
			holder.chooseButton.setBackgroundResource(R.drawable.cb_checked);
		} else {
			holder.chooseButton.setBackgroundResource(R.drawable.cb_unchecked);
		}
		// 点击联系人项时自动触发选中切换
		v.setOnClickListener(new ButtonClickListener(this, holder.chooseButton));

		// 切换选中状态
		holder.chooseButton.setOnClickListener(new SelectToggleListener(this, selectedStatus, contact));

		return v;
	}
}

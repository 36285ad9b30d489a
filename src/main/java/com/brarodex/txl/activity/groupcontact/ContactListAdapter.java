/*
 * Binds the rows of the contact picker in MoveContactActivity from its allContacts list of string
 * maps. Each row shows a name, a phone number, a relation icon chosen by groupManager.isValidId,
 * an avatar and a check button. When a filter is set, the matching part of the name, pinyin or
 * phone is coloured, and the weight written by FilterContactsTask decides how the pinyin is
 * highlighted. Avatars come from ImageLoader through ContactAvatarCallback, and a network load
 * starts only while the activity's scrollState is "end".
 */
package com.brarodex.txl.activity.groupcontact;

import android.graphics.drawable.Drawable;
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

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.common.ImageCallback;
import com.brarodex.txl.common.ImageLoader;
import com.brarodex.quanquan.R;

import java.util.HashMap;

final class ContactListAdapter extends BaseAdapter {
		
		final MoveContactActivity activity;
		
		public ContactListAdapter(MoveContactActivity activity) {
			super();
			this.activity = activity;
			this.inflater = LayoutInflater.from(this.activity.context);
		}
		
		private LayoutInflater inflater;
		/**
		 * Stored lower-cased; an empty string means no search, so nothing is highlighted and the
		 * pinyin line stays hidden.
		 */
		private String filter = "";
		
		// 头像回调
		ImageCallback avatarCallback = new ContactAvatarCallback(this);
		
		/**
		 * The text must be non-null, because it is lower-cased straight away.
		 */
		public final void setFilter(String filter) {
			this.filter = filter.toLowerCase();
		}
		
		@Override
		public final int getCount() {
			return this.activity.allContacts.size();
		}

		/**
		 * Returns the position itself, not the contact map.
		 */
		@Override
		public final Object getItem(int position) {
			return position;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is built on each call but is kept only when a row view is inflated; a
			// recycled view brings back the holder stored in its tag.
			MoveContactViewHolder viewHolder = new MoveContactViewHolder(this.activity);
			
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.choose_contact_item, null);
				viewHolder.avatarView = (ImageView)convertView.findViewById(R.id.iv_user_head);
				viewHolder.relationIcon = (ImageView)convertView.findViewById(R.id.choose_contact_item_ImageView_relationship);
				viewHolder.nameView = (TextView)convertView.findViewById(R.id.choose_contact_item_TextView_name);
				viewHolder.pinyinView = (TextView)convertView.findViewById(R.id.choose_contact_item_TextView_name_py);
				viewHolder.phoneView = (TextView)convertView.findViewById(R.id.choose_contact_item_TextView_phone);
				viewHolder.chooseButton = (Button)convertView.findViewById(R.id.choose_contact_item_Button_choose);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (MoveContactViewHolder)convertView.getTag();
			}
			
			HashMap contact = null;
			// Any exception from the lookup leaves contact null, and the row is then returned
			// still showing what it showed before.
			try {
				contact = (HashMap)this.activity.allContacts.get(position);
			} catch (Exception e) {}
			
			if (contact != null) {
				String nameQp = "" + (String)contact.get("name_qp");
				String name = "" + (String)contact.get("card_name");
				String phone = "" + (String)contact.get("mobile");
				String userId = "" + (String)contact.get("user_id");
				String userImg = "" + (String)contact.get("user_icon");
				
				// 姓名和手机号码
				viewHolder.nameView.setText(name);
				viewHolder.phoneView.setText(phone);
				
				if (this.activity.groupManager.isValidId(userId)) {
					viewHolder.relationIcon.setImageResource(R.drawable.icon_sweet);
				} else {
					viewHolder.relationIcon.setImageResource(R.drawable.icon_loser);
				}
				
				viewHolder.pinyinView.setVisibility(View.GONE);
				// 匹配关键字
				if (this.filter.length() == 0) {
					viewHolder.nameView.setText(name);
					viewHolder.phoneView.setText(phone);
				} else {
					// The weight comes from FilterContactsTask: 0-99 for a card_name match,
					// 100-199 for name_jp, 200-299 for name_qp and 300 or more for mobile, each
					// band plus the match index.
					int weight = StringUtil.toInt((String)contact.get("weight"));
					
					// The highlight covers filter.length() characters from the first
					// case-insensitive hit; for example, filter "li" in "Li Lei" colours indices
					// 0-1.
					int nameStart = name.toLowerCase().indexOf(filter);
					if (nameStart >= 0) {
						SpannableString part = new SpannableString(name);
						part.setSpan(new ForegroundColorSpan(0xffDD6F2A), nameStart, nameStart + filter.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						viewHolder.nameView.setText(part);
					} else {
						viewHolder.nameView.setText(name);
					}
					
					// A name_jp hit does not appear as a continuous run in the full pinyin, so
					// each filter letter is matched in turn to the next equal character instead.
					if (weight >= 100 && weight < 200) {
						// 按顺序逐个高亮全拼中与关键字字母匹配的字符
						SpannableString part = new SpannableString(nameQp);
						String filterTemp = this.filter.toUpperCase();
						int searchIndex = 0;
						for (int i = 0; i < filterTemp.length(); i++) {
							// Example: filter "zs" with name_qp "ZHANGSAN". Z matches index 0, the
							// scan resumes at 1, and S matches index 5, so Z and S are coloured.
							// The comparison is case-sensitive against the upper-cased filter, and
							// a letter with no later match uses up the scan, so every letter after
							// it is left unmatched.
							for (; searchIndex < nameQp.length(); searchIndex++) {
								if (filterTemp.charAt(i) == nameQp.charAt(searchIndex)) {
									part.setSpan(new ForegroundColorSpan(0xffDD6F2A), searchIndex, searchIndex+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
									// break skips the loop's own increment, so this step moves the
									// scan past the matched character; without it, the next letter
									// could match the same index.
									searchIndex++;
									break;
								}
							}
						}
						
						viewHolder.pinyinView.setText(part);
						viewHolder.pinyinView.setVisibility(View.VISIBLE);
					} else {
						// Other weights use a plain substring hit; with no hit, the pinyin line
						// stays GONE from the step above.
						int sss = nameQp.toLowerCase().indexOf(filter);
						if (sss >= 0) {
							SpannableString part = new SpannableString(nameQp);
							part.setSpan(new ForegroundColorSpan(0xffDD6F2A), sss, sss + filter.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							viewHolder.pinyinView.setText(part);
							viewHolder.pinyinView.setVisibility(View.VISIBLE);
						}
					}
					
					// 匹配手机号码
					int phoneStart = phone.toLowerCase().indexOf(this.filter);
					if (phoneStart >= 0) {
						SpannableString part = new SpannableString(phone);
						part.setSpan(new ForegroundColorSpan(0xffDD6F2A), phoneStart, phoneStart + this.filter.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						viewHolder.phoneView.setText(part);
					} else {
						viewHolder.phoneView.setText(phone);
					}
				}
				
				// 头像
				ImageLoader.cancel(viewHolder);
				if (!AppUtils.isEmptyString(userImg.trim()) && userImg.trim().length() > 0) {
					Drawable cachedImage = ImageLoader.getCachedBitmap(userImg);
					if (cachedImage != null) {
						viewHolder.avatarView.setImageDrawable(cachedImage);
					} else {
						viewHolder.avatarView.setImageResource(R.drawable.user_head_default);
						// While the list is scrolling, no network load is started and the default
						// head stays; a later bind with scrollState "end" starts the load.
						if ("end".equals(this.activity.scrollState)) {
							
							// The holder is passed as dataHolder so that ContactAvatarCallback can
							// set the image into this row; the last argument passes the current
							// connectivity.
							ImageLoader.loadUserFace(userImg.trim(), this.avatarCallback, viewHolder, NetworkUtils.isNetworkConnected(this.activity.context));
						}
					}
				} else {
					viewHolder.avatarView.setImageResource(R.drawable.user_head_default);
				}
				
				// "1" shows the checked box; any other value, including a missing key, shows the
				// unchecked one.
				String selectedStatus = (String)contact.get("selected_status");
				if ("1".equals(selectedStatus)) {
					viewHolder.chooseButton.setBackgroundResource(R.drawable.cb_checked);
				} else {
					viewHolder.chooseButton.setBackgroundResource(R.drawable.cb_unchecked);
				}
				
				Button chooseButton = viewHolder.chooseButton;
				// Row taps are forwarded to the button, so both paths run the same
				// ContactSelectListener. That listener holds the status read at bind time, which
				// stays current because each toggle refreshes the list and rebinds every row.
				convertView.setOnClickListener(new ItemButtonClickListener(this, chooseButton));
				viewHolder.chooseButton.setOnClickListener(new ContactSelectListener(this, selectedStatus, contact));
			}
			
			return convertView;
		}
	}

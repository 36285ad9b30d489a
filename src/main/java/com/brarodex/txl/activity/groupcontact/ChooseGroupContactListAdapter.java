/*
 * Each bind cancels the holder's pending avatar request and starts a new one only when the
 * activity's endFlag is "end"; AdapterImageCallback then puts the loaded image on that holder. The
 * row and its check button get new listeners holding the row's map, so a tap flips that contact's
 * selected_status and sends message 2 to the activity's handler.
 */
package com.brarodex.txl.activity.groupcontact;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.brarodex.quanquan.R;
import com.brarodex.txl.common.ImageCallback;
import com.brarodex.txl.common.ImageLoader;

import java.util.HashMap;

/**
 * Row adapter for the contact chooser. It reads rows from activity.contacts and highlights
 * the current search text in the name, pinyin and phone views.
 */
final class ChooseGroupContactListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**当前的搜索关键字(小写)*/
	private String filterText = "";
	final ChooseGroupContactActivity activity;
	/**
	 * One callback is shared by all rows; the holder passed with each load tells it which views to
	 * update.
	 */
	ImageCallback imageCallback = new AdapterImageCallback(this);
	
	public ChooseGroupContactListAdapter(ChooseGroupContactActivity choose_group_contact_activity) {
		this.activity = choose_group_contact_activity;
		inflater = LayoutInflater.from(activity.context);
	}
	/**
	 * Lowercased here because getView matches it with indexOf against lowercased fields; an empty
	 * string means no filter.
	 */
	public final void setFilter(String s){
		filterText = s.toLowerCase();
	}
	public int getCount() {
		return this.activity.contacts.size();
	}
	/**
	 * Returns the position, not the contact map; getView reads rows straight from
	 * activity.contacts.
	 */
	public Object getItem(int i) {
		return i;
	}
	public long getItemId(int i) {
		return i;
	}
	@SuppressLint("DefaultLocale") 
	public View getView(int i, View convertView, ViewGroup parent) {
		// A recycled row replaces this with the holder stored in its tag, so only a newly inflated
		// row keeps it.
		ViewHolder hv = new ViewHolder(activity);
		if(convertView == null){
			convertView = inflater.inflate(R.layout.choose_contact_item, null);
			
			hv.headImage = (ImageView)convertView.findViewById(R.id.iv_user_head);
			hv.relationImage = (ImageView)convertView.findViewById(R.id.choose_contact_item_ImageView_relationship);
			hv.nameText = (TextView)convertView.findViewById(R.id.choose_contact_item_TextView_name);
			hv.pyNameText = (TextView)convertView.findViewById(R.id.choose_contact_item_TextView_name_py);
			hv.phoneText = (TextView)convertView.findViewById(R.id.choose_contact_item_TextView_phone);
			hv.chooseButton = (Button)convertView.findViewById(R.id.choose_contact_item_Button_choose);
			
			convertView.setTag(hv);
		} else {
			hv = (ViewHolder)convertView.getTag();
		}
		
		HashMap<String, String> map = null;
		// A position past the end of the current list, for example after the list was swapped for
		// a shorter filter result, yields no map, and the view is returned as it is.
		try{
			map = this.activity.contacts.get(i);
		} catch(Exception e){}
		if(map == null) return convertView;
		
		// Concatenating with "" turns a missing key into the text "null" rather than a null
		// reference.
		String name_qp = ""+map.get("name_qp");//姓名全拼
		String card_name = ""+map.get("card_name");//姓名
		String mobile = ""+map.get("mobile");//手机号
		String user_id = ""+map.get("user_id");//用户ID
		String user_icon = ""+map.get("user_icon");//用户头像
		hv.nameText.setText(card_name);
		hv.phoneText.setText(mobile);
		if(activity.listManager.isValidId(user_id)){
			hv.relationImage.setImageResource(R.drawable.icon_sweet);//关系图标
		} else {
			hv.relationImage.setImageResource(R.drawable.icon_loser);//关系图标
		}
		// Hidden by default and shown again only by a pinyin match below, so a recycled row never
		// keeps an old pinyin line.
		hv.pyNameText.setVisibility(View.GONE);
		
		if(filterText.length() == 0){//无搜索过滤
			hv.nameText.setText(card_name);
			hv.phoneText.setText(mobile);
		} else {//有搜索过滤
			// The weight is set by ChooseGroupContactFilterTask and its band tells which field matched:
			// 0-99 name, 100-199 short pinyin, 200-299 full pinyin, 300 and up mobile.
			int from = StringUtil.toInt(map.get("weight"));
			
			//姓名高亮
			int idx = card_name.toLowerCase().indexOf(filterText);
			CharSequence store = card_name;
			if(idx >= 0){
				SpannableString ss = new SpannableString(card_name);
				ss.setSpan(new ForegroundColorSpan(0xffdd6f2a), idx, idx+filterText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				store = ss;
			}
			hv.nameText.setText(store);
			
			//姓名简/全拼高亮
			if(from >= 100 && from < 200){//简拼
				// Each uppercased filter character is searched for in name_qp, and each search
				// resumes after the previous hit. Example: filter "zs" on "ZhangSan" colors index
				// 0 ('Z') and index 5 ('S'). The comparison is case-sensitive, so only uppercase
				// letters of name_qp can match.
				SpannableString ss = new SpannableString(name_qp);
				String text_up = filterText.toUpperCase();
				
				int matchIndex = 0;
				for(int t = 0; t < text_up.length(); t++){
					for(; matchIndex < name_qp.length(); matchIndex++) {
						if (text_up.charAt(t) == name_qp.charAt(matchIndex)){
							ss.setSpan(new ForegroundColorSpan(0xffdd6f2a), matchIndex, matchIndex+1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
							matchIndex++;
							break;
						}
					}
				}
				
				hv.pyNameText.setText(ss);
				hv.pyNameText.setVisibility(View.VISIBLE);
			} else {//全拼
				// Reached for every other weight band, so a name or mobile match also colors
				// name_qp when the filter text occurs in it.
				idx = name_qp.toLowerCase().indexOf(filterText);
				
				if(idx >= 0){
					SpannableString ss = new SpannableString(name_qp);
					ss.setSpan(new ForegroundColorSpan(0xffdd6f2a), idx, idx+filterText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					
					hv.pyNameText.setText(ss);
					hv.pyNameText.setVisibility(View.VISIBLE);
				}
			}

			//手机号高亮
			idx = mobile.toLowerCase().indexOf(filterText);
			if(idx >= 0){
				SpannableString phone_ss = new SpannableString(mobile);
				phone_ss.setSpan(new ForegroundColorSpan(0xffdd6f2a), idx, idx+filterText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				hv.phoneText.setText(phone_ss);
			}else {
				hv.phoneText.setText(mobile);
			}
		}

		// Cancelling by holder first stops a request started for this view's previous row from
		// finishing into it.
		ImageLoader.cancel(hv);
		// A cached avatar is shown at once; an uncached one shows the default image and is fetched
		// only when endFlag is "end".
		if(!AppUtils.isEmptyString(user_icon.trim()) && user_icon.trim().length() > 0){
			Drawable cd = ImageLoader.getCachedBitmap(user_icon);
			if(cd != null){
				hv.headImage.setImageDrawable(cd);
			} else {
				hv.headImage.setImageResource(R.drawable.user_head_default);
				if("end".equals(activity.endFlag)){
					ImageLoader.loadUserFace(user_icon.trim(), this.imageCallback, hv, NetworkUtils.isNetworkConnected(activity.context));
				}
			}
		} else {
			hv.headImage.setImageResource(R.drawable.user_head_default);
		}

		String selected_status = map.get("selected_status");
		if("1".equals(selected_status)){
			hv.chooseButton.setBackgroundResource(R.drawable.cb_checked);
		} else {
			hv.chooseButton.setBackgroundResource(R.drawable.cb_unchecked);
		}
		Button choose_button = hv.chooseButton;
		// New listeners on every bind hold this row's map and status, not those of the row the
		// view showed before.
		convertView.setOnClickListener(new ButtonClickRedirect(this, choose_button));
		hv.chooseButton.setOnClickListener(new SelectToggleListener(this, selected_status, map));
		
		return convertView;
	}
}

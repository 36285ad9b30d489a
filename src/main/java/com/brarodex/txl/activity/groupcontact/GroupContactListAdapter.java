/*
 * Binds the activity's current contact list to rows that show a name, phone numbers, relationship
 * icon and head image, plus a drawer of action buttons. While a search key is set, the matched
 * parts of the name, pinyin and phone text are colored, and the weight the search task stored in
 * each contact map picks the pinyin style. selectedPosition marks the row whose drawer is open;
 * the per-row click listeners change it and redraw the list. Head images come from the loader's
 * cache or arrive later through GroupContactListImageCallback.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.a.framework.widget.drawer.DrawerLayoutB;
import com.brarodex.quanquan.R;
import com.brarodex.txl.common.ImageCallback;
import com.brarodex.txl.common.ImageLoader;

import java.util.HashMap;

final class GroupContactListAdapter extends BaseAdapter
{
	final GroupContactListActivity activity;
	
	public GroupContactListAdapter(GroupContactListActivity activity)
	{
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}
	
	private LayoutInflater inflater;
	
	private String searchKey = "";
	/**
	 * Stores the key lower-cased so it compares against lower-cased name and phone text in
	 * getView. The key must not be null, and an empty key turns highlighting off.
	 */
	public final void setSearchKey(String key)
	{
		searchKey = key.toLowerCase();
	}
	
	/**
	 * Index of the row whose action drawer is open, or -1 when none is; set by the expand and
	 * collapse listeners and reset by a group change.
	 */
	public int selectedPosition = -1;
	
	ImageCallback imageCallback = new GroupContactListImageCallback(this);
	
	@Override
	public final int getCount()
	{
		// The count follows whatever list activity.contacts refers to at the moment, which the
		// search task swaps between the full list and a ranked result.
		return activity.contacts.size();
	}
	
	@Override
	public final Object getItem(int position)
	{
		return position;
	}
	
	@Override
	public final long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View contView = convertView;
		// A fresh holder is filled only when a new row view is inflated; for a recycled view it is
		// replaced by the holder stored in the view's tag.
		GroupContactListViewHolder viewHolder = new GroupContactListViewHolder(activity);
		if(convertView == null)
		{
			contView = inflater.inflate(R.layout.contact_listview_item, null);
			viewHolder.itemLayout = (RelativeLayout)contView.findViewById(R.id.contact_listview_item_RelativeLayout_click);
			viewHolder.headImage = (ImageView)contView.findViewById(R.id.iv_user_head);
			viewHolder.relationIcon = (ImageView)contView.findViewById(R.id.contact_listview_item_ImageView_relationship);
			viewHolder.nameText = (TextView)contView.findViewById(R.id.contact_listview_item_TextView_name);
			viewHolder.pyText = (TextView)contView.findViewById(R.id.contact_listview_item_TextView_name_py);
			viewHolder.phoneText = (TextView)contView.findViewById(R.id.contact_listview_item_TextView_phone);
			viewHolder.drawer = (DrawerLayoutB)contView.findViewById(R.id.contact_listview_item_DrawerLayoutB_drawer);
			viewHolder.detailButton = (Button)contView.findViewById(R.id.contact_listview_item_Button_contact_detail);
			viewHolder.chatButton = (Button)contView.findViewById(R.id.contact_listview_item_Button_contact_chat);
			viewHolder.dialButton = (Button)contView.findViewById(R.id.contact_listview_item_Button_dail);
			viewHolder.smsButton = (Button)contView.findViewById(R.id.contact_listview_item_Button_sms);
			viewHolder.handleButton = (Button)contView.findViewById(R.id.contact_listview_item_Button_handle);
			viewHolder.matchNameText = (TextView)contView.findViewById(R.id.contact_listview_item_TextView_name_py);
			
			contView.setTag(viewHolder);
		}
		
		else
			viewHolder = (GroupContactListViewHolder)convertView.getTag();
		
		HashMap<String, String> item = new HashMap<String, String>();
		try
		{
			// A position past the end of the list, or an entry of another type, lands in the
			// catch, which logs and returns the row without rebinding it.
			item = (HashMap<String, String>)activity.contacts.get(position);
		}
		catch(Exception e)
		{
			AppLog.error(GroupContactListActivity.TAG, e.getMessage());
			return contView;
		}
		
		// Prefixing with an empty string turns a missing key into the text null instead of a null
		// reference.
		final String cardName = "" + item.get("card_name");
		final String cardId = "" + item.get("card_id");
		final String phone = "" + item.get("mobile");
		final String phone2 = "" + item.get("mobile2");
		// Both numbers joined by four spaces, the same layout the search task matches against, so
		// phone match offsets line up with this text.
		final String phoneNumber = phone + "    " + phone2;
		final String userId = "" + item.get("user_id");
		final String namePy = "" + item.get("name_qp");
		final String userIcon = "" + item.get("user_icon");
		
		viewHolder.matchNameText.setVisibility(View.GONE);
		if(searchKey.length() == 0)
		{
			viewHolder.nameText.setText(cardName);
			viewHolder.phoneText.setText(phoneNumber);
		}
		else
		{
			// The weight comes from the search task. For example, a match at offset 3 in the
			// initials gives 103, which selects the initials branch below.
			int weight = StringUtil.toInt(item.get("weight"));
			
			int index = cardName.toLowerCase().indexOf(searchKey);
			if(index >= 0)
			{
				SpannableString nameSpan = new SpannableString(cardName);
				nameSpan.setSpan(new ForegroundColorSpan(-2265302),
		                index, index + searchKey.length(),
		                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				
				viewHolder.nameText.setText(nameSpan);
			}
			
			else
				viewHolder.nameText.setText(cardName);
			
			// weight 100-199: matched by initials, so highlight each matching letter in order
			if (100 <= weight && weight < 200)
			{
			    SpannableString jp = new SpannableString(namePy);    
			    String searchKey = this.searchKey.toUpperCase();
			    // For each letter of the upper-cased key, scans forward from just past the last
			    // hit for the same character, matching case-sensitively. Example: key zs on
			    // ZhangSan colors Z at 0 and S at 5. A letter that is never found leaves pos at
			    // the end, so no later letter is colored.
			    for (int i = 0, pos = 0; i < searchKey.length(); i++)
			    {
			        for (; pos < namePy.length(); pos++)
			        {
			            if (searchKey.charAt(i) == namePy.charAt(pos))
			            {
			                jp.setSpan(new ForegroundColorSpan(-2265302), pos, pos + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			                pos++;
			                break;
			            }
			        }
			    }
			    
			    viewHolder.matchNameText.setText(jp);
			    viewHolder.matchNameText.setVisibility(View.VISIBLE);
			}
			else
			{
			    // Other weights color the first occurrence of the key inside the full pinyin; if
			    // none is found the pinyin line stays hidden.
			    index = namePy.toLowerCase().indexOf(searchKey);
			    if (0 <= index)
			    {
			        SpannableString py = new SpannableString(namePy);
			        py.setSpan(new ForegroundColorSpan(-2265302), index, index + searchKey.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			        viewHolder.matchNameText.setText(py);
			        viewHolder.matchNameText.setVisibility(View.VISIBLE);
			    }
			}
			
			index = phoneNumber.toLowerCase().indexOf(searchKey);
			if(index >= 0)
			{
			    SpannableString phoneSpan = new SpannableString(phoneNumber);
				phoneSpan.setSpan(new ForegroundColorSpan(-2265302),
		                index, index + searchKey.length(),
		                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				
				viewHolder.phoneText.setText(phoneSpan);
			}
			
			else
				viewHolder.phoneText.setText(phoneNumber);
		}
		
		// Group membership decides the relationship icon and whether the chat button is shown at
		// all.
		boolean isGroupmate = activity.groupManager.isValidId(userId);
		if(isGroupmate)
		{
			viewHolder.relationIcon.setImageResource(R.drawable.icon_sweet);
			viewHolder.chatButton.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.relationIcon.setImageResource(R.drawable.icon_loser);
			viewHolder.chatButton.setVisibility(View.GONE);
		}

		// The holder is also the tag of any load started below, so it goes to the loader here
		// before a new image is picked for this possibly recycled row.
		ImageLoader.cancel(viewHolder);
		if(!AppUtils.isEmptyString(userIcon) && userIcon.trim().length() > 0)
		{
			// A cached image shows at once. Otherwise the default head is shown, and a download
			// starts only when activity.endMarker equals end, passing the current connectivity.
			Drawable cachedFace = ImageLoader.getCachedBitmap(userIcon);
			if(cachedFace != null)
				viewHolder.headImage.setImageDrawable(cachedFace);
			
			else
			{
				viewHolder.headImage.setImageResource(R.drawable.user_head_default);
				if("end".equals(activity.endMarker))
					ImageLoader.loadUserFace(userIcon.trim(), imageCallback, viewHolder, NetworkUtils.isNetworkConnected(activity.context));
			}
		}
		else
			viewHolder.headImage.setImageResource(R.drawable.user_head_default);
		
		// only the selected row keeps its action drawer open
		if(position != selectedPosition)
		{
			viewHolder.drawer.setVisibility(View.INVISIBLE);
			if (DrawerLayoutB.STATES[0] == viewHolder.drawer.getState())
			{
			    viewHolder.drawer.settleState();
				if(DrawerLayoutB.STATES[1] == viewHolder.drawer.getState())
					viewHolder.drawer.setVisibility(View.INVISIBLE);
			}
		}
		else if (DrawerLayoutB.STATES[1] == viewHolder.drawer.getState())
		{
            // The selected row shows and animates its drawer only when the drawer reports
            // STATES[1]; in any other state the drawer is left unchanged.
            viewHolder.drawer.setVisibility(View.VISIBLE);
            viewHolder.drawer.animateToState();
		}
		
		// Listeners are rebuilt on every bind because a recycled row must capture this row's
		// position, numbers, card id and user id, not those of the contact shown before.
		viewHolder.itemLayout.setOnClickListener(new ContactExpandClickListener(this, position));
		viewHolder.dialButton.setOnClickListener(new ContactCallClickListener(this, phone, phone2));
		viewHolder.smsButton.setOnClickListener(new ContactSmsClickListener(this, phone, phone2));
		viewHolder.detailButton.setOnClickListener(new ContactDetailClickListener(this, cardId));
		viewHolder.chatButton.setOnClickListener(new ContactChatClickListener(this, userId));
		viewHolder.handleButton.setOnClickListener(new ContactCollapseClickListener(this));
		
		return contView;
	}
}

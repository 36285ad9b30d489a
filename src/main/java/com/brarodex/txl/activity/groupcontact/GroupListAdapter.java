/*
 * Binds the activity's group list to rows showing each group's name. The row whose id equals
 * activity.selectedZuId gets the selected background and selected text state. Each row gets a
 * GroupItemClickListener that changes that selection and reloads the contacts.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.quanquan.R;

import java.util.HashMap;

final class GroupListAdapter extends BaseAdapter
{
	final GroupContactListActivity activity;
	
	public GroupListAdapter(GroupContactListActivity activity)
	{
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}
	
	private LayoutInflater inflater;
	
	@Override
	public final int getCount()
	{
		return activity.zuList.size();
	}
	
	@Override
	public final Object getItem(int position)
	{
		// Returns the position, not the group map; getView reads the map from activity.zuList
		// directly.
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
		GroupViewHolder viewHolder = new GroupViewHolder(activity);
		if (convertView == null)
		{
			contView = inflater.inflate(R.layout.persion_contact_zu_item, null);
			viewHolder.nameText = (TextView)contView.findViewById(R.id.tv_zu_name);
			viewHolder.groupLayout = (LinearLayout)contView.findViewById(R.id.ll_zu_item);

			contView.setTag(viewHolder);
		}
		else
			viewHolder = (GroupViewHolder)convertView.getTag();
		
		// An index past the end, or an entry of another type, is logged and the row is returned
		// without rebinding.
		HashMap<String, String> item = new HashMap<String, String>();
		try
		{
			item = (HashMap<String, String>)activity.zuList.get(position);
		}
		catch(Exception e)
		{
			AppLog.error(GroupContactListActivity.TAG, e.getMessage());
			return contView;
		}
		
		// Prefixing with an empty string turns a missing key into the text null, so the comparison
		// below never meets a null id.
		final String zuName = "" + item.get("zu_name");
		final String zuId = "" + item.get("zu_id");
		if(zuId.equals(activity.selectedZuId))
		{
			viewHolder.groupLayout.setBackgroundResource(R.drawable.item_zu_selector);
			viewHolder.nameText.setSelected(true);
		}
		else
		{
			viewHolder.groupLayout.setBackgroundResource(R.drawable.item_zu_transparent_selector);
			viewHolder.nameText.setSelected(false);
		}
		
		viewHolder.nameText.setText(zuName);

		viewHolder.groupLayout.setOnClickListener(new GroupItemClickListener(this, zuId, zuName));
		
		return contView;
	}
}

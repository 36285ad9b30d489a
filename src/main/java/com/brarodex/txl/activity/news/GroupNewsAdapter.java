/*
 * Binds group news rows from the activity's dataList to group_news_item views, using
 * GroupNewsViewHolder so recycled rows skip the view lookups. For each row it reads the log fields
 * and picks a group name from one of three sources, depending on log_type: a cached groupName, the
 * JSON param or a NewsDataLoader lookup. It caches that name back into the row, then attaches a
 * long-click listener that sends the log id and type to GroupNewsActivity.showDeleteDialog.
 */
package com.brarodex.txl.activity.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.quanquan.R;

import java.util.HashMap;

/**
 * 群消息列表数据填充适配器
 */
final class GroupNewsAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	final GroupNewsActivity activity;

	public GroupNewsAdapter(GroupNewsActivity newsActivity)
	{
		activity = newsActivity;
		inflater = LayoutInflater.from(newsActivity.context);
	}

	@Override
	public final int getCount()
	{
		return activity.dataList.size();
	}

	@Override
	public final Object getItem(int position)
	{
		// Returns the position, not the row map; row data is read straight from activity.dataList.
		return position;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
        GroupNewsViewHolder holder = new GroupNewsViewHolder(activity);
        // With no view to recycle, a row is inflated and its child views are stored in the holder
        // through setTag. A recycled view's tag gives its holder back.
        if (convertView == null)
        {
    		view = inflater.inflate(R.layout.group_news_item, null);
    		
            holder.createDateView = (TextView)view.findViewById(R.id.TextView_create_date);
    		holder.titleView = (TextView)view.findViewById(R.id.group_news_item_TextView_title);
    		holder.infoView = (TextView)view.findViewById(R.id.group_news_item_TextView_info);
    		holder.clickLayout = (LinearLayout)view.findViewById(R.id.LinearLayout_click);
    		view.setTag(holder);
        }
        else 
        {
        	holder = (GroupNewsViewHolder)convertView.getTag();
            view = convertView;
        }
   		
        HashMap<String, String> tmp = null;
		try
		{
			// If the cast or index fails, the error is logged and the row is returned unbound, so
			// a recycled view keeps the text from its previous use.
			tmp = (HashMap<String, String>)activity.dataList.get(position);
		}
		catch (Exception e)
		{
			AppLog.log("GroupNewsActivity", e.getMessage());
			return view;
		}

        // Prefixing "" turns a missing key into the text "null" instead of a null reference, so
        // the trim and equals calls below never throw. groupName is cast instead, so it stays null
        // when absent.
        String createDateString = "" + tmp.get("create_date"); 
		String groupIdString =  "" + tmp.get("group_id");
        String logInfoString = "" + tmp.get("log_info");
        String logIdString = "" + tmp.get("log_id");
        String logTypeString = "" + tmp.get("log_type");
        String logParamString = "" + tmp.get("param");
        String groupNameString = (String)tmp.get("groupName");
        
        // For example, DEL_GROUP_CARD with an empty param and no cached name uses
        // NewsDataLoader.getGroupName(activity, group_id, "群消息"). DEL_GROUP with no cached name
        // always parses GROUP_NAME from the param JSON, and other types use the lookup.
        if (logTypeString.trim().equals("DEL_GROUP"))
    	{
    		if (groupNameString == null)
    			groupNameString = (String)new com.google.gson.Gson().fromJson(logParamString, HashMap.class).get("GROUP_NAME");
    	}
        else if (logTypeString.trim().equals("DEL_GROUP_CARD"))
      	{
	 		if (AppUtils.isEmptyString(logParamString))
				  groupNameString = groupNameString == null ? NewsDataLoader.getGroupName(activity, groupIdString, "群消息") : groupNameString;
	 		else
	 			groupNameString = groupNameString == null ? (String)new com.google.gson.Gson().fromJson(logParamString, HashMap.class).get("GROUP_NAME") : groupNameString;
      	}
        else
    		groupNameString = groupNameString == null ? NewsDataLoader.getGroupName(activity, groupIdString, "群消息") : groupNameString;
        
        // Writing the name back into the row map lets later binds of the same row skip the JSON
        // parse and the lookup.
        tmp.put("groupName", groupNameString);
        
        holder.createDateView.setText(NewsDataLoader.formatNoticeDate(createDateString.trim()));
        holder.titleView.setText(groupNameString);
        holder.infoView.setText(logInfoString);
       
        // Attaching a fresh listener on every bind keeps a recycled row tied to the log it now
        // shows.
        holder.clickLayout.setOnLongClickListener(new GroupNewsLongClickListener(this, logIdString, logTypeString));
		
		return view;
	}
}

/*
 * Feeds the system-notice list. getCount and getView read the activity's shared dataList, where
 * each row is a HashMap with notice_id, create_date and notice_info. getView reuses a recycled
 * row's holder from the view tag, then fills in the date and text. It also attaches a long-click
 * listener that carries the row's notice id.
 */
package com.brarodex.txl.activity.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.quanquan.R;

import java.util.HashMap;

final class CardBookTeamNewsAdapter extends BaseAdapter
{

	final CardBookTeamNewsActivity activity;
	private LayoutInflater inflater;

	public CardBookTeamNewsAdapter(CardBookTeamNewsActivity activity)
	{
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(activity.context);
	}
	public int getCount()
	{
		return activity.dataList.size();
	}
	@Override
	public Object getItem(int position)
	{
		// Returns the position itself rather than the row map; getView reads rows straight from
		// dataList.
		return position;
	}
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CardBookTeamNewsHolder vb = new CardBookTeamNewsHolder(activity);
		View vi = convertView;
		HashMap rowItem;
		// Views are looked up only for a freshly inflated row; a recycled row supplies its holder
		// through the tag.
		if (convertView == null)
		{
			vi = inflater.inflate(R.layout.cardbook_news_item, null);
			vb.createDateText = (TextView) vi
					.findViewById(R.id.TextView_create_date);
			vb.infoText = (TextView) vi
					.findViewById(R.id.cardbook_news_item_TextView_info);
			vb.clickLayout = (LinearLayout) vi
					.findViewById(R.id.LinearLayout_click);
			vi.setTag(vb);
		} else
		{
			vb = (CardBookTeamNewsHolder) vi.getTag();
		}
		// If the position is no longer valid, the view is returned without being filled, so it may
		// still show an earlier row's text.
		try
		{
			rowItem = (HashMap) activity.dataList.get(position);
		} catch (Exception e)
		{
			AppLog.debug("CardBookTeamNewsActivity", e.getMessage());
			return vi;
		}
		// Prefixing "" turns a missing key into the text "null" rather than a null reference.
		String noticeId = "" + (String) rowItem.get("notice_id");
		String createDate = "" + (String) rowItem.get("create_date");
		String noticeInfo = "" + (String) rowItem.get("notice_info");
		vb.createDateText
				.setText(NewsDataLoader.formatNoticeDate(createDate.trim()));
		vb.infoText.setText(noticeInfo);
		vb.clickLayout.setOnLongClickListener(new CardBookTeamNewsLongClickListener(this, noticeId));
		return vi;
	}
}

/*
 * Binds call records to selection rows whose views are cached in a CallSelRowHolder. The list is
 * fixed at construction. Unlike the call-log adapter, these rows show no time and have no row or
 * dial action; each check button gets a CheckClickListener.
 */
package com.brarodex.a.txl.activity.calllog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.a.framework.util.StringUtils;
import com.brarodex.a.txl.model.CallRecord;
import com.brarodex.quanquan.R;

import java.util.List;

final class CallSelAdapter extends BaseAdapter {
	final CallSelActivity activity;
	public int selectedPosition = -1;
	/**
	 * Public and set only by the constructor. A null list gives zero rows through getCount.
	 */
	public List<CallRecord> records = null;
	private LayoutInflater inflater;
	
	/**
	 * Takes a raw List. Its elements are cast to CallRecord when getView reads them, so any other
	 * element type fails there.
	 */
	public CallSelAdapter(CallSelActivity activity,List records){
		super();
		this.activity=activity;
		this.records = records;
		this.inflater = LayoutInflater.from(this.activity);
	}
	@Override
	public final int getCount() {
		return(this.records!=null)?this.records.size():0;
	}
	@Override
	public final Object getItem(int position) {
		return this.records.get(position);
	}
	@Override
	public final long getItemId(int position) {
		return position;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CallSelRowHolder holder;
		// A new view is inflated and its holder kept as the tag. A recycled view reuses the
		// holder, so the name, phone and image are reset on each bind.
		if(convertView==null){
			holder = new CallSelRowHolder(this);
			convertView = this.inflater.inflate(R.layout.calllog_sel_item, null);
			holder.checkButton = (ImageButton)convertView.findViewById(R.id.calllog_check);
			holder.stateImage = (ImageView)convertView.findViewById(R.id.calllog_state_img);
			holder.nameText = (TextView)convertView.findViewById(R.id.contact_name);
			holder.phoneText = (TextView)convertView.findViewById(R.id.contact_phone_no);
			convertView.setTag(holder);
		}else{
			holder = (CallSelRowHolder)convertView.getTag();
		}
		CallRecord record = this.records.get(position);
		// With no name, the number goes on the name line and the phone line shows a fixed label.
		if(StringUtils.isBlank(record.getDisplayName())){
			holder.nameText.setText(record.getPhoneNumber());
			holder.phoneText.setText("未保存");
		}else{
			holder.nameText.setText(record.getDisplayName());
			holder.phoneText.setText(record.getPhoneNumber());
		}
		// Call types 1 to 4 pick a state drawable. Any other value leaves the image a recycled row
		// last showed.
		if(1==record.getCallType()){
			holder.stateImage.setImageResource(R.drawable.call_in);
		}else if(2==record.getCallType()){
			holder.stateImage.setImageResource(R.drawable.call_out);
		}else if(3==record.getCallType()){
			holder.stateImage.setImageResource(R.drawable.call_lose);
		}else if(4==record.getCallType()){
			holder.stateImage.setImageResource(R.drawable.call_hangup);
		}
		// A new listener is made on each bind. It only holds the adapter, not the row's record.
		holder.checkButton.setOnClickListener(new CheckClickListener(this));
		return convertView;
	}
}

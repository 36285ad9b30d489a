/*
 * Binds CallRecord entries to call-log rows whose views are cached in a CallLogRowHolder on each
 * recycled row. Each bind attaches fresh listeners that capture that row's record. A row tap opens
 * a contact, a card or the new-contact screen. The side button either composes an SMS or places a
 * call, chosen by the record's canSms value.
 */
package com.brarodex.a.txl.activity.calllog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.StringUtils;
import com.brarodex.a.txl.model.CallRecord;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.List;

final class CallLogAdapter extends BaseAdapter {
	final CallLogActivity activity;
	public int selectedPosition = -1;
	/**
	 * Starts empty so the list can draw before the first load. setRecords later swaps in the
	 * loader's list by reference.
	 */
	private List<CallRecord> records = new ArrayList<CallRecord>();
	private LayoutInflater inflater;
	
	public CallLogAdapter(CallLogActivity activity){
		super();
		this.activity=activity;
		this.inflater = LayoutInflater.from(this.activity);
	}
	public final void setRecords(List<CallRecord> records) {
		this.records = records;
	}
	@Override
	public final int getCount() {
		// A null list counts as zero rows, so setRecords(null) empties the view without throwing.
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
		CallLogRowHolder holder;
		// A new row inflates the layout and stores its views in a holder tag. A recycled row
		// reuses that holder, so every field set below must be set on each bind.
		if(convertView==null){
			holder = new CallLogRowHolder(this);
			convertView = this.inflater.inflate(R.layout.calllog_item, null);
			holder.actionButton = (ImageButton)convertView.findViewById(R.id.call_state_btn);
			holder.stateImage = (ImageView)convertView.findViewById(R.id.calllog_state_img);
			holder.nameText = (TextView)convertView.findViewById(R.id.contact_name);
			holder.phoneText = (TextView)convertView.findViewById(R.id.contact_phone_no);
			holder.timeText = (TextView)convertView.findViewById(R.id.call_datetime);
			holder.container = (RelativeLayout)convertView.findViewById(R.id.item_container);
			convertView.setTag(holder);
		}else{
			holder = (CallLogRowHolder)convertView.getTag();
		}
		// The record is read fresh on each bind. The listeners created below therefore always act
		// on the entry now shown, not the one the recycled view first held.
		final CallRecord record = this.records.get(position);
		// With no name, the number moves to the name line and the phone line shows a fixed label.
		// For example, a record with name "" and number "10086" shows "10086" above that label.
		if(StringUtils.isBlank(record.getDisplayName())){
			holder.nameText.setText(record.getPhoneNumber());
			holder.phoneText.setText("未保存");
		}else{
			holder.nameText.setText(record.getDisplayName());
			holder.phoneText.setText(record.getPhoneNumber());
		}
		holder.timeText.setText(record.getDateTime());
		// Call types 1 to 4 each pick one state drawable. Any other value sets no image, so the
		// row keeps whatever image its recycled view last showed.
		if(1==record.getCallType()){
			holder.stateImage.setImageResource(R.drawable.call_in);
		}else if(2==record.getCallType()){
			holder.stateImage.setImageResource(R.drawable.call_out);
		}else if(3==record.getCallType()){
			holder.stateImage.setImageResource(R.drawable.call_lose);
		}else if(4==record.getCallType()){
			holder.stateImage.setImageResource(R.drawable.call_hangup);
		}
		holder.container.setOnClickListener(new RowClickListener(this, record));
		
		// Only a canSms value of exactly 1 gives the SMS button. Every other value, including the
		// default 0, gives the dial button.
		if(1==record.getCanSms()){
			holder.actionButton.setImageResource(R.drawable.imagebutton_sms_selector);
			holder.actionButton.setOnClickListener(new SmsClickListener(this, record));
		}else{
			holder.actionButton.setImageResource(R.drawable.imagebutton_dail_selector);
			holder.actionButton.setOnClickListener(new DialClickListener(this, record));
		}
		return convertView;
	}
}

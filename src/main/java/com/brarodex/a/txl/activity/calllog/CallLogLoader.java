/*
 * Runs off the main thread to build the call log for CallLogActivity, writing its results straight
 * into the activity's fields. It merges phone records with call records and sets contact ids and
 * names from the address book. From the second pass on, it also matches group cards for numbers
 * with no contact. It ends by posting LoadCompleteTask to the activity's handler, which is where
 * the UI may be touched.
 */
package com.brarodex.a.txl.activity.calllog;

import com.brarodex.a.framework.util.StringUtils;
import com.brarodex.a.txl.model.CallRecord;
import com.brarodex.txl.common.ContactDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class CallLogLoader extends Thread {
	final CallLogActivity activity;
	
	CallLogLoader(CallLogActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public final void run(){
		List<CallRecord> callRecords = ContactDao.queryCallRecords(this.activity,activity.requestCode);
		List<CallRecord> phoneRecords = ContactDao.queryPhoneRecords(
				this.activity,this.activity.requestCode);
		// Replaces the activity's list with a new one on each run. Names and ids found on earlier
		// runs only return if the lookups below find them again.
		this.activity.records = ContactDao.mergeRecords(phoneRecords,callRecords);
		// The first pass, where initialized is false, skips card lookups so the list appears
		// sooner. LoadCompleteTask then sets the flag and reruns this loader.
		if(this.activity.initialized){
			for(CallRecord calllog:this.activity.records){
				HashMap<String,String> contactData = ContactDao.getContactByMobile(this.activity, calllog.getPhoneNumber());
				if(contactData!=null){
					calllog.setContactId(contactData.get("id"));
					calllog.setDisplayName(contactData.get("display_name"));
				}
				// Cards are only searched for numbers with neither a contact id nor a card id.
				if(calllog.getContactId()==null && calllog.getCardId()==null){
					// A cache hit takes the card id and name at once and skips the card query for
					// that number.
					HashMap<String,String>cache = activity.cardCache.get(calllog.getPhoneNumber());
					if(cache!=null){
						calllog.setCardId(cache.get("card_id"));
						calllog.setDisplayName(cache.get("card_name"));
						continue;
					}
					ArrayList<HashMap<String,String>>list=this.activity.contactHelper.getCardsByMobile(calllog.getPhoneNumber());
					// A card with a non-blank mobile wins and stops the scan. Until one is found,
					// the first card with a blank mobile is kept as a fallback. For cards A
					// (mobile blank) and B (mobile "138"), A is set first, then B replaces it and
					// is cached.
					if(list!=null && !list.isEmpty()){
						for(HashMap<String,String> cardData : list){
							if(StringUtils.isNotBlank(cardData.get("mobile"))){
								calllog.setCardId(cardData.get("card_id"));
								calllog.setDisplayName(cardData.get("card_name"));
								activity.cardCache.put(calllog.getPhoneNumber(), cardData);
								break;
							}else{
								// The fallback is only taken while no card id is set, so later
								// blank-mobile cards do not overwrite the first one.
								if(StringUtils.isBlank(calllog.getCardId())){
									calllog.setCardId(cardData.get("card_id"));
									calllog.setDisplayName(cardData.get("card_name"));
									activity.cardCache.put(calllog.getPhoneNumber(), cardData);
								}
							}
						}
					}
				}
			}
		}else{
			for(CallRecord calllog:this.activity.records){
				HashMap<String,String> contactData = ContactDao.getContactByMobile(this.activity, calllog.getPhoneNumber());
				if(contactData!=null){
					calllog.setContactId(contactData.get("id"));
					calllog.setDisplayName(contactData.get("display_name"));
				}
			}
		}
		// The result is posted to the handler so the adapter and progress bar are only changed on
		// that handler's thread.
		this.activity.handler.post(new LoadCompleteTask(this));
	}
}

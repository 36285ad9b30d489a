/*
 * Static builders that turn card maps and zu ids into lists of operation maps, each holding
 * op_type A or D, card_id, zu_id and an empty link_id. Every builder walks the card list in order
 * and reads only card_id from each entry, so output order follows input order and an empty card
 * list gives an empty result.
 */
package com.brarodex.txl.activity.groupcontact;

import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class GroupCardOps extends BaseDataManager {
	public GroupCardOps(BaseActivity context) {
		super(context);
	}

	/**
	 * For each card, emits a delete from group_id (used here as the zu id) followed by one add per
	 * selected zu; two cards and three selected zus give 2 × (1 + 3) = 8 ops, D A A A for the
	 * first card and then the same for the second.
	 */
	public static ArrayList<HashMap<String, String>> buildZuChangeOps(
			String group_id, ArrayList<HashMap<String, String>> group_ids,
			ArrayList<HashMap<String, String>> selectedZuList) {
		HashMap<String, String> groupHashMap = null;
		HashMap<String, String> zuHashMap = null;
		ArrayList<HashMap<String, String>> list = new ArrayList();
		Iterator<HashMap<String, String>> group_id_it = group_ids.iterator();
		while (true) {
			if (!group_id_it.hasNext())
				break;

			groupHashMap = (HashMap<String, String>) group_id_it.next();
			//电话簿员工从组内删除
			zuHashMap = new HashMap();
			zuHashMap.put("op_type", "D");
			// A card without card_id yields the string null, because null concatenated with a
			// string prints as null.
			zuHashMap.put("card_id", "" + (String) groupHashMap.get("card_id"));
			zuHashMap.put("zu_id", "" + group_id);
			zuHashMap.put("link_id", "");
			list.add(zuHashMap);
			//电话簿员工添加到组内
			for (HashMap<String, String> selectedzu:selectedZuList ) {
				zuHashMap = new HashMap();
				zuHashMap.put("op_type", "A");
				zuHashMap.put("card_id", "" + (String)groupHashMap.get("card_id") );
				zuHashMap.put("zu_id", "" + (String)selectedzu.get("zu_id"));
				zuHashMap.put("link_id", "");
				list.add(zuHashMap);
			}
		}
		return list;
	}

	/**
	 * One add op per card into the single zu_id; three cards give three A ops.
	 */
	public static ArrayList<HashMap<String, String>> buildAddOps(
			ArrayList<HashMap<String, String>> group_ids, String zu_id) {
		HashMap<String, String> groupHashMap = null;
		ArrayList<HashMap<String, String>> list = new ArrayList();

		Iterator<HashMap<String, String>> group_id_it = group_ids.iterator();
		while (group_id_it.hasNext()) {

			groupHashMap = (HashMap<String, String>) group_id_it.next();
			HashMap<String, String> op = new HashMap();
			op.put("op_type", "A");
			op.put("card_id", "" + (String) groupHashMap.get("card_id"));
			op.put("zu_id", "" + zu_id);
			op.put("link_id", "");
			list.add(op);
		}
		return list;
	}
	
	/**
	 * Cross product of cards and zus with the cards outer: two cards and three zus give six A ops,
	 * all three for the first card coming first.
	 */
	public static ArrayList<HashMap<String, String>> buildAddAllOps(
			ArrayList<HashMap<String, String>> group_ids,
			ArrayList<HashMap<String, String>> zuList) {
		HashMap<String, String> groupHashMap = null;
		HashMap<String, String> zuHashMap = null;
		ArrayList<HashMap<String, String>> list = new ArrayList();

		Iterator<HashMap<String, String>> group_id_it = group_ids.iterator();
		while (group_id_it.hasNext()) {

			groupHashMap = (HashMap<String, String>) group_id_it.next();
			for (HashMap<String, String> zu:zuList ) {
				zuHashMap = new HashMap();
				zuHashMap.put("op_type", "A");
				zuHashMap.put("card_id", "" + (String)groupHashMap.get("card_id") );
				zuHashMap.put("zu_id", "" + (String)zu.get("zu_id"));
				zuHashMap.put("link_id", "");
				list.add(zuHashMap);
			}
			
		}
		return list;
	}

	/**
	 * One delete op per card from zu_id, built the same way as buildAddOps.
	 */
	public static ArrayList<HashMap<String, String>> buildDeleteOps(
			ArrayList<HashMap<String, String>> group_ids, String zu_id) {
		HashMap<String, String> groupHashMap = null;
		ArrayList<HashMap<String, String>> list = new ArrayList();

		Iterator<HashMap<String, String>> group_id_it = group_ids.iterator();
		while (group_id_it.hasNext()) {

			groupHashMap = (HashMap<String, String>) group_id_it.next();

			HashMap<String, String> op = new HashMap();
			op.put("op_type", "D");
			op.put("card_id", "" + (String) groupHashMap.get("card_id"));
			op.put("zu_id", "" + zu_id);
			op.put("link_id", "");
			list.add(op);
		}
		return list;
	}
}

/*
 * Local database reads for the group contact detail screens. Each method runs one parameterized
 * query through DatabaseHelper.queryRecords and returns the rows as maps keyed by column name.
 * getCardAndUserInfo joins a card with its user and group, getCardZuLinks lists the zu a card is
 * linked to, and getOneGroupDetail reads one group row.
 */
package com.brarodex.txl.activity.groupcontact;

import android.util.Log;

import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;
import com.brarodex.txl.common.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupContactDetailManager extends BaseDataManager {
	private DatabaseHelper db;

	public GroupContactDetailManager(BaseActivity baseactivity) {
		super(baseactivity);
		db = new DatabaseHelper(baseactivity);
	}

	public final ArrayList<HashMap<String, String>> getCardAndUserInfo(String cardId) {
		Log.v("GroupContactDetailManager", "getCardAndUserInfoFromLocal cardId" + cardId);
		// user_id and mobile get the aliases card_user_id and card_mobile, which keeps them apart
		// from columns in b.*. The LEFT JOIN keeps cards that have no user row, while the
		// condition on tb_group drops cards whose group row is missing.
		ArrayList<HashMap<String, String>> cards = db
				.queryRecords(
						"SELECT a.card_id,a.card_name,a.group_id,a.mobile AS card_mobile ,a.mobile2,a.modify_date,a.name_jp,a.name_qp,a.other,a.user_id AS card_user_id,b.* ,c.group_name,c.group_desc FROM tb_group_card a  LEFT JOIN tb_user b ON a.user_id=b.user_id , tb_group c WHERE a.card_id=? AND a.group_id=c.group_id",
						new String[] { cardId });
		return cards;
	}

	public final ArrayList<HashMap<String, String>> getCardZuLinks(String cardId) {
		Log.v("GroupContactDetailManager", "getCardAndUserInfoFromLocal cardId" + cardId);
		// Links are ordered by the zu's modify_date, oldest first.
		ArrayList<HashMap<String, String>> links = db
				.queryRecords(
						"SELECT a.card_id,a.group_id,a.link_id,a.zu_id,b.zu_name,b.modify_date FROM tb_group_link a,tb_group_zu b WHERE a.zu_id=b.zu_id AND a.card_id=? ORDER BY b.modify_date ASC",
						new String[] { cardId });
		return links;
	}

	public final ArrayList<HashMap<String, String>> getOneGroupDetail(String groupId) {
		Log.v("GroupContactDetailManager", "getOneGroupDetailInfo groupId=" + groupId);
		ArrayList<HashMap<String, String>> groupRows = db.queryRecords(
				"SELECT a.* FROM tb_group a WHERE a.group_id=?", new String[] { groupId });
		return groupRows;
	}
}

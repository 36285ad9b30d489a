/*
 * Restores or merges the device contacts from cloud backup records. startOperation checks the
 * shared BackTxlService.syncState, claims it for restore (3) or merge (4), and starts
 * FetchBackupTask. That task fills backupContacts and then starts RestoreMergeTask, which calls
 * restoreContacts or mergeContacts according to mode and resets syncState to 0. Both operations
 * return an empty string on success, or a message when there is no backup data.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;

import com.brarodex.txl.common.ContactDao;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;
import com.brarodex.a.txl.common.vcard.ContactBackup;
import com.brarodex.a.txl.common.vcard.ContactRecord;
import com.brarodex.contacts.service.BackTxlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 通讯录备份类
 */
public final class BackupManager extends BaseDataManager {

	/**
	 * Shared with the two tasks: they show it while fetching and cancel it when they finish.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Set true by startOperation; the tasks set progress messages only when it is true.
	 */
	boolean showDialog = false;
	/**
	 * 1 selects restore and 2 selects merge; RestoreMergeTask reads it to choose the operation.
	 */
	int mode = 1;

	/**
	 * Each entry is one backup record: index 2 holds the contact name and index 3 its vCard text.
	 * FetchBackupTask replaces this list with the downloaded one.
	 */
	ArrayList<String[]> backupContacts = new ArrayList<String[]>();

	private PreferenceStore helper;


	public BackupManager(BaseActivity activity) {
		super(activity);
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		helper = new PreferenceStore(activity);
	}



	/**
	 * Deletes every local group and contact before importing, so the device ends up holding only
	 * the backed-up contacts. A record whose import throws keeps id -1 and is skipped.
	 */
	final String restoreContacts() {
		if (backupContacts == null || backupContacts.size() == 0) {
			Log.i("TxlBackupManager", "没有获取到还原数据");
			return "没有备份的联系人数据";
		} else {
			Log.d("TxlBackupManager", "---开始还原");
			ContactBackup contactBackup = new ContactBackup(
					activity);
			ContactBackup.deleteGroups(activity
					.getContentResolver());
			Log.d("TxlBackupManager", "---删除分组完成");
			ContactBackup.deleteContacts(activity
					.getContentResolver());
			Log.d("TxlBackupManager", "---删除联系人完成");
			for (String[] backup : backupContacts) {
				String vcf = backup[3];

				long id = -1;
				try {
					id = contactBackup.importRecord(vcf);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (id >= 0) {
					contactBackup.importContacts(activity.getApplicationContext(), 0, false);
				}
			}
		}
		return "";
	}



	/**
	 * Works in two passes. First it collapses local contacts that share a display name into the
	 * last one seen. Then it imports each backup record, either as a new contact or by adding its
	 * missing keys to the local contact of the same name.
	 */
	final String mergeContacts() {
		if (backupContacts == null || backupContacts.size() == 0) {
			Log.i("TxlBackupManager", "没有获取到还原数据");
			return "没有备份的联系人数据";
		} else {
			Log.d("TxlBackupManager", "---开始合并还原");
			int mergerPeople = 0;
			// 查询本地联系人所有数据
			ArrayList<HashMap<String, String>> contacts = ContactDao
			.queryContacts(activity);
			HashMap<String, String> localNames = new HashMap<String, String>();
			for (HashMap<String, String> localContact : contacts) {
				String display_name = localContact.get("display_name");
				String contact_id = localContact.get("id");
				// For a duplicate name, keys of the earlier contact that the later one lacks are
				// copied into the later one, the earlier one is deleted, and the map then points
				// at the later one. Example: A (id 5, keys x and y) followed by A (id 9, key x)
				// leaves id 9 holding x and y.
				String existContactId = localNames.get(display_name);
				if (existContactId == null) {
					localNames.put(display_name, contact_id);
				} else {
					// 联系人相同时的合并方法

					boolean isChanged = false;
					ArrayList<String[]> existKeys = ContactDao
					.queryGroupMembers(activity, existContactId);
					ArrayList<String[]> innerKeys = ContactDao
					.queryGroupMembers(activity, contact_id);
					HashSet<String> keys = new HashSet<String>();
					if (innerKeys != null && innerKeys.size() > 0) {
						for (String[] keyObj : innerKeys) {
							keys.add(keyObj[1]);
						}
					}

					if (existKeys != null && existKeys.size() > 0) {
						for (String[] keyObj : existKeys) {
							if (!keys.contains(keyObj[1])) {
								isChanged = true;
								ContactDao.addContactData(activity, contact_id, keyObj[1],
										keyObj[2], keyObj[0]);
							}
						}
					}

					if (isChanged) {
						mergerPeople++;
					}
					ContactDao.deleteContact(activity, existContactId);
					localNames.put(display_name, contact_id);
				}
			}
			Log.d("TxlBackupManager", "---本地通讯录合并完成");
			ContactBackup contactBackup = new ContactBackup(
					activity);
			for (String[] backup : backupContacts) {
				String name = backup[2];
				String vcf = backup[3];
				// 依据联系人名称进行验证
				String exist_contact_id = localNames.get(name);
				long id = -1;
				try {
					id = contactBackup.importRecord(vcf);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (id >= 0) {
					if (exist_contact_id == null) {
						// 新增联系人
						contactBackup.importContacts(activity.getApplicationContext(), 0,
								true);
						mergerPeople++;
					} else {
						// 合并联系人keys
						boolean isChanged = false;
						ArrayList<String[]> keys = ContactDao
						.queryGroupMembers(activity, exist_contact_id);
						HashSet<String> localkeys = new HashSet<String>();
						if (keys != null && keys.size() > 0) {
							for (String[] keyObj : keys) {
								localkeys.add(keyObj[1]);
							}
						}

						// Checks each record that contactBackup holds after this import against
						// the local keys; only keys not already present are added.
						for (ContactRecord contactRecord : contactBackup.records) {
							if (localkeys.contains(contactRecord.key)) {
								// 存在的联系人key不做处理
							} else {
								isChanged = true;
								ContactDao.addContactData(activity,
										exist_contact_id, contactRecord.key,
										contactRecord.rowId + "", contactRecord.group);
							}
						}
						if (isChanged) {
							mergerPeople++;
						}
					}
				}
			}
			Log.d("TxlBackupManager", "---云端通讯录合并完成");
		}
		return "";
	}


	/**
	 * Runs only when syncState is 0. States 1 to 4 mean a backup, incremental backup, restore or
	 * merge is in progress, and the user gets the matching message instead. Setting the state
	 * before the task starts blocks a second operation until a task resets it to 0.
	 */
	public final void startOperation(int mode) {
		showDialog = true;
		this.mode = mode;
		if(BackTxlService.syncState == 0){
			//开始还原数据
			if(mode == 1){
				BackTxlService.syncState = 3;
			}else{
				BackTxlService.syncState = 4;
			}
			new FetchBackupTask(this).execute("");
		}else if(BackTxlService.syncState == 1){

			new AlertDialog.Builder(activity).setMessage("正在进行通讯录备份，请稍后再操作。")
			.setPositiveButton("确定", null).show();
		}else if(BackTxlService.syncState == 2){
			new AlertDialog.Builder(activity).setMessage("正在进行通讯录增量备份，请稍后再操作。")
			.setPositiveButton("确定", null).show();
		}else if(BackTxlService.syncState == 3){
			new AlertDialog.Builder(activity).setMessage("正在进行通讯录恢复，请稍后再操作。")
			.setPositiveButton("确定", null).show();
		}else if(BackTxlService.syncState == 4){
			new AlertDialog.Builder(activity).setMessage("正在进行通讯录合并，请稍后再操作。")
			.setPositiveButton("确定", null).show();
		}

	}

}

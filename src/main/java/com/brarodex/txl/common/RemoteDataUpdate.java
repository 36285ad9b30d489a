/*
 * Connects the address-book app to its remote RPC service and copies what comes back into local
 * SQLite tables and a named preference file. Most public methods run the same way. They stop early
 * without a network connection and load the stored user from CardbookPrefs. They then require the
 * "p_login" flag to be "1", send a Dict with ver, session_id and user_id, and turn the reply into
 * a String where "" means success and any other text is a message for the user. The delta syncs
 * keep their cursors (highest ids seen, modify dates) either in preferences or in tb_group
 * columns, so each call continues from where the last successful one stopped. Group card deltas go
 * through saveGroupTxl in one transaction under DatabaseHelper.LOCK. getUserLink and getImChat
 * call getLinkUserInfo to fill in users still missing from tb_user.
 */
package com.brarodex.txl.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.net.codec.Dict;
import app.net.codec.Response;
import app.net.codec.RpcClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarodex.a.framework.util.AppLog;
import com.brarodex.a.framework.util.CsvReader;
import com.brarodex.a.framework.util.CsvWriter;
import com.brarodex.a.framework.util.GzipUtils;
import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.a.txl.model.ContactDetail;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every method is static except getGroup, getChat and getUserLogs. Those three are instance
 * methods, so callers reach them through getInstance(). None of the methods reads instance state,
 * so the single object serves only as a way to call those three. Results share one convention: ""
 * means success, "___errorCode:99" replaces server codes 98 and 99 so callers can match on it
 * instead of showing text, and any other String is meant for display.
 */
public final class RemoteDataUpdate {
    /**
     * Holds null until getInstance runs for the first time; after that it always refers to the
     * same object.
     */
    private static RemoteDataUpdate instance = null;

    /**
     * Private, so getInstance is the only way to get an object of this class.
     */
    private RemoteDataUpdate() {
    }

    /**
     * Creates the object on the first call and returns that same reference on every later call.
     */
    public static RemoteDataUpdate getInstance() {
        if (instance == null) {
            instance = new RemoteDataUpdate();
        }
        return instance;
    }

    /**
     * Fetches the logged-in user's own card from UserProc.getUserInfo. On code 0 it copies the
     * fields into the stored ContactDetail, saves that object to preferences and writes it to
     * tb_user together with a link row to itself. Returns "" on success and a user-facing message
     * otherwise.
     */
    public static String getPersonalCard(Context context) {
        String ret = "";
        // The network check runs before any preference or database access, so an offline call
        // costs nothing and returns the "please turn on the network connection" text.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ret = "请打开网络连接。";
            return ret;
        }

        try {
            // The stored user supplies the session and id for the request. A null user or a
            // "p_login" value other than "1" skips the request and returns the not-logged-in
            // message at the else branch.
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            // This named preference file holds the login flag and, in the other methods, the sync
            // cursors and unread counters, so every method that checks the login also reads it.
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                Dict param = new Dict();
                param.put("ver", 1);
                // Here and in every request of this class, text21 of the stored user is sent as
                // session_id and kind as user_id.
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());

                // A new RpcClient is built for each call. No client or connection is kept between
                // methods, so calls on different threads share no RPC state here.
                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "UserProc.getUserInfo", param);

                // A non-zero Response code means the RPC itself did not succeed, so no business
                // code is read. It maps to the generic "network may be unstable, try again later"
                // text.
                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.getUserInfo", "增量更新接口调用失败(UserProc.getUserInfo)");
                    ret = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    // return_info is stored as the default result before the code is examined. Any
                    // code not handled below therefore passes the server's own text through to the
                    // caller.
                    String returnCode = out.getRequiredString("return_code");
                    ret = out.getRequiredString("return_info");
                    // Codes 98 and 99 both become the sentinel "___errorCode:99", and 101 becomes
                    // the generic network text. 104 and every code other than 0 keep return_info.
                    // For example, code 104 with info "X" returns "X", and only code 0 runs the
                    // local updates.
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        ret = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        ret = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            // Maps reply keys onto the numbered text slots: mobile to text2,
                            // user_name to text3, user_icon to text4, user_sign to text5, and so
                            // on up to user_status in text20. text1, text10 and text21 are not
                            // refreshed from this reply.
                            self.setText2(out.getRequiredString("mobile"));
                            self.setText3(out.getRequiredString("user_name"));
                            self.setText5(out.getRequiredString("user_sign"));
                            self.setText4(out.getRequiredString("user_icon"));
                            self.setText6(out.getRequiredString("user_group_level"));
                            self.setText7(out.getRequiredString("user_name_jp"));
                            self.setText8(out.getRequiredString("user_name_qp"));
                            self.setText9(out.getRequiredString("user_birthday"));
                            self.setText11(out.getRequiredString("user_mail1"));
                            self.setText12(out.getRequiredString("user_mail2"));
                            self.setText13(out.getRequiredString("user_addr1"));
                            self.setText14(out.getRequiredString("user_addr2"));
                            self.setText15(out.getRequiredString("user_co1"));
                            self.setText16(out.getRequiredString("user_co2"));
                            self.setText17(out.getRequiredString("user_duty1"));
                            self.setText18(out.getRequiredString("user_duty2"));
                            self.setText19(out.getRequiredString("user_tels"));
                            self.setText20(out.getRequiredString("user_status"));

                            // The user object is saved to preferences before the table writes. If
                            // a SQL statement below throws, the stored user is already updated,
                            // but the method still returns the generic failure text from the catch
                            // block.
                            CardbookPrefs.saveUserInfo(context, self);
                            DatabaseHelper dh = new DatabaseHelper(context);
                            // Writes a link row with link_id "0" where user_id and link_user_id
                            // are both the current user. getUserLink keeps rows whose user_id is
                            // the current user, and the cleanup in getGroupUsers keeps tb_user
                            // rows named by some link_user_id, so this row keeps the user's own
                            // card in tb_user.
                            dh.execSqlWithArgs("replace into tb_user_link (link_id,user_id,link_user_id,link_from) values (?,?,?,?)",
                                    new String[] { "0", "" + self.getKind(), "" + self.getKind(), "0" });
                            // The nineteen columns do not follow slot order. user_name comes from
                            // text3 but is second, mobile comes from text2 but is third, and sex
                            // takes text10, which this method leaves as stored. Every tb_user
                            // write in this class uses this same column list, including the server
                            // CSV rows in getGroupUsers, getLinkUserInfo and getUserCard.
                            dh.execSqlWithArgs("replace into tb_user (user_id,user_name,mobile, user_icon,user_sign,user_level,user_name_jp,user_name_qp,user_birthday,sex,user_mail1,user_mail2,user_addr1,user_addr2,user_co1,user_co2,user_duty1,user_duty2,user_tels) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new String[] {
                                    self.getKind() + "", self.getText3(),
                                    self.getText2(), self.getText4(),
                                    self.getText5(), self.getText6(),
                                    self.getText7(), self.getText8(),
                                    self.getText9(), self.getText10(),
                                    self.getText11(), self.getText12(),
                                    self.getText13(), self.getText14(),
                                    self.getText15(), self.getText16(),
                                    self.getText17(), self.getText18(),
                                    self.getText19() });
                            // Replaces the server's return_info with "" so callers see the success
                            // value.
                            ret = "";
                        }
                    }
                }
            } else {
                // Reached when the login flag is not "1" or no user is stored; no request is sent.
                ret = "您还未登陆，请登陆后再操作。";
            }
        } catch (Exception e) {
            // Every exception ends here, including a local database error after a good reply.
            // Callers get the same generic network text and cannot tell a local failure from a
            // remote one.
            Log.e("RemoteDataUpdate.getPersonalCard", "获取个人名片失败", e);
            ret = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return ret;
    }

    /**
     * 获取群用户。
     */
    public static String getGroupUsers(Context context, int groupId) {
        // Pulls the member cards of one group as a delta since tb_group.user_modify_date, replaces
        // them into tb_user, moves that cursor forward and then removes tb_user rows that nothing
        // refers to any more.
        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                DatabaseHelper dh = new DatabaseHelper(context);
                String modifyDate = "";
                // The local tb_group row does two jobs: it must exist before a request is sent,
                // and it supplies the delta cursor. A group the user never synced through getGroup
                // therefore returns the no-permission message without contacting the server.
                HashMap<String, String> hmap = dh.queryFirstRow(
                        "select user_modify_date from tb_group where group_id = ?",
                        new String[] { String.valueOf(groupId) });
                if (hmap != null && hmap.size() != 0) {
                    // The stored date is decoded with StringUtil.decodeText and sent as
                    // modify_date; a blank column gives a blank cursor in the request.
                    modifyDate = StringUtil.decodeText(hmap
                            .get("user_modify_date"));
                } else {
                    returnInfo = "您没有查看该群的权限。";
                    return returnInfo;
                }

                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("group_id", groupId);
                param.put("modify_date", modifyDate);

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "GroupProc.getGroupUserInfo", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.getGroupUserInfo", "接口调用失败(GroupProc.getGroupUserInfo)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            // user_card is an optional CSV block. Each record is bound directly as
                            // the arguments of the tb_user REPLACE, so its fields must line up one
                            // to one with the nineteen columns used in getPersonalCard.
                            String userCard = out.getString("user_card", "");
                            userCard = StringUtil.decodeText(userCard);
                            // The new cursor is read here but written only after all user rows are
                            // replaced.
                            String modifyDate2 = out.getString("modify_date",
                                    "");
                            modifyDate2 = StringUtil.decodeText(modifyDate2);
                            List<String[]> userCardList = new ArrayList<String[]>();
                            // An empty or missing block leaves the list empty; the cursor update
                            // and the cleanup still run.
                            if (userCard != null && userCard.length() > 0) {
                                StringReader frcDatas = new StringReader(
                                        userCard);
                                // CsvReader turns the text into String[] records, one per CSV
                                // line, until hasNextRecord returns false; the same pattern parses
                                // every text block in this class.
                                CsvReader reader = new CsvReader(frcDatas);
                                while (reader.hasNextRecord()) {
                                    userCardList.add(reader.readRecord());
                                }
                                reader.close();
                            }

                            for (String[] userCardBean : userCardList) {
                                // REPLACE removes any row that conflicts on a unique key before
                                // inserting, so a user sent again overwrites the older copy
                                // instead of failing.
                                dh.execSqlWithArgs("replace into tb_user (user_id,user_name,mobile, user_icon,user_sign,user_level,user_name_jp,user_name_qp,user_birthday,sex,user_mail1,user_mail2,user_addr1,user_addr2,user_co1,user_co2,user_duty1,user_duty2,user_tels) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                        userCardBean);
                            }
                            // The cursor moves only after every user row has been written. An
                            // exception during the writes leaves the old date, so the next call
                            // asks for the same delta again.
                            dh.execSqlWithArgs("update tb_group set user_modify_date = ? where group_id=?",
                                    new String[] { modifyDate2,
                                    "" + groupId });

                            // 删除没有关联的用户。
                            dh.execSql("delete from tb_user where user_id not in (select link_user_id from tb_user_link) and user_id not in (select user_id from tb_group_card)");
                            // The statement just above deletes tb_user rows whose user_id is
                            // neither a link_user_id in tb_user_link nor a user_id in
                            // tb_group_card. Success then returns "" at once instead of falling
                            // through to return_info.
                            return "";
                        }
                    }
                }
            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.getGroupUserInfo", "接口异常getGroupUserInfo", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Asks GroupProc.transferGroup to hand groupId over to toUserId. No local table is changed;
     * tb_group rows are updated only by getGroup.
     */
    public static String transferGroup(Context context, int toUserId, int groupId) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("to_user_id", toUserId);
                param.put("group_id", groupId);

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "GroupProc.transferGroup", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.transferGroup", "接口调用失败(GroupProc.transferGroup)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    // The reply info is logged at error level on every reply that gets this far,
                    // success included, before the code is mapped.
                    Log.e("RemoteDataUpdate.transferGroup", "returnInfo="
                            + returnInfo);
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            returnInfo = "";
                        }
                    }
                }
            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.transferGroup失败", "transferGroup失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Uploads contacts into group groupId under zu zuId through GroupProc.addGroupCard. Each map
     * becomes one four-field CSV record: card_name, mobile, mobile2, other.
     */
    public static String addGroupCards(Context context, int groupId, int zuId,
            ArrayList<HashMap<String, String>> cards) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("group_id", groupId);
                param.put("zu_id", zuId);

                // A null or empty list returns the "imported contacts cannot be empty" message
                // before any request is built.
                if (cards != null && cards.size() > 0) {
                    StringWriter fw = new StringWriter();
                    CsvWriter cw = new CsvWriter(fw);
                    // Every value is passed through StringUtil.decodeText before it is written.
                    // Field order is fixed, so a map lacking "mobile2" still produces a record of
                    // four fields, with the decoded missing value in third place.
                    for (HashMap<String, String> ff : cards) {
                        cw.writeField(StringUtil.decodeText(ff.get("card_name")));
                        cw.writeField(StringUtil.decodeText(ff.get("mobile")));
                        cw.writeField(StringUtil.decodeText(ff.get("mobile2")));
                        cw.writeField(StringUtil.decodeText(ff.get("other")));
                        cw.endRecord();
                    }
                    // The whole CSV text goes into the single "card" parameter. Only the
                    // StringWriter is closed afterwards.
                    param.put("card", fw.toString());
                    fw.close();
                } else {
                    returnInfo = "导入的联系人不能为空";
                    return returnInfo;
                }

                // Success changes nothing locally. Group cards reach local tables only through
                // updateGroupTxl and saveGroupTxl.
                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "GroupProc.addGroupCard", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.addGroupCard", "接口调用失败(GroupProc.addGroupCard)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            returnInfo = "";
                        }
                    }
                }
            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.transferGroup失败", "transferGroup失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Sends a request to join groupId with the free-text desc through GroupProc.applyGroup. Local
     * tables are not touched on any outcome.
     */
    public static String applyGroup(Context context, int groupId, String desc) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("group_id", groupId);
                param.put("desc", desc);

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "GroupProc.applyGroup", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.applyGroup", "接口调用失败(GroupProc.applyGroup)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    // Code and info are logged at verbose level before the shared code mapping
                    // below.
                    Log.v("RemoteDataUpdate.applyGroup", "returnCode,returnInfo"
                            + returnCode + "," + returnInfo);
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            returnInfo = "";
                        }
                    }
                }
            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.transferGroup失败", "transferGroup失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Asks GroupProc.inviteGroup to invite the person with inviteMobile and inviteName into
     * groupId. Nothing is stored locally.
     */
    public static String inviteGroup(Context context, int groupId,
            String inviteMobile, String inviteName) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("group_id", groupId);
                param.put("invite_mobile", inviteMobile);
                param.put("invite_name", inviteName);

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "GroupProc.inviteGroup", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.inviteGroup", "接口调用失败(GroupProc.inviteGroup)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            returnInfo = "";
                        }
                    }
                }
            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.inviteGroup失败", "inviteGroup失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Posts one group chat message through MsgProc.sentChat. chat_type, chat_info, chat_img and
     * chat_void are passed through unchanged. The message is not written to tb_group_chat here;
     * getChat is the only method in this class that writes that table.
     */
    public static String sendChat(Context context, int group_id,
            String chat_type, String chat_info, String chat_img,
            String chat_void) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            Log.i("RemoteDataUpdate.sentChat", "开始(MsgProc.sentChat)");
            new DatabaseHelper(context);
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("group_id", group_id);
                param.put("chat_type", chat_type);
                param.put("chat_info", chat_info);
                param.put("chat_img", chat_img);
                param.put("chat_void", chat_void);

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "MsgProc.sentChat", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.sentChat", "接口调用失败(MsgProc.sentChat)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String ret = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");

                    if ("98".equals(ret) || "99".equals(ret)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(ret)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(ret)) {
                        if ("0".equals(ret)) {
                            returnInfo = "";
                        }
                    }
                }
            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.getChat", "接口异常getChat", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Uploads the device contacts as a CSV backup through UserProc.backupTxl, together with
     * backupType, the device id and a fixed device type of "android".
     */
    public static String backupContacts(Context context, int backupType,
            ArrayList<HashMap<String, String>> contacts) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            // A null or empty list returns the "address book is empty" text without any request.
            // Unlike most methods here there is no login-flag check, and the stored user is loaded
            // only after the CSV is built.
            if (contacts != null && contacts.size() > 0) {
                StringWriter fw = new StringWriter();
                CsvWriter cw = new CsvWriter(fw);
                String mobiles;
                String op;
                for (HashMap<String, String> ff : contacts) {

                    // The "lxr" entry is the one tested for emptiness and is written as the fourth
                    // field, while the "mobiles" entry is written third.
                    mobiles = StringUtil.decodeText(ff.get("lxr"));
                    op = StringUtil.decodeText(ff.get("op"));
                    // A blank op becomes "A". A record is kept when op is "D" or lxr is non-blank,
                    // so deletions go out even without numbers. For example, {op="D", lxr=""} is
                    // sent, while {op="", lxr=""} becomes "A" and is dropped.
                    if (op.length() == 0) {
                        op = "A";
                    }
                    if ("D".equals(op) || mobiles.length() != 0) {
                        // Field order per record: op, id, mobiles, lxr, card_name.
                        cw.writeField(op);
                        cw.writeField(StringUtil.decodeText(ff.get("id")));
                        cw.writeField(StringUtil.decodeText(ff.get("mobiles")));
                        cw.writeField(mobiles);
                        cw.writeField(StringUtil.decodeText(ff.get("card_name")));
                        cw.endRecord();
                    }
                }
                // The CSV text is taken from the StringWriter at this point and sent as "txl".
                String txl = fw.toString();
                cw.flush();

                ContactDetail self = CardbookPrefs.loadUserInfo(context);
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                // backupType is passed through unchanged as back_type.
                param.put("back_type", backupType);
                // device_code is the "deviceId" entry of the map from NetworkUtils.getDeviceInfo.
                param.put("device_code",
                        NetworkUtils.getDeviceInfo(context).get("deviceId"));
                param.put("device_type", "android");
                param.put("txl", txl);

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "UserProc.backupTxl", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.backupTxl", "接口调用失败(UserProc.backupTxl)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            returnInfo = "";
                        }
                    }
                }
            } else {
                returnInfo = "通讯录为空。";
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.backupTxl", "backupTxl失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Sends a batch of edits for one group as three CSV blocks: zu records, card records and link
     * records. Every record starts with op_type, and each block is sent under its own key.
     */
    public static String editGroupCards(Context context, int groupId,
            ArrayList<HashMap<String, String>> groups,
            ArrayList<HashMap<String, String>> cards,
            ArrayList<HashMap<String, String>> links) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("group_id", groupId);
                // 分组
                if (groups != null && groups.size() > 0) {
                    // zu record fields: op_type, zu_id, zu_name.
                    StringWriter fw = new StringWriter();
                    CsvWriter cw = new CsvWriter(fw);
                    for (HashMap<String, String> map : groups) {
                        cw.writeField(StringUtil.decodeText(map.get("op_type")));
                        cw.writeField(StringUtil.decodeText(map.get("zu_id")));
                        cw.writeField(StringUtil.decodeText(map.get("zu_name")));
                        cw.endRecord();
                    }
                    param.put("zu", fw.toString());
                    fw.close();
                } else {
                    // An empty or null list still sends its key with "", so the server always
                    // receives all three of zu, card and link.
                    param.put("zu", "");
                }

                // 名片
                if (cards != null && cards.size() > 0) {
                    // card record fields: op_type, card_id, card_name, mobile, mobile2, other.
                    StringWriter fw = new StringWriter();
                    CsvWriter cw = new CsvWriter(fw);
                    for (HashMap<String, String> map : cards) {
                        cw.writeField(StringUtil.decodeText(map.get("op_type")));
                        cw.writeField(StringUtil.decodeText(map.get("card_id")));
                        cw.writeField(StringUtil
                                .decodeText(map.get("card_name")));
                        cw.writeField(StringUtil.decodeText(map.get("mobile")));
                        cw.writeField(StringUtil.decodeText(map.get("mobile2")));
                        cw.writeField(StringUtil.decodeText(map.get("other")));
                        cw.endRecord();
                    }
                    param.put("card", fw.toString());
                    fw.close();
                } else {
                    param.put("card", "");
                }

                // 分组与名片的关联
                if (links != null && links.size() > 0) {
                    // link record fields: op_type, link_id, zu_id, card_id. Each record pairs one
                    // zu with one card.
                    StringWriter fw = new StringWriter();
                    CsvWriter cw = new CsvWriter(fw);
                    for (HashMap<String, String> map : links) {
                        cw.writeField(StringUtil.decodeText(map.get("op_type")));
                        cw.writeField(StringUtil.decodeText(map.get("link_id")));
                        cw.writeField(StringUtil.decodeText(map.get("zu_id")));
                        cw.writeField(StringUtil.decodeText(map.get("card_id")));
                        cw.endRecord();
                    }
                    param.put("link", fw.toString());
                    fw.close();
                } else {
                    param.put("link", "");
                }

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "GroupProc.editGroupCard", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.editGroupCard",
                            "接口调用失败(GroupProc.editGroupCard)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        // Success leaves local tables as they are. The edits show up locally after
                        // updateGroupTxl pulls the next delta.
                        if ("0".equals(returnCode)) {
                            returnInfo = "";
                        }
                    }
                }
            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.transferGroup失败", "transferGroup失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Sends the profile held in the caller's ContactDetail to UserProc.editUserInfo. On code 0 it
     * saves that object as the stored user and replaces its tb_user row.
     */
    public static String editUserInfo(Context context, ContactDetail self) {
        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        // There is neither a login-flag check nor a null check. The passed object, not the stored
        // user, supplies session_id and user_id, so it must carry a valid text21 and kind.
        try {

            Dict param = new Dict();
            param.put("ver", 1);
            param.put("session_id", self.getText21());
            param.put("user_id", self.getKind());
            // mobile (text2) and level (text6) are not sent, yet both are written to tb_user below
            // from the same object.
            param.put("user_name", self.getText3());
            param.put("user_sign", self.getText5());
            param.put("user_icon", self.getText4());
            param.put("user_name_jp", self.getText7());
            param.put("user_name_qp", self.getText8());
            param.put("user_birthday", self.getText9());
            param.put("sex", self.getText10());
            param.put("user_mail1", self.getText11());
            param.put("user_mail2", self.getText12());
            param.put("user_addr1", self.getText13());
            param.put("user_addr2", self.getText14());
            param.put("user_co1", self.getText15());
            param.put("user_co2", self.getText16());
            param.put("user_duty1", self.getText17());
            param.put("user_duty2", self.getText18());
            param.put("user_tels", self.getText19());

            Response response = new RpcClient("http://comm.service.example/comm").call(
                    "UserProc.editUserInfo", param);

            if (response.getCode() != 0) {
                Log.e("RemoteDataUpdate.editUserInfo",
                        "增量更新接口调用失败(UserProc.editUserInfo)");
                returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
            } else {
                Dict out = (Dict) response.getData();
                String returnCode = out.getRequiredString("return_code");
                returnInfo = out.getRequiredString("return_info");
                if ("98".equals(returnCode) || "99".equals(returnCode)) {
                    returnInfo = "___errorCode:99";
                } else if ("101".equals(returnCode)) {
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else if (!"104".equals(returnCode)) {
                    if ("0".equals(returnCode)) {
                        // Saving only after code 0 keeps the stored user unchanged when the server
                        // refuses the edit or the call fails.
                        CardbookPrefs.saveUserInfo(context, self);

                        DatabaseHelper dh = new DatabaseHelper(context);
                        // Same nineteen-column order as in getPersonalCard; here sex (text10)
                        // comes from the caller's object, which was also sent as "sex".
                        dh.execSqlWithArgs("replace into tb_user (user_id,user_name,mobile, user_icon,user_sign,user_level,user_name_jp,user_name_qp,user_birthday,sex,user_mail1,user_mail2,user_addr1,user_addr2,user_co1,user_co2,user_duty1,user_duty2,user_tels) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new String[] {
                                self.getKind() + "", self.getText3(),
                                self.getText2(), self.getText4(),
                                self.getText5(), self.getText6(),
                                self.getText7(), self.getText8(),
                                self.getText9(), self.getText10(),
                                self.getText11(), self.getText12(),
                                self.getText13(), self.getText14(),
                                self.getText15(), self.getText16(),
                                self.getText17(), self.getText18(),
                                self.getText19() });

                        returnInfo = "";
                    }
                }
            }

        } catch (Exception e) {
            Log.e("RemoteDataUpdate.editUserInfo", "editUserInfo失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Changes the password through UserProc.editUserPwd. On code 0 it stores a digest of the new
     * password in text1 of the stored user and saves the user.
     */
    public static String editUserPwd(Context context, String oldPwd, String newPwd) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {

            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                // The old password is sent as "pwd" and the new one as "new_pwd".
                param.put("pwd", oldPwd);
                param.put("new_pwd", newPwd);

                // This request targets an https endpoint, while the other requests in this class
                // use http.
                Response response = new RpcClient("https://comm.service.example/comm").call(
                        "UserProc.editUserPwd", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.editUserPwd",
                            "接口调用失败(UserProc.editUserPwd)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            // CardbookPrefs.passwordDigest computes the value from the user object
                            // and the new password. The method keeps only that digest in text1,
                            // not the plain password.
                            self.setText1(CardbookPrefs.passwordDigest(self, newPwd));
                            CardbookPrefs.saveUserInfo(context, self);
                            returnInfo = "";
                        }
                    }
                }

            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.editUserPwd", "editUserPwd失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Creates a group through GroupProc.createGroup with group_desc always "". Nothing is inserted
     * into tb_group here; getGroup is the method that inserts group rows.
     */
    public static String createGroup(Context context, String groupName,
            String group_type) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("group_name", groupName);
                param.put("group_desc", "");
                // group_type is passed through as given.
                param.put("group_type", group_type);

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "GroupProc.createGroup", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.createGroup",
                            "接口调用失败(GroupProc.createGroup)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            returnInfo = "";
                        }
                    }
                }
            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.createGroup失败", "createGroup失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Uploads a byte array with a file name and type through SysProc.uploadFile. The array goes
     * into the request as is, and the reply is only checked for its code; no file id or path is
     * read from it.
     */
    public static String uploadFile(Context context, String fileName,
            String type, byte[] bytes) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }
        try {

            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("type", type);
                param.put("file_name", fileName);
                param.put("bytes", bytes);

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "SysProc.uploadFile", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.uploadFile",
                            "上传文件接口调用失败(SysProc.uploadFile)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            returnInfo = "";
                        }
                    }
                }

            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.uploadFile", "uploadFile失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    // 获取全部备份的通讯录。
    public static String getBackupTxl(Context context,
            ArrayList<String[]> returnCards) {

        // Fetches the whole backed-up address book with flag "A" and appends each CSV record to
        // the caller's returnCards. No local table is written.
        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        // No login-flag check is made. If no user is stored, the call to getText21 throws and the
        // method returns the generic failure text from the catch block.
        try {
            // 从接口获取多个信息。
            ContactDetail self = CardbookPrefs.loadUserInfo(context);

            Dict param = new Dict();
            param.put("ver", 1);
            param.put("session_id", self.getText21());
            param.put("user_id", self.getKind());
            // flag "A" here, while restoreBackupTxl calls the same RPC with "M" and stores the
            // result in tb_group instead of a list.
            param.put("flag", "A");

            Response response = new RpcClient("http://comm.service.example/comm").call(
                    "UserProc.getBackupTxl", param);

            if (response.getCode() != 0) {
                Log.e("RemoteDataUpdate.getBackupTxl", "接口调用失败(UserProc.backupTxl)");
                returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
            } else {
                Dict out = (Dict) response.getData();
                String returnCode = out.getRequiredString("return_code");
                returnInfo = out.getRequiredString("return_info");
                if ("98".equals(returnCode) || "99".equals(returnCode)) {
                    returnInfo = "___errorCode:99";
                } else if ("101".equals(returnCode)) {
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else if (!"104".equals(returnCode)) {
                    if ("0".equals(returnCode)) {
                        String retMsg = out.getRequiredString("txl");
                        // Records are appended without clearing returnCards first, so pass an
                        // empty list. An exception while reading can leave the list partly filled
                        // even though the result is a failure message.
                        if (retMsg != null && retMsg.length() > 0) {
                            StringReader frcDatas = new StringReader(retMsg);
                            CsvReader reader = new CsvReader(frcDatas);

                            while (reader.hasNextRecord()) {
                                returnCards.add(reader.readRecord());
                            }
                            reader.close();
                        }
                        returnInfo = "";
                    }
                }
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.backupTxl", "backupTxl失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Sends new group metadata from groupMap through GroupProc.editGroup. The values are put
     * exactly as the map holds them, so an absent key sends null. No local row changes; getGroup
     * updates tb_group from the server list.
     */
    public static String editGroup(Context context,
            HashMap<String, String> groupMap) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }
        try {

            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("group_id", groupMap.get("group_id"));
                param.put("group_name", groupMap.get("group_name"));
                param.put("group_desc", groupMap.get("group_desc"));
                param.put("group_type", groupMap.get("group_type"));
                param.put("group_icon", groupMap.get("group_icon"));

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "GroupProc.editGroup", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.editGroup",
                            "接口调用失败(GroupProc.editGroup)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            returnInfo = "";
                        }
                    }
                }

            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }

        } catch (Exception e) {
            Log.e("RemoteDataUpdate.editGroup失败", "editGroup失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Applies one group delta from updateGroupTxl to tb_group_zu, tb_group_card and tb_group_link.
     * The three record lists are processed in that order, inside one transaction, and any failure
     * is rethrown.
     */
    private static void saveGroupTxl(Context context,
            List<String[]> groupUserList, List<String[]> groupEntryList,
            List<String[]> groupLinkList, String group_flag,
            String card_flag, String link_flag, int groupId) {
        Log.i("RemoteDataUpdate.saveContant", "开始保存联系人。");

        // Holding DatabaseHelper.LOCK keeps this block from running at the same time as the
        // restoreBackupTxl transaction, which takes the same lock.
        synchronized (DatabaseHelper.LOCK) {

            // A fresh writable handle is opened on each call and closed in the finally block.
            SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();

            try {
                // setTransactionSuccessful is reached only after every statement has run. Any
                // exception leaves the transaction unmarked, so endTransaction in the finally
                // block rolls back all deletes and replaces of this delta together.
                db.beginTransaction();

                String groupIdStr = String.valueOf(groupId);

                // A flag of "2" first deletes every row of that table for this group, so the
                // records that follow become its whole content. Any other flag keeps the existing
                // rows and applies the records on top of them.
                if ("2".equals(group_flag)) {
                    db.execSQL("delete from tb_group_zu where group_id = ?",
                            new String[] { groupIdStr });
                }
                if ("2".equals(card_flag)) {
                    db.execSQL("delete from tb_group_card where group_id = ?",
                            new String[] { groupIdStr });
                }
                if ("2".equals(link_flag)) {
                    db.execSQL("delete from tb_group_link where group_id = ?",
                            new String[] { groupIdStr });
                }

                // zu record layout: [op, zu_id, zu_name, group_id]. Op "D" deletes the zu and
                // every link that points at it. Any other op replaces the row, using the record's
                // own group_id rather than the groupId parameter.
                if (groupUserList != null && groupUserList.size() > 0) {
                    for (String[] groupUserBean : groupUserList) {
                        if ("D".equals(groupUserBean[0])) {
                            db.execSQL("delete from tb_group_zu where zu_id = ?",
                                    new String[] { groupUserBean[1] });
                            db.execSQL("delete from tb_group_link where zu_id = ?",
                                    new String[] { groupUserBean[1] });
                        } else {
                            db.execSQL("replace into tb_group_zu (zu_id,zu_name,group_id) values (?,?,?)",
                                    new String[] { groupUserBean[1],
                                            groupUserBean[2], groupUserBean[3] });
                        }
                    }
                }
                if (groupEntryList != null && groupEntryList.size() > 0) {
                    for (String[] groupEntryBean : groupEntryList) {
                        // card record layout: op followed by the nine tb_group_card columns. Op
                        // "D" deletes the card and all links that use it by card_id.
                        if ("D".equals(groupEntryBean[0])) {
                            db.execSQL("delete from tb_group_card where card_id = ?",
                                    new String[] { groupEntryBean[1] });
                            db.execSQL("delete from tb_group_link where card_id = ?",
                                    new String[] { groupEntryBean[1] });
                        } else {
                            // Drops the leading op so the rest binds in column order. A ten-field
                            // record [op, c, g, name, m1, m2, other, uid, jp, qp] becomes the nine
                            // values c through qp for card_id through name_qp.
                            String[] intoStr = new String[groupEntryBean.length - 1];

                            for (int i = 0; i < groupEntryBean.length - 1; i++) {
                                intoStr[i] = groupEntryBean[i + 1];
                            }
                            db.execSQL("replace into tb_group_card (card_id,group_id,card_name,mobile,mobile2,other, user_id,name_jp,name_qp) values (?,?,?,?,?,?,?,?,?)",
                                    intoStr);
                        }
                    }
                }

                if (groupLinkList != null && groupLinkList.size() > 0) {
                    for (String[] groupLinkBean : groupLinkList) {
                        // link record layout: [op, link_id, zu_id, card_id, group_id]. "D" deletes
                        // by link_id alone, while other ops replace with all four columns.
                        if ("D".equals(groupLinkBean[0])) {
                            db.execSQL("delete from tb_group_link where link_id = ?",
                                    new String[] { groupLinkBean[1] });
                        } else {
                            db.execSQL("replace into tb_group_link (link_id,zu_id,card_id,group_id)  values (?,?,?,?)",
                                    new String[] { groupLinkBean[1],
                                            groupLinkBean[2], groupLinkBean[3],
                                            groupLinkBean[4] });
                        }
                    }
                }

                // Marked successful only after all three lists are applied, so the commit covers
                // the whole delta.
                db.setTransactionSuccessful();
                Log.i("RemoteDataUpdate", "保存群名片成功。");
            } catch (Exception e) {
                Log.e("RemoteDataUpdate.saveGroupTxl", "保存群名片失败", e);
                // Wrapping and rethrowing lets the catch block of updateGroupTxl see the failure.
                // That method then skips moving modify_date forward, so the same delta is fetched
                // next time.
                throw new RuntimeException(e);
            } finally {
                db.endTransaction();
                // The close runs on every path, after endTransaction has committed or rolled back.
                db.close();
            }
        }
    }

    /**
     * Replaces the user's link list from UserProc.getUserLink. Then, if a user delta cursor is
     * stored, it fetches cards for linked users still missing from tb_user, at most twenty per
     * call.
     */
    public static String getUserLink(Context context) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {

                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "UserProc.getUserLink", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.getUserLink",
                            "接口调用失败(UserProc.getUserLink)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            // The user_link block is decoded with StringUtil.decodeText before
                            // parsing, like the other optional text blocks.
                            String ss = out.getString("user_link", "");
                            ss = StringUtil.decodeText(ss);

                            List<String[]> groupUserCardList = new ArrayList<String[]>();
                            if (ss != null && ss.length() > 0) {
                                StringReader frcDatas = new StringReader(ss);
                                CsvReader reader = new CsvReader(frcDatas);
                                while (reader.hasNextRecord()) {
                                    groupUserCardList.add(reader.readRecord());
                                }
                                reader.close();
                            }

                            // 先删除别人的关联，再保存新的关联。
                            DatabaseHelper dh = new DatabaseHelper(context);
                            // Rows whose user_id is the current user survive, including the self
                            // link from getPersonalCard. Every other row goes before the new set
                            // is replaced in, so links missing from the reply disappear.
                            dh.execSql("delete from tb_user_link where user_id != "
                                    + self.getKind());
                            for (String[] orderBeans : groupUserCardList) {
                                // Each CSV record binds directly to (link_id, user_id,
                                // link_user_id, link_from).
                                dh.execSqlWithArgs("replace into tb_user_link (link_id,user_id,link_user_id,link_from) values (?,?,?,?)",
                                        orderBeans);
                            }

                            // 获取名称。
                            String modifydate = ps
                                    .getStringOrDefault("p_user_modify_date", "");
                            // With no stored p_user_modify_date (never synced by getUserCard, or
                            // cleared below) the name lookup is skipped and "" is returned.
                            if ("".equals(modifydate)) {
                                return "";
                            }
                            // Finds link targets without a tb_user row; the empty argument array
                            // means the query has no parameters.
                            ArrayList<HashMap<String, String>> linkUserList = dh
                                    .queryRecords(
                                            "select link_user_id from tb_user_link where link_user_id not in (select user_id from tb_user) ",
                                            new String[] {});
                            if (linkUserList != null
                                    && linkUserList.size() > 0) {
                                // Up to twenty missing ids are joined with commas. For example,
                                // rows 7 and 12 build ",7,12", and substring(1) sends "7,12" to
                                // getLinkUserInfo. Its result becomes this method's result, so a
                                // failed name fetch is reported even though the links were saved.
                                if (linkUserList.size() <= 20) {
                                    String linkUserId = "";
                                    for (HashMap<String, String> httt : linkUserList) {
                                        linkUserId += ","
                                                + httt.get("link_user_id");
                                    }
                                    // Guards against a string of just "," when every link_user_id
                                    // was empty.
                                    if (linkUserId.length() > 1) {
                                        return getLinkUserInfo(context,
                                                linkUserId.substring(1));
                                    }
                                    return "";
                                }
                                // More than twenty missing users clears the cursor instead. The
                                // next getUserCard then sends an empty modify_date, and this
                                // method skips the lookup until getUserCard stores a date again.
                                ps.putString("p_user_modify_date", "");
                            }
                            return "";
                        }
                    }
                }

            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }

        } catch (Exception e) {
            Log.e("RemoteDataUpdate.getUserLink", "接口异常 getUserLink", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    // 获取朋友名片。
    public static String getLinkUserInfo(Context context, String linkUserId) {

        // Fetches cards for the comma-separated ids in linkUserId through UserProc.getLinkUserInfo
        // and replaces them into tb_user. getUserLink and getImChat call it to fill in missing
        // users.
        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {

                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                // The ids go as one string, exactly as the caller joined them.
                param.put("link_user_id", linkUserId);

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "UserProc.getLinkUserInfo", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.getLinkUserInfo",
                            "接口调用失败(UserProc.getLinkUserInfo)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            String ss = out.getString("user_card", "");
                            ss = StringUtil.decodeText(ss);

                            List<String[]> groupUserCardList = new ArrayList<String[]>();
                            if (ss != null && ss.length() > 0) {
                                StringReader frcDatas = new StringReader(ss);
                                CsvReader reader = new CsvReader(frcDatas);
                                while (reader.hasNextRecord()) {
                                    groupUserCardList.add(reader.readRecord());
                                }
                                reader.close();
                            }

                            // Rows are only replaced, never deleted, so users absent from the
                            // reply keep whatever row they had.
                            DatabaseHelper dh = new DatabaseHelper(context);
                            // Each record binds to the nineteen tb_user columns in the order used
                            // by getPersonalCard.
                            for (String[] orderBeans : groupUserCardList) {
                                dh.execSqlWithArgs("replace into tb_user (user_id,user_name,mobile, user_icon,user_sign,user_level,user_name_jp,user_name_qp,user_birthday,sex,user_mail1,user_mail2,user_addr1,user_addr2,user_co1,user_co2,user_duty1,user_duty2,user_tels) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                        orderBeans);
                            }

                            return "";
                        }
                    }
                }

            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }

        } catch (Exception e) {
            Log.e("RemoteDataUpdate.getLinkUserInfo", "接口异常getLinkUserInfo", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Registers a push token and channel id for this device through UserProc.setUserToken, with
     * device_type fixed to "android".
     */
    public static String setUserToken(Context context, String token,
            String channelId) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            // Only a missing stored user stops the call here; the "p_login" flag is not read. The
            // refusal text is shorter than the not-logged-in text the other methods use.
            if (self == null) {
                returnInfo = "没有登录";
            } else {
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("token", token);
                param.put("channel_id", channelId);
                param.put("device_type", "android");

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "UserProc.setUserToken", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.setUserToken",
                            "接口调用失败(UserProc.setUserToken)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            returnInfo = "";
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.setUserToken", "setUserToken失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Asks GroupProc.dismissGroup to dissolve groupId. Local rows stay; getGroup deletes a local
     * group and its cards, zu and links once the server list no longer contains it.
     */
    public static String dismissGroup(Context context, int groupId) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("group_id", groupId);

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "GroupProc.dismissGroup", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.dismissGroup",
                            "接口调用失败(GroupProc.dismissGroup)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");

                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            returnInfo = "";
                        }
                    }
                }
            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.dismissGroup失败", "dismissGroup失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    // 修改公告(发布)
    public static String sendGroupNotice(Context context, int groupId,
            String notice) {

        // Publishes notice text for groupId through MsgProc.sendGroupNotice. The local copy in
        // tb_group_notice is written only by getGroupNotice.
        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }
        try {
            Log.i("RemoteDataUpdate.sentGroupNotice", "开始(MsgProc.sentGroupNotice)");
            new DatabaseHelper(context);
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("group_id", groupId);
                // The notice text is sent as group_notice without decoding.
                param.put("group_notice", notice);

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "MsgProc.sendGroupNotice", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.sentGroupNotice",
                            "接口调用失败(MsgProc.sendGroupNotice)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String ret = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(ret) || "99".equals(ret)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(ret)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(ret)) {
                        if ("0".equals(ret)) {
                            returnInfo = "";
                        }
                    }
                }
            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.getChat", "接口异常getChat", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Answers an application notice by sending noticeId, noticeType and noticeVerify to
     * MsgProc.dealApplyNotice. There is no login-flag check, and tb_apply_notice is not updated
     * here, so the stored notice keeps its old status until getApplyNotice replaces it.
     */
    public static String dealApplyNotice(Context context, int noticeId,
            String noticeType, String noticeVerify) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            ContactDetail self = CardbookPrefs.loadUserInfo(context);

            Dict param = new Dict();
            param.put("ver", 1);
            param.put("session_id", self.getText21());
            param.put("user_id", self.getKind());
            param.put("notice_id", noticeId);
            param.put("notice_type", noticeType);
            param.put("notice_verify", noticeVerify);

            Response response = new RpcClient("http://comm.service.example/comm").call(
                    "MsgProc.dealApplyNotice", param);

            if (response.getCode() != 0) {
                Log.e("MsgProc.dealApplyNotice", "接口调用失败(MsgProc.dealApplyNotice)");
                returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
            } else {
                Dict out = (Dict) response.getData();
                String returnCode = out.getRequiredString("return_code");
                returnInfo = out.getRequiredString("return_info");
                if ("98".equals(returnCode) || "99".equals(returnCode)) {
                    returnInfo = "___errorCode:99";
                } else if ("101".equals(returnCode)) {
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else if (!"104".equals(returnCode)) {
                    if ("0".equals(returnCode)) {
                        returnInfo = "";
                    }
                }
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.dealApplyNotice", "dealApplyNotice失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    // 发消息
    public static String sendImChat(Context context, int toUserId,
            String chatType, String chatInfo, String chatImg, String chatVoid) {

        // Sends a private message to toUserId through MsgProc.sentImChat, then stores the message
        // records that the server returns in chat_msg into tb_im_chat.
        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            Log.i("RemoteDataUpdate.sentImChat", "开始(MsgProc.sentImChat)");
            // Opened before the login check because the returned records are written through it
            // further down.
            DatabaseHelper mDh = new DatabaseHelper(context);
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                // The recipient is sent under the key "to_user", unlike "to_user_id" in
                // transferGroup.
                param.put("to_user", toUserId);
                param.put("chat_type", chatType);
                param.put("chat_info", chatInfo);
                param.put("chat_img", chatImg);
                param.put("chat_void", chatVoid);

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "MsgProc.sentImChat", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.sentImChat", "接口调用失败(MsgProc.sentImChat)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String ret = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");

                    if ("98".equals(ret) || "99".equals(ret)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(ret)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(ret)) {
                        if ("0".equals(ret)) {
                            String retMsg = StringUtil.decodeText(out
                                    .getString("chat_msg", ""));
                            ArrayList<String[]> list = new ArrayList<String[]>();
                            if (retMsg != null && retMsg.length() > 0) {
                                StringReader frcDatas = new StringReader(retMsg);
                                CsvReader reader = new CsvReader(frcDatas);
                                while (reader.hasNextRecord()) {
                                    list.add(reader.readRecord());
                                }
                                reader.close();
                            }

                            if (list.size() > 0) {

                                // Sized for the ten tb_im_chat columns and reused for every
                                // record, so each record overwrites the previous values.
                                String[] intoStr = new String[10];
                                for (String[] chatMsg : list) {
                                    int i = 0;
                                    // Copies the record's fields in order, then adds chat_user and
                                    // is_read. With an eight-field record [id, to, info, from,
                                    // img, void, type, date], index 8 gets chatMsg[1], the
                                    // recipient, and index 9 gets "1". A sent message is therefore
                                    // stored as already read.
                                    for (String s : chatMsg) {
                                        intoStr[i] = s;
                                        i++;
                                    }
                                    intoStr[i] = chatMsg[1];
                                    intoStr[i + 1] = "1";
                                    // REPLACE lets a record the server sends twice overwrite the
                                    // stored row instead of failing.
                                    mDh.execSqlWithArgs("replace into tb_im_chat (chat_id,to_user,chat_info,user_id,chat_img,chat_void,chat_type,create_date,chat_user,is_read) values (?,?,?,?,?,?,?,?,?,?)",
                                            intoStr);
                                }
                            }

                            returnInfo = "";
                        }
                    }
                }
            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.getImChat", "接口异常getImChat", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Brings the local group list in line with GroupProc.getGroup, then removes unread counters
     * for groups that no longer exist. It is an instance method and is reached through
     * getInstance().
     */
    public final String getGroup(Context context) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }
        try {
            Log.i("RemoteDataUpdate.getGroup", "开始(GroupProc.getGroup)");
            DatabaseHelper dh = new DatabaseHelper(context);
            ContactDetail self = CardbookPrefs.loadUserInfo(context);

            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                // 从接口获取多个信息。
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "GroupProc.getGroup", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.getGroup", "接口调用失败(GroupProc.getGroup)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。22";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    Log.v("RemoteDataUpdate.getGroup", "------==" + returnCode);
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        // Code "1" empties all four group tables and then continues with the same
                        // processing as "0", so the list that follows is inserted into empty
                        // tables. Any other code not handled above returns return_info at once.
                        if ("1".equals(returnCode)) {
                            // 清空本地数据库。
                            dh.execSql("delete from tb_group");
                            dh.execSql("delete from tb_group_card");
                            dh.execSql("delete from tb_group_zu");
                            dh.execSql("delete from tb_group_link");
                        } else if (!"0".equals(returnCode)) {
                            return returnInfo;
                        }

                        String group = out.getString("group", "");
                        group = StringUtil.decodeText(group);

                        List<String[]> groupList = new ArrayList<String[]>();
                        if (group != null && group.length() > 0) {
                            StringReader frcDatas = new StringReader(group);
                            CsvReader reader = new CsvReader(frcDatas);
                            while (reader.hasNextRecord()) {
                                String[] ss = reader.readRecord();
                                groupList.add(ss);
                            }
                            reader.close();
                        }

                        // Server groups keyed by their first field, group_id. A later record with
                        // the same id replaces an earlier one in the map.
                        HashMap<String, String[]> hmap = new HashMap<String, String[]>();
                        for (String[] orderBeans : groupList) {
                            hmap.put(orderBeans[0], orderBeans);
                        }

                        // 本地的群。
                        ArrayList<HashMap<String, String>> clist = dh.queryRecords(
                                "select group_id,user_id,group_name,group_desc,group_icon,group_level,group_chat,modify_date from tb_group",
                                new String[] {});

                        // An empty server list empties every group table and stores "" as the
                        // unread counters, so all counts are dropped.
                        if (hmap.size() == 0) {
                            // 清空。
                            dh.execSql("delete from tb_group");
                            dh.execSql("delete from tb_group_card");
                            dh.execSql("delete from tb_group_zu");
                            dh.execSql("delete from tb_group_link");
                            ps.putString("p_group_chat_num", "");
                        } else if (clist == null || clist.size() == 0) {
                            // 本地为空。
                            for (Map.Entry<String, String[]> e : hmap.entrySet()) {
                                // With no local groups, each server record binds directly to the
                                // eight insert columns group_id through create_date.
                                dh.execSqlWithArgs("insert into tb_group (group_id,user_id,group_name,group_desc,group_icon,group_level,group_type,create_date) values (?,?,?,?,?,?,?,?)",
                                        e.getValue());
                            }
                        } else {
                            // 遍历。
                            for (HashMap<String, String> httt : clist) {
                                // Reconciles in three steps. Local groups present in the server
                                // map are updated and removed from the map. Local groups missing
                                // from it are deleted with their cards, zu and links. What is left
                                // in the map is inserted. Example: local {1,2} and server {2,3}
                                // delete 1, update 2 and insert 3.
                                String k = httt.get("group_id");
                                if (hmap.containsKey(k)) {
                                    // 更新。
                                    String[] ov = hmap.get(k);
                                    // Reorders the fields for the UPDATE: fields 1 to 6 fill the
                                    // SET list and field 0 fills the WHERE. create_date (field 7)
                                    // of existing groups is never changed here.
                                    String[] ov2 = new String[] { ov[1], ov[2],
                                            ov[3], ov[4], ov[5], ov[6], ov[0] };
                                    dh.execSqlWithArgs("update tb_group set user_id =?, group_name=?, group_desc=?, group_icon=?,group_level=?,group_type=? where group_id=?",
                                            ov2);
                                    // Removing the key marks this group as handled, so the insert
                                    // loop below sees only groups that are new to this device.
                                    hmap.remove(k);
                                } else {
                                    // 删除。
                                    dh.execSqlWithArgs("delete from tb_group where group_id = ?", new String[] { k });
                                    dh.execSqlWithArgs("delete from tb_group_card where group_id = ?", new String[] { k });
                                    dh.execSqlWithArgs("delete from tb_group_zu where group_id = ?", new String[] { k });
                                    dh.execSqlWithArgs("delete from tb_group_link where group_id = ?", new String[] { k });
                                }
                            }
                            // 剩余的都是新数据。
                            for (Map.Entry<String, String[]> en : hmap.entrySet()) {
                                dh.execSqlWithArgs("insert into tb_group (group_id,user_id,group_name,group_desc,group_icon,group_level,group_type,create_date) values (?,?,?,?,?,?,?,?)",
                                        en.getValue());
                            }
                        }

                        // 去掉已不存在的群的未读数。
                        Gson gson = new Gson();
                        // p_group_chat_num holds JSON mapping group id to unread count, for
                        // example {"3":2,"8":1}. getChat raises these counts and this method
                        // prunes them.
                        String existGroupNum = ps.getStringOrDefault("p_group_chat_num", "");
                        Type type = new TypeToken<HashMap<String, Integer>>() {}.getType();
                        HashMap<String, Integer> cmMap = null;
                        if (existGroupNum.length() > 0) {
                            try {
                                // A value that does not parse is only logged. cmMap stays null,
                                // pruning is skipped and the stored text is left as it was.
                                cmMap = gson.fromJson(existGroupNum, type);
                            } catch (Exception e) {
                                Log.e("RemoteDataUpdate.getChat", "gson 解析失败:" + existGroupNum, e);
                            }
                        }

                        if (cmMap != null) {
                            ArrayList<HashMap<String, String>> glist = dh.queryRecords("select group_id from tb_group", new String[] {});
                            boolean changed = false;
                            HashSet<String> set = new HashSet<String>();
                            for (HashMap<String, String> hh : glist) {
                                set.add(hh.get("group_id"));
                            }
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException. With only group 3 left in tb_group,
                            // {"3":2,"8":1} becomes {"3":2}.
                            Iterator<String> it = cmMap.keySet().iterator();
                            while (it.hasNext()) {
                                String groupId = it.next();
                                if (!set.contains(groupId)) {
                                    it.remove();
                                    changed = true;
                                }
                            }
                            // The preference is rewritten only when an entry was removed.
                            if (changed) {
                                ps.putString("p_group_chat_num", gson.toJson(cmMap));
                            }
                        }
                        returnInfo = "";
                    }
                }

            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }

        } catch (Exception e) {
            Log.e("RemoteDataUpdate.getGroup", "接口异常getGroup", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }

        return returnInfo;
    }

    // 获取群名片。
    public static String updateGroupTxl(Context context, int groupId) {
        // Runs one incremental sync of a group's zu, cards and links through
        // GroupProc.updateGroup, using tb_group.modify_date as the cursor. The data is handed to
        // saveGroupTxl, and the cursor moves forward only after that succeeds.
        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            DatabaseHelper dh = new DatabaseHelper(context);
            HashMap<String, String> hmap = dh
                    .queryFirstRow(
                            "select group_id,user_id,group_name ,group_desc,group_icon,group_level,group_type,group_chat,check_date,modify_date,change_date  from tb_group where group_id = ?",
                            new String[] { String.valueOf(groupId) });
            String modify_date = "";
            // The tb_group row must exist: it supplies the cursor and shows the group is known on
            // this device. Without it the no-permission text is returned before any request or
            // login check.
            if (hmap != null && hmap.size() != 0) {
                modify_date = StringUtil.decodeText(hmap.get("modify_date"));
            } else {
                // 群不存在，或没查看权限。
                returnInfo = "您没有查看该群的权限。";
                return returnInfo;
            }

            // 开始增量更新。
            Log.i("RemoteDataUpdate.updateGroupTxl", "开始增量更新(GroupProc.updateGroup):" + groupId);
            // check_date gets the current time in milliseconds before the request, so it records
            // each attempt, including attempts that fail later.
            dh.execSqlWithArgs("update tb_group set check_date = ? where group_id=?",
                    new String[] { String.valueOf(System.currentTimeMillis()),
                            "" + groupId });

            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            // The login check comes after the local lookup and the check_date write, so those
            // steps run even for a logged-out user.
            if ("1".equals(ps.getString("p_login")) && self != null) {
                // 从接口获取多个信息。
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("group_id", groupId);
                // The decoded tb_group.modify_date is sent as the cursor.
                param.put("modify_date", modify_date);

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "GroupProc.updateGroup", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.updateGroupTxl",
                            "增量更新接口调用失败(GroupProc.updateGroup)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            // The new cursor is kept in a local variable and written only after
                            // saveGroupTxl succeeds. If saving throws, the old cursor stays and
                            // the same delta is requested again.
                            modify_date = out.getString("modify_date", "");
                            // data_type "zip" means the three blocks arrive as gzip byte arrays
                            // and are unpacked with GzipUtils.gunzip. Any other value, "text" by
                            // default, reads them as plain strings.
                            String dataType = out.getString("data_type", "text");

                            // Each flag defaults to "0". saveGroupTxl reads "2" as a command to
                            // delete that table's rows for the group before applying the records.
                            String group_flag = out.getString("group_flag", "0");
                            String card_flag = out.getString("card_flag", "0");
                            String link_flag = out.getString("link_flag", "0");

                            String group = null;
                            String card = null;
                            String link = null;
                            if ("zip".equals(dataType)) {
                                byte[] bGroupText = (byte[]) out.get("group");
                                byte[] bCardText = (byte[]) out.get("card");
                                byte[] bLinkText = (byte[]) out.get("link");

                                group = GzipUtils.gunzip(bGroupText);
                                card = GzipUtils.gunzip(bCardText);
                                link = GzipUtils.gunzip(bLinkText);
                            } else {
                                group = out.getString("group", null);
                                card = out.getString("card", null);
                                link = out.getString("link", null);
                            }

                            // Starts as an empty list so the size in the log below is always
                            // available. The card and link lists stay null when their block is
                            // empty, and saveGroupTxl accepts null for both.
                            List<String[]> groupUserList = new ArrayList<String[]>();
                            if (group != null && group.length() > 0) {
                                groupUserList = new ArrayList<String[]>();
                                StringReader frcDatas = new StringReader(group);
                                CsvReader reader = new CsvReader(frcDatas);
                                while (reader.hasNextRecord()) {
                                    groupUserList.add(reader.readRecord());
                                }
                                reader.close();
                            }
                            Log.v("RemoteDataUpdate.updatGroupTxl", "groupList=" + groupUserList);

                            List<String[]> groupEntryList = null;
                            if (card != null && card.length() > 0) {
                                groupEntryList = new ArrayList<String[]>();
                                StringReader frcDatas = new StringReader(card);
                                CsvReader reader = new CsvReader(frcDatas);
                                while (reader.hasNextRecord()) {
                                    groupEntryList.add(reader.readRecord());
                                }
                                reader.close();
                            }

                            List<String[]> groupLinkList = null;
                            if (link != null && link.length() > 0) {
                                groupLinkList = new ArrayList<String[]>();
                                StringReader frcDatas = new StringReader(link);
                                CsvReader reader = new CsvReader(frcDatas);
                                while (reader.hasNextRecord()) {
                                    groupLinkList.add(reader.readRecord());
                                }
                                reader.close();
                            }

                            // All three flags at "0" mean nothing changed. No table or date
                            // besides check_date is touched, and the "already up to date" text is
                            // returned. That text is not "", so a caller testing for "" does not
                            // treat it as success.
                            if ("0".equals(group_flag) && "0".equals(card_flag)
                                    && "0".equals(link_flag)) {
                                Log.i("RemoteDataUpdate.updatGroupTxl", "增量完成，没有需要更新的数据。");
                                returnInfo = "已是最新数据，不需要更新。";
                            } else {
                                // 进行数据更新。
                                saveGroupTxl(context, groupUserList, groupEntryList,
                                        groupLinkList, group_flag, card_flag,
                                        link_flag, groupId);

                                Log.i("RemoteDataUpdate.updatGroupTxl", "增量完成，"
                                        + "card：" + (groupEntryList == null ? "null" : "" + groupEntryList.size())
                                        + " group:" + groupUserList.size()
                                        + " link:" + (groupLinkList == null ? "null" : "" + groupLinkList.size()));
                                // modify_date takes the server cursor, while change_date and
                                // check_date both take the current time. change_date therefore
                                // moves only on syncs that actually wrote data.
                                dh.execSqlWithArgs("update tb_group set modify_date = ?, change_date = ? , check_date = ? where group_id=?",
                                        new String[] {
                                                modify_date,
                                                String.valueOf(System.currentTimeMillis()),
                                                String.valueOf(System.currentTimeMillis()),
                                                String.valueOf(groupId) });

                                returnInfo = "";
                            }
                        }
                    }
                }
            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.updateGroup", "增量更新失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    // 获取公告。
    public static String getNotice(Context context) {

        // Pulls system notices newer than p_sys_notice_id into tb_sys_notice and adds how many
        // arrived to p_sys_notice_num.
        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }
        try {
            Log.i("RemoteDataUpdate.getNotice", "开始(MsgProc.getNotice)");
            ContactDetail self = CardbookPrefs.loadUserInfo(context);

            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                // 从接口获取多个信息。

                String idstr = ps
                        .getStringOrDefault("p_sys_notice_id", "0");

                DatabaseHelper dh = new DatabaseHelper(context);

                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                // The cursor starts at "0" when no notice id was ever stored, and it is decoded
                // before sending.
                param.put("notice_id", StringUtil.decodeText(idstr));

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "MsgProc.getNotice", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.getNotice",
                            "接口调用失败(MsgProc.getNotice)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            String noticeMsg = StringUtil.decodeText(out
                                    .getString("notice_msg", ""));

                            List<String[]> orderList = new ArrayList<String[]>();
                            if (noticeMsg != null && noticeMsg.length() > 0) {

                                StringReader frcDatas = new StringReader(
                                        noticeMsg);
                                CsvReader reader = new CsvReader(frcDatas);
                                while (reader.hasNextRecord()) {
                                    orderList.add(reader.readRecord());
                                }
                                reader.close();
                            }
                            if (orderList.size() > 0) {
                                // 插入数据库。
                                int maxId = 0;
                                // Each record binds to (notice_id, notice_type, notice_info,
                                // create_date). Its first field is also parsed to find the highest
                                // id. Example: ids 5, 9 and 7 store "9" and add 3 to the counter.
                                for (String[] orderBeans : orderList) {
                                    // 插入到数据库。
                                    dh.execSqlWithArgs("replace into tb_sys_notice (notice_id,notice_type,notice_info,create_date) values (?,?,?,?)",
                                            orderBeans);
                                    int lastId = StringUtil
                                            .toInt(orderBeans[0]);
                                    if (lastId > maxId) {
                                        maxId = lastId;
                                    }
                                }
                                // The cursor is set to this batch's maximum without comparing it
                                // to the previous stored value. maxId starts at 0, so a batch
                                // whose ids all parse to 0 or less stores "0".
                                ps.putString("p_sys_notice_id", maxId
                                        + "");

                                // The count grows by the number of records received, whether or
                                // not REPLACE overwrote a stored notice.
                                int num = ps.getInt("p_sys_notice_num");
                                ps.putInt("p_sys_notice_num", num
                                        + orderList.size());
                            }

                            returnInfo = "";
                        }
                    }
                }

            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }

        } catch (Exception e) {
            Log.e("RemoteDataUpdate.getNotice", "接口异常getNotice", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }

        return returnInfo;
    }

    // 获取群的公告。
    public static String getGroupNotice(Context context, int groupId) {

        // Fetches the current notice of one group through MsgProc.getGroupNotice and replaces the
        // one tb_group_notice row for that group.
        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }
        try {

            Log.i("RemoteDataUpdate.getGroupNotice", "开始(MsgProc.getGroupNotice)");
            ContactDetail self = CardbookPrefs.loadUserInfo(context);

            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                // 从接口获取多个信息。

                DatabaseHelper dh = new DatabaseHelper(context);

                ps.getStringOrDefault("p_group_chat_id", "0");

                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                // Only the group id is sent; there is no cursor, so the full notice text comes
                // back each time.
                param.put("group_id", groupId);

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "MsgProc.getGroupNotice", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.getGroupNotice",
                            "接口调用失败(MsgProc.getGroupNotice)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            // A missing group_notice defaults to "" and is decoded before being
                            // stored, so an empty reply overwrites the previous local notice.
                            String notice = out.getString("group_notice", "");
                            notice = StringUtil.decodeText(notice);

                            // 插入到数据库。
                            dh.execSqlWithArgs("replace into tb_group_notice (group_id,group_notice) values (?,?)",
                                    new String[] { "" + groupId, notice });

                            returnInfo = "";
                        }
                    }
                }

            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }

        } catch (Exception e) {
            Log.e("RemoteDataUpdate.getChat", "接口异常getGroupNotice", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }

        return returnInfo;
    }

    // 获取私聊消息。
    public static String getImChat(Context context) {

        // Downloads new private messages and inserts those not yet stored into tb_im_chat. It then
        // recounts unread messages and fetches cards for message users missing from tb_user.
        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }
        try {
            Log.i("RemoteDataUpdate.getImChat", "开始(MsgProc.getImChat)");
            ContactDetail self = CardbookPrefs.loadUserInfo(context);

            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                DatabaseHelper dh = new DatabaseHelper(context);

                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "MsgProc.getImChat", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.getImChat", "接口调用失败(MsgProc.getImChat)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");

                    Log.v("RemoteDataUpdate.getImChat", "returnCode=" + returnCode);
                    Log.v("RemoteDataUpdate.getImChat", "returnInfo=" + returnInfo);

                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            String chatMsg = StringUtil.decodeText(out
                                    .getString("chat_msg", ""));

                            List<String[]> chatList = new ArrayList<String[]>();
                            if (chatMsg != null && chatMsg.length() > 0) {
                                StringReader frcDatas = new StringReader(
                                        chatMsg);
                                CsvReader reader = new CsvReader(frcDatas);
                                while (reader.hasNextRecord()) {
                                    chatList.add(reader.readRecord());
                                }
                                reader.close();
                            }

                            Log.v("RemoteDataUpdate.getImChat", "chatMsg=" + chatList);
                            if (chatList.size() > 0) {
                                String[] intoStr = null;
                                for (String[] chatBeans : chatList) {
                                    // The first field is the chat id. Ids already in tb_im_chat
                                    // are skipped, which is why a plain INSERT is enough below.
                                    int chatId = StringUtil.toInt(chatBeans[0]);
                                    String existId = dh.queryFirstValue(
                                            "select chat_id from tb_im_chat where chat_id = ?",
                                            new String[] { String.valueOf(chatId) });
                                    // 已保存过的消息跳过。
                                    if (existId != null && existId.length() != 0) {
                                        continue;
                                    }
                                    if (intoStr == null) {
                                        // Allocated once from the first new record's length plus
                                        // one slot for chat_user, then reused for later records,
                                        // which must be at least as long.
                                        intoStr = new String[chatBeans.length + 1];
                                    }
                                    int i = 0;
                                    for (String s : chatBeans) {
                                        intoStr[i] = s;
                                        i++;
                                    }
                                    // chat_user 取消息的 user_id。
                                    intoStr[i] = chatBeans[3];
                                    // With an eight-field record the ninth value is chatBeans[3],
                                    // the user_id field, stored as chat_user. is_read is not bound
                                    // and stays NULL, which is what the unread count below counts.
                                    dh.execSqlWithArgs("insert into tb_im_chat (chat_id,to_user,chat_info,user_id,chat_img,chat_void,chat_type,create_date,chat_user) values (?,?,?,?,?,?,?,?,?)",
                                            intoStr);
                                }
                            }

                            // Counts every row with NULL is_read, not only this batch, and stores
                            // the total in p_im_chat_new. Rows from sendImChat carry is_read "1"
                            // and are not counted.
                            int newNum = StringUtil.toInt(dh.queryFirstValue(
                                    "select count(*) from tb_im_chat where is_read ISNULL",
                                    new String[0]));
                            ps.putInt("p_im_chat_new", newNum);
                            AppLog.debug("----------------", "ret=" + newNum);

                            // 本地还没有资料的聊天用户，逐个获取名片。
                            ArrayList<HashMap<String, String>> unknownUsers = dh.queryRecords(
                                    "select user_id from tb_im_chat where user_id not in (select user_id from tb_user)",
                                    new String[0]);
                            // The query has no DISTINCT, so an id appears once per matching
                            // message. Each non-blank id calls getLinkUserInfo on its own, and the
                            // result of that call is not checked.
                            if (unknownUsers != null && unknownUsers.size() > 0) {
                                for (HashMap<String, String> hm : unknownUsers) {
                                    String userId = StringUtil.decodeText(hm.get("user_id"));
                                    if (userId.length() > 0) {
                                        getInstance();
                                        getLinkUserInfo(context, userId);
                                    }
                                }
                            }

                            returnInfo = "";
                        }
                    }
                }

            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }

        } catch (Exception e) {
            Log.e("RemoteDataUpdate.getImChat", "接口异常getImChat", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }

        return returnInfo;
    }

    // 获取群日志。
    public static String getGroupLogs(Context context) {

        // Pulls group log entries newer than p_group_logs_id into tb_group_logs and adds how many
        // arrived to p_group_logs_num.
        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }
        try {
            Log.i("RemoteDataUpdate.getGroupLogs", "开始(MsgProc.getGroupLogs)");
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                DatabaseHelper dh = new DatabaseHelper(context);

                // The cursor defaults to "0" and is sent decoded as log_id.
                String idstr = ps
                        .getStringOrDefault("p_group_logs_id", "0");

                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("log_id", StringUtil.decodeText(idstr));

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "MsgProc.getGroupLogs", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.getGroupLogs",
                            "接口调用失败(MsgProc.getGroupLogs)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            String logMsg = StringUtil.decodeText(out
                                    .getString("log_msg", ""));

                            List<String[]> logsList = new ArrayList<String[]>();
                            if (logMsg != null && logMsg.length() > 0) {
                                StringReader frcDatas = new StringReader(
                                        logMsg);
                                CsvReader reader = new CsvReader(frcDatas);
                                while (reader.hasNextRecord()) {
                                    logsList.add(reader.readRecord());
                                }
                                reader.close();
                            }
                            if (logsList.size() > 0) {
                                int maxId = 0;
                                // Records bind to (group_id, log_id, log_info, log_status,
                                // log_type, create_date). The cursor therefore comes from field 1,
                                // not field 0 as in the notice methods.
                                for (String[] logsBeans : logsList) {
                                    // 插入到数据库。
                                    dh.execSqlWithArgs("replace into tb_group_logs (group_id,log_id,log_info,log_status,log_type,create_date) values (?,?,?,?,?,?)",
                                            logsBeans);
                                    int lastId = StringUtil.toInt(logsBeans[1]);
                                    if (lastId > maxId) {
                                        maxId = lastId;
                                    }
                                }
                                // Stores this batch's highest log_id, replacing the previous
                                // cursor.
                                ps.putString("p_group_logs_id", maxId
                                        + "");
                                // getUserLogs also raises p_group_logs_num for its group-deletion
                                // log types, so this counter sums both sources.
                                ps.putInt("p_group_logs_num",
                                        ps.getInt("p_group_logs_num") + logsList.size());
                            }

                            returnInfo = "";
                        }
                    }
                }

            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }

        } catch (Exception e) {
            Log.e("RemoteDataUpdate.getGroupLogs", "接口异常getGroupLogs", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    // 获取申请通知。
    public static String getApplyNotice(Context context) {

        // Pulls application notices newer than p_apply_notice_id into tb_apply_notice and adds how
        // many arrived to p_apply_notice_num.
        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }
        try {
            Log.i("RemoteDataUpdate.getApplyNotice", "开始(MsgProc.getApplyNotice)");
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                String idstr = ps
                        .getStringOrDefault("p_apply_notice_id", "0");

                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("notice_id", StringUtil.decodeText(idstr));

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "MsgProc.getApplyNotice", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.getApplyNotice",
                            "接口调用失败(MsgProc.getApplyNotice)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            String noticeMsg = StringUtil.decodeText(out
                                    .getString("notice_msg", ""));

                            List<String[]> noticeList = new ArrayList<String[]>();
                            if (noticeMsg != null && noticeMsg.length() > 0) {
                                StringReader frcDatas = new StringReader(
                                        noticeMsg);
                                CsvReader reader = new CsvReader(frcDatas);
                                while (reader.hasNextRecord()) {
                                    noticeList.add(reader.readRecord());
                                }
                                reader.close();
                            }
                            if (noticeList.size() > 0) {
                                // The database helper is created only when there is something to
                                // write.
                                DatabaseHelper dh = new DatabaseHelper(context);
                                int maxId = 0;
                                // Nine fields per record bind to notice_id through create_date;
                                // field 0 feeds the cursor.
                                for (String[] noticeBeans : noticeList) {
                                    // 插入到数据库。
                                    dh.execSqlWithArgs("replace into tb_apply_notice (notice_id,deal_id,send_id,notice_type,notice_info,param,notice_subject,notice_stutas,create_date) values (?,?,?,?,?,?,?,?,?)",
                                            noticeBeans);
                                    int lastId = StringUtil.toInt(noticeBeans[0]);
                                    if (lastId > maxId) {
                                        maxId = lastId;
                                    }
                                }
                                ps.putString("p_apply_notice_id", maxId
                                        + "");
                                ps.putInt("p_apply_notice_num",
                                        ps.getInt("p_apply_notice_num") + noticeList.size());
                            }

                            returnInfo = "";
                        }
                    }
                }

            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }

        } catch (Exception e) {
            Log.e("RemoteDataUpdate.getApplyNotice", "接口异常getApplyNotice", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    // 获取聊天。
    public final String getChat(Context context) {

        // Pulls group chat messages newer than p_group_chat_id into tb_group_chat and raises the
        // per-group unread counts in p_group_chat_num. It is an instance method and is reached
        // through getInstance().
        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }
        try {

            Log.i("RemoteDataUpdate.getChat", "开始(MsgProc.getChat)");
            ContactDetail self = CardbookPrefs.loadUserInfo(context);

            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");

            if ("1".equals(ps.getString("p_login")) && self != null) {
                // 从接口获取多个信息。

                DatabaseHelper dh = new DatabaseHelper(context);

                String idstr = ps
                        .getStringOrDefault("p_group_chat_id", "0");

                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("chat_id", StringUtil.decodeText(idstr));
                // group_id is always sent as 0. Messages are assigned to groups on the client from
                // the second field of each record.
                param.put("group_id", 0);

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "MsgProc.getChat", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.getChat", "接口调用失败(MsgProc.getChat)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");

                    Log.v("RemoteDataUpdate.getChat", "returnCode=" + returnCode);
                    Log.v("RemoteDataUpdate.getChat", "returnInfo=" + returnInfo);

                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            String chatMsg = StringUtil.decodeText(out
                                    .getString("chat_msg", ""));

                            List<String[]> orderList = new ArrayList<String[]>();
                            if (chatMsg != null && chatMsg.length() > 0) {

                                StringReader frcDatas = new StringReader(
                                        chatMsg);
                                CsvReader reader = new CsvReader(frcDatas);
                                while (reader.hasNextRecord()) {
                                    orderList.add(reader.readRecord());
                                }
                                reader.close();
                            }

                            Log.v("RemoteDataUpdate.getChat", "chatMsg=" + orderList);
                            if (orderList.size() > 0) {
                                int maxId = 0;
                                // Local group ids go into a set so that messages for groups not
                                // stored on this device can be recognised in the loop.
                                ArrayList<HashMap<String, String>> mlist = dh.queryRecords(
                                        "select group_id from tb_group",
                                        new String[] {});
                                String group_chat_num = "";
                                HashSet<String> groupIdSet = new HashSet<String>();
                                if (mlist != null && mlist.size() > 0) {
                                    for (HashMap<String, String> mm : mlist) {
                                        group_chat_num = mm.get("group_id");
                                        groupIdSet.add(group_chat_num);
                                    }
                                }

                                // 各群的未读消息数。
                                Gson gson = new Gson();
                                String existGroupNum = ps.getStringOrDefault("p_group_chat_num", "");
                                Type type = new TypeToken<HashMap<String, Integer>>() {}.getType();
                                HashMap<String, Integer> cmMap = null;
                                // This is the JSON map pruned by getGroup. If it fails to parse,
                                // the error is logged and counting restarts from an empty map,
                                // which overwrites the stored text after the loop.
                                if (existGroupNum.length() > 0) {
                                    try {
                                        cmMap = gson.fromJson(existGroupNum, type);
                                    } catch (Exception e) {
                                        Log.e("RemoteDataUpdate.getChat", "gson 解析失败:" + existGroupNum, e);
                                    }
                                }
                                if (cmMap == null) {
                                    cmMap = new HashMap<String, Integer>();
                                }

                                for (String[] orderBeans : orderList) {
                                    // 插入到数据库。
                                    dh.execSqlWithArgs("replace into tb_group_chat (chat_id,group_id,chat_info,user_id,chat_img,chat_void,chat_type,create_date) values (?,?,?,?,?,?,?,?)",
                                            orderBeans);

                                    // Field 0 is chat_id and feeds the cursor; field 1 is
                                    // group_id.
                                    int lastId = StringUtil.toInt(orderBeans[0]);
                                    if (lastId > maxId) {
                                        maxId = lastId;
                                    }

                                    // Known groups get one added per message, and an unknown
                                    // group's entry is removed. Example: stored {"3":2}, messages
                                    // for groups 3, 3 and 8, and only group 3 local give {"3":4}.
                                    group_chat_num = orderBeans[1];
                                    if (groupIdSet.contains(group_chat_num)) {
                                        Integer intNum = cmMap.get(group_chat_num);
                                        if (intNum == null) {
                                            intNum = 0;
                                        }
                                        cmMap.put(group_chat_num, intNum + 1);
                                    } else {
                                        cmMap.remove(group_chat_num);
                                    }
                                }
                                // The cursor and counters are written once, after the loop. An
                                // exception inside the loop skips both, so the same messages are
                                // requested again on the next call.
                                ps.putString("p_group_chat_id", maxId
                                        + "");
                                ps.putString("p_group_chat_num", gson.toJson(cmMap));
                            }

                            returnInfo = "";
                        }
                    }
                }

            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }

        } catch (Exception e) {
            Log.e("RemoteDataUpdate.getChat", "接口异常getChat", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }

        return returnInfo;
    }

    // 获取用户日志。
    public final String getUserLogs(Context context) {
        // Pulls user log entries newer than p_user_logs_id into tb_user_logs and sorts them by
        // log_type into three preference counters. It also adds rebound mobile numbers to device
        // contacts. It is an instance method and is reached through getInstance().
        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }
        try {
            Log.i("RemoteDataUpdate.getUserLogs", "开始(MsgProc.getUserLogs)");
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");
            if ("1".equals(ps.getString("p_login")) && self != null) {
                // 从接口获取多个信息。

                DatabaseHelper dh = new DatabaseHelper(context);

                String idstr = ps
                        .getStringOrDefault("p_user_logs_id", "0");

                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                // The cursor defaults to "0" and is sent decoded as log_id.
                param.put("log_id", StringUtil.decodeText(idstr));

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "MsgProc.getUserLogs", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.getUserLogs",
                            "接口调用失败(MsgProc.getUserLogs)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            String chatMsg = StringUtil.decodeText(out
                                    .getString("log_msg", ""));

                            List<String[]> logsList = new ArrayList<String[]>();
                            if (chatMsg != null && chatMsg.length() > 0) {

                                StringReader frcDatas = new StringReader(
                                        chatMsg);
                                CsvReader reader = new CsvReader(frcDatas);
                                while (reader.hasNextRecord()) {
                                    logsList.add(reader.readRecord());
                                }
                                reader.close();
                            }
                            if (logsList.size() > 0) {
                                // 插入数据库。
                                int maxId = 0;
                                // Per-batch tallies, added to the stored counters only after the
                                // loop.
                                int newUserNum = 0;
                                int groupNum = 0;
                                int changeUserNum = 0;

                                // One Gson instance parses the param of every BIND_TB_USER record
                                // in this batch.
                                Gson gson = new Gson();
                                for (String[] logsBeans : logsList) {
                                    // 插入到数据库。
                                    dh.execSqlWithArgs(
                                        "replace into tb_user_logs (log_id,user_id, log_subject, log_info,create_date, log_status, log_type, param) values (?,?,?,?,?,?,?,?)",
                                        logsBeans);

                                    // Record layout: log_id, user_id, log_subject, log_info,
                                    // create_date, log_status, log_type, param. Field 0 feeds the
                                    // cursor.
                                    int lastId = StringUtil.toInt(logsBeans[0]);
                                    if (lastId > maxId) {
                                        maxId = lastId;
                                    }

                                    // USER_LINK raises the new-user count, UPT_USER_BASE and
                                    // BIND_TB_USER raise the changed-user count, and
                                    // DEL_GROUP_CARD and DEL_GROUP raise the group-log count.
                                    // Other types are stored but not counted.
                                    String logType = logsBeans[6];
                                    if ("USER_LINK".equals(logType)) {
                                        newUserNum++;
                                    } else if ("UPT_USER_BASE".equals(logType)
                                            || "BIND_TB_USER".equals(logType)) {
                                        changeUserNum++;
                                    } else if ("DEL_GROUP_CARD".equals(logType)
                                            || "DEL_GROUP".equals(logType)) {
                                        groupNum++;
                                    }

                                    // 绑定了新手机号时，把新号码加到用老号码找到的联系人上。
                                    String logParam = logsBeans[7];
                                    // For BIND_TB_USER the param field holds JSON with OLD_MOBILE
                                    // and NEW_MOBILE. A parse error is logged for that record
                                    // only, and the loop goes on with the next one.
                                    if ("BIND_TB_USER".equals(logType)) {
                                        try {
                                            Type type = new TypeToken<HashMap<String, String>>() {}.getType();
                                            Map<String, String> lm = gson.fromJson(logParam, type);
                                            changeBindMobileProcess(context, lm.get("OLD_MOBILE"), lm.get("NEW_MOBILE"));
                                        } catch (Exception e) {
                                            Log.e("RemoteDataUpdate.getUserLogs", "BIND_TB_USER param 解析异常：" + logParam, e);
                                        }
                                    }
                                }
                                // Stores this batch's highest log_id, replacing the previous
                                // cursor.
                                ps.putString("p_user_logs_id", maxId
                                        + "");

                                // Each counter is read and rewritten only when this batch added to
                                // it, so unchanged counters cause no preference write.
                                if (changeUserNum > 0) {
                                    ps.putInt("p_change_user_num", ps
                                            .getInt("p_change_user_num")
                                            + changeUserNum);
                                }
                                if (newUserNum > 0) {
                                    ps.putInt("p_new_user_num",
                                            ps.getInt("p_new_user_num")
                                                    + newUserNum);
                                }
                                if (groupNum > 0) {
                                    ps.putInt("p_group_logs_num", ps
                                            .getInt("p_group_logs_num")
                                            + groupNum);
                                }
                            }

                            returnInfo = "";
                        }
                    }
                }

            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }

        } catch (Exception e) {
            Log.e("RemoteDataUpdate.getUserLogs", "接口异常getUserLogs", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Adds newMobile to the device contact found by oldMobile unless that contact already lists
     * it. Every exception is logged and swallowed so the getUserLogs loop keeps going.
     */
    private static void changeBindMobileProcess(Context context,
            String oldMobile, String newMobile) {
        try {

            // The lookup returns a map whose "id" is used to list the phones and whose "raw_id" is
            // used for the update.
            HashMap<String, String> hm = ContactDao.getContactByMobile(context,
                    oldMobile);
            // No contact with the old number means nothing is done.
            if (hm != null) {
                String contactId = hm.get("id");
                String rawId = hm.get("raw_id");
                ArrayList<String[]> mobileList = ContactDao
                        .getPhones(context, contactId);
                // 联系人已有的号码中没有新号码时才添加。
                if (mobileList != null && mobileList.size() > 0) {
                    // Field 1 of each phone row is compared with the new number by exact string
                    // equality, so the same number written differently counts as a different
                    // number. A contact with no phone rows is left unchanged.
                    boolean updateMobile = true;
                    for (String[] mobileBeans : mobileList) {
                        if (newMobile.equals(mobileBeans[1])) {
                            updateMobile = false;
                            break;
                        }
                    }
                    if (updateMobile) {
                        ContactDao.updateContact(context, rawId, newMobile, null, null);
                    }
                }

            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.changeBindMobileProcess", "添加号码异常", e);
        }
    }

    // 搜索群。
    public static Object[] queryGroup(Context context, String key) {
        // Slot 0 holds the message ("" on success), and slot 1 holds the list of CSV records, or
        // null on any failure.
        Object[] outcome = new Object[2];// 0错误类型。1.返回的list。
        List<String[]> groupList = new ArrayList<String[]>();
        if (!NetworkUtils.isNetworkConnected(context)) {
            outcome[0] = "请打开网络连接。";
            outcome[1] = null;
            return outcome;
        }

        try {

            Log.i("RemoteDataUpdate.queryGroup", "开始更新(GroupProc.queryGroup)");
            ContactDetail self = CardbookPrefs.loadUserInfo(context);

            // No login-flag check is made. A missing stored user throws here and ends in the
            // generic failure text with a null list.
            Dict param = new Dict();
            param.put("ver", 1);
            param.put("session_id", self.getText21());
            param.put("user_id", self.getKind());
            param.put("key", key);

            Response response = new RpcClient("http://comm.service.example/comm").call(
                    "GroupProc.queryGroup", param);

            if (response.getCode() != 0) {
                Log.e("RemoteDataUpdate.queryGroup",
                        "接口调用失败(GroupProc.queryGroup)");
                outcome[0] = "操作失败：您的网络可能不稳定，请稍后再试。";
                outcome[1] = null;
            } else {
                Dict out = (Dict) response.getData();
                String returnCode = out.getRequiredString("return_code");
                String returnInfo = out.getRequiredString("return_info");
                if ("98".equals(returnCode) || "99".equals(returnCode)) {
                    outcome[0] = "___errorCode:99";
                    outcome[1] = null;
                } else if ("101".equals(returnCode)) {
                    outcome[0] = "操作失败：您的网络可能不稳定，请稍后再试。";
                    outcome[1] = null;
                } else if ("104".equals(returnCode)) {
                    outcome[0] = returnInfo;
                    outcome[1] = null;
                } else if (!"0".equals(returnCode)) {
                    outcome[0] = returnInfo;
                    outcome[1] = null;
                } else {// returnCode == 0
                    // On code 0 an empty group block still gives an empty list, so slot 1 is
                    // non-null whenever slot 0 is "".
                    String group = out.getRequiredString("group");

                    if (group != null && group.length() > 0) {
                        groupList = new ArrayList<String[]>();
                        StringReader frcDatas = new StringReader(group);
                        CsvReader reader = new CsvReader(frcDatas);
                        while (reader.hasNextRecord()) {
                            groupList.add(reader.readRecord());
                        }
                        reader.close();
                    }
                    outcome[0] = "";
                    outcome[1] = groupList;
                }

            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.getSmsStore", "短信库内容更新失败", e);
            outcome[0] = "操作失败：您的网络可能不稳定，请稍后再试。";
            outcome[1] = null;
        }
        return outcome;
    }

    /**
     * Delta-syncs the cards of linked users since p_user_modify_date into tb_user. It then stores
     * the new cursor and the time of the check.
     */
    public static String getUserCard(Context context) {
        String returnInfo = "";

        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            Log.i("RemoteDataUpdate.updateUserCard", "开始(UserProc.updateUserCard)");
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");
            if ("1".equals(ps.getString("p_login")) && self != null) {
                // 从接口获取多个信息。
                String modifyDate = ps.getStringOrDefault(
                        "p_user_modify_date", "");

                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                // An empty cursor is sent when none is stored, including after getUserLink clears
                // it.
                param.put("modify_date", modifyDate);

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "UserProc.updateUserCard", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.updateUserCard",
                            "接口调用失败(UserProc.updateUserCard)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            String user_card = out.getString("user_card", "");
                            user_card = StringUtil.decodeText(user_card);
                            // The new cursor is held in a local variable until every row has been
                            // replaced.
                            modifyDate = out.getRequiredString("modify_date");

                            // 解析返回的内容。
                            List<String[]> userCardList = new ArrayList<String[]>();
                            if (user_card != null && user_card.length() > 0) {
                                StringReader frcDatas = new StringReader(
                                        user_card);
                                CsvReader reader = new CsvReader(frcDatas);
                                while (reader.hasNextRecord()) {
                                    userCardList.add(reader.readRecord());
                                }
                                reader.close();
                            }

                            DatabaseHelper dh = new DatabaseHelper(context);
                            // Each record binds to the nineteen tb_user columns in the order used
                            // by getPersonalCard.
                            for (String[] orderBeans : userCardList) {
                                dh.execSqlWithArgs("replace into tb_user (user_id,user_name,mobile, user_icon,user_sign,user_level,user_name_jp,user_name_qp,user_birthday,sex,user_mail1,user_mail2,user_addr1,user_addr2,user_co1,user_co2,user_duty1,user_duty2,user_tels) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                        orderBeans);
                            }
                            // The cursor is written only after the rows, so a failed write keeps
                            // the old cursor and the delta is repeated. p_user_check_date records
                            // the sync time in milliseconds.
                            ps.putString("p_user_modify_date",
                                    modifyDate);
                            ps.putLong("p_user_check_date",
                                    System.currentTimeMillis());

                            return "";
                        }
                    }
                }

            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.updateUserCard", "接口异常updateUserCard", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Leaves groupId through GroupProc.quitGroup. Local rows stay until getGroup deletes groups
     * that are missing from the server list.
     */
    public static String quitGroup(Context context, int groupId) {
        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }
        try {
            ContactDetail self = CardbookPrefs.loadUserInfo(context);
            PreferenceStore ps = new PreferenceStore(context,
                    "cardbook2_prarm_file");
            if ("1".equals(ps.getString("p_login")) && self != null) {
                Dict param = new Dict();
                param.put("ver", 1);
                param.put("session_id", self.getText21());
                param.put("user_id", self.getKind());
                param.put("group_id", groupId);

                Response response = new RpcClient("http://comm.service.example/comm").call(
                        "GroupProc.quitGroup", param);

                if (response.getCode() != 0) {
                    Log.e("RemoteDataUpdate.quitGroup",
                            "接口调用失败(GroupProc.quitGroup)");
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else {
                    Dict out = (Dict) response.getData();
                    String returnCode = out.getRequiredString("return_code");
                    returnInfo = out.getRequiredString("return_info");
                    if ("98".equals(returnCode) || "99".equals(returnCode)) {
                        returnInfo = "___errorCode:99";
                    } else if ("101".equals(returnCode)) {
                        returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                    } else if (!"104".equals(returnCode)) {
                        if ("0".equals(returnCode)) {
                            returnInfo = "";
                        }
                    }
                }
            } else {
                returnInfo = "您还未登陆，请登陆后再操作。";
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.quitGroup失败", "quitGroup失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Reads the metadata of the stored backup through UserProc.getBackupInfo. There is no
     * login-flag check, and a missing stored user ends in the generic failure text.
     */
    public static String getBackupInfo(Context context) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }
        try {
            ContactDetail self = CardbookPrefs.loadUserInfo(context);

            Dict param = new Dict();
            param.put("ver", 1);
            param.put("session_id", self.getText21());
            param.put("user_id", self.getKind());

            Response response = new RpcClient("http://comm.service.example/comm").call(
                    "UserProc.getBackupInfo", param);

            if (response.getCode() != 0) {
                Log.e("RemoteDataUpdate.getBackupInfo",
                        "接口调用失败(UserProc.getBackupInfo)");
                returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
            } else {
                Dict out = (Dict) response.getData();
                String returnCode = out.getRequiredString("return_code");
                returnInfo = out.getRequiredString("return_info");
                if ("98".equals(returnCode) || "99".equals(returnCode)) {
                    returnInfo = "___errorCode:99";
                } else if ("101".equals(returnCode)) {
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else if (!"104".equals(returnCode)) {
                    // Code "1" returns "1" as its own result, which differs from both success ""
                    // and the server text.
                    if ("1".equals(returnCode)) {
                        returnInfo = "1";
                    } else if ("0".equals(returnCode)) {

                        // device_code,device_type,modify_date
                        String device_code = out
                                .getRequiredString("device_code");
                        String device_type = out
                                .getRequiredString("device_type");
                        String modifyDate = out.getRequiredString("modify_date");
                        // Uses the one-argument PreferenceStore constructor rather than the named
                        // file read by the login checks. The three backup values are stored there.
                        PreferenceStore ps = new PreferenceStore(context);
                        ps.putString("p_bk_device_code", device_code);
                        ps.putString("p_bk_device_type", device_type);
                        ps.putString("p_bk_modify_date", modifyDate);

                        returnInfo = "";
                    }
                }
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.getBackupInfo", "getBackupInfo失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }

    /**
     * Downloads the backed-up numbers with flag "M" and replaces all of tb_txl_back with them,
     * then sets p_bk_get_back_mobile to 1. There is no login-flag check.
     */
    public static String restoreBackupTxl(Context context) {

        String returnInfo = "";
        if (!NetworkUtils.isNetworkConnected(context)) {
            returnInfo = "请打开网络连接。";
            return returnInfo;
        }

        try {
            // 从接口获取多个信息。
            ContactDetail self = CardbookPrefs.loadUserInfo(context);

            Dict param = new Dict();
            param.put("ver", 1);
            param.put("session_id", self.getText21());
            param.put("user_id", self.getKind());
            param.put("flag", "M");

            Response response = new RpcClient("http://comm.service.example/comm").call(
                    "UserProc.getBackupTxl", param);

            if (response.getCode() != 0) {
                Log.e("RemoteDataUpdate.backupTxl", "接口调用失败(UserProc.backupTxl)");
                returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
            } else {
                Dict out = (Dict) response.getData();
                String returnCode = out.getRequiredString("return_code");
                returnInfo = out.getRequiredString("return_info");
                if ("98".equals(returnCode) || "99".equals(returnCode)) {
                    returnInfo = "___errorCode:99";
                } else if ("101".equals(returnCode)) {
                    returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
                } else if ("104".equals(returnCode)) {

                } else if ("0".equals(returnCode)) {
                    // Only code 0 gets to the table work. 104 and other codes return return_info,
                    // as in the other methods.
                    String retMsg = out.getRequiredString("txl");
                    List<String[]> cardList = new ArrayList<String[]>();
                    if (retMsg != null && retMsg.length() > 0) {

                        StringReader frcDatas = new StringReader(retMsg);
                        CsvReader reader = new CsvReader(frcDatas);

                        while (reader.hasNextRecord()) {
                            cardList.add(reader.readRecord());
                        }
                        reader.close();
                    }

                    // Same lock as saveGroupTxl, so these two transactions never run at the same
                    // time.
                    synchronized (DatabaseHelper.LOCK) {
                        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
                        try {
                            // All statements below run in one transaction; endTransaction in the
                            // finally block rolls back everything unless setTransactionSuccessful
                            // was reached.
                            db.beginTransaction();

                            // 删除列表。
                            db.execSQL("delete from tb_txl_back", new String[] {});
                            // The table was emptied inside the transaction, so an empty backup
                            // leaves it empty, and a failed insert rolls back to the previous
                            // contents.
                            if (cardList.size() > 0) {

                                for (String[] groupUserBean : cardList) {
                                    // Each record is bound as (id, mobiles, name), so it must have
                                    // exactly three fields.
                                    db.execSQL("insert into tb_txl_back (id,mobiles,name) values (?,?,?)",
                                            groupUserBean);
                                }
                            }
                            db.setTransactionSuccessful();
                            PreferenceStore ps = new PreferenceStore(context);
                            // The flag is set only after the transaction is marked successful, and
                            // in the same one-argument preference store used by getBackupInfo.
                            ps.putInt("p_bk_get_back_mobile", 1);
                            Log.i("RemoteDataUpdate", "保存备份的号码成功。");
                            // Returning inside try still runs the finally block, which ends the
                            // transaction and closes the database before the value reaches the
                            // caller.
                            return "";
                        } catch (Exception e) {
                            Log.e("RemoteDataUpdate.saveGroupTxl",
                                    "保存备份的号码失败", e);
                            // A local write failure is caught here, before the outer catch, and
                            // returns its own "failed to update backup numbers" text instead of
                            // the generic network text.
                            return "更新备份号码失败。";
                        } finally {
                            db.endTransaction();
                            db.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("RemoteDataUpdate.backupTxl", "backupTxl失败", e);
            returnInfo = "操作失败：您的网络可能不稳定，请稍后再试。";
        }
        return returnInfo;
    }
}

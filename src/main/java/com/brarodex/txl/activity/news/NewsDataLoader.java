/*
 * Reads the data behind the news home list and formats notice dates for display. queryNotices
 * builds a single UNION ALL query whose rows each carry max_id, create_date, group_id,
 * notice_info, notice_type and title, and runs it through the DatabaseHelper made in the
 * constructor. The title column reuses NOTICE_TYPE_TITLES, which NewsItemClickListener later
 * matches to pick a screen. getGroupName and formatNoticeDate are static, so they need no loader
 * instance; PendingItemsAdapter calls formatNoticeDate for each row's create_date.
 */
package com.brarodex.txl.activity.news;

import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;
import com.brarodex.txl.activity.groupcontact.GroupContactDetailManager;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public final class NewsDataLoader extends BaseDataManager {

    /**
     * Order matters: indices 0 to 4 title the apply-notice, first user-log, group-log, second
     * user-log and system-notice branches of queryNotices, and NewsItemClickListener matches them
     * by index; index 5 titles private chat rows, which that listener routes by notice_type
     * instead.
     */
    public static final String NOTICE_TYPE_TITLES[] = {"待处理事项", "好友资料变更提醒", "群组消息",
        "新好友通知", "卡簿团队", "点对点聊天"};
    /**
     * Runs the SQL built in queryNotices.
     */
    private DatabaseHelper dataStore;
    private PreferenceStore cardStore;

    public NewsDataLoader(BaseActivity baseactivity) {
        super(baseactivity);
        dataStore = new DatabaseHelper(baseactivity);
        cardStore = new PreferenceStore(baseactivity);
    }

    /**
     * Returns the group_name of the first detail row of group groupId, or defaultName when the group has no
     * detail rows.
     */
    public static String getGroupName(BaseActivity baseactivity, String groupId, String defaultName) {
        String groupName = defaultName;
        // A new GroupContactDetailManager is built per call; its result must not be null, since
        // size() is called on it.
        ArrayList groupDetails = (new GroupContactDetailManager(baseactivity))
                .getOneGroupDetail(groupId);
        if (groupDetails.size() > 0) {
            // Only the first row is read; if it lacks a group_name key the result is null rather
            // than defaultName.
            groupName = (String) ((HashMap) groupDetails.get(0)).get("group_name");
        }
        return groupName;
    }

    // Dates of today and yesterday are shown with a day word and the time only.
    public static String formatNoticeDate(String noticeDate) {
        // dayMatches is reused by the yesterday check below.
        boolean dayMatches = true;
        // noticeDate must be in DATE_FORMATS[0]. The today and yesterday checks compare strings in
        // DATE_FORMATS[2], with the current day taken from Calendar.getInstance() in the device's
        // default time zone.
        String noticeDay = AppUtils.reformatDate(noticeDate, AppUtils.DATE_FORMATS[0],
                AppUtils.DATE_FORMATS[2]);
        boolean isToday;
        String recomputedDay;
        String formatted;
        if (DateUtils.formatDate(Calendar.getInstance().getTime(), AppUtils.DATE_FORMATS[2])
                .equals(noticeDay)) {
            isToday = dayMatches;
        } else {
            isToday = false;
        }
        if (isToday) {
            formatted = (new StringBuilder("今天 ")).append(
                    AppUtils.reformatDate(noticeDate, AppUtils.DATE_FORMATS[0], AppUtils.DATE_FORMATS[4]))
                    .toString();
        } else {
            // recomputedDay equals noticeDay. It is recomputed from the same input.
            recomputedDay = AppUtils.reformatDate(noticeDate, AppUtils.DATE_FORMATS[0], AppUtils.DATE_FORMATS[2]);
            Calendar calendar = Calendar.getInstance();
            // add on DAY_OF_MONTH rolls over month and year: on 1 March the comparison day is 28
            // or 29 February, and on 1 January it is 31 December of the year before.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            if (!DateUtils.formatDate(calendar.getTime(), AppUtils.DATE_FORMATS[2]).equals(recomputedDay)) {
                dayMatches = false;
            }
            // dayMatches is still true here only when the yesterday check passed; otherwise the
            // date takes the DATE_FORMATS[3] form with no prefix.
            if (dayMatches) {
                formatted = (new StringBuilder("昨天 ")).append(
                        AppUtils.reformatDate(noticeDate, AppUtils.DATE_FORMATS[0], AppUtils.DATE_FORMATS[4]))
                        .toString();
            } else {
                formatted = AppUtils.reformatDate(noticeDate, AppUtils.DATE_FORMATS[0],
                        AppUtils.DATE_FORMATS[3]);
            }
        }
        return formatted;
    }

    // Latest entry of every chat and notice source, merged into one list.
    public final ArrayList<HashMap<String, String>> queryNotices() {
        // Seven SELECTs joined by UNION ALL: private chats grouped by chat_user with type
        // 'im_chat'; every tb_group row with its newest chat, where the LEFT OUTER JOIN keeps
        // groups without chats and notice_info joins the sender's card_name, '：' and the text with
        // || (NULL if either part is missing); then tb_apply_notice, two filtered tb_user_logs
        // sets, filtered tb_group_logs and tb_sys_notice. Those last five use max() without GROUP
        // BY, so each yields exactly one row even on an empty table, with group_id '0'.
        String sql = (new StringBuilder(
                "SELECT max(a.chat_id) AS max_id, a.create_date AS create_date,a.chat_user AS group_id,a.chat_info AS notice_info,'im_chat' AS notice_type, '"))
                .append(NOTICE_TYPE_TITLES[5])
                .append("' AS title  FROM tb_im_chat a GROUP BY a.chat_user")
                .append(" UNION ALL SELECT cc.max_id AS max_id,cc.create_date AS create_date,cc.group_id AS group_id,dd.card_name||'：'||cc.notice_info AS notice_info,cc.notice_type AS notice_type,cc.title AS title FROM (SELECT max(bb.chat_id) AS max_id,bb.create_date AS create_date,aa.group_id AS group_id,bb.chat_info AS notice_info,aa.group_type AS notice_type ,aa.group_name AS title , bb.user_id AS user_id  FROM tb_group aa LEFT OUTER JOIN tb_group_chat as bb ON (aa.group_id= bb.group_id) GROUP BY  aa.group_id ) AS cc LEFT OUTER JOIN tb_group_card as dd ON (cc.user_id=dd.user_id AND cc.group_id=dd.group_id)  ")
                .append("UNION ALL ")
                .append("SELECT max(notice_id) AS max_id , create_date,'0' AS group_id, notice_info, notice_type ,'")
                .append(NOTICE_TYPE_TITLES[0])
                .append("' as title FROM tb_apply_notice").append(" UNION ALL ")
                .append(" SELECT max(b.log_id) AS max_id ,b.create_date AS create_date, '0' AS group_id,")
                .append("b.log_info AS notice_info ,b.log_type AS notice_type, '")
                .append(NOTICE_TYPE_TITLES[1])
                .append("' as title  FROM tb_user_logs b WHERE b.log_type='UPT_USER_BASE' OR b.log_type='BIND_TB_USER'")
                .append(" UNION ALL ")
                .append(" SELECT max(c.log_id) AS max_id ,c.create_date AS create_date,'0' AS group_id,")
                .append("c.log_info AS notice_info ,c.log_type AS notice_type,'")
                .append(NOTICE_TYPE_TITLES[2])
                .append("' as title  FROM tb_group_logs c WHERE c.log_type='EDIT_GROUP' OR c.log_type='ADD_GROUP_CARD' OR c.log_type='DEL_GROUP_CARD' OR c.log_type='EDIT_GROUP_CARD' OR c.log_type='GROUP_BIND_USER'")
                .append(" UNION ALL  SELECT max(d.log_id) AS max_id ,d.create_date AS create_date,'0' AS group_id,")
                .append("d.log_info AS notice_info , d.log_type AS notice_type,'")
                .append(NOTICE_TYPE_TITLES[3])
                .append("' as title  FROM tb_user_logs d WHERE d.log_type='USER_LINK' OR d.log_type='GROUP_BIND_USER'")
                .append(" UNION ALL  SELECT max(e.notice_id) AS max_id ,e.create_date AS create_date,'0' AS group_id,e.notice_info,e.notice_type,'")
                .append(NOTICE_TYPE_TITLES[4])
                .append("' as title  FROM tb_sys_notice e ").toString();
        // The query has no placeholders, so the argument array is empty; each result map holds one
        // row keyed by column name, such as max_id or title.
        return dataStore.queryRecords(sql, new String[0]);
    }
}

/*
 * Edits one group member's card: name, mobile, short number and remark. The card id is parsed from
 * an intent extra in initParams. afterInit starts an EditGroupMemberLoader. showCardInfo fills the
 * form from cardInfo and hides the phone row for cards bound to a user. checkInput and
 * buildEditParams are static and take the activity, so helper classes such as the click listener
 * can validate and package the form fields. After the edit request finishes, the group is synced,
 * and the screen closes when the sync reports back.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class EditGroupMemberDetailActivity extends BaseExtActivity {
    private Button sureButton;
    EditText cardNameEdit;
    EditText phoneEdit;
    EditText shortNumberEdit;
    EditText remarkEdit;
    LinearLayout phoneLayout;
    View includeView;
    /**
     * Parsed in initParams and sent back as card_id in the edit parameters.
     */
    int cardId;
    /**
     * Keys read here are card_user_id, card_name, card_mobile, mobile2, other and group_id.
     */
    HashMap<String, String> cardInfo;
    GroupContactDetailManager memberEventManager;
    GroupContactListManager groupContactManager;

    public EditGroupMemberDetailActivity() {
    }

    // Card name and a valid mobile number are required.
    static boolean checkInput(EditGroupMemberDetailActivity activity) {
        boolean valid = false;
        if (AppUtils.isEmptyString("" + activity.cardNameEdit.getText())) {
            AppUtils.showToast("备注名不能为空", activity.context);
        } else if (AppUtils.isEmptyString("" + activity.phoneEdit.getText())) {
            AppUtils.showToast("手机号码不能为空", activity.context);
        } else if (!StringUtil.isMobileNumber(("" + activity.phoneEdit.getText()).trim())) {
            Toast.makeText(activity.context, "手机号码不正确", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Builds a list holding one map with op_type "E". The short-number field goes out as mobile2
     * and the remark as other, all trimmed.
     */
    static ArrayList<HashMap<String, String>> buildEditParams(EditGroupMemberDetailActivity activity) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("op_type", "E");
        map.put("card_id", "" + activity.cardId);
        map.put("card_name", AppUtils.getTrimmedText(activity.cardNameEdit));
        map.put("mobile", AppUtils.getTrimmedText(activity.phoneEdit));
        map.put("mobile2", AppUtils.getTrimmedText(activity.shortNumberEdit));
        map.put("other", AppUtils.getTrimmedText(activity.remarkEdit));
        list.add(map);
        return list;
    }

    // The phone row is hidden for members bound to a registered user.
    static void showCardInfo(EditGroupMemberDetailActivity activity) {
        String cardUserId = activity.cardInfo.get("card_user_id");
        // A card_user_id of, say, "57" hides the phone row and the included view. An empty id or
        // "0" keeps both visible.
        if (!AppUtils.isEmptyString(cardUserId) && !"0".equals(cardUserId.trim())) {
            activity.phoneLayout.setVisibility(View.GONE);
            activity.includeView.setVisibility(View.GONE);
        } else {
            activity.phoneLayout.setVisibility(View.VISIBLE);
            activity.includeView.setVisibility(View.VISIBLE);
        }
        // defaultIfEmpty with "" leaves a field blank when its key is missing.
        activity.cardNameEdit.setText(AppUtils.defaultIfEmpty(activity.cardInfo.get("card_name"), ""));
        activity.phoneEdit.setText(AppUtils.defaultIfEmpty(activity.cardInfo.get("card_mobile"), ""));
        activity.shortNumberEdit.setText(AppUtils.defaultIfEmpty(activity.cardInfo.get("mobile2"), ""));
        activity.remarkEdit.setText(AppUtils.defaultIfEmpty(activity.cardInfo.get("other"), ""));
    }

    @Override
    public final void initParams() {
        // Unlike the group screen, this id is not trimmed before parsing. A missing extra becomes
        // "null" and fails to parse.
        this.cardId = Integer.valueOf((new StringBuilder(String.valueOf(intent.getStringExtra(ContactCardExtra.cardId.toString())))).toString()).intValue();
    }

    @Override
    public final void onRequestFinished(String event) {
        super.onRequestFinished(event);
        // A finished edit starts a group sync, with the trimmed group_id from cardInfo as the
        // group to sync.
        if("GroupContactListManager.editGroupCardFromNet" == event) {
            groupContactManager.startSyncGroup(true, Integer.valueOf((new StringBuilder(String.valueOf(cardInfo.get("group_id")))).toString().trim()).intValue());
        } else if("GroupContactListManager.updateGroupTxl" == event) {
            finish();
        }

    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.edit_group_member_getail_ui);
        this.cardInfo = new HashMap<String, String>();
        this.memberEventManager = new GroupContactDetailManager(this);
        this.groupContactManager = new GroupContactListManager(this);
    }

    @Override
    public final void initViews() {
        this.sureButton = (Button)this.findViewById(R.id.btn_sure);
        this.cardNameEdit = (EditText)this.findViewById(R.id.edit_group_member_getail_ui_EditText_card_name);
        this.phoneEdit = (EditText)this.findViewById(R.id.edit_group_member_getail_ui_EditText_phone);
        this.shortNumberEdit = (EditText)this.findViewById(R.id.edit_group_member_getail_ui_EditText_short_number);
        this.remarkEdit = (EditText)this.findViewById(R.id.edit_group_member_getail_ui_EditText_remark);
        this.phoneLayout = (LinearLayout)this.findViewById(R.id.edit_group_member_getail_ui_LinearLayout_phone);
        this.includeView = this.findViewById(R.id.edit_group_member_getail_ui_include_1);
    }

    @Override
    public final void initListeners() {
        // The save button is the only control given a listener here.
        this.sureButton.setOnClickListener(new EditGroupMemberClickListener(this));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void afterInit() {
        // cardInfo stays empty from initLayout until this loader fills it, and onRequestFinished reads
        // group_id from it.
        new EditGroupMemberLoader(this).start();
    }
}

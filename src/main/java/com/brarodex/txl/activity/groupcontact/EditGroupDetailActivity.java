/*
 * Shows one group's details in an editable form and sends edit, dissolve and owner-transfer
 * requests through the service and manager objects built in initLayout. The group id is parsed
 * from a string intent extra in initParams and passed to the dialog listener and to moveMember.
 * loadGroupDetail starts a LoadGroupThread, and fillGroupInfo copies the groupInfo map into the
 * views. Finished requests come back by event name to onRequestFinished, which chains a group-list
 * reload before it refreshes the detail or closes the screen. A picked contact comes back through
 * onActivityResult under request code 200.
 */
package com.brarodex.txl.activity.groupcontact;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.a.txl.common.dialog.ChoosePopup;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class EditGroupDetailActivity extends BaseExtActivity {
    private Button sureButton;
    EditText groupNameEdit;
    TextView groupTypeView;
    private TextView groupGradeView;
    private TextView groupNumView;
    private TextView groupIdView;
    private TextView groupManagerView;
    private TextView groupCreateDateView;
    private Button dismissButton;
    ImageView triangleView;
    private Button transferButton;
    /**
     * Set once in initParams. Later read by moveMember and the dismiss dialog.
     */
    int groupId;
    /**
     * Created empty in initLayout. fillGroupInfo reads the keys group_name, group_type,
     * group_level, card_num, group_id, user_name and create_date.
     */
    HashMap<String, String> groupInfo;
    GroupService groupDetailManager;
    private GroupContactListManager groupContactManager;
    private GroupContactHomePageManager detailEventManager;
    private PreferenceStore preferenceStore;

    // Asks the user to confirm dissolving the group.
    static void showDismissDialog(EditGroupDetailActivity activity, int groupId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setMessage("确定解散该群组吗？");
        builder.setTitle("提示");
        // Only the confirm button gets the group id. Cancel gets just the activity.
        builder.setPositiveButton("确定", new RemoveMemberListener(activity, groupId));
        builder.setNegativeButton("取消", new DialogDismissListener(activity));
        builder.create().show();
    }

    // Shows the group type chooser below the triangle icon.
    static void showGroupTypePopup(EditGroupDetailActivity activity) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity.context).inflate(R.layout.choose_ui, null);
        ChoosePopup popup = new ChoosePopup(layout,
                activity.getResources().getDimensionPixelSize(R.dimen.dimen_choose_pop_width));
        popup.showAt(activity.triangleView);
        popup.setCallback(new EditDetailTextCallback(activity));
    }

    @Override
    public final void initParams() {
        // The extra is trimmed before parsing, so " 42 " gives 42. A missing extra becomes the
        // text "null", which Integer.valueOf rejects with a NumberFormatException.
        this.groupId = Integer.valueOf((new StringBuilder(String.valueOf(intent.getStringExtra(GroupExtraKey.groupId.toString())))).toString().trim()).intValue();
    }

    @Override
    public final void onRequestFinished(String event) {
        super.onRequestFinished(event);
        // The edit and dismiss events each reload the group list with their own tag. The matching
        // MY_GROUP_TAG + tag event then comes back here. For edit, the detail is refetched. For
        // dismiss, the screen closes only after the list has reloaded. The transfer event needs
        // nothing beyond super.onRequestFinished.
        if (!("EditGroupDetailManager.editGroup".equals(event))) {
            if (!(new StringBuilder(String.valueOf(GroupContactHomePageManager.MY_GROUP_TAG)).append("edit_group").toString().equals(event))) {
                if ("EditGroupDetailManager.dismissGroup".equals(event)) {
                    this.detailEventManager.loadGroups(true, "dismiss_group");
                    // The marker is written under group_contact_home_page_tag at the moment the
                    // dismiss reload is requested, not when it finishes.
                    this.preferenceStore.putString("group_contact_home_page_tag", "a");
                } else if (!(new StringBuilder(String.valueOf(GroupContactHomePageManager.MY_GROUP_TAG)).append("dismiss_group").toString().equals(event))) {
                    if (!("EditGroupDetailManager.transferGroup".equals(event))) {
                        // Events that match none of the five names need nothing beyond
                        // super.onRequestFinished.
                        return;
                    }
                } else {
                    finish();
                    return;
                }
            } else {
                loadGroupDetail();
                return;
            }
        } else {
            this.detailEventManager.loadGroups(true, "edit_group");
            return;
        }
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.edit_group_detail_ui);
        this.groupDetailManager = new GroupService(this);
        this.groupContactManager = new GroupContactListManager(this);
        this.detailEventManager = new GroupContactHomePageManager(this);
        this.groupInfo = new HashMap<String, String>();
        this.preferenceStore = new PreferenceStore(this);
    }

    @Override
    public final void initViews() {
        this.sureButton = (Button) findViewById(R.id.btn_sure);
        this.groupNameEdit = (EditText) findViewById(R.id.edit_group_detail_ui_EditText_group_name);
        this.groupTypeView = (TextView) findViewById(R.id.edit_group_detail_ui_TextView_group_type);
        this.groupGradeView = (TextView) findViewById(R.id.edit_group_detail_ui_TextView_group_grade);
        this.groupNumView = (TextView) findViewById(R.id.edit_group_detail_ui_TextView_group_num);
        this.groupIdView = (TextView) findViewById(R.id.edit_group_detail_ui_TextView_group_id);
        this.groupManagerView = (TextView) findViewById(R.id.edit_group_detail_ui_TextView_group_manager);
        this.groupCreateDateView = (TextView) findViewById(R.id.edit_group_detail_ui_TextView_group_create_date);
        this.dismissButton = (Button) findViewById(R.id.edit_group_detail_ui_Button_dismiss);
        this.triangleView = (ImageView) findViewById(R.id.edit_group_detail_ui_ImageView_triangle);
        this.transferButton = (Button) findViewById(R.id.edit_group_detail_ui_Button_transfer_group);
    }

    @Override
    public final void initListeners() {
        this.sureButton.setOnClickListener(new SaveGroupClickListener(this));
        this.groupTypeView.setOnClickListener(new EditDetailClickListener(this));
        this.dismissButton.setOnClickListener(new EditGroupIdClickListener(this));
        this.transferButton.setOnClickListener(new OpenContactPickerListener(this));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void afterInit() {
        loadGroupDetail();
    }

    /**
     * Copies groupInfo into the views without checking that a load has finished. Before one has,
     * the map is empty and most fields show empty values.
     */
    public final void fillGroupInfo() {
        this.groupNameEdit.setText(groupInfo.get("group_name"));
        this.groupTypeView.setText(groupInfo.get("group_type"));
        // group_level is a key into GroupService.getGroupTypes(). An unknown or empty level falls
        // back to the label 普通群.
        this.groupGradeView.setText(AppUtils.defaultIfEmpty((String) GroupService.getGroupTypes().get(groupInfo.get("group_level")), "普通群"));
        // The member count gets a 人 suffix, so a card_num of "12" shows as "12人".
        this.groupNumView.setText(new StringBuilder(String.valueOf((String) groupInfo.get("card_num"))).append("人").toString());
        this.groupIdView.setText(groupInfo.get("group_id"));
        this.groupManagerView.setText(groupInfo.get("user_name"));
        this.groupCreateDateView.setText(groupInfo.get("create_date"));
    }

    private void loadGroupDetail() {
        // A new thread starts on each call. That happens in afterInit and again after an edit's
        // list reload.
        new LoadGroupThread(this).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                // Only result code 1 is acted on. Other results and other request codes are
                // ignored.
                if (1 == resultCode) {
                    String userId;
                    // The lxr extra is a list of maps. Only its first entry is used.
                    ArrayList<Object> phone = (ArrayList) data.getSerializableExtra("lxr");
                    // An empty list, an entry that is not a map, or a non-string user_id falls
                    // into the catch. userId then becomes "" and nothing is sent.
                    try {
                        userId = (String) ((HashMap) phone.get(0)).get("user_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                        userId = "";
                    }
                    if (!(AppUtils.isEmptyString(userId))) {
                        // A user_id of "0" stops the transfer with an error dialog instead of
                        // calling moveMember.
                        if ("0".equals(userId.trim())) {
                            AppUtils.showErrorDialog("该成员还未同意加入本群", context);
                            return;
                        } else {
                            // The trimmed id is parsed outside the try. A non-numeric id therefore
                            // throws here rather than being caught.
                            this.groupDetailManager.moveMember(Integer.valueOf(userId.trim()).intValue(), this.groupId);
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}

/*
 * Screen for creating a group. The group type row opens a popup chooser, and the create button
 * runs CreateGroupSubmitListener. When the createGroup request finishes, the group list is
 * reloaded through a new GroupContactHomePageManager. The activity closes only when a MY_GROUP_TAG
 * request finishes, not directly after creation.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.a.txl.common.dialog.ChoosePopup;
import com.brarodex.quanquan.R;

public class CreateGroupActivity extends BaseExtActivity {
    LinearLayout groupTypeLayout;
    EditText groupNameEdit;
    TextView groupTypeText;
    ImageView triangleImage;
    private Button createButton;
    GroupCreator groupCreator;

    // Shows the group type popup anchored at the triangle icon
    void showGroupTypeChooser() {
        // The popup's width comes from dimen_choose_pop_width, and it is anchored at
        // triangleImage. GroupNameCallback is attached after the popup is shown.
        RelativeLayout chooseLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.choose_ui, null);
        ChoosePopup popupWindow = new ChoosePopup(chooseLayout,
                getResources().getDimensionPixelSize(R.dimen.dimen_choose_pop_width));
        popupWindow.showAt(triangleImage);
        popupWindow.setCallback(new GroupNameCallback(this));
    }

    @Override
    public final void initParams() {
    }

    @Override
    public final void onRequestFinished(String cpu) {
        super.onRequestFinished(cpu);
        if ("CreateGroupManger.createGroup".equals(cpu)) {
            //群组创建完成，刷新群组列表
            GroupContactHomePageManager groupHomePageManager = new GroupContactHomePageManager(this);
            // This branch only starts the reload; the screen closes later, in the MY_GROUP_TAG
            // branch.
            groupHomePageManager.loadGroups(true, "");
        } else if (GroupContactHomePageManager.MY_GROUP_TAG.equals(cpu)) {
            finish();
        }
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.create_group_zu_ui);
        // GroupCreator receives this activity, which it can use to send request results back to
        // onRequestFinished.
        groupCreator = new GroupCreator(this);
    }

    @Override
    public final void initViews() {
        groupTypeLayout = (LinearLayout) findViewById(R.id.create_group_zu_ui_LinearLayout_select_group_type);
        groupNameEdit = (EditText) findViewById(R.id.create_group_zu_ui_EditText_group_name);
        groupTypeText = (TextView) findViewById(R.id.create_group_zu_ui_TextView_select_group_type);
        triangleImage = (ImageView) findViewById(R.id.create_group_zu_ui_ImageView_triangle);
        createButton = (Button) findViewById(R.id.create_group_zu_ui_Button_create_group);
    }

    @Override
    public final void initListeners() {
        // Tapping anywhere in the group type row, not only the triangle, runs
        // CreateGroupClickListener.
        groupTypeLayout.setOnClickListener(new CreateGroupClickListener(this));
        createButton.setOnClickListener(new CreateGroupSubmitListener(this));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void afterInit() {
    }

}

/*
 * Shows one group member's card: avatar, name, signature, phone, group and other-detail rows, plus
 * a menu whose items depend on the current user's rights in the group. initParams reads the card
 * id from the launching intent, initLayout creates the managers and empty collections, initViews
 * binds the views, and every onResume starts a new GroupContactLoader. cardInfo, groupNames and
 * the three item lists are shared state: buildItemLists splits cardInfo into rows, and
 * showCardInfo then clears both containers and rebuilds them from those lists, so the lists must
 * be filled before it runs. The listener classes receive this activity and call back into its
 * static helpers and fields, and onRequestFinished resyncs the group after an edit or closes the
 * screen after an update.
 */
package com.brarodex.txl.activity.groupcontact;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.DeviceUtil;
import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.ImageLoader;
import com.brarodex.txl.common.ImageCallback;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.a.txl.common.dialog.StringChoosePopup;
import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p/>
 * Project:Show person contact details of the activities
 *  
 */
public class GroupContactDetailActivity extends BaseExtActivity{

    /**
     * Title UI
     */
    Button btnMenu;
    /**
     * Shows the card's card_name, set in showCardInfo.
     */
    TextView titleView;

    /**
     * Shows the card's group_name.
     */
    TextView groupView;

    GroupContactDetailManager detailManager;
    /**
     * Answers the rights check for the menu and group rows, sends the delete operation and resyncs
     * the group after an edit.
     */
    GroupContactListManager friendChecker;
    GroupMemberHelper memberHelper;
    /**
     * Parsed from the intent extra in initParams.
     */
    int cardId;

    ImageView headImage;
    TextView nameView;
    TextView signView;

    /**
     * Mobile phone and group UI
     */
    LinearLayout phoneAndGroupLayout;
    /**
     * Remaining information UI
     */
    LinearLayout otherInfoLayout;

    /**
     * Declared as TextView but bound through a Button cast in initViews; showCardInfo picks its
     * background from whether card_user_id is a valid id.
     */
    TextView friendButton;

    /**
     * Card background
     */
    LinearLayout pinLayout;

    /**
     * Sending instant messaging
     */
    LinearLayout imChatLayout;

    /**
     * There are several cell phone numbers
     */
    ArrayList<HashMap<String, String>> phoneItems;

    /**
     *Which groups
     */
    ArrayList<HashMap<String, String>> groupItems;

    /**
     * Further information
     */
    ArrayList<HashMap<String, String>> otherItems;

    /**
     * String map of the card's fields, keyed by names such as group_id, card_user_id, mobile and
     * user_name; deleteMember writes op_type into this same map, so any later reader sees that
     * key.
     */
    HashMap<String, String> cardInfo;
    /**
     * Where groups contact
     */
    ArrayList<HashMap<String, String>> groupNames;
    /**
     * LoginInfo of the current user encapsulation
     */
    ContactDetail contactDetail;

    /**
     * Set in initLayout; the three build methods inflate every row with it, so they must not run
     * before initLayout.
     */
    private LayoutInflater inflater ;

    /**
     * Passed to ImageLoader.loadUserFace when the avatar is not cached.
     */
    ImageCallback imageCallback = new GroupContactAvatarCallback(this);

    /**
     * Shows a list dialog with the given items and a cancel button
     */
    static void showItemsDialog(GroupContactDetailActivity activity, String[] items, String value) {
        // A tapped item goes to CopyTextDialogListener together with value, and the negative
        // button dismisses through DismissDialogListener.
        new AlertDialog.Builder(activity).setItems(items, new CopyTextDialogListener(activity, value))
                .setNegativeButton("取消", new DismissDialogListener(activity)).show();
    }

    /**
     * Shows the menu popup; group admins may also edit or delete the card
     */
    static void showMenuPopup(GroupContactDetailActivity activity) {
        // Inflated with no parent because the popup, not a view tree, hosts the layout.
        RelativeLayout chooseLayout = (RelativeLayout) LayoutInflater.from(activity.context).inflate(R.layout.choose_ui, null);
        StringChoosePopup choosePopup = new StringChoosePopup(chooseLayout,
                activity.getResources().getDimensionPixelSize(R.dimen.dimen_choose_pop_width));
        String[] menuItems;
        // The same check is repeated in buildGroupItems: cardInfo's group_id and the current
        // user's kind go to isGroupCardOfUser, and a true result unlocks the edit entry.
        if (activity.friendChecker.isGroupCardOfUser(activity.cardInfo.get("group_id"), "" + activity.contactDetail.getKind())) {
            // Both sides are prefixed with "" and trimmed, so a missing card_user_id compares as
            // the text "null"; when it equals the user's kind, the card is the user's own and the
            // delete entry is left out (two items instead of three).
            if (("" + activity.cardInfo.get("card_user_id")).trim().equals(("" + activity.contactDetail.getKind()).trim())) {
                menuItems = new String[]{"编辑群名片", "复制到个人通讯录"};
            } else {
                menuItems = new String[]{"编辑群名片", "删除群组成员", "复制到个人通讯录"};
            }
        } else {
            menuItems = new String[]{"复制到个人通讯录"};
        }
        // The listener is attached after the popup is shown with its items.
        choosePopup.showWithItems(activity.btnMenu, menuItems);
        choosePopup.setListener(new GroupContactMenuListener(activity));
    }
    
    /**
     * Build a cell phone number in the selected 
     *  
     */
    final void buildPhoneItems() {
        // The count lets the loop tell the last row apart so separators go only between rows.
        int phoneItemCount = phoneItems.size();
        View inflaterItemLine = null;
        int i = 0;
        for(HashMap<String, String> tmpItem : phoneItems) {
            LinearLayout phoneItemLayout = (LinearLayout) inflater.inflate(R.layout.persion_contact_phone_item, null);
            inflaterItemLine = inflater.inflate(R.layout.item_line, null);
            TextView phoneItemTitleView = (TextView) phoneItemLayout.findViewById(R.id.persion_contact_phone_item_TextView_title);
            TextView phoneItemInfoView = (TextView) phoneItemLayout.findViewById(R.id.persion_contact_phone_item_TextView_info);
            LinearLayout phoneItemPhoneBGLayout = (LinearLayout) phoneItemLayout.findViewById(R.id.persion_contact_phone_item_LinearLayout_phone_bg);
            Button messageButton = (Button) phoneItemLayout.findViewById(R.id.persion_contact_phone_item_Button_sms);
            phoneItemTitleView.setText("" + tmpItem.get("name"));
            phoneItemInfoView.setText("" + tmpItem.get("info"));
            phoneAndGroupLayout.addView(phoneItemLayout);
            i++;
            // A separator follows every phone row except the last; the last row gets one only when
            // group rows follow in the same container. For example, 2 phones and 1 group give
            // phone, line, phone, line, group.
            if(i < phoneItemCount) {
                phoneAndGroupLayout.addView(inflaterItemLine);
            } else {
                if(groupItems.size() > 0) {
                    phoneAndGroupLayout.addView(inflaterItemLine);
                }
            }
            // Tapping the row's background calls the number, a long press copies the text in the
            // info view, and the message button sends an SMS for the same item.
            phoneItemPhoneBGLayout.setOnClickListener(new CallClickListener(this, tmpItem));
            phoneItemPhoneBGLayout.setOnLongClickListener(new CopyNumberLongClickListener(this, phoneItemInfoView));
            messageButton.setOnClickListener(new SmsClickListener(this, tmpItem));

        }
    }

    /**
     * Construct group selected
     *  
     */
    final void buildGroupItems() {
        int groupItemCount = groupItems.size();
        View inflaterItemLine = null;
        int i = 0;
        for(HashMap<String, String> tmpItem : groupItems) {
            LinearLayout groupItemLayout = (LinearLayout) inflater.inflate(R.layout.persion_contact_group_item, null);
            inflaterItemLine = inflater.inflate(R.layout.item_line, null);
            TextView groupItemTitleView = (TextView) groupItemLayout.findViewById(R.id.persion_contact_group_item_TextView_title);
            TextView groupItemInfoView = (TextView) groupItemLayout.findViewById(R.id.persion_contact_group_item_TextView_info);
            ImageView nextView = (ImageView)groupItemLayout.findViewById(R.id.persion_contact_group_item_ImageView_icon_next);
            groupItemTitleView.setText("" + tmpItem.get("name"));
            groupItemInfoView.setText("" + tmpItem.get("info"));

            // The check does not depend on the row, so every group row gets the same result; a
            // missing group_id becomes the text "null" before the trim.
            boolean isBelongToGroup = friendChecker.isGroupCardOfUser(("" + cardInfo.get("group_id")).trim(), ("" + contactDetail.getKind()).trim());

            if(isBelongToGroup) {
                nextView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the arrow's space, so row text stays aligned
                // either way.
                nextView.setVisibility(View.INVISIBLE);
            }
            phoneAndGroupLayout.addView(groupItemLayout);
            i++;
            // No separator after the last group row, since group rows end the shared container.
            if(i < groupItemCount) {
                phoneAndGroupLayout.addView(inflaterItemLine);
            } 
            // Every group row is clickable, even when its arrow is hidden.
            groupItemLayout.setOnClickListener(new ChooseZuClickListener(this));
        }
    }

    /**
     * Fills the views with the loaded card information
     */
    static void showCardInfo(GroupContactDetailActivity activity) {
        // Instant messaging is offered only when card_user_id passes isValidId; a missing value is
        // tested as the text "null".
        if (GroupContactListManager.isValidId(("" + activity.cardInfo.get("card_user_id")).trim())) {
            activity.imChatLayout.setVisibility(View.VISIBLE);
        } else {
            activity.imChatLayout.setVisibility(View.GONE);
        }
        String userIcon = activity.cardInfo.get("user_icon");
        // The trimmed-length test also rejects an icon string made only of spaces.
        if (!AppUtils.isEmptyString(userIcon) && userIcon.trim().length() > 0) {
            Drawable drawable = ImageLoader.getCachedBitmap(userIcon);
            // A cached image is shown at once; otherwise the default head is shown and the image
            // is loaded with imageCallback, passing the screen width.
            if (drawable != null) {
                activity.headImage.setImageDrawable(drawable);
            } else {
                activity.headImage.setImageResource(R.drawable.user_head_default);
                ImageLoader.loadUserFace(userIcon.trim(), activity.imageCallback, activity.headImage,
                        DeviceUtil.getScreenWidth(activity.context));
            }
        } else {
            activity.headImage.setImageResource(R.drawable.user_head_default);
        }
        activity.titleView.setText(activity.cardInfo.get("card_name"));
        activity.groupView.setText(activity.cardInfo.get("group_name"));
        // Name falls back from user_name to card_name and then to an empty string.
        activity.nameView.setText(AppUtils.defaultIfEmpty(activity.cardInfo.get("user_name"),
                AppUtils.defaultIfEmpty(activity.cardInfo.get("card_name"), "")));
        activity.signView.setText(AppUtils.defaultIfEmpty(activity.cardInfo.get("user_sign"),
                "TA还没有个性签名。"));
        // The same id test as the chat row picks both the friend or invite button look and the
        // card background.
        if (GroupContactListManager.isValidId(("" + activity.cardInfo.get("card_user_id")).trim())) {
            activity.friendButton.setBackgroundResource(R.drawable.button_cardbook_friend_selector);
            activity.pinLayout.setBackgroundResource(R.drawable.bg_card_sweet);
        } else {
            activity.friendButton.setBackgroundResource(R.drawable.button_cardbook_invite_selector);
            activity.pinLayout.setBackgroundResource(R.drawable.bg_card_loser);
        }
        // Clearing first keeps repeated calls from appending a second copy of every row.
        activity.phoneAndGroupLayout.removeAllViews();
        activity.otherInfoLayout.removeAllViews();
        activity.buildPhoneItems();
        activity.buildGroupItems();
        activity.buildOtherItems();
        // buildItemLists always adds at least one group row, so after it this container stays
        // visible; it is hidden only when both lists are empty.
        if (activity.phoneItems.size() <= 0 && activity.groupItems.size() <= 0) {
            activity.phoneAndGroupLayout.setVisibility(View.GONE);
        } else {
            activity.phoneAndGroupLayout.setVisibility(View.VISIBLE);
        }
        if (activity.otherItems.size() <= 0) {
            activity.otherInfoLayout.setVisibility(View.GONE);
        } else {
            activity.otherInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Build other selected
     *  
     */
    final void buildOtherItems() {
    	

        // Separators only between rows; the last row ends the container without one.
        int otherItemCount = otherItems.size();
        View inflaterItemLine = null;
        int i = 0;
        for(HashMap<String, String> tmpItem : otherItems) {
            LinearLayout otherItemLayout = (LinearLayout) inflater.inflate(R.layout.persion_contact_other_item, null);
            inflaterItemLine = inflater.inflate(R.layout.item_line, null);
            TextView otherItemTitleView = (TextView) otherItemLayout.findViewById(R.id.persion_contact_other_item_TextView_title);
            TextView otherItemInfoView = (TextView) otherItemLayout.findViewById(R.id.persion_contact_other_item_TextView_info);
            otherItemTitleView.setText("" + tmpItem.get("name"));
            otherItemInfoView.setText("" + tmpItem.get("info"));
            otherInfoLayout.addView(otherItemLayout);
            i++;
            if(i < otherItemCount) {
                otherInfoLayout.addView(inflaterItemLine);
            }
        }
    }

    /**
     * Splits the card information into phone, group and other items
     */
    static void buildItemLists(GroupContactDetailActivity activity) {
        // Emptied first so a reload replaces rows instead of adding to them.
        activity.phoneItems.clear();
        activity.groupItems.clear();
        activity.otherItems.clear();
        // The short number (mobile2) is listed first when present.
        String shortNumber = activity.cardInfo.get("mobile2");
        if (!AppUtils.isEmptyString(shortNumber)) {
            HashMap<String, String> item = new HashMap<>();
            item.put("name", "短码");
            item.put("info", shortNumber);
            activity.phoneItems.add(item);
        }
        String mobile = activity.cardInfo.get("mobile");
        // mobile wins; card_mobile is used only when mobile is empty, so at most one of the two is
        // listed.
        if (!AppUtils.isEmptyString(mobile)) {
            HashMap<String, String> item = new HashMap<>();
            item.put("name", "电话");
            item.put("info", mobile);
            activity.phoneItems.add(item);
        } else {
            String cardMobile = activity.cardInfo.get("card_mobile");
            if (!AppUtils.isEmptyString(cardMobile)) {
                HashMap<String, String> item = new HashMap<>();
                item.put("name", "电话");
                item.put("info", cardMobile);
                activity.phoneItems.add(item);
            }
        }
        String userTels = activity.cardInfo.get("user_tels");
        // user_tels is comma-separated and empty pieces are skipped, so "a,,b" gives two rows.
        if (!AppUtils.isEmptyString(userTels)) {
            for (String tel : userTels.split(",")) {
                if (!AppUtils.isEmptyString(tel)) {
                    HashMap<String, String> item = new HashMap<>();
                    item.put("name", "电话");
                    item.put("info", tel);
                    activity.phoneItems.add(item);
                }
            }
        }
        // Joins every zu_name with a leading slash: groups A and B give "/A/B"; a null zu_name
        // adds the text "null".
        String zuNames = "";
        for (HashMap<String, String> zu : activity.groupNames) {
            zuNames = new StringBuilder(String.valueOf(zuNames)).append("/").append(zu.get("zu_name")).toString();
        }
        // substring(1) drops the leading slash, so "/A/B" becomes "A/B"; with no groups the
        // default "/" becomes "" and no row is added.
        String zuInfo = AppUtils.defaultIfEmpty(zuNames, "/").substring(1);
        if (!AppUtils.isEmptyString(zuInfo)) {
            HashMap<String, String> item = new HashMap<>();
            item.put("name", "分组");
            item.put("info", zuInfo);
            activity.groupItems.add(item);
        }
        // Without any group a single "未分组" row with an empty zu_id is added, so groupItems is
        // never empty after this method.
        if (activity.groupItems.size() <= 0) {
            HashMap<String, String> item = new HashMap<>();
            item.put("name", "分组");
            item.put("info", "未分组");
            item.put("zu_id", "");
            activity.groupItems.add(item);
        }
        // Other rows keep this fixed order, and addOtherItem skips each field that is empty.
        addOtherItem(activity, "生日", activity.cardInfo.get("user_birthday"));
        addOtherItem(activity, "邮箱", activity.cardInfo.get("user_mail1"));
        addOtherItem(activity, "邮箱", activity.cardInfo.get("user_mail2"));
        addOtherItem(activity, "单位", activity.cardInfo.get("user_co1"));
        addOtherItem(activity, "单位", activity.cardInfo.get("user_co2"));
        addOtherItem(activity, "职务", activity.cardInfo.get("user_duty1"));
        addOtherItem(activity, "职务", activity.cardInfo.get("user_duty2"));
        addOtherItem(activity, "地址", activity.cardInfo.get("user_addr1"));
        addOtherItem(activity, "地址", activity.cardInfo.get("user_addr2"));
        addOtherItem(activity, "备注", activity.cardInfo.get("other"));
    }

    private static void addOtherItem(GroupContactDetailActivity activity, String name, String info) {
        if (!AppUtils.isEmptyString(info)) {
            HashMap<String, String> item = new HashMap<>();
            item.put("name", name);
            item.put("info", info);
            activity.otherItems.add(item);
        }
    }

    /**
     * Opens the system contact editor with this card's name and phone
     */
    static void copyToContacts(GroupContactDetailActivity activity) {
        // The phone is mobile when it is non-empty and card_mobile otherwise; the name follows
        // user_name, then card_name, then "".
        String mobile = activity.cardInfo.get("mobile");
        String phone = AppUtils.isEmptyString(mobile) ? activity.cardInfo.get("card_mobile")
                : AppUtils.isEmptyString(mobile) ? "" : mobile;
        String name = AppUtils.defaultIfEmpty(AppUtils.defaultIfEmpty(activity.cardInfo.get("user_name"),
                activity.cardInfo.get("card_name")), "");
        Intent intent = new Intent(Intent.ACTION_INSERT);
        // Each setType call replaces the type set before it, so only the last one is sent with the
        // intent.
        intent.setType("vnd.android.cursor.dir/person");
        intent.setType("vnd.android.cursor.dir/contact");
        intent.setType("vnd.android.cursor.dir/raw_contact");
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    /**
     * Removes this card from the group
     */
    static void deleteMember(GroupContactDetailActivity activity) {
        ArrayList<HashMap<String, String>> cards = new ArrayList<>();
        // The op_type "D" mark is written into the shared cardInfo map, and that map itself is the
        // single card sent.
        activity.cardInfo.put("op_type", "D");
        cards.add(activity.cardInfo);
        if (cards.size() > 0) {
            // group_id must be present and numeric: a missing one throws at trim, and non-digits
            // make Integer.valueOf throw NumberFormatException.
            activity.friendChecker.startZuOperations(Integer.valueOf(activity.cardInfo.get("group_id").trim()).intValue(), null, cards, null);
        }
    }

 
	@Override
	public final void initParams() {
		// The extra is read as a string and parsed, so a missing or non-numeric value throws here.
		cardId = Integer.valueOf(intent.getStringExtra(MemberCardExtra.cardId.toString()));
	}

    @Override
    public final void onRequestFinished(String tag) {
        super.onRequestFinished(tag);
        // A finished edit request triggers a group sync for the card's group; the finished update
        // request closes the screen, and other tags are left to the super call.
        if ("GroupContactListManager.editGroupCardFromNet".equals(tag)){
            friendChecker.startSyncGroup(true, Integer.valueOf(cardInfo.get("group_id").trim()));
        }else if("GroupContactListManager.updateGroupTxl".equals(tag)){
            finish();
        }

    }

	@Override
	public final void initLayout() {
        // The managers, the inflater and the empty collections are created here, before initViews
        // and any build method that reads them.
        setContentView(R.layout.group_contact_detail_ui);
        inflater = LayoutInflater.from(this) ;
        contactDetail = CardbookPrefs.loadUserInfo(this);
		detailManager = new GroupContactDetailManager(this);
        friendChecker = new GroupContactListManager(this);
        memberHelper = new GroupMemberHelper(this);
		cardInfo = new HashMap<String, String>();
		groupNames = new ArrayList<HashMap<String,String>>();
        phoneItems = new ArrayList<HashMap<String,String>>();
        groupItems = new ArrayList<HashMap<String,String>>();
        otherItems = new ArrayList<HashMap<String,String>>();
	}

	@Override
	public final void initViews() {

		// The title bar's menu button and title text.
		btnMenu = (Button)findViewById(R.id.btn_menu);
		titleView = (TextView) findViewById(R.id.tv_title);

		groupView = (TextView) findViewById(R.id.group_contact_detail_ui_TextView_group);
        headImage = (ImageView) findViewById(R.id.group_contact_detail_ui_ImageView_head);
        nameView = (TextView) findViewById(R.id.group_contact_detail_ui_TextView_name);
        friendButton = (Button) findViewById(R.id.group_contact_detail_ui_Button_friend);
        signView = (TextView) findViewById(R.id.group_contact_detail_ui_TextView_sign);
        phoneAndGroupLayout = (LinearLayout) findViewById(R.id.group_contact_detail_ui_LinearLayout_phone_and_group);
        otherInfoLayout = (LinearLayout) findViewById(R.id.group_contact_detail_ui_LinearLayout_other_info);
        pinLayout = (LinearLayout) findViewById(R.id.group_contact_detail_ui_LinearLayout_bg_pin);
        imChatLayout = (LinearLayout) findViewById(R.id.group_contact_detail_ui_LinearLayout_im_chat);

	}

	@Override
	public final void initData() {

	}

	@Override
	public final void initListeners() {
		// The menu button gets GroupContactRefreshClickListener; the friend button and the chat
		// row get their own listeners.
		btnMenu.setOnClickListener(new GroupContactRefreshClickListener(this));

        friendButton.setOnClickListener(new AddToContactsClickListener(this));
        imChatLayout.setOnClickListener(new ChatClickListener(this));
	}

    @Override
    public final void afterInit() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new loader is started on every resume, so the card is reloaded each time the screen
        // returns to the foreground.
        new GroupContactLoader(this).start();
    }
}

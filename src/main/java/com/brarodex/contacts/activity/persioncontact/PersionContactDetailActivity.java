/*
 * Shows the details of one personal contact: avatar, name, signature, phone numbers, group
 * membership and other fields, with actions to call, text, copy, edit, regroup and open a chat. On
 * each onResume the device contact is looked up, by mobile when assignment is "no_eidt" and by
 * contactId otherwise, and then loadContactDetail starts ContactLoadThread. parseContactInfo
 * merges userInfo fields with device contact data into phoneList, groupList and otherList, and
 * showContactDetail rebuilds the screen from them. These lists, userInfo and the ids are package
 * fields shared with the helper listener and task classes, which is why the two builders are
 * static and take the activity. initLayout must run before them, because it creates the lists,
 * userInfo and the inflater.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.activity.groupcontact.GroupContactListManager;
import com.brarodex.txl.common.ImageLoader;
import com.brarodex.txl.common.ContactDao;
import com.brarodex.txl.common.GroupDataManager;
import com.brarodex.txl.common.ImageCallback;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 联系人明细,普通个人联系人明细;
 */

public class PersionContactDetailActivity extends BaseExtActivity {
    private static String TAG = PersionContactDetailActivity.class.getSimpleName();

    LinearLayout phoneAndGroupLayout;

    LinearLayout otherInfoLayout;

    LinearLayout cardBgLayout;

    private Button backButton;

    Button friendButton;

    private Button editButton;

    TextView titleView;

    TextView nameView;

    TextView signView;

    ImageView photoView;

    private LayoutInflater inflater;

    /**
     * Row for the device contact returned by ContactDao in onResume; it stays null when no contact
     * matches.
     */
    HashMap<String, String> contactInfo;

    /**
     * Created empty in initLayout and read through keys such as user_id, user_icon, user_name,
     * mobile and user_tels; this class itself never fills it.
     */
    HashMap<String, String> userInfo;

    /**
     * Each entry in these three lists is a map with a "name" label and an "info" value;
     * parseContactInfo refills them and the add*Views methods render them.
     */
    ArrayList<HashMap<String, String>> phoneList;

    ArrayList<HashMap<String, String>> groupList;

    ArrayList<HashMap<String, String>> otherList;

    GroupDataManager dataHelper;

    GroupContactListManager friendHelper;

    LinearLayout imChatLayout;

    String mobile;

    private String assignment;

    String displayName;

    String photoId;

    String contactId;

    ProgressDialog progressDialog = null;

    /**
     * Ids of the contact's named groups, collected by parseContactInfo and cleared at the start of
     * each parse.
     */
    ArrayList<String> selectedGroupIds = new ArrayList<String>();

    /**
     * Set from the "selected" result extra in onActivityResult just before ContactGroupUpdateTask
     * is started.
     */
    ArrayList<HashMap<String, String>> selectedGroups = null;

    /**
     * Empty until showContactDetail sets it to "sweet" for a valid user_id or "loser" otherwise.
     */
    String cardStyle = "";
    /**
     * Handed to ImageLoader.loadUserFace when the avatar is not already cached.
     */
    ImageCallback imageCallback = new AvatarLoadCallback(this);

    /**
     * 发短信; 多个号码时先弹出号码选择
     */
    static void sendSms(PersionContactDetailActivity activity, String[] numbers) {
        // Three cases: null or empty numbers open the SMS composer with only the share text and no
        // address, one number is prefilled directly, and several numbers first show a chooser.
        if (numbers != null && numbers.length != 0) {
            if (numbers.length == 1) {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.putExtra("address", numbers[0]);
                smsIntent.putExtra("sms_body", CardbookPrefs.getSmsShareText(activity.context));
                smsIntent.setType("vnd.android-dir/mms-sms");
                activity.context.startActivity(smsIntent);
            } else {
                // The chooser gets the whole array, so SendSmsChoiceListener resolves the tapped
                // index against the same numbers that were shown.
                new AlertDialog.Builder(activity.context).setTitle("发短信")
                        .setItems(numbers, new SendSmsChoiceListener(activity, numbers)).show();
            }
        } else {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.putExtra("sms_body", CardbookPrefs.getSmsShareText(activity.context));
            smsIntent.setType("vnd.android-dir/mms-sms");
            activity.context.startActivity(smsIntent);
        }
    }

    /**
     * Each item click goes to CopyTextDialogListener together with value; the cancel button goes
     * to DismissDialogListener.
     */
    static void showOptionsDialog(PersionContactDetailActivity activity, String[] items, String value) {
        // Uses the activity itself as the dialog context, whereas sendSms goes through
        // activity.context.
        new AlertDialog.Builder(activity).setItems(items, new CopyTextDialogListener(activity, value))
                .setNegativeButton("取消", new DismissDialogListener(activity)).show();
    }

    /**
     * Appends one row per phone to phoneAndGroupLayout, with a separator between rows. After the
     * last phone a separator is added only when group rows will follow in the same layout. For
     * example, 2 phones and 1 group give phone, line, phone, line, group.
     */
    final void addPhoneViews() {
        int count = 0;
        int size = phoneList.size();
        LinearLayout phoneItemLayout;
        for (HashMap<String, String> phoneItem : phoneList) {
            phoneItemLayout = (LinearLayout) inflater.inflate(R.layout.persion_contact_phone_item, null);
            View lineView = inflater.inflate(R.layout.item_line, null);
            TextView phoneTitleTextView = (TextView) phoneItemLayout.findViewById(R.id.persion_contact_phone_item_TextView_title);
            TextView phoneInfoTextView = (TextView) phoneItemLayout.findViewById(R.id.persion_contact_phone_item_TextView_info);
            LinearLayout phoneBgLayout = (LinearLayout) phoneItemLayout.findViewById(R.id.persion_contact_phone_item_LinearLayout_phone_bg);
            Button smsButton = (Button) phoneItemLayout.findViewById(R.id.persion_contact_phone_item_Button_sms);
            phoneTitleTextView.setText(phoneItem.get("name") + "");
            phoneInfoTextView.setText(phoneItem.get("info") + "");
            phoneAndGroupLayout.addView(phoneItemLayout);
            count++;
            // count is 1-based after the increment, so count < size holds for every row except the
            // last.
            if (count < size) {
                phoneAndGroupLayout.addView(lineView);
            } else {
                if (groupList.size() > 0) {
                    phoneAndGroupLayout.addView(lineView);
                }
            }

            // Tapping the row calls the number, a long press copies the text shown in the info
            // view, and the SMS button acts on the same item map.
            final HashMap<String, String> phoneItemFinal = phoneItem;

            phoneBgLayout.setOnClickListener(new CallNumberClickListener(this, phoneItemFinal));

            phoneBgLayout.setOnLongClickListener(new CopyNumberLongClickListener(this, phoneInfoTextView));

            smsButton.setOnClickListener(new SmsButtonClickListener(this, phoneItemFinal));
        }
    }

    /**
     * Must run after addPhoneViews, because both write into phoneAndGroupLayout and addPhoneViews
     * already placed the separator that leads into the groups. Only groups after the first get a
     * line before them, so nothing trails the last row.
     */
    final void addGroupViews() {
        int count = 0;
        int size = groupList.size();
        LinearLayout groupItemLayout;
        for (HashMap<String, String> groupItem : groupList) {
            groupItemLayout = (LinearLayout) inflater.inflate(R.layout.persion_contact_group_item, null);
            View lineView = inflater.inflate(R.layout.item_line, null);
            TextView groupTitleTextView = (TextView) groupItemLayout.findViewById(R.id.persion_contact_group_item_TextView_title);
            TextView groupInfoTextView = (TextView) groupItemLayout.findViewById(R.id.persion_contact_group_item_TextView_info);
            groupTitleTextView.setText(groupItem.get("name") + "");
            groupInfoTextView.setText(groupItem.get("info") + "");
            phoneAndGroupLayout.addView(groupItemLayout);

            count++;
            if (count < size) {
                phoneAndGroupLayout.addView(lineView);
            }

            // Every group row opens the same ChooseGroupClickListener, whatever the group text is.
            groupItemLayout.setOnClickListener(new ChooseGroupClickListener(this));
        }
    }

    /**
     * Same separator rule in otherInfoLayout. Three items give item, line, item, line, item; no
     * line follows the last item, and an empty list adds nothing.
     */
    final void addOtherViews() {
        int count = 0;
        int size = otherList.size();
        LinearLayout otherItemLayout;
        for (HashMap<String, String> otherItem : otherList) {
            otherItemLayout = (LinearLayout) inflater.inflate(R.layout.persion_contact_other_item, null);
            View lineView = inflater.inflate(R.layout.item_line, null);
            TextView otherTitleTextView = (TextView) otherItemLayout.findViewById(R.id.persion_contact_other_item_TextView_title);
            TextView otherInfoTextView = (TextView) otherItemLayout.findViewById(R.id.persion_contact_other_item_TextView_info);
            otherTitleTextView.setText(otherItem.get("name") + "");
            otherInfoTextView.setText(otherItem.get("info") + "");
            otherInfoLayout.addView(otherItemLayout);
            count++;
            if (count < size) {
                otherInfoLayout.addView(lineView);
            }
        }

    }

    /**
     * 联系人详细信息加载
     */
    final void loadContactDetail() {
        // Starts ContactLoadThread with this activity. It is called from every onResume, so the
        // detail is loaded again whenever the screen returns to the front.
        final ContactLoadThread contactLoadThread = new ContactLoadThread(this);
        contactLoadThread.start();

    }

    /**
     * 显示联系人详情: 头像、名片、电话、分组及其他信息
     */
    static void showContactDetail(PersionContactDetailActivity activity) {
        // "" + null yields the text "null", so a missing user_id is passed to isValidId as "null"
        // rather than causing an exception. The chat entry shows only when isValidId accepts the
        // trimmed value.
        if (GroupContactListManager.isValidId(("" + activity.userInfo.get("user_id")).trim())) {
            activity.imChatLayout.setVisibility(View.VISIBLE);
        } else {
            activity.imChatLayout.setVisibility(View.GONE);
        }
        // Avatar order: a cached bitmap for user_icon first, then the default head while
        // loadUserFace fetches the icon through imageCallback, and for blank icons the device
        // photo by photoId. When no device photo exists, the view keeps its current image.
        String iconUrl = activity.userInfo.get("user_icon");
        if (!AppUtils.isEmptyString(iconUrl) && iconUrl.trim().length() > 0) {
            Drawable drawable = ImageLoader.getCachedBitmap(iconUrl);
            if (drawable != null) {
                activity.photoView.setImageDrawable(drawable);
            } else {
                activity.photoView.setImageResource(R.drawable.user_head_default);
                // The current connectivity state goes along with the request.
                ImageLoader.loadUserFace(iconUrl.trim(), activity.imageCallback, activity.photoView,
                        NetworkUtils.isNetworkConnected(activity.context));
            }
        } else {
            Bitmap bitmap = ContactDao.getContactPhoto(activity.context, activity.photoId);
            if (bitmap != null) {
                activity.photoView.setImageBitmap(bitmap);
            }
        }
        // The title falls back to "联系人详情". The name prefers user_name, then displayName, and
        // finally "~" when both are empty.
        activity.titleView.setText(AppUtils.defaultIfEmpty(activity.displayName, "联系人详情"));
        activity.nameView.setText(AppUtils.defaultIfEmpty(activity.userInfo.get("user_name"),
                AppUtils.defaultIfEmpty(activity.displayName, "~")));
        activity.signView.setText(AppUtils.defaultIfEmpty(activity.userInfo.get("user_sign"),
                "TA还没有个性签名。"));
        // Repeats the user_id test to choose the friend-button and card backgrounds and to record
        // cardStyle.
        if (GroupContactListManager.isValidId(("" + activity.userInfo.get("user_id")).trim())) {
            activity.friendButton.setBackgroundResource(R.drawable.button_cardbook_friend_selector);
            activity.cardBgLayout.setBackgroundResource(R.drawable.bg_card_sweet);
            activity.cardStyle = "sweet";
        } else {
            activity.friendButton.setBackgroundResource(R.drawable.button_cardbook_invite_friend_selector);
            activity.cardBgLayout.setBackgroundResource(R.drawable.bg_card_loser);
            activity.cardStyle = "loser";
        }
        // This runs on every load, so both containers are emptied first; otherwise rows from the
        // previous load would stay and repeat.
        activity.phoneAndGroupLayout.removeAllViews();
        activity.otherInfoLayout.removeAllViews();
        activity.addPhoneViews();
        activity.addGroupViews();
        activity.addOtherViews();
        // Each section hides completely when it has no rows, so an empty card area is never shown.
        if (activity.phoneList.size() <= 0 && activity.groupList.size() <= 0) {
            activity.phoneAndGroupLayout.setVisibility(View.GONE);
        } else {
            activity.phoneAndGroupLayout.setVisibility(View.VISIBLE);
        }
        if (activity.otherList.size() <= 0) {
            activity.otherInfoLayout.setVisibility(View.GONE);
        } else {
            activity.otherInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 整理联系人的电话、分组及其他信息 (生日、邮箱、单位、职务、地址)
     */
    static void parseContactInfo(PersionContactDetailActivity activity) {
        // All four collections are cleared first, so calling this again replaces earlier results
        // instead of adding to them. Server fields from userInfo go in first. Device entries are
        // then added only when AppUtils.containsValue finds no equal value already in the list.
        activity.phoneList.clear();
        activity.groupList.clear();
        activity.otherList.clear();
        activity.selectedGroupIds.clear();

        String userMobile = activity.userInfo.get("mobile");
        HashMap<String, String> mobileItem = new HashMap<String, String>();
        if (!AppUtils.isEmptyString(userMobile)) {
            mobileItem.put("name", "电话");
            mobileItem.put("info", userMobile);
            activity.phoneList.add(mobileItem);
        }
        String userTels = activity.userInfo.get("user_tels");
        if (!AppUtils.isEmptyString(userTels)) {
            // user_tels is a comma-separated list, and pieces that isEmptyString rejects are
            // skipped. These numbers are added as given, without the containsValue check used for
            // device phones.
            for (String tel : userTels.split(",")) {
                HashMap<String, String> telItem = new HashMap<String, String>();
                if (!AppUtils.isEmptyString(tel)) {
                    telItem.put("name", "电话");
                    telItem.put("info", tel);
                    activity.phoneList.add(telItem);
                }
            }
        }
        ArrayList<String[]> phones = ContactDao.getPhones(activity, activity.contactId);
        if (phones != null && phones.size() > 0) {
            for (String[] phone : phones) {
                HashMap<String, String> phoneItem = new HashMap<String, String>();
                // The number is at index 1 of each row, so rows with fewer than two elements are
                // ignored.
                if (phone.length >= 2 && !AppUtils.isEmptyString(phone[1])
                        && !AppUtils.containsValue(phone[1], activity.phoneList)) {
                    phoneItem.put("name", "电话");
                    phoneItem.put("info", phone[1]);
                    activity.phoneList.add(phoneItem);
                }
            }
        }

        // Named groups are joined as "/" + name and the leading slash is dropped. Groups A and B
        // build "/A/B", which becomes "A/B".
        ArrayList<HashMap<String, String>> groups = ContactDao.getGroups(activity, activity.contactId);
        HashMap<String, String> groupItem = new HashMap<String, String>();
        if (groups != null && groups.size() > 0) {
            String groupNames = "";
            for (HashMap<String, String> group : groups) {
                String groupName = group.get("group_name");
                String groupId = group.get("group_id");
                // A group whose name is empty contributes neither text nor id to selectedGroupIds.
                if (!AppUtils.isEmptyString(groupName)) {
                    activity.selectedGroupIds.add(groupId);
                    groupNames = groupNames + "/" + groupName;
                }
            }
            if (!AppUtils.isEmptyString(groupNames)) {
                String groupInfo = groupNames.substring(1);
                groupItem.put("name", "分组");
                groupItem.put("info", groupInfo);
                activity.groupList.add(groupItem);
            }
            // The "未分组" row appears only when the contact has groups but none of them is named.
            // When getGroups returns null or empty, groupList stays empty and the section can
            // hide.
            if (activity.groupList.size() <= 0) {
                HashMap<String, String> noGroupItem = new HashMap<String, String>();
                noGroupItem.put("name", "分组");
                noGroupItem.put("info", "未分组");
                noGroupItem.put("zu_id", "");
                activity.groupList.add(noGroupItem);
            }
        }

        String userBirthday = activity.userInfo.get("user_birthday");
        HashMap<String, String> birthdayItem = new HashMap<String, String>();
        if (!AppUtils.isEmptyString(userBirthday)) {
            birthdayItem.put("name", "生日");
            birthdayItem.put("info", userBirthday);
            activity.otherList.add(birthdayItem);
        }
        // The device birthday is added only when it differs from every info value already in
        // otherList, such as a matching user_birthday.
        String birthday = ContactDao.getBirthday(activity, activity.contactId);
        HashMap<String, String> phoneBirthdayItem = new HashMap<String, String>();
        if (!AppUtils.isEmptyString(birthday) && !AppUtils.containsValue(birthday, activity.otherList)) {
            phoneBirthdayItem.put("name", "生日");
            phoneBirthdayItem.put("info", birthday);
            activity.otherList.add(phoneBirthdayItem);
        }

        String userMail1 = activity.userInfo.get("user_mail1");
        HashMap<String, String> mail1Item = new HashMap<String, String>();
        if (!AppUtils.isEmptyString(userMail1)) {
            mail1Item.put("name", "邮箱");
            mail1Item.put("info", userMail1);
            activity.otherList.add(mail1Item);
        }
        String userMail2 = activity.userInfo.get("user_mail2");
        HashMap<String, String> mail2Item = new HashMap<String, String>();
        if (!AppUtils.isEmptyString(userMail2)) {
            mail2Item.put("name", "邮箱");
            mail2Item.put("info", userMail2);
            activity.otherList.add(mail2Item);
        }
        // The email address is at index 1 of each row and is checked against otherList before it
        // is added.
        ArrayList<String[]> emails = ContactDao.getEmails(activity, activity.contactId);
        if (emails != null && emails.size() > 0) {
            for (String[] email : emails) {
                if (email.length >= 2 && !AppUtils.isEmptyString(email[1])
                        && !AppUtils.containsValue(email[1], activity.otherList)) {
                    HashMap<String, String> emailItem = new HashMap<String, String>();
                    emailItem.put("name", "邮箱");
                    emailItem.put("info", email[1]);
                    activity.otherList.add(emailItem);
                }
            }
        }

        String userCo1 = activity.userInfo.get("user_co1");
        HashMap<String, String> co1Item = new HashMap<String, String>();
        if (!AppUtils.isEmptyString(userCo1)) {
            co1Item.put("name", "单位");
            co1Item.put("info", userCo1);
            activity.otherList.add(co1Item);
        }
        String userCo2 = activity.userInfo.get("user_co2");
        HashMap<String, String> co2Item = new HashMap<String, String>();
        if (!AppUtils.isEmptyString(userCo2)) {
            co2Item.put("name", "单位");
            co2Item.put("info", userCo2);
            activity.otherList.add(co2Item);
        }
        // Index 1 of each organization row is the company; the same rows are read again below for
        // index 2.
        ArrayList<String[]> organizations = ContactDao.getOrganizations(activity, activity.contactId);
        if (organizations != null && organizations.size() > 0) {
            for (String[] organization : organizations) {
                if (organization.length >= 2 && !AppUtils.isEmptyString(organization[1])
                        && !AppUtils.containsValue(organization[1], activity.otherList)) {
                    HashMap<String, String> companyItem = new HashMap<String, String>();
                    companyItem.put("name", "单位");
                    companyItem.put("info", organization[1]);
                    activity.otherList.add(companyItem);
                }
            }
        }

        String userDuty1 = activity.userInfo.get("user_duty1");
        HashMap<String, String> duty1Item = new HashMap<String, String>();
        if (!AppUtils.isEmptyString(userDuty1)) {
            duty1Item.put("name", "职务");
            duty1Item.put("info", userDuty1);
            activity.otherList.add(duty1Item);
        }
        String userDuty2 = activity.userInfo.get("user_duty2");
        HashMap<String, String> duty2Item = new HashMap<String, String>();
        if (!AppUtils.isEmptyString(userDuty2)) {
            duty2Item.put("name", "职务");
            duty2Item.put("info", userDuty2);
            activity.otherList.add(duty2Item);
        }
        // Reuses the organizations fetched for companies and takes index 2 as the duty, so rows
        // need at least three elements.
        if (organizations != null && organizations.size() > 0) {
            for (String[] organization : organizations) {
                if (organization.length >= 3 && !AppUtils.isEmptyString(organization[2])
                        && !AppUtils.containsValue(organization[2], activity.otherList)) {
                    HashMap<String, String> dutyItem = new HashMap<String, String>();
                    dutyItem.put("name", "职务");
                    dutyItem.put("info", organization[2]);
                    activity.otherList.add(dutyItem);
                }
            }
        }

        String userAddr1 = activity.userInfo.get("user_addr1");
        HashMap<String, String> addr1Item = new HashMap<String, String>();
        if (!AppUtils.isEmptyString(userAddr1)) {
            addr1Item.put("name", "地址");
            addr1Item.put("info", userAddr1);
            activity.otherList.add(addr1Item);
        }
        String userAddr2 = activity.userInfo.get("user_addr2");
        HashMap<String, String> addr2Item = new HashMap<String, String>();
        if (!AppUtils.isEmptyString(userAddr2)) {
            addr2Item.put("name", "地址");
            addr2Item.put("info", userAddr2);
            activity.otherList.add(addr2Item);
        }
        // Address parts are concatenated with no separator, so ["X", "Y"] becomes "XY". That
        // combined text is what is checked against otherList.
        ArrayList<String[]> addresses = ContactDao.getAddresses(activity, activity.contactId);
        if (addresses != null && addresses.size() > 0) {
            for (String[] addressParts : addresses) {
                String address = "";
                for (int i = 0; i < addressParts.length; i++) {
                    address = address + addressParts[i];
                }
                if (!AppUtils.isEmptyString(address) && !AppUtils.containsValue(address, activity.otherList)) {
                    HashMap<String, String> addressItem = new HashMap<String, String>();
                    addressItem.put("name", "地址");
                    addressItem.put("info", address);
                    activity.otherList.add(addressItem);
                }
            }
        }
    }

    @Override
    public final void initParams() {
        // The three extras are keyed by the ContactIdentifierType constant names. assignment later
        // decides both how onResume finds the contact and whether edit is shown.
        mobile = intent.getStringExtra(ContactIdentifierType.mobile.toString());
        contactId = intent.getStringExtra(ContactIdentifierType.contactId.toString());
        assignment = intent.getStringExtra(ContactIdentifierType.assignment.toString());
    }

    @Override
    public final void initLayout() {
        // The lists, userInfo and inflater must exist before parseContactInfo and
        // showContactDetail run, because both use them without null checks.
        setContentView(R.layout.persion_contact_detail_ui);
        inflater = LayoutInflater.from(this);
        phoneList = new ArrayList<HashMap<String, String>>();
        groupList = new ArrayList<HashMap<String, String>>();
        otherList = new ArrayList<HashMap<String, String>>();
        userInfo = new HashMap<String, String>();
        dataHelper = new GroupDataManager(this);
        friendHelper = new GroupContactListManager(this);

        // The progress dialog is built once here and cannot be cancelled by the user.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在处理...");
    }

    @Override
    public final void initViews() {
        // These views are bound once; showContactDetail later writes into them and clears the two
        // row containers.
        phoneAndGroupLayout = (LinearLayout) findViewById(R.id.persion_contact_detail_ui_LinearLayout_phone_and_group);
        otherInfoLayout = (LinearLayout) findViewById(R.id.persion_contact_detail_ui_LinearLayout_other_info);
        cardBgLayout = (LinearLayout) findViewById(R.id.ll_card_bg);

        backButton = (Button) findViewById(R.id.btn_back);

        friendButton = (Button) findViewById(R.id.btn_friend);

        editButton = (Button) findViewById(R.id.btn_edit);
        titleView = (TextView) findViewById(R.id.tv_title);
        nameView = (TextView) findViewById(R.id.tv_name);
        signView = (TextView) findViewById(R.id.tv_sign);

        photoView = (ImageView) findViewById(R.id.iv_photo);
        imChatLayout = (LinearLayout) findViewById(R.id.persion_contact_detail_ui_LinearLayout_im_chat);

    }

    @Override
    public final void initListeners() {
        // The friend button opens SmsMenuClickListener, and the chat row opens
        // OpenChatClickListener.
        editButton.setOnClickListener(new EditContactClickListener(this));

        friendButton.setOnClickListener(new SmsMenuClickListener(this));

        imChatLayout.setOnClickListener(new OpenChatClickListener(this));
    }

    /**
     * UI控件按照权限状态更新
     */
    @Override
    public final void initData() {
        // INVISIBLE hides the edit button but keeps its space in the header layout, unlike GONE.
        if ("no_eidt".equals(assignment)) {
            editButton.setVisibility(View.INVISIBLE);
        } else {
            editButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void afterInit() {
        // do nothing
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode. Any result of 1 is treated as a group
        // selection, and data must then be non-null.
        switch (resultCode) {
            case 1:
                data.getStringExtra("op");
                // The "selected" extra is cast unchecked to a list of maps before the update task
                // is started with a single "" argument.
                selectedGroups = (ArrayList<HashMap<String, String>>) data.getSerializableExtra("selected");

                final ContactGroupUpdateTask contactGroupUpdateTask = new ContactGroupUpdateTask(this, (byte) 0);
                contactGroupUpdateTask.execute("");


                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // In "no_eidt" mode the contact is found by mobile and contactId is replaced by the id
        // found. Otherwise the contactId from the intent is used. When no contact is found, the
        // earlier photoId, displayName and contactId stay as they were.
        if ("no_eidt".equals(assignment)) {
            contactInfo = ContactDao.getContactByMobile(this, mobile);
            if (contactInfo != null) {
                // "" + null gives "null", so a missing photo_id or display_name becomes the text
                // "null" rather than null.
                photoId = ("" + contactInfo.get("photo_id")).trim();
                displayName = "" + contactInfo.get("display_name");
                contactId = contactInfo.get("id");
            }
        } else {
            contactInfo = ContactDao.getContactById(this, contactId);
            if (contactInfo != null) {
                photoId = ("" + contactInfo.get("photo_id")).trim();
                displayName = "" + contactInfo.get("display_name");
            }
        }


        // Reloads after every resume, so changes made on the edit or group screens show up on
        // return.
        loadContactDetail();
    }

}

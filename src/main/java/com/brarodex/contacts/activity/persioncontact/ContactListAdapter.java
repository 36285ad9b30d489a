/*
 * Binds the activity's sortedContacts list to contact rows, one map per row. Each bind fills in
 * the name and number and checks the local user table to mark the contact as an app user with a
 * chat button. It highlights the current filter text in the name, pinyin and number, sets the
 * avatar, and opens only the drawer of the row at expandedPosition. Search code passes the filter
 * through setFilterText before notifying; the listeners made here change expandedPosition or open
 * call, SMS, detail or chat screens.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.a.framework.widget.drawer.DrawerLayoutB;
import com.brarodex.quanquan.R;
import com.brarodex.txl.common.ContactDao;
import com.brarodex.txl.common.ImageCallback;
import com.brarodex.txl.common.ImageLoader;

import java.util.HashMap;

final class ContactListAdapter extends BaseAdapter {
    public ContactListAdapter(PersionContactHomePageActivity activity) {
        super();
        expandedPosition = -1;
        filterText = "";
        avatarCallback = new ContactAvatarCallback(this);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final int getCount() {
        // The row count follows sortedContacts, which the load and search tasks replace, so it
        // changes only after they notify.
        return activity.sortedContacts.size();
    }

    @Override
    public final Object getItem(int i) {
        // Items are positions, not contact maps; getView reads row data from sortedContacts
        // directly.
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        ContactItemHolder holder;
        HashMap tempContact;
        String name = null;
        String phone = null;
        String py = null;
        holder = new ContactItemHolder(activity, (byte) 0);

        // A new row view looks up its children once and stores them as its tag; a recycled row
        // reuses that tag.
        if (view == null) {
            view = inflater.inflate(R.layout.contact_listview_item, null);
            holder.clickLayout = (RelativeLayout) view.findViewById(R.id.contact_listview_item_RelativeLayout_click);
            holder.pinyinView = (TextView) view.findViewById(R.id.contact_listview_item_TextView_name_py);
            holder.nameView = (TextView) view.findViewById(R.id.contact_listview_item_TextView_name);
            holder.phoneView = (TextView) view.findViewById(R.id.contact_listview_item_TextView_phone);
            holder.drawer = (DrawerLayoutB) view.findViewById(R.id.contact_listview_item_DrawerLayoutB_drawer);
            holder.detailButton = (Button) view.findViewById(R.id.contact_listview_item_Button_contact_detail);
            holder.dailButton = (Button) view.findViewById(R.id.contact_listview_item_Button_dail);
            holder.chatButton = (Button) view.findViewById(R.id.contact_listview_item_Button_contact_chat);
            holder.smsButton = (Button) view.findViewById(R.id.contact_listview_item_Button_sms);
            holder.handleButton = (Button) view.findViewById(R.id.contact_listview_item_Button_handle);
            holder.avatarImage = (ImageView) view.findViewById(R.id.iv_user_head);
            holder.relationImage = (ImageView) view.findViewById(R.id.contact_listview_item_ImageView_relationship);
            view.setTag(holder);
        } else {
            holder = (ContactItemHolder) view.getTag();
        }
        // A position outside the list yields a null contact, and the row is then returned as is,
        // keeping whatever it showed before.
        try {
            tempContact = (HashMap) activity.sortedContacts.get(i);
        } catch (Exception ex) {
            tempContact = null;
        }

        if (tempContact != null) {
            String contactId = (String) tempContact.get("id");
            name = (String) tempContact.get("display_name");
            CharSequence nameText = name;
            phone = (String) tempContact.get("number");
            py = (String) tempContact.get("py_q");
            holder.nameView.setText(nameText);
            holder.phoneView.setText(phone);
            // The pinyin line starts hidden and is shown only when the filter matches on pinyin
            // further down.
            holder.pinyinView.setVisibility(View.GONE);
            // A row in tb_user with the same mobile marks the contact as an app user.
            HashMap<String, String> relationResult = activity.contactDbHelper.queryFirstRow("select * from tb_user where mobile=?", new String[]{phone});
            String userIcon = "";

            // Only app users get a remote icon name and the chat button. For everyone else
            // userIcon stays empty and no remote avatar is requested.
            if (relationResult != null && relationResult.size() > 0) {
                holder.relationImage.setImageResource(R.drawable.icon_sweet);
                userIcon = StringUtil.decodeText(relationResult.get("user_icon"));
                holder.chatButton.setVisibility(View.VISIBLE);
            } else {
                holder.relationImage.setImageResource(R.drawable.icon_loser);
                holder.chatButton.setVisibility(View.GONE);
            }

            if (filterText.length() == 0) {
                holder.nameView.setText(nameText);
                holder.phoneView.setText(phone);
            } else {
                // The weight set by SearchFilterTask tells which field matched: below 100 the
                // name, 100 to 199 the initials, and from 200 up the full pinyin or the number.
                String weightStr = (String) tempContact.get("weight");
                int weight = StringUtil.toInt(weightStr);
                // filterText is already lower case from setFilterText, so this match ignores case;
                // the span is placed at the same index in the original name.
                int index = name.toLowerCase().indexOf(filterText);

                if (index >= 0) {
                    SpannableString nameStr = new SpannableString(nameText);
                    nameStr.setSpan(new ForegroundColorSpan(-2265302), index, index + filterText.length(), 34);
                    nameText = nameStr;
                }

                holder.nameView.setText(nameText);
                if (weight >= 100 && weight < 200) {
                    // matched on initials: highlight each typed letter in order within the full pinyin
                    SpannableString pyStr = new SpannableString(py);
                    // Each filter letter is searched forward from just after the previous hit, and
                    // only upper-case letters in py can match. Example: py "ZhangSan" with filter
                    // "zs" finds Z at 0, resumes at 1, then finds S at 5, so those two letters are
                    // highlighted. A letter that is not found leaves lastIndex at the end, so all
                    // later letters find nothing.
                    String filterUpper = filterText.toUpperCase();
                    int lastIndex = 0;
                    for (int j = 0; j < filterUpper.length(); j++) {
                        for (; lastIndex < py.length(); lastIndex++) {
                            if (filterUpper.charAt(j) == py.charAt(lastIndex)) {
                                pyStr.setSpan(new ForegroundColorSpan(-2265302), lastIndex, lastIndex + 1, 34);
                                lastIndex++;
                                break;
                            }
                        }
                    }

                    holder.pinyinView.setText(pyStr);
                    holder.pinyinView.setVisibility(View.VISIBLE);
                } else {
                    // Otherwise the pinyin line appears only when the filter is a substring of the
                    // full pinyin; a match on the name alone keeps it hidden.
                    index = py.toLowerCase().indexOf(filterText);
                    if (index >= 0) {
                        SpannableString pyStr = new SpannableString(py);
                        pyStr.setSpan(new ForegroundColorSpan(-2265302), index, index + filterText.length(), 34);
                        holder.pinyinView.setText(pyStr);
                        holder.pinyinView.setVisibility(View.VISIBLE);
                    }
                }

                // The number is highlighted whichever field gave the weight. Without a match it is
                // reset to plain text, so a recycled row drops an old highlight.
                index = phone.toLowerCase().indexOf(filterText);
                if (index >= 0) {
                    SpannableString phoneStr = new SpannableString(phone);
                    phoneStr.setSpan(new ForegroundColorSpan(-2265302), index, index + filterText.length(), 34);
                    holder.phoneView.setText(phoneStr);
                } else {
                    holder.phoneView.setText(phone);
                }
            }

            ImageLoader.cancel(holder);
            // The local contact photo from photo_id is shown first, or the default head image when
            // there is none.
            String photoId = (String) tempContact.get("photo_id");
            Bitmap bitmap = ContactDao.getContactPhoto(activity.context, photoId);
            if (bitmap == null) {
                holder.avatarImage.setImageResource(R.drawable.user_head_default);
            } else {
                holder.avatarImage.setImageBitmap(bitmap);
            }

            // For app users a cached remote icon replaces the local photo at once. Otherwise the
            // icon is fetched only once endTag is "end", passing whether a network is connected.
            // The callback then sets it on this holder.
            if (userIcon.trim().length() > 0) {
                Drawable avatarDrawable = ImageLoader.getCachedBitmap(userIcon);
                if (avatarDrawable != null) {
                    holder.avatarImage.setImageDrawable(avatarDrawable);
                } else if ("end".equals(activity.endTag)) {
                    ImageLoader.loadUserFace(userIcon.trim(), avatarCallback, holder, NetworkUtils.isNetworkConnected(activity.context));
                }
            }

            // Rows other than expandedPosition have their drawer hidden. A drawer reporting
            // STATES[0] is settled, and hidden again if it then reports STATES[1]. The expanded
            // row's drawer is shown and animated only while it reports STATES[1].
            if (i != expandedPosition) {
                holder.drawer.setVisibility(View.INVISIBLE);
                if (DrawerLayoutB.STATES[0] == holder.drawer.getState()) {
                    holder.drawer.settleState();
                    if (DrawerLayoutB.STATES[1] == holder.drawer.getState()) {
                        holder.drawer.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (DrawerLayoutB.STATES[1] == holder.drawer.getState()) {
                holder.drawer.setVisibility(View.VISIBLE);
                holder.drawer.animateToState();
            }

            // Listeners are rebuilt on each bind with this row's position, number and id, so a
            // recycled view never acts on the contact it showed before.
            holder.clickLayout.setOnClickListener(new ItemToggleClickListener(this, i));
            holder.dailButton.setOnClickListener(new CallClickListener(this, phone));
            holder.smsButton.setOnClickListener(new SmsClickListener(this, phone));
            holder.detailButton.setOnClickListener(new DetailClickListener(this, contactId, phone));
            holder.chatButton.setOnClickListener(new ChatClickListener(this, phone));
            holder.handleButton.setOnClickListener(new CollapseClickListener(this));
        }
        return view;
    }

    public final void setFilterText(String filter) {
        // Lower-casing once here lets getView compare the filter directly against lower-cased
        // name, pinyin and number.
        filterText = filter.toLowerCase();
    }

    private LayoutInflater inflater;
    final PersionContactHomePageActivity activity;
    /**
     * Position of the only row whose action drawer is open, or -1 for none; the toggle and
     * collapse listeners change it.
     */
    int expandedPosition;
    private String filterText;
    /**
     * One callback instance is shared by every remote avatar load of this adapter; the row it
     * updates comes from the load target.
     */
    ImageCallback avatarCallback;

}

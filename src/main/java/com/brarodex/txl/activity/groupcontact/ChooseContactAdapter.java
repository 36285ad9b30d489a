/*
 * Binds each contact map in the activity's displayContacts list to a row with name, phone, an
 * optional pinyin line, avatar and a single-choice button. When a filter is set, the matching part
 * of the name, phone and pinyin is colored; the pinyin uses a letter-by-letter match for weights
 * 100 to 199 and a plain substring match otherwise. Avatars come from the ImageLoader cache, or
 * are loaded later and handed to ContactImageCallback with the row's holder as target. The choice
 * lives in activity.selectedIndex, which ContactCheckClickListener sets and a row click reaches by
 * clicking the button.
 */
package com.brarodex.txl.activity.groupcontact;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.common.ImageCallback;
import com.brarodex.txl.common.ImageLoader;
import com.brarodex.quanquan.R;

import java.util.HashMap;

final class ChooseContactAdapter extends BaseAdapter {
    final ChooseGroupContactJustOneActivity activity;
    /**
     * An empty filter means no highlighting; getView checks its length to choose between plain and
     * spanned text.
     */
    private String filterText;
    ImageCallback imageCallback;
    private LayoutInflater inflater;

    public ChooseContactAdapter(ChooseGroupContactJustOneActivity chooseActivity) {
        filterText = "";
        imageCallback = new ContactImageCallback(this);
        activity = chooseActivity;
        inflater = LayoutInflater.from(chooseActivity.context);
    }

    public final void setFilter(String filter) {
        // Stored in lower case so matching ignores case. filter must be non-null.
        filterText = filter.toLowerCase();
    }

    @Override
    public final int getCount() {
        // The activity's displayContacts list is the only data source, so a change to it shows
        // only after notifyDataSetChanged.
        return activity.displayContacts.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not the contact map; callers needing the data read
        // displayContacts directly.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A fresh holder is made on every call but is thrown away when a recycled view brings its
        // own holder through the tag.
        ContactViewHolder holder = new ContactViewHolder(activity);
        if (view == null) {
            view = inflater.inflate(R.layout.choose_contact_item, null);
            holder.avatarView = (ImageView) view.findViewById(R.id.iv_user_head);
            holder.checkView = (ImageView) view.findViewById(R.id.choose_contact_item_ImageView_relationship);
            holder.nameView = (TextView) view.findViewById(R.id.choose_contact_item_TextView_name);
            holder.pinyinView = (TextView) view.findViewById(R.id.choose_contact_item_TextView_name_py);
            holder.phoneView = (TextView) view.findViewById(R.id.choose_contact_item_TextView_phone);
            holder.chooseButton = (Button) view.findViewById(R.id.choose_contact_item_Button_choose);
            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) view.getTag();
        }
        // If the lookup throws, values stays null and the view is returned without being rebound.
        HashMap<String, String> values = null;
        try {
            values = (HashMap<String, String>) activity.displayContacts.get(position);
        } catch (Exception exception) {

        }
        if (values != null) {
            // Appending to an empty builder turns a missing key into the text "null", so none of
            // these five strings is a null reference.
            String nameQp = (new StringBuilder()).append("").append(values.get("name_qp")).toString();
            String cardName = (new StringBuilder()).append("").append(values.get("card_name")).toString();
            String mobile = (new StringBuilder()).append("").append(values.get("mobile")).toString();
            String userId = (new StringBuilder()).append("").append(values.get("user_id")).toString();
            String userIcon = (new StringBuilder()).append("").append(values.get("user_icon")).toString();
            holder.nameView.setText(cardName);
            holder.phoneView.setText(mobile);
            // The relationship icon depends only on whether GroupContactListManager.isValidId
            // accepts the user id.
            if (GroupContactListManager.isValidId(userId))
                holder.checkView.setImageResource(R.drawable.icon_sweet);
            else
                holder.checkView.setImageResource(R.drawable.icon_loser);
            // The pinyin line is hidden by default and shown only when the filter matches the
            // pinyin below.
            holder.pinyinView.setVisibility(View.GONE);
            // 设置 联系人 显示信息 共用方式
            if (filterText.length() == 0) {// 无过滤
                holder.nameView.setText(cardName);
                holder.phoneView.setText(mobile);
            } else {
                // 高亮匹配显示
                int weight = StringUtil.toInt(values.get("weight"));
                // The match ignores case because filterText is already lower case. For example,
                // filter "li" on card name "Wang Li" gives index 4, so characters 4 to 6 are
                // colored. Flag 34 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                int nameIndex = cardName.toLowerCase().indexOf(filterText);
                if (nameIndex >= 0) {
                    SpannableString nameSpan = new SpannableString(cardName);
                    nameSpan.setSpan(new ForegroundColorSpan(-2265302), nameIndex, filterText.length() + nameIndex, 34);
                    holder.nameView.setText(nameSpan);
                } else {
                    holder.nameView.setText(cardName);
                }
                // Weights 100 to 199 mark each filter letter in order inside the pinyin. For
                // example, filter "zs" on "ZHANGSAN" colors Z at 0, then searches on from 1 and
                // colors S at 5. The filter is upper-cased but nameQp is not, so only upper-case
                // pinyin letters can match. A letter with no match moves r to the end, so later
                // letters find nothing.
                if (weight >= 100 && weight < 200) {
                    SpannableString pinyinSpan = new SpannableString(nameQp);
                    // 依次在拼音中查找过滤字符，查找位置不回退
                    int r = 0;
                    int q = 0;
                    for (String upperFilter = filterText.toUpperCase(); q < upperFilter.length(); q++) {
                        for (; r < nameQp.length(); r++) {
                            if (upperFilter.charAt(q) != nameQp.charAt(r))
                                continue;
                            pinyinSpan.setSpan(new ForegroundColorSpan(-2265302), r, r + 1, 34);
                            // Moving past the matched character keeps the next filter letter from
                            // matching the same position.
                            r++;
                            break;
                        }
                    }
                    holder.pinyinView.setText(pinyinSpan);
                    holder.pinyinView.setVisibility(View.VISIBLE);
                } else {
                    // Any other weight needs the filter as one contiguous substring of the pinyin;
                    // with no match the line stays hidden.
                    int pinyinIndex = nameQp.toLowerCase().indexOf(filterText);
                    if (pinyinIndex >= 0) {
                        SpannableString pinyinSpan = new SpannableString(nameQp);
                        pinyinSpan.setSpan(new ForegroundColorSpan(-2265302), pinyinIndex, filterText.length() + pinyinIndex, 34);
                        holder.pinyinView.setText(pinyinSpan);
                        holder.pinyinView.setVisibility(View.VISIBLE);
                    }
                }
                // The phone is highlighted the same way; for filter "138", mobile "13800000000" is
                // colored at 0 to 3.
                int mobileIndex = mobile.toLowerCase().indexOf(filterText);
                if (mobileIndex >= 0) {
                    SpannableString mobileSpan = new SpannableString(mobile);
                    mobileSpan.setSpan(new ForegroundColorSpan(-2265302), mobileIndex, filterText.length() + mobileIndex, 34);
                    holder.phoneView.setText(mobileSpan);
                } else {
                    holder.phoneView.setText(mobile);
                }
            }
            // 设置 联系人 显示信息 结束
            ImageLoader.cancel(holder);
            // A blank or whitespace-only icon value falls back to the default head.
            if (AppUtils.isEmptyString(userIcon.trim()) || userIcon.trim().length() <= 0) {// 没有头像
                holder.avatarView.setImageResource(R.drawable.user_head_default);
            } else {// 有头像
                // A cached drawable is shown right away; on a miss the default shows until the
                // callback delivers the image.
                Drawable drawable = ImageLoader.getCachedBitmap(userIcon);
                if (drawable != null) {
                    holder.avatarView.setImageDrawable(drawable);
                } else {
                    holder.avatarView.setImageResource(R.drawable.user_head_default);
                    // Remote loading starts only while the activity's endFlag is "end"; otherwise
                    // the row keeps the default until it is bound again.
                    if ("end".equals(activity.endFlag))
                        ImageLoader.loadUserFace(userIcon.trim(), imageCallback, holder, NetworkUtils.isNetworkConnected(activity.context));
                }
            }
            // Only the row whose position equals selectedIndex shows as checked, so at most one
            // row is checked at a time.
            if (position == activity.selectedIndex)
                holder.chooseButton.setBackgroundResource(R.drawable.cb_checked);
            else
                holder.chooseButton.setBackgroundResource(R.drawable.cb_unchecked);
            Button button = holder.chooseButton;
            // A tap anywhere on the row is sent to the button, so both take the same selection
            // path.
            view.setOnClickListener(new ContactRowClickListener(this, button));
            // A new listener holding this row's position is attached on every bind, replacing the
            // one from the recycled view.
            holder.chooseButton.setOnClickListener(new ContactCheckClickListener(this, position));
        }
        return view;
    }
}

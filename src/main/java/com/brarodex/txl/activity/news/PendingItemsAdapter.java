package com.brarodex.txl.activity.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.quanquan.R;

import java.util.HashMap;

/**
 * Adapter for pending notices. Rows are the string maps in activity.items.
 */
final class PendingItemsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    final PendingItemsActivity activity;

    public PendingItemsAdapter(PendingItemsActivity pendingitemsactivity) {
        super();
        activity = pendingitemsactivity;
        inflater = LayoutInflater.from(activity.context);
    }

    public final int getCount() {
        return activity.items.size();
    }

    /**
     * Returns the position, not the map. Row data is read from activity.items.
     */
    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        // When a row is reused, this holder is replaced by the one stored in its tag.
        PendingItemsHolder pendingitemsholder = new PendingItemsHolder(activity);
        View view1;
        if (view == null) {
            view1 = inflater.inflate(R.layout.pending_items_item, null);
            // Field names do not follow the view ids. titleText shows the date and createDateText
            // the status. contentLayout holds the buttons and clickLayout the status.
            pendingitemsholder.titleText = (TextView) view1
                    .findViewById(R.id.TextView_create_date);
            pendingitemsholder.infoText = (TextView) view1
                    .findViewById(R.id.pending_items_item_TextView_info);
            pendingitemsholder.agreeButton = (Button) view1
                    .findViewById(R.id.pending_items_item_Button_one);
            pendingitemsholder.refuseButton = (Button) view1
                    .findViewById(R.id.pending_items_item_Button_two);
            pendingitemsholder.buttonLayout = (LinearLayout) view1
                    .findViewById(R.id.LinearLayout_click);
            pendingitemsholder.contentLayout = (LinearLayout) view1
                    .findViewById(R.id.pending_items_item_LinearLayout_button);
            pendingitemsholder.clickLayout = (LinearLayout) view1
                    .findViewById(R.id.pending_items_item_LinearLayout_status);
            pendingitemsholder.createDateText = (TextView) view1
                    .findViewById(R.id.pending_items_item_TextView_status_prompt);
            // The tag keeps the holder so reused rows skip findViewById.
            view1.setTag(pendingitemsholder);
        } else {
            view1 = view;
            pendingitemsholder = (PendingItemsHolder) view.getTag();
        }
        HashMap hashmap;
        try {
            // If the lookup fails, the row is returned unbound and keeps whatever it showed last.
            hashmap = (HashMap) activity.items.get(i);
        } catch (Exception ex) {
            AppLog.debug("PendingItemsActivity", ex.getMessage());
            return view1;
        }
        // Appending to a StringBuilder turns a missing value into the text "null", so later trim
        // calls cannot throw.
        String s = (new StringBuilder()).append((String) hashmap.get("create_date"))
                .toString();
        String s1 = (new StringBuilder()).append((String) hashmap.get("notice_info"))
                .toString();
        String s2 = (new StringBuilder()).append((String) hashmap.get("notice_id"))
                .toString();
        String s3 = (new StringBuilder()).append((String) hashmap.get("notice_type"))
                .toString();
        // The key must match the stored column name exactly as spelled.
        String s4 = (new StringBuilder()).append((String) hashmap.get("notice_stutas"))
                .toString();
        String s5 = (new StringBuilder()).append((String) hashmap.get("param")).toString();
        // Status "1" is still open and shows the action buttons; other values show the outcome.
        if ("1".equals(s4.trim())) {
            // 0 is View.VISIBLE and 8 is View.GONE. Open items show the buttons and hide the
            // status.
            pendingitemsholder.contentLayout.setVisibility(0);
            pendingitemsholder.clickLayout.setVisibility(8);
            pendingitemsholder.titleText.setText(NewsDataLoader.formatNoticeDate(s
                    .trim()));
            pendingitemsholder.infoText.setText(s1);
            // A type matching none of these branches keeps the button texts and listeners of the
            // reused row.
            if ("RECOMMEND_GROUP_CARD".equals(s3.trim())) {
                // The group id is the GROUP_ID entry of the map obtained from param. A missing
                // entry becomes the text "null".
                s5 = (new StringBuilder()).append(
                        String.valueOf(((HashMap) (new com.google.gson.Gson()).fromJson(s5, HashMap.class))
                        .get("GROUP_ID"))).toString();
                // In every branch agreeButton takes the negative action and refuseButton the
                // positive one.
                pendingitemsholder.agreeButton.setText("忽略邀请");
                pendingitemsholder.refuseButton.setText("申请加入");
                // Ignore gets the notice id and type. Apply gets the group id and the notice id.
                pendingitemsholder.agreeButton.setOnClickListener(new IgnoreGroupInviteListener(
                        this, s2, s3));
                pendingitemsholder.refuseButton.setOnClickListener(new AcceptGroupInviteListener(
                        this, s5, s2));
            } else if ("ADD_GROUP_CARD".equals(s3.trim()) || "ADD_TB_USER".equals(s3.trim())) {
                pendingitemsholder.agreeButton.setText("忽略");
                pendingitemsholder.refuseButton.setText("加入");
                pendingitemsholder.agreeButton.setOnClickListener(new IgnoreAddListener(this, s2,
                        s3));
                pendingitemsholder.refuseButton.setOnClickListener(new AcceptAddListener(this, s2,
                        s3));
            } else if ("TRANSFER_GROUP".equals(s3.trim())) {
                pendingitemsholder.agreeButton.setText("忽略");
                pendingitemsholder.refuseButton.setText("同意");
                pendingitemsholder.agreeButton.setOnClickListener(new IgnoreTransferListener(this,
                        s2, s3));
                pendingitemsholder.refuseButton.setOnClickListener(new AcceptTransferListener(this,
                        s2, s3));
            } else if ("APPLY_JOIN_GROUP".equals(s3.trim())) {
                pendingitemsholder.agreeButton.setText("拒绝");
                pendingitemsholder.refuseButton.setText("同意");
                pendingitemsholder.agreeButton.setOnClickListener(new RejectJoinListener(this, s2,
                        s3));
                pendingitemsholder.refuseButton.setOnClickListener(new AgreeJoinListener(this, s2,
                        s3));
            }
        } else {
            // For closed items, status "2" is the positive outcome and "3" the negative one. Any
            // other value is shown as stored.
            pendingitemsholder.contentLayout.setVisibility(8);
            pendingitemsholder.clickLayout.setVisibility(0);
            if ("RECOMMEND_GROUP_CARD".equals(s3.trim())) {
                if ("2".equals(s4.trim())) {
                    pendingitemsholder.createDateText.setText("已申请");
                } else if ("3".equals(s4.trim())) {
                    pendingitemsholder.createDateText.setText("已忽略");
                } else {
                    pendingitemsholder.createDateText.setText(s4);
                }
            } else if ("ADD_GROUP_CARD".equals(s3.trim()) || "ADD_TB_USER".equals(s3.trim())) {
                if ("2".equals(s4.trim())) {
                    pendingitemsholder.createDateText.setText("已加入");
                } else if ("3".equals(s4.trim())) {
                    pendingitemsholder.createDateText.setText("已忽略");
                } else {
                    pendingitemsholder.createDateText.setText(s4);
                }
            } else if ("TRANSFER_GROUP".equals(s3.trim())) {
                if ("2".equals(s4.trim())) {
                    pendingitemsholder.createDateText.setText("已同意");
                } else if ("3".equals(s4.trim())) {
                    pendingitemsholder.createDateText.setText("已忽略");
                } else {
                    pendingitemsholder.createDateText.setText(s4);
                }
            } else if ("APPLY_JOIN_GROUP".equals(s3.trim())) {
                if ("2".equals(s4.trim())) {
                    pendingitemsholder.createDateText.setText("已同意");
                } else if ("3".equals(s4.trim())) {
                    pendingitemsholder.createDateText.setText("已拒绝");
                } else {
                    pendingitemsholder.createDateText.setText(s4);
                }
            }
            pendingitemsholder.titleText.setText(NewsDataLoader.formatNoticeDate(s
                    .trim()));
            pendingitemsholder.infoText.setText(s1);
        }
        // Setting a listener makes the container clickable, even though a click does nothing.
        pendingitemsholder.buttonLayout.setOnClickListener(new EmptyClickListener(this));
        // A long click offers to delete this notice by its id.
        pendingitemsholder.buttonLayout.setOnLongClickListener(new DeleteItemLongClickListener(
                this, s2));
        return view1;
    }
}

/*
 * Fills the pending items list of PendingItemsActivity from its items list, one HashMap per row.
 * Rows whose notice_stutas is "1" show two action buttons, with labels and listeners chosen by
 * notice_type; most listeners reply through activity.dataManager.sendJoinReply, while applying to
 * a recommended group goes through ApplyGroupHelper. Any other status hides the buttons and shows
 * a status text instead. Each row also gets a long-click listener that opens the delete
 * confirmation for its notice_id. activity.items is read on every call, so the rows reflect that
 * list as it is when they are drawn.
 */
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

final class PendingItemsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    final PendingItemsActivity activity;

    public PendingItemsAdapter(PendingItemsActivity pendingitemsactivity) {
        super();
        activity = pendingitemsactivity;
        // The inflater is taken once from activity.context, which must be set before the adapter
        // is built.
        inflater = LayoutInflater.from(activity.context);
    }

    public final int getCount() {
        return activity.items.size();
    }

    /**
     * Returns the boxed position, not the row map; callers that need the data read activity.items
     * themselves.
     */
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        // A fresh holder is built on each call, but it is replaced by the tagged one when a view
        // is recycled.
        PendingItemsHolder holder = new PendingItemsHolder(activity);
        View rowView;
        if (view == null) {
            // Inflated with a null parent. contentLayout holds the ..._LinearLayout_button view
            // and clickLayout the ..._LinearLayout_status view; createDateText is the status
            // prompt and titleText shows the date.
            rowView = inflater.inflate(R.layout.pending_items_item, null);
            holder.titleText = (TextView) rowView
                    .findViewById(R.id.TextView_create_date);
            holder.infoText = (TextView) rowView
                    .findViewById(R.id.pending_items_item_TextView_info);
            holder.agreeButton = (Button) rowView
                    .findViewById(R.id.pending_items_item_Button_one);
            holder.refuseButton = (Button) rowView
                    .findViewById(R.id.pending_items_item_Button_two);
            holder.buttonLayout = (LinearLayout) rowView
                    .findViewById(R.id.LinearLayout_click);
            holder.contentLayout = (LinearLayout) rowView
                    .findViewById(R.id.pending_items_item_LinearLayout_button);
            holder.clickLayout = (LinearLayout) rowView
                    .findViewById(R.id.pending_items_item_LinearLayout_status);
            holder.createDateText = (TextView) rowView
                    .findViewById(R.id.pending_items_item_TextView_status_prompt);
            // Storing the holder in the tag lets a recycled view skip findViewById and get its
            // holder back in the else branch.
            rowView.setTag(holder);
        } else {
            rowView = view;
            holder = (PendingItemsHolder) view.getTag();
        }
        HashMap item;
        // If the lookup or the cast fails, the row is returned unchanged, with only a log line.
        try {
            item = (HashMap) activity.items.get(position);
        } catch (Exception ex) {
            AppLog.debug("PendingItemsActivity", ex.getMessage());
            return rowView;
        }
        // Appending through StringBuilder turns a missing key into the text "null": a row without
        // notice_stutas yields "null", which is not "1" and so takes the status branch.
        String createDate = (new StringBuilder()).append((String) item.get("create_date"))
                .toString();
        String noticeInfo = (new StringBuilder()).append((String) item.get("notice_info"))
                .toString();
        String noticeId = (new StringBuilder()).append((String) item.get("notice_id"))
                .toString();
        String noticeType = (new StringBuilder()).append((String) item.get("notice_type"))
                .toString();
        String noticeStatus = (new StringBuilder()).append((String) item.get("notice_stutas"))
                .toString();
        String noticeParam = (new StringBuilder()).append((String) item.get("param")).toString();
        // Status "1" is still open and shows the action buttons; other values show the outcome.
        if ("1".equals(noticeStatus.trim())) {
            // Open items show the buttons and hide the status.
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.clickLayout.setVisibility(View.GONE);
            holder.titleText.setText(NewsDataLoader.formatNoticeDate(createDate
                    .trim()));
            holder.infoText.setText(noticeInfo);
            // For a recommendation, param is JSON and only its GROUP_ID is kept. Gson reads into a
            // raw HashMap, so a numeric GROUP_ID such as 12 arrives as the Double 12.0 and becomes
            // "12.0"; a string value stays as written, and a missing key gives "null".
            if ("RECOMMEND_GROUP_CARD".equals(noticeType.trim())) {
                noticeParam = (new StringBuilder()).append(
                        String.valueOf(((HashMap) (new com.google.gson.Gson()).fromJson(noticeParam, HashMap.class))
                        .get("GROUP_ID"))).toString();
                // In every handled type, agreeButton carries the ignore or reject action and
                // refuseButton the apply, join or agree action.
                holder.agreeButton.setText("忽略邀请");
                holder.refuseButton.setText("申请加入");
                holder.agreeButton.setOnClickListener(new IgnoreGroupInviteListener(
                        this, noticeId, noticeType));
                // Receives the parsed group id first and the notice id second.
                holder.refuseButton.setOnClickListener(new AcceptGroupInviteListener(
                        this, noticeParam, noticeId));
            } else if ("ADD_GROUP_CARD".equals(noticeType.trim()) || "ADD_TB_USER".equals(noticeType.trim())) {
                holder.agreeButton.setText("忽略");
                holder.refuseButton.setText("加入");
                holder.agreeButton.setOnClickListener(new IgnoreAddListener(this, noticeId,
                        noticeType));
                holder.refuseButton.setOnClickListener(new AcceptAddListener(this, noticeId,
                        noticeType));
            } else if ("TRANSFER_GROUP".equals(noticeType.trim())) {
                holder.agreeButton.setText("忽略");
                holder.refuseButton.setText("同意");
                holder.agreeButton.setOnClickListener(new IgnoreTransferListener(this,
                        noticeId, noticeType));
                holder.refuseButton.setOnClickListener(new AcceptTransferListener(this,
                        noticeId, noticeType));
            } else if ("APPLY_JOIN_GROUP".equals(noticeType.trim())) {
                holder.agreeButton.setText("拒绝");
                holder.refuseButton.setText("同意");
                holder.agreeButton.setOnClickListener(new RejectJoinListener(this, noticeId,
                        noticeType));
                holder.refuseButton.setOnClickListener(new AgreeJoinListener(this, noticeId,
                        noticeType));
            }
        } else {
            // Closed rows hide the button row and show a status label for "2" or "3" in the four
            // handled types; any other value is shown as raw text, for example "null" when the key
            // is missing.
            holder.contentLayout.setVisibility(View.GONE);
            holder.clickLayout.setVisibility(View.VISIBLE);
            if ("RECOMMEND_GROUP_CARD".equals(noticeType.trim())) {
                if ("2".equals(noticeStatus.trim())) {
                    holder.createDateText.setText("已申请");
                } else if ("3".equals(noticeStatus.trim())) {
                    holder.createDateText.setText("已忽略");
                } else {
                    holder.createDateText.setText(noticeStatus);
                }
            } else if ("ADD_GROUP_CARD".equals(noticeType.trim()) || "ADD_TB_USER".equals(noticeType.trim())) {
                if ("2".equals(noticeStatus.trim())) {
                    holder.createDateText.setText("已加入");
                } else if ("3".equals(noticeStatus.trim())) {
                    holder.createDateText.setText("已忽略");
                } else {
                    holder.createDateText.setText(noticeStatus);
                }
            } else if ("TRANSFER_GROUP".equals(noticeType.trim())) {
                if ("2".equals(noticeStatus.trim())) {
                    holder.createDateText.setText("已同意");
                } else if ("3".equals(noticeStatus.trim())) {
                    holder.createDateText.setText("已忽略");
                } else {
                    holder.createDateText.setText(noticeStatus);
                }
            } else if ("APPLY_JOIN_GROUP".equals(noticeType.trim())) {
                if ("2".equals(noticeStatus.trim())) {
                    holder.createDateText.setText("已同意");
                } else if ("3".equals(noticeStatus.trim())) {
                    holder.createDateText.setText("已拒绝");
                } else {
                    holder.createDateText.setText(noticeStatus);
                }
            }
            holder.titleText.setText(NewsDataLoader.formatNoticeDate(createDate
                    .trim()));
            holder.infoText.setText(noticeInfo);
        }
        // Set on every bind, so a recycled row always gets listeners for its current notice_id;
        // the empty click listener makes the layout clickable without doing anything.
        holder.buttonLayout.setOnClickListener(new EmptyClickListener(this));
        holder.buttonLayout.setOnLongClickListener(new DeleteItemLongClickListener(
                this, noticeId));
        return rowView;
    }
}

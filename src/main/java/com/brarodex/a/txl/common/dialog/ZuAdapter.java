/*
 * Binds the dialog's items to its ListView, one row per map. Each row shows zu_name and a checked
 * or unchecked button background, chosen from selected_status. A row view is inflated once and its
 * views are cached in a ViewHolder tag. Every bind attaches new ButtonClickRelay and
 * SelectToggleListener instances, so the listeners always match the row now shown.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brarodex.quanquan.R;

import java.util.HashMap;

final class ZuAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    int selectedIndex = -1;

    final ItemCheckBoxDialog dialog;

    public ZuAdapter(final ItemCheckBoxDialog newDialog) {
        super();
        dialog = newDialog;
        inflater = LayoutInflater.from(dialog.context);
    }

    @Override
    public final int getCount() {
        // Reads dialog.items on each call, so after ReloadHandler swaps the list and calls
        // notifyDataSetChanged, the count follows the new list.
        return dialog.items.size();
    }

    @Override
    public final Object getItem(final int position) {
        // Returns the position itself, not the row map; callers wanting the row must index
        // dialog.items.
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView,
                              final ViewGroup parent) {
        // This fresh holder is used only for a newly inflated row; a recycled row reuses the
        // holder stored in its tag.
        ViewHolder holder = new ViewHolder(dialog);
        View rowView = convertView;

        if (rowView == null) {
            rowView = inflater.inflate(R.layout.choose_group_zu_item, null);
            holder.title = (TextView) rowView
                    .findViewById(R.id.choose_group_zu_item_TextView_info);
            holder.button = (Button) rowView
                    .findViewById(R.id.choose_group_zu_item_Button_choose);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        final HashMap<String, String> group = dialog.items.get(position);

        final String title = "" + group.get("zu_name");
        // A missing status becomes "null" through concatenation, so such a row is drawn unchecked.
        final String selectedStatus = "" + group.get("selected_status");

        holder.title.setText(title);

        if ("1".equals(selectedStatus.trim())) {
            holder.button.setBackgroundResource(R.drawable.cb_checked);
        } else {
            holder.button.setBackgroundResource(R.drawable.cb_unchecked);
        }

        rowView
                .setOnClickListener(new ButtonClickRelay(this, holder.button));

        // Set again on every bind because recycled rows still carry the listeners of their
        // previous position; the toggle gets this bind's status and row map.
        holder.button.setOnClickListener(new SelectToggleListener(this,
                selectedStatus, group));

        return rowView;
    }
}

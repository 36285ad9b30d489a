/*
 * Draws each CropOption as a row showing its icon and title from the crop_option layout, for the
 * chooser list in CropDialog.
 */
package com.brarodex.txl.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.quanquan.R;

import java.util.List;

final class CropOptionAdapter extends ArrayAdapter<CropOption> {
    private List<CropOption> options;
    private Context context;
    final CropDialog cropDialog;

    CropOptionAdapter(CropDialog cropDialog, Context context, List list) {
        super(context, R.layout.crop_option, list);
        this.cropDialog = cropDialog;
        this.options = list;
        this.context = context;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        // A recycled row is reused as it is; only when none is given is a new one inflated.
        if (view == null) {
            inflate = LayoutInflater.from(this.context).inflate(R.layout.crop_option, null);
        } else {
            inflate = view;
        }
        // Reads from the list given at construction, so positions follow that list.
        CropOption cropOption = (CropOption) this.options.get(i);
        // A null entry yields a null view instead of a filled row.
        if (cropOption != null) {
            ((ImageView) inflate.findViewById(R.id.crop_icon)).setImageDrawable(cropOption.icon);
            ((TextView) inflate.findViewById(R.id.crop_name)).setText(cropOption.title);
            return inflate;
        }
        inflate = null;
        return inflate;
    }
}

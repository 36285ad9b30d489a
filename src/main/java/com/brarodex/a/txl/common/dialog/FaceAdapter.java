/*
 * List adapter that shows one image per row. Each map's "image" entry is a drawable resource id,
 * set as the background of the face_item image view. Recycled row views carry their FaceViewHolder
 * as the tag.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarodex.quanquan.R;

import java.util.List;
import java.util.Map;

final class FaceAdapter extends BaseAdapter {

	private List<Map<String, Object>> images;

	private LayoutInflater inflater;

	final EmojiResources popup;

	public FaceAdapter(EmojiResources popup, List<Map<String, Object>> lists) {
		this.popup = popup;
		this.inflater = LayoutInflater.from(popup.context);
		this.images = lists;
	}

	@Override
	public final int getCount() {
		return images.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the row's map.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FaceViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.face_item, null);
			holder = new FaceViewHolder(popup);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.face_item_ImageView_image);

			convertView.setTag(holder);
		} else {
			holder = (FaceViewHolder) convertView.getTag();
		}

		Map<String, Object> map = images.get(position);

		// Unboxing throws if the map has no "image" entry or holds a non-Integer there.
		int drawableId = (Integer) map.get("image");

		// A background drawable is stretched to fill the view's bounds.
		holder.imageView.setBackgroundResource(drawableId);
		return convertView;
	}
}

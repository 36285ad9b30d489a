/*
 * Caches the image view of one recycled face row.
 */
package com.brarodex.a.txl.common.dialog;

import android.widget.ImageView;

final class FaceViewHolder {

	final EmojiResources owner;

	FaceViewHolder(EmojiResources owner) {
		this.owner = owner;
	}

	ImageView imageView;
}

package com.brarodex.a.txl.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.brarodex.a.framework.widget.extend.BasePopupWindow;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The face (emoji) popup of the chat screens, and its table of face drawables: face i is written
 * in a message as "$:f" plus i in three digits and shown with drawableIds[i].
 */
public final class EmojiResources extends BasePopupWindow {

	public static int[] drawableIds = { R.drawable.emoji_f000,
			R.drawable.emoji_f001,
			R.drawable.emoji_f002,
			R.drawable.emoji_f003,
			R.drawable.emoji_f004,
			R.drawable.emoji_f005,
			R.drawable.emoji_f006,
			R.drawable.emoji_f007,
			R.drawable.emoji_f008,
			R.drawable.emoji_f009,
			R.drawable.emoji_f010,
			R.drawable.emoji_f011,
			R.drawable.emoji_f012,
			R.drawable.emoji_f013,
			R.drawable.emoji_f014,
			R.drawable.emoji_f015 };

	public static int[] icons = drawableIds;

	Context context;

	IndexListener listener;

	private View rootView;

	/**
	 * The root view's layout (face_ui) must contain face_ui_GridView_face.
	 */
	public EmojiResources(View rootView) {
		super(rootView, ViewGroup.LayoutParams.MATCH_PARENT);
		this.context = rootView.getContext();
		this.rootView = rootView;
	}

	/**
	 * Fills the grid with the faces and shows the popup at the bottom of the anchor's window.
	 */
	public final void show(View anchor) {
		GridView grid = (GridView) rootView.findViewById(R.id.face_ui_GridView_face);

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < drawableIds.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", drawableIds[i]);
			list.add(map);
		}

		grid.setAdapter(new FaceAdapter(this, list));
		grid.setOnItemClickListener(new PopupItemClickListener(this, 0));

		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.contact_outdown_bg));
		setFocusable(true);
		setOutsideTouchable(true);
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	public final void setOnFaceClickListener(IndexListener listener) {
		this.listener = listener;
	}
}

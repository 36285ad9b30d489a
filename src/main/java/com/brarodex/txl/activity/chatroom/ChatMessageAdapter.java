/*
 * Binds each message map in the activity's chatList to a recycled chat row. A message goes on the
 * own side when its user_id equals the trimmed text of the user manager's getKind(), and on the
 * other side otherwise. Missing avatar or card fields are filled from the group contact lookup and
 * written back into the map. chat_type "2" with a non-blank chat_img swaps the text for an image
 * view. Images come from the ImageLoader cache or load asynchronously through callbacks.
 */
package com.brarodex.txl.activity.chatroom;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.a.framework.util.StringUtils;
import com.brarodex.quanquan.R;
import com.brarodex.txl.activity.news.NewsDataLoader;
import com.brarodex.txl.common.EmojiUtils;
import com.brarodex.txl.common.ImageCallback;
import com.brarodex.txl.common.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新聊天记录Adapter
 */
final class ChatMessageAdapter extends BaseAdapter {

	/**
	 * Owning activity. The adapter reads chatList, groupId, the user and contact managers,
	 * loadState and context from it, and listeners reach it through this field.
	 */
	final ChatRoomActivity activity;
	public ChatMessageAdapter(ChatRoomActivity chatRoomActivity) {
		this.activity = chatRoomActivity;
		this.inflater = LayoutInflater.from(activity);
	}
	private LayoutInflater inflater;
	/**
	 * One callback shared by all rows; it sets the loaded avatar on whichever view the loader
	 * passes back as target.
	 */
	ImageCallback imageLoaderCallback = new AdapterAvatarCallback(this);
	
	@Override
	public int getCount() {
		// Row count reads chatList live, so the adapter keeps no copy of its own.
		return activity.chatList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder = null;

		// 优化listview
		if (convertView == null) {
			// Each row holds both the own and the other layouts. View lookups run once per
			// inflated view, and the holder is kept on the view's tag. A recycled row may still
			// carry the previous message's state, so every branch below sets the visibility of
			// both sides.
			convertView = this.inflater.inflate(R.layout.chat_room_item, null);
			holder = new ChatViewHolder();

			holder.otherChatLayout = (LinearLayout) convertView.findViewById(R.id.ll_other_chat);
			holder.otherCreateDate = (TextView) convertView.findViewById(R.id.tv_other_create_date);
			holder.otherName = (TextView) convertView.findViewById(R.id.tv_other_name);
			holder.otherChatText = (TextView) convertView.findViewById(R.id.tv_other_chat_text);
			holder.otherUserPhoto = (ImageView) convertView.findViewById(R.id.iv_other_user_photo);

			holder.myChatLayout = (LinearLayout) convertView.findViewById(R.id.ll_my_chat);
			holder.myChatText = (TextView) convertView.findViewById(R.id.tv_my_chat_text);
			holder.myUserPhoto = (ImageView) convertView.findViewById(R.id.iv_my_user_photo);
			holder.receiverMessageContainer = (LinearLayout) convertView.findViewById(R.id.receiver_message_layout_messagecontainer);
			holder.sendMessageContainer = (LinearLayout) convertView.findViewById(R.id.send_message_layout_messagecontainer);

			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}

		Map<String, String> msgMap = activity.chatList.get(position);

		// Concatenating with "" turns a missing key into the text "null" instead of a null
		// reference; e.g. a map without create_date yields "null".
		String createDate = ("" + msgMap.get("create_date")).trim();
		String userId = ("" + msgMap.get("user_id")).trim();
		String msgInfo = ("" + msgMap.get("chat_info")).trim();

		String userIcon = (String) msgMap.get("userIcon");
		String cardName = (String) msgMap.get("cardName");
		String cardId = (String) msgMap.get("cardId");

		String chatType = (String) msgMap.get("chat_type");
		String chatImage = (String) msgMap.get("chat_img");

		// 头像或名片信息缺失时，从群联系人资料中查询并写回
		if (AppUtils.isEmptyString(userIcon) || AppUtils.isEmptyString(cardName) || AppUtils.isEmptyString(cardId)) {
			// Runs when any of the three values is empty. After the write-back all three are
			// non-null. A later bind of this message skips the lookup once the contact data is
			// non-empty; if the lookup also returns empty values, it repeats on every bind.
			HashMap<String, String> contactInfo = activity.groupContactManager.getGroupCardByUser(userId, activity.groupId + "");
			userIcon = AppUtils.defaultIfEmpty(contactInfo.get("user_icon"), "");
			cardName = AppUtils.defaultIfEmpty(contactInfo.get("card_name"), "");
			cardId = AppUtils.defaultIfEmpty(contactInfo.get("card_id"), "");
			msgMap.put("userIcon", userIcon);
			msgMap.put("cardName", cardName);
			msgMap.put("cardId", cardId);
		}

		// The previous message's create_date decides whether a date header is needed; the first
		// row compares against the placeholder "no_time".
		String lastTime = position > 0 ? "" + ((Map) activity.chatList.get(position - 1)).get("create_date") : "no_time";

		// When ChatGroupHelper.isSameEncoded reports the two dates as the same, the header is
		// hidden; otherwise it shows the formatted date. The same header view is used for own and
		// other messages.
		if (ChatGroupHelper.isSameEncoded(createDate.trim(), lastTime.trim())) {
			holder.otherCreateDate.setVisibility(View.GONE);
		} else {
			holder.otherCreateDate.setText(NewsDataLoader.formatNoticeDate(createDate.trim()));
			holder.otherCreateDate.setVisibility(View.VISIBLE);
		}

		if (("" + activity.userManager.getKind()).trim().equals(userId)) {
			holder.otherChatLayout.setVisibility(View.GONE);//隐藏和自己对话效果
			holder.myChatLayout.setVisibility(View.VISIBLE);//显示和他人对话效果
			// Plain text is set first, and the catch sets it again, so the row shows the raw
			// message if emoji replacement throws.
			holder.myChatText.setText(msgInfo);
			//调用工具类，处理表情
			try{
				SpannableString span=EmojiUtils.replaceEmoji(activity, msgInfo);
				holder.myChatText.setText(span);
			}catch(Exception ex){
				holder.myChatText.setText(msgInfo);
				Log.e("ChatRoomActivity", "显示聊天表情失败",ex);
			}

			//当聊天类型是图片时，显示图片，而不显示文字
			if("2".equals(chatType) && StringUtils.isNotBlank(chatImage)){
				// Image rows hide the text. Rows that fall to the else branch hide the container
				// again, since a recycled view may have shown an image before.
				holder.myChatText.setVisibility(View.GONE);
				holder.sendMessageContainer.setVisibility(View.VISIBLE);
				// The image view is inflated and added to the container once per holder; later
				// binds reuse it.
				if(holder.sendMessageImage == null){
					View sendMessage = this.inflater.inflate(R.layout.chat_room_message_image, null);
					holder.sendMessageImage = (ImageView) sendMessage.findViewById(R.id.message_iv_msgimage);
					holder.sendMessageContainer.addView(sendMessage);
				}
				ImageLoader.cancel(holder.sendMessageImage);
				holder.sendMessageImage.setImageResource(R.drawable.ic_common_def_header);
				//设置图片
				Drawable cachedBitmap = ImageLoader.getCachedBitmap(chatImage);
				// A cache hit is shown at once. On a miss the small-image name is loaded, and
				// MyMessageImageCallback sets the result, or the placeholder on failure.
				if(null != cachedBitmap){
					holder.sendMessageImage.setImageDrawable(cachedBitmap);
				}else{
					ImageLoader.loadChatImage(ImageLoader.toSmallImageName(chatImage), new MyMessageImageCallback(this), holder.sendMessageImage);
				}
			}else{
				holder.myChatText.setVisibility(View.VISIBLE);
				holder.sendMessageContainer.setVisibility(View.GONE);
			}

			// A cached avatar is shown directly. On a miss the default head is shown, and a
			// network load starts only while activity.loadState is "end", with the current
			// connectivity passed along. A blank icon name always gets the default head.
			ImageLoader.cancel(holder.myUserPhoto);
			if (StringUtils.isNotBlank(userIcon)) {
				Drawable bitMap = ImageLoader.getCachedBitmap(userIcon);
				if (bitMap != null) {
					holder.myUserPhoto.setImageDrawable(bitMap);
				} else {
					holder.myUserPhoto.setImageResource(R.drawable.user_head_default);
					// 如果是处于绘制状态,那么直接显示为缺省的图片
					if ("end".equals(activity.loadState)) {
						ImageLoader.loadUserFace(userIcon.trim(), imageLoaderCallback, holder.myUserPhoto, NetworkUtils.isNetworkConnected(activity.context));

					}
				}
			} else {
				holder.myUserPhoto.setImageResource(R.drawable.user_head_default);
			}
		} else {//显示和他人对话的效果
			holder.otherChatLayout.setVisibility(View.VISIBLE);
			holder.myChatLayout.setVisibility(View.GONE);
			holder.otherChatText.setText(msgInfo);
			//调用工具类，处理表情
			try{
				SpannableString span=EmojiUtils.replaceEmoji(activity, msgInfo);
				holder.otherChatText.setText(span);
			}catch(Exception ex){
				holder.otherChatText.setText(msgInfo);
				Log.e("ChatRoomActivity", "显示聊天表情失败",ex);
			}
			holder.otherName.setText(cardName);
			//当聊天类型是图片时，显示图片，而不显示文字
			if("2".equals(chatType) && StringUtils.isNotBlank(chatImage)){
				holder.otherChatText.setVisibility(View.GONE);
				holder.receiverMessageContainer.setVisibility(View.VISIBLE);
				if(holder.receiverMessageImage == null){
					View receiverMessage = this.inflater.inflate(R.layout.chat_room_message_image, null);
					holder.receiverMessageImage = (ImageView) receiverMessage.findViewById(R.id.message_iv_msgimage);
					holder.receiverMessageContainer.addView(receiverMessage);
				}
				ImageLoader.cancel(holder.receiverMessageImage);
				holder.receiverMessageImage.setImageResource(R.drawable.ic_common_def_header);
				String smallIcon = ImageLoader.toSmallImageName(chatImage);
				Drawable cachedBitmap = ImageLoader.getCachedBitmap(smallIcon);
				if(null != cachedBitmap){
					holder.receiverMessageImage.setImageDrawable(cachedBitmap);
				}else{
					//加载聊天图片
					ImageLoader.loadChatImage(smallIcon, new OtherMessageImageCallback(this), holder.receiverMessageImage);
				}
			}else{
				holder.otherChatText.setVisibility(View.VISIBLE);
				holder.receiverMessageContainer.setVisibility(View.GONE);
			}
			ImageLoader.cancel(holder.otherUserPhoto);
			if (StringUtils.isNotBlank(userIcon)) {
				Drawable bitMap = ImageLoader.getCachedBitmap(userIcon);
				if (bitMap != null) {
					holder.otherUserPhoto.setImageDrawable(bitMap);
				} else {
					holder.otherUserPhoto.setImageResource(R.drawable.user_head_default);
					// 如果是处于绘制状态,那么直接显示为缺省的图片
					if ("end".equals(activity.loadState)) {
						ImageLoader.loadUserFace(userIcon.trim(), imageLoaderCallback, holder.otherUserPhoto, NetworkUtils.isNetworkConnected(activity.context));
					}
				}
			} else {
				holder.otherUserPhoto.setImageResource(R.drawable.user_head_default);
			}
		}

		//为图片绑定点击事件，进行大图查看
		if(null != holder.sendMessageImage && "2".equals(chatType)){
			// Image views stay in the holder once created, so the chat_type check decides whether
			// this bind replaces their listener. The new listener captures this row's chat_img.
			holder.sendMessageImage.setOnClickListener(new MyChatImageClickListener(this,chatImage));

		}

		if(null != holder.receiverMessageImage && "2".equals(chatType)){
			holder.receiverMessageImage.setOnClickListener(new OtherChatImageClickListener(this, chatImage));
		}

		// New listeners are built on every bind so that each captures the current row's card id,
		// not one from the row's earlier message.
		holder.otherUserPhoto.setOnClickListener(new OtherAvatarClickListener(this,cardId));
		holder.myUserPhoto.setOnClickListener(new MyAvatarClickListener(this,cardId));

		holder.otherChatText.setOnLongClickListener(new OtherTextLongClickListener(this));
		holder.myChatText.setOnLongClickListener(new MyTextLongClickListener(this));
		
		return convertView;
	}
}

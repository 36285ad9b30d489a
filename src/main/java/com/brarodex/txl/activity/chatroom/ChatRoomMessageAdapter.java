/*
 * Builds each row of the one-to-one chat list from the maps in the activity's chatMessages. A
 * message goes on the own side when its user_id matches the account's kind value, and on the other
 * side otherwise. If a message lacks the sender's name or icon, those details are looked up once
 * through the user info manager and written back into the message map. Image messages get an
 * inflated image view, filled from the image loader cache or by an asynchronous load with a
 * callback. Avatars are fetched from the network only while the activity's scrollState is "end",
 * which the scroll listener sets when scrolling stops.
 */
package com.brarodex.txl.activity.chatroom;

import android.graphics.drawable.Drawable;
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

final class ChatRoomMessageAdapter extends BaseAdapter {
    final ChatRoomForOneContactActivity activity;
    /**
     * Shared by every row, because it only sets the loaded drawable into whatever target view
     * comes back with it.
     */
    ImageCallback avatarCallback = new ChatRoomAdapterAvatarCallback(this);
    private LayoutInflater inflater;

    public ChatRoomMessageAdapter(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
        this.inflater = LayoutInflater.from(chatRoomForOneContactActivity);
    }

    @Override
    public final int getCount() {
        // The row count follows chatMessages directly, so notifyDataSetChanged must be called
        // after that list changes.
        return this.activity.chatMessages.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns the position itself, not the message map; the rows read chatMessages by position
        // instead.
        return i;
    }

    @Override
    public final long getItemId(int i) {
        // The id is just the position, so a message's id shifts when rows are inserted before it.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ChatRoomViews chatRoomViews;
        // Recycled rows reuse the ChatRoomViews tag. sendMessageImage and receiverMessageImage start
        // null and are inflated at most once per row view.
        if (view == null) {
            view = this.inflater.inflate(R.layout.chat_room_item, (ViewGroup) null);
            chatRoomViews = new ChatRoomViews();
            chatRoomViews.otherChatLayout = (LinearLayout) view.findViewById(R.id.ll_other_chat);
            chatRoomViews.otherCreateDate = (TextView) view.findViewById(R.id.tv_other_create_date);
            chatRoomViews.otherName = (TextView) view.findViewById(R.id.tv_other_name);
            chatRoomViews.otherChatText = (TextView) view.findViewById(R.id.tv_other_chat_text);
            chatRoomViews.otherUserPhoto = (ImageView) view.findViewById(R.id.iv_other_user_photo);
            chatRoomViews.myChatLayout = (LinearLayout) view.findViewById(R.id.ll_my_chat);
            chatRoomViews.myChatText = (TextView) view.findViewById(R.id.tv_my_chat_text);
            chatRoomViews.myUserPhoto = (ImageView) view.findViewById(R.id.iv_my_user_photo);
            chatRoomViews.receiverMessageContainer = (LinearLayout) view.findViewById(R.id.receiver_message_layout_messagecontainer);
            chatRoomViews.sendMessageContainer = (LinearLayout) view.findViewById(R.id.send_message_layout_messagecontainer);
            // The holder is stored as the view's tag, so recycled rows skip the findViewById
            // lookups.
            view.setTag(chatRoomViews);
        } else {
            chatRoomViews = (ChatRoomViews) view.getTag();
        }
        // This map is changed below to cache sender details, so later binds of this row skip the
        // lookup.
        Map<String, String> map = activity.chatMessages.get(i);

        // Concatenating with an empty string turns a missing key into the text "null" rather than
        // throwing on trim.
        String createDate = ("" + map.get("create_date")).trim();
        String userId = ("" + map.get("user_id")).trim();
        String chatInfo = ("" + map.get("chat_info")).trim();
        String userIcon = map.get("userIcon");
        String friendName = map.get("friendName");
        String mobile = map.get("mobile");
        String chatType = map.get("chat_type");
        String chatImage = map.get("chat_img");
        // The lookup runs when the icon or the name is empty, and it then overwrites all three
        // fields, including a mobile value that was already present.
        if (AppUtils.isEmptyString(userIcon) || AppUtils.isEmptyString(friendName)) {
            // user_id must parse as an integer here; its trimmed text is what gets parsed.
            HashMap<String, String> userInfo = activity.userInfoManager.getUserById(Integer.valueOf(userId));

            userIcon = AppUtils.defaultIfEmpty(userInfo.get("user_icon"), "");
            friendName = AppUtils.defaultIfEmpty(userInfo.get("user_name"), "");
            mobile = AppUtils.defaultIfEmpty(userInfo.get("mobile"), "");
            // An empty icon or name is written back as an empty string, so a user without an icon
            // is looked up again on every bind.
            map.put("userIcon", userIcon);
            map.put("friendName", friendName);
            map.put("mobile", mobile);
        }

        // The first row has no predecessor, so it is compared against the marker "no_time".
        String previousDate = "no_time";
        if (i > 0) {
            previousDate = "" + this.activity.chatMessages.get(i - 1).get("create_date");
        }
        // The date label is hidden when this date matches the previous message's date under
        // isSameEncoded, so a run of messages with one date shows a single header; the same date
        // view is used whatever side the message is on.
        if (ChatGroupHelper.isSameEncoded(createDate.trim(), previousDate.trim())) {
            chatRoomViews.otherCreateDate.setVisibility(View.GONE);
        } else {
            chatRoomViews.otherCreateDate.setText(NewsDataLoader.formatNoticeDate(createDate.trim()));
            chatRoomViews.otherCreateDate.setVisibility(View.VISIBLE);
        }
        Drawable cachedBitmap;
        // Own side when the trimmed text of the account's kind value equals the trimmed user_id;
        // for example, kind 15 gives "15", which matches a user_id of " 15 ".
        if (("" + activity.userAccount.getKind()).trim().equals(userId)) {
            chatRoomViews.otherChatLayout.setVisibility(View.GONE);
            chatRoomViews.myChatLayout.setVisibility(View.VISIBLE);
            // Plain text is set first so the row still shows the message if emoji replacement
            // throws; the catch sets it again and logs the error.
            chatRoomViews.myChatText.setText(chatInfo);
            try {
                chatRoomViews.myChatText.setText(EmojiUtils.replaceEmoji(this.activity, chatInfo));
            } catch (Exception e) {
                chatRoomViews.myChatText.setText(chatInfo);
                Log.e("ChatRoomForOneContactActivity", "显示聊天表情失败", e);
            }
            // A message counts as an image only when chat_type is "2" and chat_img is not blank;
            // otherwise the text shows and the image container is hidden.
            if ("2".equals(chatType) && StringUtils.isNotBlank(chatImage)) {
                chatRoomViews.myChatText.setVisibility(View.GONE);
                chatRoomViews.sendMessageContainer.setVisibility(View.VISIBLE);
                // The image view is inflated and added at most once per row view, and later binds
                // reuse it.
                if (chatRoomViews.sendMessageImage == null) {
                    View inflate = inflater.inflate(R.layout.chat_room_message_image, (ViewGroup) null);
                    chatRoomViews.sendMessageImage = (ImageView) inflate.findViewById(R.id.message_iv_msgimage);
                    chatRoomViews.sendMessageContainer.addView(inflate);
                }
                // Clears any pending load tied to this reused view, then shows the placeholder
                // until a picture is found.
                ImageLoader.cancel(chatRoomViews.sendMessageImage);
                chatRoomViews.sendMessageImage.setImageResource(R.drawable.ic_common_def_header);
                // The own side looks in the cache under the full image name but loads by the small
                // image name, whereas the other side uses the small name for both.
                cachedBitmap = ImageLoader.getCachedBitmap(chatImage);
                if (cachedBitmap != null) {
                    chatRoomViews.sendMessageImage.setImageDrawable(cachedBitmap);
                } else {
                    ImageLoader.loadChatImage(ImageLoader.toSmallImageName(chatImage), new ChatRoomMyImageCallback(this), chatRoomViews.sendMessageImage);
                }
            } else {
                chatRoomViews.myChatText.setVisibility(View.VISIBLE);
                chatRoomViews.sendMessageContainer.setVisibility(View.GONE);
            }
            // The avatar's pending load is cancelled before either branch runs, including the
            // blank-icon branch.
            ImageLoader.cancel(chatRoomViews.myUserPhoto);
            if (StringUtils.isNotBlank(userIcon)) {
                cachedBitmap = ImageLoader.getCachedBitmap(userIcon);
                if (cachedBitmap != null) {
                    chatRoomViews.myUserPhoto.setImageDrawable(cachedBitmap);
                } else {
                    chatRoomViews.myUserPhoto.setImageResource(R.drawable.user_head_default);
                    // Network loads start only when the list is idle; while scrolling, the default
                    // avatar stays until the scroll listener sets "end" and refreshes the list,
                    // which binds the row again.
                    if ("end".equals(this.activity.scrollState)) {
                        // The icon address is trimmed for the load but not for the cache lookup,
                        // and the loader is told whether the network is connected.
                        ImageLoader.loadUserFace(userIcon.trim(), this.avatarCallback, chatRoomViews.myUserPhoto, NetworkUtils.isNetworkConnected(this.activity.context));
                    }
                }
            } else {
                chatRoomViews.myUserPhoto.setImageResource(R.drawable.user_head_default);
            }
        } else {
            chatRoomViews.otherChatLayout.setVisibility(View.VISIBLE);
            chatRoomViews.myChatLayout.setVisibility(View.GONE);
            chatRoomViews.otherChatText.setText(chatInfo);
            try {
                chatRoomViews.otherChatText.setText(EmojiUtils.replaceEmoji(this.activity, chatInfo));
            } catch (Exception e2) {
                chatRoomViews.otherChatText.setText(chatInfo);
                Log.e("ChatRoomForOneContactActivity", "显示聊天表情失败", e2);
            }
            chatRoomViews.otherName.setText(friendName);
            if ("2".equals(chatType) && StringUtils.isNotBlank(chatImage)) {
                chatRoomViews.otherChatText.setVisibility(View.GONE);
                chatRoomViews.receiverMessageContainer.setVisibility(View.VISIBLE);
                if (chatRoomViews.receiverMessageImage == null) {
                    View inflate2 = inflater.inflate(R.layout.chat_room_message_image, (ViewGroup) null);
                    chatRoomViews.receiverMessageImage = (ImageView) inflate2.findViewById(R.id.message_iv_msgimage);
                    chatRoomViews.receiverMessageContainer.addView(inflate2);
                }
                ImageLoader.cancel(chatRoomViews.receiverMessageImage);
                chatRoomViews.receiverMessageImage.setImageResource(R.drawable.ic_common_def_header);
                // The other side uses the small image name for both the cache lookup and the load.
                String smallImageName = ImageLoader.toSmallImageName(chatImage);
                Drawable cachedBitmap2 = ImageLoader.getCachedBitmap(smallImageName);
                if (cachedBitmap2 != null) {
                    chatRoomViews.receiverMessageImage.setImageDrawable(cachedBitmap2);
                } else {
                    ImageLoader.loadChatImage(smallImageName, new ChatRoomOtherImageCallback(this), chatRoomViews.receiverMessageImage);
                }
            } else {
                chatRoomViews.otherChatText.setVisibility(View.VISIBLE);
                chatRoomViews.receiverMessageContainer.setVisibility(View.GONE);
            }
            ImageLoader.cancel(chatRoomViews.otherUserPhoto);
            if (StringUtils.isNotBlank(userIcon)) {
                cachedBitmap = ImageLoader.getCachedBitmap(userIcon);
                if (cachedBitmap != null) {
                    chatRoomViews.otherUserPhoto.setImageDrawable(cachedBitmap);
                } else {
                    chatRoomViews.otherUserPhoto.setImageResource(R.drawable.user_head_default);
                    // Avatars on the other side follow the same idle-only rule as avatars on the
                    // own side.
                    if ("end".equals(this.activity.scrollState)) {
                        ImageLoader.loadUserFace(userIcon.trim(), this.avatarCallback, chatRoomViews.otherUserPhoto, NetworkUtils.isNetworkConnected(this.activity.context));
                    }
                }
            } else {
                chatRoomViews.otherUserPhoto.setImageResource(R.drawable.user_head_default);
            }
        }
        // A reused row can hold both image views, even hidden ones, so each gets a listener
        // carrying this message's chat_img whenever chat_type is "2", whatever side the message is
        // on.
        if (chatRoomViews.sendMessageImage != null && "2".equals(chatType)) {
            chatRoomViews.sendMessageImage.setOnClickListener(new ChatRoomMyImageClickListener(this, chatImage));
        }
        if (chatRoomViews.receiverMessageImage != null && "2".equals(chatType)) {
            chatRoomViews.receiverMessageImage.setOnClickListener(new ChatRoomOtherImageClickListener(this, chatImage));
        }
        // New listeners are made on every bind so they carry this row's mobile value; the two
        // avatars use different listener classes.
        chatRoomViews.otherUserPhoto.setOnClickListener(new OpenContactListener(this, mobile));
        chatRoomViews.myUserPhoto.setOnClickListener(new OpenContactDetailListener(this, mobile));
        // The two sides use different long-press listener classes, and each gets only the adapter,
        // not this row's text.
        chatRoomViews.otherChatText.setOnLongClickListener(new CopyTextLongClickListener(this));
        chatRoomViews.myChatText.setOnLongClickListener(new OneToOneMyTextLongClickListener(this));
        return view;
    }

}

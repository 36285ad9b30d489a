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

/**
 * Binds chatMessages to rows, one map per message. Rows for the current user's messages use the
 * ll_my_chat half; all others use the ll_other_chat half.
 */
final class ChatRoomMessageAdapter extends BaseAdapter {
    final ChatRoomForOneContactActivity activity;
    ImageCallback avatarCallback = new ChatRoomAdapterAvatarCallback(this);
    private LayoutInflater inflater;

    public ChatRoomMessageAdapter(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
        this.inflater = LayoutInflater.from(chatRoomForOneContactActivity);
    }

    @Override
    public final int getCount() {
        return this.activity.chatMessages.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns the position itself, not the message map. Callers read chatMessages directly.
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ChatRoomViews chatRoomViews;
        // Recycled rows reuse the ChatRoomViews tag. footerImage and bottomImage start null and
        // are inflated at most once per row view.
        if (view == null) {
            view = this.inflater.inflate(R.layout.chat_room_item, (ViewGroup) null);
            chatRoomViews = new ChatRoomViews();
            chatRoomViews.headerLayout = (LinearLayout) view.findViewById(R.id.ll_other_chat);
            chatRoomViews.titleView = (TextView) view.findViewById(R.id.tv_other_create_date);
            chatRoomViews.nameView = (TextView) view.findViewById(R.id.tv_other_name);
            chatRoomViews.timeView = (TextView) view.findViewById(R.id.tv_other_chat_text);
            chatRoomViews.avatarView = (ImageView) view.findViewById(R.id.iv_other_user_photo);
            chatRoomViews.contentLayout = (LinearLayout) view.findViewById(R.id.ll_my_chat);
            chatRoomViews.contentText = (TextView) view.findViewById(R.id.tv_my_chat_text);
            chatRoomViews.contentImage = (ImageView) view.findViewById(R.id.iv_my_user_photo);
            chatRoomViews.bottomLayout = (LinearLayout) view.findViewById(R.id.receiver_message_layout_messagecontainer);
            chatRoomViews.footerLayout = (LinearLayout) view.findViewById(R.id.send_message_layout_messagecontainer);
            view.setTag(chatRoomViews);
        } else {
            chatRoomViews = (ChatRoomViews) view.getTag();
        }
        Map<String, String> map = activity.chatMessages.get(i);

        // Prefixing "" turns a missing value into "null", so create_date, user_id and chat_info
        // are never null below.
        String str = ("" + map.get("create_date")).trim();
        String str2 = ("" + map.get("user_id")).trim();
        String str3 = ("" + map.get("chat_info")).trim();
        String str4 = map.get("userIcon");
        String str5 = map.get("friendName");
        String str6 = map.get("mobile");
        String str7 = map.get("chat_type");
        String str8 = map.get("chat_img");
        // A blank icon or name is filled from userInfoManager and written back into the map. Once
        // filled with non-empty values, later binds skip the lookup. user_id must parse as an
        // integer; a missing one arrives as "null" and Integer.valueOf throws.
        if (AppUtils.isEmptyString(str4) || AppUtils.isEmptyString(str5)) {
            HashMap<String, String> userInfo = activity.userInfoManager.getUserById(Integer.valueOf(str2));

            str4 = AppUtils.defaultIfEmpty(userInfo.get("user_icon"), "");
            str5 = AppUtils.defaultIfEmpty(userInfo.get("user_name"), "");
            str6 = AppUtils.defaultIfEmpty(userInfo.get("mobile"), "");
            map.put("userIcon", str4);
            map.put("friendName", str5);
            map.put("mobile", str6);
        }

        // The first row has no predecessor, so it is compared with the placeholder "no_time".
        String str9 = "no_time";
        if (i > 0) {
            str9 = "" + this.activity.chatMessages.get(i - 1).get("create_date");
        }
        String trim2 = str9;
        // The date header is shown only when isSameEncoded does not match this row's create_date
        // with the previous row's.
        if (ChatGroupHelper.isSameEncoded(str.trim(), trim2.trim())) {
            chatRoomViews.titleView.setVisibility(View.GONE);
        } else {
            chatRoomViews.titleView.setText(NewsDataLoader.formatNoticeDate(str.trim()));
            chatRoomViews.titleView.setVisibility(View.VISIBLE);
        }
        Drawable cachedBitmap;
        // A message is the user's own when user_id equals the logged-in account id, both compared
        // as trimmed strings.
        if (("" + activity.userAccount.getKind()).trim().equals(str2)) {
            chatRoomViews.headerLayout.setVisibility(View.GONE);
            chatRoomViews.contentLayout.setVisibility(View.VISIBLE);
            // Plain text is set first so the row still shows it if emoji replacement throws.
            chatRoomViews.contentText.setText(str3);
            try {
                chatRoomViews.contentText.setText(EmojiUtils.replaceEmoji(this.activity, str3));
            } catch (Exception e) {
                chatRoomViews.contentText.setText(str3);
                Log.e("ChatRoomForOneContactActivity", "显示聊天表情失败", e);
            }
            // Chat type "2" with a non-blank chat_img is an image message: the text hides and the
            // image container shows.
            if ("2".equals(str7) && StringUtils.isNotBlank(str8)) {
                chatRoomViews.contentText.setVisibility(View.GONE);
                chatRoomViews.footerLayout.setVisibility(View.VISIBLE);
                // Inflated once and kept in the holder. Later binds of this row view only swap its
                // drawable.
                if (chatRoomViews.footerImage == null) {
                    View inflate = inflater.inflate(R.layout.chat_room_message_image, (ViewGroup) null);
                    chatRoomViews.footerImage = (ImageView) inflate.findViewById(R.id.message_iv_msgimage);
                    chatRoomViews.footerLayout.addView(inflate);
                }
                // The placeholder goes in first so a recycled row does not keep the previous
                // message's image while this one loads.
                chatRoomViews.footerImage.setImageResource(R.drawable.ic_common_def_header);
                // The cache is looked up by chat_img as is, while the download requests
                // ImageLoader.toSmallImageName(chat_img).
                cachedBitmap = ImageLoader.getCachedBitmap(str8);
                if (cachedBitmap != null) {
                    chatRoomViews.footerImage.setImageDrawable(cachedBitmap);
                } else {
                    ImageLoader.loadChatImage(ImageLoader.toSmallImageName(str8), new ChatRoomMyImageCallback(this), chatRoomViews.footerImage);
                }
            } else {
                chatRoomViews.contentText.setVisibility(View.VISIBLE);
                chatRoomViews.footerLayout.setVisibility(View.GONE);
            }
            // A cached avatar shows at once. Otherwise the default head shows, and a download
            // starts only when scrollState is "end".
            if (StringUtils.isNotBlank(str4)) {
                cachedBitmap = ImageLoader.getCachedBitmap(str4);
                if (cachedBitmap != null) {
                    chatRoomViews.contentImage.setImageDrawable(cachedBitmap);
                } else {
                    chatRoomViews.contentImage.setImageResource(R.drawable.user_head_default);
                    if ("end".equals(this.activity.scrollState)) {
                        ImageLoader.loadUserFace(str4.trim(), this.avatarCallback, chatRoomViews.contentImage, NetworkUtils.isNetworkConnected(this.activity.context));
                    }
                }
            } else {
                chatRoomViews.contentImage.setImageResource(R.drawable.user_head_default);
            }
        } else {
            chatRoomViews.headerLayout.setVisibility(View.VISIBLE);
            chatRoomViews.contentLayout.setVisibility(View.GONE);
            chatRoomViews.timeView.setText(str3);
            try {
                chatRoomViews.timeView.setText(EmojiUtils.replaceEmoji(this.activity, str3));
            } catch (Exception e2) {
                chatRoomViews.timeView.setText(str3);
                Log.e("ChatRoomForOneContactActivity", "显示聊天表情失败", e2);
            }
            chatRoomViews.nameView.setText(str5);
            if ("2".equals(str7) && StringUtils.isNotBlank(str8)) {
                chatRoomViews.timeView.setVisibility(View.GONE);
                chatRoomViews.bottomLayout.setVisibility(View.VISIBLE);
                if (chatRoomViews.bottomImage == null) {
                    View inflate2 = inflater.inflate(R.layout.chat_room_message_image, (ViewGroup) null);
                    chatRoomViews.bottomImage = (ImageView) inflate2.findViewById(R.id.message_iv_msgimage);
                    chatRoomViews.bottomLayout.addView(inflate2);
                }
                chatRoomViews.bottomImage.setImageResource(R.drawable.ic_common_def_header);
                // Others' images use the small name for both the cache lookup and the download.
                String smallImageName = ImageLoader.toSmallImageName(str8);
                Drawable cachedBitmap2 = ImageLoader.getCachedBitmap(smallImageName);
                if (cachedBitmap2 != null) {
                    chatRoomViews.bottomImage.setImageDrawable(cachedBitmap2);
                } else {
                    ImageLoader.loadChatImage(smallImageName, new ChatRoomOtherImageCallback(this), chatRoomViews.bottomImage);
                }
            } else {
                chatRoomViews.timeView.setVisibility(View.VISIBLE);
                chatRoomViews.bottomLayout.setVisibility(View.GONE);
            }
            // Same avatar rule as for own messages: use the cache, else the default head, and
            // download only when scrolling is idle.
            if (StringUtils.isNotBlank(str4)) {
                cachedBitmap = ImageLoader.getCachedBitmap(str4);
                if (cachedBitmap != null) {
                    chatRoomViews.avatarView.setImageDrawable(cachedBitmap);
                } else {
                    chatRoomViews.avatarView.setImageResource(R.drawable.user_head_default);
                    if ("end".equals(this.activity.scrollState)) {
                        ImageLoader.loadUserFace(str4.trim(), this.avatarCallback, chatRoomViews.avatarView, NetworkUtils.isNetworkConnected(this.activity.context));
                    }
                }
            } else {
                chatRoomViews.avatarView.setImageResource(R.drawable.user_head_default);
            }
        }
        // Listeners are reattached on every bind because holder views move between positions. Each
        // listener captures this row's chat_img.
        if (chatRoomViews.footerImage != null && "2".equals(str7)) {
            chatRoomViews.footerImage.setOnClickListener(new ChatRoomMyImageClickListener(this, str8));
        }
        if (chatRoomViews.bottomImage != null && "2".equals(str7)) {
            chatRoomViews.bottomImage.setOnClickListener(new ChatRoomOtherImageClickListener(this, str8));
        }
        // Both avatar listeners get this row's mobile. That value can be null when the map held an
        // icon and a name but no mobile.
        chatRoomViews.avatarView.setOnClickListener(new OpenContactListener(this, str6));
        chatRoomViews.contentImage.setOnClickListener(new OpenContactDetailListener(this, str6));
        chatRoomViews.timeView.setOnLongClickListener(new CopyTextLongClickListener(this));
        chatRoomViews.contentText.setOnLongClickListener(new CopyTextLongClickListener2(this));
        return view;
    }

}

/*
 * Turns emoji codes in text into inline 30dp images. replaceEmoji wraps the text in a
 * SpannableString, and applyEmojiSpans puts an ImageSpan over each code whose number maps to a
 * nonzero id in EmojiResources.drawableIds. Any exception is logged, and the string comes back
 * with the spans set so far.
 */
package com.brarodex.txl.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.txl.common.dialog.EmojiResources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情工具类
 * 
 */
public final class EmojiUtils {

	 /**
	  * Matches $:f plus three digits; because the pattern is compiled CASE_INSENSITIVE, $:F012
	  * matches as well.
	  */
	 private static String expressionRegex = "[$]:f[0-9]{3}";  

	 /** 
	  * 根据传入的content,应用正则，new SpannableString并返回 
	  * @param context 上下文 
	  * @param content 需要转换的文本 
	  * @return SpannableString 
	  */  
	 public static SpannableString replaceEmoji(final Context context, final String content){  
		 final SpannableString spannableString = new SpannableString(content);  
		 final Pattern sinaPatten = Pattern.compile(expressionRegex,Pattern.CASE_INSENSITIVE);  
		 try {  
			 applyEmojiSpans(context, spannableString, sinaPatten, 0);
		} catch (final Exception e) {  
			Log.e("dealExpression", e.getMessage());  
		}  
		 return spannableString;  

	 }

	private static void applyEmojiSpans(final Context context,final SpannableString spannableString,
			final Pattern sinaPatten, int cursorLen) {
		boolean add = true;
		while(add){
			final Matcher matcher = sinaPatten.matcher(spannableString);  
			add = false;
			while (matcher.find()) {  
				final String key = matcher.group();  
				// After a restart the new matcher scans from the beginning, so matches before
				// cursorLen, which are already handled, are skipped.
				if (matcher.start() < cursorLen) {  
					continue;
				}
				if(key.length() > 3){
					// Every match is six characters, so this leaves three digits: $:f012 gives
					// 012, parsed as index 12. An index past the array end or a zero entry is
					// skipped.
					final String resId = key.substring(3);
					int imageId = 0;
					try {
						final int index = Integer.parseInt(resId);
						if(index < EmojiResources.drawableIds.length){
							imageId = EmojiResources.drawableIds[index];
						}
						if(imageId == 0){
							continue;
						}
					} catch (final Exception e) {
						continue;
					}
					final Drawable d = context.getResources().getDrawable(imageId);  
					if(d == null){//分解后图片存在没有情况，没有表情，跳过
						continue;
					}
					d.setBounds(0, 0, AppUtils.dpToPx(context, 30.0F), AppUtils.dpToPx(context, 30.0F));  
					final ImageSpan span = new ImageSpan(d);  
					final int i = matcher.start()+resId.length()+3;
					spannableString.setSpan(span, matcher.start(), i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
					// Example: in hi$:f012! the span covers 2 to 8. Since 8 is below the length 9,
					// matching restarts with cursorLen 8, skips the earlier match and ends when
					// nothing new is found.
					if(i < spannableString.length()){
						// 从当前表情之后重新匹配
						cursorLen = i;
						add = true;
						break;
					}
				}
			} 
		}
	}  
	 
	 
}

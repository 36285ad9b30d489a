/*
 * Copies the chat image shown on the browser's current pager page from its temporary download file
 * into the camera directory, then reports the result with a toast.
 */
package com.brarodex.txl.activity.chatroom;

import android.view.View;
import android.widget.Toast;

import com.brarodex.txl.common.ImageLoader;
import com.brarodex.txl.common.share.FileUtil;
import com.brarodex.txl.common.share.PhotoUtil;

final class ChatImageSaveClickListener implements View.OnClickListener {
    final ChatImageBrowserActivity activity;

    ChatImageSaveClickListener(ChatImageBrowserActivity chatImageBrowserActivity) {
        this.activity = chatImageBrowserActivity;
    }

    @Override
    public final void onClick(View view) {
        // The disk name comes from the current page's image address, so one image always maps to
        // the same temp and saved file names.
        String fileName = ImageLoader.toDiskName(
                this.activity.chatImages.get(this.activity.viewPager.getCurrentItem()).toString());
        String tempPath = PhotoUtil.picTempDir + fileName + ".temp";
        // If the temp file does not exist, the image has not finished downloading, so nothing is
        // copied.
        if (FileUtil.exists(tempPath)) {
            String savedPath = PhotoUtil.cameraDir + fileName;
            // An existing saved file stops a second copy, and the toast says the image is already
            // saved.
            if (FileUtil.exists(savedPath)) {
                Toast.makeText(this.activity, "图片己保存到本地!", Toast.LENGTH_SHORT).show();
            } else if (PhotoUtil.copyFile(tempPath, savedPath)) {
                Toast.makeText(this.activity, "图片保存成功!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, "图片保存失败!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.activity, "图片加载中,请稍候!", Toast.LENGTH_SHORT).show();
        }
    }
}

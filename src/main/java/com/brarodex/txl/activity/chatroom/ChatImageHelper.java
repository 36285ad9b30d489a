/*
 * Data helper for one-to-one chat. It loads a local image into memory and uploads it, deletes the
 * locally stored history with one user, and sends a message in the background. sendChatMessage can
 * show a ChatImageProgressDialog through the inherited progressDialog field before it starts a
 * ChatImageSendThread. That thread's ChatImageSendHandler later cancels the dialog and passes the
 * server status to the activity.
 */
package com.brarodex.txl.activity.chatroom;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.txl.common.RemoteDataUpdate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class ChatImageHelper extends BaseDataManager {
    
    public ChatImageHelper(BaseActivity activity) {
        super(activity);
        dataAccess = new DatabaseHelper(activity);
    }
    
    /**
     * Yields null if the path does not exist or an IOException occurs; otherwise yields the result
     * of uploadFile under chat_img.
     */
    public final String uploadImage(String fromPath, String uid) {
        String uploadResult = null;
        File imageFile = new File(fromPath);
        if (imageFile.exists()) {
            try {
                FileInputStream fis = new FileInputStream(imageFile);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Only count bytes from each read are written, so a short final read copies no
                // leftover buffer contents.
                byte buffer[] = new byte[512];
                int count;
                try {
                    while ((count = fis.read(buffer)) != -1) {
                        baos.write(buffer, 0, count);
                    }
                } finally {
                    fis.close();
                }
                byte imageBytes[] = baos.toByteArray();
                baos.close();
                RemoteDataUpdate.getInstance();
                uploadResult = RemoteDataUpdate.uploadFile(context, uid, "chat_img", imageBytes);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ex1) {
                ex1.printStackTrace();
            }
        }
        return uploadResult;
    }
    
    public final void deleteChatHistory(String userId) {
        // Removes every tb_im_chat row whose chat_user matches, with the value bound as a query
        // argument.
        dataAccess.execSqlWithArgs("DELETE FROM tb_im_chat WHERE chat_user=? ", new String[] { userId });
    }
    
    public final void sendChatMessage(boolean showDialog, int chatType, String recievers, String msg, String msgType, String newImage) {
        if (showDialog) {
            // Kept in progressDialog so the send thread's handler can cancel it.
            progressDialog = new ChatImageProgressDialog(this, activity);
            progressDialog = AppUtils.showProgress(progressDialog, "发送中，请稍侯...");
            progressDialog.setCancelable(true);
        }
        // Runs regardless of showDialog; the flag is passed on so the handler knows how to present
        // errors.
        new ChatImageSendThread(this, chatType, recievers, msg, msgType, newImage, showDialog).start();
    }
    
    private DatabaseHelper dataAccess;
}

/*
 * Data helper for group chat. It reads a local image into memory and uploads it, deletes the
 * locally stored messages of one group, and sends a group message on a background thread.
 * sendGroupMessage can put a GroupImageProgressDialog into the inherited progressDialog field
 * before it starts a GroupImageSendThread. That thread's GroupImageSendHandler later cancels the
 * dialog and reports the server status to the activity.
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

public final class ChatGroupHelper extends BaseDataManager {
    
    public ChatGroupHelper(BaseActivity activity) {
        super(activity);
        dataAccess = new DatabaseHelper(activity);
    }
    
    /**
     * Reformats both dates from DATE_FORMATS[0] to DATE_FORMATS[1] and compares the results, so
     * two inputs count as equal whenever they produce the same text in the second format.
     */
    public static boolean isSameEncoded(String firstDate, String secondDate) {
        firstDate = AppUtils.reformatDate(firstDate, AppUtils.DATE_FORMATS[0], AppUtils.DATE_FORMATS[1]);
        secondDate = AppUtils.reformatDate(secondDate, AppUtils.DATE_FORMATS[0], AppUtils.DATE_FORMATS[1]);
        return firstDate.equals(secondDate);
    }
    
    /**
     * Returns null when the file is missing or reading fails; otherwise returns whatever
     * uploadFile gives for the bytes under the chat_img category.
     */
    public final String uploadImage(String fromPath, String uid) {
        String uploadResult = null;
        File imageFile = new File(fromPath);
        if (imageFile.exists()) {
            try {
                FileInputStream fis = new FileInputStream(imageFile);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Copies in 512-byte chunks and writes only count bytes each time; a 1300-byte
                // file may arrive as 512, 512 and 276, so the last partial chunk adds no stale
                // buffer bytes.
                byte buffer[] = new byte[512];
                int count;
                try {
                    while ((count = fis.read(buffer)) != -1) {
                        baos.write(buffer, 0, count);
                    }
                } finally {
                    // Closing in finally releases the file even if a read throws partway through
                    // the loop.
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
    
    public final void deleteGroupChat(String userId) {
        // The argument is bound to the group_id placeholder, and every stored row for that group
        // is removed.
        dataAccess.execSqlWithArgs("DELETE FROM tb_group_chat WHERE group_id=? ", new String[] { userId });
    }
    
    public final void sendGroupMessage(boolean showDialog, int chatType, String recievers, String msg, String msgType, String newImage) {
        if (showDialog) {
            // Stored in the shared progressDialog field so GroupImageSendHandler can cancel it
            // when the send finishes.
            progressDialog = new GroupImageProgressDialog(this, activity);
            progressDialog = AppUtils.showProgress(progressDialog, "发送中，请稍侯...");
            // Cancelable lets the back key close the dialog; the send thread keeps running either
            // way.
            progressDialog.setCancelable(true);
        }
        // The thread starts whether or not a dialog was shown; its handler is created in this
        // constructor call, on the calling thread.
        new GroupImageSendThread(this, chatType, recievers, msg, msgType, newImage, showDialog).start();
    }
    
    private DatabaseHelper dataAccess;
}

/*
 * Uploads the card's current head picture in the background: it takes the bitmap shown in the icon
 * view, compresses it to JPEG, names the file from the stored user's kind, uploads it under
 * "user_face", and posts the error text to PhotoUploadHandler.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.txl.common.RemoteDataUpdate;
import com.brarodex.txl.common.config.CardbookPrefs;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

final class PhotoUploadThread extends Thread {
	Handler handler;
	final PersionCardEditActivity activity;

	PhotoUploadThread(final PersionCardEditActivity activity) {
		this.handler = new PhotoUploadHandler(this);
		this.activity = activity;
	}

	@Override
	public final void run() {
		final Message message = new Message();

		// Works only while the icon view holds a BitmapDrawable; any other drawable type fails the
		// cast.
		final Bitmap bitmap = ((BitmapDrawable) activity.iconImage.getDrawable()).getBitmap();
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 keeps full JPEG quality at the cost of a larger upload.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		final byte[] bytes = baos.toByteArray();

		ContactDetail user = CardbookPrefs.loadUserInfo(this.activity.context);

		// The generated name is kept on the activity even when the upload that follows fails.
		this.activity.uploadedIconUrl = AppUtils.buildBackupFileName(String.valueOf(user.getKind()), ".jpg");
		Log.v("PersionCardEditActivity", "newPhotoName=" + this.activity.uploadedIconUrl);

		String errorMessage = RemoteDataUpdate.getInstance().uploadFile(activity.context, this.activity.uploadedIconUrl, "user_face", bytes);

		final Map<String, String> map = new HashMap<String, String>();
		map.put("status", errorMessage);
		message.obj = map;
		this.handler.sendMessage(message);
	}
}

package com.brarodex.txl.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.brarodex.txl.common.share.FileUtil;
import com.brarodex.txl.common.share.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Gets a cropped picture for the screen that made it: the user takes a photo or picks one, a crop
 * app cuts it to aspectX:aspectY at cropWidth x cropHeight, and the callback gets the bitmap. The
 * screen passes its onActivityResult to handleResult.
 */
public final class CropDialog {

	static final int REQUEST_CAMERA = 9;
	static final int REQUEST_PICK = 10;
	static final int REQUEST_CROP = 11;

	Context context;
	public int cropWidth;
	public int cropHeight;
	public int aspectX;
	public int aspectY;
	private final BitmapCallback callback;
	private Uri photoUri;

	public CropDialog(Activity activity, BitmapCallback callback) {
		this.context = activity;
		this.callback = callback;
	}

	/** Asks where the picture comes from: the camera (item 0) or the gallery (item 1). */
	public void startCrop() {
		new AlertDialog.Builder(context).setTitle("设置头像")
				.setItems(new String[] { "拍照", "从相册选择" }, new OptionClickListener(this))
				.setNegativeButton("取消", new DismissClickListener(this)).show();
	}

	/** Crops the picture at uri with a crop app; with several, the user chooses one. */
	public void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", cropWidth);
		intent.putExtra("outputY", cropHeight);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
		if (apps.isEmpty()) {
			Toast.makeText(context, "找不到图片裁剪程序", Toast.LENGTH_SHORT).show();
			return;
		}
		PackageManager pm = context.getPackageManager();
		List<CropOption> options = new ArrayList<CropOption>();
		for (ResolveInfo app : apps) {
			CropOption option = new CropOption(this);
			option.title = pm.getApplicationLabel(app.activityInfo.applicationInfo);
			option.icon = pm.getApplicationIcon(app.activityInfo.applicationInfo);
			option.intent = new Intent(intent);
			option.intent.setComponent(new ComponentName(app.activityInfo.packageName, app.activityInfo.name));
			options.add(option);
		}
		if (options.size() == 1) {
			((Activity) context).startActivityForResult(options.get(0).intent, REQUEST_CROP);
			return;
		}
		new AlertDialog.Builder(context).setTitle("选择图片裁剪程序")
				.setAdapter(new CropOptionAdapter(this, context, options), new CropOptionClickListener(this, options))
				.setNegativeButton("取消", new DismissClickListener(this)).show();
	}

	/** Opens the camera; the photo is written to a file in the picture folder. */
	void takePhoto() {
		if (!FileUtil.isSdcardAvailable()) {
			Toast.makeText(context, "请插入SD卡", Toast.LENGTH_SHORT).show();
			return;
		}
		FileUtil.createDir(PhotoUtil.picTempDir);
		photoUri = Uri.fromFile(new File(PhotoUtil.picTempDir + "crop_photo.jpg"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		((Activity) context).startActivityForResult(intent, REQUEST_CAMERA);
	}

	/** Opens the gallery. */
	void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		((Activity) context).startActivityForResult(intent, REQUEST_PICK);
	}

	/** Takes the screen's activity results: photo taken → confirm and crop; picked → crop; cropped → callback. */
	public void handleResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA && photoUri != null) {
			new AlertDialog.Builder(context).setMessage("裁剪这张照片？")
					.setPositiveButton("确定", new CropUriClickListener(this, photoUri))
					.setNegativeButton("取消", new DismissClickListener(this)).show();
		} else if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
			startCrop(data.getData());
		} else if (requestCode == REQUEST_CROP && data != null && data.getExtras() != null) {
			Bitmap bitmap = data.getExtras().getParcelable("data");
			if (bitmap != null) {
				callback.onBitmapReady(bitmap);
			}
		}
	}
}

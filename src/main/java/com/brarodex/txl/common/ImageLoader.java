package com.brarodex.txl.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import app.net.codec.HttpTransport;

import com.brarodex.txl.common.share.FileUtil;
import com.brarodex.txl.common.share.PhotoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * Loads user faces and chat images from the server's upload folder (the names the server gave
 * to uploaded files, as tb_user.user_icon and chat_img hold them) on a background thread and
 * keeps them in a memory cache. Full chat images are also kept on disk at
 * PhotoUtil.picTempDir + toDiskName(name) + ".temp".
 */
public final class ImageLoader {

	/** Where uploaded files are served; a name is appended. */
	public static final String UPLOAD_URL = "http://comm.service.example/upload/";

	private static final HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** The latest request per target; only that one is delivered. Touched on the main thread only. */
	private static final WeakHashMap<Object, Object> pending = new WeakHashMap<Object, Object>();

	private ImageLoader() {
	}

	/** The image already loaded under this name, or null. */
	public static Drawable getCachedBitmap(String name) {
		synchronized (cache) {
			SoftReference<Drawable> ref = cache.get(name);
			return ref == null ? null : ref.get();
		}
	}

	/** The name of the small copy of an uploaded image: "_s" before the extension. */
	public static String toSmallImageName(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name + "_s" : name.substring(0, dot) + "_s" + name.substring(dot);
	}

	/** The name a chat image's file takes on disk: '/' and ':' of a full address become '_'. */
	public static String toDiskName(String name) {
		return name.replace('/', '_').replace(':', '_');
	}

	/** Loads a face; nothing is fetched when the network is down (the callback hears of the failure). */
	public static void loadUserFace(final String name, final ImageCallback callback, final Object target,
			final boolean networkAvailable) {
		if (!networkAvailable) {
			callback.onLoadFailed(target);
			return;
		}
		load(name, callback, target, false);
	}

	/** Loads a chat image, from the disk copy when there is one. */
	public static void loadChatImage(String name, ImageCallback callback, Object target) {
		load(name, callback, target, true);
	}

	/**
	 * A row being bound to another entry drops the load pending for it: that load's callback is
	 * then not told. Called on the main thread, like the loads.
	 */
	public static void cancel(Object target) {
		pending.remove(target);
	}

	private static void load(final String name, final ImageCallback callback, final Object target,
			final boolean keepOnDisk) {
		final Object token = new Object();
		pending.put(target, token);
		new Thread() {
			@Override
			public void run() {
				final Drawable drawable = fetch(name, keepOnDisk);
				mainHandler.post(new Runnable() {
					public void run() {
						if (pending.get(target) != token) {
							return;
						}
						pending.remove(target);
						if (drawable == null) {
							callback.onLoadFailed(target);
						} else {
							callback.onDrawableLoaded(drawable, target);
						}
					}
				});
			}
		}.start();
	}

	static Drawable fetch(String name, boolean keepOnDisk) {
		Drawable cached = getCachedBitmap(name);
		if (cached != null) {
			return cached;
		}
		String diskPath = PhotoUtil.picTempDir + toDiskName(name) + ".temp";
		Bitmap bitmap = null;
		if (keepOnDisk && new File(diskPath).exists()) {
			bitmap = BitmapFactory.decodeFile(diskPath);
		}
		if (bitmap == null) {
			byte[] data;
			try {
				data = HttpTransport.fetch(new URL(name.startsWith("http") ? name : UPLOAD_URL + name));
			} catch (java.net.MalformedURLException e) {
				return null;
			}
			if (data == null) {
				return null;
			}
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null && keepOnDisk && FileUtil.isSdcardAvailable()) {
				try {
					FileUtil.createDir(PhotoUtil.picTempDir);
					FileOutputStream out = new FileOutputStream(diskPath);
					try {
						out.write(data);
						out.close();
					} catch (java.io.IOException e) {
						try {
							out.close();
						} catch (java.io.IOException ignored) {
						}
						new File(diskPath).delete();
						throw e;
					}
				} catch (java.io.IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (bitmap == null) {
			return null;
		}
		Drawable drawable = new BitmapDrawable(bitmap);
		synchronized (cache) {
			cache.put(name, new SoftReference<Drawable>(drawable));
		}
		return drawable;
	}
}

/*
 * Image helpers for sharing: start the gallery picker or camera, read EXIF rotation and rotate,
 * decode with a power-of-two sample size or RGB_565, crop avatars to a centred 120-pixel square,
 * and shrink a bitmap to a JPEG aimed at 200 KB. The sampling and size checks share a 540 by 960
 * limit, and the file helpers work under external storage through FileUtil.
 */
package com.brarodex.txl.common.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public final class PhotoUtil {

	/**
	 * Built once when the class loads, from the external storage root; both end with a separator
	 * so a file name can be appended directly.
	 */
	public final static String picTempDir = Environment.getExternalStorageDirectory().toString() + File.separator + "kbtxl" + File.separator + "pic_temp" + File.separator;
	public final static String cameraDir = Environment.getExternalStorageDirectory().toString()+ File.separator + "dcim" + File.separator + "Camera" + File.separator;

	/**
	 * 读取EXIF中的旋转角度
	 * @param filepath
	 * @return
	 */
	public static int readExifRotation(String filepath) {
		ExifInterface exif=null;
		// 1 is the EXIF normal orientation; it is kept when the file can't be read or has no tag,
		// and the method then returns 0.
		int orientation = 1;//Default
		try {
			exif = new ExifInterface(filepath);
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					orientation);
		} catch (IOException e) {
			e.printStackTrace();
		}
        int ret = 0;
		// Only the three pure rotations map to degrees; flipped or transposed orientations give 0.
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			ret = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			ret = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			ret = 270;
			break;
		}

		return ret;

	}

	/** The file's length in bytes; 0 when it is missing. */
	public static long getFileSize(String filePath) {
		return new File(filePath).length();
	}

	/** Files above 200 KB (the size saveCompressedJpeg aims at) are decoded scaled down. */
	public static boolean needsScaling(long fileSize) {
		return fileSize > 200 * 1024;
	}
	/**
	 * 旋转bitmap
	 * @param rotate
	 * @param bitmap
	 * @return
	 */
	public static Bitmap rotateBitmap(int rotate, Bitmap bitmap) {
		Bitmap returnBitmap;
		Matrix m = new Matrix();
		// Because the rotation goes through the matrix, createBitmap sizes the result to the
		// rotated bounds, so 90 or 270 swaps width and height.
		m.postRotate(rotate);
		// 创建新的图片
		returnBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), m, true);
		return returnBitmap;
	}

	/**
	 * 头像截取成正方形
	 *
	 * @param bitmap
	 * @return
	 */
	public static Bitmap cropSquare(Bitmap bitmap) {
		return cropCenterSquare(bitmap);
	}

	/**
	 * 以RGB_565格式解码图片
	 *
	 * @param filePath
	 * @return
	 */
	public static Bitmap decodeRgb565(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel instead of four and drops alpha, halving memory.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * 设置图片的采样率
	 *
	 * @param imageData
	 * @return
	 */
	public static Bitmap decodeSampled(byte[] imageData) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = computeSampleSize(imageData);
		return BitmapFactory.decodeByteArray(imageData, 0, imageData.length,
				options);
	}


	/**
	 * 压缩成JPEG写入临时目录，返回文件路径，失败返回null
	 * @param bm
	 * @param filename
	 * @return
	 */
	public static String saveCompressedJpeg(Bitmap bm, String filename) {
		int quality = 10;
		FileOutputStream fos         = null;
		ByteArrayOutputStream baos   = null;
		int filesize = 0;
		if (FileUtil.isSdcardAvailable()) {
			FileUtil.createDir(picTempDir);
			// The returned path is picTempDir plus the given name plus ".temp".
			filename = picTempDir + filename + ".temp";
			if(FileUtil.createFile(filename)!=null){
				try {
					baos = new ByteArrayOutputStream();
					fos = new FileOutputStream(filename);
					bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); // quality,
					// 0-100
					filesize = baos.size();
					int p = filesize/1024;
					if (p > 200) {
						// Quality follows the ratio of target to actual size, floored at 10: a
						// first pass of 800 KB gives 200 / 800 * 100 = 25.
						quality = (int) (200f / p * 100);
						if (quality < 10) {
							quality = 10;
						}
					}
					// Recompresses while over 200 KB, lowering quality by 10 each pass: from 25 it
					// tries 25, then 15, and stops once quality is 5 or less, keeping the last
					// result. A first pass of 200 KB or less is written at quality 100.
					while (baos.size()/1024 > 200 && quality > 5) {
						baos.reset();
						bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
						quality -= 10;
					}
					baos.writeTo(fos);
					baos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return null;
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				} finally {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						return null;
					}
				}
				return filename;
			}
		}
		return null;
	}

	/**
	 * 复制文件到目标路径
	 * @param sourceFile
	 * @param targetFile
	 * @return
	 */
	public static boolean copyFile(String sourceFile,String targetFile){
		FileOutputStream o = null;
		FileInputStream i = null;
		// Returns false without copying when the SD card is unavailable, the source is missing or
		// the target file can't be created.
		if(FileUtil.isSdcardAvailable()){
			FileUtil.createDir(picTempDir);
			File fromfile = new File(sourceFile);
			if(fromfile.exists()){
				FileUtil.createDir(cameraDir);
				if(FileUtil.createFile(targetFile)!=null){
					try {
						o = new FileOutputStream(targetFile);
						i = new FileInputStream(fromfile);
						// Copies in 1 KB chunks until read returns -1 at end of stream.
						byte[] buffer = new byte[1024];
						int length;
						while ((length = i.read(buffer)) != -1) {
							o.write(buffer, 0, length);
						}
					} catch (FileNotFoundException e) {
						return false;
					} catch (IOException e) {
						e.printStackTrace();
						return false;
					} finally {
						try {
							i.close();
							o.flush();
							o.close();
						} catch (IOException e) {
							return false;
						}
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 开始选择图片
	 *
	 * @param context
	 */
	public static void startPickImage(Activity context) {
		// Request code 0 marks the pick in onActivityResult, where the result data carries the
		// chosen image's content URI.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		context.startActivityForResult(intent, 0);
	}

	/**
	 * 加载缩放过的bitmap
	 * @param srcPath
	 * @return
	 */
	public static Bitmap loadScaledBitmap(String srcPath) {
		// decodeSampledFile has already applied a power-of-two sample size from the 540 by 960
		// limit; the branch below caps the longest side at 1024 pixels.
		Bitmap weiboBitmap = decodeSampledFile(srcPath);
		int w1 = weiboBitmap.getWidth();
		int h1 = weiboBitmap.getHeight();
		int origin = Math.max(w1, h1);
		if (origin>1024) {
			/**
			 * 最长边超过1024，进行进一步缩放
			 */
			float scale = (float)1024/Math.max(w1, h1);
			Matrix m = new Matrix();
			m.postScale(scale, scale);
			try {
				weiboBitmap = Bitmap.createBitmap(weiboBitmap, 0, 0,
						weiboBitmap.getWidth(), weiboBitmap.getHeight(), m, true);
			} catch (Exception e) {
			}
		}
		return weiboBitmap;
	}

	/**
	 * 采样解析文件
	 * @param pathName
	 * @return
	 */
	public static Bitmap decodeSampledFile(String pathName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = computeSampleSizeFile(pathName);
		return BitmapFactory.decodeFile(pathName, options);
	}

	/**
	 * 启动照相功能
	 *
	 * @param context
	 * @return
	 */
	public static String startCamera(Activity context) {
		FileUtil.createDir(picTempDir);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String filename = picTempDir + UUID.randomUUID().toString() + "jpg";
		File tempfile = FileUtil.createFile(filename);
		// When no file was created no EXTRA_OUTPUT is set, and the camera app returns a small
		// thumbnail in the result intent instead.
		if(tempfile!=null){
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempfile));
		}
		// Request code 1 marks the camera result; the caller keeps the returned path to read the
		// photo.
		context.startActivityForResult(intent, 1);
		return filename;
	}

	/**
	 * 根据参数判断是否超过宽度或者高度限制
	 * @param bitmap
	 * @return
	 */
	public static boolean isOversized(Bitmap bitmap) {
		boolean oversized = false;
		Bundle sizeBundle = toSizeBundle(bitmap);
		if (sizeBundle!=null) {
			int width = sizeBundle.getInt("width");
			int height = sizeBundle.getInt("height");
			// The limit is strict: 540 by 960 is not oversized, 541 wide is. A null bitmap yields
			// no bundle and counts as not oversized.
			oversized = width>540 || height>960;
		}
		return oversized;
	}

	/**
	 * 判断图片字节流是否超过宽度或高度限制
	 * @param data
	 * @return
	 */
	public static boolean isOversizedBytes(byte[] data) {
		boolean oversized = false;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// 只解码边界时不返回Bitmap，尺寸从options中读取
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		// Undecodable data leaves outWidth and outHeight at -1, so it is reported as not
		// oversized.
		oversized = options.outWidth>540 || options.outHeight>960;
		return oversized;
	}



	/**
	 * 计算采样率
	 *
	 * @param data
	 * @return
	 */
	private static int computeSampleSize(byte[] data) {
		int initialSize = 1;
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, o);
		// Doubles until both scaled sides fall below 540 and 960: a 2000 by 3000 image goes 1, 2,
		// 4 and decodes at 500 by 750. A side exactly at the limit still doubles.
		while (o.outWidth / initialSize >= 540 || o.outHeight / initialSize >= 960) {
			initialSize *= 2;
		}
		return initialSize;
	}

	/**
	 * 采样文件处理
	 * @param filePath
	 * @return
	 */
	private static int computeSampleSizeFile(String filePath) {
		int initialSize = 1;
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, o);
		while (o.outWidth / initialSize >= 540 || o.outHeight / initialSize >= 960) {
			initialSize *= 2;
		}
		return initialSize;
	}

	private static Bitmap cropCenterSquare(Bitmap src) {
		Bitmap resizedBmp = null;
		Matrix m = null;
		try{
			int w = src.getWidth();
			int h = src.getHeight();
			// Crops the largest centred square and scales it to 120 pixels a side: a 300 by 200
			// bitmap crops from x 50 to 200 by 200, then scales by 0.6 to 120 by 120.
			int size = Math.min(w, h);
			m = new Matrix();
			float sp = 120f / (float) Math.min(w, h);
			m.setScale(sp, sp);
			int x, y;
			if (w > h) {
				x = (w - size) / 2;
				y = 0;
			} else {
				y = (h - size) / 2;
				x = 0;
			}
			resizedBmp = Bitmap.createBitmap(src, x, y, size, size, m, false);
		}catch(Exception ee){
			// Any failure is logged and null is returned, so callers must check the result.
			ee.printStackTrace();
		}
		return resizedBmp;
	}

	/**
	 * 只解码文件的图片边界信息
	 * @param srcPath
	 * @return
	 */
	public static Bitmap decodeFileBounds(String srcPath){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		return BitmapFactory.decodeFile(srcPath, options);
	}

	private static Bundle toSizeBundle(Bitmap bitmap) {
		Bundle bundle = null;
		if (bitmap!=null) {
			bundle = new Bundle();
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			bundle.putInt("width", width);
			bundle.putInt("height", height);
		}
		return bundle;
	}

}

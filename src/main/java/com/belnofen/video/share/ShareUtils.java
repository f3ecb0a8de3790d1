/*
 * Helpers for the sharing code: shrinking bitmaps held in memory or read from files, encoding them
 * as JPEG bytes, scaling sizes to the screen width, checking for an installed package and
 * downloading an image over HTTP. compressImageFromFile samples a file down toward a 120-pixel box
 * and then hands the result to compressBmpFromBmp.
 */
package com.belnofen.video.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareUtils {
	@SuppressLint("NewApi")
	public static Bitmap compressBmpFromBmp(final Bitmap image) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			return image;

		final int MAX_SIZE = 30; // 30K
		final int ASIZE = MAX_SIZE * 1024;// 30K

		// getByteCount is the in-memory pixel size, not the encoded size, so bitmaps at or under
		// 30 KB of pixels come back as they are.
		if (image.getByteCount() > ASIZE) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int options = 100;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			// Lowers JPEG quality by 5 from 100 until the output is at most 30 whole KB
			// (bts.length / 1024, so up to 31743 bytes passes). If quality would reach 0, the loop
			// stops without encoding again and keeps the quality-5 output.
			while (true) {
				byte[] bts = baos.toByteArray();
				int ss = bts.length / 1024;
				if (ss > MAX_SIZE) {
					options -= 5;
					if (options <= 0)
						break;
					baos.reset();
					image.compress(Bitmap.CompressFormat.JPEG, options, baos);
				} else
					break;
			}
			return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
		}
		return image;
	}

	private static final int WIDTH = 120;
	private static final int HEIGHT = 120;

	@SuppressLint("NewApi")
	public static Bitmap compressImageFromFile(String srcPath) {
		if (srcPath == null || srcPath.equals(""))
			return null;
		Log.e("srcPath", srcPath);
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
		int wd = bitmap.getWidth();
		int hg = bitmap.getHeight();
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int oh = newOpts.outHeight;
		int ow = newOpts.outWidth;

		float width;
		float height = HEIGHT;
		// The longer side targets 120 pixels, and a portrait image's width shrinks in proportion,
		// so 1000 by 2000 gives width 60 and height 120.
		if (wd >= hg) {
			height = hg / wd * HEIGHT;
			width = WIDTH;
		} else {
			width = wd * 1.0f / hg * 1.0f * WIDTH;
		}

		// Sample size is the longer side divided by its target, int(2000 / 120) = 16 for that
		// image. A square image matches neither branch and keeps 1, and the floor keeps the value
		// at least 1.
		int be = 1;
		if (ow > oh && ow > width) {
			be = (int) (newOpts.outWidth / width);
		} else if (ow < oh && oh > height) {
			be = (int) (newOpts.outHeight / height);
		}
		if (be <= 0)
			be = 1;
		Log.e("srcPath", wd + "," + hg + ";" + width + "," + height + ";");
		newOpts.inSampleSize = be;
		newOpts.inPreferredConfig = Bitmap.Config.ALPHA_8;
		newOpts.inPurgeable = true;
		newOpts.inInputShareable = true;
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		Bitmap bitmap1 = compressBmpFromBmp(bitmap);
		// compressBmpFromBmp can return null if decoding fails, and the sampled bitmap is used in
		// that case.
		if (bitmap1 == null) {
			bitmap1 = bitmap;
		}

		return bitmap1;
	}

	/**
	 * Encodes as JPEG at quality 100. With needRecycle true the bitmap is recycled afterwards, so
	 * the caller must not use it then.
	 */
	public static byte[] getBitmapBytes(Bitmap bitmap, boolean needRecycle) {
		byte[] photo = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		if (needRecycle) {
			bitmap.recycle();
		}
		try {
			photo = baos.toByteArray();
			baos.close();
		} catch (Exception e) {
		}
		return photo;
	}

	/**
	 * Decodes the file and redraws it with a filtered scale matrix. biscale stretches the width
	 * and vscale the height, so 200 by 100 with 0.5 and 2 becomes 100 by 200.
	 */
	public static Bitmap getNewBitmap(String videoPath, float biscale, float vscale) {
		TypedValue value = new TypedValue();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inTargetDensity = value.density;
		Bitmap bitmap = BitmapFactory.decodeFile(videoPath, opts);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(biscale, vscale);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	private static final int WIDTHx720 = 720;

	private static DisplayMetrics getPhoneScreen(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * Converts a size given for a 720-pixel screen width to the real screen: with 1080 pixels the
	 * scale is 1.5, so 39 becomes 58 after truncation.
	 */
	public static int getWScale(Context context, int x) {
		float scale = (float) getPhoneScreen(context).widthPixels / WIDTHx720;
		return (int) (x * scale * 1.0f);
	}

	/**
	 * An app counts as installed when getApplicationInfo finds its package. NameNotFoundException
	 * yields false, and so does a null name.
	 */
	public static boolean isExistsAppByPkgName(Context context, String pkgName) {
		if (pkgName == null) {
			return false;
		}
		boolean result = false;
		try {
			context.getPackageManager().getApplicationInfo(pkgName, 0);
			result = true;
		} catch (PackageManager.NameNotFoundException e) {
			result = false;
		}
		return result;
	}

	public interface callback {
		public void oncallback(Bitmap bitmap);
	}

	/**
	 * Blocks on the network, so it must run off the main thread. Returns null for a malformed URL
	 * or when nothing is decoded, and the connection is disconnected in the finally block.
	 */
	public Bitmap returnBitmap(String url) {
		Log.e("AllPlatformsActivity3", "AllPlatformsActivity");
		URL fileUrl = null;
		Bitmap bitmap = null;
		try {
			fileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) fileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			Log.e("AllPlatformsActivity1", "AllPlatformsActivity" + bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return bitmap;
	}
}

/*
 * Opens the system content picker for an image and asks for a square crop of size by size pixels,
 * saved to head.png under InfoMation.SD_PATH_PIC. The static path and imageUri are set before
 * launching, so the caller's result handler, matching REQUEST_PIC, can read where the picture
 * went. Each call overwrites both fields and targets the same file.
 */
package com.elnovex.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.elnovex.InfoMation;

import java.io.File;

/** 选一张图片裁成正方形头像, 存到 path */
public class CutPic {
	public static final int REQUEST_PIC = 201403011;
	public static Uri imageUri;
	public static String path;

	public static void startPhotoZoom(Activity activity, int size) {
		File file = new File(InfoMation.SD_PATH_PIC, "head.png");
		// Creates the folder so the crop output has a place to go; a failed mkdirs is not checked
		// here.
		file.getParentFile().mkdirs();
		path = file.getAbsolutePath();
		imageUri = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		// Equal aspect values ask for a square crop.
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		// With return-data false and EXTRA_OUTPUT set, the cropped image is to be written to
		// imageUri, not returned as a bitmap in the result.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		activity.startActivityForResult(intent, REQUEST_PIC);
	}
}

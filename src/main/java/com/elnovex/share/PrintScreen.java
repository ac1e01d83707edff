/*
 * Moves an existing image file into the picture folder under a timestamped, app-prefixed name and
 * tells the user where it went. It also has helpers to decode a half-size bitmap and to copy a
 * file and then delete the source. Save2map writes the static path2 before renaming, and the toast
 * reads path2 later on the UI thread, so every call shares that field.
 */
package com.elnovex.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import com.elnovex.InfoMation;
import com.elnovex.utils.FileUtils;
import com.elnovex.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PrintScreen{

	/**
	 * Last target path built by Save2map; it is set even when the rename that follows fails.
	 */
	public static String path2="";
	public static int shareType=8;
	public static String shareTitle="";
	public static String shareMsg="";
	
	@SuppressLint("SimpleDateFormat")
	public static String Save2map(final Activity context,String path){
		String res=null;
		boolean sdExist=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

		System.out.println("sdExist=="+sdExist);
		if(sdExist){
			try{					
				File destDir=new File(InfoMation.SD_PATH_PIC);
				if(!destDir.exists())
				{
					FileUtils.creatDir();
				}
				File oldfile = new File(path);
				// The name has one-second resolution, so two saves within the same second produce
				// the same target name.
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");// 定义要替代的文件名字的格式           
				// 采用该种格式，将文件名用时间表示，确保文件名不会重复
				String date = sDateFormat.format(new Date()); 
				path2=InfoMation.SD_PATH_PIC+Utils.AppInfo.getAPPName()+date+".png";//修改后的文件路径

				System.out.println("path2=="+path2);
				File newfile =new File(path2);  

				boolean co=oldfile.renameTo(newfile); //修改名称

				if(!co)return res;
				System.out.println("path2=="+co);
				// The toast is posted to the UI thread and reads path2 when it runs, not when it
				// is posted.
				context.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "图片已保存至:"+PrintScreen.path2, Toast.LENGTH_LONG).show();
					}
				});
				res=path2;
			}catch(Exception e){
				Utils.Log("PrintScreen->Save2map", e.toString());
			}
		}	
		return res;
	}

	/**
	 * inSampleSize 2 halves each side, so a 1000x800 image decodes to 500x400; returns null when
	 * the file is missing or decoding throws.
	 */
	static Bitmap readBmp(String url){
		Bitmap bitmap = null;
		try {
			File f = new File(url);
			if (f.exists()) {           	           
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 2;
				bitmap = BitmapFactory.decodeFile(url, opts);
			}
		} catch (Exception e) {
		}

		return bitmap;

	}

	public static void copyFile(File oldFile, File newFile) throws IOException {
		BufferedInputStream inBuff=null;
		BufferedOutputStream outBuff=null;
		try {
			//读入原文件
			inBuff = new BufferedInputStream(new FileInputStream(oldFile));
			outBuff=new BufferedOutputStream(new FileOutputStream(newFile));
			// Each pass writes only the len bytes actually read, so the last partial chunk is not
			// padded.
			byte[] b = new byte[1024 * 5];
			int len;
			while ((len=inBuff.read(b)) != -1) {
				outBuff.write(b, 0, len);
			}
			// 刷新
			outBuff.flush();
		}
		finally {
			// Both streams are closed even if the copy throws, and in that case the exception
			// skips the delete, so oldFile is only removed after a complete copy.
			if (inBuff != null)
				inBuff.close();
			if (outBuff != null)
				outBuff.close();	
		}
		//复制成功后删除原始文件
		oldFile.delete();
	}
}

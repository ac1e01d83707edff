/*
 * Builds ACTION_SEND intents that share an image file or plain text, using the static shareTitle
 * and shareMsg. They go either to one of three fixed target activities or through the system
 * chooser, and the class also captures and stores screenshots for that purpose. intentneed is a
 * static list filled by add on the first targeted share, so index values 0 to 2 follow the order
 * add appends them. Both share paths call startActivityForResult with request code 912 on the
 * passed context, which must be an Activity. The static shareALL and shareONE wrappers create a
 * new instance on each call.
 */
package com.elnovex.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.Display;
import android.view.View;

import com.elnovex.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
	//定义包名和类名
	public static final String weixinP="com.tencent.mm";
	public static final String weixinC="com.tencent.mm.ui.tools.ShareImgUI";
	public static final String sinaP="com.sina.weibo";
	public static final String sinaC="com.sina.weibo.EditActivity";
	public static final String pyQuanC="com.tencent.mm.ui.tools.ShareToTimeLineUI";
	
	/**
	 * Shared by all instances; add appends three entries every time it runs, so shareOne calls it
	 * only while the list is empty.
	 */
	public static List<Intentneed> intentneed = new ArrayList<Intentneed>();
	
	public static String path2="";
	/**
	 * Fixed folder on external storage where Save2map puts the renamed image.
	 */
	public static String tmppath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/laiyouxi/";
	public static int shareType=8;
	public static String shareTitle="";
	public static String shareMsg="";
	
	public static String sharePicString=null;

	/**
	 * Reference reused by add while building each entry in turn.
	 */
	Intentneed current;
	
	/**
	 * Package and activity class name of one share target, used to build an explicit
	 * ComponentName.
	 */
	class Intentneed{
		public void setpackagename(String packagename)
		{
			this.packagename=packagename;
		}
		public String getpackagename()
		{
			return packagename;
		}
		public void setclassname(String classname)
		{
			this.classname=classname;
		}
		public String getclassname()
		{
			return classname;
		}
		
		public String packagename;
		public String classname;
	}
	
	/**
	 * 单一分享
	 * @param context
	 * @param index 目标在intentneed中的序号，99则弹出系统分享列表
	 * @param path
	 * @return 是否已启动分享界面
	 */
	public boolean shareOne(Context context,int index,String path) {
		//定义分享指定类名
		boolean isfind=false;
		// Index 99 goes to the chooser; isfind stays false in that case even though a screen is
		// started.
		if(index==99){shareAll(context,path);}
		else{
			if(intentneed.size()<1){
				add();
			}
			
			Intent intent=new Intent(Intent.ACTION_SEND);
			
			// A path naming an existing regular file attaches it as an image stream; a null or
			// empty path gives text/plain; a non-empty path to a missing file leaves the type
			// unset.
			if(path!=null && !path.equals("")){
				File f = new File(path);
				if (f != null && f.exists() && f.isFile()) {
					intent.setType("image/png");
					Uri u = Uri.fromFile(f);
					intent.putExtra(Intent.EXTRA_STREAM, u);
				}
			}else{
				intent.setType("text/plain");
			}
			intent.putExtra(Intent.EXTRA_SUBJECT,shareTitle); //标题
			intent.putExtra(Intent.EXTRA_TEXT, shareMsg); //分享的消息
			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			try {
				// A missing package here only prints a stack trace; the launch failure itself is
				// caught below as ActivityNotFoundException.
				try {
					context.createPackageContext(intentneed.get(index).getpackagename(), Context.CONTEXT_IGNORE_SECURITY);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				
				// index must be below intentneed.size(); an out-of-range index throws
				// IndexOutOfBoundsException, which this method does not catch.
				ComponentName comp = new ComponentName(intentneed.get(index).getpackagename(),intentneed.get(index).getclassname());
				intent.setComponent(comp);
				((Activity) context).startActivityForResult(intent,912);
				isfind=true;
			} catch (ActivityNotFoundException ex) {
				isfind=false;
			}
		}
		return isfind;
	}
	
	/**
	 * 批量添加使用分类类
	 */
	public void add(){
		/**
		 * 微信
		 */
		current=new Intentneed();
		// Indexes 0, 1 and 2 in shareOne refer to these entries in this order; the first and third
		// share a package and differ only in activity class.
		current.setpackagename(weixinP);
		current.setclassname(weixinC);
		intentneed.add(current);
		
		/**
		 * 微博
		 */
		current=new Intentneed();
		current.setpackagename(sinaP);
		current.setclassname(sinaC);
		intentneed.add(current);
		/**
		 * 朋友圈
		 */
		current=new Intentneed();
		current.setpackagename(weixinP);
		current.setclassname(pyQuanC);
		intentneed.add(current);
	}
	
	/**
	 * 批量分享
	 * @param context
	 * @param path
	 */
	public void shareAll(Context context,String path) {
		//申请android默认的批量分享界面
		
		Intent intent=new Intent(Intent.ACTION_SEND);
		
		if(path!=null && !path.equals("")){
			File f = new File(path);
			if (f != null && f.exists() && f.isFile()) {
				intent.setType("image/png");
				Uri u = Uri.fromFile(f);
				intent.putExtra(Intent.EXTRA_STREAM, u);
			}
		}else{
			intent.setType("text/plain");
		}
		intent.putExtra(Intent.EXTRA_SUBJECT,shareTitle); //标题
		intent.putExtra(Intent.EXTRA_TEXT, shareMsg); //分享的消息
		// Grants the receiving app read access to the attached URI; the raw path also travels as
		// an extra named path.
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("path", path);
		
	    ((Activity) context).startActivityForResult(Intent.createChooser(intent,((Activity) context).getTitle()),912);
	    
	}

	/**
	 * 截图功能
	 * @param act
	 * @return
	 */
	public static Bitmap shot(Activity act) {
		// Lays the decor view out to the full display size, copies its drawing cache into a new
		// bitmap, then draws the view onto that bitmap.
		View view = act.getWindow().getDecorView();
		Display display = act.getWindowManager().getDefaultDisplay(); 

		view.layout(0, 0, display.getWidth(), display.getHeight());

		view.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
		Canvas canvas = new Canvas(bmp);

		view.draw(canvas);
		
		return bmp;
	}
	/**
	 * 存储图片
	 * @param context
	 * @param path
	 * @return
	 */
	public static String Save2map(Context context,String path){
		// Unlike the timestamped version, every save targets the same app-named file, and failure
		// returns an empty string rather than null.
		boolean sdExist=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		// Reset first so an unmounted card or a failed rename returns an empty string.
		path2=""; //没有存下图片时为空

		if(sdExist){
			try{					
				File destDir=new File(tmppath);
				if(!destDir.exists())
				{
					destDir.mkdirs();
				}
				File oldfile = new File(path);

				path2=tmppath+Utils.AppInfo.getAPPName()+".png";//修改后的文件路径
				
				File newfile=new File(path2);  

				// renameTo moves the file; if the move fails, path2 goes back to empty.
				if(!oldfile.renameTo(newfile)) path2=""; //修改名称
			}catch(Exception e){
				Utils.Log("ShareUtils->Save2map", e.toString());
			}
		}	
		return path2;
	}

	/**
	 * Half-size decode; for example, a 1000x800 file becomes 500x400, and a missing file or a
	 * decode error gives null.
	 */
	static Bitmap readBmp(String url){
		Bitmap bitmap = null;
		try {
			File f = new File(url);
			if (f.exists()) {           	           
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 2;
				bitmap =BitmapFactory.decodeFile(url, opts);
			}
		} catch (Exception e) {
		}

		return bitmap;

	}
	/**
	 * 截图名称修改
	 * @param spath
	 * @param nname
	 */
	@SuppressLint("SimpleDateFormat")
	public static void reNameFile(String spath, String nname) {   
		File oldfile = new File(spath);   
		File newfile=new File(nname);  
		oldfile.renameTo(newfile);
	}

	/**
	 * Copies in 5 KB chunks, closes both streams in finally, and deletes oldFile only when the
	 * copy completed without an exception.
	 */
	public static void copyFile(File oldFile, File newFile) throws IOException 
	{
		BufferedInputStream inBuff=null;
		BufferedOutputStream outBuff=null;
		try {
			//读入原文件
			inBuff = new BufferedInputStream(new FileInputStream(oldFile));
			outBuff=new BufferedOutputStream(new FileOutputStream(newFile));
			
			byte[] b = new byte[1024 * 5];
			
			int len;
			while ((len=inBuff.read(b)) != -1) {
				outBuff.write(b, 0, len);
			}
			// 刷新
			outBuff.flush();
		}
		finally {
			if (inBuff != null)
				inBuff.close();
			if (outBuff != null)
				outBuff.close();	
		}
		//复制成功后删除原始文件
		oldFile.delete();
	}
 
	/**
	 * Null or empty names return false without querying; GET_UNINSTALLED_PACKAGES also matches
	 * packages removed but kept with their data.
	 */
	public static boolean checkApkExist(Context context, String packageName) {
	    boolean exists  = false;
	    if (packageName != null && !"".equals(packageName)) {             
	        try {                 
	            context.getPackageManager().getApplicationInfo(packageName,  
	                    PackageManager.GET_UNINSTALLED_PACKAGES);  
	            exists = true;  
	        } catch (PackageManager.NameNotFoundException e) {  
	            exists = false;  
	        }  
	    }  
	    return exists;  
	}
	
	
	/**
	 * Returns the static shareType, which starts at 8.
	 */
	public static int getShareType(){
		return shareType;
	}
	
	/**
	 * Needs an Activity because shareAll casts the context to one.
	 */
	public static void shareALL(Activity activity,String path){
		ShareUtils shareUtils=new ShareUtils();
		shareUtils.shareAll(activity, path);
	}
	
	/**
	 * Discards shareOne's result, so callers cannot tell whether a target activity started.
	 */
	public static void shareONE(Context context,int type,String path){
		ShareUtils shareUtils=new ShareUtils();
		shareUtils.shareOne(context,type, path);
	}
	
}

/*
 * Drives a one-button login screen: tapping the button asks the SignIn SDK for a user id and
 * nickname, sends them to the game server on a background Thread_Post, and on success launches the
 * game through Utils.runApk. The static handler, created on the main thread in onCreate, is where
 * the paths meet: the SDK callbacks and the post thread only send it message codes, and it updates
 * the UI and the global Utils state. onCreate must run first, because it sets the static activity,
 * parses the app config into Utils.AppInfo and fills in package and device fields before any
 * request is built.
 */
package com.elnovex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.elnovex.dialog.Dialog_ProgressBar;
import com.elnovex.utils.FileUtils;
import com.elnovex.utils.MSG_TYPE;
import com.elnovex.utils.SIMCardInfo;
import com.elnovex.utils.TelManager;
import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;
import com.elnovex.zpay.thread.Thread_Post;
import com.oppo.signin.SignIn;

import java.io.InputStream;
import java.util.HashMap;

public class Activity_SDKLogin extends Activity implements View.OnClickListener
{
	
	/**
	 * Recreated in each onCreate; Thread_Post receives whatever reference is current when the
	 * request starts and replies through it.
	 */
	public static Handler handler = null;
	/**
	 * Set only through setUnityHandler; after a repeat successful login it receives message what=2
	 * carrying the account JSON.
	 */
	public static Handler UnityHandler = null;
	private ImageView BTN_login;
	private ImageView lyx_logo;
	
	/**
	 * Holds the last account JSON sent to UnityHandler.
	 */
	private String reIDPWD = null;
	private Dialog_ProgressBar progressBar; 
	public static Activity_SDKLogin m_login;
	/**
	 * Static, so it survives new instances started by ChangeID in the same process: the first
	 * successful login only launches the game, and every later one also reports the account to
	 * UnityHandler.
	 */
	private static boolean IsStart = false;
	/**
	 * Static context read by the config parser, the utility calls and the handler; it is assigned
	 * first thing in onCreate.
	 */
	public static Activity activity=null;
	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
        setContentView(R.layout.activity_login);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
       
        // Must come before the config parse and get_PackageInfo, which both read this static;
        // get_PackageInfo also writes into the Utils.AppInfo object that the parse produces.
        activity = this;
        Utils.AppInfo = Utils.parser_AppLoc(Activity_SDKLogin.activity);//解析配置信息
        get_PackageInfo(Activity_SDKLogin.activity);
        BTN_login = (ImageView) findViewById(R.id.login_btn);
        lyx_logo = (ImageView) findViewById(R.id.lyx_logo);
        // Runs after the findViewById calls because set_Logo writes into lyx_logo.
        set_Logo();
        BTN_login.setOnClickListener(this);
        
        
        progressBar = new Dialog_ProgressBar(activity).onCreat();
        
        
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread. So every case below runs on the UI thread, even when the message comes from the
        // SDK callback or from the post thread.
        handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Login form: the SDK uid gets a fixed text prefix, the password is empty and the
				// last argument is the literal "try". The server reply returns on this same
				// handler as THREAD_LOGIN_START, with the response body in msg.obj.
				case MSG_TYPE.OTHER_LOGIN_IN: // 初始化完成，请求登录
					Thread_Post p = new Thread_Post(handler, 
    						Utils.URL(InfoMation.URL_LOGIN), 
    						Utils.map_TALogin(activity, "oppo" + O_Uid, "", O_UNick, "try"), 
    						MSG_TYPE.THREAD_LOGIN_START);
    				p.start();
					break;
				case MSG_TYPE.OTHER_LOGIN_ERROR: // 服务器错误
					progressBar.Cancel();
					Utils.Dialog_NetError(activity);
					break;
					
				// State codes in the parsed reply: "0" and "2" show a toast and stay on this
				// screen, "1" is success, and any other value shows the network error dialog. A
				// null parse result skips all of these and only closes the progress dialog.
				case MSG_TYPE.THREAD_LOGIN_START: // 登录应答
					Utils.user_info = Utils.parser_UserInfo((String) msg.obj);
					if (Utils.user_info!=null)
					{
						if (Utils.user_info.getState().equals("0")){
							Toast.makeText(activity, "用户不存在", Toast.LENGTH_SHORT).show();
						}else if (Utils.user_info.getState().equals("2")){
							Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show();
						}else if (Utils.user_info.getState().equals("1")) 
						{
							if (!IsStart) {
								Utils.runApk(activity, Utils.user_info.getUname(),Utils.user_info.getUpwd(), "com.elnovex.Activity_SDKLogin");
								IsStart=true;
							}else {
								// Builds name, nick, pwd and sp, with sp as its decimal text (sp 3
								// becomes "3"). The JSON goes to UnityHandler before the game is
								// relaunched.
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("name", Utils.user_info.getUname());
								map.put("nick", Utils.user_info.getNick());
								map.put("pwd", Utils.user_info.getUpwd());
								map.put("sp", Utils.AppInfo.getSp()+"");
								reIDPWD = Utils.hashMapToJson(map);
								Message message = new Message();
								message.what = 2;
								message.obj = reIDPWD;
								Activity_SDKLogin.UnityHandler.sendMessage(message);
								Utils.runApk(activity, Utils.user_info.getUname(),Utils.user_info.getUpwd(),"com.elnovex.Activity_SDKLogin");   																
							}
						}else{
							Utils.Dialog_NetError(activity);
						}
					}
					// Reached for every login reply, so the progress dialog closes whichever
					// branch ran.
					progressBar.Cancel();
					break;	
					
				// All post-thread failure codes share one path: close the progress dialog and show
				// the network error dialog.
				case MSG_TYPE.THREAD_HTTP_ERROR: // 登录请求失败
				case MSG_TYPE.THREAD_UTF8_ERROR:
				case MSG_TYPE.THREAD_IO_ERROR:
				case MSG_TYPE.THREAD_LOGIN_ERROR:
					progressBar.Cancel();
					Utils.Dialog_NetError(activity);
					break;				
				default:
					break;
				}
			}
        };
    }		

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login_btn) {
			// The dialog stays up until the handler receives a reply or an error code.
			progressBar.show("正在获取账号信息");
			SignIn.login(activity, new SignIn.Callback() {
				@Override
				public void onSuccess(String uid, String nick) {
					// Stored in statics because the handler reads them later to build the login
					// request, so both must be set before the message is sent.
					O_Uid = uid;
					O_UNick = nick;
					handler.sendEmptyMessage(MSG_TYPE.OTHER_LOGIN_IN);
				}

				@Override
				public void onFailure(String reason) {
					handler.sendEmptyMessage(MSG_TYPE.OTHER_LOGIN_ERROR);
				}
			});
		}
	}	
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	protected void onPause(){
		super.onPause();

	}

	@Override
	protected void onResume(){
		super.onResume();	
	}
	public static void setUnityHandler(Handler hd)
	{
		UnityHandler = hd;
	}
	/**
	 * Loads assets/logo.png into lyx_logo. Any failure, such as a missing asset, is only logged,
	 * and the layout's own image stays.
	 */
	public void set_Logo(){
		AssetManager am = activity.getAssets(); // 获得该应用的AssetManager
		Drawable d;
		InputStream is;
		try {
			is = am.open("logo.png");
			d = Drawable.createFromStream(is, "logo");
			lyx_logo.setImageDrawable(d);
			is.close();
		} catch (Exception e) {
			Utils.Log("logo", e.toString());
		}				
	}

	@SuppressLint("NewApi")
	public void get_PackageInfo(Activity act){
		FileUtils.creatDir();
		String pName = act.getPackageName();
		try {
			
			PackageManager pm = act.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(pName, 0);
			Utils.AppInfo.setVerCode(pi.versionCode);
			Utils.AppInfo.setVerName(pi.versionName);
			Utils.AppInfo.setPName(pName);
			Utils.AppInfo.setAPPName((String) pm.getApplicationLabel(act.getApplicationInfo()));
		}catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}	
		// Package name plus the class suffix: for example, package com.example.game gives
		// com.example.game.UnityPlayerNativeActivity.
		Utils.unityStartActivityName = pName+InfoMation.UNITT_CLASS_NAME;
		Utils.dm = this.getResources().getDisplayMetrics();
		SIMCardInfo sim = new SIMCardInfo(act);
		Utils.AppInfo.setIMSI(sim.getSIM_IMSI());
		Utils.AppInfo.setProvidersName(sim.getProvidersName());
		Utils.AppInfo.setProvidersID(sim.getProvidersName_int());
		TelManager tm = new TelManager(act);
		Utils.AppInfo.setIMEI(tm.getDeviceId());	
	}
	
	/**
	 * Opens this login screen again from any activity, in a new task because of
	 * FLAG_ACTIVITY_NEW_TASK. Statics such as IsStart, O_Uid and handler keep their values across
	 * the relaunch.
	 */
	public static void ChangeID(Activity a) {
		Intent main_intent = new Intent(a, Activity_SDKLogin.class);
		main_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		a.startActivity(main_intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and exits through Utils.Exit_App; other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Utils.Exit_App(activity);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}	
	
	/**
	 * Null until the first SDK success; being static, they keep the last account across instances.
	 */
	private static String O_Uid = null;
	private static String O_UNick = null; 
	
	/**
	 * A plain uid and nickname pair; each getter returns what its setter last stored.
	 */
	class TAUserInfo{
		private String TAUid;
		private String TANick;
		public String getTAUid() {
			return TAUid;
		}
		public void setTAUid(String tAUid) {
			TAUid = tAUid;
		}
		public String getTANick() {
			return TANick;
		}
		public void setTANick(String tANick) {
			TANick = tANick;
		}
		
	}
}

/*
 * Shows a full-screen in-app browser dialog that first checks its page with an HTTP HEAD request
 * on a background thread. It loads the page only on a 200 reply; otherwise it shows a tappable
 * error text that reruns the check. The same static handler also drives file downloads started
 * from the page: Thread_WebDownApk reports start, progress, end and error, and on end an .apk file
 * is handed to the package installer. The three header strings live in static fields, so
 * ChangeCoin can update them before or after the dialog exists. Show must be called first, because
 * it stores the activity and URL that onCreate and the check read.
 */
package com.elnovex.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elnovex.InfoMation;
import com.elnovex.myview.DownLoadBar;
import com.elnovex.utils.MSG_TYPE;
import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;
import com.elnovex.zpay.thread.Thread_WebDownApk;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class Dialog_WebView extends MyDailogFrameLayout implements View.OnClickListener {
	private final String down_ToastD = "有任务正在进行,请稍后";

	/**
	 * Set when a download starts and cleared on completion or by the stop button; while it is set,
	 * new download requests only show a toast.
	 */
	public static boolean downFlag = false; // 下载进行标志
	private static Handler handler; // HTTP + Down
	private static Activity activity; // 上下文
	private static String URL; // 载入的URL页面
	private static TextView TextView_Dou, TextView_Coin, TextView_Quan;
	private static Dialog_WebView instance; // 本类自身
	private static Dialog dialog; // dialog
	private static HttpGet httpGet; // HTTP测试线程
	public static String jinbi, laidou, jiangquan;
	private Button Button_Back, Button_Stop, Button_Reload;
	private LinearLayout webview_down;
	private ProgressBar progressBar; // 加载进度条
	private ImageView ImageView_Exit;
	private TextView TextView_Error, TextView_Down;
	private WebView webView;
	private DownLoadBar downLoadBar;
	public static String Down_Path;
	private String fileName;
	public static final int WEB_SUCCESS = 56200;
	/**
	 * Evaluates to 56404, and WEB_UPDATA below to 56321; as offsets from WEB_SUCCESS the three
	 * message codes stay distinct.
	 */
	public static final int WEB_ERROR = WEB_SUCCESS + 204;
	public static final int WEB_UPDATA = WEB_SUCCESS + 121;

	public Dialog_WebView(Context context) {
		super(context);
	}

	public static Dialog_WebView Show(final Context context, final String url) { // 显示对话框
		activity = (Activity) context;
		URL = url;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Creating the view first runs onCreate, which assigns the static handler; the
				// check thread started next posts to that handler, so this order is required.
				instance = new Dialog_WebView(context);
				httpGet = new HttpGet(url);
				httpGet.start();
				dialog = new Dialog(activity, R.style.DialogSplash); // 在这里引用了自定义
																		// style
				dialog.setContentView(instance);
				WindowManager.LayoutParams lpDialog = dialog.getWindow().getAttributes();
				lpDialog.width = Utils.dm.widthPixels;
				lpDialog.height = Utils.dm.heightPixels;
				dialog.getWindow().setAttributes(lpDialog);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
				dialog.show();
			}
		});
		return instance;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate() {
		LayoutInflater.from(activity).inflate(R.layout.dialog_webview, this, true);
		webView = (WebView) findViewById(R.id.webview_webview);
		progressBar = (ProgressBar) findViewById(R.id.webview_bar);
		Button_Back = (Button) findViewById(R.id.webview_back_btn);
		Button_Stop = (Button) findViewById(R.id.webview_down_btn);
		webview_down = (LinearLayout) findViewById(R.id.webview_down);
		Button_Reload = (Button) findViewById(R.id.webview_reload_btn);
		TextView_Error = (TextView) findViewById(R.id.webview_error_t);
		TextView_Down = (TextView) findViewById(R.id.webview_down_text);
		downLoadBar = (DownLoadBar) findViewById(R.id.webview_down_bar);
		TextView_Dou = (TextView) findViewById(R.id.webview_dou_text);
		TextView_Quan = (TextView) findViewById(R.id.webview_quan_text);
		TextView_Coin = (TextView) findViewById(R.id.webview_coin_text);
		ImageView_Exit = (ImageView) findViewById(R.id.webview_exit_img);
		Button_Back.setOnClickListener(this);
		Button_Stop.setOnClickListener(this);
		Button_Reload.setOnClickListener(this);
		TextView_Error.setOnClickListener(this);
		ImageView_Exit.setOnClickListener(this);

		// Shows whatever ChangeCoin stored earlier, so values set before the dialog opened still
		// appear.
		TextView_Dou.setText(laidou); // 设置积分显示
		TextView_Coin.setText(jinbi);
		TextView_Quan.setText(jiangquan);

		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		webView.setDownloadListener(new MyWebViewDownLoadListener()); // 下载
		// This is the inner WebViewClient subclass below, not the platform class of the same
		// simple name.
		webView.setWebViewClient(new WebViewClient());
		initHandler();
	}

	public void Cancel() {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case WEB_SUCCESS: // HTTP测试成功,载入URL
					webView.loadUrl(URL);
					break;
				case WEB_ERROR: // HTTP测试失败
					webView.setVisibility(View.GONE);
					TextView_Error.setVisibility(View.VISIBLE);
					break;
				case MSG_TYPE.THREAD_DOWN_APK_START:
					// fileName is set in onDownloadStart before the download thread starts; arg1
					// becomes the bar's maximum, and later progress values are measured against
					// it.
					if (fileName != null) {
						TextView_Down.setText(fileName);
					}

					downLoadBar.setMax(msg.arg1);
					break;
				case MSG_TYPE.THREAD_DOWN_APK_LOADING:
					downLoadBar.setProgress(msg.arg1);
					break;
				case MSG_TYPE.THREAD_DOWN_APK_END:
					// The extension is the text after the last dot: "game.apk" gives "apk" and
					// opens the installer on Down_Path. A name with no dot yields the whole name
					// and falls through to the toast.
					String houzui = fileName.substring(fileName.lastIndexOf('.') + 1);

					if (houzui.equals("apk"))
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.fromFile(new File(Down_Path)), "application/vnd.android.package-archive");
						activity.startActivity(intent);
					} else {
						Toast.makeText(activity, "文件下载完毕", Toast.LENGTH_SHORT).show();
					}
					downFlag = false;
					TextView_Down.setText("正在下载");
					webview_down.setVisibility(View.GONE);

					break;
				case MSG_TYPE.THREAD_DOWN_APK_ERROR:
					// Only the progress is reset here; downFlag and the download view are left as
					// they are.
					downLoadBar.setProgress(0);
					Toast.makeText(activity, "取消下载", Toast.LENGTH_SHORT).show();
					break;
				case WEB_UPDATA: // 更新积分等信息
					// Refreshes the header only while the dialog is on screen; otherwise the new
					// strings wait in the static fields for the next onCreate.
					if (dialog.isShowing()) {
						TextView_Dou.setText(laidou);
						TextView_Coin.setText(jinbi);
						TextView_Quan.setText(jiangquan);
					}
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.webview_back_btn) {
			// Back walks the page history first and closes the dialog only when there is no page
			// left to go back to.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				Cancel();
			}
		} else if (v.getId() == R.id.webview_reload_btn) {
			webView.reload();
		} else if (v.getId() == R.id.webview_exit_img) {
			Cancel();
		} else if (v.getId() == R.id.webview_error_t) {
			// 线程只能启动一次,重试时新建
			httpGet = new HttpGet(URL);
			httpGet.start(); // 多线程
		} else if (v.getId() == R.id.webview_down_btn) {
			// Clears the flag that onDownloadStart checks before starting a new download.
			downFlag = false;
		}
	}

	/**
	 * Returns the status code of a HEAD request, or -1 when the request throws IOException; the
	 * client's connections are shut down in both cases.
	 */
	private static int getRespStatus(String strUrl) { // 获取Http相应状态
		int statusCode = -1;
		HttpClient client = new DefaultHttpClient();
		try {
			HttpHead request = new HttpHead(strUrl); // URL需要检测
			HttpResponse response = client.execute(request);
			statusCode = response.getStatusLine().getStatusCode();
		} catch (IOException e) {
		}
		client.getConnectionManager().shutdown();
		return statusCode;
	}

	public static void ChangeCoin(String ld, String jq, String jb) {
		// Stores the values first, then updates the views. Before any dialog is built the static
		// text views are null; the exception is swallowed, leaving the stored values for onCreate.
		try {
			jinbi = jb;
			laidou = ld;
			jiangquan = jq;
			TextView_Dou.setText(laidou);
			TextView_Coin.setText(jinbi);
			TextView_Quan.setText(jiangquan);
		} catch (Exception e) {
		}
	}

	/**
	 * 下载回调监听器
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			if (!downFlag) {
				fileName = url.substring(url.lastIndexOf('/') + 1);
				webview_down.setVisibility(View.VISIBLE);
				downFlag = true;
				Down_Path = InfoMation.SD_PATH_APP + fileName;
				new Thread_WebDownApk(handler, url, Down_Path).start();
			} else {
				Toast.makeText(activity, down_ToastD, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 自定义WebViewClient
	 */
	private class WebViewClient extends android.webkit.WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("newtab:")) {
				String urls = url.substring(7);
				Uri uri = Uri.parse(urls);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(it);
			} else
				view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Resets the error state, so a page that starts after a failed one becomes visible
			// again.
			webView.setVisibility(View.VISIBLE);
			TextView_Error.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE); // 设置进度条
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The script run after this gives each rewritten link a newtab: prefix, so
			// shouldOverrideUrlLoading can send those links outside the app.
			progressBar.setVisibility(View.GONE);
			super.onPageFinished(view, url);
			// 把target="_blank"修改成target="_self"
			view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');link.href = 'newtab:'+link.href;}}}");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The same swap as the WEB_ERROR message: the tappable error text replaces the page.
			webView.setVisibility(View.GONE);
			TextView_Error.setVisibility(View.VISIBLE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	public static class HttpGet extends Thread // HTTP测试线程
	{
		private String url = null;

		public HttpGet(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			Message msg = new Message();
			// Only status 200 counts as success; any other code, including -1 from a failed
			// request, reports WEB_ERROR.
			if (getRespStatus(url) == HttpStatus.SC_OK) {
				msg.what = WEB_SUCCESS;
			} else {
				msg.what = WEB_ERROR;
			}
			// Posting through the handler moves the result onto the UI thread that created it,
			// where the views may be changed.
			handler.sendMessage(msg);
			super.run();
		}
	}

}

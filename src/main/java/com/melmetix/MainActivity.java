/*
 * Builds, when a network is available, a screen entirely in code: a horizontal progress bar at the
 * top, a WebView in the middle and a white row of five buttons at the bottom. Each button loads a
 * fixed page into the same WebView through doweb. Without a network it shows the XML layout main
 * and a centered long toast instead. doweb reconfigures the shared wv field on every call, keeps
 * link clicks inside it and drives the progress bar from load progress. The back key walks WebView
 * history and ends the process once no history is left.
 */
package com.melmetix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

public class MainActivity extends Activity {
	private static final String TAG = "SIMPLE_ACT";
	ProgressBar progressBar;
	Handler handler;
	/**
	 * Stays null when onCreate takes the no-network branch; onKeyDown checks for null, while doweb
	 * is only reached from the network branch.
	 */
	WebView wv = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A null result means there is no default network, so the call is checked before
		// isAvailable is read.
		if (manager.getActiveNetworkInfo() != null
				&& manager.getActiveNetworkInfo().isAvailable()) {

			// requestWindowFeature has to run before setContentView, or Android throws.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

			RelativeLayout rootViewLayout = new RelativeLayout(this);

			// 定义progress bar
			progressBar = new ProgressBar(this, null,
					android.R.attr.progressBarStyleHorizontal);
			// Ids 11, 12, 13 and 21 to 25 are assigned by hand so RelativeLayout rules can point
			// at views by id; they must not collide within one layout.
			progressBar.setId(11);

			// 底部菜单条

			RelativeLayout buttonGroup = new RelativeLayout(this);
			buttonGroup.setBackgroundColor(Color.WHITE);

			Button button1 = new Button(this);
			button1.setText("首页");
			button1.setId(21);
			Button button2 = new Button(this);
			button2.setText("分类");
			button2.setId(22);
			Button button3 = new Button(this);
			button3.setText("包裹");
			button3.setId(23);
			Button button4 = new Button(this);
			button4.setText("购物车");
			button4.setId(24);
			Button button5 = new Button(this);
			button5.setText("我的");
			button5.setId(25);

			// 设置LayoutParams
			LayoutParams bt1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Widths are raw pixels, not dp, so the bar's physical size changes with screen
			// density.
			bt1.width = 60;
			// Each copy takes its size from bt1 (60 wide), so bt2, bt3 and bt5 are 60 px and only
			// bt4 is then widened to 80.
			LayoutParams bt2 = new LayoutParams((ViewGroup.MarginLayoutParams) bt1);
			LayoutParams bt3 = new LayoutParams((ViewGroup.MarginLayoutParams) bt1);
			LayoutParams bt4 = new LayoutParams((ViewGroup.MarginLayoutParams) bt1);
			bt4.width = 80;
			LayoutParams bt5 = new LayoutParams((ViewGroup.MarginLayoutParams) bt1);

			bt1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

			// Chaining each button right of the previous one forms a single row: x positions 0,
			// 60, 120, 180 and 260 px for buttons 1 to 5.
			bt2.addRule(RelativeLayout.RIGHT_OF, button1.getId());
			bt2.addRule(RelativeLayout.ALIGN_TOP, button1.getId());

			bt3.addRule(RelativeLayout.RIGHT_OF, button2.getId());
			bt3.addRule(RelativeLayout.ALIGN_TOP, button2.getId());

			bt4.addRule(RelativeLayout.RIGHT_OF, button3.getId());
			bt4.addRule(RelativeLayout.ALIGN_TOP, button3.getId());

			bt5.addRule(RelativeLayout.RIGHT_OF, button4.getId());
			bt5.addRule(RelativeLayout.ALIGN_TOP, button4.getId());

			// 插入控件
			buttonGroup.addView(button1, bt1);
			buttonGroup.addView(button2, bt2);
			buttonGroup.addView(button3, bt3);
			buttonGroup.addView(button4, bt4);
			buttonGroup.addView(button5, bt5);
			buttonGroup.setId(12);

			// 定义 webview组件
			wv = new WebView(this);
			wv.setId(13);

			// 设置布局。LayoutParams
			LayoutParams progressBarParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			LayoutParams webViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			LayoutParams buttonGroupParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			progressBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					RelativeLayout.TRUE);
			// The WebView fills the space between the progress bar and the button bar; ABOVE needs
			// buttonGroup's id, which was set earlier.
			webViewParams.addRule(RelativeLayout.BELOW, progressBar.getId());
			webViewParams.addRule(RelativeLayout.ALIGN_LEFT, progressBar.getId());
			webViewParams.addRule(RelativeLayout.ABOVE, buttonGroup.getId());
			buttonGroupParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

			// 给布局加入控件
			rootViewLayout.addView(progressBar, progressBarParams);
			rootViewLayout.addView(wv, webViewParams);
			rootViewLayout.addView(buttonGroup, buttonGroupParams);

			// 给activity设置控件

			setContentView(rootViewLayout);
			// 程序第一个页面

			doweb("https://m.shop.example");

			// 绑定 事件
			button1.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					doweb("https://m.shop.example");
				}
			});

			button2.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					doweb("https://m.shop.example/category/0");
				}
			});

			button3.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					doweb("https://m.shop.example/myAccount.php?act=parcel");
				}
			});
			button4.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					doweb("https://m.shop.example/?act=cart");
				}
			});
			button5.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					doweb("https://m.shop.example/?act=myAccount");
				}
			});

		} else {

			// 当前没有可用网络
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.main);

			Toast toast = Toast.makeText(getApplicationContext(), "网络不可用！",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		}

	}

	/**
	 * Each call applies the settings, starts the load and then installs fresh client objects,
	 * replacing those from earlier calls.
	 */
	public void doweb(String uri) {
		WebView wv = getmWebView();
		wv.getSettings().setAllowFileAccess(false);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadUrl(uri);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 在当前WebView中打开链接
				view.loadUrl(url);
				// Returning true marks the URL as handled, and loading it here keeps navigation in
				// this view instead of handing it to another app.
				return true;
			}

		});
		
		wv.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// With the default max of 100, progress 40 shows the bar at 40%, while 100 sets
				// the value and then hides the bar.
				if(newProgress < 100)
				{
					progressBar.setVisibility(RelativeLayout.VISIBLE);
				}
				
				progressBar.setProgress(newProgress);
				// postInvalidate queues a redraw and can be called off the UI thread.
				progressBar.postInvalidate();
				if(newProgress==100)
				{
					progressBar.setVisibility(RelativeLayout.GONE);
				}
			}
		}
		);

	}


	/**
	 * Returns true when the back key was consumed. With history it goes back; otherwise, or when
	 * wv is null, System.exit(0) ends the process. Other keys get default handling.
	 */
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		//拦截退出按钮，如果可以后退就后退，否则执行系统推出。
		WebView mWebView = getmWebView();
		if(mWebView!=null && keyCode==KeyEvent.KEYCODE_BACK&&mWebView.canGoBack())
		{mWebView.goBack();}else if(keyCode==KeyEvent.KEYCODE_BACK){
			System.exit(0);
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	public WebView getmWebView() {
		return wv;
	}

	/**
	 * Replacing wv changes which view doweb and onKeyDown act on, but the view added to the layout
	 * in onCreate stays on screen.
	 */
	public void setmWebView(WebView wv) {
		this.wv = wv;
	}
}

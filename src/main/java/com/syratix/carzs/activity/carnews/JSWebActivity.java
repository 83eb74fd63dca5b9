/*
 * Shows a web page inside the app with its own back and share buttons. The intent supplies the
 * address, title, cover image and two flags. The page loads hidden, and script files read from
 * assets are injected when each page starts and finishes. On API 17 and up the page is revealed
 * when its script calls navigationOver through the jsObj bridge. A bundled local page stands in
 * when there is no network or a load fails.
 */
package com.syratix.carzs.activity.carnews;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.carhepler.NetUtil;
import com.syratix.carzs.carhepler.ShareDialog;
import com.syratix.carzs.carhepler.SkipManager;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.LogUtil;

public class JSWebActivity extends HttpActivity {

	@Bind(R.id.webview)
	WebView webView;
	@Bind(R.id.navigation_left)
	RelativeLayout navigationLeft;
	@Bind(R.id.navigation_right)
	RelativeLayout navigationRight;
	@Bind(R.id.tv_title)
	TextView tvTitle;

	String title = "";
	String url = "";
	String cover = "";
	/**
	 * Title reported by the page itself and used by the share dialog; it stays empty until the
	 * page sends one.
	 */
	String webTitle = "";
	String jsHandler = "";
	String jsHead = "";
	boolean hasViedo = false;
	boolean hasShare = false;
	/**
	 * Set true once the user touches the page and reset when a page finishes, so
	 * shouldOverrideUrlLoading can tell whether a navigation came from a tap.
	 */
	boolean isOnTouch = false;

	@Override
	protected int navigationColor() {
		return Color.rgb(3, 162, 252);
	}

	@Override
	protected boolean showNavigation() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		// Binding must come before initIntent, which writes to tvTitle and navigationRight.
		ButterKnife.bind(this);

		initIntent();
		initView();
	}

	private void initIntent(){
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		tvTitle.setText(title);
		cover = getIntent().getStringExtra("cover");
		hasViedo = getIntent().getBooleanExtra("hasViedo",false);
		hasShare = getIntent().getBooleanExtra("hasShare",false);
		if(hasShare)
			navigationRight.setVisibility(View.VISIBLE);
		else
			navigationRight.setVisibility(View.GONE);

		// Only pages flagged as having video may rotate; all others are held in portrait.
		if(!hasViedo)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		jsHandler = FileUtil.getFromAssets(this, "js/ajax_handler.js");
		jsHead = FileUtil.getFromAssets(this,"js/head.js");
		LogUtil.print("url=" + url);
	}

	private void initView() {
		navigationLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		navigationRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new ShareDialog(JSWebActivity.this,url,cover,webTitle)
						.showDialog();
			}
		});

		LogUtil.print("隐藏WebView");
		webView.setVisibility(View.GONE);
		WebSettings setting = webView.getSettings();
		setting.setAllowFileAccess(false);
		setting.setJavaScriptEnabled(true);// 设置支持javascript脚本
		setting.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口

		// On API 17 and up the page must call navigationOver through jsObj to show itself; older
		// devices skip the bridge and show the view at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(this,"jsObj");
		} else {
			webView.setVisibility(View.VISIBLE);
		}

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView webView, String s) {
				super.onReceivedTitle(webView, s);
				webTitle = s;
				LogUtil.print("加载webTitle=" + webTitle);
			}

		});
		webView.setWebViewClient(new MyWebClient());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		// Network images stay blocked until onPageFinished, so the page text renders first; before
		// KitKat, automatic image loading is also off until then.
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH);

		// Cached resources are used even when stale, and the network is used only when nothing is
		// cached.
		setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		setting.setLoadWithOverviewMode(true);
		setting.setUseWideViewPort(true);
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				isOnTouch = true;
				// Returning false lets the WebView still handle the touch for scrolling and
				// clicks.
				return false;
			}
		});
		// With no network, the bundled loading_c page is shown instead of the requested url.
		if (NetUtil.getNetState() == NetUtil.NetState.NET_NO) {
			webView.loadUrl("file:///android_asset/loading_c.html");
		} else {
			LogUtil.print("加载url=" + url);
			webView.loadUrl(url);
		}
	}


	public class MyWebClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
			super.onPageStarted(webView, s, bitmap);
			DialogHelper.showLoading(JSWebActivity.this, R.drawable.loading_c);
			// The handler script is injected at every page start, while jsHead waits for
			// onPageFinished.
			JSWebActivity.this.webView.loadUrl("javascript:" + jsHandler);
		}

		@Override
		public void onPageFinished(WebView webView, String s) {
			LogUtil.print("jsHead=" + jsHead);
			DialogHelper.dismissLoading();
			isOnTouch = false;
			JSWebActivity.this.webView.loadUrl("javascript:" + jsHead);
			if (!JSWebActivity.this.webView.getSettings().getLoadsImagesAutomatically()) {
				JSWebActivity.this.webView.getSettings().setLoadsImagesAutomatically(true);
			}
			JSWebActivity.this.webView.getSettings().setBlockNetworkImage(false);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView,String s){
			LogUtil.print("url=" + s);
			// Loads not started by a touch stay in this view; tapped links open elsewhere
			if (!isOnTouch) {
				webView.loadUrl(s);
			} else {
				// tel: links open the dialer; any other tapped link opens a new web screen
				// carrying this screen's title.
				if(s.contains("tel:")){
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(s));
					startActivity(intent);
				}else {
					SkipManager.gotoH5(JSWebActivity.this, s, title, true);
				}
			}
			// Returning true in every branch means the WebView never navigates on its own; each
			// case is handled above.
			return true;
		}

		@Override
		public void onReceivedError(WebView webView, int errorCode,
									String description, String failingUrl) {
			LogUtil.print("errorCode=" + errorCode);
			// A failing tel: address is left alone, so it does not swap the page for the local
			// loading page.
			if(!failingUrl.contains("tel:")){
				webView.clearView();
				webView.loadUrl("file:///android_asset/loading.html");
			}
			super.onReceivedError(webView, errorCode, description, failingUrl);

		}
	}

	@JavascriptInterface
	public void navigationOver() {
		// Bridge calls arrive on a background thread, so the visibility change is posted to the UI
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.print("显示WebView");
				webView.setVisibility(View.VISIBLE);
			}
		});
	}

	@JavascriptInterface
	public void playing() {
		LogUtil.print("你点击了全屏");
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Teardown errors are only logged, so finishing the screen is not interrupted.
		try {
			ViewGroup  viewGroup = (ViewGroup) getWindow().getDecorView();
			viewGroup.removeView(webView);
			webView.destroy();
		}catch (Exception e){
			LogUtil.print("回收webView异常：e="  + e.getMessage());
		}
	}
}

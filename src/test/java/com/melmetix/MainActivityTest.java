/*
 * Robolectric tests that build MainActivity through its lifecycle with launch(), then find its
 * views by fixed numeric ids and inspect them through Robolectric shadows. The tests cover the
 * layout and WebView settings, menu buttons loading pages, links staying inside the WebView, the
 * progress bar, the back key, and the notice screen shown without a network. The no-network test
 * sets the shadow ConnectivityManager's active network before launching, because the check happens
 * during setup.
 */
package com.melmetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String HOME = "https://m.shop.example";

	/**
	 * setup() runs the create, start and resume steps, so the views and the first page load exist
	 * before any assertion looks at them.
	 */
	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Every test relies on the WebView having id 13; the cast makes shadowOf pick its WebView
	 * overload and return a ShadowWebView.
	 */
	private static ShadowWebView web(MainActivity activity) {
		return shadowOf((WebView) activity.findViewById(13));
	}

	@Test
	public void launchShowsHomePageUnderProgressBarWithMenu() {
		MainActivity activity = launch();
		WebView wv = activity.findViewById(13);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue(activity.findViewById(11) instanceof ProgressBar);
		assertTrue(activity.findViewById(12) instanceof ViewGroup);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wv.getLayoutParams();
		// getRule returns the anchor view's id, so 12 means the WebView is laid out above the
		// group with id 12.
		assertEquals(12, params.getRule(RelativeLayout.ABOVE));
		assertEquals(HOME, shadowOf(wv).getLastLoadedUrl());
		assertTrue(wv.getSettings().getJavaScriptEnabled());
		assertFalse(wv.getSettings().getAllowFileAccess());
		String[] labels = {"首页", "分类", "包裹", "购物车", "我的"};
		for (int i = 0; i < labels.length; i++) {
			// Buttons are numbered consecutively from 21 in label order, so i = 2 checks the
			// button with id 23.
			assertEquals(labels[i], ((Button) activity.findViewById(21 + i)).getText().toString());
		}
	}

	@Test
	public void menuButtonsLoadTheirPages() {
		MainActivity activity = launch();
		// The empty path means the first button loads HOME itself.
		String[] pages = {"", "/category/0", "/myAccount.php?act=parcel", "/?act=cart", "/?act=myAccount"};
		// Going in reverse makes the first check expect HOME + "/?act=myAccount", which differs
		// from the HOME loaded at launch, so a click that loads nothing fails.
		for (int i = pages.length - 1; i >= 0; i--) {
			activity.findViewById(21 + i).performClick();
			assertEquals(HOME + pages[i], web(activity).getLastLoadedUrl());
		}
	}

	@Test
	public void linkOpensInSameWebView() {
		MainActivity activity = launch();
		WebView wv = activity.findViewById(13);
		String link = HOME + "/goods/7";
		// A true return means the client took over the navigation and loaded the link into the
		// same WebView.
		assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, link));
		assertEquals(link, shadowOf(wv).getLastLoadedUrl());
	}

	@Test
	public void progressBarShowsBelowHundredAndGoesAtHundred() {
		MainActivity activity = launch();
		ProgressBar bar = activity.findViewById(11);
		WebView wv = activity.findViewById(13);
		// Sending 100 before 40 proves the bar is hidden and then shown again, not merely left
		// visible from launch.
		shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 100);
		assertEquals(View.GONE, bar.getVisibility());
		shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(40, bar.getProgress());
	}

	@Test
	public void backGoesThroughHistoryAndOtherKeysGoToActivity() {
		MainActivity activity = launch();
		web(activity).pushEntryToHistory(HOME);
		web(activity).pushEntryToHistory(HOME + "/category/0");
		// A key other than back must return false and must not call goBack.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertEquals(0, web(activity).getGoBackInvocations());
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, web(activity).getGoBackInvocations());
	}

	@Test
	public void withoutUsableNetworkShowsNoticeScreen() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo unavailable = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
		// Both a null active network and a disconnected one must lead to the notice screen.
		for (NetworkInfo info : new NetworkInfo[] {null, unavailable}) {
			shadowOf(manager).setActiveNetworkInfo(info);
			// Clearing the toasts makes getLatestToast reflect only this launch.
			ShadowToast.reset();
			MainActivity activity = launch();
			assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
			int flags = activity.getWindow().getAttributes().flags;
			assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
			ViewGroup content = activity.findViewById(android.R.id.content);
			// A single FrameLayout child together with a null getmWebView() shows that the notice
			// replaced the normal layout.
			assertEquals(1, content.getChildCount());
			assertTrue(content.getChildAt(0) instanceof FrameLayout);
			assertNull(activity.getmWebView());
			Toast toast = ShadowToast.getLatestToast();
			assertEquals("网络不可用！", ShadowToast.getTextOfLatestToast());
			assertEquals(Gravity.CENTER, toast.getGravity());
			assertEquals(Toast.LENGTH_LONG, toast.getDuration());
		}
	}
}

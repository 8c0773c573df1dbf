/*
 * Shows a website in a WebView inside a drawer layout, with pull-to-refresh, a navigation menu and
 * a timer that reloads the page every two seconds. onCreate wires up the swipe layout, the drawer
 * listener, the WebView client and the shared static timer. Both onResume and every finished page
 * check connectivity and open GameActivity when offline. Values in the default SharedPreferences
 * decide whether images load and which JavaScript snippet runs after each page. The WebView client
 * finishes the activity on an SSL error or when a page off the site's host starts loading.
 */
package lordavan.mobi.x;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class ChatActivity extends Activity
    implements SwipeRefreshLayout.OnRefreshListener
{
	int i = 0;
	/**
	 * start and end wrap a snippet in an immediately invoked function inside a javascript: URL, so
	 * loadUrl runs it in the current page instead of navigating away.
	 */
	String start = "javascript:(function() {", end = "})()";
	/**
	 * Hides the element with id mobtop; onPageFinished loads it only when both economy and fast
	 * are off.
	 */
	String first_inject = start+"document.getElementById('mobtop').style.display='none';"+end;
	/**
	 * Clears the href of the page's second link tag (index 1); onPageFinished loads it whenever
	 * economy is on.
	 */
	String second_inject 	= start+"document.getElementsByTagName('link')[1].setAttribute('href',\u00a0'')"+end;
	private DrawerLayout mDrawerLayout;
	private WebView mWebView;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	SharedPreferences sp;
	Context context;

	/**
	 * Static, so onCreate schedules at most one Update while this is non-null; onDestroy cancels
	 * it and resets it to null so the next onCreate schedules a fresh one.
	 */
	static Timer timer = null;

	/**
	 * Runs 1000 ms after a swipe: hides the spinner, then reloads, and onPageFinished clears the
	 * spinner again when the load ends.
	 */
	class RefreshTask implements Runnable
	{
		private final ChatActivity chat=ChatActivity.this;

		public void run()
		{
			this.chat.mSwipeRefreshLayout.setRefreshing(false);
			this.chat.mWebView.reload();
		}
	}

	public void onRefresh()
	{
		this.mSwipeRefreshLayout.setRefreshing(true);
		// Posted on the swipe layout's own message queue, so RefreshTask runs on the UI thread as
		// the WebView calls need.
		this.mSwipeRefreshLayout.postDelayed(new RefreshTask(), 1000);
	}

	class NavigationListener implements NavigationView.OnNavigationItemSelectedListener
	{
		private final ChatActivity chat=ChatActivity.this;

		public boolean onNavigationItemSelected(MenuItem item)
		{
			// Done before the switch so every item, including unknown ids under default, ends up
			// checked with the drawer closed.
			item.setChecked(true);
			this.chat.mDrawerLayout.closeDrawers();
			switch(item.getItemId())
			{
				default:
				item.setChecked(true);
				this.chat.mDrawerLayout.closeDrawers();
				break;

				case R.id.home:
				this.chat.mWebView.loadUrl("http://lordavan.mobi");
				break;

				case R.id.nav_url:
				// The dialog is prefilled with the current URL; its Go button loads text only
				// after UrlClickListener validates it.
				final Dialog dialog=new Dialog(this.chat);
				dialog.setContentView(R.layout.dialog_url);
				dialog.show();
				Button dialogButton = (Button)dialog.findViewById(R.id.go);
				EditText url=(EditText)dialog.findViewById(R.id.url);
				url.setText(this.chat.mWebView.getUrl());
				dialogButton.setOnClickListener(new UrlClickListener(dialog));
				break;

				case R.id.nav_accounts:
				Toast.makeText (this.chat.getApplicationContext(),"В разработке", Toast.LENGTH_LONG).show();
				break;

				case R.id.nav_posters:
				this.chat.mWebView.loadUrl("http://lordavan.mobi/view_posters");
				break;

				case R.id.nav_chat:
				this.chat.mWebView.loadUrl("http://lordavan.mobi/chat");
				break;

				case R.id.nav_notes:
				this.chat.startActivity(new Intent(this.chat.getApplicationContext(), NotesActivity.class));

				break;

				case R.id.nav_profile:
				this.chat.mWebView.loadUrl("http://lordavan.mobi/profile");
				break;

				case R.id.nav_forum:
				this.chat.mWebView.loadUrl("http://lordavan.mobi/forum");
				break;

				case R.id.nav_settings:
				this.chat.startActivity(new Intent(this.chat.getApplicationContext(), PrefActivity.class));
			}
			return true;
		}

		class UrlClickListener implements View.OnClickListener
		{
			private final NavigationListener listener=NavigationListener.this;
			private final Dialog dialog;

			/**
			 * Invalid text only shows a toast and leaves the dialog open for correction; valid
			 * text is loaded and the dialog is cancelled.
			 */
			public void onClick(View view) 
			{   
				EditText url=(EditText)dialog.findViewById(R.id.url);
				String urlText=url.getText().toString();
				if(!isGameUrl(urlText))
				{
					Toast.makeText (this.listener.chat.getApplicationContext(),"Так нельзя", Toast.LENGTH_SHORT).show();
				}
				else
				{
					this.listener.chat.mWebView.loadUrl(urlText);
					dialog.cancel();
				}
			}
			UrlClickListener(Dialog dialog)
			{
				this.dialog=dialog;
			}

			/**
			 * Accepts only http or https with a host equal to the site's host or ending in a dot
			 * plus that host, after trimming and lowercasing the host. Text with no scheme or no
			 * host, such as a bare path or a javascript: URL, returns false at the null check.
			 */
			private boolean isGameUrl(String urlText)
			{
				Uri uri=Uri.parse(urlText.trim());
				String scheme=uri.getScheme();
				String host=uri.getHost();
				if(scheme==null||host==null) return false;
				if(!scheme.equalsIgnoreCase("http")&&!scheme.equalsIgnoreCase("https")) return false;
				host=host.toLowerCase();
				return host.equals("lordavan.mobi")||host.endsWith(".lordavan.mobi");
			}
		}
	}

	public void onCreate(Bundle savedInstanceState)
	{
		ADRTLogCatReader.onContext(this, "com.aide.ui");

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.screen_chat);
		this.mSwipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		this.mSwipeRefreshLayout.setOnRefreshListener(this);
		this.mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
		NavigationView navigationView=(NavigationView)findViewById(R.id.nav_view);
		navigationView.bringToFront();
		navigationView.setNavigationItemSelectedListener(new NavigationListener());

		this.sp = PreferenceManager.getDefaultSharedPreferences(this);

        this.mWebView = (WebView) this.findViewById(R.id.web_view);
        this.mWebView.getSettings().setJavaScriptEnabled(true);
		this.mWebView.getSettings().setSaveFormData(true);
		this.mWebView.getSettings().setSavePassword(true);
		this.mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		this.mWebView.setWebViewClient(new MyWebViewClient());   
		this.mWebView.loadUrl("http://lordavan.mobi/chat");

		// First reload runs at once, then every 2000 ms.
		if(timer==null)(timer=new Timer()).schedule(new Update(), 0, 2000);
	}

	public void onBackPressed()
	{
		// Back steps through the WebView's history first and leaves the activity only when there
		// is none.
		if(this.mWebView.canGoBack())this.mWebView.goBack();
		else super.onBackPressed();
	}

	protected void onResume()
	{
		this.startGameIfOffline();
		// Read on every resume, so a change made in PrefActivity applies when the user returns.
		boolean economy=this.sp.getBoolean("economy", false);

		if(!economy) this.mWebView.getSettings().setLoadsImagesAutomatically(true);
		else this.mWebView.getSettings().setLoadsImagesAutomatically(false);

		super.onResume();
	}

	public boolean isOnline()
	{
		ConnectivityManager cm =
		(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		// Counts as online only when active network info exists and is both available and
		// connected; otherwise it logs and returns false.
		if(cm.getActiveNetworkInfo()!=null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())return true;
		else
		{
			Log.v("Tag","Internet Connection Not Present");
			return false;
		}
	}

	// Opens the offline game screen when there is no connection.
	public void startGameIfOffline()
	{
		// Any exception from the check or from starting the activity is logged and swallowed, so
		// onResume and onPageFinished carry on.
		try
		{
			if(!this.isOnline())
			{   
				// SINGLE_TOP stops repeated calls from each resume and page load from stacking a
				// new GameActivity when one is already on top.
				this.startActivity(new Intent(this.getApplicationContext(), GameActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

			}
		}
		catch(Exception e) {Log.d("Tag",""+e);}
	}

	/**
	 * run executes on the Timer's background thread, so it hands the reload to the UI thread
	 * through runOnUiThread.
	 */
	class Update extends TimerTask
	{
		private final ChatActivity chat;

		class ReloadRunnable implements Runnable
		{
			private final Update update;

			public void run()
			{
				InputMethodManager imm=(InputMethodManager)this.update.chat.getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
				// Skips the reload while the input method is accepting text, so a periodic reload
				// does not wipe what the user is typing.
				if(!imm.isAcceptingText()) this.update.chat.mWebView.reload();
			}

			ReloadRunnable()
			{
				super();
				this.update=Update.this;
			}
		}

		public void run()
		{
			this.chat.runOnUiThread(new ReloadRunnable());
		}

		Update()
		{
			super();
			this.chat=ChatActivity.this;
		}
	}

	@ 
	Override 
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Stores the WebView's back/forward history in the same bundle, which
		// onRestoreInstanceState passes to restoreState.
		this.mWebView.saveState(outState); 
	} 

	@ 
	Override 
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{ 
		super.onRestoreInstanceState(savedInstanceState);
		this.mWebView.restoreState(savedInstanceState); 
	} 

	protected void onDestroy()
	{
		if(timer!=null)timer.cancel();
		timer=null;
		super.onDestroy();
	}

    private class MyWebViewClient extends WebViewClient {
		private final ChatActivity chat;
		public MyWebViewClient()
		{
			super();
			this.chat=ChatActivity.this;
		}

		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
		{
            Toast.makeText(this.chat,"Oh no!SSL error!",Toast.LENGTH_SHORT).show();
			this.chat.finish();
        }
		
        public void onPageStarted(WebView view,String url,Bitmap favicon)
        {
            // Substring match on the whole URL: any URL whose text lacks the site's host ends the
            // activity.
            if(!url.contains("lordavan.mobi"))this.chat.finish();
			else super.onPageStarted(view,url,favicon);
		} 

		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning false lets the WebView load every link itself, so each navigation passes
			// through onPageStarted.
			return false;
		}
		private void emulateShiftHeld(WebView view)
		{
			try
			{
				KeyEvent shiftPressEvent = new KeyEvent(0,0, KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_SHIFT_LEFT,0,0);
				shiftPressEvent.dispatch(view);
			}
			catch (Exception e)
			{
				Log.e("dd", "Exception in emulateShiftHeld()", e);
			}
		}
		public void onPageFinished(WebView view, String url)
		{
			this.chat.mSwipeRefreshLayout.setRefreshing (false);
			this.chat.startGameIfOffline();
			boolean economy=this.chat.sp.getBoolean("economy", false);
			boolean fast=this.chat.sp.getBoolean("fast", false);
			// Economy on loads second_inject; economy off and fast off loads first_inject; fast on
			// with economy off injects nothing.
			if(!economy) { if(!fast) this.chat.mWebView.loadUrl(this.chat.first_inject); }
			else this.chat.mWebView.loadUrl(this.chat.second_inject);
			super.onPageFinished(view, url);
		}
	}
}

package com.lorvemex.sifmradio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Decides for each URL whether another app opens it or the WebView loads it.
 */
class LinkWebViewClient extends WebViewClient 
{
	final MainActivity activity;

	LinkWebViewClient (MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String s)
	{
		// mailto, sms and tel match as the URL's scheme, the rest anywhere in the URL.
		if (s.startsWith("mailto") || s.startsWith("sms") || s.startsWith("tel") 
				|| s.contains("developers.facebook.com") || s.contains("web.facebook.com") || s.contains("db-ip.com") 
				|| s.contains("www.cbox.ws") || s.contains("sec=archive") || s.contains("sec=smilies") 
				|| s.contains("sec=help") || s.contains("api.radiovendor.example"))
		{
			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(s));
				activity.startActivity(intent);
			}

			catch (ActivityNotFoundException e) { }
			
		} 

		else if (s.contains("whatsapp"))
		{
			try
			{
					// The toast shows before the launch is attempted; if no app handles the URL,
					// the not-installed toast follows.
					Toast.makeText(activity, "Sedang Membuka Whatsapp...", Toast.LENGTH_LONG).show();
					Intent whatsappIntent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(s));
					activity.startActivity(whatsappIntent);
			}
			
			catch (ActivityNotFoundException e)
			{
				Toast.makeText(activity, "Whatsapp belum terinstall di android anda...", Toast.LENGTH_LONG).show();
			}
			
		}
		
		else if (android.net.Uri.parse(s).getScheme().equals("shareapps")) 
		{
			// The custom "shareapps" scheme opens a system chooser with a fixed subject and store
			// link.
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Aplikasi Radio Streaming");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.radioapp");
			activity.startActivity(Intent.createChooser(shareIntent, "Share with"));
		}

		else if (android.net.Uri.parse(s).getScheme().equals("market")) 
		{
			try 
			{
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(s));
				activity.startActivity(marketIntent);
			}

			catch (ActivityNotFoundException e)
			{
				android.net.Uri marketUri = Uri.parse(s);
				String newMarketStr = "https://play.google.com/store/apps/" +
						marketUri.getHost() +
						"?" +
						marketUri.getQuery();

				s = newMarketStr;
				webview.loadUrl(s);
			}
		}

		else
		{
			webview.loadUrl(s);
		}

		// Always true: every URL the WebView keeps is loaded explicitly through loadUrl.
		return true;	
	}

	@Override
	public void onReceivedError(WebView webview, int i, String s, String s1)
	{
		super.onReceivedError(webview, i, s, s1);
		// Any load error replaces the page with the bundled error page.
		webview.loadUrl("file:///android_asset/error-page.html");
	}
}

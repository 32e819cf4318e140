/*
 * Routes each link the WebView tries to open. Mail, SMS and phone schemes, the listed hosts and
 * the listed query fragments go to an outside app through ACTION_VIEW. One more substring gets a
 * toast before its launch and another toast if nothing handles it. A custom shareapps scheme opens
 * a share chooser, and market links open a store app or fall back to a web URL. Everything else
 * loads in the same WebView, and load errors swap in a bundled error page.
 */
package com.lorvemex.sifmradio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class LinkWebViewClient extends WebViewClient 
{
	final MainActivity activity;

	LinkWebViewClient (MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url)
	{
		// mailto, sms and tel match as the URL's scheme, the rest anywhere in the URL.
		if (url.startsWith("mailto") || url.startsWith("sms") || url.startsWith("tel") 
				|| url.contains("developers.facebook.com") || url.contains("web.facebook.com") || url.contains("db-ip.com") 
				|| url.contains("www.cbox.ws") || url.contains("sec=archive") || url.contains("sec=smilies") 
				|| url.contains("sec=help") || url.contains("api.radiovendor.example"))
		{
			try
			{
				// Handed to whatever app handles the URI; if none does, the exception is swallowed
				// and the WebView stays on its current page.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				activity.startActivity(intent);
			}

			catch (ActivityNotFoundException e) { }
			
		} 

		else if (url.contains("whatsapp"))
		{
			try
			{
					Toast.makeText(activity, "Sedang Membuka Whatsapp...", Toast.LENGTH_LONG).show();
					Intent whatsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(whatsappIntent);
			}
			
			catch (ActivityNotFoundException e)
			{
				Toast.makeText(activity, "Whatsapp belum terinstall di android anda...", Toast.LENGTH_LONG).show();
			}
			
		}
		
		else if (Uri.parse(url).getScheme().equals("shareapps")) 
		{
			// Reached for shareapps: URLs. The chooser sends a fixed subject and a store link as
			// plain text.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Aplikasi Radio Streaming");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.radioapp");
			activity.startActivity(Intent.createChooser(shareIntent, "Share with"));
		}

		else if (Uri.parse(url).getScheme().equals("market")) 
		{
			try 
			{
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				activity.startActivity(marketIntent);
			}

			catch (ActivityNotFoundException e)
			{
				Uri marketUri = Uri.parse(url);
				String newMarketStr = "https://play.google.com/store/apps/" +
						marketUri.getHost() +
						"?" +
						marketUri.getQuery();

				webview.loadUrl(newMarketStr);
			}
		}

		else
		{
			// Loading the URL here, and not through the default handling, keeps every other link
			// inside this WebView.
			webview.loadUrl(url);
		}

		// Every branch returns true, so the WebView treats each URL as handled by this client and
		// never loads it on its own.
		return true;	
	}

	@Override
	public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(webview, errorCode, description, failingUrl);
		// Whatever page failed is replaced with the error page bundled in the app's assets.
		webview.loadUrl("file:///android_asset/error-page.html");
	}
}

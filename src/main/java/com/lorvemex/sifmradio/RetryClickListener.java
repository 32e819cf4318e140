/*
 * Retry button handler for the network dialog: with no network it closes and reopens the dialog,
 * otherwise it closes the dialog and loads the configured web URL into the activity's WebView.
 */
package com.lorvemex.sifmradio;

import android.app.Dialog;
import android.view.View;

class RetryClickListener 
implements View.OnClickListener 
{
	final MainActivity activity;
	final Dialog dialog;
	
	RetryClickListener (MainActivity mainActivity, Dialog dialog) 
	{
		this.activity = mainActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		if (!this.activity.isNetworkAvailable())
		{
			this.dialog.dismiss();
			this.dialog.show();
		}
		else
		{
			this.dialog.dismiss();
			this.activity.webView.loadUrl(this.activity.getResources().getString(R.string.web_url));
		}
	}	
}

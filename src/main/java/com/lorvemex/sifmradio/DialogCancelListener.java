/*
 * Cancel handler for the network dialog: while the activity reports no network it puts the dialog
 * back up, otherwise it loads the configured web URL into the activity's WebView.
 */
package com.lorvemex.sifmradio;

import android.app.Dialog;
import android.content.DialogInterface;

class DialogCancelListener 
implements DialogInterface.OnCancelListener 
{
	final MainActivity activity;
	final Dialog dialog;
	
	DialogCancelListener (MainActivity mainActivity, Dialog dialog) 
	{
		this.activity = mainActivity;
		this.dialog = dialog;
	}
	
	@Override
	public void onCancel(DialogInterface dialogInterface)
	{
		if (!this.activity.isNetworkAvailable())
		{
			// Dismiss then show re-displays the dialog that the cancel just closed, so it returns
			// on each cancel until a network is found.
			this.dialog.dismiss();
			this.dialog.show();
			
		} 

		else
		{
			this.activity.webView.loadUrl(this.activity.getResources().getString(R.string.web_url));
		}
	}
}

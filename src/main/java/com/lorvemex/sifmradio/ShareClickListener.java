/*
 * Opens the system chooser to send the app's share text as plain text; the chooser title and the
 * text come from string resources, so the fragment must be attached for getString and
 * startActivity.
 */
package com.lorvemex.sifmradio;

import android.content.Intent;
import android.view.View;

class ShareClickListener
implements View.OnClickListener
{
	final MainFragment fragment;

	ShareClickListener(MainFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.share_text));
		fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(R.string.share_title)));
	}
}

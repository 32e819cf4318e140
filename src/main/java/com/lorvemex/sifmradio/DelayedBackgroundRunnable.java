/*
 * Posted with a delay by the fragment, it applies the default background and then shows the
 * notification titled with the radio name, passing true.
 */
package com.lorvemex.sifmradio;

class DelayedBackgroundRunnable 
implements Runnable 
{
	final MainFragment fragment;

	DelayedBackgroundRunnable(MainFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		MainFragment.applyDefaultBackground();
		MainActivity.showNotification(this.fragment.getResources().getString(R.string.radio_name), true);
	}
}

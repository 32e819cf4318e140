/*
 * Click handler that flips the two-page ViewPager: from page 0 it smooth-scrolls to page 1, and
 * from any other page back to page 0.
 */
package com.lorvemex.sifmradio;

import android.view.View;

class PagerToggleClickListener 
implements View.OnClickListener 
{
	final MainActivity activity;
	
	PagerToggleClickListener (MainActivity mainActivity) 
	{
		activity = mainActivity;
	}

	@Override
	public void onClick(View view)
	{
		if (MainActivity.viewPager.getCurrentItem() == 0)
		{
			MainActivity.viewPager.setCurrentItem(1, true);
		} 
		else
		{
			MainActivity.viewPager.setCurrentItem(0, true);
		}
	}
}

/*
 * Keeps the title, the page counter and the switch button in step with the two-page ViewPager, and
 * records the scroll offset in a static field.
 */
package com.lorvemex.sifmradio;

class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener 
{
	final MainActivity activity;

	PageChangeListener(MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// Only the offset in pixels is kept, as pageScrollOffset.
		MainActivity.pageScrollOffset = positionOffsetPixels;
	}

	@Override
	public void onPageSelected(int position)
	{
		// Reads the pager's current item instead of the position argument. Index 0 maps to
		// currentPage 1 and index 1 maps to currentPage 2.
		if (MainActivity.viewPager.getCurrentItem() == 0)
		{
			MainActivity.titleView.setText(activity.getResources().getString(R.string.title_1));

			MainActivity.currentPage = 1;
			activity.pageSwitchButton.setImageResource(R.drawable.switch_page_new);

			// The restore flag is used once: the status text goes back to nowPlaying, or to the
			// short welcome text when nowPlaying is empty.
			if (activity.restoreStatusOnReturn)
			{
				activity.restoreStatusOnReturn = false;

				MainFragment.setLocationText(MainActivity.nowPlaying.length() == 0 ? 
						activity.getResources().getString(R.string.welcome_small) : MainActivity.nowPlaying);
			}
		} 
		else if (MainActivity.viewPager.getCurrentItem() == 1)		
		{
			MainActivity.currentPage = 2;

			MainActivity.titleView.setText(activity.getResources().getString(R.string.title_2));
			// On the second page the button shows the back icon.
			activity.pageSwitchButton.setImageResource(R.drawable.back_new);
		}
	}
}

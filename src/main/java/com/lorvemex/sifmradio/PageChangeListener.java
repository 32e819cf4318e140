package com.lorvemex.sifmradio;

/**
 * Keeps the title, the switch icon and currentPage in step with the pager. currentPage is 1-based,
 * while pager items are 0-based.
 */
class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener 
{
	final MainActivity activity;

	PageChangeListener(MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public void onPageScrollStateChanged(int i)
	{
	}

	@Override
	public void onPageScrolled(int i, float f, int j)
	{
		// Only the third argument is kept, as pageScrollOffset.
		MainActivity.pageScrollOffset = j;
	}

	@Override
	public void onPageSelected(int i)
	{
		if (MainActivity.viewPager.getCurrentItem() == 0)
		{
			MainActivity.titleView.setText(activity.getResources().getString(R.string.title_1));

			MainActivity.currentPage = 1;
			activity.pageSwitchButton.setImageResource(R.drawable.switch_page_new);

			// Restores the status text once on return to the first page. An empty nowPlaying falls
			// back to the welcome text.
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
			activity.pageSwitchButton.setImageResource(R.drawable.back_new);
		}
	}
}

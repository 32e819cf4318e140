/*
 * Background loop that posts a MetadataUpdater to the UI thread once a second while
 * MainActivity.updaterRunning is set. When the loop ends and the app is exiting, it waits one more
 * second and ends the process.
 */
package com.lorvemex.sifmradio;

class StatusThread extends Thread
{
	final MainActivity activity;

	StatusThread(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	@Override
	public void run()
	{
		while (MainActivity.updaterRunning) 
		{
			activity.runOnUiThread(new MetadataUpdater(this));

			try
			{
				Thread.sleep(1000);

			}
			catch (InterruptedException interruptedexception)
			{
				interruptedexception.printStackTrace();
			}
		}

		if (MainActivity.exiting)
		{
			try
			{
				Thread.sleep(1000);

			}
			catch (InterruptedException interruptedexception)
			{
				interruptedexception.printStackTrace();
			}


			System.exit(0);
		}
	}
}

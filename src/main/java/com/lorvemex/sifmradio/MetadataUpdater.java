/*
 * Runs on the UI thread about once a second, posted by StatusThread, and turns the player's stream
 * title into status text and a notification. The cleaned title is written to
 * MainActivity.nowPlaying and to the fragment's location view. In the title path, the notification
 * is shown again only when the text differs from the activity's lastNotifiedText. In the fallback
 * paths it is shown on every tick.
 */
package com.lorvemex.sifmradio;

class MetadataUpdater implements Runnable 
{
	final StatusThread owner;

	MetadataUpdater(StatusThread thread)
	{
		owner = thread;
	}

	@Override
	public void run() 
	{
		// While a call-interrupted session is flagged for resume, only the resume prompt is shown.
		if (!PhoneCallListener.resumeAfterCall)
		{
			if (RadioPlayer.isSourceValid())
			{
				if (!RadioPlayer.getTrack().trim().equals(""))
				{
					MainActivity.nowPlaying = RadioPlayer.getTrack().trim();

					// Ad markers replace the whole title with a fixed label.
					if (MainActivity.nowPlaying.contains("~+") || MainActivity.nowPlaying.contains("iklan"))
						MainActivity.nowPlaying = "COMMERCIAL BREAK";

					// Drops one trailing hyphen and trims: "ARTIST - TITLE -" becomes "ARTIST -
					// TITLE " and then "ARTIST - TITLE".
					if (MainActivity.nowPlaying.length() > 0)
						if (MainActivity.nowPlaying.charAt(MainActivity.nowPlaying.length() - 1) == '-')
						{
							MainActivity.nowPlaying = MainActivity.nowPlaying.substring(0, MainActivity.nowPlaying.length() - 1);
							MainActivity.nowPlaying = MainActivity.nowPlaying.trim();
						}

					// A split on '(' that yields exactly two parts moves the bracketed part to a
					// new line, e.g. "SONG (LIVE)" gives "SONG " and "LIVE)", shown as "SONG "
					// then "(LIVE)" on the next line. Titles with no bracket or several brackets
					// are shown as they are.
					String[] parts = MainActivity.nowPlaying.split("\\(");

					if (parts.length == 2)
					{
						MainFragment.setLocationText(parts[0] + "\n" + "(" + parts[1]);
						MainActivity.nowPlaying = parts[0] + "\n" + "(" + parts[1];

					} else MainFragment.setLocationText(MainActivity.nowPlaying);

					if (!owner.activity.lastNotifiedText.equals(MainActivity.nowPlaying)) 
					{
						MainActivity.showNotification(owner.activity.getResources().getString(R.string.radio_name), owner.activity.activityLive);
						owner.activity.lastNotifiedText = MainActivity.nowPlaying;
					}

					// Returns early so that the shared display and notification steps below run
					// only for the fallback texts.
					return;
				}

				else if (RadioPlayer.getTrack().trim().equals("") && RadioPlayer.isPlaying() && !MainActivity.statusView.getText().toString().equals(owner.activity.getResources().getString(R.string.radio_location)))
					MainActivity.nowPlaying = owner.activity.getResources().getString(R.string.radio_location);

				else return;
			}

			else
			{		
				// With an invalid source, the offline text is used unless the status view already
				// shows nowPlaying or the app is exiting; in those cases the short welcome text is
				// used.
				if (!MainActivity.statusView.getText().toString().equals(MainActivity.nowPlaying) && !MainActivity.exiting)
					MainActivity.nowPlaying = owner.activity.getResources().getString(R.string.radio_offline);

				else
					MainActivity.nowPlaying = owner.activity.getResources().getString(R.string.welcome_small);
			} 

			// Reached with the location text (empty title while playing) or with the offline or
			// welcome text.
			MainFragment.setLocationText(MainActivity.nowPlaying);

			MainActivity.showNotification(owner.activity.getResources().getString(R.string.radio_name), owner.activity.activityLive);

		} else MainFragment.setLocationText(owner.activity.getResources().getString(R.string.resume));
	}
}

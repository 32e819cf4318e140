package com.lorvemex.sifmradio;

import android.view.MotionEvent;
import android.view.View;

class VolumeMuteTouchListener implements View.OnTouchListener 
{
	final MainActivity activity;

	VolumeMuteTouchListener(MainActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) 
	{

		// Stream 3 is AudioManager.STREAM_MUSIC. At zero it restores the remembered volume;
		// otherwise it remembers the current level, then mutes.
		if (MainActivity.audioManager.getStreamVolume(3) == 0) 
		{
			MainActivity.audioManager.setStreamVolume(3, this.activity.savedVolume, 0);
			
		} else 
		{
			this.activity.savedVolume = MainActivity.audioManager.getStreamVolume(3);
			MainActivity.audioManager.setStreamVolume(3, 0, 0);
		}
		


		this.activity.updateVolumeSlider(MainActivity.audioManager, this.activity.volumeBar,
				this.activity.volumeThumb);
		// Returning false leaves the event unconsumed.
		return false;
	}
}

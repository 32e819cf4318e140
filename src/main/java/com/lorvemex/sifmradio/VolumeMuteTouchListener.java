/*
 * Touch handler that toggles mute on the music stream, keeping the level to restore in the
 * activity's savedVolume and redrawing the volume slider after each change.
 */
package com.lorvemex.sifmradio;

import android.media.AudioManager;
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

		// At zero it restores the remembered volume; otherwise it remembers the current level,
		// then mutes.
		if (MainActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) 
		{
			// Flag 0 changes the level without showing the system volume UI.
			MainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.activity.savedVolume, 0);
			
		} else 
		{
			this.activity.savedVolume = MainActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			MainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		}
		


		this.activity.updateVolumeSlider(MainActivity.audioManager, this.activity.volumeBar,
				this.activity.volumeThumb);
		// No action filter is applied, so every MotionEvent delivered here runs the toggle.
		// Returning false leaves the event unconsumed.
		return false;
	}
}

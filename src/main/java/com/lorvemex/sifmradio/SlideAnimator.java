/*
 * Slides one image back and forth horizontally. The animation object is static, so
 * hasAnimationEnded reports on whichever SlideAnimator started an animation last.
 */
package com.lorvemex.sifmradio;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class SlideAnimator 
{
	private static TranslateAnimation animation;
	private ImageView imageView;

	public SlideAnimator(ImageView animated)
	{
		imageView = animated;
	}

	public static boolean hasAnimationEnded() 
	{
		boolean ended = true;

		try
		{
			// Before any startAnimation the field is null; the exception is caught and the
			// animation counts as ended.
			ended = animation.hasEnded();
		}
		catch (Exception e)
		{
			e.getMessage();

			ended = true;
		}

		return ended;
	}

	public void clearAnimation() 
	{
		imageView.clearAnimation();
	}

	public void startAnimation()
	{
		// Moves from 50 px left of the image's place to 50 px right of it in 800 ms and reverses
		// forever, so it never ends by itself.
		animation = new TranslateAnimation(-50, 50, 0, 0);  
		animation.setDuration(800);  
		animation.setFillAfter(true);  
		animation.setRepeatMode(Animation.REVERSE);  
		animation.setRepeatCount(Animation.INFINITE); 
		imageView.startAnimation(animation);
	}
}

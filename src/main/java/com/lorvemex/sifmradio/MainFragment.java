/*
 * Inflates the main page and publishes its views through static fields. This lets the metadata
 * updater, the notification helper and the delayed runnable change the status text, its color and
 * the background without a fragment reference. onCreateView must run before any static setter,
 * because the fields stay null until then. Each newly created view replaces them.
 */
package com.lorvemex.sifmradio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainFragment extends android.support.v4.app.Fragment 
{
	/**
	 * Static so that applyDefaultBackground can reach it from a Runnable; it holds the root frame
	 * of the most recently inflated view.
	 */
	protected static FrameLayout backgroundLayout;
	private LinearLayout shareLayout;
	private static TextView radioNameView;
	/**
	 * Context of the inflated view, kept so the static method can load the background drawable.
	 */
	private static Context context;
	private static TextView locationView;
	private static ImageView loadingView;
	
	public static void setLocationText(String text)
	{
		locationView.setText(text);
	}

	public static ImageView getLoadingView()
	{
		return loadingView;
	}
	
	public static TextView getLocationView()
	{
		return locationView;
	}

	public static void setLocationColor(int color)
	{
		locationView.setTextColor(color);
	}
	
	public static void applyDefaultBackground()
	{
		// Runs three seconds after view creation: it sets the blurred image and switches the
		// location text to white.
		backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_blur));
		setLocationColor(Color.WHITE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.main_main, container, false);
		
		backgroundLayout = (FrameLayout)view.findViewById(R.id.mainView);
		context = view.getContext();
		loadingView = (ImageView) view.findViewById(R.id.loading);
		radioNameView = (TextView) view.findViewById(R.id.mainRadioName);
		locationView = (TextView) view.findViewById(R.id.mainRadioLocation);
		// The font is loaded from assets each time the view is created and applied to both text
		// views.
		Typeface typeface = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/font.otf");
		radioNameView.setTypeface(typeface);
		locationView.setTypeface(typeface);
		shareLayout = (LinearLayout) view.findViewById(R.id.shareImage);

		shareLayout.setOnClickListener(new ShareClickListener(this));

		// The radio name is written only while playback is already running; otherwise the layout's
		// own text stays.
		if (RadioPlayer.isPlaying())
			radioNameView.setText(getString(R.string.radio_name));
		
		// onCreateView runs on the main thread, so this Handler is bound to that looper and the
		// runnable touches the views there 3000 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new DelayedBackgroundRunnable(this), 3000);
		
		return view;
	}
}

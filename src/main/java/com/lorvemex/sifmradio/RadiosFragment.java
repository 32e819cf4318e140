/*
 * Inflates the station page and hands its view to MainActivity on every view creation, which fills
 * the table and loads the web page or shows the offline dialog.
 */
package com.lorvemex.sifmradio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page 2 of the pager: fragment_radios, set up by MainActivity.
 */
public class RadiosFragment extends android.support.v4.app.Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_radios, container, false);
		((MainActivity) getActivity()).setupRadios(view);
		return view;
	}
}

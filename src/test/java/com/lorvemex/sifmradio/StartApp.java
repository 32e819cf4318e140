/*
 * Launches the activity through AppTest's launch(), then alternates real sleeps with idleFor calls
 * for the chosen time, so that the main looper and background threads both get to run. Once that
 * time has passed, it walks the decor view's tree to print the visible texts and draws that tree
 * into a PNG.
 */
package com.lorvemex.sifmradio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test: MainActivity in Robolectric, its host here, for
 * -Dseconds (5); then it prints the texts on screen and writes target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartApp extends AppTest
{
	@Test
	public void start() throws Exception
	{
		View root = launch().getWindow().getDecorView();

		// With the default of 5 seconds this makes 50 rounds, each of 100 ms; -Dseconds=2 makes
		// 20.
		for (int i = 0; i < Integer.getInteger("seconds", 5) * 10; i++)
		{
			Thread.sleep(100);
			idleFor(100);
		}

		printTexts(root);

		// Taken after the wait, when layout has given the root its size; a width or height of zero
		// would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void printTexts(View view)
	{
		// getGlobalVisibleRect is false when no part of the view lies in the visible area, so such
		// texts are skipped.
		if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()))
			System.out.println("screen: " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}

package com.peldebex.androidgames.platform.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The start command (see README): starts the app as Android would, then plays the steps of the
 * taps property, in order: "x,y" taps the 480x800 screen, "wait:S" lets S seconds of frames pass,
 * "background" sends the app to the background and back, "restart" closes it and starts it anew.
 * The frame after each step and the last one are written as PNG under target/frames/; the toasts,
 * started intents and log lines are printed.
 */
public class KizzerHost extends AppDriver {
	int shot = 0;
	int toasts = 0;

	@Test
	public void run() throws IOException, InterruptedException {
		ShadowLog.stream = System.out;
		new File("target/frames").mkdirs();
		start();
		report("start");
		for (String step : System.getProperty("taps", "").trim().split("\\s+")) {
			if (step.isEmpty())
				continue;
			if (step.startsWith("wait:")) {
				play(Float.parseFloat(step.substring(5)));
			} else if (step.equals("background")) {
				background();
			} else if (step.equals("restart")) {
				controller.pause().stop().destroy();
				newProcess();
				start();
			} else {
				String[] xy = step.split(",");
				tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			}
			report(step);
		}
		report("last");
	}

	void report(String step) throws IOException {
		frame(0.02f);
		String name = String.format("target/frames/%02d-%s.png", shot++, step.replaceAll("[^a-z0-9]", "_"));
		try (FileOutputStream out = new FileOutputStream(name)) {
			frameBuffer().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[host] " + step + ": " + screen().getClass().getSimpleName() + ", frame " + name);
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (Toast toast : shown.subList(toasts, shown.size()))
			System.out.println("[host] toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
		toasts = shown.size();
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			System.out.println("[host] intent: " + intent);
	}
}

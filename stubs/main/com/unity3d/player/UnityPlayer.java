// Stand-in for the Unity engine's UnityPlayer (the engine itself is not part of this project).
// It hosts a plain view in place of the game's surface and keeps every UnitySendMessage,
// so a run can read what the game was told.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	public static Activity currentActivity;
	/** every message sent to the game, as "object.method(message)" */
	public static final List<String> messages = new ArrayList<String>();

	private final Bundle settings = new Bundle();
	private final View view;
	public boolean running;
	public boolean quit;

	public UnityPlayer(Activity activity) {
		currentActivity = activity;
		view = new FrameLayout(activity);
		view.setFocusable(true);
	}

	public static void UnitySendMessage(String object, String method, String message) {
		String line = object + "." + method + "(" + message + ")";
		synchronized (messages) {
			messages.add(line);
		}
		System.out.println("UnitySendMessage " + line);
	}

	public Bundle getSettings() {
		return settings;
	}

	public void init(int glesMode, boolean trueColor) {
		running = true;
	}

	public View getView() {
		return view;
	}

	public void quit() {
		running = false;
		quit = true;
	}

	public void pause() {
		running = false;
	}

	public void resume() {
		running = true;
	}

	public void configurationChanged(Configuration config) {
		view.requestLayout();
	}

	public void windowFocusChanged(boolean hasFocus) {
		running = hasFocus;
	}

	public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
		return view.dispatchKeyEvent(event);
	}
}

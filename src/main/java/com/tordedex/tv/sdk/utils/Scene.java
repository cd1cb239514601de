/*
 * Base for screens driven through load, draw, confirm and reset. Each construction stores its id
 * in mode, requests garbage collection and resets TVSDKView keys; done is only stored for callers.
 */
package com.tordedex.tv.sdk.utils;

public abstract class Scene {
	public static int screenWidth = 1080;
	public static int screenHeight = 1920;

	public int mode = 0;
	private boolean done = false;

	public Scene(int id) {
		mode = id;
		System.gc();
		TVSDKView.resetKeys();
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public boolean getDone() {
		return done;
	}

	public abstract void draw(CanvasDrawer renderer);

	public abstract void load();

	public abstract void confirm();

	public abstract void reset();

}

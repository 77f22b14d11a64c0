package com.jalvatia;

/** How big the ad views are: full size until an info reply says otherwise, then zoomed. */
public class AppInfo {
	boolean fullSize = true;
	double focusedZoom = 1;
	double bottomZoom = 1;

	public boolean isFullSize() {
		return fullSize;
	}

	public double getFocusedZoom() {
		return focusedZoom;
	}

	public double getBottomZoom() {
		return bottomZoom;
	}
}

package com.jalvatia.request;

/** Asks for the app's info: full size and zooms. */
public class InfoRequest extends BaseRequest {
	public InfoRequest() {
		super("info");
	}
}

package com.jalvatia.request;

/** Asks for the client's virtual goods balance. */
public class VGRequest extends BaseRequest {
	public VGRequest() {
		super("vg");
	}
}

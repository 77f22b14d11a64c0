package com.jalvatia.config;

/** SDK-wide settings. */
public class AdConfig {
	/** Sent with every request as test=1; the server then treats it as a test. */
	public static boolean testMode = false;
}

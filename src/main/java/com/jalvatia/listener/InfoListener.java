package com.jalvatia.listener;

/** Told when a settings reply (switch or info) has been read. */
public interface InfoListener {
	void onComplete();
}

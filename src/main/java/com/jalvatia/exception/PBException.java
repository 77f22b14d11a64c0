package com.jalvatia.exception;

/** An SDK failure: -1 no connection, -2 a bad reply, -700 too old a system, else the server's HTTP status. */
public class PBException extends Exception {
	private final int code;

	public PBException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}

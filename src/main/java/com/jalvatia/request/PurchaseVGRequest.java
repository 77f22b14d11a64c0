package com.jalvatia.request;

/** Spends amount of the client's virtual goods; the server refuses more than the balance. */
public class PurchaseVGRequest extends BaseRequest {
	public PurchaseVGRequest(String amount) {
		super("vg/purchase");
		put("amount", amount);
	}
}

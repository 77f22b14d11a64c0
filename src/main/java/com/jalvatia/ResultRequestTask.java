package com.jalvatia;

import com.jalvatia.exception.PBException;
import com.jalvatia.listener.RequestListener;
import com.jalvatia.listener.ResultListener;
import com.jalvatia.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** A RequestTask whose reply is read as JSON for a ResultListener; a reply that is not JSON is an error (-2). */
class ResultRequestTask extends RequestTask {
	ResultRequestTask(JalvaTia jalvaTia, BaseRequest request, String method, final ResultListener cb) {
		super(jalvaTia, request, method, cb == null ? null : new RequestListener() {
			@Override
			public void onComplete(String reply) {
				JSONObject json;
				try {
					json = new JSONObject(reply);
				} catch (JSONException e) {
					onError(new PBException(-2, e.getMessage()));
					return;
				}
				cb.onResult(json, null);
			}

			@Override
			public void onError(PBException e) {
				cb.onResult(null, e);
			}
		});
	}
}

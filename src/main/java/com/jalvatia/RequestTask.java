package com.jalvatia;

import com.jalvatia.exception.PBException;
import com.jalvatia.listener.RequestListener;
import com.jalvatia.net.HttpRequester;
import com.jalvatia.request.BaseRequest;

/** Runs a request on JalvaTia's pool and tells the listener, when there is one, the reply or the error. */
class RequestTask implements Runnable {
	final JalvaTia jalvaTia;
	final BaseRequest request;
	final String method;
	final RequestListener listener;

	RequestTask(JalvaTia jalvaTia, BaseRequest request, String method, RequestListener listener) {
		this.jalvaTia = jalvaTia;
		this.request = request;
		this.method = method;
		this.listener = listener;
	}

	@Override
	public void run() {
		String reply;
		try {
			reply = (String) HttpRequester.getInstance(jalvaTia.context).request(String.class,
					request.getUrl(), method, null);
		} catch (PBException e) {
			if (listener != null)
				listener.onError(e);
			return;
		}
		if (listener != null)
			listener.onComplete(reply);
	}
}

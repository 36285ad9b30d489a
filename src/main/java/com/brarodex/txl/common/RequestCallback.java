package com.brarodex.txl.common;

import app.net.codec.Dict;

/**
 * Receives the outcome of RemoteRequestTask. Failure and cancellation both end in onFailure, which
 * carries no error detail.
 */
public interface RequestCallback {

	void onSuccess(Dict result);

	void onFailure();

}

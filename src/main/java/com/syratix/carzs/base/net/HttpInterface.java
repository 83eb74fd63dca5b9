/*
 * Callback pair that gets a request's parsed reply or its failure.
 */
package com.syratix.carzs.base.net;

public interface HttpInterface {
	void requestOk(HttpReply reply, int requestCode);

	void requestFail(Exception e, int requestCode);
}

/*
 * Single-method callback contract taking no arguments, so implementers learn only that it was
 * called.
 */
package com.renrezo.ip.app.gcm.webservice;

public interface HttpResponseHandler {
    public void onPostNetworkRequest();
}

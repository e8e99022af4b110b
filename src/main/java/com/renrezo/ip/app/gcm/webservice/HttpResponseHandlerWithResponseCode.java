/*
 * Callback contract whose one method receives one of the three outcome values from the nested
 * enum.
 */
package com.renrezo.ip.app.gcm.webservice;

public interface HttpResponseHandlerWithResponseCode {
    public void onPostNetworkRequestWithCode(HttpResponseCode code);

    public enum HttpResponseCode {
        SUCCESS, FAILURE, ALREADY_EXIST
    }
}

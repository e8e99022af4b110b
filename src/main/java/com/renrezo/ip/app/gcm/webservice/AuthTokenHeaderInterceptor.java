/*
 * Request interceptor given to each RestAdapter that ISRestClient builds; intercept adds nothing,
 * so requests go out unchanged.
 */
package com.renrezo.ip.app.gcm.webservice;

import android.content.SharedPreferences;

import retrofit.RequestInterceptor;

public class AuthTokenHeaderInterceptor implements RequestInterceptor {
    SharedPreferences sharedPreferences;

    @Override
    public void intercept(RequestFacade request) {
    }
}

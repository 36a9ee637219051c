/*
 * Outcome of an ad request: onSuccess receives the AdResponse, onError the caught exception.
 */
package com.tnkfactory.ad.pub.b;

public interface LoadCallback {

    void onSuccess(Object result);

    void onError(Throwable t);
}

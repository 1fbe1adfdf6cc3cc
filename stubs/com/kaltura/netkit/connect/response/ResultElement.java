// Stand-in for Kaltura netkit's ResultElement (Kaltura's netkit/PlayKit are not served): a
// request's outcome, the response on success.
package com.kaltura.netkit.connect.response;

public interface ResultElement<T> {
    T getResponse();

    boolean isSuccess();
}

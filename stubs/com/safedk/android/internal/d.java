/**
 * Stand-in for SafeDK's runtime stream type {@code d} (no artifact exists): the type of an
 * HttpURLConnection's input stream that SafeDK mirrors for its creative-info collection. The
 * network partials tie such a stream to its connection and release it on disconnect. The
 * stand-in CreativeInfoManager returns the caller's own stream, so no {@code d} is ever made;
 * this one only reads through.
 */
package com.safedk.android.internal;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class d extends FilterInputStream {

    public d(InputStream in) {
        super(in);
    }

    /** Ties the stream to its connection: nothing is collected, so nothing to tie. */
    public void a(HttpURLConnection connection) {
    }

    /** Releases the stream when its connection disconnects: nothing is held. */
    public void a() {
    }
}

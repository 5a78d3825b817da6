package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for Glide's RequestManager: load(url) starts a request.
 */
public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(context, url);
    }
}

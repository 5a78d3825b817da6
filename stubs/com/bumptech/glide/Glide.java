package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for Glide's entry point: with(context) gives the RequestManager that loads images.
 */
public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}

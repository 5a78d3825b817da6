package com.bumptech.glide.load.data;

import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for Glide's ParcelFileDescriptorRewinder: hands out the descriptor's data from its
 * start. Each call gives a duplicate of the descriptor seeked to 0, because on the JVM closing a
 * stream opened over a descriptor closes that descriptor.
 */
public final class ParcelFileDescriptorRewinder {
    private final ParcelFileDescriptor parcelFileDescriptor;

    public ParcelFileDescriptorRewinder(ParcelFileDescriptor parcelFileDescriptor) {
        this.parcelFileDescriptor = parcelFileDescriptor;
    }

    public ParcelFileDescriptor rewindAndGet() throws IOException {
        ParcelFileDescriptor copy = parcelFileDescriptor.dup();
        new FileInputStream(copy.getFileDescriptor()).getChannel().position(0);
        return copy;
    }
}

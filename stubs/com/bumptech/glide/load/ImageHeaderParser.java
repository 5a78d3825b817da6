package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import pool.BytePool;

/**
 * Stand-in for Glide's ImageHeaderParser interface: reads an image's type or EXIF orientation
 * from the start of its data; -1 and UNKNOWN mean the parser cannot tell.
 */
public interface ImageHeaderParser {

    enum ImageType {
        JPEG,
        PNG,
        UNKNOWN
    }

    ImageType getType(InputStream is) throws IOException;

    ImageType getType(ByteBuffer byteBuffer) throws IOException;

    int getOrientation(InputStream is, BytePool byteArrayPool) throws IOException;
}

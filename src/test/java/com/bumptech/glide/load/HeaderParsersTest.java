/*
 * Tests utilities that try a list of image header parsers in turn, using two fake parsers over the
 * same three bytes. The blind parser consumes a byte and reports nothing, while the other reports
 * the first byte. So the pair answers 7 or JPEG only if the data is rewound after the blind parser
 * reads. Streams, a byte buffer and a file descriptor rewinder each go through the pair.
 */
package com.bumptech.glide.load;

import static com.bumptech.glide.load.ImageHeaderParser.ImageType.JPEG;
import static com.bumptech.glide.load.ImageHeaderParser.ImageType.UNKNOWN;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pool.BytePool;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeaderParsersTest {
    private static final byte[] DATA = {7, 1, 2};

    /** Both read the first byte; FIRST_BYTE takes it as the orientation, and a 7 as JPEG. */
    private static final ImageHeaderParser BLIND = parser(false);
    private static final ImageHeaderParser FIRST_BYTE = parser(true);

    private static ImageHeaderParser parser(boolean knows) {
        return new ImageHeaderParser() {
            public ImageType getType(InputStream is) throws IOException {
                // The stream form of getType goes through getOrientation, so it too reads one
                // byte.
                return getOrientation(is, null) == 7 ? JPEG : UNKNOWN;
            }

            public ImageType getType(ByteBuffer buffer) {
                // Absolute get(0) leaves the buffer's position unchanged.
                return knows && buffer.get(0) == 7 ? JPEG : UNKNOWN;
            }

            public int getOrientation(InputStream is, BytePool pool) throws IOException {
                // Reads one byte even when returning -1, which makes a missing rewind between
                // parsers visible.
                int first = is.read();
                return knows ? first : -1;
            }
        };
    }

    private final List<ImageHeaderParser> parsers = List.of(BLIND, FIRST_BYTE);
    private final BytePool pool = new BytePool();

    @Test
    public void streamsAreResetBetweenParsersAndWrappedWithoutMarkSupport() throws IOException {
        // PushbackInputStream lacks mark support, so a 7 shows the utility wrapped it in something
        // rewindable before the blind parser read.
        assertEquals(7, ImageHeaderParserUtils.getOrientation(parsers,
                new PushbackInputStream(new ByteArrayInputStream(DATA)), pool));
        assertEquals(JPEG, ImageHeaderParserUtils.getType(parsers,
                new PushbackInputStream(new ByteArrayInputStream(DATA)), pool));
        // This stream supports mark, and all three bytes remain available afterwards, so it was
        // reset rather than left advanced.
        ByteArrayInputStream marked = new ByteArrayInputStream(DATA);
        assertEquals(7, ImageHeaderParserUtils.getOrientation(parsers, marked, pool));
        assertEquals(DATA.length, marked.available());
        // A null stream gives -1.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, (InputStream) null, pool));
        // The blind parser alone knows nothing: -1 and UNKNOWN.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(List.of(BLIND), marked, pool));
        assertEquals(UNKNOWN, ImageHeaderParserUtils.getType(List.of(BLIND), marked, pool));
    }

    @Test
    public void buffersAndFileDescriptors() throws IOException {
        assertEquals(JPEG, ImageHeaderParserUtils.getType(parsers, ByteBuffer.wrap(DATA)));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "header.bin");
        Files.write(file.toPath(), DATA);
        // The rewinder lets each parser in both calls read the file from its start.
        ParcelFileDescriptorRewinder rewinder = new ParcelFileDescriptorRewinder(
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        assertEquals(7, ImageHeaderParserUtils.getOrientation(parsers, rewinder, pool));
        assertEquals(JPEG, ImageHeaderParserUtils.getType(parsers, rewinder, pool));
    }
}

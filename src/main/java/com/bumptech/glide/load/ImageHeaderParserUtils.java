/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type, and
 * stops at the first parser that gives a known answer. Each public entry point wraps its source
 * (an InputStream, a ByteBuffer or a rewindable file descriptor) in an OrientationReader or
 * TypeReader. getOrientationInternal or getTypeInternal then loops over the parsers and calls that
 * reader once for each. The stream variants mark once and reset after every parser so each one
 * reads from the start; the descriptor variants open a new stream per parser and rewind
 * afterwards. An exception from any parser propagates and ends the search.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.BytePool;
import stream.MarkableStream;

/** Provides utility methods for parsing image headers. */
public final class ImageHeaderParserUtils {
  /**
   * Returns the orientation from the first parser that is able to determine it, or -1.
   *
   * <p>The stream is reset after each parser.
   */
  public static int getOrientation(
      List<ImageHeaderParser> parsers,
      InputStream is,
      final BytePool byteArrayPool)
      throws IOException {
    if (is == null) {
      return -1;
    }

    // Streams without mark support are wrapped in a MarkableStream backed by byteArrayPool, so the
    // reset after each parser can return to the start.
    if (!is.markSupported()) {
      is = new MarkableStream(is, byteArrayPool);
    }
    // The mark limit is 5 * 1024 * 1024 = 5,242,880 bytes; if a parser reads further than this
    // before the reset, the stream may not be able to return to the mark.
    is.mark(5 * 1024 * 1024);
    // A final copy is needed because the anonymous reader captures the stream, and is may have
    // been reassigned above.
    final InputStream finalIs = is;
    return getOrientationInternal(
        parsers,
        new OrientationReader() {
          @Override
          public int getOrientation(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(finalIs, byteArrayPool);
            } finally {
              // Resetting in finally returns the stream to the mark even when the parser throws,
              // so the next parser, or the caller, starts at the beginning.
              finalIs.reset();
            }
          }
        });
  }

  /**
   * Works like getOrientation but returns the first known image type, or UNKNOWN for a null stream
   * or when no parser knows it.
   */
  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers,
      InputStream is,
      final BytePool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // Same mark-and-reset scheme as the orientation variant above, with the same 5,242,880-byte
    // limit.
    if (!is.markSupported()) {
      is = new MarkableStream(is, byteArrayPool);
    }
    is.mark(5 * 1024 * 1024);
    final InputStream finalIs = is;
    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(finalIs);
            } finally {
              finalIs.reset();
            }
          }
        });
  }

  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers,
      final ByteBuffer byteBuffer)
      throws IOException {
    // Unlike the stream variant, the buffer is handed to each parser in turn with no rewind
    // between them in this code.
    if (byteBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
            return parser.getType(byteBuffer);
          }
        });
  }

  /**
   * Returns the orientation from the first parser that is able to determine it, or -1.
   *
   * <p>Each parser reads a fresh stream over the rewound file descriptor.
   */
  public static int getOrientation(
      List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder fileDescriptorRewinder,
      final BytePool byteArrayPool)
      throws IOException {
    // An empty parser list returns -1 without ever touching the descriptor.
    return getOrientationInternal(
        parsers,
        new OrientationReader() {
          @Override
          public int getOrientation(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            // Each parser gets a new MarkableStream over a FileInputStream on the freshly rewound
            // descriptor, so one parser's reads do not shift the start for the next.
            try {
              is =
                  new MarkableStream(
                      new FileInputStream(fileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
                      byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              if (is != null) {
                // Close failures are swallowed so they cannot replace the parser's result or
                // exception.
                try {
                  is.close();
                } catch (IOException e) {
                  // Ignored.
                }
              }
              // Rewinding again after the close leaves the descriptor at its start for the next
              // parser or for the caller's later reads.
              fileDescriptorRewinder.rewindAndGet();
            }
          }
        });
  }

  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder fileDescriptorRewinder,
      final BytePool byteArrayPool)
      throws IOException {
    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is =
                  new MarkableStream(
                      new FileInputStream(fileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
                      byteArrayPool);
              return parser.getType(is);
            } finally {
              if (is != null) {
                try {
                  is.close();
                } catch (IOException e) {
                  // Ignored.
                }
              }
              fileDescriptorRewinder.rewindAndGet();
            }
          }
        });
  }

  /** Returns the first orientation other than -1 (unknown), or -1 if no parser finds one. */
  public static int getOrientationInternal(
      List<ImageHeaderParser> parsers,
      OrientationReader orientationReader)
      throws IOException {
    // The size is read once before the loop, and parsers are tried in list order, so earlier
    // entries win. Example: if the readers return -1, 6 and 3, the method returns 6 and the third
    // parser is never asked.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      final int orientation = orientationReader.getOrientation(parser);
      if (orientation != -1) {
        return orientation;
      }
    }

    // Reached for an empty list or when every parser answered -1.
    return -1;
  }

  public static ImageHeaderParser.ImageType getTypeInternal(
      List<ImageHeaderParser> parsers,
      TypeReader typeReader)
      throws IOException {
    // Same first-answer-wins loop as getOrientationInternal, with UNKNOWN in the role of -1.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser imageHeaderParser = parsers.get(i);
      final ImageHeaderParser.ImageType result = typeReader.getType(imageHeaderParser);
      if (result != ImageHeaderParser.ImageType.UNKNOWN) {
        return result;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Callback that hides how the image source is prepared for a single parser; getTypeInternal
   * calls it once per parser until one answers.
   */
  public interface TypeReader {
    ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Orientation counterpart of TypeReader, called once per parser by getOrientationInternal.
   */
  public interface OrientationReader {
    int getOrientation(ImageHeaderParser parser) throws IOException;
  }
}

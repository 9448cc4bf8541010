/*
 * Asks a list of ImageHeaderParser instances, in list order, for an image's orientation value or
 * its ImageType. The image can come from a ParcelFileDescriptorRewinder, an InputStream or a
 * ByteBuffer. Each source method wraps the reading in a small callback (g for orientation, h for
 * type) and passes it to d or h, which run it once per parser and stop at the first definite
 * answer. Every callback puts the source back at its start in a finally block, so the next parser
 * reads the data from the beginning. Streams that cannot mark are wrapped in a
 * RecyclableBufferedInputStream that takes its buffer from the shared ArrayPool.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.util.ByteBufferUtil;

public final class a_2 {
    // Read limit used when marking streams before handing them to the parsers.
    public static final int a = 5242880;

    /**
     * Opens a fresh FileInputStream over the rewound descriptor for every parser, so one parser's
     * reads never move where the next one starts.
     */
    @RequiresApi(21)
    public static int a(@NonNull List<ImageHeaderParser> list, @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, @NonNull final ArrayPool appInfo) throws IOException {
        return d(list, new g() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                // Starts as null so that the finally block skips release when building the stream
                // throws.
                RecyclableBufferedInputStream pooledInputStream = null;
                try {
                    pooledInputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), appInfo);
                    return imageHeaderParser.getOrientation(pooledInputStream, appInfo);
                } finally {
                    if (pooledInputStream != null) {
                        pooledInputStream.release();
                    }
                    // Rewinds again after the parser returns or throws, which leaves the
                    // descriptor at its start for the next parser and for whoever uses it after
                    // this method.
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream gives -1 without calling any parser, the same value d returns when no parser
     * finds an orientation.
     */
    public static int b(@NonNull List<ImageHeaderParser> list, @Nullable final InputStream inputStream, @NonNull ArrayPool appInfo) throws IOException {
        if (inputStream == null) {
            return -1;
        }

        final InputStream inputStream2;

        // All parsers read the same stream one after another, which needs reset; a stream without
        // mark support is wrapped in a buffered one that has it.
        if (!inputStream.markSupported()) {
            inputStream2 = new RecyclableBufferedInputStream(inputStream, appInfo);
        } else {
            inputStream2 = inputStream;
        }
        // Marks once, before any parser reads, so every reset returns here; reading past this
        // limit (the same value as a) before a reset may make reset fail.
        inputStream2.mark(5242880);

        return d(list, new g() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(inputStream2,appInfo);
                } finally {
                    // Runs even when the parser throws, so a failed parser never leaves the stream
                    // advanced for the next one.
                    inputStream2.reset();
                }
            }
        });
    }

    /**
     * A null buffer gives -1 and no parser is called.
     */
    public static int c(@NonNull List<ImageHeaderParser> list, @Nullable final ByteBuffer byteBuffer, @NonNull ArrayPool appInfo) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return d(list, new g() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(byteBuffer,appInfo);
                } finally {
                    // Rewinding sets the position back to zero, so each parser reads the buffer
                    // from its first byte.
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    // Returns the first result that is not -1, or -1 if no parser gives one.
    public static int d(@NonNull List<ImageHeaderParser> list, g orientationParser) throws IOException {
        int size = list.size();
        for(int i = 0; i < size; i++) {
            // For example, with parsers returning -1 and then 6, the first call gives -1, the
            // second gives 6, and 6 is returned without calling any later parser. An empty list
            // returns -1 at once, and an IOException from a parser ends the loop and propagates.
            int dest = orientationParser.a(list.get(i));
            if(dest != -1) {
                return dest;
            }
        }
        return -1;
    }

    /**
     * Works like a, but calls getType, which takes no ArrayPool.
     */
    @NonNull
    @RequiresApi(21)
    public static ImageHeaderParser.ImageType e(@NonNull List<ImageHeaderParser> list, @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, @NonNull final ArrayPool appInfo) throws IOException {
        return h(list, new h() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream pooledInputStream = null;
                try {
                    pooledInputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), appInfo);
                    return imageHeaderParser.getType(pooledInputStream);
                } finally {
                    if (pooledInputStream != null) {
                        pooledInputStream.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream gives UNKNOWN, the value h also returns when no parser recognises the data.
     */
    @NonNull
    public static ImageHeaderParser.ImageType f(@NonNull List<ImageHeaderParser> list, @Nullable final InputStream inputStream, @NonNull ArrayPool appInfo) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        final InputStream inputStream2;

        if (!inputStream.markSupported()) {
            inputStream2 = new RecyclableBufferedInputStream(inputStream, appInfo);
        } else {
            inputStream2 = inputStream;
        }

        // Same mark as in b, so each reset in the callback below goes back to the first byte the
        // parsers see.
        inputStream2.mark(5242880);

        return h(list, new h() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(inputStream2);
                } finally {
                    inputStream2.reset();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType g(@NonNull List<ImageHeaderParser> list, @Nullable final ByteBuffer byteBuffer) throws IOException {
        // A null buffer yields UNKNOWN. Unlike c, this variant takes no ArrayPool.
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(list, new h() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    // Resets the position even when getType throws, so the next parser starts at
                    // the beginning.
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    // Returns the first type that is not UNKNOWN, or UNKNOWN if no parser recognises the data.
    @NonNull
    public static ImageHeaderParser.ImageType h(@NonNull List<ImageHeaderParser> list, h imageTypeParser) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // For example, if the first parser gives UNKNOWN and the second gives a known type,
            // the loop returns the second parser's type and never calls the third. An empty list
            // yields UNKNOWN.
            ImageHeaderParser.ImageType type = imageTypeParser.a(list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * A callback that runs one parser against a source it captures, for use with h.
     * Implementations must leave the source back at its start, because h calls the same callback
     * again for the next parser.
     */
    public interface h {

        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * The orientation counterpart of h. It is used by d, which calls it once per parser and treats
     * -1 as no answer.
     */
    public interface g {

        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}

package com.zalratec.popcollage.config;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures scaled down for display.
 */
public class BitmapLoader2 {

    /**
     * Decodes the picture at uri, halving its size (inSampleSize) while both sides stay at least
     * width x height; for example a 1000 x 800 picture asked for at 200 x 200 is decoded at
     * 250 x 200.
     *
     * @throws ImageLoadException    when uri is null or its data is not a picture
     * @throws FileNotFoundException when there is nothing at uri
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int width, int height)
            throws ImageLoadException, FileNotFoundException {
        if (uri == null) {
            throw new ImageLoadException("no picture uri");
        }
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        // Each pass opens its own stream, since a content stream cannot be rewound.
        decode(resolver, uri, options);
        // The decoder reports -1 here when the data is not a picture.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new ImageLoadException("not a picture: " + uri);
        }
        int sampleSize = 1;
        // A width or height of 0 or less skips scaling and decodes at full size. The sample size
        // is always a power of two.
        while (width > 0 && height > 0
                && options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The full decode can still fail and return null.
        Bitmap bitmap = decode(resolver, uri, options);
        if (bitmap == null) {
            throw new ImageLoadException("not a picture: " + uri);
        }
        return bitmap;
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, BitmapFactory.Options options)
            throws FileNotFoundException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }
}

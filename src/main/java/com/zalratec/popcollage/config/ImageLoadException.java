package com.zalratec.popcollage.config;

/**
 * A picture could not be loaded: no uri was given or its data is not a picture.
 */
public class ImageLoadException extends Exception {
    /**
     * Checked, so callers must handle it apart from FileNotFoundException.
     */
    public ImageLoadException(String message) {
        super(message);
    }
}

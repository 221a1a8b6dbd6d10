package com.zalratec.popcollage.pip.resource;

/**
 * Held by PipCameraActivity as its resource loader; nothing is called on it.
 */
public class PipPlaceholder {
}

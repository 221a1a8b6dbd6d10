package com.zalratec.popcollage.pip.resource;

/**
 * One entry of the PIP catalog (assets/pip/resources.json): its folder name, the asset paths of its
 * thumbnail and of the frame drawn over the camera preview, and whether it is VIP or locked.
 */
public class PipResource {
    public final String folder;
    public final String iconPath;
    public final String framePath;
    public final boolean vip;
    private final boolean locked;

    /**
     * Values are stored as given, with nothing checked for null; only locked is read through a
     * getter.
     */
    public PipResource(String folder, String iconPath, String framePath, boolean vip, boolean locked) {
        this.folder = folder;
        this.iconPath = iconPath;
        this.framePath = framePath;
        this.vip = vip;
        this.locked = locked;
    }

    public boolean getLocked() {
        return locked;
    }
}

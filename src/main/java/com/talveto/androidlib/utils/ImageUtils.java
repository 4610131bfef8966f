package com.talveto.androidlib.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class ImageUtils {

    /**
     * Scales src down to fit within width x height, keeping its aspect ratio; a null src gives null.
     */
    public static Bitmap getSmallBitmap(Bitmap src, int width, int height) {
        if (src == null) {
            return null;
        }
        // The scale is capped at 1, so images are never enlarged. 400x200 into 100x100 scales by
        // 0.25, giving 100x50; each side stays at least 1 px.
        float scale = Math.min(1f, Math.min((float) width / src.getWidth(), (float) height / src.getHeight()));
        return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * scale)),
                Math.max(1, Math.round(src.getHeight() * scale)), true);
    }
}

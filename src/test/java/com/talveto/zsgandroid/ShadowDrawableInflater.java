package com.talveto.zsgandroid;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableInflater;
import android.view.InflateException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host plumbing: a drawable named by its class (the framework's spinners) loads from Robolectric's
 * Android classes, as on a phone. The activities' resources are AppCompat 23.2's TintResources,
 * whose class loader is the JVM's, and there android-all's classes are a second, unrelated copy.
 */
@Implements(DrawableInflater.class)
public class ShadowDrawableInflater {

    @Implementation
    protected Drawable inflateFromClass(String className) {
        try {
            // The drawable class loads through DrawableInflater's own loader, so it is the same
            // Android copy as Drawable. asSubclass and newInstance need a Drawable with a public
            // no-argument constructor. Any failure becomes an InflateException.
            return Class.forName(className, true, DrawableInflater.class.getClassLoader()).asSubclass(Drawable.class).newInstance();
        } catch (Exception e) {
            throw new InflateException("Class is not a Drawable " + className, e);
        }
    }
}

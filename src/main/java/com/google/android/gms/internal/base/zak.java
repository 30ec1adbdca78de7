/*
 * Holds at most ten Drawables under any object keys and evicts the least recently used entry
 * first.
 */
package com.google.android.gms.internal.base;

import android.support.v4.util.LruCache;

import android.graphics.drawable.Drawable;

public final class zak extends LruCache<Object, Drawable> {
    public zak() {
        super(10);
    }
}

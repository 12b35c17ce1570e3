/*
 * Lazily loads three font files from the app assets and keeps each in a static field, so every
 * later call for the same font returns the Typeface built on its first use, shared across the
 * whole process.
 */
package com.alnolin.travel.views.font;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceCustom {

    static Typeface tf;
    static Typeface tfQh;
    static Typeface tfXh;
    static String fzlthj = "font/FZLTHJ.TTF";
    static String fzltqh = "font/FZLTQH.TTF";
    static String fzltxh = "font/FZLTXH.TTF";

    public static Typeface setFzlthj(Context context) {
        // Only the first call reads the asset; after that the context argument is ignored and the
        // cached Typeface is returned.
        if (tf == null)
            tf = Typeface.createFromAsset(context.getAssets(), fzlthj);
        return tf;
    }

    public static Typeface setFzltqh(Context context) {
        if (tfQh == null)
            tfQh = Typeface.createFromAsset(context.getAssets(), fzltqh);
        return tfQh;
    }

    public static Typeface setFzltxh(Context context) {
        if (tfXh == null)
            tfXh = Typeface.createFromAsset(context.getAssets(), fzltxh);
        return tfXh;
    }

}

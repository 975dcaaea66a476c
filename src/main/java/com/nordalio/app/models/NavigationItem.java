/*
 * Pair of a drawer row's label and icon, set once in the constructor and read by
 * NavigationDrawerAdapter when it binds the row.
 */
package com.nordalio.app.models;

import android.graphics.drawable.Drawable;

/**
 * One row of the navigation drawer.
 */
public class NavigationItem {
    private String mText;
    private Drawable mDrawable;

    public NavigationItem(String text, Drawable drawable) {
        mText = text;
        mDrawable = drawable;
    }

    public String getText() {
        return mText;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }
}

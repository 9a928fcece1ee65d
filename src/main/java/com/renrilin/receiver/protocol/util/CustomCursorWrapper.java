/*
 * Declares a CursorWrapper over no cursor in which every movement override ends by throwing a
 * NullPointerException via throw null. Its position is fixed at -1, and its nested comparator
 * ranks every first argument before the second.
 */
package com.renrilin.receiver.protocol.util;

import android.database.CursorWrapper;

import java.util.Comparator;

public class CustomCursorWrapper extends CursorWrapper{

    protected CustomCursorWrapper() {
        // Wraps a null cursor; the constructor is protected, so only subclasses or code in this
        // package can create one.
        super(null);
    }

    @Override
    public final boolean moveToFirst() {
        throw null;
    }

    @Override
    public final boolean moveToLast() {
        if (getCount() - 1 < 0) {
            throw null;
        }
        throw null;
    }

    @Override
    public final boolean move(int offset) {
        if (-1 + offset < 0) {
            throw null;
        }
        throw null;
    }

    @Override
    public final boolean moveToPosition(int newPosition) {
        if (newPosition < 0) {
            throw null;
        }
        throw null;
    }

    @Override
    public final boolean moveToNext() {
        throw null;
    }

    @Override
    public final boolean moveToPrevious() {
        throw null;
    }

    public class ItemComparator implements Comparator<CustomCursorItem> {
        @Override
        public final int compare(CustomCursorItem lItem, CustomCursorItem rItem) {
            // Always -1, so the first argument is ranked before the second regardless of content.
            return -1;
        }
    }

    public static class CustomCursorItem {

    }

    @Override
    public final int getPosition() {
        // Fixed at -1, the value a cursor reports before its first row.
        return -1;
    }
}

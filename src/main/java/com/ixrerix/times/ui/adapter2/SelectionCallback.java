/*
 * Holds a fixed position and leaves subclasses to react to a selection change through
 * onSelectionChanged.
 */
package com.ixrerix.times.ui.adapter2;

public abstract class SelectionCallback {

    private final int position;

    public SelectionCallback(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public abstract void onSelectionChanged(boolean selected, int position);
}

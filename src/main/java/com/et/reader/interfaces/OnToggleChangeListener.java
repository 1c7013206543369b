/*
 * Callback that reports a toggle as one boolean, named for day.
 */
package com.et.reader.interfaces;

public interface OnToggleChangeListener {
    public void onToggle(boolean isDay);
}

/*
 * Callback interface with one method, refreshGa, for implementers to run.
 */
package com.et.reader.views;

public interface OnRefreshGAListener {
    void refreshGa();
}

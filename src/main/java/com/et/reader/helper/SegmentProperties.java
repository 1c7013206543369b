/*
 * put accepts a key and value but stores nothing and always returns null.
 */
package com.et.reader.helper;

public class SegmentProperties{

    public Object put(String s, Object userEmailId) {
        return null;
    }
}

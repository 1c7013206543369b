/*
 * Holds a single count, read from the "count" key as text; callers must parse it.
 */
package com.et.reader.models;

public class LiveBlogNewCount extends BusinessObject {

	String count;

	public String getCount() {
		return count;
	}
}

/*
 * Declares an interface with no methods, so implementing it only marks a type.
 */
package com.et.reader.interfaces;

public interface LiveblogNotifier {
}

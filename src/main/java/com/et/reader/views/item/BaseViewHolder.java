/*
 * Empty base type that each row renderer's holder class extends.
 */
package com.et.reader.views.item;

public class BaseViewHolder {

	public BaseViewHolder() {

	}

}

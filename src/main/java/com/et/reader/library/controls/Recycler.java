/*
 * Pools detached views in one LIFO stack per view type, so the view recycled most recently for a
 * type is the first reused.
 */
package com.et.reader.library.controls;

import android.view.View;

import java.util.EmptyStackException;
import java.util.Stack;

public class Recycler {

	private Stack<View>[] views;

	/** 先确定有多个Stack */

	@SuppressWarnings("unchecked")
	public Recycler(int typeCount) {

		views = new Stack[typeCount];

		for (int index = 0; index < typeCount; index++) {

			views[index] = new Stack<View>();
		}

	}

	/** 回收一个Itemview,丢进对应的Stack */

	public void addRecycledView(View view, int type) {

		// type must lie in 0..typeCount-1, or the array access throws.
		views[type].push(view);
	}

	/** 从Stack取出Itemview,取对应类型的Stack */

	public View getRecycledView(int type) {

		try {

			return views[type].pop();
		}

		catch (EmptyStackException e) {

			// 没有可用的Itemview，返回null
			return null;
		}
	}

}

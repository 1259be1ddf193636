/*
 * A last-in first-out stack of bounded depth: pushing onto a full stack drops the oldest element.
 * Example: with depth 3, pushing A, B, C, D leaves D, C, B.
 */
package com.sec.print.mobilephotoprint.utils;

import java.util.LinkedList;

public class LimitedStack<T> {

	private final LinkedList<T> stack = new LinkedList<T>();
	
	private final int maxDepth;
	
	public LimitedStack(int maxDepth) {
		this.maxDepth = maxDepth;
	}
	
	/**
	 * Returns null when the stack is empty, whereas pop throws NoSuchElementException.
	 */
	public T peek() {
		return stack.peek();
	}
	
	public void push(T element) {
		if(stack.size() == maxDepth) {
			stack.removeLast();
		}
		
		stack.push(element);
	}
	
	public T pop() {
		return stack.pop();
	}
	
	public boolean isEmpty() {
		return stack.isEmpty();
	}
	
	public void clear() {
		stack.clear();
	}
}

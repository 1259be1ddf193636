package com.sec.print.mobilecamerascan.utils;

import java.util.LinkedList;

/**
 * LimitedStack
 */
public class LimitedStack<T> {

    /**
     * maximum stack depth
     */
    private final int maxDepth;

    /**
     * storage linked list
     */
    private final LinkedList<T> linkedList;

    /**
     * default constructor
     *
     * @param maxDepth maximum stack depth
     */
    public LimitedStack(int maxDepth) {
        linkedList = new LinkedList<T>();
        this.maxDepth = maxDepth;
    }

    /**
     * observe element on top of stack
     *
     * @return next element from the stack
     */
    public T peek() {
        // Returns null on an empty stack, while pop throws NoSuchElementException.
        return linkedList.peek();
    }

    /**
     * push element on top of stack
     *
     * @param t the element to push
     */
    public void push(T t) {
        // When full, the oldest element (list tail) is dropped so the size never exceeds maxDepth.
        if (linkedList.size() == maxDepth) {
            linkedList.removeLast();
        }
        // Pushes onto the list head, so peek and pop see the newest element while removeLast drops
        // the oldest.
        linkedList.push(t);
    }

    /**
     * extract element on top of stack
     *
     * @return the element from top of the stack
     */
    public T pop() {
        return linkedList.pop();
    }

    /**
     * check whether stack is empty
     *
     * @return true if stack contains no elements, false otherwise
     */
    public boolean isEmpty() {
        return linkedList.isEmpty();
    }

    /**
     * clear stack
     */
    public void clear() {
        linkedList.clear();
    }
}

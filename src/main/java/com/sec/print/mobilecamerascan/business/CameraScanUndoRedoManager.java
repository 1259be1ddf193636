/*
 * Keeps undo and redo history of tool states in two bounded stacks, 50 deep by default. Callers
 * push a state before changing it, and pass their current state to undo or redo, which return the
 * state to apply, or null when that stack is empty.
 */
package com.sec.print.mobilecamerascan.business;

import com.sec.print.mobilecamerascan.utils.CLog;
import com.sec.print.mobilecamerascan.utils.LimitedStack;

public class CameraScanUndoRedoManager<T> {

    public static final int DEFAULT_HISTORY_DEPTH = 50;

    private LimitedStack<T> mUndoStack;
    private LimitedStack<T> mRedoStack;

    public CameraScanUndoRedoManager() {
        mUndoStack = new LimitedStack<>(DEFAULT_HISTORY_DEPTH);
        mRedoStack = new LimitedStack<>(DEFAULT_HISTORY_DEPTH);
    }

    public CameraScanUndoRedoManager(int depth) {
        mUndoStack = new LimitedStack<>(depth);
        mRedoStack = new LimitedStack<>(depth);
    }

    public void push(T frame) {
        mUndoStack.push(frame);
        mRedoStack.clear();
    }

    /**
     * Example: push(A), then an edit to B; undo(B) returns A and puts B on the redo stack, and
     * redo(A) returns B again. A new push clears the redo stack.
     */
    public T undo(T currentFrame) {
        if (!isUndoAvailable()) {
        	CLog.w("Undo not availabale!");            
            return null;        
        }        
        mRedoStack.push(currentFrame);
        return mUndoStack.pop();
    }

    public T redo(T currentFrame) {
        if (!isRedoAvailable()) {
        	CLog.w("Undo not availabale!");            
        	return null;        
        }        
        mUndoStack.push(currentFrame);
        return mRedoStack.pop();
    }

    
    public boolean isUndoAvailable() {
        return (! mUndoStack.isEmpty());
    }

    public boolean isRedoAvailable() {
        return (! mRedoStack.isEmpty());
    }

    /**
     * Clear undo / redo stacks
     */
    public void clear() {
        mUndoStack.clear();
        mRedoStack.clear();
    }
}

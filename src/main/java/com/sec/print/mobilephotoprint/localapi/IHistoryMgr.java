package com.sec.print.mobilephotoprint.localapi;

/**
 * undo() and redo() do nothing when nothing is available. Call isUndoAvailable() or
 * isRedoAvailable() first to know whether a call will change state.
 */
public interface IHistoryMgr {
	/**
	 * Checks if an undo action can be performed.
	 *
	 * @return true if an undo action can be performed, false otherwise
	 */
	public boolean isUndoAvailable();

	/**
	 * Checks if a redo action can be performed.
	 *
	 * @return true if a redo action can be performed, false otherwise
	 */
	public boolean isRedoAvailable();

	/**
	 * Performs undo. No operation is performed if there is no action to undo.
	 */
	public void undo();

	/**
	 * Performs undo for all operations.
	 */
	public void undoAll();

	/**
	 * Performs redo. No operation is performed if there is no action to redo.
	 */
	public void redo();

	/**
	 * Performs redo for all operations.
	 */
	public void redoAll();

}

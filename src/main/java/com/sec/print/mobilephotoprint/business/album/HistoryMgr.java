/*
 * Keeps undo and redo history as two stacks of HistoryCmd, both built with the same limit. pushCmd
 * records a new command and discards the redo branch. undo moves a command from the undo stack to
 * the redo stack after reverting it, and redo does the reverse. After either one succeeds, both
 * composition caches are cleared.
 */
package com.sec.print.mobilephotoprint.business.album;

import com.sec.print.mobilephotoprint.business.albumcomposition.AlbumCompositionCache;
import com.sec.print.mobilephotoprint.business.imagecomposition.ImageCompositionCache;
import com.sec.print.mobilephotoprint.localapi.IHistoryMgr;
import com.sec.print.mobilephotoprint.utils.LimitedStack;
import com.sec.print.mobilephotoprint.utils.MPPLog;

/**
 * Album history manager.
 * <p>
 * Gets the control actions from the album composition and store them to stack for undo and redo.
 * </p>
 */
public class HistoryMgr implements IHistoryMgr
{
	private final LimitedStack<HistoryCmd> undoStack;

	private final LimitedStack<HistoryCmd> redoStack;

	public HistoryMgr(int cmdLimit)
	{
		undoStack = new LimitedStack<HistoryCmd>(cmdLimit);
		redoStack = new LimitedStack<HistoryCmd>(cmdLimit);
	}

	public void pushCmd(HistoryCmd cmd)
	{
		undoStack.push(cmd);
		// A new command starts a fresh branch, so commands undone earlier can no longer be redone.
		redoStack.clear();
	}

	@Override
	public void undo()
	{
		if (!isUndoAvailable()) {
			MPPLog.e("Undo not availabale!");
			return;
		}

		HistoryCmd cmd = undoStack.pop();
		cmd.undoCmd();

		redoStack.push(cmd);

		// Cached album and image compositions were built from the state before this change, so
		// they are dropped and rebuilt on demand.
		AlbumCompositionCache.getInstance().clear();
		ImageCompositionCache.getInstance().clear();
	}

	@Override
	public void redo()
	{
		if (!isRedoAvailable()) {
			MPPLog.e("Undo not availabale!");
			return;
		}

		HistoryCmd cmd = redoStack.pop();
		cmd.applyCmd();

		undoStack.push(cmd);

		AlbumCompositionCache.getInstance().clear();
		ImageCompositionCache.getInstance().clear();
	}

	@Override
	public void undoAll()
	{
		// Each pass moves one command to the redo stack, so the loop ends once the undo stack is
		// empty.
		while (isUndoAvailable()) {
			undo();
		}
	}

	@Override
	public void redoAll()
	{
		while (isRedoAvailable()) {
			redo();
		}
	}

	@Override
	public boolean isUndoAvailable()
	{
		return !undoStack.isEmpty();
	}

	@Override
	public boolean isRedoAvailable()
	{
		return !redoStack.isEmpty();
	}

	public void clear()
	{
		// Only forgets the history: the album, the commands' applied flags and the caches stay as
		// they are.
		undoStack.clear();
		redoStack.clear();
	}
}

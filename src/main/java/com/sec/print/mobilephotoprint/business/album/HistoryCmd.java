package com.sec.print.mobilephotoprint.business.album;

/**
 * Base command for album history.
 */
public abstract class HistoryCmd
{
	private boolean isApplied;

	/**
	 * Commands can be created already applied, so the first history step is an undo.
	 */
	protected HistoryCmd(boolean isApplied)
	{
		this.isApplied = isApplied;
	}

	/**
	 * Applies command to album.
	 */
	public void applyCmd()
	{
		if (isApplied) {
			throw new IllegalStateException("The command is already applied");
		}

		// The flag is set only after doApplyCmd returns. If apply throws, the command stays not
		// applied.
		doApplyCmd();

		isApplied = true;
	}

	/**
	 * Undoes command from album.
	 */
	public void undoCmd()
	{
		if (!isApplied) {
			throw new IllegalStateException("The command is not applied");
		}

		// Likewise, a throwing undo leaves the command marked as applied.
		doUndoCmd();

		isApplied = false;
	}

	/**
	 * Gets whether the command is applied to the album.
	 *
	 * @return true if the command is applied
	 */
	public boolean isApplied()
	{
		return isApplied;
	}

	protected abstract void doApplyCmd();

	protected abstract void doUndoCmd();
}

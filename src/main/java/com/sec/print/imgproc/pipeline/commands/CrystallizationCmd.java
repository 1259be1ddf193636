/*
 * Pipeline command holding a float cell size, stored unchecked and returned by getCellSize.
 */
package com.sec.print.imgproc.pipeline.commands;

public class CrystallizationCmd extends PipelineCmd {
	private final float cellSize;

	public CrystallizationCmd(float cellSize) {
		this.cellSize = cellSize;
	}
	
	public float getCellSize()
	{
		return this.cellSize;
	}
}

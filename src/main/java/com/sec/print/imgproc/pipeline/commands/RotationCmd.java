/*
 * Pipeline command holding a Rotation value together with its integer value, both read in the
 * constructor.
 */
package com.sec.print.imgproc.pipeline.commands;

import com.sec.print.imgproc.pipeline.types.Rotation;

public class RotationCmd extends PipelineCmd {
	private final Rotation rotation;
	private final int rotationInt;

	public RotationCmd(Rotation rotation) {
		this.rotation = rotation;
		// Calling getValue here means a null rotation throws a NullPointerException during
		// construction.
		this.rotationInt = rotation.getValue();
	}

	public Rotation getRotation() {
		return this.rotation;
	}
}

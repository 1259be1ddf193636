package com.sec.print.imgproc.pipeline.commands;

/**
 * Not abstract, but the protected constructor means only subclasses or classes in this package can
 * create it.
 */
public class PipelineCmd {
	//Using protected constructor to privatise the base class
	protected PipelineCmd() {
	}
}

/*
 * Pipeline command with no fields; only its class distinguishes it from other commands.
 */
package com.sec.print.imgproc.pipeline.commands;

public class GrayscaleCmd extends PipelineCmd {
}

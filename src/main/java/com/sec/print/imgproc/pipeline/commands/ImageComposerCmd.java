/*
 * Pipeline command holding an ordered array of layer descriptors and a forceAlpha flag.
 */
package com.sec.print.imgproc.pipeline.commands;

import java.util.List;

public class ImageComposerCmd extends PipelineCmd {
	private final ImageComposerLayerDesc[] layers;
	private final boolean forceAlpha;

	public ImageComposerCmd(List<ImageComposerLayerDesc> layers, boolean forceAlpha) {
		super();
		this.forceAlpha = forceAlpha;
		
		// Copying the list into a private array means later changes to the caller's list do not
		// alter this command.
		this.layers = new ImageComposerLayerDesc[layers.size()];
		layers.toArray(this.layers);
	}

	/**
	 * Returns a shallow copy, so callers can't reorder or replace the stored layers, though the
	 * descriptors themselves are shared.
	 */
	public ImageComposerLayerDesc[] getLayers() {
		return this.layers.clone();
	}

	public boolean isForceAlpha() {
		return forceAlpha;
	}
}

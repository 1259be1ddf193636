/*
 * Base for editors that show the selected album image in a CropImageView and turn the overlay into
 * a crop pipeline command. onCreate inflates the subclass layout and starts loading the image.
 * showImage displays a non-null bitmap and then calls the onPhotoLoaded hook. On Apply, the
 * overlay is normalized to the bitmap size and wrapped in a CropCommandProvider before the base
 * apply runs.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor.editors;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.edmodo.cropper.CropImageView;
import com.sec.print.imgproc.pipeline.PipelineFactory;
import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.mobilephotoprint.R;
import com.sec.print.mobilephotoprint.business.album.ICommandProvider;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;

import java.util.Arrays;
import java.util.List;

public abstract class CroppableActivity extends ApplyableActivity {
	protected static final String ARG_PREVIOUS_STATE = "arg_previous_state";

	protected CropImageView photoView;
	/**
	 * Holds a Bundle that subclasses pass on when saving happens before the photo has loaded.
	 */
	protected Bundle previousState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutResourceId());
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		photoView = (CropImageView)findViewById(R.id.photo_view);
		photoView.setGuidelines(0);
		configureActionBar();
		loadAlbumImage();
	}

	@Override
	protected void showImage(Bitmap bitmap) {
		// A null bitmap leaves the view unchanged, and onPhotoLoaded is not called.
		if (bitmap != null) {
			photoView.setImageBitmap(bitmap);
			photoView.setVisibility(View.VISIBLE);
			onPhotoLoaded();
		}
	}

	/**
	 * Example: a 2000x1000 bitmap with an actual crop of (500, 250, 1500, 750) gives (0.25, 0.25,
	 * 0.75, 0.75).
	 */
	private ICommandProvider getCommandProvider() {
		float w = photoView.getBitmap().getWidth();
		float h = photoView.getBitmap().getHeight();
		RectF actualCropRect = photoView.getActualCropRect();
		RectF cropRect = new RectF(actualCropRect.left / w, actualCropRect.top / h, actualCropRect.right / w, actualCropRect.bottom / h);
		return new CropCommandProvider(cropRect);
	}

	@Override
	protected void onApplyButtonPressed() {
		// cmdProvider is assigned before the base apply runs, so that step sees the current crop.
		cmdProvider = getCommandProvider();
		super.onApplyButtonPressed();
	}

	private static class CropCommandProvider implements ICommandProvider {
		private final RectF window;

		public CropCommandProvider(RectF window) {
			this.window = window;
		}

		@Override
		public List<PipelineCmd> getCommandsList(ImageHandler selectedImage, boolean isSaved) throws MPPException {
			// The crop command is built only when isSaved is true; otherwise the method returns
			// null.
			if (isSaved) {
				return Arrays.asList(new PipelineCmd[]{PipelineFactory.createCropCmd(window)});
			}
			return null;
		}

	}

}

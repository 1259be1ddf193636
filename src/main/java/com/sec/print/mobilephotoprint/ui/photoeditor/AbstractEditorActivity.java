/*
 * Base editor screen that inflates the subclass's layout, binds the shared photo view and progress
 * bar, configures the action bar and then starts loading the album image, which showImage places
 * in the photo view.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sec.print.mobilephotoprint.R;
import com.sec.print.mobilephotoprint.ui.photoeditor.editors.ApplyableActivity;

public abstract class AbstractEditorActivity extends ApplyableActivity {
	protected ImageView photoView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The subclass layout must contain the photo_view and progressBar ids.
		setContentView(layoutResourceId());
		
		photoView = (ImageView) findViewById(R.id.photo_view);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		
		configureActionBar();
				
		// Loading starts only after the views are bound, because showImage writes to photoView.
		loadAlbumImage();
	}
	
	@Override
	protected void showImage(final Bitmap photoBitmap) {
		// A null bitmap is ignored, and onPhotoLoaded is not called for it.
		if (photoBitmap != null) {
			photoView.setImageBitmap(photoBitmap);
			onPhotoLoaded();
		}
	}
}

package com.sec.print.mobileprint.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobilecamerascan.business.CameraScan;
import com.sec.print.mobilecamerascan.business.CameraScanMgr;
import com.sec.print.mobilecamerascan.localapi.Direction;
import com.sec.print.mobilecamerascan.localapi.ImageWrapFrame;
import com.sec.print.mobilephotoprint.business.album.Album;
import com.sec.print.mobilephotoprint.business.eventmgr.IEvent;
import com.sec.print.mobilephotoprint.business.eventmgr.IEventListener;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.localapi.events.AlbumThumbnailUpdatedEvent;
import com.sec.print.mobilephotoprint.publicapi.EditableImage;
import com.sec.print.mobilephotoprint.publicapi.MPPLayoutManager;
import com.sec.print.mobilephotoprint.publicapi.libinteraction.MPInteractionMgr;
import com.sec.print.mobilephotoprint.ui.common.ActivityAlbum;
import com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorActivity;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobileprint.extrarequest.RequestReceiverDocumentForPrint;
import com.sec.print.mobileprint.ui.agreement.AgreementActivity;
import com.sec.print.mobileprint.ui.permissions.PermissionFlow;
import com.sec.print.mobileprint.ui.photoprint.AlbumPrintTask;
import com.sec.print.mobileprint.ui.photoprint.MPPPrintMgr;
import com.sec.print.mobileprint.utils.AgreementUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import nfc.NFCManager;

/**
 * The app's start: the usage agreement until it is accepted, then the permissions that printing
 * needs, then the home screen with one entry per job.
 */
public class LaunchScreenActivity extends MobilePrintBasicActivity implements PermissionFlow.Listener, IEventListener {

	private static final int APP_SETTINGS_REQUEST = 1024;
	private static final int PICK_DOCUMENT_REQUEST = 14;
	private static final int PICK_PHOTOS_REQUEST = 15;
	private static final int EDIT_PHOTOS_REQUEST = 16;
	private static final int PICK_ALBUM_REQUEST = 17;
	private static final int EDIT_ALBUM_REQUEST = 18;
	private static final int CAPTURE_PAGE_REQUEST = 19;
	/** The background template (assets mpp/<id>.xml) of a new album. */
	private static final int ALBUM_BACKGROUND = 1;

	private PermissionFlow permissionFlow;
	private ArrayList<EditableImage> editedPhotos;
	private ActivityAlbum album;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The photo editor's page layouts, the NFC manager it asks for and the print manager
		MPPLayoutManager.getInstance().init(getApplicationContext());
		MPPSize page = MPPLayoutManager.getInstance().getPaperSize().sizeInPixels(300);
		MPPLayoutManager.getInstance().setPageSize(page.getWidth(), page.getHeight());
		MPInteractionMgr.getInstance().setNFCMgr(new NFCManager());
		MPInteractionMgr.getInstance().setPrintMgr(new MPPPrintMgr());

		if (AgreementUtils.isAgreementAccepted(getApplicationContext())) {
			requestPermissions();
		} else {
			startActivityForResult(new Intent(this, AgreementActivity.class), Constants.USAGE_AGREEMENT);
		}
	}

	private void requestPermissions() {
		permissionFlow = requestPermissions(this, this);
	}

	/**
	 * The permissions that printing needs, asked for here and by the receivers of other apps'
	 * contents.
	 */
	public static PermissionFlow requestPermissions(Activity activity, PermissionFlow.Listener listener) {
		// Images shared with or picked for printing are read from the device's storage.
		String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
				? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
		return new PermissionFlow.Builder()
				.withRationaleDialog(activity.getString(R.string.mpa_permissions_printing_rationale))
				.withPermissionsDeniedDialog(activity.getString(R.string.mpa_permissions_printing_denied))
				.withPermissionsPermanentlyDeniedDialog(APP_SETTINGS_REQUEST, activity.getString(R.string.mpa_permissions_printing_denied_permanently))
				.build(activity, Collections.singletonList(permission), listener);
	}

	@Override
	public void onPermissionsGranted() {
		setContentView(R.layout.launch_screen);
	}

	/**
	 * The document entry (launch_screen): the picked PDF is previewed as if another app had sent it.
	 */
	public void onDocumentClick(View view) {
		startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/pdf"), PICK_DOCUMENT_REQUEST);
	}

	/**
	 * The photos entry (launch_screen): the picked images open in the photo editor.
	 */
	public void onPhotoClick(View view) {
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), PICK_PHOTOS_REQUEST);
	}

	/**
	 * The album entry (launch_screen): the picked images make a new album, which opens in the
	 * photo editor once its first photo is ready and is printed when the editor closes.
	 */
	public void onAlbumClick(View view) {
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), PICK_ALBUM_REQUEST);
	}

	/**
	 * The album's layout is the print settings' one; it replaces the album made before.
	 */
	private void makeAlbum(Intent data) {
		String[] files = copyPicked(data, "album");
		if (album != null) {
			album.destroy();
		}
		album = new ActivityAlbum(null, null, this, true);
		Album made = album.getAlbum();
		made.getEventMgr().addEventListener(this);
		MPInteractionMgr interaction = MPInteractionMgr.getInstance();
		try {
			for (String file : files) {
				made.addImage(file, null);
			}
			made.setLayoutId(interaction.convertMPtoMPPLayoutId(interaction.getPrintMgr().getPrintSettingsMgr().getLayout()));
			made.setBgId(ALBUM_BACKGROUND);
		} catch (MPPException e) {
			Log.e("LaunchScreenActivity", "Can't make the album", e);
		}
	}

	/**
	 * The album's first photo is prepared (on the album's worker thread): it opens in the editor.
	 */
	@Override
	public void onEvent(IEvent event) {
		if (event instanceof AlbumThumbnailUpdatedEvent && ((AlbumThumbnailUpdatedEvent) event).getIndex() == 0) {
			runOnUiThread(new Runnable() {
				public void run() {
					startActivityForResult(PhotoEditorActivity.createIntent(LaunchScreenActivity.this, 0, album), EDIT_ALBUM_REQUEST);
				}
			});
		}
	}

	/**
	 * The album the album entry made last, or null.
	 */
	public ActivityAlbum getAlbum() {
		return album;
	}

	/**
	 * The editor reads files, so each picked image is copied into the cache first; the edited
	 * images go to the app's pictures folder.
	 */
	private void editPhotos(Intent data) {
		String[] files = copyPicked(data, "photos");
		if (files.length > 0) {
			editFiles(files);
		}
	}

	private void editFiles(String[] files) {
		String outDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "edited").getPath();
		startActivityForResult(new PhotoEditorActivity.IntentBuilder(this).fromFileList(files, outDir).setShareEnabled(true)
				.setCloneEnabled(true).setCloneOutputImagesEnabled(true).setTransformEnabled(true).getIntent(), EDIT_PHOTOS_REQUEST);
	}

	/**
	 * The camera entry (launch_screen): the system camera writes the page's picture into the cache.
	 */
	public void onCameraClick(View view) {
		capturedPage().getParentFile().mkdirs();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
				FileProvider.getUriForFile(this, getPackageName() + ".camera", capturedPage())), CAPTURE_PAGE_REQUEST);
	}

	private File capturedPage() {
		return new File(getCacheDir(), "camera/page.jpg");
	}

	/**
	 * Finds the page in the picture, unwraps it with the stored aspect correction, turns it to the
	 * stored document orientation and saves it to the app's pictures; the photo editor opens it.
	 */
	private void scanPage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					CameraScan scan = CameraScanMgr.retain(getApplicationContext());
					try {
						Direction orientation = scan.getPreferences().getDocumentOrientation();
						scan.setImage(capturedPage().getPath());
						scan.findPageFrame();
						scan.setUnwrapAspectCorrection(scan.getPreferences().getAspectCorrectionValue());
						scan.unwrapPage(getApplicationContext(), null);
						scan.setDocumentOrientation(orientation);
						scan.cropPage(ImageWrapFrame.IDENTITY, null);
						File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "scanned");
						dir.mkdirs();
						final String page = scan.saveOutputImage(dir.getPath() + File.separator);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								editFiles(new String[] {page});
							}
						});
					} finally {
						CameraScanMgr.release(scan);
					}
				} catch (MPPException e) {
					Log.e("LaunchScreenActivity", "Can't scan the page", e);
				}
			}
		}).start();
	}

	/**
	 * Copies the picked images into a folder of the cache, under names that no other pick reuses;
	 * an image that can't be read is left out.
	 */
	private String[] copyPicked(Intent data, String folder) {
		ArrayList<Uri> uris = new ArrayList<>();
		for (int i = 0; data.getClipData() != null && i < data.getClipData().getItemCount(); i++) {
			uris.add(data.getClipData().getItemAt(i).getUri());
		}
		if (uris.isEmpty()) {
			uris.add(data.getData());
		}
		File dir = new File(getCacheDir(), folder);
		dir.mkdirs();
		ArrayList<String> files = new ArrayList<>();
		for (int i = 0; i < uris.size(); i++) {
			String file = new File(dir, "photo" + UUID.randomUUID() + ".jpg").getPath();
			try (InputStream in = getContentResolver().openInputStream(uris.get(i)); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
			} catch (IOException e) {
				Log.e("LaunchScreenActivity", "Can't read " + uris.get(i), e);
				new File(file).delete();
				continue;
			}
			files.add(file);
		}
		return files.toArray(new String[0]);
	}

	/**
	 * The images the photo editor gave back, or null before it did.
	 */
	public ArrayList<EditableImage> getEditedPhotos() {
		return editedPhotos;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (album != null) {
			album.destroy();
		}
	}

	@Override
	public void onPermissionsDenied() {
		finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		permissionFlow.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constants.USAGE_AGREEMENT) {
			if (resultCode == RESULT_OK) {
				requestPermissions();
			} else {
				finish();
			}
		} else if (requestCode == PICK_DOCUMENT_REQUEST) {
			if (resultCode == RESULT_OK) {
				startActivity(new Intent(Intent.ACTION_VIEW, data.getData(), this, RequestReceiverDocumentForPrint.class));
			}
		} else if (requestCode == PICK_PHOTOS_REQUEST) {
			if (resultCode == RESULT_OK) {
				editPhotos(data);
			}
		} else if (requestCode == CAPTURE_PAGE_REQUEST) {
			if (resultCode == RESULT_OK) {
				scanPage();
			}
		} else if (requestCode == PICK_ALBUM_REQUEST) {
			if (resultCode == RESULT_OK) {
				makeAlbum(data);
			}
		} else if (requestCode == EDIT_ALBUM_REQUEST) {
			new AlbumPrintTask(this).execute(album.getAlbum());
		} else if (requestCode == EDIT_PHOTOS_REQUEST) {
			if (resultCode == RESULT_OK) {
				editedPhotos = new PhotoEditorActivity.IntentParser(data).getEditableImages();
			}
		} else if (permissionFlow != null) {
			permissionFlow.onActivityResult(requestCode, resultCode, data);
		}
	}
}

/*
 * Builds reduced JPEG previews of photos and reapplies image-processing pipeline commands to them.
 * createPreview decodes the source image at a preview size, writes it as a JPEG temp file through
 * savePreviewBitmapJpg, and wraps that file in a temp-file image handler. updatePreview runs a
 * command list on a handler's source file and saves the result as a new "preview"-prefixed JPEG.
 * updatePreviewBitmap runs the commands on an in-memory bitmap. The single lazily created instance
 * keeps no per-call state, and its temp files come from the manager the caller passes in.
 */
package com.sec.print.mobilephotoprint.business;

import android.graphics.Bitmap;

import com.sec.print.imgproc.pipeline.IPipelineCallback;
import com.sec.print.imgproc.pipeline.PipelineBitmapExecutor;
import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.types.EncoderType;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPIOException;
import com.sec.print.mobilephotoprint.business.pipeline.PipelineImageHandlerExecutor;
import com.sec.print.mobilephotoprint.business.pipeline.PipelineImageHandlerExecutorParams;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;
import com.sec.print.mobilephotoprint.localapi.imagehandler.TmpFileImageHandler;
import com.sec.print.mobilephotoprint.utils.ImageUtils;
import com.sec.print.mobilephotoprint.utils.MPPExceptionUtils;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.TmpFileMgr;
import com.sec.print.mobilephotoprint.utils.UIUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PreviewGenerator {
	/**
	 * Used both by the pipeline save in updatePreview and by Bitmap.compress in
	 * savePreviewBitmapJpg, so previews from both paths are encoded alike.
	 */
	private static final int PREVIEW_JPEG_QUALITY = 85;
	private static final String PREVIEW_PREFIX = "preview";
	
	/**
	 * volatile is what makes the double-checked locking below correct, because without it another
	 * thread could see a non-null reference before construction has finished.
	 */
	private static volatile PreviewGenerator instance = null;
	
	public static PreviewGenerator getInstance() {
		// The outer check avoids locking once the instance exists, and the inner check under the
		// class lock stops two racing threads from each building one.
		if (instance == null) {
			synchronized (PreviewGenerator.class) {
				if (instance == null) {
					instance = new PreviewGenerator();
				}
			}
		}
		return instance;
	}

	private PreviewGenerator() {
	}

	/**
	 * Reads the image again from its source path, runs the commands, and saves a JPEG at quality
	 * 85 under a temp name with the preview prefix. Errors reach the caller as MPPException from
	 * the executor.
	 */
	public ImageHandler updatePreview(ImageHandler image, List<PipelineCmd> commands, IPipelineCallback callback, TmpFileMgr tmpFileMgr) throws MPPException {
		PipelineImageHandlerExecutorParams params = new PipelineImageHandlerExecutorParams(tmpFileMgr);
		params.setNeedLoad(true);
		params.setLoadFileName(image.getSourcePath());
		params.setNeedSave(true);
		params.setEncoderType(EncoderType.ENCODER_JPEG);
		params.setJpegQuality(PREVIEW_JPEG_QUALITY);
		params.setUseTempFileName(true);
		params.setTmpFilePrefix(PREVIEW_PREFIX);
		PipelineImageHandlerExecutor executor = new PipelineImageHandlerExecutor(params);
		return executor.executeOnImageHandler(commands, callback);
	}

	/**
	 * Pipeline failures are converted to MPPException, so callers of both update methods handle
	 * one exception family.
	 */
	public Bitmap updatePreviewBitmap(Bitmap bitmap, List<PipelineCmd> commands, IPipelineCallback callback) throws MPPException {
		PipelineBitmapExecutor executor = new PipelineBitmapExecutor();
		try {
			return executor.executeOnBitmap(bitmap, commands, callback);
		} catch (PipelineException e) {
			throw MPPExceptionUtils.fromPipelineException(e);
		}
	}
	
	/**
	 * The preview size is derived from the handler's full size. The temp path is reserved before
	 * decoding so that error messages can name it.
	 */
	public ImageHandler createPreview(ImageHandler handler, TmpFileMgr tmpFileMgr) throws MPPException {
		final MPPSize size = ImageUtils.getBestSizeForPreview(handler.getSize());		
		final String previewPath = tmpFileMgr.getTmpFile(PREVIEW_PREFIX, EncoderType.getFileExtByEncoder(EncoderType.ENCODER_JPEG));
		Bitmap bitmap;
		try {
			bitmap = UIUtils.loadPhoto(handler.getSourcePath(), size);
			if (bitmap == null) {
				throw new MPPIOException("Can't load bitmap resized: " + previewPath);
			}
		} catch	(OutOfMemoryError e) {
			throw new MPPIOException("Can't load bitmap image: " + previewPath + ": out of memory");
		}
		try {
			savePreviewBitmapJpg(bitmap, previewPath);
			// The requested size is overwritten with the decoded bitmap's real dimensions, because
			// the decoder may return a different size, and the handler must report what is
			// actually on disk.
			size.setWidth(bitmap.getWidth());
			size.setHeight(bitmap.getHeight());
			return new TmpFileImageHandler(previewPath, tmpFileMgr, size);
		} catch (MPPException e) {
			// A failed save removes the partly written file before rethrowing, so no broken
			// preview is left in the temp directory.
			tmpFileMgr.deleteTmpFile(previewPath);
			throw e;
		} finally {
			// Recycled on both the success and the failure path, because by now the pixels are
			// either saved to disk or no longer needed.
			bitmap.recycle();
		}
	}

	/**
	 * Writes the bitmap as a JPEG at quality 85. Bitmap.compress returning false is reported as
	 * MPPException, and a file that cannot be opened or written is reported as MPPIOException with
	 * the path.
	 */
	private void savePreviewBitmapJpg(Bitmap bitmap, String outputPath) throws MPPException {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(outputPath);
			boolean res = bitmap.compress(Bitmap.CompressFormat.JPEG, PREVIEW_JPEG_QUALITY, out);
			if (!res) {
				throw new MPPException("Can't save bitmap to stream: " + outputPath);
			}
			// Closing inside the try lets a failed final flush surface as MPPIOException. The
			// finally block then covers the paths that threw before reaching here, and a second
			// close on an already closed FileOutputStream has no effect.
			out.close();
		} catch (FileNotFoundException e) {
			throw new MPPIOException("File not found: " + outputPath + ": " + e.getMessage());
		} catch (IOException e) {
			throw new MPPIOException("IO Exception: " + outputPath + ": " + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// Ignored; the outcome is already decided above.
				}
			}
		}
	}
}

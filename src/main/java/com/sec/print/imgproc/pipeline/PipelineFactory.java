/*
 * Gathers static factory methods that build each pipeline command from its parameters and return
 * it typed as the common PipelineCmd, so callers depend only on that base type. Each method makes
 * exactly one constructor call and passes its arguments through. The save-file helpers fill in a
 * fixed encoder, compression rate or null ccc before reaching the same SaveFileCmd constructor.
 * Methods declared to throw PipelineException only pass on what the matching command constructor
 * throws, so any argument checking lives in the commands, not here.
 */
package com.sec.print.imgproc.pipeline;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sec.print.imgproc.pipeline.commands.BitmapReaderCmd;
import com.sec.print.imgproc.pipeline.commands.BitmapWriterCmd;
import com.sec.print.imgproc.pipeline.commands.CartoonCmd;
import com.sec.print.imgproc.pipeline.commands.ColorAdjustmentCmd;
import com.sec.print.imgproc.pipeline.commands.ColorBalanceCmd;
import com.sec.print.imgproc.pipeline.commands.ColorCorrectionCmd;
import com.sec.print.imgproc.pipeline.commands.ContentAwareResizingCmd;
import com.sec.print.imgproc.pipeline.commands.CropCmd;
import com.sec.print.imgproc.pipeline.commands.CrystallizationCmd;
import com.sec.print.imgproc.pipeline.commands.DeblurringCmd;
import com.sec.print.imgproc.pipeline.commands.DenoisingCmd;
import com.sec.print.imgproc.pipeline.commands.ExposureCorrectionCmd;
import com.sec.print.imgproc.pipeline.commands.FlipCmd;
import com.sec.print.imgproc.pipeline.commands.GrayscaleCmd;
import com.sec.print.imgproc.pipeline.commands.HighlightCmd;
import com.sec.print.imgproc.pipeline.commands.HistogramEqualizationCmd;
import com.sec.print.imgproc.pipeline.commands.ImageComposerCmd;
import com.sec.print.imgproc.pipeline.commands.ImageComposerLayerDesc;
import com.sec.print.imgproc.pipeline.commands.LoadFileCmd;
import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.commands.PixelizationCmd;
import com.sec.print.imgproc.pipeline.commands.PreferredColorCmd;
import com.sec.print.imgproc.pipeline.commands.RedEyesRemovalAutoCmd;
import com.sec.print.imgproc.pipeline.commands.RedEyesRemovalManualCmd;
import com.sec.print.imgproc.pipeline.commands.ResampleCmd;
import com.sec.print.imgproc.pipeline.commands.RotationAnyAngleCmd;
import com.sec.print.imgproc.pipeline.commands.RotationCmd;
import com.sec.print.imgproc.pipeline.commands.SaveFileCmd;
import com.sec.print.imgproc.pipeline.commands.ScanHDRCmd;
import com.sec.print.imgproc.pipeline.commands.SepiaCmd;
import com.sec.print.imgproc.pipeline.commands.SketchCmd;
import com.sec.print.imgproc.pipeline.commands.SolidColorSourceCmd;
import com.sec.print.imgproc.pipeline.commands.WrapCornersCmd;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.types.EncoderType;
import com.sec.print.imgproc.pipeline.types.ExposureCorrectionParams;
import com.sec.print.imgproc.pipeline.types.IBitmapWriterCallback;
import com.sec.print.imgproc.pipeline.types.IPWindow;
import com.sec.print.imgproc.pipeline.types.Rotation;
import com.sec.print.imgproc.pipeline.types.SketchType;

import java.util.List;

public class PipelineFactory {

	/**
	 * Private and empty so the class cannot be instantiated; all use goes through the static
	 * methods.
	 */
	private PipelineFactory() {
		
	}
	
	/**
	 * The layer descriptions and growToFit are forwarded unchanged, so layer order and meaning are
	 * whatever ImageComposerCmd gives them.
	 */
	public static PipelineCmd createImageComposerCmd(List<ImageComposerLayerDesc> inputLayersDescriptions,
			boolean growToFit) {
		return new ImageComposerCmd(inputLayersDescriptions, growToFit);
	}

	/**
	 * This method does not check the file name for null or existence before building the command.
	 */
	public static PipelineCmd createLoadFileCmd(String fileName) {
		return new LoadFileCmd(fileName);
	}
	
	/**
	 * The Bitmap goes straight to BitmapReaderCmd; nothing here checks whether it is null or
	 * recycled.
	 */
	public static PipelineCmd createBitmapReaderCmd(Bitmap inputBitmap) {
		return new BitmapReaderCmd(inputBitmap);
	}

	/**
	 * The callback is only stored by way of the constructor; when it is invoked is decided inside
	 * BitmapWriterCmd.
	 */
	public static PipelineCmd createBitmapWriterCmd(IBitmapWriterCallback callback) {
		return new BitmapWriterCmd(callback);
	}

	/**
	 * outputSize is a Point, so the target width and height arrive as x and y.
	 */
	public static PipelineCmd createResampleCmd(Point outputSize) {
		return new ResampleCmd(outputSize);
	}

	public static PipelineCmd createCropCmd(RectF cropRegion) {
		return new CropCmd(cropRegion);		
	}
	
	/**
	 * Equivalent to createSaveFileCmd(fileName, EncoderType.ENCODER_PNG, 0, null), so callers need
	 * not supply a compression rate or ccc.
	 */
	public static PipelineCmd createSaveFilePNGCmd(String fileName) throws PipelineException {
		return new SaveFileCmd(fileName, EncoderType.ENCODER_PNG, 0, null);
	}
	
	/**
	 * Same as the general form with ENCODER_JPEG and a null ccc; passing 85 yields the same
	 * command as the one-argument overload below.
	 */
	public static PipelineCmd createSaveFileJpegCmd(String fileName, int compressionRate) throws PipelineException {
		return new SaveFileCmd(fileName, EncoderType.ENCODER_JPEG, compressionRate, null);
	}

	/**
	 * Fixes the compression rate at 85, so createSaveFileJpegCmd(fileName) builds the same command
	 * as createSaveFileJpegCmd(fileName, 85).
	 */
	public static PipelineCmd createSaveFileJpegCmd(String fileName) throws PipelineException {
		return new SaveFileCmd(fileName, EncoderType.ENCODER_JPEG, 85, null);
	}
	
	/**
	 * General form that the PNG and JPEG helpers above reduce to; every argument, ccc included,
	 * goes straight to SaveFileCmd.
	 */
	public static PipelineCmd createSaveFileCmd(String fileName, EncoderType encoderType, int compressionRate, RectF ccc)
			throws PipelineException {
		return new SaveFileCmd(fileName, encoderType, compressionRate, ccc);		
	}

	public static PipelineCmd createGrayscaleCmd() {
		return new GrayscaleCmd();
	}

	public static PipelineCmd createSepiaCmd() {
		return new SepiaCmd();
	}

	/**
	 * The params argument has the same type that ExposureCorrectionAnalyzer.getBestParams returns,
	 * so that method's result can be passed straight in.
	 */
	public static PipelineCmd createExposureCorrectionCmd(ExposureCorrectionParams params) throws PipelineException {
		return new ExposureCorrectionCmd(params);
	}
	
	/**
	 * The three ints reach ColorAdjustmentCmd in r, g, b order; any range check, and the
	 * PipelineException it may raise, belongs to the constructor.
	 */
	public static PipelineCmd createColorAdjustmentCmd(int r, int g, int b) throws PipelineException {
		return new ColorAdjustmentCmd(r, g, b);
	}

	/**
	 * Argument order must match ColorBalanceCmd: both r values come before both y values, each
	 * pair given as shadows then highlights.
	 */
	public static PipelineCmd createColorBalanceCmd(int rShadows, int rHighlights, int yShadows, int yHighlights) throws PipelineException {
		return new ColorBalanceCmd(rShadows, rHighlights, yShadows, yHighlights);
	}

	public static PipelineCmd createColorCorrectionCmd(int r, int g, int b) throws PipelineException {
		return new ColorCorrectionCmd(r, g, b);
	}

	public static PipelineCmd createPreferredColorCmd(int rMask, int gMask, int bMask) throws PipelineException {
		return new PreferredColorCmd(rMask, gMask, bMask);
	}

	/**
	 * Takes a size as well as a color int, and forwards both to SolidColorSourceCmd.
	 */
	public static PipelineCmd createSolidColorSourceCmd(Point size, int color) throws PipelineException {
		return new SolidColorSourceCmd(size, color);
	}
	
	public static PipelineCmd createDenoisingCmd(int softness, int luminance, int saturation) throws PipelineException {
		return new DenoisingCmd(softness, luminance, saturation);
	}

	/**
	 * All six ints are forwarded by position, so swapping two of them still compiles but gives
	 * DeblurringCmd different settings; keep this order in step with its constructor.
	 */
	public static PipelineCmd createDeblurringCmd(int iterationsCount, int featherRadius,
			int featherWidth, int featherAngle, int kernelRadius, int center) throws PipelineException {
		return new DeblurringCmd(iterationsCount, 
				featherRadius, featherWidth, featherAngle, kernelRadius, center);
	}
	
	public static PipelineCmd createRotationCmd(Rotation rotation) {
		return new RotationCmd(rotation);
	}
	
	public static PipelineCmd createFlipCmd(boolean horizontally, boolean vertically) {
		return new FlipCmd(horizontally, vertically);
	}

	/**
	 * Of the two overloads, this one also hands an IPWindow to RotationAnyAngleCmd; the next one
	 * calls the degree-only constructor.
	 */
	public static PipelineCmd createRotateAnyDegreeCmd(int degree, IPWindow ipWindow) {
		return new RotationAnyAngleCmd(degree, ipWindow);
	}

	public static PipelineCmd createRotateAnyDegreeCmd(int degree) {
		return new RotationAnyAngleCmd(degree);
	}
	
	public static PipelineCmd createScanHDRCmd(String path) {
		return new ScanHDRCmd(path);
	}
	
	/**
	 * The size is a float, unlike the int parameters of most other commands here, and is forwarded
	 * as is.
	 */
	public static PipelineCmd createPixelizationRelativeCmd(float size) {
		return new PixelizationCmd(size);
	}
	
	public static PipelineCmd createHighlightCmd() {
		return new HighlightCmd();
	}
	
	public static PipelineCmd createContentAwareResizingCmd(int widthDelta, int heightDelta) {
		return new ContentAwareResizingCmd(widthDelta, heightDelta);
	}
	
	public static PipelineCmd createHistogramEqualizationCmd() {
		return new HistogramEqualizationCmd();
	}
	
	public static PipelineCmd createCartoonCmd(int intensity, String backgroundImagePath) {
		return new CartoonCmd(intensity, backgroundImagePath);
	}

	/**
	 * Like the pixelization method above, the size is a float forwarded without change.
	 */
	public static PipelineCmd createCrystallizationRelativeCmd(float size) {
		return new CrystallizationCmd(size);
	}

	/**
	 * face is a RectF array, so several regions can go into one command; the constructor may
	 * reject them with PipelineException.
	 */
	public static PipelineCmd createRedEyesRemovalManualCmd(RectF[] face, float strength, float minLightness) throws PipelineException {
		return new RedEyesRemovalManualCmd(face, strength, minLightness);
	}

	public static PipelineCmd createRedEyesRemovalAutoCmd(String faceRectParamsPath) {
		return new RedEyesRemovalAutoCmd(faceRectParamsPath);
	}

	public static PipelineCmd createSketchCmd(SketchType sketchType) {
		return new SketchCmd(sketchType);
	}

	/**
	 * The PointF[] type matches what MobileScanCornersAnalyzer.calcCorners returns, so detected
	 * corners can be passed straight in.
	 */
	public static PipelineCmd createWrapCornersCmd(PointF[] corners) throws PipelineException {
		return new WrapCornersCmd(corners);
	}

}

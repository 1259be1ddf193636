/*
 * Runs one document-scan session over a single source image: a user or a detector sets a
 * four-corner unwrap frame, unwrapPage builds a perspective-corrected bitmap, cropPage cuts and
 * rotates it, and saveOutputImage writes the result as a JPEG. Calls follow the WizardStep order,
 * since each stage reads the bitmap the previous one built and throws MPPException when it is
 * missing. Each built bitmap is kept with the inputs that produced it in the matching *Cache
 * fields, and changing an input clears that stage so the next call rebuilds it. The cropped and
 * unwrapped bitmaps can be the same object, so every clearing method checks identity before
 * recycling.
 */
package com.sec.print.mobilecamerascan.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;

import com.sec.print.mobilecamerascan.backends.ICameraScanBackend;
import com.sec.print.mobilecamerascan.backends.imgproclib.ImgProcLibBackend;
import com.sec.print.mobilecamerascan.localapi.CropState;
import com.sec.print.mobilecamerascan.localapi.Direction;
import com.sec.print.mobilecamerascan.localapi.ImageWrapFrame;
import com.sec.print.mobilecamerascan.utils.CLog;
import com.sec.print.mobilecamerascan.utils.ImageWrapFrameUtils;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPIOException;
import com.sec.print.mobilephotoprint.localapi.MPPDestroyable;
import com.sec.print.mobilephotoprint.utils.ImageOrientation;
import com.sec.print.mobilephotoprint.utils.ImageUtils;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.MPPWindow;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraScan extends MPPDestroyable{

    /**
     * getPreview serves the last three steps; WIZARD_CAMERA has no preview there and makes it
     * throw.
     */
    public enum WizardStep {
        WIZARD_CAMERA,  // Capturing an image from camera
        WIZARD_UNWRAP,  // Adjusting the frame of a wrapped image
        WIZARD_CROP,    // Adjusting the frame of an unwrapped image
        WIZARD_SAVED    // Wizard is finished, frame adjusted
    }

    private final PersistentPreferences mPreferences;

    private CamScanSourceImage mSourceImage;
    private Bitmap mUnwrappedImage;     // Unwrapped image. Source image with unwrapping transformation applied, cropped only to the boundaries of the frame of the wrapped image
    private Bitmap mUnwrappedPreview;   // Preview copy of the image above
    private Bitmap mCroppedImage;       // Cropped copy of the unwrapped image
    private Bitmap mCroppedPreview;     // Preview copy of the image above

    /**
     * Corners are in unit coordinates of the source as displayed; translateFrame rotates them
     * about (0.5, 0.5) to reach raw bitmap coordinates.
     */
    private ImageWrapFrame mUnwrapFrame = ImageWrapFrame.IDENTITY;    // Current frame adjusted by the user
    private Float mUnwrapAspectCorrection;                            // Aspect ratio correction to apply to the unwrapped image. null - do not apply any corrections
    private CameraScanUndoRedoManager<ImageWrapFrame> mUnwrapUndoRedoMgr;
    private CameraScanUndoRedoManager<CropState> mCropUndoRedoMgr;
    private ICameraScanBackend mBackend;
    private ImageWrapFrame mUnwrapFrameCache;       // Frame applied to current mUnwrappedImage
    private Float mUnwrapAspectCorrectionCache;     // Aspect ratio correction to the unwrapped image that was applied to current mUnwrappedImage. null - no aspect ratio corrections were applied
    private ImageWrapFrame mCropFrameCache;         // Frame applied to current mCroppedImage
    private Direction mDocumentOrientation;
    private Direction mDocumentOrientationCache;
    private String mOutputPath;

    /**
     * Package-private, so instances come through CameraScanMgr's reference count. The preview
     * generator singleton is initialised here, before any preview is created.
     */
    CameraScan(Context appContext) throws MPPException{
        CLog.d("Camera scan constructor");
        // init fields
        PreviewBitmapGenerator.getInstance().init(appContext);
        mUnwrapUndoRedoMgr = new CameraScanUndoRedoManager<>();
        mCropUndoRedoMgr = new CameraScanUndoRedoManager<>();
        mBackend = new ImgProcLibBackend(appContext);
        // create persistent prefs
        mPreferences = new PersistentPreferences(appContext);
    }

    /**
     * @return Persistent preferences object
     */
    public PersistentPreferences getPreferences(){
        return mPreferences;
    }

    /**
     * @return Undo / Redo manager of the unwrap tool
     */
    public CameraScanUndoRedoManager<ImageWrapFrame> getUnwrapUndoRedoManager(){
        checkDestroyed();
        return mUnwrapUndoRedoMgr;
    }

    /**
     * @return Undo / Redo manager of the crop tool
     */
    public CameraScanUndoRedoManager<CropState> getCropUndoRedoManager(){
        checkDestroyed();
        return mCropUndoRedoMgr;
    }

    public void setImage(String path) throws MPPException {
        checkDestroyed();
        if (TextUtils.isEmpty(path)){
            throw new IllegalArgumentException("Image path is null or empty");
        }
        // Drops the previous session's bitmaps, frame, caches and output path before the new
        // source is loaded.
        clearAll();
        mSourceImage = new CamScanSourceImage(path);
    }

    public void setImage(byte[] data) throws MPPException {
        checkDestroyed();
        if (data==null || data.length==0){
            throw new IllegalArgumentException("Data is null or empty");
        }
        clearAll();
        mSourceImage = new CamScanSourceImage(data);
    }

    private void clearAll(){
        clearImages();
        // clearImages runs first and nulls mUnwrapFrameCache, so this reset always stores IDENTITY
        // instead of being skipped by the cache comparison in setUnwrapFrame.
        resetFrame();
        mUnwrapFrameCache = null;
        mUnwrapAspectCorrectionCache = null;
        mDocumentOrientationCache = null;
        mCropFrameCache = null;
        mOutputPath = null;
    }

    /**
     * WIZARD_UNWRAP needs a source image to be set. The crop-step preview is rotated on each call,
     * giving a new bitmap unless the orientation is null or DIR_UP; the saved-step preview already
     * had the rotation applied in cropPage.
     */
    public Bitmap getPreview(WizardStep state) {
        checkDestroyed();
        switch (state){
            case WIZARD_UNWRAP:
                return mSourceImage.getPreview();
            case WIZARD_CROP:
                return rotateBitmap (mUnwrappedPreview , mDocumentOrientation);
            case WIZARD_SAVED:
                return mCroppedPreview;
        }
        throw new IllegalStateException("Requesting preview from unsupported state");
    }


    /**
     * Returns srcImg itself for null input, a null direction or DIR_UP, so callers cannot assume a
     * copy. Otherwise the orientation matrix builds a new bitmap; a quarter turn swaps width and
     * height, so 400x300 becomes 300x400.
     */
    private Bitmap rotateBitmap(Bitmap srcImg, Direction dir){
        if (dir == null || dir.equals (Direction.DIR_UP) || (srcImg==null)) {
            return srcImg;
        }
        Matrix matrix = ImageOrientation.fromDirection(dir).getTransformationMatrix();
        return Bitmap.createBitmap(srcImg, 0, 0, srcImg.getWidth(), srcImg.getHeight(), matrix, false);

    }


    /**
     * Set unwrap frame to the clean source image
     * @return New unwrap frame
     */
    public ImageWrapFrame resetFrame(){
        checkDestroyed();
        setUnwrapFrame(ImageWrapFrame.IDENTITY);
        return mUnwrapFrame;
    }

    /**
     * @param frame New frame to be applied to the wrapped image
     */
    public void setUnwrapFrame(ImageWrapFrame frame){
        checkDestroyed();
        if (frame != null){
            // Compare with the frame that provide valid unwrapped image cache
            if (! frame.equals(mUnwrapFrameCache)){
                mUnwrapFrame = frame;
                clearUnwrappedCache();
            }
        }
    }

    /**
     * Calculate the frame of the input image.
     * @return true if a frame was detected, false if the frame was reset
     */
    public boolean findPageFrame() throws MPPException {
        checkDestroyed();
        if (mSourceImage==null){
            throwWrongStateException();
        }
        // Detection runs on the source preview scaled to fit 400 pixels; on failure the frame
        // falls back to IDENTITY, the whole image.
        ImageWrapFrame gotPageFrame = calcAutoWrapFrame(mSourceImage.getPreview(), 400);
        if (gotPageFrame != null){
            CLog.i("Calculated new auto frame");
            setUnwrapFrame(gotPageFrame);
            return true;
        }else {
            CLog.i("Can't detect frame");
            resetFrame();
            return false;
        }
    }

    public ImageWrapFrame getUnwrapFrame(){
        checkDestroyed();
        return mUnwrapFrame;
    }

    /**
     * Set the aspect ratio correction of the unwrapped image.
     * @param correction Width / height correction. Null value sets no correction
     */
    public void setUnwrapAspectCorrection(Float correction){
        checkDestroyed();
        // The Float is compared by reference with the correction baked into the current unwrapped
        // image; a different object drops that image so the next unwrapPage recomputes with the
        // new value.
        if (correction != mUnwrapAspectCorrectionCache){
            mUnwrapAspectCorrection = correction;
            clearUnwrappedCache();
        }
    }

    /**
     * Document orientation sets the result cropped image orientation
     * @param dir New document orientation
     */
    public void setDocumentOrientation(Direction dir){
        checkDestroyed();
        PersistentPreferences pp = getPreferences();
        // The preference is written on every call, even when the orientation is unchanged.
        pp.setDocumentOrientation(dir);
        // Only the crop stage depends on orientation, so only the cropped bitmaps are dropped and
        // the unwrapped image stays valid.
        if (dir != mDocumentOrientationCache){
            mDocumentOrientation = dir;
            clearCroppedCache();
        }
    }
    
    public Direction getDocumentOrientation () {
    	return mDocumentOrientation;
    }

    /**
     * Unwrap and return unwrapped image sized to the crop frame boundaries
     * @return Unwrapped image
     * @throws MPPException
     */
    public Bitmap unwrapPage(Context appContext, IOperationCallback callback) throws MPPException {
        checkDestroyed();
        if (mSourceImage==null){
            throwWrongStateException();
        }
        // try to return from cache
        if (mUnwrappedImage!=null){
            // Any frame or aspect change since the last unwrap has already nulled mUnwrappedImage,
            // so a non-null value still matches the current inputs.
            CLog.i("Returning unwrapped image from cache");
            return mUnwrappedImage;
        }
        // Resets the preview and the frame and aspect caches before rebuilding.
        clearUnwrappedCache();
        // init unwrap calculator
        Bitmap srcBitmap = mSourceImage.getSource();
        MPPSize srcSize = new MPPSize(srcBitmap.getWidth(), srcBitmap.getHeight());
        UnwrapCalculator unwrapCalculator = new UnwrapCalculator();
        // Frame should be translated to unoriented coordinates for calculator
        unwrapCalculator.setCornersUniform (
                ImageWrapFrameUtils.pointsFromFrame(ImageWrapFrameUtils.normalizeFrame(translateFrameScreen2Image(mUnwrapFrame)))
                , srcSize);
        unwrapCalculator.setSourceOrientation(mSourceImage.getOrientaion());
        if (mUnwrapAspectCorrection != null){
            unwrapCalculator.setAspectRatio(mUnwrapAspectCorrection);
        }
        // calc runs after all setters and before getUnwrappedImageSize and getMatrix read its
        // results.
        unwrapCalculator.calc();
        MPPSize unwrappedImageSize = unwrapCalculator.getUnwrappedImageSize();
        Matrix unwrapMatrix = unwrapCalculator.getMatrix();
        // unwrap
        long startTime = System.currentTimeMillis();
        // The backend maps the full-resolution source through the matrix into a bitmap of the
        // calculated size, passing callback on.
        mUnwrappedImage = mBackend.unwrap(srcBitmap, unwrapMatrix, new Point(unwrappedImageSize.getWidth(), unwrappedImageSize.getHeight()), callback);
        CLog.d("Unwrap time: "+Long.toString(System.currentTimeMillis() - startTime));
        // generate preview
        mUnwrappedPreview = PreviewBitmapGenerator.getInstance().create(mUnwrappedImage, null);
        // Any cropped image came from the previous unwrapped image and is now stale.
        clearCroppedCache();
        // Set cache values
        mUnwrapAspectCorrectionCache = mUnwrapAspectCorrection;
        // Records the orientation before the reset below; if it was not DIR_UP,
        // setDocumentOrientation changes it and clearCroppedCache nulls this value again.
        mDocumentOrientationCache = mDocumentOrientation;
        mUnwrapFrameCache = getUnwrapFrame();
        
        // Each fresh unwrap starts the crop step upright and stores DIR_UP in the preferences.
        setDocumentOrientation (Direction.DIR_UP);        
        return mUnwrappedImage;
    }

    /**
     * Frame corners are fractions of the src size. Example: topLeft (0.1, 0.2) and bottomRight
     * (0.6, 0.7) on a 1000x800 bitmap cut x=100, y=160, width 500, height 400. Only topLeft and
     * bottomRight are read, so the cut is their axis-aligned box, and Math.max keeps each side at
     * least 1 pixel.
     */
    private Bitmap cropBitmap (ImageWrapFrame frame, Bitmap src) {
    	// An IDENTITY frame returns src itself, which is how the cropped image can be the same
    	// object as the unwrapped one.
    	if ( frame.equals(ImageWrapFrame.IDENTITY)){
            CLog.i("Skipping crop: window is identity");
            return src;
        }else{
            return Bitmap.createBitmap (
                   src
                   , (int) (frame.topLeft().x * src.getWidth())
                   , (int) (frame.topLeft().y * src.getHeight())
                   , Math.max(1, (int) ((frame.bottomRight().x - frame.topLeft().x) * src.getWidth()))
                   , Math.max(1, (int) ((frame.bottomRight().y - frame.topLeft().y) * src.getHeight()))
                   );
        }    	
    }
    /**
     * Crop unwrapped image
     * @return Cropped image
     * @throws MPPException
     */
    public Bitmap cropPage (ImageWrapFrame rollbackFrame, IOperationCallback callback) throws MPPException {
        // rollbackFrame is in the coordinates of the rotated display, as drawn on the crop-step
        // preview.
        checkDestroyed();
        // Checked before the cache, so once a real crop has freed the unwrapped image this throws
        // even for an unchanged frame, until unwrapPage runs again.
        if (mUnwrappedImage==null){
            throwWrongStateException();
        }
        // skip crop if frame and orientation equal the cached ones
        if (rollbackFrame.equals(mCropFrameCache) && mDocumentOrientation == mDocumentOrientationCache){
            CLog.i("Skipping crop: returning from cache");
            return mCroppedImage;
        }

        clearCroppedCache();

        // rotate frame back to the unwrapped image coordinates
        ImageWrapFrame frame = ImageWrapFrameUtils.rotateFrame(rollbackFrame,-mDocumentOrientation.toDegrees());
        
        // The full image and the preview get the same crop and rotation, so the saved-step preview
        // matches the saved file.
        mCroppedImage = cropBitmap(frame, mUnwrappedImage);
        mCroppedImage = rotateBitmap (mCroppedImage , mDocumentOrientation);
        
        mCroppedPreview = cropBitmap(frame, mUnwrappedPreview);
        mCroppedPreview = rotateBitmap (mCroppedPreview , mDocumentOrientation);
        
        // update cache
        mCropFrameCache = rollbackFrame;
        mDocumentOrientationCache = mDocumentOrientation;
        // free unwrapped cache
        if (mCroppedImage != mUnwrappedImage){
            clearUnwrappedCache();
        }
        return mCroppedImage;
    }

    /**
     * Matrix.mapPoints works in place on a float array, so the point is copied into one and read
     * back out.
     */
    private PointF mapPoint (Matrix mat, PointF pt) {
        float[] pt_arr = new float[] {pt.x, pt.y};
        mat.mapPoints(pt_arr);
        return new PointF(pt_arr[0], pt_arr[1]);
    }

    /**
     * Maps a frame from raw bitmap coordinates to the displayed orientation; an identity
     * orientation returns the same object.
     */
    private ImageWrapFrame translateFrameImage2Screen(ImageWrapFrame imgFrame) {
        Matrix transformMatrix = mSourceImage.getOrientaion().getTransformationMatrix();
        if (transformMatrix.isIdentity()){
            return imgFrame;
        }else{
            return translateFrame(imgFrame, transformMatrix);
        }
    }

    /**
     * The orientation matrix is inverted to take a displayed frame back to raw bitmap coordinates;
     * an identity orientation returns the same object.
     */
    private ImageWrapFrame translateFrameScreen2Image(ImageWrapFrame screenFrame) {
        Matrix transformMatrix = mSourceImage.getOrientaion().getTransformationMatrix();
        if (transformMatrix.isIdentity()){
            return screenFrame;
        }else{
            Matrix inverseMatrix = new Matrix();
            if (!transformMatrix.invert(inverseMatrix)){
                throw new IllegalStateException("Matrix is not invertable");
            }
            return translateFrame(screenFrame, inverseMatrix);
        }
    }

    /**
     * The orientation matrix is applied about the centre of the unit square: preTranslate moves
     * (0.5, 0.5) to the origin and postTranslate moves it back. Example with a 90-degree rotation
     * matrix: corner (0, 0) shifts to (-0.5, -0.5), rotates to (0.5, -0.5) and returns to (1, 0).
     */
    private ImageWrapFrame translateFrame(ImageWrapFrame imgFrame, Matrix transformMatrix) {
        Matrix shiftMatrix = new Matrix(transformMatrix);
        shiftMatrix.preTranslate(-0.5f, -0.5f);
        shiftMatrix.postTranslate(0.5f, 0.5f);
        ImageWrapFrame.Builder builder = new ImageWrapFrame.Builder();
        builder.setTopLeft(mapPoint(shiftMatrix, imgFrame.topLeft()));
        builder.setTopRight(mapPoint(shiftMatrix, imgFrame.topRight()));
        builder.setBottomLeft(mapPoint(shiftMatrix, imgFrame.bottomLeft()));
        builder.setBottomRight(mapPoint(shiftMatrix, imgFrame.bottomRight()));
        return builder.build();
    }

    /**
     * The preview is scaled into the window getFitWindow returns for a maxSize square before the
     * backend searches it. Returns null when the backend finds no corners.
     */
    private ImageWrapFrame calcAutoWrapFrame(Bitmap previewImage, int maxSize) throws MPPException {
        Bitmap srcImage = previewImage;
        CLog.d("Detecting corners on preview image");
        MPPSize srcImgSize = new MPPSize(srcImage.getWidth(), srcImage.getHeight());
        MPPWindow mainWindow = new MPPWindow(0, 0, maxSize, maxSize);
        // Scale
        MPPWindow scaleWindow = ImageUtils.getFitWindow(mainWindow, srcImgSize);
        srcImage = Bitmap.createScaledBitmap(srcImage, scaleWindow.width, scaleWindow.height, true);
        try{
            long startTime = System.currentTimeMillis();
            PointF[] corners = mBackend.searchDocument(srcImage);
            CLog.d("Search time: "+Long.toString(System.currentTimeMillis() - startTime));
            // Calculate main window frame
            if (corners==null) {
                CLog.w("Can't detect corners on the image provided");
                return null;
            }else{
                return ImageWrapFrameUtils.frameFromPoints(corners);
            }
        }finally{
            // createScaledBitmap can return its input when the size is unchanged, so only a new
            // scaled copy is recycled, and this happens even when the search throws.
            if (srcImage!=previewImage){
                srcImage.recycle();
            }
        }
    }
    
    /**
     * Uses a smaller 160-pixel limit and rotates the detected frame by srcImgOrient about the same
     * centre pivot; returns null when nothing is found. It uses the backend but none of the
     * session images, and skips checkDestroyed.
     */
    public ImageWrapFrame findFrameOnPreview (Bitmap previewImage, ImageOrientation srcImgOrient) throws MPPException {

        ImageWrapFrame nativeFrame = calcAutoWrapFrame(previewImage, 160);        	
        ImageWrapFrame rotatedFrame = null;
        if (nativeFrame != null)
            rotatedFrame = translateFrame(nativeFrame, srcImgOrient.getTransformationMatrix());
        return rotatedFrame;
    }
    

    @SuppressLint("SimpleDateFormat")
    private String makeNewDocFilename() {
        // Names the file from the current local time to the second, in the pattern
        // IMG_yyyyMMdd_HHmmss.jpg.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
    }

    // return a file name of the output image
    public String saveOutputImage (String folder) throws MPPException {
        checkDestroyed();
        if (mCroppedImage == null){
            throwWrongStateException();
        }

        // folder is joined without a separator, so it must end with one.
        mOutputPath = folder + makeNewDocFilename();
        // Store to file
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(mOutputPath);
        } catch (FileNotFoundException e) {
            throw new MPPIOException("File not found: "+e.getMessage());
        }
        try{
            // Saved at JPEG quality 100. A false return becomes MPPIOException, which the catch
            // below rewraps, like any other failure, as a plain MPPException with the same
            // message.
            boolean compressSuceeded = mCroppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            if (!compressSuceeded){
                throw new MPPIOException("Compress failed");
            }
            return mOutputPath;
        }catch (Exception e) {
            throw new MPPException(e.getMessage());
        }finally{
            // The stream is closed on every path; a close failure is only logged, so it cannot
            // replace the result or the original exception.
            try {
                fos.close();
            } catch (IOException e) {
                CLog.e(e.getMessage());
            }
        }
    }

    /**
     * Throws until saveOutputImage has run since the last setImage; unlike most methods it does
     * not call checkDestroyed.
     */
    public String getOutputImagePath() throws MPPException {
        if (mOutputPath==null){
            throwWrongStateException ();
        }
        return mOutputPath;
    }

    private void clearImages(){
        clearSourceImage();
        // Running this before clearCroppedCache means a shared bitmap is recycled exactly once:
        // this step skips it and nulls mUnwrappedImage, then clearCroppedCache sees no shared
        // object and recycles it.
        clearUnwrappedCache();
        clearCroppedCache();
    }

    private void clearSourceImage(){
        if (mSourceImage != null){
            try {
                mSourceImage.destroy();
            } catch (MPPException e) {
                CLog.e("Can't destroy source image: "+e.getMessage());
            }
            mSourceImage = null;
        }
    }

    /**
     * Bitmaps shared with the cropped stage are only dropped here, not recycled, because the
     * cropped fields still use them. Nulling the frame and aspect caches records that no unwrapped
     * image matches any inputs.
     */
    private void clearUnwrappedCache(){
        if (mUnwrappedImage!=null){
            if (mUnwrappedImage != mCroppedImage){
                mUnwrappedImage.recycle();
            }
            mUnwrappedImage = null;
        }
        if (mUnwrappedPreview!=null){
            if (mUnwrappedPreview != mCroppedPreview){
                mUnwrappedPreview.recycle();
            }
            mUnwrappedPreview = null;
        }
        mUnwrapFrameCache = null;
        mUnwrapAspectCorrectionCache = null;
    }

    private void clearCroppedCache(){
        // If cropped image is the same as unwrapped, don't mess with it
        if (mCroppedImage!=null && mCroppedImage != mUnwrappedImage){
            mCroppedImage.recycle();
            mCroppedImage = null;
        }
        if (mCroppedPreview!=null){
            if (mCroppedPreview != mUnwrappedPreview){
                mCroppedPreview.recycle();
            }
            mCroppedPreview = null;
        }
        mCropFrameCache = null;
        mDocumentOrientationCache = null;
    }

    private void throwWrongStateException() throws MPPException {
        throw new MPPException("Method called with wrong CameraScan state");
    }

    /**
     * Finalize whatever might be pending
     */
    @Override
    protected void doDestroy() throws MPPException {
        CLog.d("Camera scan destroy");
        // All bitmaps and the source image are released before the backend goes.
        clearImages();
        // finalize backend
        mBackend.destroy();
    }
}

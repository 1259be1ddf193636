/*
 * Wraps one opened hardware camera and turns the runtime failures from opening it and from setting
 * its parameters into MPPIOException. Each setter checks that the wrapper is still alive, re-reads
 * the camera's current parameters, changes one value and writes the whole set back, so mParameters
 * is only a scratch copy and the camera stays the source of truth. Preview, capture and autofocus
 * calls go straight to the camera. After destroy stops the preview and releases the camera, the
 * other public methods throw IllegalStateException through checkState.
 */
package com.sec.print.mobilecamerascan.business;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.sec.print.mobilecamerascan.localapi.CameraFlashMode;
import com.sec.print.mobilecamerascan.localapi.ICameraFocusCallback;
import com.sec.print.mobilecamerascan.utils.CLog;
import com.sec.print.mobilecamerascan.utils.CameraUtils;
import com.sec.print.mobilephotoprint.business.exceptions.MPPIOException;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

/**
 * Обёртка над android.hardware.Camera
 */

public class CameraWrapper implements Destroyable{
    /**
     * The opened camera, or null once destroy has run; checkState and isDestroyed test exactly
     * this null.
     */
    private Camera mCamera;

    /**
     * Scratch copy of the camera's parameters, refreshed by updateParameters before each change
     * and written back whole by applyParameters.
     */
    private Camera.Parameters mParameters;

    public CameraWrapper(int index) throws MPPIOException{
        try{
            // Camera.open reports a busy or missing camera as a RuntimeException, which is
            // rethrown here as the checked MPPIOException.
            mCamera = Camera.open(index);
        }
        catch (RuntimeException e){
            throw new MPPIOException("Can't open camera: " + e.getMessage());
        }
    }

    private void updateParameters(){
        mParameters = mCamera.getParameters();
    }

    private void applyParameters() throws MPPIOException{
        try{
            // setParameters throws a RuntimeException when the camera rejects a value, for example
            // an unsupported mode or size; that becomes an MPPIOException carrying the original
            // message.
            mCamera.setParameters(mParameters);
        }
        catch (RuntimeException e){
            throw new MPPIOException("Can't set camera parameters: " + e.getMessage());
        }
    }

    /**
     * The mode string reaches the camera unchecked, so a mode the device lacks only fails when
     * applyParameters runs.
     */
    public void setFocusMode(String mode) throws MPPIOException{
        checkState();
        updateParameters();
        mParameters.setFocusMode(mode);
        applyParameters();
    }

    public void setAutoFocus() throws MPPIOException{
        setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    public void setContinuousPictureFocus() throws MPPIOException{
        setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }

    public boolean isFlashSupported(){
        checkState();
        updateParameters();
        // Camera.Parameters gives a null flash mode when the device has no flash, so null here
        // means flash is unsupported.
        return mParameters.getFlashMode() != null;
    }

    public void setFlash(CameraFlashMode flashMode) throws MPPIOException{
        checkState();
        updateParameters();

        // isFlashSupported re-reads the parameters again, which loses nothing because no value has
        // been changed yet; without a flash the mode is only logged and the unchanged parameters
        // are still applied.
        if(isFlashSupported()){
            String cameraFlashMode;
            switch (flashMode){
                case MODE_ON:
                    cameraFlashMode = Camera.Parameters.FLASH_MODE_ON;
                    break;
                case MODE_OFF:
                    cameraFlashMode = Camera.Parameters.FLASH_MODE_OFF;
                    break;
                // Every mode other than MODE_ON and MODE_OFF maps to automatic flash.
                default:
                    cameraFlashMode = Camera.Parameters.FLASH_MODE_AUTO;
                    break;
            }
            mParameters.setFlashMode(cameraFlashMode);
        }
        else{
            CLog.e("Flash is not supported");
        }
        applyParameters();
    }

    /**
     * Задаёт угол поворота изображения
     * @param degrees cм описание Camera.setDisplayOrientation
     */
    public void setDisplayRotation(int degrees) throws MPPIOException {
        // Поворот задаётся и для preview, и для финального изображения.
        // Камера при этом без вращения
        checkState();
        // setDisplayOrientation turns only the on-screen preview, while setRotation below tags the
        // captured picture with the same angle, so the preview and the final image match.
        mCamera.setDisplayOrientation(degrees);
        updateParameters();
        mParameters.setRotation(degrees);
        applyParameters();
    }

    /**
     * Возвращает наибольший размер изображения, который позволяет данная камера
     */
    public Camera.Size getLargestPictureSize(){
        checkState();
        updateParameters();
        List<Camera.Size> sizes = mParameters.getSupportedPictureSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size s = sizes.get(0);
            // A size replaces the current pick only when its area (width times height) is
            // strictly larger. Starting from 640x480, both 1280x720 and 2000x400 qualify.
            // Returns null when the list is null or empty.
            for (Camera.Size size : sizes) {
                if ((long) size.width * size.height > (long) s.width * s.height){
                    s = size;
                }
            }
            return s;
        }
        return null;
    }

    /**
     * Устанавливает размер изображения, получаемого с камеры
     * @param s размер изображения
     */
    public void setPictureSize(Camera.Size s) throws MPPIOException{
        checkState();
        updateParameters();
        // An unsupported size, unlike one taken from getLargestPictureSize, can make
        // applyParameters throw.
        mParameters.setPictureSize(s.width, s.height);
        applyParameters();
    }

    /**
     * Подбирает оптимальный размер preview
     * @return размер preview
     */
    public Camera.Size getOptimalPreviewSize(){
        checkState();
        updateParameters();

        List<Camera.Size> sizes = mParameters.getSupportedPreviewSizes();
        // The preview size is chosen from the picture size currently set, so setPictureSize should
        // run first for the preview to match the final picture.
        Camera.Size pictureSize = mParameters.getPictureSize();

        return CameraUtils.getOptimalPreviewSize(sizes, pictureSize.width, pictureSize.height);
    }

    /**
     * Устанавливает размер, получаемый от камеры для preview
     * @param s размер preview
     * @throws MPPIOException
     */
    public void setPreviewSize(Camera.Size s) throws MPPIOException{
        checkState();
        updateParameters();
        mParameters.setPreviewSize(s.width, s.height);
        applyParameters();
    }

    public void takePicture(Camera.PictureCallback callback){
        checkState();
        // Only the JPEG callback is passed; shutter and raw callbacks are null, and the callback
        // runs later, after this method returns.
        mCamera.takePicture(null, null, callback);
    }

    /**
     * Выполняет ручное фокусирование и контролирование экспозиции объекта, находящегося в центре кадра.
     *
     * @param focusSize размер квадрата фокусирования в единицах собственных координат камеры
     * @param meteringSize размер квадрата контролирования экспозиции в единицах собственных координат камеры
     * @param callback callback для процесса фокусировки
     */

    public void manualFocus(int focusSize, int meteringSize, final ICameraFocusCallback callback) throws MPPIOException {
        checkState();

        Camera.Area focusA;
        Camera.Area meteringA;

        updateParameters();

        // On devices without focus areas no callback fires at all, neither started nor finished,
        // and only a log line is written.
        if(mParameters.getMaxNumFocusAreas() > 0) {
            callback.onFocusStarted();

            // Cancels any autofocus still running so the new mode and area are used by the
            // autoFocus call below.
            mCamera.cancelAutoFocus();
            // Camera area coordinates run from -1000 to 1000 with (0,0) at the frame center, so
            // focusSize 100 gives a centered square covering a tenth of each side; the size must
            // keep the square inside that range.
            Rect focusRect = new Rect(-focusSize, -focusSize, focusSize, focusSize);
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            // 1000 is the highest allowed area weight; with only one area the weight has no other
            // area to compete with.
            focusA = new Camera.Area(focusRect, 1000);
            mParameters.setFocusAreas(Arrays.asList(focusA));

            if (mParameters.getMaxNumMeteringAreas() > 0){
                Rect meteringRect = new Rect(-meteringSize, -meteringSize, meteringSize, meteringSize);
                meteringA = new Camera.Area(meteringRect, 1000);
                mParameters.setMeteringAreas(Arrays.asList(meteringA));
            } else {
                CLog.e("Manual metering not supported");
            }

            try{
                applyParameters();
                // onFocusFinished arrives asynchronously from the camera callback, so manualFocus
                // returns before focusing ends.
                mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override public void onAutoFocus(boolean success, Camera camera) {
                        callback.onFocusFinished(success);
                    }
                });
            }
            catch (MPPIOException e){
                callback.onFocusFinished(false);
                throw e;
            }
            catch (Exception e){
                callback.onFocusFinished(false);
                throw new MPPIOException(e.getMessage());
            }
        } else {
            CLog.e("Manual focus not supported");
        }
    }

    public Camera.Size getPreviewSize() {
        checkState();
        updateParameters();
        return mParameters.getPreviewSize();
    }

    public void startPreview(SurfaceHolder holder, Camera.PreviewCallback previewCallback) throws  MPPIOException{
        checkState();
        try {
            mCamera.setPreviewDisplay(holder);
            // The preview callback receives preview frames until stopPreview or destroy clears it.
            mCamera.setPreviewCallback(previewCallback);
            mCamera.startPreview();
        }
        catch (IOException e) {
            throw new MPPIOException("Can't start preview: " + e.getMessage());
        }
    }

    public void stopPreview() throws MPPIOException{
        checkState();
        try {
            mCamera.stopPreview();
            // The display and callback are detached only after the preview stops; a failure in any
            // of the three calls is wrapped as MPPIOException.
            mCamera.setPreviewDisplay(null);
            mCamera.setPreviewCallback(null);
        }
        catch (Exception e){
            throw new MPPIOException("Can't stop camera preview: " + e.getMessage());
        }
    }

    private void checkState(){
        if (mCamera == null){
            throw new IllegalStateException("Accesing destroyed object");
        }
    }

    //region Destroyable
    @Override
    public void destroy() throws DestroyFailedException {
        if (mCamera != null){
            // mCamera is nulled after release, so a second destroy does nothing and later calls
            // fail fast in checkState instead of touching a released camera.
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public boolean isDestroyed() {
        return mCamera == null;
    }
    //endregion
}

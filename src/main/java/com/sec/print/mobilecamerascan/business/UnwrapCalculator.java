package com.sec.print.mobilecamerascan.business;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.sec.print.mobilephotoprint.utils.ImageOrientation;
import com.sec.print.mobilephotoprint.utils.MPPSize;

import java.util.Arrays;

/**
 * Вычисляет размеры исправленного изображения и матрицу преобразования
 */

public class UnwrapCalculator {
    /**
     * Corners must follow the order of the target corners in updateMatrix: (0,0), (1,0), (1,1),
     * (0,1).
     */
    private static final int NUM_POINTS = 4;

    private PointF[] mPointsUniform;
    private MPPSize mSrcSize;
    private ImageOrientation mOrientation = ImageOrientation.IDENTITY;
    private ImageOrientation mDocumentOrientation = ImageOrientation.IDENTITY;

    private float mAspect;

    private Matrix mMatrix;
    private MPPSize mDstSize;

    /**
     * Задаёт точки в uniform-координатах относительно края картинки
     */
    public void setCornersUniform(PointF[] pointsUniform, MPPSize contourCanvasSize){
        if (pointsUniform == null || pointsUniform.length != NUM_POINTS){
            throw new IllegalArgumentException("Insufficient points");
        }
        // Copies the array, but the PointF objects stay shared with the caller.
        mPointsUniform = Arrays.copyOf(pointsUniform, NUM_POINTS);
        mSrcSize = contourCanvasSize;
    }

    /**
     * Задаёт соотношение сторон результирующего прямоугольника. 0 означает автоматический режим,
     * когда мы получим размеры просто по взятию расстояний между вершинами.
     * @param aspectRatio соотношение сторон - 0 или положительное число
     */
    public void setAspectRatio(float aspectRatio){
        mAspect = aspectRatio;
    }

    /**
     * Задаёт ориентацию источника, нужно для правильного вычисления размеров результата
     * @param orientation ориентация источника
     */
    public void setSourceOrientation(ImageOrientation orientation){
        mOrientation = orientation;
    }

    /**
     * Задаёт ориентацию документа, нужно для правильного вычисления размеров результата
     * @param orientation ориентация документа (основанная на его исходной ориентации)
     */
    public void setDocumentOrientation(ImageOrientation orientation) {
        mDocumentOrientation = orientation;
    }

    /**
     * Вычисляет размер исправленного изображения и матрицу преобразования
     */
    public void calc(){
        // Only the corners and canvas size are required. Orientations default to IDENTITY and the
        // aspect ratio to 0, which means automatic.
        if (mSrcSize == null || mPointsUniform == null){
            throw new IllegalArgumentException("Size or points are null");
        }

        // The size must come first, because updateMatrix scales the target corners by mDstSize.
        updateSize();
        updateMatrix();
    }

    /**
     * Позволяет получить матрицу преобразования
     * @return матрица преобразования
     */
    public Matrix getMatrix(){
        // Both getters require calc() to have run.
        if (mMatrix == null){
            throw new IllegalArgumentException("Matrix was not calculated");
        }
        return mMatrix;
    }

    /**
     * Позволяет получить размер исправленного изображения
     * @return размер исправленного изображения
     */
    public MPPSize getUnwrappedImageSize(){
        if (mMatrix == null){
            throw new IllegalArgumentException("Size was not calculated");
        }
        return mDstSize;
    }

    /**
     * Преобразует uniform-точки матрицей src относительно центра (0.5, 0.5)
     */
    private void orientationMatrixMapUniformPoints(Matrix src, float[] points) {
        // Rotates around the centre of the unit square so the points stay inside it: translate to
        // the origin, apply, translate back.
        Matrix m = new Matrix();
        m.postTranslate(-0.5f, -0.5f);
        m.postConcat(src);
        m.postTranslate(0.5f, 0.5f);
        m.mapPoints(points);
    }

    private void updateMatrix() {
        float[] uniformPoints = {
                0, 0,
                1, 0,
                1, 1,
                0, 1
        };

        // упорядочить точки по ориентации источника и документа
        if (!mOrientation.isIdentity())
            orientationMatrixMapUniformPoints(
                    mOrientation.getTransformationMatrix(),
                    uniformPoints
            );
        if (!mDocumentOrientation.isIdentity()) {
            Matrix mtx = new Matrix();
            // The document orientation is applied inverted, unlike the source orientation.
            mDocumentOrientation.getTransformationMatrix().invert(mtx);
            orientationMatrixMapUniformPoints(mtx, uniformPoints);
        }

        float[] unwrapFrame = new float[uniformPoints.length];

        for (int i = 0; i < NUM_POINTS; i++){
            unwrapFrame[2 * i] = uniformPoints[2 * i] * mDstSize.getWidth();
            unwrapFrame[2 * i + 1] = uniformPoints[2 * i + 1] * mDstSize.getHeight();
        }

        float[] frame = new float[uniformPoints.length];

        for(int i = 0; i < NUM_POINTS; i++){
            frame[2 * i]     = mPointsUniform[i].x * mSrcSize.getWidth();
            frame[2 * i + 1] = mPointsUniform[i].y * mSrcSize.getHeight();
        }

        Matrix matrix = new Matrix();

        // Maps the unwrapped rectangle onto the source quadrilateral. The matrix goes from result
        // coordinates to canvas coordinates. It fails for degenerate corners.
        if (!matrix.setPolyToPoly(
                unwrapFrame, 0,
                frame, 0,
                unwrapFrame.length / 2)){
            throw new IllegalArgumentException("Can't build unwrap matrix for provided points");
        }

        mMatrix = matrix;
    }

    private void updateSize(){
        MPPSize size = calcDstSize(mSrcSize);

        // Подправляем размеры в зависимости от ориентации фотографии в телефоне
        // После выполнения операции size будет содержать размеры для холста
        size = mOrientation.getOrientedImageSize(size);

        if (mAspect > 0) { // AspectCorrection is enabled
            // A square counts as not wide.
            boolean isWideMode = (float)size.getWidth() / (float)size.getHeight() > 1.f;
            size = correctAspectRatio(size, isWideMode);
        }

        // compute final document size: test if we have rotated document
        size = mDocumentOrientation.getOrientedImageSize(size);

        mDstSize = size;
    }

    private MPPSize calcDstSize(MPPSize src){
        // Width comes from corner 0 to corner 1 scaled by the canvas width, height from corner 0
        // to corner 3 scaled by the canvas height. (0.1,0.1) to (0.9,0.1) on a canvas 1000 wide
        // gives 800. Results are truncated to int.
        float r1 = mPointsUniform[0].x - mPointsUniform[1].x;
        float r2 = mPointsUniform[0].y - mPointsUniform[1].y;
        float r1_ = mPointsUniform[0].x - mPointsUniform[3].x;
        float r2_ = mPointsUniform[0].y - mPointsUniform[3].y;

        float length1 = (float)Math.sqrt(r1 * r1 + r2 * r2) * src.getWidth();
        float length2 = (float)Math.sqrt(r1_ * r1_ + r2_ * r2_) * src.getHeight();

        return new MPPSize((int)length1, (int)length2);
    }

    /**
     * Подгоняет размеры под заданное соотношение сторон
     * @param size размеры исправленного изображения
     * @param isHorizont признак горизонтальной ориентации (ширина больше высоты)
     * @return поправленные размеры изображения
     *
     * При горизонтальной ориентации сохраняется ширина и пересчитывается высота,
     * иначе сохраняется высота и пересчитывается ширина.
     */
    private MPPSize correctAspectRatio(MPPSize size, boolean isHorizont){
        int width = size.getWidth();
        int height = size.getHeight();

        // With mAspect 0.5, a wide 1000-pixel width gives height 500, and a portrait 1000-pixel
        // height gives width 500.
        float invAspect = isHorizont ? (1.f / mAspect) : mAspect;

        if (isHorizont) { // not portrait mode
            height = (int) (width / invAspect);
        } else {
            width = (int) (height * invAspect);
        }

        // At least 1 pixel per side, so a small aspect never yields a zero dimension.
        width = Math.max(1, width);
        height = Math.max(1, height);

        return new MPPSize(width, height);
    }
}

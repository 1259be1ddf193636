/*
 * Smooths a stream of frames, each flattened to eight floats read as four x,y points, and
 * estimates how steady they are. onNewFrame, called per detected frame, blends the new points into
 * a running weighted average and sets a target reliability from how far they lie from that
 * average. update, called as often as the frame is drawn, moves the shown frame from where it was
 * toward the average over one measured frame period, and moves the reliability from the previous
 * target to the new one. getFrame and getFrameReliability read the result of the last update, and
 * a null frame drops the target reliability to 0.
 */
package com.sec.print.mobilecamerascan.business;

import com.sec.print.mobilecamerascan.localapi.ImageWrapFrame;

import java.util.Arrays;

/**
 * Коррекция дрожания кадра
 */

public class FrameSmoother {

    /**
     * Exponential moving average over a float array: each call moves every stored value toward the
     * new one by the given weight.
     */
    private static class FloatArrayAverager{

        private float[] mAvgValues;

        public FloatArrayAverager(float[] initValues){
            replaceValues(initValues);
        }

        public void addValues(float[] values, float newValuesWeight){
            for(int i = 0 ; i < values.length; i++){
                // With weight 0.5 a stored 0 and a new 10 become 5; with weight 0.8 they become 8.
                mAvgValues[i] = mAvgValues[i] * (1 - newValuesWeight) + values[i] * newValuesWeight;
            }
        }

        public void replaceValues(float[] values){
            mAvgValues = Arrays.copyOf(values, values.length);
        }

        public float[] values(){
            return mAvgValues;
        }
    }

    /**
     * Linear blend between two stored arrays; the boundary arrays are copied in, and the buffers
     * are reused when the lengths match.
     */
    private static class FloatArrayInterpolator{
        private float[] mStartValues;
        private float[] mEndValues;

        public FloatArrayInterpolator(float[] startValues, float[] endValues){
            setBoundaryValues(startValues, endValues);
        }

        public void setBoundaryValues(float[] startValues, float[] endValues){
            mStartValues = updateArray(mStartValues, startValues);
            mEndValues = updateArray(mEndValues, endValues);
        }

        private float[] updateArray(float[] dst, float[] src){
            if (dst == null || dst.length != src.length){
                dst = new float[src.length];
            }
            System.arraycopy(src, 0, dst, 0, src.length);
            return dst;
        }

        public void interpolate(float mix, float[] result){
            mix = Math.max(0.f, Math.min(1.f, mix)); // clamp [0 , 1]
            for(int i = 0; i < result.length; i++){
                result[i] = mStartValues[i] * (1 - mix) + mEndValues[i] * mix;
            }
        }
    }

    /**
     * A largest point shift of 0.3 or more gives reliability 0; a shift of 0.15 gives 1 - 0.15 /
     * 0.3 = 0.5.
     */
    private final float MAX_RELIABILITY_DELTA = 0.3f;
    private final float AVERAGER_WEIGHT = 0.5f;
    /**
     * Weight used for the first frame after a start or a null frame, so the average jumps most of
     * the way to a frame that reappears.
     */
    private final float AVERAGER_NEW_WEIGHT = 0.8f;

    private FloatArrayAverager mAverager;
    private FloatArrayInterpolator mInterpolator;

    private float mPrevReliability;
    private float mCurReliability;
    private float mTargetReliability;

    private boolean mHasOldFrames;

    /**
     * 0 means no frame has arrived yet; updateFrameTime only measures a period once a previous
     * timestamp exists.
     */
    private long mPrevTime;
    private long mFrameTime = 1; // чтоб деления на ноль в update не было

    private float[] mTargetFrame = new float[8];
    private float[] mCurFrame = new float[8];

    public FrameSmoother(){
        // Both frames start as the identity frame, and the averager and interpolator take copies,
        // so update before any frame yields the identity frame.
        ImageWrapFrame.IDENTITY.toFloatArray(mTargetFrame);
        ImageWrapFrame.IDENTITY.toFloatArray(mCurFrame);
        mAverager = new FloatArrayAverager(mCurFrame);
        mInterpolator = new FloatArrayInterpolator(mCurFrame, mCurFrame);
    }

    private void updateFrameTime(){
        long newTime = System.nanoTime();
        if(mPrevTime != 0){
            mFrameTime = newTime - mPrevTime;
        }
        mPrevTime = newTime;
    }

    /**
     * Вызов по готовности нового кадра.
     * @param newFrame новый кадр
     */
    public void onNewFrame(ImageWrapFrame newFrame){
        updateFrameTime();
        // The old target becomes the start of the next reliability blend, so update restarts from
        // it rather than from the partly blended current value.
        mPrevReliability = mTargetReliability;

        if(newFrame != null){
            float[] newValues = new float[8];
            newFrame.toFloatArray(newValues);
            // The shift is measured against the average before that average absorbs the new frame.
            float delta = calcFrameMaxDelta(newValues, mAverager.values());
            mTargetReliability = calcReliability(delta);

            mAverager.addValues(newValues, mHasOldFrames ? AVERAGER_WEIGHT : AVERAGER_NEW_WEIGHT);
            // The blend starts from the frame shown now, not from the old average, so the shown
            // frame does not jump when a new frame arrives during a transition.
            mInterpolator.setBoundaryValues(mCurFrame, mAverager.values());

            mHasOldFrames = true;
        }
        else{
            mTargetReliability = 0;
            // The average keeps its values; the next frame then enters with the heavier 0.8
            // weight.
            mHasOldFrames = false;
        }
    }

    private float calcReliability(float delta){
        return 1 - Math.min(delta / MAX_RELIABILITY_DELTA, 1);
    }

    /**
     * Вызов интерполяции latency сглаживания.
     */
    public void update(){
        long time = System.nanoTime();
        // Elapsed time since the last frame over the last frame period. A 33 ms period and 16.5 ms
        // elapsed give 0.5; from a full period on it stays 1, so the reliability too holds its target.
        float mix = Math.min(1.f, (float)((double)(time - mPrevTime) / mFrameTime));
        mInterpolator.interpolate(mix, mCurFrame);
        mCurReliability = mPrevReliability * (1 - mix) + mTargetReliability * mix;
    }

    /**
     * Возвращает сглаженный кадр
     * @return сглаженный кадр
     */
    public ImageWrapFrame getFrame(){
        return new ImageWrapFrame(mCurFrame);
    }

    /**
     * Возвращает надёжность сглаженного кадра
     * @return надёжность кадра: 1 - кадр стабилен, 0 - кадр отсутствует или сильно смещён
     */
    public float getFrameReliability(){
        return mCurReliability;
    }

    private float calcFrameMaxDelta(float[] frame1, float[] frame2){
        float maxDelta = 0;
        // Values are taken in x,y pairs, and the result is the largest distance between matching
        // points of the two frames.
        for(int i = 0; i < frame1.length / 2; i++){
            float delta = calcPointDistance(frame1[2 * i], frame1[2 * i + 1], frame2[2 * i], frame2[2 * i + 1]);
            maxDelta = Math.max(maxDelta, delta);
        }
        return maxDelta;
    }

    private float calcPointDistance(float x1, float y1, float x2, float y2){
        return (float)Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }
}

package com.sec.print.imgproc.pipeline;

import android.annotation.SuppressLint;

import com.sec.print.imgproc.utils.IPLog;

import java.util.TreeMap;

/** CompoundPipelineCallback allows to create several callbacks
 * for each pipeline stage. This callbacks provide progress calculation,
 * taking into account ratio between execution time of each stage
 * Usage:
 *     CompoundPipelineCallback mCompoundCallback  = new CompoundPipelineCallback(mCallback);
 *     IPipelineCallback mNupCallback              = mCompoundCallback.createStageCallback(1, (float) 0.96, "n-up");
 *     IPipelineCallback mScaleCallback            = mCompoundCallback.createStageCallback(2, (float) 0.04, "scale");
**/
public class CompoundPipelineCallback {

    /**
     * The TreeMap keeps stages sorted by number. Iteration order therefore decides which stages
     * count as earlier.
     */
    @SuppressLint("UseSparseArrays")
    private final TreeMap<Integer, StageCallback> mCallbacks    = new TreeMap<Integer, StageCallback>();
    private float                        mTotalWeight         = 0;
    private final IPipelineCallback             mParent;

    public CompoundPipelineCallback(IPipelineCallback parent) {
        this.mParent = parent;
    }

    /** Creates StageCallback under parent callback
     *
     * @param stage - Number of pipeline stage (lowest number will be processed first)
     * @param weight - Weight of stage execution. total progress is equal to
     *                 relation between progress of each stage execution time
     * @param name - Name of callback (used for debug)
     */
    public IPipelineCallback createStageCallback(int stage, float weight, String name){
        // A stage number that is already present is replaced. The old callback object is no longer
        // in the map. Because calcAncestorStagesWeight never finds it, it counts every stage as
        // earlier.
        StageCallback callback = new StageCallback(stage, weight, name);

        // Replaces old callback with the same number
        mCallbacks.put(stage, callback);

        updateTotalWeight();

        return callback;
    }

    public void removeAllStageCallbacks() {
        mCallbacks.clear();
        updateTotalWeight();
    }

    /**
     * Recomputed after every change to the map, so progress always divides by the current sum.
     */
    private void updateTotalWeight(){
        mTotalWeight = 0;
        for(StageCallback callback: mCallbacks.values())
            mTotalWeight += callback.mWeight;
    }

    /**
     * Sums the weights of all stages numbered lower than the given one.
     */
    private float calcAncestorStagesWeight(StageCallback callback) {
        float weight = 0;
        for (StageCallback c : mCallbacks.values()) {
            if (c == callback)
                break;
            weight += c.mWeight;
        }
        return weight;
    }

    private class StageCallback implements IPipelineCallback {
        private final int        mStageNum;
        private final float      mWeight;
        private final String     mName;

        public StageCallback(int stage, float weight, String name) {
            this.mStageNum = stage;
            this.mWeight = weight;
            this.mName = name;
        }

        @Override
        public void onPipelineProgress(int stageProgress) {
            if (mParent == null) return;
            // With no weights registered, the division below would be by zero.
            if (mTotalWeight == 0) return;

            final float stageCompletedRatio = stageProgress / 100f;
            // Example: weights 3 (stage 1) and 1 (stage 2), with stage 2 at 50: (3 + 0.5 * 1) / 4
            // * 100 = 87.5, reported as 87.
            final float currPercents = (calcAncestorStagesWeight(this) + stageCompletedRatio * mWeight) / mTotalWeight * 100;
            IPLog.i("Stage " + mStageNum + ": " + mName + " progrss " + stageProgress + ", total: " + (int)currPercents);
            mParent.onPipelineProgress((int)currPercents);
        }

        @Override
        public boolean isPipelineCancelled() {
            // Every stage reads the same parent flag, so cancelling stops all of them.
            if (mParent == null) return false;
            return mParent.isPipelineCancelled();
        }
    }
}

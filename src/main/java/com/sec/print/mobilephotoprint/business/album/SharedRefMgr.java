package com.sec.print.mobilephotoprint.business.album;

import android.annotation.SuppressLint;

import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.localapi.IMPPDestroyable;

import java.util.HashMap;
import java.util.Map;

public class SharedRefMgr<RefType extends IMPPDestroyable> {
	public static final int INVALID_ID = -1;
	
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Ref<RefType>> mRefs = new HashMap<Integer, Ref<RefType>>();
	/**
	 * Ids start at 0, go up by one on each create and are not reused after release.
	 */
	protected volatile int mNextId = 0; 

	protected SharedRefMgr() {
	}
	
	/**
	 * Adds new reference to the list of referenced objects
	 * and returns its assigned id.
	 * @param obj
	 * @return
	 */
	synchronized public int create(RefType obj) {
		// A new entry starts with a count of 1, so the creator owns one reference and must release
		// it once.
		Ref<RefType> ref = new Ref<RefType>(obj);
		mRefs.put(mNextId, ref);
		return mNextId++;
	}
	
	/**
	 * Retains object with given id increasing its reference count
	 * and returning it in case of success. 
	 * @param id
	 * @return
	 */
	synchronized public RefType retain(int id) {
		// An unknown or already released id returns null and changes no count.
		Ref<RefType> aRef = mRefs.get(id);
		if (aRef != null) {
			aRef.incRef();
			return aRef.get();
		}
		return null;
	}

	/**
	 * Releases id decreasing its reference count and 
	 * destroying it once the reference count reached zero.
	 * @param id
	 * @throws MPPException 
	 */
	synchronized public void release(int id) throws MPPException {
		Ref<RefType> aRef = mRefs.get(id);
		// Releasing an unknown id is ignored.
		if (aRef != null) {
			aRef.decRef();
			// When the last reference is released, the object is destroyed and then removed, and
			// later retains of the id return null.
			if (aRef.getRefCnt() <= 0) {
				aRef.get().destroy();
				mRefs.remove(id);
			}
		}
	}
	
	/** Wrapper class for RefType to add reference counting functionality
	 * @param <RefType>
	 */
	private static class Ref<RefType> {
		final private RefType mObj;
		/**
		 * This count is changed only inside the manager's synchronized methods.
		 */
		private int mRefCnt;
		
		public Ref(RefType aObj) {
			mObj = aObj;
			mRefCnt = 1;
		}
		
		public int getRefCnt() { return mRefCnt; }
		public void incRef() { ++mRefCnt; }
		public void decRef() { --mRefCnt; }
		
		public RefType get() { return mObj; }
	}
}

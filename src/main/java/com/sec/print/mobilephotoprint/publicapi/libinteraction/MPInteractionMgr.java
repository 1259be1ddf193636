package com.sec.print.mobilephotoprint.publicapi.libinteraction;

import android.util.SparseIntArray;

import com.sec.print.mobilephotoprint.publicapi.MPPLayoutManager;

/**
 * Process-wide holder for the registered print and NFC managers and for MP/MPP layout id mapping.
 */
public class MPInteractionMgr {

	/**
	 * volatile so the unlocked first check in getInstance never sees a partly built instance.
	 */
	private static volatile MPInteractionMgr instance = null;
	private IMPPPrintMgr printMgr;
	private INFCMgr nfcMgr;	
	
	/**
	 * Keys and values are both unique, so convertMPPtoMPLayoutId can reverse any stored value.
	 */
	private final SparseIntArray layoutMPToMPPMap = new SparseIntArray();
	
	
	private MPInteractionMgr() {
		
		layoutMPToMPPMap.put(1, 1);
		layoutMPToMPPMap.put(2, 4);
		layoutMPToMPPMap.put(3, 5);
		layoutMPToMPPMap.put(4, 2);
		layoutMPToMPPMap.put(5, 6);
		layoutMPToMPPMap.put(6, 10);
		layoutMPToMPPMap.put(7, 11);
		
	}
	
	public static MPInteractionMgr getInstance() {
		
        if (instance == null) {

            synchronized (MPPLayoutManager.class) {
            	
                if (instance == null) {               	
                    instance = new MPInteractionMgr();                   
                }
            }
        }
        return instance;
    }
	
	/**
	 * Stays null until set, so getPrintMgr returns null before that.
	 */
	public void setPrintMgr(IMPPPrintMgr printMgr) {
		this.printMgr = printMgr;
	}

	public IMPPPrintMgr getPrintMgr() {
		return printMgr;
	}
	
	public void setNFCMgr(INFCMgr nfcMgr) {
		this.nfcMgr = nfcMgr;
	}

	public INFCMgr getNFCMgr() {
		return nfcMgr;
	}
	

	/**
	 * Picks layouts that are valid to MPP spec
	 * @param layoutMPId	layout ID
	 * @return	MPP Layout ID
	 */
	public int convertMPtoMPPLayoutId(int layoutMPId) {    	
    	// Unknown ids map to 1; e.g. 4 gives 2, and 99 gives 1.
    	return layoutMPToMPPMap.get(layoutMPId, 1);    	
    }
	
    /**
     * Returns key by value. If there is no value in the array, the returned result is undefined. 
     * @param mppLayoutId	MPP layout ID
     * @return	layout ID
     */
    public int convertMPPtoMPLayoutId(int mppLayoutId) {
    	// For a stored value such as 10, this gives key 6.
    	int index = layoutMPToMPPMap.indexOfValue(mppLayoutId);
    	return layoutMPToMPPMap.keyAt(index);
	}
}

/*
 * Declares the print entry points a host registers with the library: printing or faxing a list of
 * PrintPage objects from a FragmentActivity under a job name, real-size calculation, and separate
 * settings managers for fax and print.
 */
package com.sec.print.mobilephotoprint.publicapi.libinteraction;

import android.support.v4.app.FragmentActivity;

import com.sec.print.mobilephotoprint.publicapi.PrintPage;
import com.sec.print.mobilephotoprint.publicapi.RealSizeCalcParams;
import com.sec.print.mobilephotoprint.publicapi.RealSizeCalcResult;

import java.util.ArrayList;
import java.util.List;

public interface IMPPPrintMgr {
	
	/**
	 * Sends the pages as a fax to each number in faxNoList.
	 */
	public void printFax(FragmentActivity activity,List<PrintPage> printPageList,ArrayList<String> faxNoList, String jobName);
	
	public void print(FragmentActivity activity,List<PrintPage> printPageList,String jobName);
	
	public RealSizeCalcResult calcRealSizeParams(RealSizeCalcParams params);
	
	//Fax settings
	public IMPPPrintSettingsMgr getFaxSettingsMgr();
	
	//Print settings
	public IMPPPrintSettingsMgr getPrintSettingsMgr();
}

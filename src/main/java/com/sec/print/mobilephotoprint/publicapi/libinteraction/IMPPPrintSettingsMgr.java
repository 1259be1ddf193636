/*
 * Get/set pairs for the colour flag, layout id, media size name and copy count of a print or fax
 * job.
 */
package com.sec.print.mobilephotoprint.publicapi.libinteraction;

public interface IMPPPrintSettingsMgr {
	
	public void setColor(boolean isColor);
	public boolean getColor();
	
	public void setLayout(int layout);
	public int getLayout();
	
	public void setMediaSize(String mediaSize);
	public String getMediaSize();
	
	public void setCopies(int numCopies);
	public int getCopies();
}

/*
 * Holds the paper size and the blank-page flag that key the album page cache. equals and hashCode
 * use exactly these two fields, so instances with equal sizes and equal flags compare equal.
 */
package com.sec.print.mobilephotoprint.business.albumcomposition;

import com.sec.print.mobilephotoprint.utils.MPPSize;

public class AlbumCompositionParams {
	private final MPPSize paperSize;
	private final boolean skipBlankPages;

	public AlbumCompositionParams(MPPSize paperSize, boolean skipBlankPages){
		super();
		this.paperSize = paperSize;
		this.skipBlankPages = skipBlankPages;
	}
	
	public MPPSize getPaperSize() {
		return paperSize;
	}

	public boolean isSkipBlankPages() {
		return skipBlankPages;
	} 

	@Override
	public boolean equals(Object obj) {
		AlbumCompositionParams params;
		if (obj == null){
			return false;
		}
		if (obj instanceof AlbumCompositionParams){
			params = (AlbumCompositionParams) obj;
			if (!params.paperSize.equals(this.paperSize)){
				return false;
			}
			
			if (params.skipBlankPages != this.skipBlankPages){
				return false;
			}
		}
		else
		{
			return false;
		}
		
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 11;
		result = prime * result + paperSize.hashCode();
		result = prime * result + (skipBlankPages ? 1 : 0);		
		return result;
	}
	
	
}

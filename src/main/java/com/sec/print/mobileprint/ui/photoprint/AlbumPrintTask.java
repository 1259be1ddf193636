/*
 * Composes an album's pages through AlbumCompositionTask on a worker thread. It then wraps each
 * composed image as a PrintPage and hands the list, with the album's job name, to the print
 * manager registered in MPInteractionMgr.
 */
package com.sec.print.mobileprint.ui.photoprint;

import android.support.v4.app.FragmentActivity;

import com.sec.print.mobilephotoprint.business.album.Album;
import com.sec.print.mobilephotoprint.business.albumcomposition.ComposedPage;
import com.sec.print.mobilephotoprint.localapi.RealSizeParams;
import com.sec.print.mobilephotoprint.publicapi.PrintPage;
import com.sec.print.mobilephotoprint.publicapi.libinteraction.MPInteractionMgr;
import com.sec.print.mobilephotoprint.ui.common.AlbumCompositionTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Prints an album: its pages are composed (with AlbumCompositionTask's progress and cancel) and
 * handed to the registered print manager, a real-size page with its size.
 */
public class AlbumPrintTask extends AlbumCompositionTask {

	private String jobName;

	public AlbumPrintTask(FragmentActivity hostActivity) {
		super(hostActivity);
	}

	@Override
	protected List<ComposedPage> doInBackground(Album... params) {
		jobName = params[0].createPrintJobName();
		return super.doInBackground(params);
	}

	@Override
	protected void onPostExecute(List<ComposedPage> result) {
		super.onPostExecute(result);
		FragmentActivity activity = (FragmentActivity) hostActivityRef.get();
		// Nothing prints if composition threw, the host activity is no longer held, or no page
		// came out. The super call still runs first in every case.
		if (exception != null || activity == null || result.isEmpty()) {
			return;
		}
		List<PrintPage> pages = new ArrayList<PrintPage>();
		for (ComposedPage composed : result) {
			PrintPage page = new PrintPage(composed.getImage().getSourcePath());
			RealSizeParams realSize = composed.getRSPParams();
			if (realSize != null) {
				// A page with real-size parameters keeps its target size, which MPPPrintMgr treats
				// as millimetres when it cuts the page into sheets.
				page.enableRSP(realSize.getSize().getWidth(), realSize.getSize().getHeight());
			}
			pages.add(page);
		}
		MPInteractionMgr.getInstance().getPrintMgr().print(activity, pages, jobName);
	}
}

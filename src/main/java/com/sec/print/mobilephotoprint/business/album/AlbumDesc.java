package com.sec.print.mobilephotoprint.business.album;

import android.graphics.PointF;
import android.util.SparseIntArray;

import com.sec.print.mobilephotoprint.localapi.BackgroundDesc;
import com.sec.print.mobilephotoprint.localapi.ImageTransform;
import com.sec.print.mobilephotoprint.localapi.LayoutDesc;
import com.sec.print.mobilephotoprint.localapi.RealSizeParams;
import com.sec.print.mobilephotoprint.publicapi.MPPLayoutManager;
import com.sec.print.mobilephotoprint.publicapi.PaperSize;
import com.sec.print.mobilephotoprint.publicapi.RealSizeCalcParams;
import com.sec.print.mobilephotoprint.publicapi.RealSizeCalcResult;
import com.sec.print.mobilephotoprint.publicapi.libinteraction.MPInteractionMgr;
import com.sec.print.mobilephotoprint.utils.ImageUtils;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.MPPWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The album description including image descriptors and layout.
 */
public class AlbumDesc
{
	/**
	 * Returned by the index lookups below when a key has no entry, such as a disabled base or an
	 * index past the end.
	 */
	public static final int BAD_INDEX = -1;

	/**
	 * The Fill mode for cloned images in album.
	 */
	public enum FitMode
	{
		/**
		 * The Image is inscribed into image cell.
		 * <p>
		 * The image can occupy a part of the image cell.
		 * </p>
		 */
		FitToPage,

		/**
		 * The Image is circumscribed around the image cell.
		 * <p>
		 * The image part can stay outside of the cell.
		 * </p>
		 */
		Crop
	}

	private BackgroundDesc bgDesc;

	private LayoutDesc layoutDesc;

	private final List<AlbumImageBase> baseImages = new ArrayList<AlbumImageBase>();

	private FitMode fitMode = FitMode.FitToPage;

	private final ArrayList<IAlbumImage> images = new ArrayList<IAlbumImage>();

	/**
	 * Maps each position in images to the position of its base in baseImages. Rebuilt by
	 * updateInstances.
	 */
	private final SparseIntArray imagesToBaseIndexMap = new SparseIntArray();

	/**
	 * Maps a base position to its first entry in images. Only enabled bases get an entry.
	 */
	private final SparseIntArray baseToFirstImageMap = new SparseIntArray();

	/**
	 * Maps a base position to its last entry in images. For an enabled base with no instances this
	 * is first - 1.
	 */
	private final SparseIntArray baseToLastImageMap = new SparseIntArray();

	/**
	 * Initializes a new instance of the {@link AlbumDesc} class.
	 *
	 * @param layoutDesc description of the album layout.
	 */
	AlbumDesc(LayoutDesc layoutDesc)
	{
		this.layoutDesc = layoutDesc;
	}

	/**
	 * Sets the description of the album background.
	 *
	 * @param bgDesc the description of the album background
	 */
	public void setBgDescription(BackgroundDesc bgDesc)
	{
		this.bgDesc = bgDesc;
	}

	/**
	 * Gets the description of the album background.
	 *
	 * @return the description of the album background
	 */
	public BackgroundDesc getBgDescription()
	{
		return bgDesc;
	}

	/**
	 * Sets the description of the album layout.
	 *
	 * @param layoutDesc the description of the album layout
	 */
	public void setLayoutDescription(LayoutDesc layoutDesc)
	{
		this.layoutDesc = layoutDesc;
	}

	/**
	 * Gets the description of the album layout.
	 *
	 * @return the description of the album layout
	 */
	public LayoutDesc getLayoutDescription()
	{
		return layoutDesc;
	}

	/**
	 * Gets the base images collection.
	 *
	 * @return - the base images collection
	 */
	public List<AlbumImageBase> getBaseImages()
	{
		return baseImages;
	}

	/**
	 * Gets the count of base images.
	 *
	 * @return - the count of the base images
	 */
	public int getBaseImagesCount()
	{
		return baseImages.size();
	}

	/**
	 * Gets the collection of base images and the images clones.
	 * <p>
	 * Note: the order of images is same as the order of image cells at layout.
	 * </p>
	 *
	 * @return the images and images clones collection
	 */
	public List<IAlbumImage> getImages()
	{
		return images;
	}

	/**
	 * Gets the base or the image clone for a given index.
	 *
	 * @param index index of the image/clone
	 *
	 * @return base or image clone for the given index
	 */
	public IAlbumImage getImage(int index)
	{
		// Out-of-range indexes give null rather than throwing.
		if (index >= 0 && index < images.size()) {
			return images.get(index);
		}

		return null;
	}

	/**
	 * Gets the count of base images and the image clones.
	 * <p>
	 * Equals to (sum images cloning + images count).
	 * </p>
	 *
	 * @return the count of base and images clones
	 */
	public int getImagesCount()
	{
		return images.size();
	}

	/**
	 * Gets base image index from image clone index.
	 *
	 * @param instanceIndex the image clone index
	 *
	 * @return the index of the image base whose array contains the image clone
	 */
	public int getBaseIndexFromInstance(int instanceIndex)
	{
		return imagesToBaseIndexMap.get(instanceIndex, BAD_INDEX);
	}

	/**
	 * Gets first instance index for base index.
	 *
	 * @param baseIndex index of base image
	 *
	 * @return index of first instance representing the given image base
	 */
	public int getFirstInstanceIndexForBase(int baseIndex)
	{
		return baseToFirstImageMap.get(baseIndex, BAD_INDEX);
	}

	/**
	 * Gets last instance index for base index.
	 *
	 * @param baseIndex index of base image
	 *
	 * @return index of last instance representing the given image base
	 */
	public int getLastInstanceIndexForBase(int baseIndex)
	{
		return baseToLastImageMap.get(baseIndex, BAD_INDEX);
	}

	/**
	 * Resets the calculated transformations of the images.
	 */
	public void resetImagesTransform()
	{
		// Only the cell index is reset. The next updateInstances then sees an invalid cell and
		// recomputes each instance transform.
		for (AlbumImageBase base : baseImages) {
			for (AlbumImageInstance instance : base.getInstances()) {
				instance.resetCellIndex();
			}
		}
	}

	/**
	 * Gets the fit mode.
	 *
	 * @return the fit mode for cloned images
	 */
	public FitMode getFitMode()
	{
		return fitMode;
	}

	/**
	 * Sets the fit mode.
	 *
	 * @param fitMode the fit mode for cloned images
	 */
	public void setFitMode(FitMode fitMode)
	{
		this.fitMode = fitMode;
	}

	/**
	 * Rebuilds the image list and the index maps from the enabled base images.
	 */
	public void updateInstances()
	{
		// The list and all three maps are rebuilt from scratch, so any index obtained before this
		// call may no longer be valid.
		images.clear();
		imagesToBaseIndexMap.clear();
		baseToFirstImageMap.clear();
		baseToLastImageMap.clear();

		// baseIndex counts disabled bases too, so base indexes always match positions in
		// baseImages even though disabled bases add no images.
		int baseIndex = 0;
		int imageIndex = 0;
		for (AlbumImageBase base : baseImages) {
			if (base.isEnabled()) {
				baseToFirstImageMap.put(baseIndex, imageIndex);

				for (AlbumImageInstance instance : base.getInstances()) {
					// A real-size instance expands into one chunk per printed frame. Each chunk
					// takes its own image index, and no cell update is done for it.
					if (instance.getRealSizePrintParams() != null) {
						List<AlbumImageRSPChunk> chunks = updateRSPInstances(instance);
						for (AlbumImageRSPChunk chunk : chunks) {
							imagesToBaseIndexMap.put(imageIndex, baseIndex);

							images.add(chunk);

							++imageIndex;
						}
					}
					else {
						updateInstanceCell(instance, imageIndex);

						imagesToBaseIndexMap.put(imageIndex, baseIndex);

						images.add(instance);

						++imageIndex;
					}
				}

				// If the base has no instances, imageIndex has not moved. For example, first is 3
				// and last is 2.
				baseToLastImageMap.put(baseIndex, imageIndex - 1);
			}

			++baseIndex;
		}
	}

	/**
	 * The transform is recomputed only when the instance has no cell, its cell is beyond the page
	 * cell count, or the new cell differs from the old one. Otherwise the existing transform is
	 * kept.
	 */
	private void updateInstanceCell(AlbumImageInstance instance, int imageIndex)
	{
		int imageCellPos = layoutDesc.getImageCellPos(imageIndex);
		if (!instance.isCellIndexValid() ||
				instance.getCellIndex() >= layoutDesc.getPageCellCount() ||
				!layoutDesc.isCellsEqual(instance.getCellIndex(), imageCellPos)) {
			instance.setTransform(calcImageIdentityTransform(
					instance.getPreviewImage().getSize(), layoutDesc, imageIndex, fitMode));
			instance.setCellIndex(imageCellPos);
		}
	}

	/**
	 * Splits one real-size instance into frame chunks in row-major order. For 2 frames across and
	 * 3 down there are 6 chunks: (0,0), (1,0), (0,1), and so on.
	 */
	private List<AlbumImageRSPChunk> updateRSPInstances(AlbumImageInstance instance)
	{
		RealSizeParams rspParams = instance.getRealSizePrintParams();

		PaperSize paperSize = MPPLayoutManager.getInstance().getPaperSize();
		RealSizeCalcParams rspCalcParams = new RealSizeCalcParams(
				rspParams.getSize().getWidth(), rspParams.getSize().getHeight(), paperSize.name(),
				paperSize.width(), paperSize.height());

		RealSizeCalcResult rspCalcResult =
				MPInteractionMgr.getInstance().getPrintMgr().calcRealSizeParams(rspCalcParams);

		List<AlbumImageRSPChunk> rspChunks = new ArrayList<AlbumImageRSPChunk>();

		// The compensation factors are the requested media size divided by the size the print
		// manager returned. If both are equal, the factor is 1.
		double wCompens = rspCalcParams.getMediaWidth() / rspCalcResult.getMediaWidth();
		double hCompens = rspCalcParams.getMediaHeight() / rspCalcResult.getMediaHeight();

		double containSizeX = wCompens * rspCalcResult.getFrameCntX();
		double containSizeY = hCompens * rspCalcResult.getFrameCntY();

		double imageSizeX = rspCalcResult.getFrameWidth() * containSizeX;
		double imageSizeY = rspCalcResult.getFrameHeight() * containSizeY;

		// The scale follows the tighter side. For media 8x10 (ratio 0.8) and an image area of
		// 16x30 (ratio 0.53), 0.8 > 0.53 gives 30 / 10 = 3.
		double scaleFactor = (rspCalcParams.getMediaWidth() / rspCalcParams.getMediaHeight()) >
				(imageSizeX / imageSizeY) ? imageSizeY / rspCalcParams.getMediaHeight() :
				imageSizeX / rspCalcParams.getMediaWidth();

		for (int y = 0; y < rspCalcResult.getFrameCntY(); ++y) {
			for (int x = 0; x < rspCalcResult.getFrameCntX(); ++x) {
				ImageTransform transform = new ImageTransform();
				// Each chunk is shifted by whole frames, so frame (x, y) shows its own part of the
				// image.
				transform.translate(new PointF(-x, -y));
				transform.scale(scaleFactor);

				AlbumImageRSPChunk rspChunk = new AlbumImageRSPChunk(instance, transform);
				rspChunks.add(rspChunk);
			}
		}

		return rspChunks;
	}

	/**
	 * Calculates the ImageTransform object for image to fit in image cell.
	 *
	 * @param imgSize The image size.
	 * @param layoutDesc The album layout descriptor.
	 * @param imageIdx The image serial number.
	 * @param fitMode The fill mode for cloned images in album.
	 * @return The ImageTransform for the image
	 */
	public ImageTransform calcImageIdentityTransform(MPPSize imgSize, LayoutDesc layoutDesc,
			int imageIdx, FitMode fitMode)
	{
		// Cells are laid out for the paper size at 300 pixels per unit. The cell origin is then
		// zeroed so the offsets below are measured from the cell's own corner.
		List<MPPWindow> cells = layoutDesc.getCells(
				MPPLayoutManager.getInstance().getPaperSize().sizeInPixels(300), true);
		MPPWindow cellWnd = cells.get(layoutDesc.getImageCellPos(imageIdx));
		cellWnd.left = 0;
		cellWnd.top = 0;

		MPPWindow fitWnd = ImageUtils.getFitWindow(cellWnd, imgSize);
		MPPWindow outsideWnd;

		if (fitMode == FitMode.FitToPage) {
			outsideWnd = fitWnd;
		}
		else {
			outsideWnd = ImageUtils.getOutsideWindow(cellWnd, imgSize);
		}

		// The shift is a fraction of the cell size. For example, a left of -50 in a 500-wide cell
		// gives -0.1.
		PointF shift = new PointF((float)outsideWnd.left / cellWnd.width,
				(float)outsideWnd.top / cellWnd.height);

		// In Crop mode the scale is the outside width over the fit width, for example 600 / 400 =
		// 1.5. FitToPage always uses 1.
		double scaleFactor = fitMode == FitMode.FitToPage ? 1 : (double) outsideWnd.width /
				fitWnd.width;
		return new ImageTransform(shift, scaleFactor);
	}
}

/*
 * Reads and writes the EXIF orientation code of an image and wraps it in ImageOrientation. A file
 * path is read and written through Android's ExifInterface. An input stream is parsed with the
 * metadata-extractor library, whose IFD0 directory supplies the tag. Library exceptions are
 * rethrown as the app's MPPException or MPPIOException, carrying only the original message.
 */
package com.sec.print.mobilephotoprint.utils;

import android.media.ExifInterface;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPIOException;

import java.io.BufferedInputStream;
import java.io.IOException;

public class ExifUtils {

	private ExifUtils() {}

	public static ImageOrientation getImageEXIFOrientation(String imagePath) throws MPPIOException {
		try {
			ExifInterface exif = new ExifInterface(imagePath);
            // A missing tag yields ORIENTATION_NORMAL, so callers get the identity orientation
            // rather than an error.
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            
            return new ImageOrientation(exifOrientation);
		} catch (IOException e) {
			throw new MPPIOException(e.getMessage());
		}
	}
	
	public static ImageOrientation getImageEXIFOrientation(BufferedInputStream imageStream) throws MPPException {
		try {
			// Parse failures surface as ImageProcessingException and become MPPException. I/O
			// failures become MPPIOException.
			Metadata metadata = ImageMetadataReader.readMetadata(imageStream, false);
			return new ImageOrientation(getExifOrientationFromMetadata(metadata));
		} catch (ImageProcessingException e) {
            throw new MPPException(e.getMessage());
		} catch (IOException e) {
			throw new MPPIOException(e.getMessage());
		}
	}

	private static int getExifOrientationFromMetadata(Metadata metadata) throws MPPException {
        try{
            ExifIFD0Directory directory = metadata.getDirectory(ExifIFD0Directory.class);
            // Falls back to ORIENTATION_NORMAL when there is no IFD0 directory or no orientation
            // tag, matching the path-based reader. Any failure while reading the value becomes
            // MPPException.
            if (directory != null && directory.containsTag(ExifIFD0Directory.TAG_ORIENTATION)) {
                return directory.getInt(ExifIFD0Directory.TAG_ORIENTATION);
            } else {
                return ExifInterface.ORIENTATION_NORMAL;
            }
        } catch (Exception e) {
            throw new MPPException(e.getMessage());
        }
	}

	public static void setImageEXIFOrientation(String imagePath, ImageOrientation orientation) throws MPPIOException {
		try {
			ExifInterface exif = new ExifInterface(imagePath);
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(orientation.getExifInterfaceOrientation()));
			// saveAttributes writes the changed tag back into the file at imagePath; without it
			// the change stays in memory only.
			exif.saveAttributes();
		} catch (IOException e) {
			throw new MPPIOException(e.getMessage());
		}
	}
}

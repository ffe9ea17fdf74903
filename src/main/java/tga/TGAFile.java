package tga;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.SampleModel;

/**
 * The base class for TGA files, stores all the necessary structures and fields
 * for reading a TGA image file.
 */
public class TGAFile
{

	// Image Identification Field Size (in bytes) [0 for none, maximum 255]
	public char idLength;

	// Color Map Type (0 = None / 1 = Includes Color Map)
	public char colorMapType;

	public static final char NO_COLOR_MAP_INCLUDED = 0;
	public static final char USES_COLOR_MAP = 1;

	// Image type (0 = No Image / 1 = Uncompressed Color Mapped Image / 2 =
	// Uncompressed True-color Image / 3 = Uncompressed Black-and-white Image /
	// 9 = Run Length Encoded Color Mapped Image / 10 = Run Length Encoded
	// True-color Image / 11 = Run Length Encoded Black-and-white Image
	public char imageType;
	public static final char NO_IMAGE_DATA = 0;
	public static final char UNCOMPRESSED_COLORMAP_IMAGE = 1;
	public static final char UNCOMPRESSED_TRUECOLOR_IMAGE = 2;
	public static final char UNCOMPRESSED_BLACKANDWHITE_IMAGE = 3;
	public static final char RLE_COLORMAP_IMAGE = 9;
	public static final char RLE_TRUECOLOR_IMAGE = 10;
	public static final char RLE_BLACKANDWHITE_IMAGE = 11;

	// Integer that designates the first index of the color map the file uses
	// Integer for the number of color map entries the file uses
	public int colorMapFirstIndex, colorMapLength;

	// Number of bits per color map entry (16, 24, or 32-bits)
	public char colorMapEntrySize;

	// Range of the image
	public int xOrigin, yOrigin, width, height;

	// Bits per pixel (i.e. 8, 16, 24 or 32-bits)
	public char pixelDepth;

	// A byte describing the attributes of the image (includes the pixel ordering bits)
	public char imageDescriptor;

	// The signature, or very last bytes of the file
	public static final String SIGNATURE = "TRUEVISION-XFILE.\0";

	// This section contains values that Java
	// needs but is not stored in the original specification.
	// This information is filled in by the TGAReader
	// and used by createImage() to build the BufferedImage.

	public ColorModel colorModel;

	public SampleModel sampleModel;

	/**
	 * Holds one packed int per pixel, with the top row first.
	 */
	public DataBuffer imageData;

	/**
	 * A BufferedImage type, TYPE_INT_RGB or TYPE_INT_ARGB, chosen from pixelDepth.
	 */
	public int imageDataType;

	/**
	 * Builds the image from the sampleModel, imageData and imageDataType that TGAReader filled in,
	 * and places the raster at xOrigin, yOrigin. Width and height must be positive.
	 */
	public BufferedImage createImage()
	{
		BufferedImage image = new BufferedImage(this.width, this.height,
				this.imageDataType);
		Raster raster = Raster.createRaster(this.sampleModel, this.imageData,
				new Point(this.xOrigin, this.yOrigin));
		image.setData(raster);
		// The model and pixel data are cleared afterwards, so each TGAFile yields one image; a
		// second call has no sample model to build from.
		this.colorModel = null;
		this.sampleModel = null;
		this.imageData = null;
		return image;
	}
}

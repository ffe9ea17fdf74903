/*
 * Decodes true-color TGA files, uncompressed or run-length encoded, with 24 or 32 bits per pixel,
 * into a BufferedImage. readTGAFile checks the footer signature, parses the header into a TGAFile,
 * and skips the ID field and any color map. loadColorModel then picks the image type and sample
 * model, and the file length is checked before one of two decoders fills an int array in
 * 0xAARRGGBB layout. Rows are placed bottom first, then flipped or mirrored according to the
 * descriptor bits, and TGAFile.createImage builds the image. The index, topToBottom and
 * rightToLeft fields are overwritten by each read.
 */
package tga;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.SinglePixelPackedSampleModel;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TGAReader {
	/**
	 * These masks match the layout built by getRGB and getRGBA: alpha in the top byte, then red,
	 * green and blue.
	 */
	private static final int MASK_ALPHA = 0xff000000;
	private static final int MASK_RED = 0x00ff0000;
	private static final int MASK_GREEN = 0x0000ff00;
	private static final int MASK_BLUE = 0x000000ff;
	boolean topToBottom;
	boolean rightToLeft;
	/**
	 * Read position in the current raw byte array; getRGB and getRGBA advance it, and readInto
	 * writes new bytes starting at it.
	 */
	private int index;
	private static final int[] MASKS_24 = { MASK_RED, MASK_GREEN, MASK_BLUE };
	private static final int[] MASKS_32 = { MASK_RED, MASK_GREEN, MASK_BLUE, MASK_ALPHA };

	public final BufferedImage readTGAFile(final File file) throws IOException {
		RandomAccessFile reader = null;
		TGAFile tgafile = new TGAFile();
		try {
			reader = new RandomAccessFile(file, "r");
			StringBuffer sig = new StringBuffer();
			int siglength = TGAFile.SIGNATURE.length();
			// The footer occupies the last 18 bytes, so a file without it is rejected before the
			// header is parsed.
			reader.seek(reader.length() - siglength);
			for (int i = 0; i < siglength; i++)
				sig.append((char) reader.readByte());
			if (!sig.toString().equals(TGAFile.SIGNATURE)) {
				throw new IOException("Invalid file format.");
			}
			reader.seek(0);
			tgafile.idLength = (char) reader.readUnsignedByte();
			tgafile.colorMapType = (char) reader.readByte();
			tgafile.imageType = (char) reader.readByte();
			// TGA stores 16-bit fields little-endian while readShort reads big-endian, so each
			// field is byte-swapped.
			tgafile.colorMapFirstIndex = flipEndian(reader.readShort());
			tgafile.colorMapLength = flipEndian(reader.readShort());
			tgafile.colorMapEntrySize = (char) reader.readByte();
			tgafile.xOrigin = flipEndian(reader.readShort());
			tgafile.yOrigin = flipEndian(reader.readShort());
			tgafile.width = flipEndian(reader.readShort());
			tgafile.height = flipEndian(reader.readShort());
			tgafile.pixelDepth = (char) reader.readByte();
			tgafile.imageDescriptor = (char) reader.readByte();
			// Descriptor bit 0x20 marks rows stored top first, and bit 0x10 marks pixels stored
			// right to left.
			this.topToBottom = (tgafile.imageDescriptor & 0x20) > 0;
			this.rightToLeft = (tgafile.imageDescriptor & 0x10) > 0;
			reader.skipBytes(tgafile.idLength);
			// A true-color file may still carry a color map, which comes before the pixels.
			if (tgafile.colorMapType == TGAFile.USES_COLOR_MAP)
				reader.skipBytes(tgafile.colorMapLength * ((tgafile.colorMapEntrySize + 7) / 8));
			// Runs before decoding, so a pixel depth other than 24 or 32 fails before any pixel
			// buffer is allocated.
			loadColorModel(tgafile);
			// Only image types 2 and 10 are decoded; every other type throws.
			switch (tgafile.imageType) {
			case TGAFile.UNCOMPRESSED_TRUECOLOR_IMAGE:
				// The bytes left after the header, ID field and color map are all the pixel data
				// may use.
				checkImageSize(tgafile, reader.length() - reader.getFilePointer(), false);
				readTrueColorData(reader, tgafile);
				break;
			case TGAFile.RLE_TRUECOLOR_IMAGE:
				checkImageSize(tgafile, reader.length() - reader.getFilePointer(), true);
				readRLETrueColorData(reader, tgafile);
				break;
			default:
				throwNotSupportedException();
			}
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
				}
		}
		return tgafile.createImage();
	}

	public final void throwNotSupportedException() throws IOException {
		throw new IOException("Image Not Supported");
	}

	private void checkImageSize(final TGAFile tgafile, final long available,
			final boolean rle) throws IOException {
		long pixels = (long) tgafile.width * tgafile.height;
		// Depths other than 32 count as 3 bytes, since loadColorModel has already rejected
		// everything but 24 and 32.
		int pixelLength = tgafile.pixelDepth == 32 ? 4 : 3;
		long minLength;
		if (rle) {
			// each packet holds at most 128 pixels
			minLength = (pixels + 127) / 128 * (pixelLength + 1);
		} else {
			minLength = pixels * pixelLength;
		}
		// Width and height can each reach 65535, so their product can exceed int range. Rejecting
		// that keeps the int array sizes in the decoders valid.
		if (pixels <= 0 || pixels > Integer.MAX_VALUE
				|| minLength > Integer.MAX_VALUE || minLength > available) {
			throw new IOException("Invalid file format.");
		}
	}

	private void readInto(final RandomAccessFile reader, final byte[] rawdata,
			final int length) throws IOException {
		// Rejects a packet whose bytes would not fit after the current index, so a corrupt count
		// cannot write past the array end.
		if (length > rawdata.length - this.index) {
			throw new IOException("Invalid file format.");
		}
		reader.read(rawdata, this.index, length);
	}

	private final void readTrueColorData(final RandomAccessFile reader,
			final TGAFile tgafile) throws IOException {
		boolean hasAlpha = tgafile.pixelDepth == 32;
		int[] buffer = new int[tgafile.width * tgafile.height];
		this.index = 0;
		int pixelLength = hasAlpha ? 4 : 3;
		byte[] rawdata = new byte[pixelLength * buffer.length];
		reader.read(rawdata);
		// TGA stores the bottom row first by default, so rows fill from y = height - 1 upward; for
		// top-first files flip later reverses them.
		for (int y = tgafile.height - 1; y >= 0; y--) {
			for (int x = 0; x < tgafile.width; x++) {
				buffer[y * tgafile.width + x] = getNextPixel(rawdata, hasAlpha);
			}
		}
		if (this.topToBottom) {
			buffer = flip(buffer, tgafile.width, tgafile.height);
		}
		if (this.rightToLeft) {
			buffer = mirror(buffer, tgafile.width, tgafile.height);
		}
		tgafile.imageData = new DataBufferInt(buffer, buffer.length);
	}

	private final void readRLETrueColorData(final RandomAccessFile reader,
			final TGAFile tgafile) throws IOException {
		boolean hasAlpha = tgafile.pixelDepth == 32;
		int[] buffer = new int[tgafile.width * tgafile.height];
		this.index = 0;
		int pixelLength = hasAlpha ? 4 : 3;
		// room for one packet header per pixel in the worst case,
		// but never more than the data left in the file
		long rawLength = Math.min((long) (pixelLength + 1) * buffer.length,
				reader.length() - reader.getFilePointer());
		rawLength = Math.min(rawLength, Integer.MAX_VALUE);
		byte[] rawdata = new byte[(int) Math.max(rawLength, 0)];
		int y = tgafile.height - 1;
		int x = 0;
		boolean done = false;
		while (!done) {
			readInto(reader, rawdata, 1);
			// Bit 7 marks a run packet, and the low 7 bits hold the count minus one. So 0x85
			// repeats one pixel 6 times, and 0x05 is followed by 6 literal pixels.
			byte packetHeader = rawdata[this.index++];
			int count = getPacketCount(packetHeader);
			if (isRLPacket(packetHeader)) {
				readInto(reader, rawdata, pixelLength);
				int pixel = getNextPixel(rawdata, hasAlpha);
				for (int i = 0; i < count; i++) {
					buffer[y * tgafile.width + x] = pixel;
					x++;
					if (x >= tgafile.width) {
						x = 0;
						y--;
						// Decoding stops at the last pixel even if the packet's count reaches
						// further.
						if (y < 0) {
							done = true;
							break;
						}
					}
				}
			} else {
				readInto(reader, rawdata, pixelLength * count);
				for (int i = 0; i < count; i++) {
					buffer[y * tgafile.width + x] = getNextPixel(rawdata,
							hasAlpha);
					x++;
					if (x >= tgafile.width) {
						x = 0;
						y--;
						if (y < 0) {
							done = true;
							break;
						}
					}
				}
			}
		}
		if (this.topToBottom) {
			buffer = flip(buffer, tgafile.width, tgafile.height);
		}
		if (this.rightToLeft) {
			buffer = mirror(buffer, tgafile.width, tgafile.height);
		}
		tgafile.imageData = new DataBufferInt(buffer, buffer.length);
	}

	public final int getNextPixel(final byte[] buffer, final boolean hasAlpha)
			throws IOException {
		if (hasAlpha) {
			return getRGBA(buffer);
		}
		return getRGB(buffer);
	}

	private final int flipEndian(final short value) {
		int input = value & 0xffff;
		// Example: the bytes 0x80 0x02 read as 0x8002 become 0x0280, which is 640.
		return ((input << 8 | (input & 0xff00) >>> 8) & 0xffff);
	}

	private final boolean isRLPacket(final byte b) {
		if ((b & 0x80) == 128) {
			return true;
		}
		return false;
	}

	private final int getPacketCount(final byte b) {
		return (b & 0x7F) + 1;
	}

	/**
	 * Pixels are stored blue, green, red, and the result is 0x00RRGGBB.
	 */
	private final int getRGB(final byte[] buffer) throws IOException {
		int b = buffer[this.index++] & 0xFF;
		int g = buffer[this.index++] & 0xFF;
		int r = buffer[this.index++] & 0xFF;
		return (r << 16 | g << 8 | b);
	}

	private int getRGBA(final byte[] buffer) throws IOException {
		int b = buffer[this.index++] & 0xFF;
		int g = buffer[this.index++] & 0xFF;
		int r = buffer[this.index++] & 0xFF;
		int a = buffer[this.index++] & 0xFF;
		// Alpha follows blue in the file and becomes the top byte, giving 0xAARRGGBB.
		return (a << 24 | r << 16 | g << 8 | b);
	}

	/**
	 * imageDataType is the BufferedImage type that createImage uses, and the sample model masks
	 * unpack the same int layout the decoders build.
	 */
	private final void loadColorModel(final TGAFile tgafile) throws IOException {
		if (tgafile.pixelDepth == 24) {
			tgafile.imageDataType = BufferedImage.TYPE_INT_RGB;
			tgafile.colorModel = new DirectColorModel(24, MASK_RED, MASK_GREEN,
					MASK_BLUE);
			tgafile.sampleModel = new SinglePixelPackedSampleModel(DataBuffer.TYPE_INT,
					tgafile.width, tgafile.height, MASKS_24);
		} else if (tgafile.pixelDepth == 32) {
			tgafile.imageDataType = BufferedImage.TYPE_INT_ARGB;
			tgafile.colorModel = new DirectColorModel(32, MASK_RED, MASK_GREEN,
					MASK_BLUE, MASK_ALPHA);
			tgafile.sampleModel = new SinglePixelPackedSampleModel(DataBuffer.TYPE_INT,
					tgafile.width, tgafile.height, MASKS_32);
		} else
			throwNotSupportedException();
	}

	/**
	 * Row i moves to row height - 1 - i. For example, with width 4 and height 3, the first row
	 * (positions 0 to 3) lands at position 8.
	 */
	private int[] flip(final int[] buffer, final int width, final int height) {
		int size = width * height;
		int[] output = new int[size];
		int position = 0;
		for (int i = 0; i < height; i++) {
			System.arraycopy(buffer, position, output, size - position - width,
					width);
			position += width;
		}
		return output;
	}

	private int[] mirror(final int[] buffer, final int width, final int height) {
		int size = width * height;
		int[] output = new int[size];
		for (int i = 0; i < width; i++) {
			for (int k = 0; k < height; k++) {
				// Each row is reversed, moving column i to column width - 1 - i.
				output[width * k + i] = buffer[width * k + (width - i - 1)];
			}
		}
		return output;
	}
}

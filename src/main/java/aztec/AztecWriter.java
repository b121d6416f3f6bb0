/*
 * Encodes text as an Aztec symbol and scales it into a BitMatrix at least as large as requested.
 * encode reads the charset, error-correction percentage and layer count from the hints, falling
 * back to ISO-8859-1, 33 and 0. encodeAztec turns the text into bytes and runs AztecEncoder, and
 * renderMatrix then scales and centres the resulting AztecCode.
 */
package aztec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.error.BarcodeFormat;
import app.error.BarcodeWriter;
import app.error.EncodeHint;

import aztec.encoder.AztecCode;
import aztec.encoder.AztecEncoder;

import common.BitMatrix;

public final class AztecWriter implements BarcodeWriter {
  private static BitMatrix encodeAztec(String contents, BarcodeFormat format, int width, int height, Charset charset, int eccPercent, int layers) {
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }

    AztecCode aztec = AztecEncoder.encode(contents.getBytes(charset), eccPercent, layers);
    return renderMatrix(aztec, width, height);
  }

  private static BitMatrix renderMatrix(AztecCode aztec, int width, int height) {
    BitMatrix aztecMatrix = aztec.getMatrix();
    if (aztecMatrix == null) {
      throw new IllegalStateException();
    }
    int aztecWidth = aztecMatrix.getWidth();
    int aztecHeight = aztecMatrix.getHeight();
    // The output is never smaller than the symbol. A requested size below the symbol's is raised
    // to it, which gives scale 1.
    int outputWidth = Math.max(width, aztecWidth);
    int outputHeight = Math.max(height, aztecHeight);
    // Uses the largest whole factor fitting both axes and splits the leftover pixels as margins.
    // For example, a 15x15 symbol in 100x80 gives scale min(6, 5) = 5, left (100-75)/2 = 12 and
    // top (80-75)/2 = 2.
    int scale = Math.min(outputWidth / aztecWidth, outputHeight / aztecHeight);
    int left = (outputWidth - aztecWidth * scale) / 2;
    int top = (outputHeight - aztecHeight * scale) / 2;
    BitMatrix matrix = new BitMatrix(outputWidth, outputHeight);

    for (int y = 0, outputY = top; y < aztecHeight; y++, outputY += scale) {
      for (int x = 0, outputX = left; x < aztecWidth; x++, outputX += scale) {
        // Each set module becomes a filled scale-by-scale block, and unset modules stay clear in
        // the new matrix.
        if (aztecMatrix.get(x, y)) {
          matrix.setRegion(outputX, outputY, scale, scale);
        }
      }
    }
    
    return matrix;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHint, ?> hints) {
    Charset charset = StandardCharsets.ISO_8859_1;
    int eccPercent = 33;
    int layers = 0;

    if (hints != null) {
      if (hints.containsKey(EncodeHint.CHARACTER_SET)) {
        // Hint values are read through toString, so a String or an Integer both work. An unknown
        // charset name, or a non-numeric error-correction or layer value, throws out of encode.
        charset = Charset.forName(hints.get(EncodeHint.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHint.ERROR_CORRECTION)) {
        eccPercent = Integer.parseInt(hints.get(EncodeHint.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHint.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHint.AZTEC_LAYERS).toString());
      }
    }

    return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
  }
}

/*
 * Finds PDF417 symbols in a binary image with the ZXing detector, decodes each one with the
 * scanning decoder and returns them as Result objects that carry error correction, orientation and
 * symbology metadata. decode asks the detector for a single symbol and returns the first result,
 * while decodeMultiple is the path both share. The width helpers turn horizontal gaps between the
 * detected corner points into the minimum and maximum codeword widths passed to the decoder.
 */
package pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ChecksumException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.pdf417.PDF417ResultMetadata;

import com.google.zxing.common.DecoderResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;
import com.google.zxing.pdf417.detector.Detector;

/**
 * This implementation can detect and decode PDF417 codes in an image.
 */
public final class Pdf417Reader implements Reader {

    /**
     * Typed template for List.toArray; when nothing is found, this same empty array is returned.
     */
    public static final Result[] EMPTY_RESULTS = new Result[0];

    @Override
    public Result decode(BinaryBitmap image)
            throws NotFoundException, FormatException, ChecksumException {
        return decode(image, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Result decode(BinaryBitmap image, Map hints)
            throws NotFoundException, FormatException, ChecksumException {
        Result[] result = decodeMultiple(image, hints, false);
        // An empty result or a null first entry is reported as a NotFoundException rather than
        // returned.
        if (result.length == 0 || result[0] == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        return result[0];
    }

    /**
     * Detects and decodes every PDF417 code found; the {@code multiple} flag is passed on to the detector.
     */
    public static Result[] decodeMultiple(BinaryBitmap image, Map hints, boolean multiple)
            throws NotFoundException, FormatException, ChecksumException {
        List results = new ArrayList();
        // Any exception from detection, or from decoding any one symbol, propagates, so results
        // already built in this call are lost.
        PDF417DetectorResult detectorResult = Detector.detect(image, hints, multiple);
        for (ResultPoint[] points : detectorResult.getPoints()) {
            // Points 4 to 7 are passed as the decoder's four corners, and the width bounds are
            // computed from all eight points.
            DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectorResult.getBits(),
                    points[4],
                    points[5],
                    points[6],
                    points[7],
                    minCodewordWidth(points),
                    maxCodewordWidth(points));
            Result result = new Result(decoderResult.getText(),
                    decoderResult.getRawBytes(),
                    points,
                    BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL,
                    decoderResult.getECLevel());
            result.putMetadata(ResultMetadataType.ERRORS_CORRECTED,
                    decoderResult.getErrorsCorrected());
            result.putMetadata(ResultMetadataType.ERASURES_CORRECTED,
                    decoderResult.getErasures());
            // The extra PDF417 metadata is attached only when the decoder supplied it.
            PDF417ResultMetadata pdf417ResultMetadata = (PDF417ResultMetadata) decoderResult.getOther();
            if (pdf417ResultMetadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA,
                        pdf417ResultMetadata);
            }
            result.putMetadata(ResultMetadataType.ORIENTATION,
                    detectorResult.getRotation());
            // The identifier is "]L" followed by the decoder's symbology modifier; for example,
            // modifier 2 gives "]L2".
            result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER,
                    "]L" + decoderResult.getSymbologyModifier());
            results.add(result);
        }
        return (Result[]) results.toArray(EMPTY_RESULTS);
    }

    /**
     * Takes the largest horizontal gap among four point pairs. The pairs (6,2) and (7,3) are
     * scaled by 17/18 in integer arithmetic, so a gap of 18 becomes 306 / 18 = 17.
     */
    public static int maxCodewordWidth(ResultPoint[] p) {
        return Math.max(
                Math.max(pointDistance(p[0], p[4]), pointDistance(p[6], p[2]) * 17 / 18),
                Math.max(pointDistance(p[1], p[5]), pointDistance(p[7], p[3]) * 17 / 18));
    }

    public static int pointDistance(ResultPoint p1, ResultPoint p2) {
        // A missing point gives 0, which can never exceed another gap, so it does not raise the
        // maximum.
        if (p1 == null || p2 == null) {
            return 0;
        }
        return (int) Math.abs(p1.getX() - p2.getX());
    }

    public static int minCodewordWidth(ResultPoint[] p) {
        return Math.min(
                Math.min(minPointDistance(p[0], p[4]), minPointDistance(p[6], p[2]) * 17 / 18),
                Math.min(minPointDistance(p[1], p[5]), minPointDistance(p[7], p[3]) * 17 / 18));
    }

    /**
     * A missing point gives Integer.MAX_VALUE, so an unscaled pair with a null point cannot become
     * the minimum.
     */
    public static int minPointDistance(ResultPoint p1, ResultPoint p2) {
        if (p1 == null || p2 == null) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(p1.getX() - p2.getX());
    }

    @Override
    public void reset() {
        // nothing needs to be reset
    }

}

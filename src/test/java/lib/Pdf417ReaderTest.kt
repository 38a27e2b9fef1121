/*
 * Checks that pdf417.Pdf417Reader reads back the text that ZXing's PDF417Writer encoded, and that
 * it throws NotFoundException for an image with no code. Both tests first turn a BitMatrix into a
 * binarized bitmap with image().
 */
package lib

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.pdf417.PDF417Writer
import org.junit.Assert.assertEquals
import org.junit.Test
import pdf417.Pdf417Reader

class Pdf417ReaderTest {
    private fun image(m: BitMatrix): BinaryBitmap {
        // Each set module becomes opaque black (0xFF000000) and each unset one becomes -1, which
        // is opaque white. Index it maps to column it % width and row it / width, so with width
        // 400, it = 401 gives (1, 1).
        val pixels = IntArray(m.width * m.height) { if (m[it % m.width, it / m.width]) 0xFF000000.toInt() else -1 }
        return BinaryBitmap(HybridBinarizer(RGBLuminanceSource(m.width, m.height, pixels)))
    }

    @Test
    fun decodesWhatZxingEncoded() {
        val code = PDF417Writer().encode("camera one, port 1935", BarcodeFormat.PDF_417, 400, 200)
        assertEquals("camera one, port 1935", Pdf417Reader().decode(image(code)).text)
    }

    @Test(expected = NotFoundException::class)
    fun imageWithoutCodeIsNotFound() {
        // A new BitMatrix has every bit clear, so this image is plain white.
        Pdf417Reader().decode(image(BitMatrix(300, 150)))
    }
}

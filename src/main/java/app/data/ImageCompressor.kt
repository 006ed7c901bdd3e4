/*
 * Shrinks an image file so its longer side is at most maxSize pixels and saves it as a JPEG in
 * outputDir. It returns the new file's path, the source path when the image is already small
 * enough, or null on failure. It reads only the bounds first, then decodes at a power-of-two
 * sample size, scales to the exact target and compresses.
 */
package app.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

object ImageCompressor {
    fun compressImage(
        sourcePath: String,
        outputDir: File,
        maxSize: Int = 480,
        quality: Int = 85,
        outputPrefix: String = "compressed"
    ): String? {
        try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // With inJustDecodeBounds set, no pixels are decoded and only outWidth/outHeight are
            // filled; an unreadable file leaves them non-positive, which the next check turns into
            // null.
            BitmapFactory.decodeFile(sourcePath, options)

            val width = options.outWidth
            val height = options.outHeight

            if (width <= 0 || height <= 0) return null

            val maxDimension = maxOf(width, height).toFloat()
            val ratio = maxDimension / maxSize

            if (ratio <= 1f) {
                return sourcePath
            } else {
                // For a 4000x3000 image and maxSize 480, ratio is 8.33, toInt gives 8 and
                // highestOneBit keeps 8, so decoding yields 500x375, later scaled to 480x360; a
                // ratio of 1.5 gives a sample size of 1.
                val inSampleSize = Integer.highestOneBit(ratio.toInt().coerceAtLeast(1)).coerceAtLeast(1)

                val finalOptions = BitmapFactory.Options().apply {
                    this.inSampleSize = inSampleSize
                }
                val bitmap = BitmapFactory.decodeFile(sourcePath, finalOptions) ?: return null

                // Longer side becomes maxSize, the other side keeps the aspect ratio (at least 1 px)
                val (targetW, targetH) = if (bitmap.width > bitmap.height) {
                    maxSize to (bitmap.height * maxSize / bitmap.width).coerceAtLeast(1)
                } else {
                    (bitmap.width * maxSize / bitmap.height).coerceAtLeast(1) to maxSize
                }

                val resizedBitmap = Bitmap.createScaledBitmap(bitmap, targetW, targetH, true)

                val outputFile = File(outputDir, "${outputPrefix}_${UUID.randomUUID()}.jpg")
                FileOutputStream(outputFile).use { outputStream ->
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                }

                if (!resizedBitmap.isRecycled) resizedBitmap.recycle()

                return outputFile.absolutePath
            }
        } catch (e: Exception) {
            // Any failure, such as an unwritable outputDir, is printed and reported as null rather
            // than thrown.
            e.printStackTrace()
            return null
        }
    }
}

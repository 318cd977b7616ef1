/*
 * Extension helpers that resize a Bitmap to a given width or cut it to a given height.
 */
package uk.co.melrevio.connectsdk.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

fun Bitmap.scaledToWidth(width: Int): Bitmap {
	if(this.width == width) return this
	// The height scales by the same factor: 300x101 scaled to width 100 gives sx≈0.333 and a
	// height of 33 after truncation.
	val sx : Float = width.toFloat() / this.width
	return Bitmap.createScaledBitmap(this, width, (this.height * sx).toInt(), true)
}

fun Bitmap.croppedToHeight(height: Int): Bitmap {
	val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
	val canvas = Canvas(result)
	val paint = Paint()
	paint.isFilterBitmap = true
	// Drawn at the top-left, so rows below the target height are dropped, and a taller target
	// leaves the extra rows transparent.
	canvas.drawBitmap(this, 0f, 0f, paint)
	return result
}

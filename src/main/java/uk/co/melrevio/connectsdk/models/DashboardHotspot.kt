package uk.co.melrevio.connectsdk.models

import android.content.res.Resources

import kotlin.math.roundToInt

/**
 * Position and size are kept raw and scaled each time they are read.
 */
class DashboardHotspot(
    val route: String,
    w: Int,
    h: Int,
    x: Int,
    y: Int
) {
    private val rawW = w
    private val rawH = h
    private val rawX = x
    private val rawY = y

    // Coordinates are given for a screen WIDTH units wide and scaled to the device width
    private val factor = Resources.getSystem().displayMetrics.widthPixels / WIDTH.toFloat()
    val w: Int
        get() = (rawW * factor).roundToInt()
    val h: Int
        get() = (rawH * factor).roundToInt()
    val x: Int
        get() = (rawX * factor).roundToInt()
    val y: Int
        get() = (rawY * factor).roundToInt()

    companion object {
        const val WIDTH = 320
    }
}

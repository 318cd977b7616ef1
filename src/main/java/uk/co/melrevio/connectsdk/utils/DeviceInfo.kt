/*
 * Sorts the system screen density into Android resource qualifier names and an approximate scale
 * factor. approximatePixelDensity is derived from pixelDensityQualifier. Both are recomputed from
 * the system display metrics on every read.
 */
package uk.co.melrevio.connectsdk.utils

import android.content.res.Resources

import java.security.InvalidParameterException

class DeviceInfo {
    companion object {
        /**
         * Maps the system density to the nearest bucket, rounding up: 200 dpi falls in 161..240
         * and gives "hdpi".
         */
        val pixelDensityQualifier get(): String {
            return when (Resources.getSystem().displayMetrics.densityDpi) {
                in 481..Int.MAX_VALUE -> "xxxhdpi"
                in 321..480 -> "xxhdpi"
                in 241..320 -> "xhdpi"
                in 161..240 -> "hdpi"
                in 121..160 -> "mdpi"
                else -> "ldpi"
            }
        }

        /**
         * Gets the scale factor from the qualifier's bucket, not from the exact dpi: 200 dpi
         * becomes "hdpi", which gives 1.5.
         */
        val approximatePixelDensity get(): Float {
            return when (pixelDensityQualifier) {
                "ldpi" -> 0.75F
                "mdpi" -> 1.0F
                "hdpi" -> 1.5F
                "xhdpi" -> 2.0F
                "xxhdpi" -> 3.0F
                "xxxhdpi" -> 4.0F
                else -> throw InvalidParameterException()
            }
        }
    }
}

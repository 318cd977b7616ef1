package welmerix.captivehealth.co.uk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import welmerix.captivehealth.co.uk.R;

public class Utils {

    /**
     * Turns the line breaks of plain server text into <br> tags, so Html.fromHtml keeps them;
     * "a\r\nb" becomes "a<br>b". Null gives an empty string.
     */
    public static String replaceSequenceWithTags(String text) {
        if (text == null) {
            return "";
        }
        // "\r\n" is replaced first, or one Windows line break would become two tags.
        return text.replace("\r\n", "<br>").replace("\n", "<br>").replace("\r", "<br>");
    }

    /**
     * Decodes a Google encoded polyline into its points.
     */
    public static ArrayList<LatLng> decodePoly(String encoded) {
        ArrayList<LatLng> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // Each character minus 63 is a 5-bit chunk, and a set 0x20 bit means more chunks
                // follow; '?' gives 0 and ends the value at once.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The low bit is the sign, so 3 decodes to -2 and 2 decodes to 1. Each value is a
            // delta added to the previous point.
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

            // Coordinates are stored times 1E5, so 3850000 gives 38.5. Input that stops inside a
            // value makes charAt throw.
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }

    /**
     * The map marker for a point of interest: drawable marker_<imagetype in lower case>, or
     * marker_default when there is no such drawable.
     */
    public static Bitmap getEventMarker(Context context, String imageType) {
        int resId = 0;
        if (imageType != null) {
            resId = context.getResources().getIdentifier("marker_" + imageType.toLowerCase(), "drawable", context.getPackageName());
        }
        if (resId == 0) {
            resId = R.drawable.marker_default;
        }
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}

// Stand-in for the Google Maps renderer of Google Play services, which is not on this host, for
// Robolectric tests and runs. play-services-maps 17.0.0 stays on the classpath; this shadow
// replaces only its creator lookup (com.google.android.gms.maps.internal.zzbz.zza), which would
// otherwise ask Play services for the renderer.
package stubs.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.zzap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/**
 * Hands MapFragment, SupportMapFragment and MapsInitializer a creator built from proxies, so the
 * library's own code runs on it: fragments get a delegate whose view is a plain FrameLayout and
 * whose getMapAsync calls back, posted on the main looper, with a GoogleMap over a RecordedMap;
 * MapsInitializer sets CameraUpdateFactory and BitmapDescriptorFactory to factories whose
 * updates and descriptors wrap their arguments.
 */
@Implements(className = "com.google.android.gms.maps.internal.zzbz", isInAndroidSdk = false)
public class ShadowMapsCreator {

    /**
     * The renderer is never loaded from Play services here: every creator this returns is a local
     * proxy, and it ignores the context.
     */
    @Implementation
    protected static com.google.android.gms.maps.internal.zze zza(Context context) {
        return RecordedMap.proxy(com.google.android.gms.maps.internal.zze.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "zzc":
                    return mapFragmentDelegate();
                case "zze":
                    return cameraUpdateFactory();
                case "zzf":
                    return bitmapDescriptorFactory();
                default:
                    return null;
            }
        });
    }

    private static IMapFragmentDelegate mapFragmentDelegate() {
        RecordedMap map = new RecordedMap();
        return RecordedMap.proxy(IMapFragmentDelegate.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "onCreateView":
                    LayoutInflater inflater = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    return ObjectWrapper.wrap(new FrameLayout(inflater.getContext()));
                case "getMap":
                    return map.delegate;
                case "isReady":
                    return true;
                case "getMapAsync":
                    zzap callback = (zzap) args[0];
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            callback.zza(map.delegate);
                        } catch (RemoteException e) {
                            throw new RuntimeException(e);
                        }
                    });
                    return null;
                default:
                    return RecordedMap.defaultValue(method.getReturnType());
            }
        });
    }

    /** newLatLngZoom gives a CameraPosition; other updates are described by name and arguments. */
    private static ICameraUpdateFactoryDelegate cameraUpdateFactory() {
        return RecordedMap.proxy(ICameraUpdateFactoryDelegate.class, (proxy, method, args) -> {
            if (method.getName().equals("newLatLngZoom")) {
                return ObjectWrapper.wrap(CameraPosition.fromLatLngZoom((LatLng) args[0], (Float) args[1]));
            }
            return ObjectWrapper.wrap(method.getName() + Arrays.toString(args));
        });
    }

    /** A descriptor wraps its argument: the resource id of fromResource, the Bitmap of fromBitmap. */
    private static com.google.android.gms.internal.maps.zze bitmapDescriptorFactory() {
        return RecordedMap.proxy(com.google.android.gms.internal.maps.zze.class,
                (proxy, method, args) -> ObjectWrapper.wrap(args == null ? method.getName() : args[0]));
    }
}

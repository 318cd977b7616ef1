// Stand-in for the Google Maps renderer of Google Play services (see ShadowMapsCreator): what the
// app draws on a map, for tests to read.
package stubs.maps;

import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.internal.maps.zzz;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzab;
import com.google.android.gms.maps.internal.zzh;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One map fragment's map. Its delegate records markers, polylines and ground overlays (as the
 * library's own Marker, Polyline and GroundOverlay, answering from the options they were added
 * with), each camera update, and the settings and listeners set on it.
 */
public final class RecordedMap {

    private static final List<RecordedMap> maps = new ArrayList<>();

    final IGoogleMapDelegate delegate;
    private final GoogleMap map;
    private final Map<String, Object> state = new HashMap<>();
    private final IUiSettingsDelegate uiSettings = bean(IUiSettingsDelegate.class, null);
    private final List<Marker> markers = new ArrayList<>();
    private final List<zzt> markerDelegates = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private final List<Object> cameraUpdates = new ArrayList<>();

    RecordedMap() {
        delegate = proxy(IGoogleMapDelegate.class, this::onMapCall);
        map = new GoogleMap(delegate);
        maps.add(this);
    }

    /** The map of the map fragment created last, or null. */
    public static RecordedMap last() {
        return maps.isEmpty() ? null : maps.get(maps.size() - 1);
    }

    /** The maps of all map fragments created in this process, oldest first. */
    public static List<RecordedMap> all() {
        return Collections.unmodifiableList(maps);
    }

    /** A GoogleMap over the same delegate the app draws on, e.g. for isMyLocationEnabled(). */
    public GoogleMap map() {
        return map;
    }

    public List<Marker> markers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Polyline> polylines() {
        return Collections.unmodifiableList(polylines);
    }

    public List<GroundOverlay> groundOverlays() {
        return Collections.unmodifiableList(groundOverlays);
    }

    /** moveCamera and animateCamera updates in order: a CameraPosition for newLatLngZoom. */
    public List<Object> cameraUpdates() {
        return Collections.unmodifiableList(cameraUpdates);
    }

    /** Calls the app's OnInfoWindowClickListener as a tap on the marker's info window would. */
    public void clickInfoWindow(Marker marker) throws Exception {
        ((zzab) state.get("OnInfoWindowClickListener")).zze(markerDelegates.get(markers.indexOf(marker)));
    }

    /**
     * The view the app's InfoWindowAdapter gives for the marker: getInfoWindow, or when that is
     * null, getInfoContents.
     */
    public View infoWindow(Marker marker) throws Exception {
        zzh adapter = (zzh) state.get("InfoWindowAdapter");
        zzt markerDelegate = markerDelegates.get(markers.indexOf(marker));
        View window = ObjectWrapper.unwrap(adapter.zzh(markerDelegate));
        return window != null ? window : ObjectWrapper.unwrap(adapter.zzi(markerDelegate));
    }

    private Object onMapCall(Object proxy, Method method, Object[] args) throws Throwable {
        switch (method.getName()) {
            case "addMarker":
                zzt marker = bean(zzt.class, args[0]);
                markerDelegates.add(marker);
                markers.add(new Marker(marker));
                return marker;
            case "addPolyline":
                zzz polyline = bean(zzz.class, args[0]);
                polylines.add(new Polyline(polyline));
                return polyline;
            case "addGroundOverlay":
                zzk overlay = bean(zzk.class, args[0]);
                groundOverlays.add(new GroundOverlay(overlay));
                return overlay;
            case "moveCamera":
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                cameraUpdates.add(ObjectWrapper.unwrap((IObjectWrapper) args[0]));
                return null;
            // This stub answers the last recorded CameraPosition, or null when there is none.
            // Google Maps always reports the current camera.
            case "getCameraPosition":
                for (int i = cameraUpdates.size() - 1; i >= 0; i--) {
                    if (cameraUpdates.get(i) instanceof CameraPosition) {
                        return cameraUpdates.get(i);
                    }
                }
                return null;
            case "getUiSettings":
                return uiSettings;
            default:
                return beanCall(state, null, proxy, method, args);
        }
    }

    static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(RecordedMap.class.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return type.getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                        }
                    }
                    return handler.invoke(proxy, method, args);
                }));
    }

    /** A delegate that keeps what is set on it and otherwise answers from its options' getters. */
    private static <T> T bean(Class<T> type, Object options) {
        Map<String, Object> values = new HashMap<>();
        return proxy(type, (proxy, method, args) -> beanCall(values, options, proxy, method, args));
    }

    private static Object beanCall(Map<String, Object> values, Object options, Object proxy, Method method,
                                   Object[] args) throws Exception {
        String name = method.getName();
        Class<?> returnType = method.getReturnType();
        int argCount = args == null ? 0 : args.length;
        // zzj()/zzb(other) and the like stand for the remote hashCode and equals.
        if (name.startsWith("zz") && argCount == 0 && returnType == int.class) {
            return System.identityHashCode(proxy);
        }
        if (name.startsWith("zz") && argCount == 1 && returnType == boolean.class) {
            return proxy == args[0];
        }
        if (name.equals("getId")) {
            return Integer.toHexString(System.identityHashCode(proxy));
        }
        if (name.startsWith("set") && argCount == 1) {
            values.put(name.substring(3), args[0]);
            // Every boolean setter answers true here, whatever its argument. In Google Maps,
            // setMapStyle answers false for a style it cannot parse.
            return returnType == boolean.class ? true : defaultValue(returnType);
        }
        String property = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : null;
        if (property != null && argCount == 0) {
            if (values.containsKey(property)) {
                return values.get(property);
            }
            if (options != null) {
                try {
                    return options.getClass().getMethod(name).invoke(options);
                } catch (NoSuchMethodException e) {
                    // the options have no such getter
                }
            }
        }
        return defaultValue(returnType);
    }

    static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == int.class) {
            return 0;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == long.class) {
            return 0L;
        }
        return null;
    }
}

/*
 * Stands in for the Google Maps part of Play services on the device, where MapFragment reaches it:
 * the map view that Play services draws (here an empty layout) and the map that getMapAsync hands
 * over, behind GoogleMap's own delegate interface. The stand-in map holds what the app puts on
 * it: its markers (an info window is drawn with the app's InfoWindowAdapter when a marker shows
 * it), the camera's last target, the my-location layer. The factories of camera updates and
 * marker icons (filled by Play services on a device) are stood in for by the two nested shadows.
 * Nothing is rendered.
 */
package standin.host;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@Implements(MapFragment.class)
public class ShadowMapFragment {

    /** The map this fragment shows. */
    public final StandinMap map = new StandinMap();

    @Implementation
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Implementation
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(new GoogleMap(map.delegate)));
    }

    /** A map's state as the app set it. */
    public static final class StandinMap {
        public final List<MarkerOptions> markers = new ArrayList<>();
        /** The camera's last target: a CameraPosition or LatLngBounds. */
        public Object camera;
        /** The info window last shown. */
        public View infoWindow;
        public boolean myLocationEnabled;
        private GoogleMap.InfoWindowAdapter infoWindowAdapter;

        final IGoogleMapDelegate delegate = (IGoogleMapDelegate) proxy(IGoogleMapDelegate.class, (method, args) -> {
            switch (method.getName()) {
                case "addMarker":
                    markers.add((MarkerOptions) args[0]);
                    return marker(method.getReturnType(), (MarkerOptions) args[0]);
                case "moveCamera":
                case "animateCamera":
                    camera = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    return null;
                case "setInfoWindowAdapter":
                    // GoogleMap hands the app's adapter over wrapped for the remote side
                    infoWindowAdapter = args[0] == null ? null : fieldOf(args[0], GoogleMap.InfoWindowAdapter.class);
                    return null;
                case "setMyLocationEnabled":
                    myLocationEnabled = (Boolean) args[0];
                    return null;
                case "isMyLocationEnabled":
                    return myLocationEnabled;
                case "clear":
                    markers.clear();
                    return null;
                default:
                    return nothing(method);
            }
        });

        private Object marker(Class<?> type, MarkerOptions options) {
            Object[] self = new Object[1];
            self[0] = proxy(type, (method, args) -> {
                switch (method.getName()) {
                    case "getTitle":
                        return options.getTitle();
                    case "getSnippet":
                        return options.getSnippet();
                    case "getPosition":
                        return options.getPosition();
                    case "showInfoWindow":
                        if (infoWindowAdapter != null) {
                            Marker marker = (Marker) Marker.class.getConstructors()[0].newInstance(self[0]);
                            View frame = infoWindowAdapter.getInfoWindow(marker);
                            infoWindow = frame != null ? frame : infoWindowAdapter.getInfoContents(marker);
                        }
                        return null;
                    default:
                        return nothing(method);
                }
            });
            return self[0];
        }
    }

    /** Play services' camera updates: each carries the camera's target. */
    @Implements(CameraUpdateFactory.class)
    public static class ShadowCameraUpdateFactory {

        @Implementation
        public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
            return update(new CameraPosition(latLng, zoom, 0f, 0f));
        }

        @Implementation
        public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
            return update(bounds);
        }

        private static CameraUpdate update(Object target) {
            return ReflectionHelpers.callConstructor(CameraUpdate.class,
                    ClassParameter.from(IObjectWrapper.class, ObjectWrapper.wrap(target)));
        }
    }

    /** Play services' marker icons: an icon stands for its resource. */
    @Implements(BitmapDescriptorFactory.class)
    public static class ShadowBitmapDescriptorFactory {

        @Implementation
        public static BitmapDescriptor fromResource(int resourceId) {
            return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
        }
    }

    private interface Call {
        Object answer(Method method, Object[] args) throws Exception;
    }

    private static Object proxy(Class<?> type, Call call) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return self == args[0];
                    case "hashCode":
                        return System.identityHashCode(self);
                    default:
                        return type.getSimpleName() + " stand-in";
                }
            }
            return call.answer(method, args);
        });
    }

    /** A call the stand-in does not act on: a quiet answer (an interface gets a quiet stand-in). */
    private static Object nothing(Method method) {
        Class<?> type = method.getReturnType();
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
        } else if (type.isInterface() && type != IObjectWrapper.class) {
            return proxy(type, (m, args) -> nothing(m));
        }
        return null;
    }

    private static <T> T fieldOf(Object owner, Class<T> type) throws IllegalAccessException {
        for (Field field : owner.getClass().getDeclaredFields()) {
            if (type.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                return type.cast(field.get(owner));
            }
        }
        return null;
    }
}

package com.torreza.lite.gps.logger;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GPSTest {
    private Application app;
    private LocationManager locationManager;
    private ServiceController<? extends Service> service;
    private List<Location> walk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowEnvironment.addExternalDir("storage");
        service = Start.hostService(app);
        walk = Start.readTrack(new File(getClass().getResource("/tracks/walk.gpx").toURI()));
    }

    private void feed(List<Location> fixes) {
        for (Location fix : fixes) {
            Location copy = new Location(fix);
            copy.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            Start.runStartedServices(app, service);
            shadowOf(locationManager).simulateLocation(copy);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Start.runStartedServices(app, service);
    }

    /** Play services as a device with them answers: available, and the map fragment hands out a map that draws nothing. */
    @org.robolectric.annotation.Implements(com.google.android.gms.common.GoogleApiAvailabilityLight.class)
    public static class PlayServices {
        @org.robolectric.annotation.Implementation
        protected int isGooglePlayServicesAvailable(Context context, int version) {
            return 0;
        }
    }

    @org.robolectric.annotation.Implements(com.google.android.gms.maps.SupportMapFragment.class)
    public static class MapFragment {
        @org.robolectric.annotation.Implementation
        protected android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle state) {
            return new android.widget.FrameLayout(inflater.getContext());
        }

        @org.robolectric.annotation.Implementation
        protected void getMapAsync(com.google.android.gms.maps.OnMapReadyCallback callback) {
            new android.os.Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(new com.google.android.gms.maps.GoogleMap(
                    (com.google.android.gms.maps.internal.IGoogleMapDelegate) engine(com.google.android.gms.maps.internal.IGoogleMapDelegate.class))));
        }

        static Object engine(Class<?> type) {
            return java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                Class<?> r = method.getReturnType();
                if (method.getName().equals("equals")) return proxy == args[0];
                if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                if (r == boolean.class) return false;
                if (r == int.class) return 0;
                if (r == float.class) return 0f;
                if (r == double.class) return 0d;
                if (r == long.class) return 0L;
                if (r == String.class) return "";
                if (r == com.google.android.gms.maps.model.CameraPosition.class) return new com.google.android.gms.maps.model.CameraPosition(new com.google.android.gms.maps.model.LatLng(0, 0), 2, 0, 0);
                if (r.isInterface()) return engine(r);
                return null;
            });
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = {PlayServices.class, MapFragment.class}, instrumentedPackages = {"com.google.android.gms.common.GoogleApiAvailabilityLight", "com.google.android.gms.maps.SupportMapFragment"})
    public void explore() throws Exception {
        org.robolectric.android.controller.ActivityController<GPS> c = Robolectric.buildActivity(GPS.class).setup();
        GPS gps = c.get();
        feed(walk.subList(0, 5));
        System.out.println("drawerEnabled " + gps.drawerEnabled + " pages " + gps.pageAdapter.titles + " drawerLayout " + gps.drawerLayout + " map " + gps.baseMapLayer);
        shadowOf(gps).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("open " + gps.drawerLayout.isDrawerOpen(android.view.Gravity.START));
        android.view.View root = gps.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bm));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/dev/gps/drawer.png")) { bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out); }
    }
}

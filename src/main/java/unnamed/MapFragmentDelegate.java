/*
 * Forwards a map fragment's lifecycle to a map delegate over Binder. Each callback writes its
 * arguments into a Parcel from obtainData and sends it under a fixed transaction code. Most calls
 * send a parcel and read nothing back, while onCreateView and onSaveInstanceState use transact and
 * read the reply. Bundles are never sent directly: each goes through a new Bundle, with copyBundle
 * run from the caller's bundle before the call and back to it afterwards. Any RemoteException is
 * passed to RemoteErrors.handle instead of being thrown to the caller.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;

public final class MapFragmentDelegate implements LifecycleDelegate {
    public final androidx.fragment.app.l fragment;
    public final MapFragmentProxy mapDelegate;

    public MapFragmentDelegate(SupportMapFragment supportMapFragment, MapFragmentProxy mapFragmentProxy) {
        this.mapDelegate = mapFragmentProxy;
        // The fragment is checked before it is stored. It is read later only in onCreate, for its
        // arguments.
        Checks.checkNotNull(supportMapFragment);
        this.fragment = supportMapFragment;
    }

    @Override
    public final void onResume() {
        try {
            BaseBinderProxy proxy = this.mapDelegate;
            // Lifecycle calls with no arguments send an empty parcel, so only the transaction code
            // tells them apart, for example 5 here and 6 in onPause.
            proxy.transactOneway(proxy.obtainData(), 5);
        } catch (RemoteException e) {
            RemoteErrors.handle(e);
        }
    }

    @Override
    public final void onStop() {
        try {
            BaseBinderProxy proxy = this.mapDelegate;
            proxy.transactOneway(proxy.obtainData(), 16);
        } catch (RemoteException e) {
            RemoteErrors.handle(e);
        }
    }

    @Override
    public final void onInflate(Activity activity, Bundle bundle, Bundle bundle2) {
        // The map options come from the first bundle under MapOptions. The second bundle is the
        // one sent and returned through copyBundle.
        GoogleMapOptions googleMapOptions = (GoogleMapOptions) bundle.getParcelable("MapOptions");
        try {
            Bundle bundle3 = new Bundle();
            ProfilePreferences.copyBundle(bundle2, bundle3);
            BaseBinderProxy proxy = this.mapDelegate;
            BinderHelper activityWrapper = new BinderHelper(activity);
            Parcel data = proxy.obtainData();
            // Parcels are read back sequentially, so the order written here (activity binder,
            // options, bundle) is the order the receiving side consumes; reordering these breaks
            // the call.
            ParcelWriter.writeInterface(data, activityWrapper);
            ParcelWriter.writeParcelable(data, googleMapOptions);
            ParcelWriter.writeParcelable(data, bundle3);
            proxy.transactOneway(data, 2);
            ProfilePreferences.copyBundle(bundle3, bundle2);
        } catch (RemoteException e) {
            RemoteErrors.handle(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ObjectWrapperBinder wrappedView;
        try {
            Bundle bundle2 = new Bundle();
            ProfilePreferences.copyBundle(bundle, bundle2);
            // The thread policy is loosened to permitAll only for the blocking transaction. The
            // finally block restores the original policy even if transact throws.
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
            try {
                BaseBinderProxy proxy = this.mapDelegate;
                BinderHelper inflaterWrapper = new BinderHelper(layoutInflater);
                BinderHelper containerWrapper = new BinderHelper(viewGroup);
                Parcel data = proxy.obtainData();
                ParcelWriter.writeInterface(data, inflaterWrapper);
                ParcelWriter.writeInterface(data, containerWrapper);
                ParcelWriter.writeParcelable(data, bundle2);
                Parcel reply = proxy.transact(data, 4);
                // The reply holds a strong binder wrapping the created view. It is unwrapped to a
                // View only after the thread policy has been restored.
                wrappedView = BinderHelper.asInterface(reply.readStrongBinder());
                reply.recycle();
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
            ProfilePreferences.copyBundle(bundle2, bundle);
        } catch (RemoteException e) {
            // On failure the fragment gets no view, because null is returned.
            RemoteErrors.handle(e);
            return null;
        }
        return (View) BinderHelper.unwrap(wrappedView);
    }

    @Override
    public final void onPause() {
        try {
            BaseBinderProxy proxy = this.mapDelegate;
            proxy.transactOneway(proxy.obtainData(), 6);
        } catch (RemoteException e) {
            RemoteErrors.handle(e);
        }
    }

    @Override
    public final void onDestroyView() {
        try {
            BaseBinderProxy proxy = this.mapDelegate;
            proxy.transactOneway(proxy.obtainData(), 7);
        } catch (RemoteException e) {
            RemoteErrors.handle(e);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            ProfilePreferences.copyBundle(bundle, bundle2);
            BaseBinderProxy proxy = this.mapDelegate;
            Parcel data = proxy.obtainData();
            ParcelWriter.writeParcelable(data, bundle2);
            Parcel reply = proxy.transact(data, 10);
            // A non-zero int in the reply marks that saved state follows. With 0, nothing is read
            // into bundle2.
            if (reply.readInt() != 0) {
                bundle2.readFromParcel(reply);
            }
            reply.recycle();
            ProfilePreferences.copyBundle(bundle2, bundle);
        } catch (RemoteException e) {
            RemoteErrors.handle(e);
        }
    }

    @Override
    public final void onStart() {
        try {
            BaseBinderProxy proxy = this.mapDelegate;
            proxy.transactOneway(proxy.obtainData(), 15);
        } catch (RemoteException e) {
            RemoteErrors.handle(e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            BaseBinderProxy proxy = this.mapDelegate;
            proxy.transactOneway(proxy.obtainData(), 8);
        } catch (RemoteException e) {
            RemoteErrors.handle(e);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            ProfilePreferences.copyBundle(bundle, bundle2);
            // The value is added to the outgoing bundle only when the fragment's arguments exist
            // and contain MapOptions. Otherwise the bundle is sent without it.
            Bundle arguments = this.fragment.getArguments();
            if (arguments != null && arguments.containsKey("MapOptions")) {
                ProfilePreferences.putParcelable(bundle2, "MapOptions", arguments.getParcelable("MapOptions"));
            }
            BaseBinderProxy proxy = this.mapDelegate;
            Parcel data = proxy.obtainData();
            ParcelWriter.writeParcelable(data, bundle2);
            proxy.transactOneway(data, 3);
            ProfilePreferences.copyBundle(bundle2, bundle);
        } catch (RemoteException e) {
            RemoteErrors.handle(e);
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            BaseBinderProxy proxy = this.mapDelegate;
            proxy.transactOneway(proxy.obtainData(), 9);
        } catch (RemoteException e) {
            RemoteErrors.handle(e);
        }
    }

    public final void getMapAsync(MapReadyCallback callback) {
        try {
            BaseBinderProxy proxy = this.mapDelegate;
            // The callback is wrapped in a stub that is written as a Binder interface, so the
            // delegate side holds an interface it can call back on.
            MapReadyCallbackStub callbackStub = new MapReadyCallbackStub(this, callback);
            Parcel data = proxy.obtainData();
            ParcelWriter.writeInterface(data, callbackStub);
            proxy.transactOneway(data, 12);
        } catch (RemoteException e) {
            RemoteErrors.handle(e);
        }
    }
}

package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import com.torreza.lite.gps.logger.MapViewerOfflineNew;
import com.torreza.lite.gps.logger.R;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * One Runnable serves several deferred actions. tag selects the action and the type payload must
 * have, and a payload of another type throws ClassCastException.
 */
public final class DeferredAction implements Runnable {
    public final int tag;
    public final Object payload;

    /**
     * This constructor always uses tag 0. The int argument is ignored.
     */
    public DeferredAction(Activity context, int i) {
        this.tag = 0;
        this.payload = context;
    }

    @Override
    public final void run() {
        int tag = this.tag;
        boolean intervalIsValid = true;
        Object payload = this.payload;
        switch (tag) {
            case 0:
                OkDialogListener okListener = new OkDialogListener();
                DismissDialogListener cancelListener = new DismissDialogListener(0);
                // Tag 0 expects an Activity and shows a dialog whose only labelled button is
                // "Okay".
                AppHandler.showDialog((Activity) payload, null, null, null, "Okay", null, false, null, okListener, null, cancelListener, null, null);
                return;
            case 1:
                ((DialogClickHandler7) payload).host.showMessage(R.string.ReStart);
                return;
            case 2:
                // Tag 2: updates are requested only when a listener exists and the client is
                // connected. The handler post at the end runs in either case.
                ApiClientBuilder builder = ((LocationServiceHost) payload).locationUpdater;
                if (builder.listener != null && builder.client.isConnected()) {
                    LocationRequest request = new LocationRequest();
                    int priority = builder.priority;
                    LocationChecks.checkPriority(priority);
                    request.d = priority;
                    long intervalMillis = builder.interval;
                    Checks.require("intervalMillis must be greater than or equal to 0", intervalMillis >= 0);
                    long oldFastest = request.j;
                    long oldInterval = request.e;
                    // The fastest interval and p follow the interval only while they still hold
                    // their derived values (interval/6 and interval).
                    if (oldFastest == oldInterval / 6) {
                        long fastestMillis = intervalMillis / 6;
                        request.j = fastestMillis;
                    }
                    if (request.p == oldInterval) {
                        request.p = intervalMillis;
                    }
                    request.e = intervalMillis;
                    Object[] args = new Object[1];
                    long fastestMillis = builder.interval;
                    args[0] = Long.valueOf(fastestMillis);
                    if (fastestMillis < 0)
                        intervalIsValid = false;
                    Checks.checkArgument(intervalIsValid, "illegal fastest interval: %d", args);
                    // The fastest interval then becomes the full interval. For example, an
                    // interval of 6000 gives a fastest interval of 6000, not 1000.
                    request.j = fastestMillis;
                    float displacementMeters = builder.displacement;
                    // A negative displacement throws before the new request is stored, so
                    // builder.locationRequest keeps its previous value.
                    if (displacementMeters < 0.0f) {
                        int displacementMetersLen = String.valueOf(displacementMeters).length();
                        StringBuilder sb = new StringBuilder(22 + displacementMetersLen);
                        sb.append("invalid displacement: ");
                        sb.append(displacementMeters);
                        throw new IllegalArgumentException(sb.toString());
                    }
                    request.n = displacementMeters;
                    builder.locationRequest = request;
                    LocationApi locationApi = GeofenceServices.fusedLocationApi;
                    GeofencingClientConnection client = builder.client;
                    LocationRequest currentRequest = builder.locationRequest;
                    LocationUpdateListener locationListener = builder.listener;
                    // Looper.myLooper() is null on a thread without a looper, and the check then
                    // fails. This action must run on a looper thread.
                    Looper looper = Looper.myLooper();
                    Checks.checkNotNull(looper, "invalid null looper");
                    String name = LocationUpdateListener.class.getSimpleName();
                    Checks.checkNotNull(locationListener, "Listener must not be null");
                    ListenerHandle listenerHolder = new ListenerHandle(looper, locationListener, name);
                    client.execute(new RequestUpdatesCall(locationApi, client, listenerHolder, currentRequest));
                }
                builder.handler.post(builder.callback);
                return;
            case 3:
                ListPopupWindow window = (ListPopupWindow) payload;
                View dropDownList = window.j;
                // Tag 3 re-shows the popup with input method mode 2 (not needed). It does so only
                // when the list is attached and holds more items than child views.
                if (dropDownList != null && dropDownList.isAttachedToWindow() && window.j.getCount() > window.j.getChildCount() && window.j.getChildCount() <= window.t) {
                    window.G.setInputMethodMode(2);
                    window.c();
                }
                return;
            case 4:
                MapViewerOfflineNew mapViewer = (MapViewerOfflineNew) payload;
                // Tag 4 first removes every marker overlay's marker from its layer stack. It then
                // moves the pointer marker and records the point with a third value of 0.
                for (MapOverlay overlay : (Iterable<MapOverlay>) mapViewer.overlays) {
                    if (overlay instanceof MarkerLayerOverlay) {
                        MarkerLayerOverlay markerOverlay = (MarkerLayerOverlay) overlay;
                        LayerStack layers = markerOverlay.layers;
                        RotatableMarkerOverlay marker = markerOverlay.marker;
                        if (marker != null && layers.contains(marker))
                            layers.remove(markerOverlay.marker);
                    }
                }
                mapViewer.pointerMarker.setItem(MapPointerState.position);
                mapViewer.pointerMarker.refresh();
                GeoPoint2 pointerMarker = MapPointerState.position;
                double latitude = pointerMarker.latitude;
                double longitude = pointerMarker.longitude;
                AppUtils.pushPoint(new TrackPoint2(latitude, longitude, 0.0D));
                return;
            case 5:
                MapsforgeFragment fragment = (MapsforgeFragment) payload;
                String tag2 = fragment.logTag;
                // Tag 5 does nothing without a current marker.
                if (fragment.currentMarker != null) {
                    String suffix = AppUtils.logSuffix;
                    AppLog.debug(tag2 + suffix, "r1 runnable", true);
                    AppLog.debug(tag2 + suffix, "CleanMFMarkers", true);
                    for (MapOverlay overlay : (Iterable<MapOverlay>) fragment.overlays) {
                        if (overlay instanceof MarkerLayerOverlay) {
                            MarkerLayerOverlay markerOverlay = (MarkerLayerOverlay) overlay;
                            LayerStack layers = markerOverlay.layers;
                            RotatableMarkerOverlay marker = markerOverlay.marker;
                            if (marker != null && layers.contains(marker))
                                layers.remove(markerOverlay.marker);
                        }
                    }

                    // The previous marker takes the current item before the current marker moves,
                    // so it trails by one position. Reordering these steps makes both markers show
                    // the same position.
                    RotatableMarkerOverlay previous = fragment.previousMarker;
                    if (previous != null) {
                        previous.setItem(fragment.currentMarker.getItem());
                        fragment.previousMarker.refresh();
                    }

                    fragment.currentMarker.setItem(MapPointerState.position);
                    fragment.currentMarker.refresh();
                    GeoPoint2 point = MapPointerState.position;
                    double lat = point.latitude;
                    double lon = point.longitude;
                    AppUtils.pushPoint(new TrackPoint2(lat, lon, 0.0D));
                    fragment.updateDistanceLines();
                }
                return;
            case 6:
                ActivityResultHelper activityResultHelper = ((LicenseCheckTask) payload).host;
                Activity activity = activityResultHelper.activity;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle("Voucher invalid :-(");
                dialogBuilder.setMessage("This promotion ended\nVoucher invalid\nSorry for the inconvenience");
                dialogBuilder.setPositiveButton("OK", new DialogClickListener2(5));
                // If showing the dialog throws, a message is shown instead. Any failure there is
                // swallowed as well.
                try {
                    dialogBuilder.show();
                } catch (Exception ignored) {
                    try {
                        Activity hostActivity = activityResultHelper.activity;
                        AppLog.showMessage(hostActivity, "IA_IAPHelper", "Voucher invalid :-(", 1);
                    } catch (Exception ignored2) {
                    }
                }
                return;
            default:
                // Default tag runs the pending item animations. Removals start at once, and moves
                // and changes wait removeDuration when there were removals. Additions wait for
                // removals plus the longer of the move and change durations. For example, remove
                // 120, move 250 and change 200 start additions at 370 ms.
                RecyclerView rv = (RecyclerView) payload;
                ItemAnimatorBase animator = rv.S;
                if (animator != null) {
                    ListItemAnimator defaultAnimator = (ListItemAnimator) animator;
                    long durationMs = defaultAnimator.removeDuration;
                    ArrayList mRemovals = defaultAnimator.pendingRemovals;
                    boolean wasEmptyRemovals = mRemovals.isEmpty();
                    ArrayList mMoves = defaultAnimator.pendingMoves;
                    boolean wasEmptyMoves = mMoves.isEmpty();
                    ArrayList mChanges = defaultAnimator.pendingChanges;
                    boolean wasEmptyChanges = mChanges.isEmpty();
                    ArrayList mAdditions = defaultAnimator.pendingAdditions;
                    boolean wasEmptyAdditions = mAdditions.isEmpty();
                    if (!wasEmptyRemovals || !wasEmptyMoves || !wasEmptyAdditions || !wasEmptyChanges) {
                        int removalCount = mRemovals.size();
                        for (int index = 0; index < removalCount; index++) {
                            ItemHolder holder = (ItemHolder) mRemovals.get(index);
                            View itemView = holder.itemView;
                            ViewPropertyAnimator animation = itemView.animate();
                            ArrayList removeAnimations = defaultAnimator.removeAnimations;
                            removeAnimations.add(holder);
                            animation.setDuration(durationMs).alpha(0.0F).setListener(new RemoveAnimationListener(defaultAnimator, holder, itemView, animation)).start();
                        }

                        // Each pending list is copied and then cleared. Items queued while this
                        // batch runs therefore go to the next batch.
                        mRemovals.clear();
                        if (!wasEmptyMoves) {
                            ArrayList moves = new ArrayList();
                            moves.addAll(mMoves);
                            defaultAnimator.movesList.add(moves);
                            mMoves.clear();
                            MovesRunnable movesRunnable = new MovesRunnable(0, defaultAnimator, moves);
                            if (!wasEmptyRemovals) {
                                // Delayed steps are posted on the first item's view. get(0) cannot
                                // fail here because the list was non-empty.
                                View firstView = ((PendingMove) moves.get(0)).holder.itemView;
                                WeakHashMap animatorMap = ViewAnimations.animatorMap;
                                firstView.postOnAnimationDelayed(movesRunnable, durationMs);
                            } else
                                movesRunnable.run();
                        }

                        if (!wasEmptyChanges) {
                            ArrayList changes = new ArrayList();
                            changes.addAll(mChanges);
                            defaultAnimator.changesList.add(changes);
                            mChanges.clear();
                            ChangesRunnable changesRunnable = new ChangesRunnable(0, defaultAnimator, changes);
                            if (!wasEmptyRemovals) {
                                View firstView = ((PendingChange) changes.get(0)).holder.itemView;
                                WeakHashMap animatorMap = ViewAnimations.animatorMap;
                                firstView.postOnAnimationDelayed(changesRunnable, durationMs);
                            } else
                                changesRunnable.run();
                        }

                        if (!wasEmptyAdditions) {
                            ArrayList additions = new ArrayList();
                            additions.addAll(mAdditions);
                            defaultAnimator.additionsList.add(additions);
                            mAdditions.clear();
                            AdditionsRunnable additionsRunnable = new AdditionsRunnable(0, defaultAnimator, additions);
                            // With nothing else pending, additions run at once without a delay.
                            if (wasEmptyRemovals && wasEmptyMoves && wasEmptyChanges)
                                additionsRunnable.run();
                            else {
                                long totalDelay;
                                if (wasEmptyRemovals)
                                    totalDelay = 0L;
                                else
                                    totalDelay = durationMs;

                                long moveDelay = 0L;
                                if (!wasEmptyMoves)
                                    moveDelay = defaultAnimator.moveDuration;

                                long changeDelay = 0L;
                                if (!wasEmptyChanges)
                                    changeDelay = defaultAnimator.changeDuration;

                                totalDelay = Math.max(moveDelay, changeDelay) + totalDelay;
                                View firstView = ((ItemHolder) additions.get(0)).itemView;
                                WeakHashMap animatorMap = ViewAnimations.animatorMap;
                                firstView.postOnAnimationDelayed(additionsRunnable, totalDelay);
                            }
                        }
                    }
                }
                rv.t0 = false;
                break;
        }
    }

    public DeferredAction(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }
}

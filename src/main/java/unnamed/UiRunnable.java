/*
 * Runnable that carries out one of ten small UI or service actions on the object given at
 * construction; the index picks which. Indices 1 and 7 drive once-a-second refresh loops: each run
 * posts a follow-up after 1000 ms only while the screen's active flag is set. The default branch,
 * taken by any index outside 0 to 8, checks a binding timeout on a ServiceConnectionState. Each
 * branch casts the target to the class it needs, so a mismatched target throws ClassCastException.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.viewpager.widget.ViewPager;

import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.SegmentSummary;

public final class UiRunnable implements Runnable {


    /**
     * Fixed at construction. Values 0 to 8 have their own actions, and any other value means the
     * binding timeout check.
     */
    public final int index;
    /**
     * Receiver of the action, typed Object so one class serves every kind; each branch casts it.
     */
    public final Object target;

    @Override
    public final void run() {
        switch (this.index) {
            case 0x0: {
                // A progress indicator shown after its delay.
                View baseProgressIndicator = (View) this.target;
                // 0 is View.VISIBLE.
                baseProgressIndicator.setVisibility(0);
                return;
            }
            case 0x1: {
                AppLog.log(FileSelect.logTag, "run()", true);
                FileSelect fileSelect = (FileSelect) this.target;
                BaseAdapter baseAdapter = fileSelect.rowAdapter;
                // While logging, the live row is refilled from the GPS service and the adapter is
                // told to redraw. Byte counts go through formatBytes with "-" as its first
                // argument.
                if (fileSelect.gpsService.logging) {
                    fileSelect.liveRowMap.put("text_name", fileSelect.gpsService.baseLogName);
                    fileSelect.liveRowMap.put("text_path", fileSelect.gpsService.currentLogPath);
                    fileSelect.liveRowMap.put("text_size", AppUtils.formatBytes("-", fileSelect.gpsService.logSize));
                    fileSelect.liveRowMap.put("text_size2", AppUtils.formatBytes("-", fileSelect.gpsService.kmlWriter.fileLength));
                    fileSelect.liveRowMap.put("text_size3", AppUtils.formatBytes("-", fileSelect.gpsService.gpxWriter.fileLength));
                    fileSelect.liveRowMap.put("text_size4", AppUtils.formatBytes("-", fileSelect.gpsService.csvWriter.bytesWritten));
                    // The start time and step count are written only when present (a start date is
                    // set, more than zero steps). Otherwise those entries keep whatever they held.
                    if (fileSelect.gpsService.startDate != null) {
                        fileSelect.liveRowMap.put("text_start", AppUtils.dateFormat.format(fileSelect.gpsService.startDate));
                    }
                    if (fileSelect.gpsService.stepCount > 0) {
                        fileSelect.liveRowMap.put("text_steps", fileSelect.gpsService.stepCount + " steps");
                    }
                    fileSelect.liveRowMap.put("text_types", "NMEA");
                    fileSelect.liveRowMap.put("text_types2", "KML");
                    fileSelect.liveRowMap.put("text_types3", "GPX");
                    fileSelect.liveRowMap.put("text_types4", "CSV");
                    fileSelect.liveRowMap.put("text_duration", fileSelect.gpsService.getLogDuration());
                    // Metric and imperial entries are filled from the same distanceMeters and
                    // getSpeed(0) values.
                    fileSelect.liveRowMap.put("text_length", AppUtils.formatDistanceAuto(fileSelect.gpsService.distanceMeters));
                    fileSelect.liveRowMap.put("text_speed", AppUtils.formatSpeedKmh(fileSelect.gpsService.getSpeed(0)));
                    fileSelect.liveRowMap.put("text_length2", AppUtils.formatDistanceImperial(fileSelect.gpsService.distanceMeters));
                    fileSelect.liveRowMap.put("text_speed2", AppUtils.formatMph(fileSelect.gpsService.getSpeed(0)));
                    fileSelect.liveRowMap.put("text_pois", fileSelect.getString(R.string.pois_, Integer.valueOf(fileSelect.gpsService.liveWaypoints.size())));
                    fileSelect.liveRowMap.put("text_cat", fileSelect.getString(R.string.category_, AppUtils.translateKey(fileSelect.gpsService.category)));
                    baseAdapter.notifyDataSetChanged();
                } else if (!(fileSelect.liveRowMap.get("text_types") + fileSelect.liveRowMap.get("text_types2") + fileSelect.liveRowMap.get("text_types3") + fileSelect.liveRowMap.get("text_types4") + fileSelect.liveRowMap.get("text_pois")).trim().equals("")) {
                    fileSelect.liveRowMap.put("text_types", "   ");
                    fileSelect.liveRowMap.put("text_types2", "   ");
                    fileSelect.liveRowMap.put("text_types3", "   ");
                    fileSelect.liveRowMap.put("text_types4", "   ");
                    fileSelect.liveRowMap.put("text_pois", "   ");
                    fileSelect.liveRowMap.put("text_cat", "   ");
                    baseAdapter.notifyDataSetChanged();
                }
                // The refresh is posted again only while the screen is active, so clearing active
                // stops further posting from here.
                if (fileSelect.active) {
                    fileSelect.handler.postDelayed(fileSelect.uiRunnable, 1000L);
                }
                return;
            }
            case 0x2: {
                // One refresh of the main screen's rows (DispatchRunnable2 kind 2, updateGui).
                ((GPS) this.target).altServiceRunnable.run();
                return;
            }
            case 0x3: {
                AppUtils.logEnabled = true;
                // The target is a ClickHandler whose second field holds the GPS activity. Logging
                // and consent are switched on before checkPermissions is called.
                GPS gps = (GPS) ((ClickHandler) this.target).second;
                gps.consentGiven = true;
                gps.activityResultHandler.setEnabled(false);
                gps.checkPermissions();
                return;
            }
            case 0x4: {
                // Hides the selection of the popup's list, if it has one.
                ListPopupWindow listPopupWindow = (ListPopupWindow) this.target;
                listPopupWindow.clearListSelection();
                return;
            }
            case 0x5: {
                // Shows a confirmation dialog on the activity held by the task's helper;
                // DialogClickHandler kind 5 handles the OK button.
                new AlertDialog.Builder(((LicenseCheckTask) this.target).helper.activity).setTitle("Voucher accepted :-)").setMessage("Your voucher has been accepted\n\nThank you!!!").setPositiveButton("OK", new DialogClickHandler(5)).show();
                return;
            }
            case 0x6: {
                ((Prefs) this.target).recreate();
                return;
            }
            case 0x7: {
                AppLog.log(SegmentSummary.logTag, "run()", true);
                SegmentSummary segmentSummary = (SegmentSummary) this.target;
                // Unlike index 1, this branch updates nothing itself. It only logs and, while
                // isActive, posts refreshRunnable again after 1000 ms.
                if (segmentSummary.isActive) {
                    segmentSummary.uiHandler.postDelayed(segmentSummary.refreshRunnable, 1000L);
                }
                return;
            }
            case 0x8: {
                // The pager lays out its pages again once a scroll has ended.
                ViewPager viewPager = (ViewPager) this.target;
                viewPager.requestLayout();
                return;
            }
            default: {
                ServiceConnectionState serviceConnectionState = (ServiceConnectionState) this.target;
                // The state test and the fail call run under the object's lock, so other code
                // synchronized on it cannot change state between them. Only state 1 is failed,
                // with code 1; any other state is left alone.
                synchronized (serviceConnectionState) {
                    if (serviceConnectionState.state == 1) {
                        serviceConnectionState.fail("Timed out while binding", 0x1);
                    }
                }
                return;
            }
        }
    }

    public UiRunnable(int index, Object object) {
        super();
        this.index = index;
        this.target = object;
    }
}

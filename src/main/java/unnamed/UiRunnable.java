package unnamed;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.viewpager.widget.ViewPager;

import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.SegmentSummary;
import com.google.android.material.progressindicator.BaseProgressIndicator;

/**
 * One Runnable serves several UI callbacks. The index picks the branch, and target must be of the
 * type that branch casts to, or run throws ClassCastException.
 */
public final class UiRunnable implements Runnable {


    public final int index;
    public final Object target;

    @Override
    public final void run() {
        switch (this.index) {
            case 0x0: {
                BaseProgressIndicator baseProgressIndicator = (BaseProgressIndicator) this.target;
                // The show start time is recorded only when minHideDelay is positive. With zero,
                // lastShowStartTime keeps its old value.
                if (baseProgressIndicator.minHideDelay > 0) {
                    baseProgressIndicator.lastShowStartTime = SystemClock.uptimeMillis();
                }
                baseProgressIndicator.setVisibility(0);
                return;
            }
            case 0x1: {
                AppLog.log(FileSelect.LOG_TAG, "run()", true);
                FileSelect fileSelect = (FileSelect) this.target;
                BaseAdapter baseAdapter = fileSelect.adapter;
                // While logging, every info field is refreshed from the service and the adapter is
                // notified on each tick.
                if (fileSelect.service.isLogging) {
                    fileSelect.infoMap.put("text_name", fileSelect.service.currentFileName);
                    fileSelect.infoMap.put("text_path", fileSelect.service.currentFilePath);
                    fileSelect.infoMap.put("text_size", AppUtils.formatSize("-", fileSelect.service.nmeaSize));
                    fileSelect.infoMap.put("text_size2", AppUtils.formatSize("-", fileSelect.service.kmlWriter.size));
                    fileSelect.infoMap.put("text_size3", AppUtils.formatSize("-", fileSelect.service.gpxWriter.size));
                    fileSelect.infoMap.put("text_size4", AppUtils.formatSize("-", fileSelect.service.csvWriter.size));
                    // The start and step fields are only written when there is a value, so when
                    // skipped they keep their earlier text.
                    if (fileSelect.service.startDate != null) {
                        fileSelect.infoMap.put("text_start", AppUtils.dateFormat.format(fileSelect.service.startDate));
                    }
                    if (fileSelect.service.stepCount > 0) {
                        fileSelect.infoMap.put("text_steps", fileSelect.service.stepCount + " steps");
                    }
                    fileSelect.infoMap.put("text_types", "NMEA");
                    fileSelect.infoMap.put("text_types2", "KML");
                    fileSelect.infoMap.put("text_types3", "GPX");
                    fileSelect.infoMap.put("text_types4", "CSV");
                    fileSelect.infoMap.put("text_duration", fileSelect.service.getDurationText());
                    fileSelect.infoMap.put("text_length", AppUtils.formatLength(fileSelect.service.distance));
                    fileSelect.infoMap.put("text_speed", AppUtils.formatSpeed(fileSelect.service.getSpeed(0)));
                    fileSelect.infoMap.put("text_length2", AppUtils.formatLengthSecondary(fileSelect.service.distance));
                    fileSelect.infoMap.put("text_speed2", AppUtils.formatSpeedSecondary(fileSelect.service.getSpeed(0)));
                    fileSelect.infoMap.put("text_pois", fileSelect.getString(R.string.pois_, Integer.valueOf(fileSelect.service.poiList.size())));
                    fileSelect.infoMap.put("text_cat", fileSelect.getString(R.string.category_, AppUtils.formatCategory(fileSelect.service.category)));
                    baseAdapter.notifyDataSetChanged();
                } else if (!(fileSelect.infoMap.get("text_types") + fileSelect.infoMap.get("text_types2") + fileSelect.infoMap.get("text_types3") + fileSelect.infoMap.get("text_types4") + fileSelect.infoMap.get("text_pois")).trim().equals("")) {
                    fileSelect.infoMap.put("text_types", "   ");
                    fileSelect.infoMap.put("text_types2", "   ");
                    fileSelect.infoMap.put("text_types3", "   ");
                    fileSelect.infoMap.put("text_types4", "   ");
                    fileSelect.infoMap.put("text_pois", "   ");
                    fileSelect.infoMap.put("text_cat", "   ");
                    baseAdapter.notifyDataSetChanged();
                }
                // The refresh reschedules itself every 1000 ms while isActive is true. Once
                // isActive turns false, the loop ends after the current run.
                if (fileSelect.isActive) {
                    fileSelect.uiHandler.postDelayed(fileSelect.refreshRunnable, 1000L);
                }
                return;
            }
            case 0x2: {
                ((GPS) this.target).updateDisplay();
                return;
            }
            case 0x3: {
                // Logging and consent are switched on, and the result handler disabled, before
                // checkPermissions is called.
                AppUtils.logEnabled = true;
                GPS gps = (GPS) ((ClickHandler) this.target).second;
                gps.consentGiven = true;
                gps.activityResultHandler.setEnabled(false);
                gps.checkPermissions();
                return;
            }
            case 0x4: {
                ListPopupWindow listPopupWindow = (ListPopupWindow) this.target;
                StateView stateView = listPopupWindow.mDropDownList;
                // mDropDownList can be null, in which case this branch does nothing.
                if (stateView != null) {
                    stateView.listSelectionHidden = true;
                    stateView.requestLayout();
                }
                return;
            }
            case 0x5: {
                new AlertDialog.Builder(((LicenseCheckTask) this.target).host.context).setTitle("Voucher accepted :-)").setMessage("Your voucher has been accepted\n\nThank you!!!").setPositiveButton("OK", new DialogClickHandler(5)).show();
                return;
            }
            case 0x6: {
                ((Prefs) this.target).recreate();
                return;
            }
            case 0x7: {
                AppLog.log(SegmentSummary.logTag, "run()", true);
                SegmentSummary segmentSummary = (SegmentSummary) this.target;
                if (segmentSummary.isActive) {
                    segmentSummary.uiHandler.postDelayed(segmentSummary.refreshRunnable, 1000L);
                }
                return;
            }
            case 0x8: {
                ViewPager viewPager = (ViewPager) this.target;
                // The scroll state is reset to 0 before populate runs.
                viewPager.setScrollState(0);
                viewPager.populate();
                return;
            }
            default: {
                ServiceConnectionState serviceConnectionState = (ServiceConnectionState) this.target;
                // The state is checked and fail called under the object's own lock. A timeout that
                // runs after state has left 1 has no effect.
                synchronized (serviceConnectionState) {
                    if (serviceConnectionState.state == 1) {
                        serviceConnectionState.fail("Timed out while binding", 0x1);
                    }
                }
                return;
            }
        }
    }

    /**
     * The parameter order is index first, then target, which is the reverse of CalloutTask.
     */
    public UiRunnable(int index, Object object) {
        super();
        this.index = index;
        this.target = object;
    }
}

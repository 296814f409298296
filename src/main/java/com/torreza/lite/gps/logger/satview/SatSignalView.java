/*
 * Draws a bar chart of satellite signal strength, one box per satellite in slots one twentieth of
 * the view wide, from one of three sources that resolveSignalSource picks again on every frame: a
 * shared table of NMEA satellites, the GnssStatusSnapshot field, or the platform GpsStatus. onDraw
 * colours each bar by strength band, prints its value above it and the satellite number beneath,
 * and marks satellites in a fix with an underline. The flags offsetFirst, useOffset and showAll
 * choose the first satellite drawn, and linkedView is shown only when more satellites remain past
 * this view's twenty slots. Redraws come from onDraw's own postInvalidate and from
 * onGpsStatusChanged.
 */
package com.torreza.lite.gps.logger.satview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.torreza.lite.gps.logger.R;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.AppUtils;
import unnamed.GnssStatusSnapshot;
import unnamed.Prefs2;
import unnamed.SatelliteTable;
import unnamed.SignalListener;
import unnamed.ViewState;

public class SatSignalView extends View
    implements GpsStatus.Listener {

  /**
   * Bar paints: fill style with centered text at the shared font size, so one paint draws both the
   * bar and the value printed above it; the red and green copies below inherit that size and
   * alignment.
   */
  public final Paint yellowFillPaint;
  public final Paint redFillPaint;
  public final Paint greenFillPaint;
  public final Paint whiteStrokePaint;
  /**
   * Label paints for satellite numbers; the fix paints are copies of the text paints, so the same
   * colour draws a number and, when the satellite is in a fix, its underline.
   */
  public final Paint greenTextPaint;
  public final Paint greenFixPaint;
  public final Paint blueTextPaint;
  public final Paint blueFixPaint;
  public final Paint redTextPaint;
  public final Paint greenGpsPaint;
  public final Paint grayPaint;
  public final Paint blueGlonassPaint;
  public final Paint magentaPaint;
  public final Paint cyanPaint;
  public final Paint galileoPaint;
  public final Paint whitePaint;
  public final Paint backgroundPaint;
  /**
   * Holds the constellation paint chosen for the satellite being drawn; each entry in the source 2
   * and source 1 loops overwrites it before it is used.
   */
  public Paint currentPaint = null;

  /**
   * Passed back into getGpsStatus each frame so the location manager can fill the same object
   * instead of returning a new one.
   */
  public GpsStatus gpsStatus = null;
  public LocationManager locationManager = null;
  /**
   * The initial 1 is replaced at the start of every onDraw before any branch reads it.
   */
  public int signalSource = 1;

  /**
   * Slot offset flags read by every source branch: offsetFirst starts at the 21st satellite,
   * useOffset at the 41st and showAll at the 61st, and a later flag overrides an earlier one.
   */
  public boolean offsetFirst = false;
  public boolean useOffset = false;
  public boolean showAll = false;
  /**
   * Another instance of this view whose visibility this one sets to VISIBLE or GONE depending on
   * whether satellites remain beyond its own twenty slots.
   */
  public SatSignalView linkedView;

  /**
   * Read only in source 1; this class never assigns it, and onDraw copies it to a local so one
   * frame uses a single snapshot.
   */
  public GnssStatusSnapshot nmeaSatellites = null;

  /**
   * Builds every paint once; onDraw only reads them, so a colour or size change belongs here.
   */
  public SatSignalView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    locationManager = (LocationManager) context
        .getSystemService(Context.LOCATION_SERVICE);
    Paint grayStrokePaint = new Paint();
    grayStrokePaint.setColor(0xffdddddd);
    grayStrokePaint.setAntiAlias(true);
    grayStrokePaint.setStyle(Paint.Style.STROKE);
    grayStrokePaint.setStrokeWidth(1);

    Paint gray075StrokePaint = new Paint(grayStrokePaint);
    // Resolves the font size from resources in pixels, so the text scales with screen density.
    gray075StrokePaint.setStrokeWidth(0.5f);

    yellowFillPaint = new Paint();
    yellowFillPaint.setColor(Color.YELLOW);
    yellowFillPaint.setAntiAlias(true);
    yellowFillPaint.setStyle(Paint.Style.FILL);
    yellowFillPaint.setTextSize(getResources()
        .getDimensionPixelSize(R.dimen.satsignal_font_size));
    yellowFillPaint.setTextAlign(Paint.Align.CENTER);

    redFillPaint = new Paint(yellowFillPaint);
    redFillPaint.setColor(Color.RED);

    greenFillPaint = new Paint(yellowFillPaint);
    greenFillPaint.setColor(Color.GREEN);

    grayStrokePaint = new Paint(yellowFillPaint);
    grayStrokePaint.setStyle(Paint.Style.STROKE);

    whiteStrokePaint = new Paint();
    whiteStrokePaint.setColor(Color.WHITE);
    whiteStrokePaint.setAntiAlias(true);
    whiteStrokePaint.setStyle(Paint.Style.STROKE);
    whiteStrokePaint.setStrokeWidth(1);

    greenTextPaint = new Paint();
    greenTextPaint.setColor(Color.GREEN);
    greenTextPaint.setAntiAlias(true);
    greenTextPaint.setTextSize(getResources().getDimensionPixelSize(
        R.dimen.satsignal_font_size));
    greenTextPaint.setTextAlign(Paint.Align.CENTER);

    // A plain copy of greenTextPaint, so fix and non-fix GPS labels look the same except for the
    // underline.
    greenFixPaint = new Paint(greenTextPaint);

    blueTextPaint = new Paint();
    blueTextPaint.setColor(0xff636cff);
    blueTextPaint.setAntiAlias(true);
    blueTextPaint.setTextSize(getResources().getDimensionPixelSize(
        R.dimen.satsignal_font_size));
    blueTextPaint.setTextAlign(Paint.Align.CENTER);

    blueFixPaint = new Paint(blueTextPaint);

    redTextPaint = new Paint();
    redTextPaint.setColor(Color.RED);
    redTextPaint.setAntiAlias(true);
    redTextPaint.setTextSize(getResources().getDimensionPixelSize(
        R.dimen.satsignal_font_size));
    redTextPaint.setTextAlign(Paint.Align.CENTER);

    greenGpsPaint = new Paint();
    greenGpsPaint.setColor(Color.GREEN);
    greenGpsPaint.setAntiAlias(true);
    greenGpsPaint.setTextSize(getResources().getDimensionPixelSize(
        R.dimen.satsignal_font_size));
    greenGpsPaint.setTextAlign(Paint.Align.CENTER);

    grayPaint = new Paint();
    grayPaint.setColor(Color.LTGRAY);
    grayPaint.setAntiAlias(true);
    grayPaint.setTextSize(getResources().getDimensionPixelSize(
        R.dimen.satsignal_font_size));
    grayPaint.setTextAlign(Paint.Align.CENTER);

    blueGlonassPaint = new Paint();
    blueGlonassPaint.setColor(0xff636cff);
    blueGlonassPaint.setAntiAlias(true);
    blueGlonassPaint.setTextSize(getResources().getDimensionPixelSize(
        R.dimen.satsignal_font_size));
    blueGlonassPaint.setTextAlign(Paint.Align.CENTER);

    magentaPaint = new Paint();
    magentaPaint.setColor(Color.MAGENTA);
    magentaPaint.setAntiAlias(true);
    magentaPaint.setTextSize(getResources().getDimensionPixelSize(
        R.dimen.satsignal_font_size));
    magentaPaint.setTextAlign(Paint.Align.CENTER);

    cyanPaint = new Paint();
    cyanPaint.setColor(Color.CYAN);
    cyanPaint.setAntiAlias(true);
    cyanPaint.setTextSize(getResources().getDimensionPixelSize(
        R.dimen.satsignal_font_size));
    cyanPaint.setTextAlign(Paint.Align.CENTER);

    galileoPaint = new Paint();
    galileoPaint.setColor(Color.YELLOW);
    galileoPaint.setAntiAlias(true);
    galileoPaint.setTextSize(getResources().getDimensionPixelSize(
        R.dimen.satsignal_font_size));
    galileoPaint.setTextAlign(Paint.Align.CENTER);

    whitePaint = new Paint();
    whitePaint.setColor(Color.WHITE);
    whitePaint.setAntiAlias(true);
    whitePaint.setTextSize(getResources().getDimensionPixelSize(
        R.dimen.satsignal_font_size));
    whitePaint.setTextAlign(Paint.Align.CENTER);

    backgroundPaint = new Paint();
    // Alpha is 0, so with the default blend mode the drawPaint call in onDraw leaves the
    // underlying pixels unchanged.
    backgroundPaint.setColor(0x00000000);
  }

  /**
   * Draws one frame: resolves the source, takes that source's satellites into a list or array,
   * skips entries before the chosen offset, then for each one draws a bar, its value and its label
   * left to right, and ends by posting another invalidate.
   */
  @Override
  public final void onDraw(Canvas canvas) {
    final Paint redFillPaint = this.redFillPaint;
    final Paint yellowFillPaint = this.yellowFillPaint;
    final Paint greenFillPaint = this.greenFillPaint;
    final Paint whiteStrokePaint = this.whiteStrokePaint;

    super.onDraw(canvas);

    int bottomMargin = 40;
    int width = getWidth();
    // divisor is the number of dB-Hz the bar area spans; for a view 560 pixels high, unity is (560
    // - 40 - 20) / 50 = 10, so a 35 dB-Hz bar rises 350 pixels from the baseline at y - 40.
    int divisor = 50;
    // pixels per dB-Hz of signal strength
    float unity = (getHeight() - 40 - (bottomMargin - 20)) / (float) divisor;
    int startingSat = 0;

    int y = getHeight();

    canvas.drawPaint(backgroundPaint);

    // width / 20 is integer division, so the floor changes nothing; for a width of 1090, boxWidth
    // is 54 and the leftover 10 pixels are split to start the first box at 5.
    float boxWidth = (float) Math.floor(width / 20);
    float boxMargins = 6;
    float boxLeftMargin = 3;
    float boxRightMargin = 3;

    float boxTopMargin = 5;
    // Left edge of the current slot; each drawn satellite adds boxWidth to it.
    float previousBoxLocation = (getWidth() - (boxWidth * 20)) / 2;

    // Starts at -1 because the list loops pre-increment it, so the first satellite gets index 0
    // when compared with startingSat.
    int iPRN = -1;

    // Each frame resolves the source again from 0, so it does not depend on the previous frame's
    // result, and resolveSignalSource can move it to 0, 1 or 2 on every draw.
    this.signalSource = resolveSignalSource(0);

    // Source 2 is drawn whether or not the GPS provider is enabled, unlike sources 0 and 1 below.
    if (this.signalSource == 2) {

      String currentType;

      ArrayList<ViewState> satsList = new ArrayList<>();

      // The shared table is also used outside this view, so only the clone taken under its lock is
      // iterated; the drawing loop then runs without holding the lock.
      SatelliteTable appState = AppUtils.appState;
      @SuppressWarnings("unchecked")
      Vector<ViewState> inViewed;
      synchronized (appState)
      {
        // copy the shared list while holding its lock
        inViewed = (Vector<ViewState>) appState.satellites.clone();
      }

      for (ViewState ltsentry : inViewed) {
        // minY is the signal value drawn for this entry; with the ignore preference on, entries at
        // or below 0 are dropped before offsets are counted, so they take no slot.
        if (ltsentry.minY <= 0 && Prefs2.prefs_ignoreSNR0) {
          continue;
        }
        satsList.add(ltsentry);
      }

      if (offsetFirst) {
        startingSat = 20;
      } else {
        startingSat = 0;
      }
      // Later flags win: with offsetFirst and useOffset both set, drawing starts at satellite 40.
      if (useOffset) {
        startingSat = 40;
      }
      if (showAll) {
        startingSat = 60;
      }

      // linkedView is shown only if satellites remain past this view's twenty slots; with 25
      // satellites and offset 0 it becomes visible, with 20 it is gone.
      if (linkedView != null) {
        if (satsList.size() > 20 + startingSat) {
          linkedView.setVisibility(View.VISIBLE);
        } else {
          linkedView.setVisibility(View.GONE);
        }
      }

      // Returning here skips the postInvalidate at the end of onDraw, so frames stop until
      // something else invalidates the view; when the offset equals the size, nothing is drawn but
      // redrawing continues.
      if (startingSat > satsList.size()) {
        return;
      }

      // The loop does not stop after twenty entries; each further entry keeps advancing
      // previousBoxLocation by boxWidth.
      for (ViewState ltsentry : satsList) {
        ++iPRN;
        if (iPRN < startingSat) {
          continue;
        }
        // Negative values are drawn as 0 so no bar extends below the baseline.
        float z = ltsentry.minY;
        if (z <= 0) {
          z = 0;
        }

        // Bands: below 20 red, 20 up to but not including 40 yellow, 40 to 50 green, above 50
        // green at fixed height. For z = 45 with unity 10, the bar top sits at y - 40 - 450 and
        // its value is printed 5 pixels higher.
        if (z < 20) {
          // Each band draws the filled bar, then its value centred over the box, then a white
          // outline on the same rectangle, so the outline sits on top of the fill.
          canvas.drawRect(
              previousBoxLocation + boxLeftMargin,
              y - bottomMargin - z * unity,
              previousBoxLocation + boxWidth - boxRightMargin,
              (float) (y - bottomMargin), redFillPaint);
          // The text x equals previousBoxLocation + boxWidth / 2 because the left and right
          // margins are both 3 and boxMargins is their sum; with boxWidth 54, the centre is 27
          // pixels into the slot.
          canvas.drawText(new Integer((int) z).toString(),
              previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                  / 2, y - bottomMargin - z * unity - boxTopMargin,
              redFillPaint);
          canvas.drawRect(
              previousBoxLocation + boxLeftMargin,
              y - bottomMargin - z * unity,
              previousBoxLocation + boxWidth - boxRightMargin,
              (float) (y - bottomMargin), whiteStrokePaint);
        } else if (z < 40) {
          canvas.drawRect(
              previousBoxLocation + boxLeftMargin,
              y - bottomMargin - z * unity,
              previousBoxLocation + boxWidth - boxRightMargin,
              (float) (y - bottomMargin), yellowFillPaint);
          canvas.drawText(new Integer((int) z).toString(),
              previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                  / 2, y - bottomMargin - z * unity - boxTopMargin,
              yellowFillPaint);
          canvas.drawRect(
              previousBoxLocation + boxLeftMargin,
              y - bottomMargin - z * unity,
              previousBoxLocation + boxWidth - boxRightMargin,
              (float) (y - bottomMargin), whiteStrokePaint);
        } else if (z <= 50) {
          canvas.drawRect(
              previousBoxLocation + boxLeftMargin,
              y - bottomMargin - z * unity,
              previousBoxLocation + boxWidth - boxRightMargin,
              (float) (y - bottomMargin), greenFillPaint);
          canvas.drawText(new Integer((int) z).toString(),
              previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                  / 2, y - bottomMargin - z * unity - boxTopMargin,
              greenFillPaint);
          canvas.drawRect(
              previousBoxLocation + boxLeftMargin,
              y - bottomMargin - z * unity,
              previousBoxLocation + boxWidth - boxRightMargin,
              (float) (y - bottomMargin), whiteStrokePaint);
        } else {
          // Above 50 both the bar and its value are drawn at divisor height, so the bar stops at
          // the top of the 50 dB-Hz scale while the text still shows the real value.
          canvas.drawRect(
              previousBoxLocation + boxLeftMargin,
              y - bottomMargin - divisor * unity,
              previousBoxLocation + boxWidth - boxRightMargin,
              (float) (y - bottomMargin), greenFillPaint);
          canvas.drawText(new Integer((int) z).toString(),
              previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                  / 2, y - bottomMargin - divisor * unity - boxTopMargin,
              greenFillPaint);
          canvas.drawRect(
              previousBoxLocation + boxLeftMargin,
              y - bottomMargin - divisor * unity,
              previousBoxLocation + boxWidth - boxRightMargin,
              (float) (y - bottomMargin), whiteStrokePaint);
        }
        // Vertical offset for the labels, ten times the spacer dimension in pixels; the labels'
        // baselines sit at y - 25 + starSize and the underline 2 pixels lower.
        int starSize = (int) (10 * getResources().getDimensionPixelSize(
            R.dimen.satsignal_spacer));

        // the NMEA talker prefix tells the constellation
        switch (ltsentry.talkerId) {
        // "$BD" and "$GB" both map to the same letter and cyan paint; any prefix not listed gets
        // "u" in red.
        case "$BD":
          currentType = "b";
          this.currentPaint = this.cyanPaint;
          break;
        case "$GA":
          currentType = "a";
          this.currentPaint = this.galileoPaint;
          break;
        case "$GB":
          currentType = "b";
          this.currentPaint = this.cyanPaint;
          break;
        case "$GL":
          currentType = "l";
          this.currentPaint = this.blueGlonassPaint;
          break;
        case "$GP":
          currentType = "g";
          this.currentPaint = this.greenGpsPaint;
          break;
        case "$IR":
          currentType = "i";
          this.currentPaint = this.whitePaint;
          break;
        case "$QZ":
          currentType = "q";
          this.currentPaint = this.magentaPaint;
          break;
        case "$SB":
          currentType = "s";
          this.currentPaint = this.grayPaint;
          break;
        default:
          this.currentPaint = this.redTextPaint;
          currentType = "u";
          break;
        }

        // In this branch the visible flag decides the underline; the label is the entry's minX
        // followed by the constellation letter, as in "12g".
        if (ltsentry.visible) {
          canvas.drawText("__", previousBoxLocation + boxLeftMargin
              + (boxWidth - boxMargins) / 2, (float) (y - 23 + starSize),
              this.currentPaint);
          canvas.drawText(ltsentry.minX.toString() + currentType,
              previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                  / 2, (float) (y - 25 + starSize),
              this.currentPaint);
        } else {
          canvas.drawText(ltsentry.minX.toString() + currentType,
              previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                  / 2, (float) (y - 25 + starSize),
              this.currentPaint);
        }

        previousBoxLocation += (boxWidth);
      }

    } else if (locationManager
        .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      if (this.signalSource == 0) {
        gpsStatus = locationManager.getGpsStatus(gpsStatus);
        ArrayList<GpsSatellite> gpsSatellites = new ArrayList<>();

        // Satellites with an SNR of exactly 0 are dropped here, before offsets are counted, when
        // the ignore preference is on.
        for (GpsSatellite gpsSatellite : gpsStatus
            .getSatellites()) {
          if (gpsSatellite.getSnr() == 0
              && Prefs2.prefs_ignoreSNR0) {
            continue;
          }
          gpsSatellites.add(gpsSatellite);
        }

        if (offsetFirst) {
          startingSat = 20;
        } else {
          startingSat = 0;
        }
        if (useOffset) {
          startingSat = 40;
        }
        if (showAll) {
          startingSat = 60;
        }

        if (linkedView != null) {
          if (gpsSatellites.size() > 20 + startingSat) {
            linkedView.setVisibility(View.VISIBLE);
          } else {
            linkedView.setVisibility(View.GONE);
          }
        }

        if (startingSat > gpsSatellites.size()) {
          return;
        }

        for (GpsSatellite gpsSatellite : gpsSatellites) {
          ++iPRN;
          if (iPRN < startingSat) {
            continue;
          }
          // Unlike source 2, no clamp is applied, and the bands run up to 60 instead of 50.
          float z = gpsSatellite.getSnr();

          if (z < 20) {
            canvas.drawRect(
                previousBoxLocation + boxLeftMargin,
                y - bottomMargin - z * unity,
                previousBoxLocation + boxWidth - boxRightMargin,
                (float) (y - bottomMargin), redFillPaint);
            canvas.drawText(new Integer((int) z).toString(),
                previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                    / 2, y - bottomMargin - z * unity - boxTopMargin,
                redFillPaint);
            canvas.drawRect(
                previousBoxLocation + boxLeftMargin,
                y - bottomMargin - z * unity,
                previousBoxLocation + boxWidth - boxRightMargin,
                (float) (y - bottomMargin), whiteStrokePaint);
          } else if (z < 40) {
            canvas.drawRect(
                previousBoxLocation + boxLeftMargin,
                y - bottomMargin - z * unity,
                previousBoxLocation + boxWidth - boxRightMargin,
                (float) (y - bottomMargin), yellowFillPaint);
            canvas.drawText(new Integer((int) z).toString(),
                previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                    / 2, y - bottomMargin - z * unity - boxTopMargin,
                yellowFillPaint);
            canvas.drawRect(
                previousBoxLocation + boxLeftMargin,
                y - bottomMargin - z * unity,
                previousBoxLocation + boxWidth - boxRightMargin,
                (float) (y - bottomMargin), whiteStrokePaint);
          } else if (z <= 60) {
            canvas.drawRect(
                previousBoxLocation + boxLeftMargin,
                y - bottomMargin - z * unity,
                previousBoxLocation + boxWidth - boxRightMargin,
                (float) (y - bottomMargin), greenFillPaint);
            canvas.drawText(new Integer((int) z).toString(),
                previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                    / 2, y - bottomMargin - z * unity - boxTopMargin,
                greenFillPaint);
            canvas.drawRect(
                previousBoxLocation + boxLeftMargin,
                y - bottomMargin - z * unity,
                previousBoxLocation + boxWidth - boxRightMargin,
                (float) (y - bottomMargin), whiteStrokePaint);
          } else {
            // Above 60 the bar and outline are pinned at 60 * unity, but the value text is still
            // placed at z * unity above the baseline.
            canvas.drawRect(
                previousBoxLocation + boxLeftMargin,
                y - bottomMargin - 60 * unity,
                previousBoxLocation + boxWidth - boxRightMargin,
                (float) (y - bottomMargin), greenFillPaint);
            canvas.drawText(new Integer((int) z).toString(),
                previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                    / 2, y - bottomMargin - z * unity - boxTopMargin,
                greenFillPaint);
            canvas.drawRect(
                previousBoxLocation + boxLeftMargin,
                y - bottomMargin - 60 * unity,
                previousBoxLocation + boxWidth - boxRightMargin,
                (float) (y - bottomMargin), whiteStrokePaint);
          }

          Integer prn = gpsSatellite.getPrn();

          int starSize = (int) (10 * getResources().getDimensionPixelSize(
              R.dimen.satsignal_spacer));

          // PRNs above 64 use the blue paints and all others the green ones; no constellation
          // letter is added in this source.
          if (prn > 64) {

            // A satellite used in the fix gets an underline and its number in the fix paint;
            // otherwise only the number, in the plain text paint.
            if (gpsSatellite.usedInFix()) {
              canvas.drawText("__", previousBoxLocation + boxLeftMargin
                  + (boxWidth - boxMargins) / 2, (float) (y - 23 + starSize),
                  blueFixPaint);
              canvas.drawText(prn.toString(), previousBoxLocation + boxLeftMargin
                  + (boxWidth - boxMargins) / 2, (float) (y - 25 + starSize),
                  blueFixPaint);
            } else {
              canvas.drawText(prn.toString(),
                  previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                      / 2, (float) (y - 25 + starSize),
                  blueTextPaint);
            }
          } else {
            if (gpsSatellite.usedInFix()) {
              canvas.drawText("__", previousBoxLocation + boxLeftMargin
                  + (boxWidth - boxMargins) / 2, (float) (y - 23 + starSize),
                  greenFixPaint);
              canvas.drawText(prn.toString(), previousBoxLocation + boxLeftMargin
                  + (boxWidth - boxMargins) / 2, (float) (y - 25 + starSize),
                  greenFixPaint);
            } else {
              canvas.drawText(prn.toString(),
                  previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                      / 2, (float) (y - 25 + starSize),
                  greenTextPaint);
            }
          }
          previousBoxLocation += (boxWidth);
        }
      } else if (this.signalSource == 1) {

        final GnssStatusSnapshot nmeaSatellites = this.nmeaSatellites;
        if (nmeaSatellites != null) {

          String currentType;

          if (offsetFirst) {
            startingSat = 20;
          } else {
            startingSat = 0;
          }
          if (useOffset) {
            startingSat = 40;
          }
          if (showAll) {
            startingSat = 60;
          }

          if (linkedView != null) {
            // validCount bounds every array read below, so only the first validCount entries of
            // the snapshot are used.
            if (nmeaSatellites.validCount > 20 + startingSat) {
              linkedView.setVisibility(View.VISIBLE);
            } else {
              linkedView.setVisibility(View.GONE);
            }
          }

          if (startingSat > nmeaSatellites.validCount) {
            return;
          }

          // The index starts directly at the offset, so with offset 20 the first array entry drawn
          // is index 20.
          for (iPRN = startingSat; iPRN < nmeaSatellites.validCount; iPRN++) {

            float z = nmeaSatellites.cn0DbHz[iPRN];
            // This check runs after the offset is applied, so zero-strength entries here still
            // count toward the offset; a skipped entry does not advance previousBoxLocation, so it
            // leaves no gap.
            if (z == 0 && Prefs2.prefs_ignoreSNR0) {
              continue;
            }

            if (z < 20) {
              canvas.drawRect(
                  previousBoxLocation + boxLeftMargin,
                  y - bottomMargin - z * unity,
                  previousBoxLocation + boxWidth - boxRightMargin,
                  (float) (y - bottomMargin), redFillPaint);
              canvas.drawText(new Integer((int) z).toString(),
                  previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                      / 2, y - bottomMargin - z * unity - boxTopMargin,
                  redFillPaint);
              canvas.drawRect(
                  previousBoxLocation + boxLeftMargin,
                  y - bottomMargin - z * unity,
                  previousBoxLocation + boxWidth - boxRightMargin,
                  (float) (y - bottomMargin), whiteStrokePaint);
            } else if (z < 40) {
              canvas.drawRect(
                  previousBoxLocation + boxLeftMargin,
                  y - bottomMargin - z * unity,
                  previousBoxLocation + boxWidth - boxRightMargin,
                  (float) (y - bottomMargin), yellowFillPaint);
              canvas.drawText(new Integer((int) z).toString(),
                  previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                      / 2, y - bottomMargin - z * unity - boxTopMargin,
                  yellowFillPaint);
              canvas.drawRect(
                  previousBoxLocation + boxLeftMargin,
                  y - bottomMargin - z * unity,
                  previousBoxLocation + boxWidth - boxRightMargin,
                  (float) (y - bottomMargin), whiteStrokePaint);
            } else if (z <= 60) {
              canvas.drawRect(
                  previousBoxLocation + boxLeftMargin,
                  y - bottomMargin - z * unity,
                  previousBoxLocation + boxWidth - boxRightMargin,
                  (float) (y - bottomMargin), greenFillPaint);
              canvas.drawText(new Integer((int) z).toString(),
                  previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                      / 2, y - bottomMargin - z * unity - boxTopMargin,
                  greenFillPaint);
              canvas.drawRect(
                  previousBoxLocation + boxLeftMargin,
                  y - bottomMargin - z * unity,
                  previousBoxLocation + boxWidth - boxRightMargin,
                  (float) (y - bottomMargin), whiteStrokePaint);
            } else {
              canvas.drawRect(
                  previousBoxLocation + boxLeftMargin,
                  y - bottomMargin - 60 * unity,
                  previousBoxLocation + boxWidth - boxRightMargin,
                  (float) (y - bottomMargin), greenFillPaint);
              canvas.drawText(new Integer((int) z).toString(),
                  previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                      / 2, y - bottomMargin - z * unity - boxTopMargin,
                  greenFillPaint);
              canvas.drawRect(
                  previousBoxLocation + boxLeftMargin,
                  y - bottomMargin - 60 * unity,
                  previousBoxLocation + boxWidth - boxRightMargin,
                  (float) (y - bottomMargin), whiteStrokePaint);
            }

            Integer prn = nmeaSatellites.svids[iPRN];

            int starSize = (int) (10 * getResources().getDimensionPixelSize(
                R.dimen.satsignal_spacer));

            // Constellation comes from the GnssStatus constants instead of an NMEA prefix; the
            // letters and paints match the source 2 mapping, and an unknown type gets "u" in red.
            switch (nmeaSatellites.constellationTypes[iPRN]) {
            case GnssStatus.CONSTELLATION_GPS:
              currentType = "g";
              this.currentPaint = this.greenGpsPaint;
              break;
            case GnssStatus.CONSTELLATION_SBAS:
              currentType = "s";
              this.currentPaint = this.grayPaint;
              break;
            case GnssStatus.CONSTELLATION_GLONASS:
              currentType = "l";
              this.currentPaint = this.blueGlonassPaint;
              break;
            case GnssStatus.CONSTELLATION_QZSS:
              currentType = "q";
              this.currentPaint = this.magentaPaint;
              break;
            case GnssStatus.CONSTELLATION_BEIDOU:
              currentType = "b";
              this.currentPaint = this.cyanPaint;
              break;
            case GnssStatus.CONSTELLATION_GALILEO:
              currentType = "a";
              this.currentPaint = this.galileoPaint;
              break;
            case GnssStatus.CONSTELLATION_IRNSS:
              currentType = "i";
              this.currentPaint = this.whitePaint;
              break;
            default:
              this.currentPaint = this.redTextPaint;
              currentType = "u";
              break;
            }

            if (nmeaSatellites.usedInFix[iPRN]) {
              canvas.drawText("__", previousBoxLocation + boxLeftMargin
                  + (boxWidth - boxMargins) / 2, (float) (y - 23 + starSize),
                  this.currentPaint);
              canvas.drawText(prn.toString() + currentType,
                  previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                      / 2, (float) (y - 25 + starSize),
                  this.currentPaint);
            } else {
              canvas.drawText(prn.toString() + currentType,
                  previousBoxLocation + boxLeftMargin + (boxWidth - boxMargins)
                      / 2, (float) (y - 25 + starSize),
                  this.currentPaint);
            }

            previousBoxLocation += (boxWidth);
          }
        }

      }
    }

    // Schedules the next frame, so while a source is active the view keeps redrawing itself and
    // picks up new data on each pass.
    postInvalidate();
  }

  /**
   * Picks the satellite data source: 2 = shared NMEA satellite table,
   * 1 = GNSS snapshot, 0 = GpsStatus of the location manager.
   */
  public static int resolveSignalSource(int signalSource) {

    // With Bluetooth support on, a non-empty server address and dual mode off, the external source
    // wins; the next check forces it whenever mock mode is on.
    if (Prefs2.prefs_bt_support
        && !Prefs2.prefs_bt_address_server.equalsIgnoreCase(""))
    {
      if (!Prefs2.prefs_bt_dual) {
        signalSource = 2;
      }
    }

    if (Prefs2.prefs_bt_support && Prefs2.prefs_bt_mock) {
      signalSource = 2;
    }

    // Without Bluetooth support, a value above 1 falls back to 0; with the 0 that onDraw passes,
    // this matters only for callers passing a higher value.
    if (! Prefs2.prefs_bt_support && signalSource > 1) {
      signalSource = 0;
    }

    if (signalSource > 1)
    {
      // Source 2 is kept only while activeTrackName names something other than empty, "not
      // configured" or "not active", compared ignoring case; otherwise the source falls back to 0.
      // For example, Bluetooth on with a server set and the name "Not Active" gives 2 and then 0.
      if (AppUtils.activeTrackName != null
          && !AppUtils.activeTrackName.equalsIgnoreCase("")
          && !AppUtils.activeTrackName.equalsIgnoreCase("not configured")
          && !AppUtils.activeTrackName.equalsIgnoreCase("not active")) {
        ;
      } else {
        signalSource = 0;
      }
    }

    // A positive file or NMEA provider setting forces source 2 after the earlier checks, so it
    // overrides both the Bluetooth result and the track name fallback.
    if (Prefs2.prefs_file_provider > 0) {
      signalSource = 2;
    }

    if (Prefs2.prefs_nmea_provider > 0) {
      signalSource = 2;
    }

    // The last step can only turn 0 into 1, and only when AppUtils.androidApiLevel is at least 31
    // and the platform SDK level exceeds AppUtils.defaultIconColor.
    if (AppUtils.androidApiLevel >=31
        && Build.VERSION.SDK_INT > AppUtils.defaultIconColor
        && signalSource == 0)
    {
      signalSource = 1;
    }

    return signalSource;
  }

  /**
   * Chains to the three-argument constructor with defStyle 0, so all paints are built in one
   * place.
   */
  public SatSignalView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Passes null attributes, as when the view is created in code instead of inflated.
   */
  public SatSignalView(Context context) {
    this(context, null);
  }

  /**
   * Redraws the view when the satellite status changes.
   */
  @Override
  public final void onGpsStatusChanged(int event) {
    // The event code is ignored; every status change triggers a redraw, and postInvalidate can be
    // called off the UI thread.
    postInvalidate();
  }

  /**
   * Initialized after super() but before the rest of the three-argument constructor body runs, so
   * SignalListener receives this view before its paints and locationManager are set.
   */
  public final SignalListener signalListener = new SignalListener(this);

}

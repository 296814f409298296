/*
 * Draws a sky plot of satellites: elevation rings with a crosshair, one marker per satellite
 * placed by azimuth and elevation and chosen by signal strength, a number label, up to two text
 * lines per corner and a used/in-view tally per constellation. Each onDraw takes its data path
 * from SatSignalView.resolveSignalSource: 2 copies the shared AppUtils.appState table, 0 reads the
 * platform GpsStatus and 1 reads the satelliteData snapshot. setCornerText fills the corner
 * fields, and the optional expanding sweep follows Prefs2.prefs_show_sweep_anim. onDraw always
 * posts another invalidate, so drawing is continuous, and the status and sensor callbacks also
 * request redraws.
 */
package com.torreza.lite.gps.logger.satview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorListener;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.Rose;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import unnamed.AppUtils;
import unnamed.GnssStatusSnapshot;
import unnamed.Prefs2;
import unnamed.SatViewListener;
import unnamed.SatelliteTable;
import unnamed.ViewState;

public class SatViewView extends View implements SensorListener, GpsStatus.Listener {
   /**
    * Uptime in milliseconds at which the current ring expansion starts; 0 means no sweep is drawn.
    * onDraw can set it a second ahead of now, so it may lie in the future.
    */
   public long sweepStartTime;
   /**
    * Set true when a sweep starts or a new expansion is scheduled, and cleared in onDraw once the
    * expanding radius reaches the sweep threshold.
    */
   public boolean sweepActive;
   public Context context;
   /**
    * Points at the paint for the current satellite label; onDraw repoints it to one of the
    * constellation paints for every satellite and sets that shared paint's alignment to CENTER
    * before drawing.
    */
   public Paint labelPaint = null;
   /**
    * Forced to true on every onDraw, so whether a sweep is drawn depends only on sweepStartTime.
    */
   public boolean canSweep = false;
   /**
    * Passed back to LocationManager.getGpsStatus on each path 0 frame so the platform refills the
    * same object rather than allocating a new one.
    */
   public GpsStatus gpsStatus = null;
   public LocationManager locationManager = null;
   /**
    * Data path chosen on the last onDraw (0 platform status, 1 snapshot, 2 shared table). It
    * starts at 1, so setCornerText can apply the snapshot count before the first draw.
    */
   public int satelliteSource;
   /**
    * Primary and secondary strings for each corner. onDraw draws each only when it is non-empty by
    * calling equalsIgnoreCase on it, so none of these may be null.
    */
   public String topLeftText;
   public String bottomLeftText;
   public String topRightText;
   public String bottomRightText;
   public String secondTopLeftText;
   public String secondBottomLeftText;
   public String secondTopRightText;
   public String secondBottomRightText;
   /**
    * True while the sweep animation is on; onDraw compares it with the preference on each frame to
    * start or stop the sweep.
    */
   public boolean sweepRunning;
   /**
    * Multiplier applied to both measured sides in onMeasure; 1.0 leaves the size unchanged apart
    * from the small-size reduction.
    */
   public double scale;
   /**
    * Latest snapshot for data path 1: parallel per-satellite arrays that must hold at least
    * validCount entries, plus count maps keyed by constellation. While it is null, path 1 plots
    * nothing, shows no tally and setCornerText keeps the caller's top-left text.
    */
   public GnssStatusSnapshot satelliteData;
   /**
    * Created in the constructor with this view as its argument.
    */
   public SatViewListener listener;
   /**
    * Stroke paint for rings, crosshair and centre mark; it is also the paint passed for every
    * satellite bitmap.
    */
   public final Paint gridPaint;
   public final Paint prnTextPaint;
   public final Paint leftTextPaint;
   public final Paint rightTextPaint;
   /**
    * Used in place of prnTextPaint for platform-status satellites whose number exceeds 64.
    */
   public final Paint highPrnTextPaint;
   /**
    * Paints for the three sweep rings, which are drawn 2 px apart with this one outermost.
    */
   public final Paint sweepOuterPaint;
   public final Paint sweepMiddlePaint;
   public final Paint sweepInnerPaint;
   /**
    * Marker for satellites with a signal strength of 40 or more; its half height also sets the
    * offset for every marker and label.
    */
   public final Bitmap pointerBitmap;
   public final Bitmap redDotBitmap;
   public final Bitmap yellowDotBitmap;
   public final Paint backgroundPaint;
   public final Paint unknownPaint;
   /**
    * Constellation paints are right-aligned at construction (irnssPaint centred) for the tally.
    * Labels switch them to CENTER, so every use in onDraw sets the alignment first.
    */
   public final Paint gpsPaint;
   public final Paint sbasPaint;
   public final Paint glonassPaint;
   public final Paint qzssPaint;
   public final Paint beidouPaint;
   public final Paint galileoPaint;
   public final Paint irnssPaint;
   /**
    * Integer half of the pointer bitmap's height, subtracted from both coordinates of every
    * projected point, so each marker's top-left corner moves up and left by this amount and its
    * label is drawn at that shifted point.
    */
   public final float pointerHalfHeight;

   /**
    * Inflation constructor; delegates to the three-argument constructor, which does all setup.
    */
   public SatViewView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
      this.context = context;
   }

   /**
    * Constructor for creation in code; goes through the two-argument constructor with null
    * attributes.
    */
   public SatViewView(Context context) {
      this(context, (AttributeSet)null);
      this.context = context;
   }

   /**
    * Sets defaults, builds every paint from the shared satview_font_size dimension and loads the
    * marker bitmaps. pointerHalfHeight is computed last because it needs pointerBitmap to be
    * loaded.
    */
   public SatViewView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      new Rect();
      this.satelliteSource = 1;
      this.topLeftText = "";
      this.bottomLeftText = "";
      this.topRightText = "";
      this.bottomRightText = "";
      this.secondTopLeftText = "";
      this.secondBottomLeftText = "";
      this.secondTopRightText = "";
      this.secondBottomRightText = "";
      this.sweepRunning = false;
      this.scale = 1.0D;
      this.satelliteData = null;
      this.listener = null;
      this.context = context;
      // The listener receives this view and is created only after context has been stored.
      this.listener = new SatViewListener(this);
      // onDraw later uses this manager for the gps provider check and the GpsStatus reads on paths
      // 0 and 1.
      this.locationManager = (LocationManager)context.getSystemService("location");
      this.gridPaint = new Paint();
      this.gridPaint.setColor(-16711936);
      this.gridPaint.setAntiAlias(true);
      this.gridPaint.setStyle(Paint.Style.STROKE);
      this.gridPaint.setStrokeWidth(1.0F);
      this.gridPaint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.satview_font_size));
      this.gridPaint.setTextAlign(Paint.Align.CENTER);
      this.prnTextPaint = new Paint();
      this.prnTextPaint.setColor(-16711936);
      this.prnTextPaint.setAntiAlias(true);
      this.prnTextPaint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.satview_font_size));
      this.prnTextPaint.setTextAlign(Paint.Align.CENTER);
      this.leftTextPaint = new Paint();
      this.leftTextPaint.setColor(-16711936);
      this.leftTextPaint.setAntiAlias(true);
      this.leftTextPaint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.satview_font_size));
      this.leftTextPaint.setTextAlign(Paint.Align.LEFT);
      this.rightTextPaint = new Paint();
      this.rightTextPaint.setColor(-16711936);
      this.rightTextPaint.setAntiAlias(true);
      this.rightTextPaint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.satview_font_size));
      this.rightTextPaint.setTextAlign(Paint.Align.RIGHT);
      this.highPrnTextPaint = new Paint();
      this.highPrnTextPaint.setColor(-10261249);
      this.highPrnTextPaint.setAntiAlias(true);
      this.highPrnTextPaint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.satview_font_size));
      this.highPrnTextPaint.setTextAlign(Paint.Align.CENTER);
      Paint fillPaint = new Paint();
      fillPaint.setColor(-15132391);
      fillPaint.setStyle(Paint.Style.FILL);
      this.sweepOuterPaint = new Paint();
      this.sweepOuterPaint.setColor(-13369549);
      this.sweepOuterPaint.setAntiAlias(true);
      this.sweepOuterPaint.setStyle(Paint.Style.STROKE);
      this.sweepOuterPaint.setStrokeWidth(2.0F);
      this.sweepMiddlePaint = new Paint();
      this.sweepMiddlePaint.setColor(1999896371);
      this.sweepMiddlePaint.setAntiAlias(true);
      this.sweepMiddlePaint.setStyle(Paint.Style.STROKE);
      this.sweepMiddlePaint.setStrokeWidth(2.0F);
      this.sweepInnerPaint = new Paint();
      this.sweepInnerPaint.setColor(859045683);
      this.sweepInnerPaint.setAntiAlias(true);
      this.sweepInnerPaint.setStyle(Paint.Style.STROKE);
      this.sweepInnerPaint.setStrokeWidth(2.0F);
      ((BitmapDrawable)this.getResources().getDrawable(R.drawable.blip)).getBitmap();
      this.pointerBitmap = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.cur_pointer)).getBitmap();
      ((BitmapDrawable)this.getResources().getDrawable(R.drawable.cur_pos)).getBitmap();
      this.redDotBitmap = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.red_dot)).getBitmap();
      this.yellowDotBitmap = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.yellow_dot)).getBitmap();
      this.backgroundPaint = new Paint();
      this.backgroundPaint.setColor(0);
      this.unknownPaint = new Paint();
      this.unknownPaint.setColor(-65536);
      this.unknownPaint.setAntiAlias(true);
      this.unknownPaint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.satview_font_size));
      this.unknownPaint.setTextAlign(Paint.Align.RIGHT);
      this.gpsPaint = new Paint();
      this.gpsPaint.setColor(-16711936);
      this.gpsPaint.setAntiAlias(true);
      this.gpsPaint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.satview_font_size));
      this.gpsPaint.setTextAlign(Paint.Align.RIGHT);
      this.sbasPaint = new Paint();
      this.sbasPaint.setColor(-3355444);
      this.sbasPaint.setAntiAlias(true);
      this.sbasPaint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.satview_font_size));
      this.sbasPaint.setTextAlign(Paint.Align.RIGHT);
      this.glonassPaint = new Paint();
      this.glonassPaint.setColor(-10261249);
      this.glonassPaint.setAntiAlias(true);
      this.glonassPaint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.satview_font_size));
      this.glonassPaint.setTextAlign(Paint.Align.RIGHT);
      this.qzssPaint = new Paint();
      this.qzssPaint.setColor(-65281);
      this.qzssPaint.setAntiAlias(true);
      this.qzssPaint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.satview_font_size));
      this.qzssPaint.setTextAlign(Paint.Align.RIGHT);
      this.beidouPaint = new Paint();
      this.beidouPaint.setColor(-16711681);
      this.beidouPaint.setAntiAlias(true);
      this.beidouPaint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.satview_font_size));
      this.beidouPaint.setTextAlign(Paint.Align.RIGHT);
      this.galileoPaint = new Paint();
      this.galileoPaint.setColor(-256);
      this.galileoPaint.setAntiAlias(true);
      this.galileoPaint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.satview_font_size));
      this.galileoPaint.setTextAlign(Paint.Align.RIGHT);
      this.irnssPaint = new Paint();
      this.irnssPaint.setColor(-1);
      this.irnssPaint.setAntiAlias(true);
      this.irnssPaint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.satview_font_size));
      this.irnssPaint.setTextAlign(Paint.Align.CENTER);
      // Integer division drops an odd pixel before the conversion, e.g. a height of 25 gives 12.
      this.pointerHalfHeight = (float)(this.pointerBitmap.getHeight() / 2);
   }

   /**
    * Sets the two lines of one corner: 1 top-left, 2 bottom-left, 3 top-right, 4 bottom-right; any
    * other value changes nothing. secondary must not be null because equalsIgnoreCase is called on
    * it, and an empty secondary clears that corner's second line. In every corner the primary text
    * is drawn above the secondary.
    */
   public final void setCornerText(int corner, String primary, String secondary) {
      if(corner == 1) {
         // With both lines given, they are stored as they are and the count override below is
         // skipped.
         if(!secondary.equalsIgnoreCase("")) {
            this.topLeftText = primary;
            this.secondTopLeftText = secondary;
            return;
         }

         this.topLeftText = primary;
         this.secondTopLeftText = "";
         // With no secondary, path 1 active and a snapshot present, the primary is replaced by the
         // snapshot's used and total counts, e.g. 7 used of 12 gives "7 / 12".
         if(this.satelliteSource == 1) {
            GnssStatusSnapshot snapshot = this.satelliteData;
            if(snapshot != null) {
               this.topLeftText = snapshot.usedCount + " / " + snapshot.satelliteCount;
               return;
            }
         }
      } else if(corner == 2) {
         // Bottom corners store the two lines swapped, because onDraw puts the bottom field at
         // height - fontSize and the second field one row higher. With fontSize 20 and height 400,
         // the primary lands at y 360 and the secondary at y 380.
         if(secondary.equalsIgnoreCase("")) {
            this.secondBottomLeftText = "";
            this.bottomLeftText = primary;
            return;
         }

         this.secondBottomLeftText = primary;
         this.bottomLeftText = secondary;
      } else if(corner == 3) {
         // Top-right keeps the same order as top-left but has no count override.
         if(secondary.equalsIgnoreCase("")) {
            this.topRightText = primary;
            this.secondTopRightText = "";
            return;
         }

         this.topRightText = primary;
         this.secondTopRightText = secondary;
      } else if(corner == 4) {
         if(secondary.equalsIgnoreCase("")) {
            this.secondBottomRightText = "";
            this.bottomRightText = primary;
            return;
         }

         this.secondBottomRightText = primary;
         this.bottomRightText = secondary;
      }

   }

   /**
    * Starts the ring animation now if the preference allows it, and otherwise stops it by zeroing
    * the start time. onDraw calls this itself when the preference turns on, so an outside call is
    * needed only to restart a sweep from the beginning.
    */
   public final void startSweep() {
      if(Prefs2.prefs_show_sweep_anim) {
         this.sweepStartTime = SystemClock.uptimeMillis();
         this.sweepActive = true;
         this.sweepRunning = true;
         return;
      }

      this.sweepStartTime = 0L;
      this.sweepRunning = false;
   }

   /**
    * Accuracy changes are ignored; only onSensorChanged updates state.
    */
   @Override
   public final void onAccuracyChanged(int sensor, int accuracy) {
   }

   @Override
   public final void onDraw(Canvas canvas) {
      // Integer keys for the constellation count maps. Path 1's constellation codes map to the
      // same keys in its switch: 1 GPS, 2 SBAS, 3 GLONASS, 4 QZSS, 5 BeiDou, 6 Galileo, 7 IRNSS,
      // and any other code is treated as unknown under key 0.
      Integer irnssKey = 7;
      Integer beidouKey = 5;
      float halfHeight = this.pointerHalfHeight;
      Integer glonassKey = 3;
      Integer unknownKey = 0;
      Integer galileoKey = 6;
      Integer qzssKey = 4;
      Integer gpsKey = 1;
      Integer sbasKey = 2;
      super.onDraw(canvas);
      boolean showSweep = Prefs2.prefs_show_sweep_anim;
      // Keeps the animation in step with the preference, which can change between frames.
      if(showSweep && !this.sweepRunning) {
         this.startSweep();
      } else if(!showSweep && this.sweepRunning) {
         this.sweepStartTime = 0L;
         this.sweepRunning = false;
      }

      // The grid uses width/2 as the centre on both axes, while the satellite plot uses height/2
      // for y, so the two line up only when the view is square. With width 480: centre 240, radius
      // 232, rings at 232, 174, 116 and 58.
      int center = this.getWidth() / 2;
      int radius = center - 8;
      canvas.drawPaint(this.backgroundPaint);
      float centerF = (float)center;
      float radiusF = (float)radius;
      canvas.drawCircle(centerF, centerF, radiusF, this.gridPaint);
      canvas.drawCircle(centerF, centerF, (float)(radius * 3 / 4), this.gridPaint);
      canvas.drawCircle(centerF, centerF, (float)(radius >> 1), this.gridPaint);
      int quarterRadius = radius >> 2;
      canvas.drawCircle(centerF, centerF, (float)quarterRadius, this.gridPaint);
      // Evaluates to 0, so any expansion radius of at least 0 clears sweepActive.
      int sweepThreshold = (int)(0.0F * radiusF);
      this.canSweep = true;
      long now = SystemClock.uptimeMillis();
      long start = this.sweepStartTime;
      if(start > 0L && this.canSweep) {
         long elapsed = now - start;
         // The radius is (center - 2) * elapsed / 512, where the shift by 9 divides by 512, so it
         // ends just inside the view edge. For example, centre 240 at 256 ms gives 238 * 256 / 512
         // = 119. The other two rings trail by 2 and 4 px.
         if(elapsed < 512L) {
            // Expanding rings over 512 ms
            int sweepRadius = (int)((center - 2) * elapsed >> 9);
            canvas.drawCircle(centerF, centerF, (float)sweepRadius, this.sweepOuterPaint);
            canvas.drawCircle(centerF, centerF, (float)(sweepRadius - 2), this.sweepMiddlePaint);
            canvas.drawCircle(centerF, centerF, (float)(sweepRadius - 4), this.sweepInnerPaint);
            if(sweepRadius >= sweepThreshold && this.sweepActive) {
               this.sweepActive = false;
            }
         } else {
            // Once an expansion finishes, the next one is scheduled a second ahead. Until then
            // elapsed is negative, so the computed radii are negative, and after that a new 512 ms
            // expansion begins.
            this.sweepStartTime = now + 1000L;
            this.sweepActive = true;
         }

         // Requests the next frame so the animation keeps advancing.
         this.postInvalidate();
      }

      // Each crosshair arm runs from 6 px inside the quarter ring to 6 px beyond the outer ring.
      // The top values are reused as x for the left arm and the bottom values as x for the right
      // arm. With width 480, the vertical arms run from y 188 to 2 and from 292 to 478.
      float topOuter = (float)(center - radius - 6);
      float topInner = (float)(center - quarterRadius + 6);
      canvas.drawLine(centerF, topInner, centerF, topOuter, this.gridPaint);
      float bottomInner = (float)(center + quarterRadius - 6);
      float bottomOuter = (float)(center + radius + 6);
      canvas.drawLine(centerF, bottomInner, centerF, bottomOuter, this.gridPaint);
      canvas.drawLine(topInner, centerF, topOuter, centerF, this.gridPaint);
      canvas.drawLine(bottomInner, centerF, bottomOuter, centerF, this.gridPaint);
      // Small X of ±4 px marking the centre, where elevation 90 is plotted.
      float crossMin = (float)(center - 4);
      float crossMax = (float)(center + 4);
      canvas.drawLine(crossMin, crossMin, crossMax, crossMax, this.gridPaint);
      canvas.drawLine(crossMin, crossMax, crossMax, crossMin, this.gridPaint);
      float centerY = (float)(this.getHeight() / 2);
      float centerX = (float)(this.getWidth() / 2);
      // The plot radius comes from the shorter side, and elevation maps linearly to distance: 90
      // lands at the centre and 0 on the radius circle. With plotRadius 232 that is about 2.58 px
      // per degree, so elevation 45 plots 116 px out.
      int plotRadius = Math.min(this.getHeight(), this.getWidth()) / 2 - 8;
      // Chooses the data path for this frame and records it, so setCornerText sees the same
      // choice. Path 2 needs no provider, while paths 0 and 1 draw only when the gps provider is
      // enabled; any other value plots nothing and shows no tally.
      int source = SatSignalView.resolveSignalSource(0);
      this.satelliteSource = source;
      float pixelsPerDegree = (float)plotRadius / 90.0F;
      if(source == 2) {
         SatelliteTable table = AppUtils.appState;
         Vector satellites;
         // The table is shared through AppUtils.appState, so only the copy is made under its lock
         // and the drawing below runs without holding it. Vector.clone copies the list, not the
         // ViewState objects in it.
         synchronized(table) {
            satellites = (Vector)table.satellites.clone();
         }

         for(ViewState satellite : (Vector<ViewState>)satellites) {
            // Project azimuth/elevation onto the sky plot
            double angle = (double)((float)((double)(float)(-(satellite.maxY + 90)) * Math.PI / 180.0D));
            // With angle = -(azimuth + 90) degrees, x = cos and y = -sin put azimuth 0 straight up
            // and 90 to the right. The negative elevation offset supplies the sign. For azimuth
            // 90, elevation 45 and plotRadius 232: angle -180, dirX -1, distance -116, so the
            // point lies 116 px right of centre.
            float dirX = (float)Math.cos(angle);
            float dirY = -((float)Math.sin(angle));
            float elevationOffset = satellite.maxX - 90.0F;
            // Points with an elevation above 180 or a negative azimuth are skipped. This path
            // reads maxY as azimuth, maxX as elevation, minY as signal strength and minX as the
            // satellite number.
            if(!(elevationOffset > 90.0F) && satellite.maxY >= 0) {
               float distance = elevationOffset * pixelsPerDegree;
               int x = Math.round(dirX * distance + centerX - halfHeight);
               int y = Math.round(dirY * distance + centerY - halfHeight);
               float snr = satellite.minY;
               // Negative strengths are clamped to 0, so the ignore-zero preference also hides
               // them.
               if(snr <= 0.0F) {
                  snr = 0.0F;
               }

               // Zero-strength satellites are hidden when prefs_ignoreSNR0 is set. Below 20 gets
               // the red dot, 20 up to 40 the yellow dot, and 40 or more the pointer bitmap; e.g.
               // 35 draws yellow.
               if((snr != 0.0F || !Prefs2.prefs_ignoreSNR0) && snr >= 0.0F) {
                  if(snr < 20.0F) {
                     canvas.drawBitmap(this.redDotBitmap, (float)x, (float)y, this.gridPaint);
                  } else if(snr < 40.0F) {
                     canvas.drawBitmap(this.yellowDotBitmap, (float)x, (float)y, this.gridPaint);
                  } else {
                     canvas.drawBitmap(this.pointerBitmap, (float)x, (float)y, this.gridPaint);
                  }

                  // The label is the number plus a one-letter suffix chosen from the sentence
                  // talker, e.g. 12 from $GP becomes "12g". $BD and $GB both map to the BeiDou
                  // paint and suffix.
                  Integer prn = satellite.minX;
                  String talker = satellite.talkerId;
                  String suffix;
                  switch(talker) {
                  case "$BD":
                     this.labelPaint = this.beidouPaint;
                     suffix = "b";
                     break;
                  case "$GA":
                     this.labelPaint = this.galileoPaint;
                     suffix = "a";
                     break;
                  case "$GB":
                     this.labelPaint = this.beidouPaint;
                     suffix = "b";
                     break;
                  case "$GL":
                     this.labelPaint = this.glonassPaint;
                     suffix = "l";
                     break;
                  case "$GP":
                     this.labelPaint = this.gpsPaint;
                     suffix = "g";
                     break;
                  case "$IR":
                     this.labelPaint = this.irnssPaint;
                     suffix = "i";
                     break;
                  case "$QZ":
                     this.labelPaint = this.qzssPaint;
                     suffix = "q";
                     break;
                  case "$SB":
                     this.labelPaint = this.sbasPaint;
                     suffix = "s";
                     break;
                  default:
                     this.labelPaint = this.unknownPaint;
                     suffix = "u";
                     break;
                  }

                  // The constellation paints are right-aligned for the tally, so the alignment is
                  // switched to CENTER before each label, and the tally code switches it back.
                  this.labelPaint.setTextAlign(Paint.Align.CENTER);
                  canvas.drawText(prn.toString() + suffix, (float)x, (float)y, this.labelPaint);
               }
            }
         }
      } else if(this.locationManager.isProviderEnabled("gps")) {
         if(source == 0) {
            // Path 0 refreshes the provider's status into the reused object on each frame, then
            // applies the same projection and filters as path 2. Negative strengths are not
            // clamped here, so they draw a red dot unless they are exactly zero and hidden.
            this.gpsStatus = this.locationManager.getGpsStatus(this.gpsStatus);
            for(GpsSatellite satellite : this.gpsStatus.getSatellites()) {
               double angle = (double)((float)((double)(-(satellite.getAzimuth() + 90.0F)) * Math.PI / 180.0D));
               float dirX = (float)Math.cos(angle);
               float dirY = -((float)Math.sin(angle));
               float elevationOffset = satellite.getElevation() - 90.0F;
               if(!(elevationOffset > 90.0F) && !(satellite.getAzimuth() < 0.0F) && satellite.getPrn() >= 0) {
                  float distance = elevationOffset * pixelsPerDegree;
                  int x = Math.round(dirX * distance + centerX - halfHeight);
                  int y = Math.round(dirY * distance + centerY - halfHeight);
                  float snr = satellite.getSnr();
                  if(snr != 0.0F || !Prefs2.prefs_ignoreSNR0) {
                     if(snr < 20.0F) {
                        canvas.drawBitmap(this.redDotBitmap, (float)x, (float)y, this.gridPaint);
                     } else if(snr < 40.0F) {
                        canvas.drawBitmap(this.yellowDotBitmap, (float)x, (float)y, this.gridPaint);
                     } else {
                        canvas.drawBitmap(this.pointerBitmap, (float)x, (float)y, this.gridPaint);
                     }

                     Integer prn = new Integer(satellite.getPrn());
                     // Numbers above 64 get the separate high-number paint. Labels on this path
                     // carry no constellation suffix.
                     if(prn.intValue() > 64) {
                        canvas.drawText(prn.toString(), (float)x, (float)y, this.highPrnTextPaint);
                     } else {
                        canvas.drawText(prn.toString(), (float)x, (float)y, this.prnTextPaint);
                     }
                  }
               }
            }
         } else if(source == 1) {
            // Path 1 reads entries 0 to validCount - 1 of the snapshot's parallel arrays, with the
            // same projection, filters and markers, and labels each satellite with its svid and a
            // suffix from its constellation code.
            GnssStatusSnapshot snapshot = this.satelliteData;
            if(snapshot != null) {
               for(int index = 0; index < snapshot.validCount; index++) {
                  double angle = (double)((float)((double)(-(snapshot.azimuths[index] + 90.0F)) * Math.PI / 180.0D));
                  float dirX = (float)Math.cos(angle);
                  float dirY = -((float)Math.sin(angle));
                  float elevationOffset = snapshot.elevations[index] - 90.0F;
                  if(!(elevationOffset > 90.0F) && (!(snapshot.azimuths[index] < 0.0F) && snapshot.svids[index] >= 0)) {
                     float distance = elevationOffset * pixelsPerDegree;
                     int x = Math.round(dirX * distance + centerX - halfHeight);
                     int y = Math.round(distance * dirY + centerY - halfHeight);
                     float snr = snapshot.cn0DbHz[index];
                     if(snr != 0.0F || !Prefs2.prefs_ignoreSNR0) {
                        if(snr < 20.0F) {
                           canvas.drawBitmap(this.redDotBitmap, (float)x, (float)y, this.gridPaint);
                        } else if(snr < 40.0F) {
                           canvas.drawBitmap(this.yellowDotBitmap, (float)x, (float)y, this.gridPaint);
                        } else {
                           canvas.drawBitmap(this.pointerBitmap, (float)x, (float)y, this.gridPaint);
                        }

                        Integer svid = new Integer(snapshot.svids[index]);
                        String suffix;
                        switch(snapshot.constellationTypes[index]) {
                        case 1:
                           this.labelPaint = this.gpsPaint;
                           suffix = "g";
                           break;
                        case 2:
                           this.labelPaint = this.sbasPaint;
                           suffix = "s";
                           break;
                        case 3:
                           this.labelPaint = this.glonassPaint;
                           suffix = "l";
                           break;
                        case 4:
                           this.labelPaint = this.qzssPaint;
                           suffix = "q";
                           break;
                        case 5:
                           this.labelPaint = this.beidouPaint;
                           suffix = "b";
                           break;
                        case 6:
                           this.labelPaint = this.galileoPaint;
                           suffix = "a";
                           break;
                        case 7:
                           this.labelPaint = this.irnssPaint;
                           suffix = "i";
                           break;
                        default:
                           this.labelPaint = this.unknownPaint;
                           suffix = "u";
                           break;
                        }

                        this.labelPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(svid.toString() + suffix, (float)x, (float)y, this.labelPaint);
                     }
                  }
               }
            }
         }
      }

      // Corner rows sit one font height from the edges, and second rows one more font height
      // inward. With fontSize 20 on a 400 px tall view, the top rows are at y 20 and 40 and the
      // bottom rows at y 380 and 360.
      int fontSize = this.getResources().getDimensionPixelSize(R.dimen.satview_font_size);
      int secondRow = this.getResources().getDimensionPixelSize(R.dimen.satview_font_size) + fontSize;
      if(!this.topLeftText.equalsIgnoreCase("")) {
         canvas.drawText(this.topLeftText, (float)fontSize, (float)fontSize, this.leftTextPaint);
      }

      if(!this.bottomLeftText.equalsIgnoreCase("")) {
         canvas.drawText(this.bottomLeftText, (float)fontSize, (float)(this.getHeight() - fontSize), this.leftTextPaint);
      }

      if(!this.topRightText.equalsIgnoreCase("")) {
         canvas.drawText(this.topRightText, (float)(this.getWidth() - fontSize), (float)fontSize, this.rightTextPaint);
      }

      if(!this.bottomRightText.equalsIgnoreCase("")) {
         canvas.drawText(this.bottomRightText, (float)(this.getWidth() - fontSize), (float)(this.getHeight() - fontSize), this.rightTextPaint);
      }

      if(!this.secondTopLeftText.equalsIgnoreCase("")) {
         canvas.drawText(this.secondTopLeftText, (float)fontSize, (float)secondRow, this.leftTextPaint);
      }

      if(!this.secondBottomLeftText.equalsIgnoreCase("")) {
         canvas.drawText(this.secondBottomLeftText, (float)fontSize, (float)(this.getHeight() - secondRow), this.leftTextPaint);
      }

      if(!this.secondTopRightText.equalsIgnoreCase("")) {
         canvas.drawText(this.secondTopRightText, (float)(this.getWidth() - fontSize), (float)secondRow, this.rightTextPaint);
      }

      if(!this.secondBottomRightText.equalsIgnoreCase("")) {
         canvas.drawText(this.secondBottomRightText, (float)(this.getWidth() - fontSize), (float)(this.getHeight() - secondRow), this.rightTextPaint);
      }

      // Path 1 tally: one right-aligned "used / valid" line per constellation present in the
      // valid-count map. It starts three font heights above the bottom and moves up one font
      // height per line, from the bottom in the order Unknown, Galileo, BeiDou, QZSS, GLONASS,
      // SBAS, GPS, IRNSS. A constellation absent from the used map prints null as its used count.
      if(source == 1 && this.satelliteData != null) {
         int rowOffset = this.getResources().getDimensionPixelSize(R.dimen.satview_font_size) + secondRow;
         GnssStatusSnapshot snapshot = this.satelliteData;
         HashMap validCounts = snapshot.validSatelliteCountByConstellation;
         HashMap usedCounts = snapshot.usedInFixCountByConstellation;
         if(validCounts.containsKey(unknownKey)) {
            this.unknownPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("Unknown " + usedCounts.get(unknownKey) + " / " + validCounts.get(unknownKey), (float)(this.getWidth() - fontSize), (float)(this.getHeight() - rowOffset), this.unknownPaint);
            rowOffset += this.getResources().getDimensionPixelSize(R.dimen.satview_font_size);
         }

         if(validCounts.containsKey(galileoKey)) {
            this.galileoPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("GALILEO " + usedCounts.get(galileoKey) + " / " + validCounts.get(galileoKey), (float)(this.getWidth() - fontSize), (float)(this.getHeight() - rowOffset), this.galileoPaint);
            rowOffset += this.getResources().getDimensionPixelSize(R.dimen.satview_font_size);
         }

         if(validCounts.containsKey(beidouKey)) {
            this.beidouPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("BEIDOU " + usedCounts.get(beidouKey) + " / " + validCounts.get(beidouKey), (float)(this.getWidth() - fontSize), (float)(this.getHeight() - rowOffset), this.beidouPaint);
            rowOffset += this.getResources().getDimensionPixelSize(R.dimen.satview_font_size);
         }

         if(validCounts.containsKey(qzssKey)) {
            this.qzssPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("QZSZ  " + usedCounts.get(qzssKey) + " / " + validCounts.get(qzssKey), (float)(this.getWidth() - fontSize), (float)(this.getHeight() - rowOffset), this.qzssPaint);
            rowOffset += this.getResources().getDimensionPixelSize(R.dimen.satview_font_size);
         }

         if(validCounts.containsKey(glonassKey)) {
            this.glonassPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("GLONASS  " + usedCounts.get(glonassKey) + " / " + validCounts.get(glonassKey), (float)(this.getWidth() - fontSize), (float)(this.getHeight() - rowOffset), this.glonassPaint);
            rowOffset += this.getResources().getDimensionPixelSize(R.dimen.satview_font_size);
         }

         if(validCounts.containsKey(sbasKey)) {
            this.sbasPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("SBAS  " + usedCounts.get(sbasKey) + " / " + validCounts.get(sbasKey), (float)(this.getWidth() - fontSize), (float)(this.getHeight() - rowOffset), this.sbasPaint);
            rowOffset += this.getResources().getDimensionPixelSize(R.dimen.satview_font_size);
         }

         if(validCounts.containsKey(gpsKey)) {
            this.gpsPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("GPS  " + usedCounts.get(gpsKey) + " / " + validCounts.get(gpsKey), (float)(this.getWidth() - fontSize), (float)(this.getHeight() - rowOffset), this.gpsPaint);
            rowOffset += this.getResources().getDimensionPixelSize(R.dimen.satview_font_size);
         }

         if(validCounts.containsKey(irnssKey)) {
            this.irnssPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("IRNSS  " + usedCounts.get(irnssKey) + " / " + validCounts.get(irnssKey), (float)(this.getWidth() - fontSize), (float)(this.getHeight() - rowOffset), this.irnssPaint);
            this.getResources().getDimensionPixelSize(R.dimen.satview_font_size);
         }
      }

      // Path 2 tally: in-view and used counts are collected from the shared table under its lock
      // into two local maps that use the same keys as path 1.
      if(source == 2) {
         SatelliteTable table = AppUtils.appState;
         if(table != null) {
            int rowOffset = this.getResources().getDimensionPixelSize(R.dimen.satview_font_size) + secondRow;
            HashMap inViewCounts;
            synchronized(table) {
               inViewCounts = new HashMap();
               // Probes indices 1 through size + 1, skipping absent ones, and files each talker's
               // in-view count under its constellation key. Only $GP, $GL, $GB/$BD, $QZ and $GA
               // are mapped, so SBAS, IRNSS and Unknown lines never appear on this path. When both
               // BeiDou talkers exist, the later index wins.
               for(int index = 1; index <= table.talkerByIndex.size() + 1; index++) {
                  if(table.talkerByIndex.containsKey(index)) {
                     String talker = (String)table.talkerByIndex.get(index);
                     if(table.inViewCountByTalker.containsKey(talker)) {
                        if(talker.equalsIgnoreCase("$GP")) {
                           inViewCounts.put(gpsKey, (Integer)table.inViewCountByTalker.get(talker));
                        }

                        if(talker.equalsIgnoreCase("$GL")) {
                           inViewCounts.put(glonassKey, (Integer)table.inViewCountByTalker.get(talker));
                        }

                        if(talker.equalsIgnoreCase("$GB") || talker.equalsIgnoreCase("$BD")) {
                           inViewCounts.put(beidouKey, (Integer)table.inViewCountByTalker.get(talker));
                        }

                        if(talker.equalsIgnoreCase("$QZ")) {
                           inViewCounts.put(qzssKey, (Integer)table.inViewCountByTalker.get(talker));
                        }

                        if(talker.equalsIgnoreCase("$GA")) {
                           inViewCounts.put(galileoKey, (Integer)table.inViewCountByTalker.get(talker));
                        }
                     }
                  }
               }
            }

            HashMap usedCounts;
            synchronized(table) {
               usedCounts = new HashMap();
               // The used count per talker is the size of its used-satellite list, or 0 when the
               // list is missing. A used entry can exist without an in-view count, but a line is
               // drawn only when the in-view count exists.
               for(int index = 1; index <= table.talkerByIndex.size() + 1; index++) {
                  if(table.talkerByIndex.containsKey(index)) {
                     List usedSatellites = (List)table.usedSatellitesByIndex.get(index);
                     String talker = (String)table.talkerByIndex.get(index);
                     int size;
                     if(usedSatellites != null) {
                        size = usedSatellites.size();
                     } else {
                        size = 0;
                     }

                     if(talker.equalsIgnoreCase("$GP")) {
                        usedCounts.put(gpsKey, size);
                     }

                     if(talker.equalsIgnoreCase("$GL")) {
                        usedCounts.put(glonassKey, size);
                     }

                     if(talker.equalsIgnoreCase("$GB") || talker.equalsIgnoreCase("$BD")) {
                        usedCounts.put(beidouKey, size);
                     }

                     if(talker.equalsIgnoreCase("$QZ")) {
                        usedCounts.put(qzssKey, size);
                     }

                     if(talker.equalsIgnoreCase("$GA")) {
                        usedCounts.put(galileoKey, size);
                     }
                  }
               }
            }

            // Lines stack upward from three font heights above the bottom, in the same order and
            // format as the path 1 tally.
            if(inViewCounts.containsKey(unknownKey)) {
               this.unknownPaint.setTextAlign(Paint.Align.RIGHT);
               canvas.drawText("Unknown " + usedCounts.get(unknownKey) + " / " + inViewCounts.get(unknownKey), (float)(this.getWidth() - fontSize), (float)(this.getHeight() - rowOffset), this.unknownPaint);
               rowOffset += this.getResources().getDimensionPixelSize(R.dimen.satview_font_size);
            }

            if(inViewCounts.containsKey(galileoKey)) {
               this.galileoPaint.setTextAlign(Paint.Align.RIGHT);
               canvas.drawText("GALILEO " + usedCounts.get(galileoKey) + " / " + inViewCounts.get(galileoKey), (float)(this.getWidth() - fontSize), (float)(this.getHeight() - rowOffset), this.galileoPaint);
               rowOffset += this.getResources().getDimensionPixelSize(R.dimen.satview_font_size);
            }

            if(inViewCounts.containsKey(beidouKey)) {
               this.beidouPaint.setTextAlign(Paint.Align.RIGHT);
               canvas.drawText("BEIDOU " + usedCounts.get(beidouKey) + " / " + inViewCounts.get(beidouKey), (float)(this.getWidth() - fontSize), (float)(this.getHeight() - rowOffset), this.beidouPaint);
               rowOffset += this.getResources().getDimensionPixelSize(R.dimen.satview_font_size);
            }

            if(inViewCounts.containsKey(qzssKey)) {
               this.qzssPaint.setTextAlign(Paint.Align.RIGHT);
               canvas.drawText("QZSZ  " + usedCounts.get(qzssKey) + " / " + inViewCounts.get(qzssKey), (float)(this.getWidth() - fontSize), (float)(this.getHeight() - rowOffset), this.qzssPaint);
               rowOffset += this.getResources().getDimensionPixelSize(R.dimen.satview_font_size);
            }

            if(inViewCounts.containsKey(glonassKey)) {
               this.glonassPaint.setTextAlign(Paint.Align.RIGHT);
               canvas.drawText("GLONASS  " + usedCounts.get(glonassKey) + " / " + inViewCounts.get(glonassKey), (float)(this.getWidth() - fontSize), (float)(this.getHeight() - rowOffset), this.glonassPaint);
               rowOffset += this.getResources().getDimensionPixelSize(R.dimen.satview_font_size);
            }

            if(inViewCounts.containsKey(sbasKey)) {
               this.sbasPaint.setTextAlign(Paint.Align.RIGHT);
               canvas.drawText("SBAS  " + usedCounts.get(sbasKey) + " / " + inViewCounts.get(sbasKey), (float)(this.getWidth() - fontSize), (float)(this.getHeight() - rowOffset), this.sbasPaint);
               rowOffset += this.getResources().getDimensionPixelSize(R.dimen.satview_font_size);
            }

            if(inViewCounts.containsKey(gpsKey)) {
               this.gpsPaint.setTextAlign(Paint.Align.RIGHT);
               canvas.drawText("GPS  " + usedCounts.get(gpsKey) + " / " + inViewCounts.get(gpsKey), (float)(this.getWidth() - fontSize), (float)(this.getHeight() - rowOffset), this.gpsPaint);
               rowOffset += this.getResources().getDimensionPixelSize(R.dimen.satview_font_size);
            }

            if(inViewCounts.containsKey(irnssKey)) {
               this.irnssPaint.setTextAlign(Paint.Align.RIGHT);
               canvas.drawText("IRNSS  " + usedCounts.get(irnssKey) + " / " + inViewCounts.get(irnssKey), (float)(this.getWidth() - fontSize), (float)(this.getHeight() - rowOffset), this.irnssPaint);
               this.getResources().getDimensionPixelSize(R.dimen.satview_font_size);
            }
         }
      }

      // Requests another frame unconditionally, so new data is picked up on the next pass without
      // any separate notification.
      this.postInvalidate();
   }

   @Override
   public final void onGpsStatusChanged(int event) {
      // Any status event only schedules a redraw; onDraw reads the status itself.
      this.postInvalidate();
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The spec with the smaller size is used for both sides, and a height spec of 0 takes the
      // width.
      if(heightMeasureSpec != 0) {
         if(MeasureSpec.getSize(heightMeasureSpec) < MeasureSpec.getSize(widthMeasureSpec)) {
            widthMeasureSpec = heightMeasureSpec;
         }

         if(MeasureSpec.getSize(widthMeasureSpec) < MeasureSpec.getSize(heightMeasureSpec)) {
            heightMeasureSpec = widthMeasureSpec;
         }
      } else {
         heightMeasureSpec = widthMeasureSpec;
      }

      // Modes come from the possibly swapped specs, and only the sizes are changed below.
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      double width = (double)MeasureSpec.getSize(widthMeasureSpec);
      double height = (double)MeasureSpec.getSize(heightMeasureSpec);
      // When AppUtils.disabled is set, the spec sizes are ignored and each side becomes 82% of the
      // display's shorter dimension; e.g. 1080 x 1920 gives 885.6 px.
      if(AppUtils.disabled) {
         Display display = ((WindowManager)this.context.getSystemService("window")).getDefaultDisplay();
         double displayWidth = (double)display.getWidth();
         double displayHeight = (double)display.getHeight();
         double shortSide = displayHeight < displayWidth ? displayHeight : displayWidth;
         new Paint().setTextSize(12.0F);
         width = shortSide * 0.82D;
         height = width;
      }

      // The scale applies to both sides, and results at or below 320 px are reduced by a further
      // factor of 0.8: 300 becomes 240, while 400 stays 400. The int casts then drop any fraction.
      double scale = this.scale;
      double scaledWidth = width * scale;
      double scaledHeight = height * scale;
      if(scaledHeight <= 320.0D) {
         scaledWidth *= 0.8D;
         scaledHeight *= 0.8D;
      }

      super.onMeasure(MeasureSpec.makeMeasureSpec((int)scaledWidth, widthMode), MeasureSpec.makeMeasureSpec((int)scaledHeight, heightMode));
   }

   @Override
   public final void onSensorChanged(int sensor, float[] values) {
      // values[0] is stored in AppUtils.azimuth unless it rounds to zero at four decimals
      // (magnitude below 0.00005). If values[0] is NaN, values[3] is used the same way when it
      // exists. Every sensor event triggers a redraw.
      if(!Float.isNaN(values[0])) {
         if(Math.round(values[0] * 10000.0D) / 10000.0D != 0.0D) {
            AppUtils.azimuth = values[0];
         }
      } else if(values.length > 3 && Math.round(values[3] * 10000.0D) / 10000.0D != 0.0D) {
         AppUtils.azimuth = values[3];
      }

      this.postInvalidate();
   }

   /**
    * The text view is neither stored nor used, so the call has no effect.
    */
   public void setDistanceView(TextView view) {
   }

   /**
    * None of the rose or view arguments is kept, so the call has no effect.
    */
   public void setNorthRose(Rose rose, TextView view, TextView view1, TextView view2, TextView view3, TextView view4, ImageView imageView) {
   }

   /**
    * The coordinates are ignored, so the call has no effect.
    */
   public void setTarget(int x, int y) {
   }
}

/*
 * Draws the arcs and caps of a circular progress indicator onto a canvas from a
 * CircularProgressIndicatorSpec. prepareCanvas must run first: it moves the origin to the centre,
 * turns angle zero to the top, scales to the bounds and stores the stroke width, corner radius,
 * arc radius (sweepOffset) and progressScale that every drawing call reads. drawIndicator and
 * drawIndeterminateSegment both go through drawSegment, which turns fractional start and end
 * values into degrees. drawSegment then draws either one shrunken cap for a very short sweep, or
 * an arc or a cut of a wavy path with optional end caps. rebuildPath caches the wavy path in path
 * and pathMeasure, and drawSegment rebuilds it only when the radius or amplitude (and, for arcs,
 * the wavelength) differ from the cached values.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Pair;

import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;

import java.util.ArrayList;

public final class CircularDrawingDelegate extends DrawingDelegate {
   /**
    * Corner radius of the caps: the smaller of half spec.a and spec.a(), times the scale.
    * drawSegment also uses it to work out the angle a corner spans.
    */
   public float trackRadius;
   public float strokeWidth;
   /**
    * Radius of the arc's centre line, set in prepareCanvas; rebuildPath also scales its unit
    * circle by it.
    */
   public float sweepOffset;
   /**
    * Stays 1 except while hiding with spec.h == 3, where it shrinks both the start position and
    * the length of every segment.
    */
   public float progressScale;
   public final RectF arcRect = new RectF();
   /**
    * Start and end points of the last arc, reused for drawing the flat-end caps.
    */
   public final Pair endpoints = new Pair(new PathPoint(), new PathPoint());
   public float cornerSize;
   /**
    * Together with lastRadius and waveLength, these hold the values rebuildPath last used, so
    * drawSegment can tell when the cached path is stale.
    */
   public float waveAmplitude;
   public float lastRadius;
   public int waveLength;
   /**
    * Path length between neighbouring base wave points, set by rebuildPath and used to size the
    * phase shift.
    */
   public float segmentLength;
   /**
    * Set before each drawSegment call; it chooses spec.j or spec.k as the wavelength and is passed
    * to spec.b.
    */
   public boolean indeterminate;

   public CircularDrawingDelegate(CircularProgressIndicatorSpec spec) {
      super(spec);
   }

   @Override
   public final void prepareCanvas(Canvas canvas, Rect bounds, float scale, boolean showing, boolean hiding) {
      // Maps the spec's own size onto the bounds; e.g. bounds 96 wide with getSize() 48 give a
      // factor of 2.
      float scaleX = (float)bounds.width() / (float)this.getSize();
      float scaleY = (float)bounds.height() / (float)this.getSize();
      CircularProgressIndicatorSpec spec = (CircularProgressIndicatorSpec)this.spec;
      // spec.s plus half of spec.r is half of getSize(), so the origin lands at the centre of the
      // drawing square.
      float halfSize = (float)spec.s + (float)spec.r / 2.0F;
      canvas.translate((float)bounds.left + halfSize * scaleX, (float)bounds.top + halfSize * scaleY);
      // Rotating by -90 degrees puts angle zero at twelve o'clock, where arcs start.
      canvas.rotate(-90.0F);
      canvas.scale(scaleX, scaleY);
      // A non-zero spec.t mirrors the frame, which reverses the direction in which sweeps run.
      if (spec.t != 0) {
         canvas.scale(1.0F, -1.0F);
         if (Build.VERSION.SDK_INT == 29) {
            canvas.rotate(0.1F);
         }
      }

      // Clip values are in unscaled units, because the canvas scale is already applied.
      canvas.clipRect(-halfSize, -halfSize, halfSize, halfSize);
      this.strokeWidth = (float)spec.a * scale;
      this.trackRadius = (float)Math.min(spec.a / 2, spec.a()) * scale;
      this.cornerSize = (float)spec.l * scale;
      // Half of spec.r minus spec.a; e.g. spec.r 40 and spec.a 4 give 18.
      float radius = (float)(spec.r - spec.a) / 2.0F;
      this.sweepOffset = radius;
      // While showing or hiding, the radius moves by half the stroke width that is lost, outward
      // for spec.g 2 or spec.h 1 and inward for spec.g 1 or spec.h 2; e.g. scale 0.5 with spec.a 4
      // moves it by 1.
      if (showing || hiding) {
         float shrink = (1.0F - scale) * (float)spec.a / 2.0F;
         if (showing && spec.g == 2 || hiding && spec.h == 1) {
            this.sweepOffset = radius + shrink;
         } else if (showing && spec.g == 1 || hiding && spec.h == 2) {
            this.sweepOffset = radius - shrink;
         }
      }

      if (hiding && spec.h == 3) {
         this.progressScale = scale;
      } else {
         this.progressScale = 1.0F;
      }

   }

   @Override
   public final void drawTrack(int color, int alpha, Canvas canvas, Paint paint) {
   }

   @Override
   public final void drawIndicator(Canvas canvas, Paint paint, PageScrollState state, int alpha) {
      // The colour, rotation, wave flag, start, end and gap come from the state fields as named;
      // pageCount is used as both gaps, and scale and velocityX become the wave amplitude fraction
      // and phase.
      int color = AnimationListenerBase.withAlpha(state.pageIndex, alpha);
      // save and restore keep this rotation from carrying over into later draws.
      canvas.save();
      canvas.rotate(state.velocityY);
      this.indeterminate = state.dragging;
      float start = state.offsetX;
      float end = state.offsetY;
      int gap = state.pageCount;
      this.drawSegment(canvas, paint, start, end, color, gap, gap, state.scale, state.velocityX, true);
      canvas.restore();
   }

   @Override
   public final void drawIndeterminateSegment(Canvas canvas, Paint paint, float start, float end, int color, int alpha, int gap) {
      // These segments are always flat: indeterminate is cleared and drawingIndicator is false, so
      // drawSegment skips waves. The same gap is used at both ends.
      int blended = AnimationListenerBase.withAlpha(color, alpha);
      this.indeterminate = false;
      this.drawSegment(canvas, paint, start, end, blended, gap, gap, 0.0F, 0.0F, false);
   }

   @Override
   public final int getPreferredWidth() {
      return this.getSize();
   }

   @Override
   public final int getPreferredHeight() {
      return this.getSize();
   }

   @Override
   public final void rebuildPath() {
      // Two turns are built so that a stretch running past the start point can be cut with one
      // getSegment call; callers halve path lengths for this reason.
      this.path.rewind();
      this.path.moveTo(1.0F, 0.0F);

      // Two turns of a unit circle, each made of four cubic Bezier quarter arcs.
      for(int turn = 0; turn < 2; ++turn) {
         this.path.cubicTo(1.0F, 0.5522848F, 0.5522848F, 1.0F, 0.0F, 1.0F);
         this.path.cubicTo(-0.5522848F, 1.0F, -1.0F, 0.5522848F, -1.0F, 0.0F);
         this.path.cubicTo(-1.0F, -0.5522848F, -0.5522848F, -1.0F, 0.0F, -1.0F);
         this.path.cubicTo(0.5522848F, -1.0F, 1.0F, -0.5522848F, 1.0F, 0.0F);
      }

      this.matrix.reset();
      float radius = this.sweepOffset;
      this.matrix.setScale(radius, radius);
      this.path.transform(this.matrix);
      CircularProgressIndicatorSpec spec = (CircularProgressIndicatorSpec)this.spec;
      boolean wavy = spec.b(this.indeterminate);
      PathMeasure measure = this.pathMeasure;
      if (wavy) {
         measure.setPath(this.path, false);
         float amplitude = this.waveAmplitude;
         this.path.rewind();
         float length = measure.getLength();
         float wavelength;
         if (this.indeterminate) {
            wavelength = (float)spec.j;
         } else {
            wavelength = (float)spec.k;
         }

         // The base point count is even and at least 6. E.g. radius 20 gives two turns of about
         // 251.3; with wavelength 20 that is max(3, 6) × 2 = 12 base points about 20.9 apart, each
         // followed by a midpoint.
         int pointCount = Math.max(3, (int)(length / wavelength / 2.0F)) * 2;
         this.segmentLength = length / (float)pointCount;
         ArrayList points = new ArrayList();

         for(int index = 0; index < pointCount; ++index) {
            PathPoint point = new PathPoint();
            measure.getPosTan(this.segmentLength * (float)index, point.position, point.tangent);
            PathPoint middle = new PathPoint();
            measure.getPosTan(this.segmentLength / 2.0F + (float)index * this.segmentLength, middle.position, middle.tangent);
            points.add(point);
            // Only the midpoints are moved, by twice the amplitude through PathPoint.offset, so
            // the line alternates between the circle and the shifted points.
            middle.offset(amplitude * 2.0F);
            points.add(middle);
         }

         // Repeating the first point closes the wave where it began.
         points.add((PathPoint)points.get(0));
         PathPoint previous = (PathPoint)points.get(0);
         this.path.moveTo(previous.position[0], previous.position[1]);

         for(int index = 1; index < points.size(); ++index) {
            PathPoint current = (PathPoint)points.get(index);
            // Control points lie along each end's tangent, on copies of the positions.
            float handle = this.segmentLength / 2.0F * 0.48F;
            float[] control1 = new float[2];
            System.arraycopy(previous.position, 0, control1, 0, 2);
            float[] control2 = new float[2];
            System.arraycopy(current.position, 0, control2, 0, 2);
            float startAngle = (float)Math.atan2((double)previous.tangent[1], (double)previous.tangent[0]);
            control1[0] = (float)(Math.cos((double)startAngle) * (double)handle + (double)control1[0]);
            control1[1] = (float)(Math.sin((double)startAngle) * (double)handle + (double)control1[1]);
            float endAngle = (float)Math.atan2((double)current.tangent[1], (double)current.tangent[0]);
            control2[0] = (float)(Math.cos((double)endAngle) * (double)(-handle) + (double)control2[0]);
            control2[1] = (float)(Math.sin((double)endAngle) * (double)(-handle) + (double)control2[1]);
            this.path.cubicTo(control1[0], control1[1], control2[0], control2[1], current.position[0], current.position[1]);
            previous = current;
         }
      }

      // Measures whichever path results, plain circle or wave, for later getLength, getPosTan and
      // getSegment calls.
      measure.setPath(this.path, false);
   }

   /**
    * Start and end are fractions of a turn; an end below the start means the segment wraps, e.g.
    * start 0.9 and end 0.2 give length 0.3.
    */
   public final void drawSegment(Canvas canvas, Paint paint, float start, float end, int color, int startGap, int endGap, float amplitudeFraction, float phaseFraction, boolean drawingIndicator) {
      float length;
      if (end >= start) {
         length = end - start;
      } else {
         length = end + 1.0F - start;
      }

      // Java's % keeps the sign, so -0.25 stays -0.25 and is lifted here to 0.75.
      float startFraction = start % 1.0F;
      if (startFraction < 0.0F) {
         ++startFraction;
      }

      // While the track is scaled, a segment passing the start point is drawn in two parts.
      if (this.progressScale < 1.0F && startFraction + length > 1.0F) {
         // Gaps are applied only at the true ends: the first part keeps the start gap and the
         // second keeps the end gap.
         this.drawSegment(canvas, paint, startFraction, 1.0F, color, startGap, 0, amplitudeFraction, phaseFraction, drawingIndicator);
         this.drawSegment(canvas, paint, 1.0F, startFraction + length, color, 0, endGap, amplitudeFraction, phaseFraction, drawingIndicator);
      } else {
         // Angle a cap corner spans at the arc radius; e.g. trackRadius 2 at radius 18 is about
         // 6.37 degrees.
         float cornerDegrees = (float)Math.toDegrees((double)(this.trackRadius / this.sweepOffset));
         // Segments of at least 0.99 grow so their rounded ends can meet. At length 1.0 the
         // extension is 0.01 × cornerDegrees / 180 / 0.01 = cornerDegrees / 180 turns, which is
         // one cornerDegrees at each end. Only non-indicator segments move their start back by
         // half of it.
         if (length - 0.99F >= 0.0F) {
            float extension = (length - 0.99F) * cornerDegrees / 180.0F / 0.01F;
            length += extension;
            if (!drawingIndicator) {
               startFraction -= extension / 2.0F;
            }
         }

         // The start is mapped between 1 - progressScale and 1, and the length between 0 and
         // progressScale; e.g. scale 0.5, start 0.2 and length 0.4 give 0.6 and 0.2.
         float startProgress = Interpolation.lerp(1.0F - this.progressScale, 1.0F, startFraction);
         float lengthProgress = Interpolation.lerp(0.0F, this.progressScale, length);
         // Gaps are arc lengths turned into degrees at the arc radius and trimmed from both ends;
         // when they use up the whole sweep, nothing is drawn.
         float startGapDegrees = (float)Math.toDegrees((double)((float)startGap / this.sweepOffset));
         float endGapDegrees = (float)Math.toDegrees((double)((float)endGap / this.sweepOffset));
         float sweep = lengthProgress * 360.0F - startGapDegrees - endGapDegrees;
         float startDegrees = 360.0F * startProgress + startGapDegrees;
         if (sweep <= 0.0F) {
            return;
         }

         CircularProgressIndicatorSpec spec = (CircularProgressIndicatorSpec)this.spec;
         boolean wavySpec = spec.b(this.indeterminate);
         // A wave needs the spec to allow it, an indicator draw, and a positive amplitude
         // fraction.
         boolean wavy = wavySpec && drawingIndicator && amplitudeFraction > 0.0F;
         paint.setAntiAlias(true);
         paint.setColor(color);
         paint.setStrokeWidth(this.strokeWidth);
         // capWidth is twice the corner radius, and capSweep is the angle two corners span.
         float capWidth = this.trackRadius * 2.0F;
         float capSweep = 2.0F * cornerDegrees;
         // A sweep too short for two corners gets one filled cap at its middle, shrunk by sweep /
         // capSweep; e.g. sweep 6 against capSweep 12 gives half size, 3 degrees past the start.
         if (sweep < capSweep) {
            float capScale = sweep / capSweep;
            float capDegrees = startDegrees + cornerDegrees * capScale;
            PathPoint point = new PathPoint();
            if (!wavy) {
               point.setAngle(90.0F + capDegrees);
               point.offset(-this.sweepOffset);
            } else {
               // Halved because the cached path holds two turns.
               float distance = this.pathMeasure.getLength() * (capDegrees / 360.0F) / 2.0F;
               float amplitude = this.cornerSize * amplitudeFraction;
               if (this.sweepOffset != this.lastRadius || amplitude != this.waveAmplitude) {
                  this.waveAmplitude = amplitude;
                  this.lastRadius = this.sweepOffset;
                  this.rebuildPath();
               }

               this.pathMeasure.getPosTan(distance, point.position, point.tangent);
            }

            paint.setStyle(Paint.Style.FILL);
            this.drawCap(canvas, paint, point, capWidth, this.strokeWidth, capScale);
         } else {
            paint.setStyle(Paint.Style.STROKE);
            // Round stroke ends when spec.c() holds; otherwise butt ends, with rounded-rect caps
            // drawn after the stroke.
            if (spec.c()) {
               paint.setStrokeCap(Paint.Cap.ROUND);
            } else {
               paint.setStrokeCap(Paint.Cap.BUTT);
            }

            // The stroke is inset by one corner angle at each end, which leaves room for the caps.
            float arcStart = startDegrees + cornerDegrees;
            float arcSweep = sweep - capSweep;
            Pair endpoints = this.endpoints;
            ((PathPoint)endpoints.first).reset();
            ((PathPoint)endpoints.second).reset();
            // The flat case records both arc ends for the caps, then strokes the arc around a
            // square of side twice the radius, centred on the origin.
            if (!wavy) {
               ((PathPoint)endpoints.first).setAngle(arcStart + 90.0F);
               ((PathPoint)endpoints.first).offset(-this.sweepOffset);
               ((PathPoint)endpoints.second).setAngle(arcStart + arcSweep + 90.0F);
               ((PathPoint)endpoints.second).offset(-this.sweepOffset);
               float radius = this.sweepOffset;
               float negativeRadius = -radius;
               this.arcRect.set(negativeRadius, negativeRadius, radius, radius);
               canvas.drawArc(this.arcRect, arcStart, arcSweep, false, paint);
            } else {
               // Degrees become turn fractions so the matching stretch can be cut from the cached
               // wave path.
               float startPosition = arcStart / 360.0F;
               float sweepFraction = arcSweep / 360.0F;
               float amplitude = this.cornerSize * amplitudeFraction;
               int wavelength = this.indeterminate ? spec.j : spec.k;
               if (this.sweepOffset != this.lastRadius || amplitude != this.waveAmplitude || wavelength != this.waveLength) {
                  this.waveAmplitude = amplitude;
                  this.waveLength = wavelength;
                  this.lastRadius = this.sweepOffset;
                  this.rebuildPath();
               }

               Path segment = this.segmentPath;
               segment.rewind();
               // The sweep is capped at one full turn, and the start is wrapped below 1 after
               // phasing, so start plus sweep stays within the two cached turns.
               float clampedSweep = LogHelper2.clamp(sweepFraction, 0.0F, 1.0F);
               float rotation;
               if (spec.b(this.indeterminate)) {
                  // The start moves by phaseFraction of one base spacing, and the cut is rotated
                  // back by the same angle. The stroke therefore stays in place while the wave
                  // slides under it; e.g. 6 spacings per turn and phase 0.5 give 1/12 turn and a
                  // rotation of -30 degrees.
                  float phaseShift = phaseFraction / (float)((double)this.sweepOffset * 6.283185307179586D / (double)this.segmentLength);
                  startPosition += phaseShift;
                  rotation = 0.0F - phaseShift * 360.0F;
               } else {
                  rotation = 0.0F;
               }

               float wrappedStart = startPosition % 1.0F;
               float segmentStart = this.pathMeasure.getLength() * wrappedStart / 2.0F;
               float segmentEnd = this.pathMeasure.getLength() * (wrappedStart + clampedSweep) / 2.0F;
               this.pathMeasure.getSegment(segmentStart, segmentEnd, segment, true);
               PathPoint first = (PathPoint)endpoints.first;
               first.reset();
               // The ends of the cut supply the cap positions and tangents, and are given the same
               // rotation as the segment.
               this.pathMeasure.getPosTan(segmentStart, first.position, first.tangent);
               PathPoint second = (PathPoint)endpoints.second;
               second.reset();
               this.pathMeasure.getPosTan(segmentEnd, second.position, second.tangent);
               Matrix matrix = this.matrix;
               matrix.reset();
               matrix.setRotate(rotation);
               first.setAngle(rotation);
               second.setAngle(rotation);
               segment.transform(matrix);
               canvas.drawPath(segment, paint);
            }

            // Butt-ended strokes get full-size rounded caps at both ends, unless the corner radius
            // is zero.
            if (!spec.c() && this.trackRadius > 0.0F) {
               paint.setStyle(Paint.Style.FILL);
               this.drawCap(canvas, paint, (PathPoint)endpoints.first, capWidth, this.strokeWidth, 1.0F);
               this.drawCap(canvas, paint, (PathPoint)endpoints.second, capWidth, this.strokeWidth, 1.0F);
            }
         }

      }
   }

   /**
    * Draws a rounded rectangle centred on the point, turned to its tangent and scaled about it.
    * The height is capped at strokeWidth and the corner radius shrinks with it; e.g. thickness 2,
    * strokeWidth 4 and trackRadius 2 give radius 1.
    */
   public final void drawCap(Canvas canvas, Paint paint, PathPoint point, float width, float thickness, float scale) {
      float height = Math.min(thickness, this.strokeWidth);
      float radius = Math.min(width / 2.0F, this.trackRadius * height / this.strokeWidth);
      RectF rect = new RectF(-width / 2.0F, -height / 2.0F, width / 2.0F, height / 2.0F);
      canvas.save();
      canvas.translate(point.position[0], point.position[1]);
      canvas.rotate(DrawingDelegate.vectorToDegrees(point.tangent));
      canvas.scale(scale, scale);
      canvas.drawRoundRect(rect, radius, radius, paint);
      canvas.restore();
   }

   /**
    * spec.r plus spec.s on each side, and both preferred dimensions use it; e.g. 40 + 2 × 4 = 48.
    */
   public final int getSize() {
      IndicatorSpec spec = this.spec;
      return ((CircularProgressIndicatorSpec)spec).r + 2 * ((CircularProgressIndicatorSpec)spec).s;
   }
}

/*
 * Maps chart values to screen pixels through three matrices applied in order: preMatrix (viewport
 * scale set by setViewport), the PlotArea's own matrix, then postMatrix (offset set by
 * resetTranslation). mapPoint and transformPath run that chain forward, while mapPointInto inverts
 * each matrix and applies them in reverse to turn pixels back into values. The float arrays are
 * reused scratch space, so calls must not overlap. get() instead treats the same fields as
 * providers and builds an EventStore from them, which needs an instance whose fields hold
 * providers rather than matrices.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;

import java.util.concurrent.Executor;

public class MatrixMapper implements ValueProvider2 {
    public Object preMatrix;
    public Object postMatrix;
    public Object scratchValue;
    public Object invertMatrix;
    public Object scratchPoints;
    public Object transformMatrix;
    public Object source;

    public MatrixMapper(PlotArea source) {
        this.preMatrix = new Matrix();
        this.postMatrix = new Matrix();
        this.scratchValue = new float[1];
        this.invertMatrix = new Matrix();
        this.scratchPoints = new float[2];
        this.transformMatrix = new Matrix();
        new Matrix();
        this.source = source;
    }

    /**
     * Forward direction: value to pixel, using the shared scratch array.
     */
    public PixelPoint mapPoint(float x, float y) {
        float[] points = (float[]) this.scratchPoints;
        points[0] = x;
        points[1] = y;
        mapPointsForward(points);
        return PixelPoint.of(points[0], points[1]);
    }

    public PixelPoint mapPointNew(float x, float y) {
        PixelPoint out = PixelPoint.of(0.0, 0.0);
        mapPointInto(x, y, out);
        return out;
    }

    /**
     * Inverse direction: pixel to value, written into the caller's point.
     */
    public void mapPointInto(float x, float y, PixelPoint result) {
        float[] points = (float[]) this.scratchPoints;
        points[0] = x;
        points[1] = y;
        mapPointsInverse(points);
        result.x = points[0];
        result.y = points[1];
    }

    public void transformPath(Path path) {
        path.transform((Matrix) this.preMatrix);
        path.transform(((PlotArea) this.source).matrix);
        path.transform((Matrix) this.postMatrix);
    }

    /**
     * Inverses are applied post, then plot area, then pre, the reverse of mapPointsForward, so a
     * forward then inverse map returns the original point when all three matrices are invertible.
     */
    public void mapPointsInverse(float[] points) {
        Matrix inverseMatrix = (Matrix) this.invertMatrix;
        inverseMatrix.reset();
        ((Matrix) this.postMatrix).invert(inverseMatrix);
        inverseMatrix.mapPoints(points);
        ((PlotArea) this.source).matrix.invert(inverseMatrix);
        inverseMatrix.mapPoints(points);
        ((Matrix) this.preMatrix).invert(inverseMatrix);
        inverseMatrix.mapPoints(points);
    }

    public void mapPointsForward(float[] points) {
        ((Matrix) this.preMatrix).mapPoints(points);
        ((PlotArea) this.source).matrix.mapPoints(points);
        ((Matrix) this.postMatrix).mapPoints(points);
    }

    /**
     * Post-translates to the plot's left edge and to bottom minus the bottom offset, the corner
     * where setViewport's flipped y axis starts.
     */
    public void resetTranslation() {
        PlotArea plotArea = (PlotArea) this.source;
        Matrix postMatrix = (Matrix) this.postMatrix;
        postMatrix.reset();
        postMatrix.postTranslate(plotArea.bounds.left, plotArea.bottom - plotArea.getBottomOffset());
    }

    @Override
    public Object get() {
        Context context = (Context) ((ValueProvider2) this.preMatrix).get();
        DatabaseConfig databaseConfig = (DatabaseConfig) ((ValueProvider2) this.postMatrix).get();
        EventDatabase eventDatabase = (EventDatabase) ((ValueProvider2) this.source).get();
        ValueSource valueSource = (ValueSource) ((ValueSourceProvider) this.scratchValue).get();
        Executor executor = (Executor) ((ValueProvider2) this.invertMatrix).get();
        EventDatabase eventDatabase2 = (EventDatabase) ((ValueProvider2) this.scratchPoints).get();
        TransactionFactory transactionFactory = new TransactionFactory();
        ClockSource clockSource = new ClockSource();
        EventDatabase eventDatabase3 = (EventDatabase) ((ValueProvider2) this.transformMatrix).get();
        return new EventStore(context, databaseConfig, eventDatabase, valueSource, executor, eventDatabase2, transactionFactory, clockSource, eventDatabase3);
    }

    /**
     * Parameter order is minX, rangeX, rangeY, minY. Example: bounds 200 wide and rangeX 50 give
     * scaleX 4, so x = minX + 10 maps to 40 before the later matrices. A zero range with a nonzero
     * bound size gives an infinite scale, which is replaced by 0. Y is scaled by the negative
     * factor so that larger values go up the screen.
     */
    public void setViewport(float minX, float rangeX, float rangeY, float minY) {
        Matrix matrix = (Matrix) this.preMatrix;
        PlotArea plotArea = (PlotArea) this.source;
        float scaleX = plotArea.bounds.width() / rangeX;
        float scaleY = plotArea.bounds.height() / rangeY;
        float finalScaleX = Float.isInfinite(scaleX) ? 0.0f : scaleX;
        float finalScaleY = Float.isInfinite(scaleY) ? 0.0f : scaleY;
        matrix.reset();
        matrix.postTranslate(-minX, -minY);
        matrix.postScale(finalScaleX, -finalScaleY);
    }

    public MatrixMapper() {
    }
}

/*
 * Mutable holder for a sample index, sample count and minimum/maximum values.
 */
package unnamed;

public final class Measurement {
public int sampleIndex;
public int sampleCount;
public double minValue;
public double maxValue;
}

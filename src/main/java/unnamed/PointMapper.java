package unnamed;

import android.graphics.Matrix;

public final class PointMapper extends v41
{
	public PointMapper(float[] points)
	{
		super(points);
	}

	/**
	 * Maps the pair at index and index + 1 in place, so index must leave room for both values in
	 * the array.
	 */
	public final void mapPointsAt(yx2 holder, int index)
	{
		int next = (index + 1);
		float x = this.a[index];
		float y = this.a[next];
		float[] point = (float[]) holder.e;
		point[0] = x;
		point[1] = y;
		((Matrix) holder.j).mapPoints(point);
		long packed = ec2.a(point[0], point[1]);
		// the packed value holds x in the high and y in the low 32 bits
		this.a[index] = Float.intBitsToFloat(((int) (packed >> 32)));
		this.a[next] = Float.intBitsToFloat(((int) (packed & 0xFFFFFFFFL)));
	}
}

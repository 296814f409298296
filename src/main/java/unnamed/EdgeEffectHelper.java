/*
 * Static wrapper that forwards a pull delta and position to EdgeEffect.onPull.
 */
package unnamed;

import android.widget.EdgeEffect;

public abstract class EdgeEffectHelper {
public static void pull(EdgeEffect edgeEffect, float f, float f2) {
edgeEffect.onPull(f, f2);
}
}

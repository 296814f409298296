/*
 * Supplies a base window-insets implementation whose queries return empty insets, no cutout and
 * false flags, and whose mutators do nothing, for subclasses to override. It wraps one
 * WindowInsetsState, returned by all three accessors. A shared CONSUMED state is built once at
 * class load from a builder picked by the running SDK level. Equality and hashing go through the
 * overridable getters, so subclasses that report real insets compare by those values.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

public class WindowInsetsHolder {

    /**
     * Builders are tried from the newest SDK threshold down: 34, 31, 30, 29, else the base
     * builder; the built result is then walked through getInsets, getRootInsets and
     * getOverlayInsets.
     */
    public static final WindowInsetsState CONSUMED =
            (Build.VERSION.SDK_INT >= 34
                    ? new EventReceiver()
                    : Build.VERSION.SDK_INT >= 31
                            ? new EventReceiverBase()
                            : Build.VERSION.SDK_INT >= 30
                                    ? new LogLevelHandler()
                                    : Build.VERSION.SDK_INT >= 29
                                            ? new InsetsBuilderApi29()
                                            : new InsetsBuilderBase())
                    .build()
                    .impl
                    .getInsets()
                    .impl
                    .getRootInsets()
                    .impl
                    .getOverlayInsets();

    public final WindowInsetsState insets;

    public WindowInsetsHolder(WindowInsetsState insets) {
        this.insets = insets;
    }

    public WindowInsetsState getInsets() {
        return insets;
    }

    public WindowInsetsState getRootInsets() {
        return insets;
    }

    public WindowInsetsState getOverlayInsets() {
        return insets;
    }

    public void applyToView(View view) {}

    public void setSystemWindowInsets(Insets2 systemInsets) {}

    public void setWindowInsets(WindowInsetsState windowInsets) {}

    public void setVisibility(int types) {}

    public void setInsetsArray(Insets2[] typeInsetsArray) {}

    public boolean isConsumed() {
        return false;
    }

    public boolean isRound() {
        return false;
    }

    public DisplayCutoutInfo getDisplayCutout() {
        return null;
    }

    /**
     * A mask containing the value 8 is rejected through the helper with the IME message; any other
     * mask gets empty insets.
     */
    public Insets2 getMaximumImeInsets(int typeMask) {
        if ((typeMask & 8) != 0) {
            EnumValueParser.throwIllegalArgument("Unable to query the maximum insets for IME");
            return null;
        }
        return Insets2.EMPTY;
    }

    public Insets2 getStableInsets() {
        return Insets2.EMPTY;
    }

    /**
     * Tappable, mandatory gesture and gesture insets all defer to getSystemInsets, so overriding
     * that one method changes all four results.
     */
    public Insets2 getTappableInsets() {
        return getSystemInsets();
    }

    public Insets2 getSystemInsets() {
        return Insets2.EMPTY;
    }

    public Insets2 getMandatorySystemGestureInsets() {
        return getSystemInsets();
    }

    public Insets2 getSystemGestureInsets() {
        return getSystemInsets();
    }

    public Insets2 getInsetsForType(int type) {
        return Insets2.EMPTY;
    }

    /**
     * Insetting by any amount returns the shared CONSUMED state.
     */
    public WindowInsetsState inset(int left, int top, int right, int bottom) {
        return CONSUMED;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WindowInsetsHolder)) return false;
        WindowInsetsHolder that = (WindowInsetsHolder) o;
        // Only consumed, round, system, stable and cutout values are compared; hashCode uses the
        // same five, keeping the two consistent.
        return isConsumed() == that.isConsumed()
                && isRound() == that.isRound()
                && Objects.equals(getSystemInsets(), that.getSystemInsets())
                && Objects.equals(getStableInsets(), that.getStableInsets())
                && Objects.equals(getDisplayCutout(), that.getDisplayCutout());
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                isConsumed(),
                isRound(),
                getSystemInsets(),
                getStableInsets(),
                getDisplayCutout());
    }
}

/*
 * Holds a theme's context, settings helper, camera listener and two toggle holders, with the
 * current theme starting at DefaultThemeValue.INSTANCE and initialized left false.
 */
package unnamed;

import android.content.Context;

public final class ThemeState {
    public final Context context;
    public ThemeValue currentTheme;
    public boolean initialized;
    public final CameraStateSink listener;
    public final ToggleHolder primaryToggle;
    public final ToggleHolder secondaryToggle;
    public final IapHelper settings;

    public ThemeState(Context context, IapHelper iapHelper, MapCameraSink mapCameraSink) {
        // the value read here is not used
        int kind = ThemeValue.KIND;
        this.currentTheme = DefaultThemeValue.INSTANCE;
        this.context = context;
        this.settings = iapHelper;
        // The MapCameraSink argument is kept in a CameraStateSink field, so it must be of that
        // type.
        this.listener = mapCameraSink;
        // The toggles are built last, so the this they receive already has its other fields
        // assigned. The primary toggle gets true and the secondary gets false.
        this.primaryToggle = new ToggleHolder(this, true);
        this.secondaryToggle = new ToggleHolder(this, false);
    }
}

package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Render theme files (".xml") of the maps folder's "Themes", offered by the theme chooser
 * (ActionDelegate.showThemePicker); kind 0 is the only kind that chooser names.
 */
public final class ThemeFileFilter implements FilenameFilter {
    public final int kind;

    public ThemeFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File dir, String filename) {
        return filename.toLowerCase().endsWith(".xml");
    }
}

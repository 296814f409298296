package unnamed;

/**
 * One entry of the drawer list of GPS (drawerEntries); entries 3 and 4 stand for the live log and
 * custom grid pages, which come and go with their settings.
 */
public final class TrackingHelper {
}

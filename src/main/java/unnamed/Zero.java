package unnamed;

/** Marker value of the finish-line coordinate table (Prefs2.FLCoords): a named line with no extra data. */
public final class Zero {
}

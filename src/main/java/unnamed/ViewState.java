package unnamed;

/**
 * One satellite of the NMEA satellite table (SatelliteTable), as the sky plot and the signal bars read it.
 */
public final class ViewState {

    /** PRN. */
    public Integer minX;

    /** SNR in dB-Hz; 0 when the sentence gives none. */
    public float minY;

    /** Elevation in degrees. */
    public float maxX;

    /** Azimuth in degrees; -1 when the sentence gives none, which the sky plot skips. */
    public int maxY;

    /** Used in the fix. */
    public boolean visible;

    /** NMEA talker of the sentence, such as "$GP" or "$GL". */
    public String talkerId;
}

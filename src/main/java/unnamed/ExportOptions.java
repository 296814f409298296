package unnamed;

/**
 * What one send or upload run does: which formats of each track, the options that prepare them,
 * and the targets that receive them.
 */
public final class ExportOptions {
    /** Started from a dialog by the user, not by an automatic send. */
    public boolean manual;
    public boolean autoSend;
    /** No e-mail goes out (SendEMail unchecked, or a merge). */
    public boolean skipEmail;
    public boolean gpx;
    public boolean kml;
    public boolean nmea;
    public boolean csv;
    /** Sends the simplified (".dp") variant of each track. */
    public boolean simplify;
    /** Sends KML as KMZ. */
    public boolean compressKml;
    /** Sends the NMEA log zipped. */
    public boolean compressNmea;
    public boolean attach;
    public boolean uos;
    public boolean ftp;
    public boolean dropbox;
    public boolean skyDrive;
    public boolean googleDrive;
    /** Merges the tracks into one before sending. */
    public boolean merge;
}

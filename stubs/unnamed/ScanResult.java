// Stand-in for the barcode scanner's result (see ScanIntegrator): the scanned text and its
// format; contents is null for a cancelled scan.
package unnamed;

public final class ScanResult {
    public final String contents;
    public final String format;

    public ScanResult(String contents, String format) {
        this.contents = contents;
        this.format = format;
    }
}

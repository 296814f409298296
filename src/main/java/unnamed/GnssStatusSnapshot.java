/*
 * Copies the per-satellite data of an Android GnssStatus into parallel arrays and tallies counts
 * per constellation, all in one pass of the constructor. Every reported satellite is counted in
 * satelliteCountByConstellation. When Prefs2.prefs_ignoreSNR0 is set, satellites with C/N0 at or
 * below zero are skipped, and the rest are packed at the front of the arrays, leaving zeroed slots
 * at the end. Kept satellites feed validCount, highCn0Count, usedCount and the valid and
 * used-in-fix maps. The static hasL5 and hasL5Info fields are shared by all instances and record
 * the latest GPS satellite seen on 1176.45 MHz.
 */
package unnamed;

import android.location.GnssStatus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Snapshot of the satellite data reported in a {@link GnssStatus}.
 */
public final class GnssStatusSnapshot {


    /**
     * Azimuth of the satellite in degrees.
     */
    public final float[] azimuths;

    /**
     * Carrier to noise density in dB-Hz.
     */
    public final float[] cn0DbHz;

    /**
     * One of the {@code GnssStatus.CONSTELLATION_*} enumerated values; e.g.,
     * GnssStatus.CONSTELLATION_GPS.
     */
    public final int[] constellationTypes;

    /**
     * Elevation of the satellite in degrees.
     */
    public final float[] elevations;

    /**
     * Satellite/Space vehicle identifications
     */
    public final int[] svids;

    /**
     * Carrier frequency in Hz.
     */
    public final float[] carrierFrequencies;

    /**
     * Number of satellites reported by the status.
     */
    public final int satelliteCount;

    /**
     * Number of kept satellites with a signal of at least 15 dB-Hz.
     */
    public int highCn0Count;

    /**
     * Number of satellites kept after the optional zero-SNR filter.
     */
    public int validCount;

    /**
     * Number of kept satellites used in the position fix.
     */
    public int usedCount;

    /**
     * Whether a SV is used in calculating current position fix.
     */
    public final boolean[] usedInFix;

    /**
     * Satellite counts per constellation available in view
     */
    public final HashMap<Integer, Integer> satelliteCountByConstellation = new HashMap<>();

    /**
     * Satellite counts per constellation after the optional zero-SNR filter
     */
    public final HashMap<Integer, Integer> validSatelliteCountByConstellation = new HashMap<>();

    /**
     * Satellite counts per constellation involved in the fix
     */
    public final HashMap<Integer, Integer> usedInFixCountByConstellation = new HashMap<>();

    /**
     * Whether a GPS satellite on 1176.45 MHz has been seen, and its details.
     */
    public static boolean hasL5;
    /**
     * Only the constructor writes these, and it only ever sets hasL5 to true, so once set, the
     * flag and the last matching info line carry over into every later snapshot.
     */
    public static String hasL5Info = "";
    @SuppressWarnings("unused")
    public GnssStatusSnapshot(GnssStatus gnssStatus) {

        // Every array is sized to the full satellite count, even though the SNR filter may fill
        // fewer slots.
        satelliteCount = gnssStatus.getSatelliteCount();
        carrierFrequencies = new float[satelliteCount];
        azimuths = new float[satelliteCount];
        cn0DbHz = new float[satelliteCount];
        constellationTypes = new int[satelliteCount];
        elevations = new float[satelliteCount];
        svids = new int[satelliteCount];
        usedInFix = new boolean[satelliteCount];
        // j is the write index for kept satellites and lags i by the number skipped. For example,
        // with 5 satellites, the second at 0 dB-Hz and the filter on, j ends at 4 and the last
        // slot of each array stays 0 or false.
        int j = 0;
        for (int i = 0; i < satelliteCount; i++) {

            // This map is updated before the filter, so it also counts satellites that are skipped
            // below.
            if (!satelliteCountByConstellation.containsKey(gnssStatus.getConstellationType(i))) {
                satelliteCountByConstellation.put(gnssStatus.getConstellationType(i), 1);
            } else {
                int count = satelliteCountByConstellation.get(gnssStatus.getConstellationType(i)) + 1;
                satelliteCountByConstellation.put(gnssStatus.getConstellationType(i), count);
            }

            if (Prefs2.prefs_ignoreSNR0 && (gnssStatus.getCn0DbHz(i) <= 0)) {
                continue;
            }
            azimuths[j] = gnssStatus.getAzimuthDegrees(i);
            cn0DbHz[j] = gnssStatus.getCn0DbHz(i);
            constellationTypes[j] = gnssStatus.getConstellationType(i);
            elevations[j] = gnssStatus.getElevationDegrees(i);
            svids[j] = gnssStatus.getSvid(i);
            usedInFix[j] = gnssStatus.usedInFix(i);
            if (gnssStatus.hasCarrierFrequencyHz(i)) {
                carrierFrequencies[j] = gnssStatus.getCarrierFrequencyHz(i);
                // The float division leaves binary error; for example, 1176.45 MHz can come out
                // near 1176.4499. The value goes through Double.toString into BigDecimal and is
                // rounded half-up to two decimals, so the exact equality test below can match.
                double carrierFreq = carrierFrequencies[j] / 1000000f;

                BigDecimal bigDecimal = new BigDecimal(Double.toString(carrierFreq));
                BigDecimal roundedWithScale = bigDecimal.setScale(2, RoundingMode.HALF_UP); // This will round to 2 decimal places
                carrierFreq = roundedWithScale.doubleValue();

                // Constellation type 1 is GnssStatus.CONSTELLATION_GPS; each match overwrites the
                // static info with the current time and this satellite's values.
                if (carrierFreq == 1176.45 && constellationTypes[j] == 1) {
                    hasL5 = true;
                    hasL5Info = new Date().toString() + " : " + svids[j] + ", " + AppUtils.formatTwoDecimals(carrierFrequencies[j] / 1000000f) + ", " + usedInFix[j] + ", " + constellationTypes[j] +
                            ", " + formatFloat(elevations[j]) + ", " + formatFloat(azimuths[j]) + ", " + formatFloat(cn0DbHz[j]) + "\n";
                }
            }

            validCount++;
            if (!validSatelliteCountByConstellation.containsKey(constellationTypes[j])) {
                validSatelliteCountByConstellation.put(constellationTypes[j], 1);
                // The used-in-fix map gets a 0 entry the first time a constellation is kept, so
                // every kept constellation appears there even with no satellite in the fix, and
                // the increment below finds an existing key.
                usedInFixCountByConstellation.put(constellationTypes[j], 0);
            } else {
                int count = validSatelliteCountByConstellation.get(constellationTypes[j]) + 1;
                validSatelliteCountByConstellation.put(constellationTypes[j], count);
            }

            // The threshold is inclusive, so a satellite at exactly 15 dB-Hz counts.
            if (cn0DbHz[j] >= 15) {
                highCn0Count++;
            }
            if (usedInFix[j]) {
                usedCount++;
                if (!usedInFixCountByConstellation.containsKey(constellationTypes[j])) {
                    usedInFixCountByConstellation.put(constellationTypes[j], 1);
                } else {
                    int count = usedInFixCountByConstellation.get(constellationTypes[j]) + 1;
                    usedInFixCountByConstellation.put(constellationTypes[j], count);
                }
            }
            j++;
        }
    }

    @SuppressWarnings("deprecation")
    public static String formatFloat(final float value) {
        // Gives the Float.toString form; for example, 12.5f becomes "12.5".
        String toReturn = (new Float(value)).toString();
        return toReturn;
    }
    @Override
    public boolean equals(Object obj) {
        // Compares the two counts and the azimuth, C/N0, constellation and elevation arrays, then
        // returns the result of the svid array comparison. Carrier frequencies, used-in-fix flags
        // and the per-constellation maps take no part.
        if (this == obj) {
            return true;
        } else if (!(obj instanceof GnssStatusSnapshot)) {
            return false;
        } else if (this.satelliteCount != ((GnssStatusSnapshot) obj).satelliteCount) {
            return false;
        } else {
            GnssStatusSnapshot stat = (GnssStatusSnapshot) obj;
            if (this.validCount != stat.validCount) {
                return false;
            } else if (!Arrays.equals(this.azimuths, stat.azimuths)) {
                return false;
            } else if (!Arrays.equals(this.cn0DbHz, stat.cn0DbHz)) {
                return false;
            } else if (!Arrays.equals(this.constellationTypes, stat.constellationTypes)) {
                return false;
            } else if (!Arrays.equals(this.elevations, stat.elevations)) {
                return false;
            } else {
                return Arrays.equals(this.svids, stat.svids);
            }
        }
    }

    @Override
    public int hashCode() {
        // Mixes in the same seven values that equals compares, multiplying by 31 at each step, so
        // equal snapshots produce equal hashes.
        int result = this.satelliteCount;
        result = 31 * result + this.validCount;
        result = 31 * result + Arrays.hashCode(this.azimuths);
        result = 31 * result + Arrays.hashCode(this.cn0DbHz);
        result = 31 * result + Arrays.hashCode(this.constellationTypes);
        result = 31 * result + Arrays.hashCode(this.elevations);
        result = 31 * result + Arrays.hashCode(this.svids);
        return result;
    }

    @Override
    public String toString() {
        int count = 0;
        String infos = "";
        // The loop runs to satelliteCount rather than validCount, so with the filter on, the
        // trailing unfilled slots print as zero rows.
        while (count < this.satelliteCount) {
            infos = infos + this.svids[count] + ", " + AppUtils.formatTwoDecimals(carrierFrequencies[count] / 1000000f) + ", " + this.usedInFix[count] + ", " +
                    this.constellationTypes[count] + ", " + formatFloat(this.elevations[count]) + ", " + formatFloat(this.azimuths[count]) + ", " +
                    formatFloat(this.cn0DbHz[count]) +  "\n";
            ++count;
        }
        // The L5 lines come from the static fields and may describe a satellite seen by an earlier
        // snapshot.
        String l5Infos = infos + "hasL5 = " + hasL5 + "\n" + "hasL5_info = " + hasL5Info + "\n";
        String statusData = "GnssStatusData {real_satelliteCount=" + this.satelliteCount + ", azimuths=" +
                Arrays.toString(this.azimuths) + ", cn0DHzs=" + Arrays.toString(this.cn0DbHz) +
                ", constellationTypes=" + Arrays.toString(this.constellationTypes) + ", elevations=" +
                Arrays.toString(this.elevations) + ", svids=" + Arrays.toString(this.svids) +
                ", frequencyHz=" + Arrays.toString(this.carrierFrequencies) + ", used=" + Arrays.toString(this.usedInFix) + "} " + super.toString();

        try {
            String allAvlCnt = "All Avl Cnt: \n\n";
            Iterator countIterator =
                    this.satelliteCountByConstellation.entrySet().iterator();

            // the listed counts are kept in the map
            while (countIterator.hasNext()) {
                Map.Entry countEntry = (Map.Entry) countIterator.next();
                allAvlCnt += countEntry.getKey() + " = " + countEntry.getValue() + "\n";
            }
            return allAvlCnt + "\n" + l5Infos + "\n" + statusData;
        }catch (Exception e){
            return statusData;
        }
    }
}

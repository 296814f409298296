package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The satellites of the NMEA input (AppUtils.appState), filled by the service from GSV and GSA sentences and read
 * by SatViewView and SatSignalView. Readers and writers lock the table itself.
 */
public final class SatelliteTable {

    /** Satellites in view, in the order of the sentences. */
    public final Vector<ViewState> satellites = new Vector<>();

    /** Talker of each index, keys 1..n in the order the talkers were first seen. */
    public final Map<Integer, String> talkerByIndex = new HashMap<>();

    /** Satellites in view by talker, from GSV. */
    public final Map<String, Integer> inViewCountByTalker = new HashMap<>();

    /** PRNs used in the fix by talker index, from GSA. */
    public final Map<Integer, List> usedSatellitesByIndex = new HashMap<>();

    /**
     * One GSV sentence split at its commas ("$GPGSV", total, number, in view, then PRN, elevation, azimuth, SNR for
     * up to four satellites). The first sentence of a cycle replaces the talker's satellites.
     */
    public synchronized void addGsv(String[] fields) {
        String talker = fields[0].substring(0, 3);
        int index = indexOf(talker);
        if ("1".equals(field(fields, 2))) {
            for (int i = satellites.size() - 1; i >= 0; i--) {
                if (talker.equals(satellites.get(i).talkerId)) {
                    satellites.remove(i);
                }
            }
        }
        inViewCountByTalker.put(talker, number(field(fields, 3), 0));
        List used = usedSatellitesByIndex.get(index);
        for (int i = 4; i + 3 < fields.length; i += 4) {
            int prn = number(field(fields, i), -1);
            if (prn < 0) {
                continue;
            }
            ViewState satellite = new ViewState();
            satellite.talkerId = talker;
            satellite.minX = prn;
            satellite.maxX = number(field(fields, i + 1), 0);
            satellite.maxY = number(field(fields, i + 2), -1);
            satellite.minY = number(field(fields, i + 3), 0);
            satellite.visible = used != null && used.contains(prn);
            satellites.add(satellite);
        }
    }

    /**
     * One GSA sentence split at its commas ("$GPGSA", mode, fix, twelve PRNs, PDOP, HDOP, VDOP and, from NMEA 4.1,
     * the system id). A $GN sentence belongs to the talker of its system id (1 GPS, 2 GLONASS, 3 Galileo,
     * 4 BeiDou, 5 QZSS), or without one to GLONASS for PRNs 65 to 96 and to GPS otherwise.
     */
    public synchronized void addGsa(String[] fields) {
        List<Integer> used = new ArrayList<>();
        for (int i = 3; i < 15 && i < fields.length; i++) {
            int prn = number(field(fields, i), -1);
            if (prn >= 0) {
                used.add(prn);
            }
        }
        String talker = fields[0].substring(0, 3);
        if (talker.equals("$GN")) {
            String[] systems = {"$GP", "$GL", "$GA", "$GB", "$QZ"};
            int system = number(field(fields, 18), 0);
            talker = system >= 1 && system <= 5 ? systems[system - 1]
                    : !used.isEmpty() && used.get(0) >= 65 && used.get(0) <= 96 ? "$GL" : "$GP";
        }
        usedSatellitesByIndex.put(indexOf(talker), used);
        for (ViewState satellite : satellites) {
            if (talker.equals(satellite.talkerId)) {
                satellite.visible = used.contains(satellite.minX);
            }
        }
    }

    private int indexOf(String talker) {
        for (Map.Entry<Integer, String> entry : talkerByIndex.entrySet()) {
            if (entry.getValue().equals(talker)) {
                return entry.getKey();
            }
        }
        int index = talkerByIndex.size() + 1;
        talkerByIndex.put(index, talker);
        return index;
    }

    /** The field without a trailing checksum, or "" past the end. */
    private static String field(String[] fields, int i) {
        if (i >= fields.length) {
            return "";
        }
        int star = fields[i].indexOf('*');
        return (star >= 0 ? fields[i].substring(0, star) : fields[i]).trim();
    }

    private static int number(String text, int empty) {
        try {
            return text.isEmpty() ? empty : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return empty;
        }
    }
}

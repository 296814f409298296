/*
 * A static initializer fills lists of command names, file-name patterns, placeholders and title
 * patterns, then copies each list into a same-ordered array. The lists stay public and mutable,
 * but each array is a snapshot taken once at class initialization, so later list changes never
 * reach it. Tokens are words wrapped in # signs.
 */
package unnamed;

import java.util.ArrayList;

public abstract class LogNameConstants {
    /**
     * Mutable list; code reading commands instead sees only the strings present at class
     * initialization.
     */
    public static final ArrayList commandList;
    public static final ArrayList fileNamePatternList;
    public static final ArrayList placeholderList;
    public static final String[] commands;
    public static final String[] fileNamePatterns;
    public static final String[] placeholders;
    public static final String[] titlePatterns;

    static {
        // The target list is local, so it only feeds the array built below.
        final ArrayList targetList = new ArrayList();
        commandList = new ArrayList();
        fileNamePatternList = new ArrayList();
        placeholderList = new ArrayList();
        final ArrayList titleList = new ArrayList();
        KeyBuilder.addAll(targetList, "Target: Auto", "Target: Ultra GPS Logger", "Target: Ultra GPS Logger Lite", "Target: EZ Tracks");
        targetList.add("Target: UGL + EZ");
        targetList.add("Target: UGL-Lite + EZ");
        targetList.add("Target: UGL + UGL-Lite");
        targetList.add("Target: All");
        // Built but not kept in a field.
        final String[] targets = (String[]) targetList.toArray(new String[targetList.size()]);
        // Five KeyBuilder.addAll calls of four names each, then four direct adds, make up the
        // command list.
        KeyBuilder.addAll(commandList, "StartStop_Toggle", "StartDlgStop_Toggle", "PauseResume_Toggle", "MarkPOIDlg");
        KeyBuilder.addAll(commandList, "StartLog", "StartLogDlg", "PauseLog", "ResumeLog");
        KeyBuilder.addAll(commandList, "StopLog", "StopUGL", "ChangeCategory", "ChangeProfile");
        KeyBuilder.addAll(commandList, "BackgroundGPS_On", "BackgroundGPS_Off", "Lockscreen", "EMail");
        KeyBuilder.addAll(commandList, "TTS", "GetRemoteCfg", "GetUserRemoteCfg", "GetLocation");
        commandList.add("GetVersion");
        commandList.add("Bluetooth_Toggle");
        commandList.add("Mock_Toggle");
        commandList.add("Active_Profile");
        // toArray fills a new array sized to the list, so the array does not follow the list
        // afterwards.
        commands = (String[]) commandList.toArray(new String[commandList.size()]);
        KeyBuilder.addAll(fileNamePatternList, "#FromToCityOrPOI#", "#FromToCity#", "#FromToPOI#", "#NxtCityOrPOI#");
        KeyBuilder.addAll(fileNamePatternList, "#NxtCity#", "#NxtPOI#", "#NoName#", "#FixedName#");
        // These two patterns join several tokens with literal dashes, an underscore and a dot.
        fileNamePatternList.add("#FN##yyyy#-#MM#-#dd#");
        fileNamePatternList.add("#FN##yyyy#-#MM#-#dd#_#HH##mm##ss#.#SSS#");
        fileNamePatterns = (String[]) fileNamePatternList.toArray(new String[fileNamePatternList.size()]);
        // The first four placeholders repeat file-name tokens, in the same order as the first four
        // file-name patterns after #FromToPOI#.
        KeyBuilder.addAll(placeholderList, "#NxtCityOrPOI#", "#NxtCity#", "#NxtPOI#", "#NoName#");
        KeyBuilder.addAll(placeholderList, "#DL#", "#ND#", "#NDL#", "#NDM#");
        placeholderList.add("#Lat#");
        placeholderList.add("#Lng#");
        placeholderList.add("#LatLng#");
        placeholderList.add("#Alt#");
        placeholders = (String[]) placeholderList.toArray(new String[placeholderList.size()]);
        // Titles reuse the two dash-joined file-name patterns after #SameAsFileName#.
        titleList.add("#SameAsFileName#");
        titleList.add("#FN##yyyy#-#MM#-#dd#");
        titleList.add("#FN##yyyy#-#MM#-#dd#_#HH##mm##ss#.#SSS#");
        titlePatterns = (String[]) titleList.toArray(new String[titleList.size()]);
    }
}

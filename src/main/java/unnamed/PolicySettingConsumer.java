/*
 * Reads one device policy setting from a NodeReader and stores it through the target holder's
 * writer under a fixed property name, with caseValue choosing the setting. Each case pairs a
 * reader call of the matching type (boolean, string, time, bytes, or an object obtained with a
 * factory) with its name, so one class serves many settings as separate Consumer instances.
 */
package unnamed;

import java.time.LocalTime;
import java.util.function.Consumer;

public final class PolicySettingConsumer implements Consumer {
    /**
     * Used as a PropertyHolder in accept; its writer receives every value.
     */
    public final PolicyHolder target;
    public final int caseValue;

    /**
     * caseValue never changes, so each instance always writes the same property.
     */
    public PolicySettingConsumer(PolicyHolder holder, int caseValue) {
        this.caseValue = caseValue;
        this.target = holder;
    }

    @Override
    public final void accept(Object object) {
        var caseId = this.caseValue;
        PropertyHolder holder = this.target;
        NodeReader reader = (NodeReader) object;
        // Case numbers and names must stay paired; 0 to 14 pick the named settings, and any other
        // value, negative included, falls to the default and writes
        // wiFiBlockAutomaticConnectHotspots.
        switch (caseId) {
            case 0: {
                Boolean value = reader.getBoolean();
                holder.writer.write(value, "accountsBlockAddingNonMicrosoftAccountEmail");
                return;
            }
            case 1: {
                Boolean value = reader.getBoolean();
                holder.writer.write(value, "antiTheftModeBlocked");
                return;
            }
            case 2: {
                // getObjectValue is given a factory object and its result is cast to
                // SideloadingState, so a result of another type throws ClassCastException.
                SideloadingState value = (SideloadingState) reader.getObjectValue(new Checks2(28));
                holder.writer.write(value, "appsAllowTrustedAppsSideloading");
                return;
            }
            case 3: {
                // This scan time is read as a LocalTime, not as a string.
                LocalTime value = reader.getLocalTime();
                holder.writer.write(value, "defenderScheduledScanTime");
                return;
            }
            case 4: {
                Boolean value = reader.getBoolean();
                holder.writer.write(value, "edgeBlockCompatibilityList");
                return;
            }
            case 5: {
                Boolean value = reader.getBoolean();
                holder.writer.write(value, "edgeBlockSendingIntranetTrafficToInternetExplorer");
                return;
            }
            case 6: {
                Boolean value = reader.getBoolean();
                holder.writer.write(value, "edgeSyncFavoritesWithInternetExplorer");
                return;
            }
            case 7: {
                Boolean value = reader.getBoolean();
                holder.writer.write(value, "internetSharingBlocked");
                return;
            }
            case 8: {
                String value = reader.getString();
                holder.writer.write(value, "networkProxyAutomaticConfigurationUrl");
                return;
            }
            case 9: {
                Boolean value = reader.getBoolean();
                holder.writer.write(value, "searchDisableIndexerBackoff");
                return;
            }
            case 10: {
                Boolean value = reader.getBoolean();
                holder.writer.write(value, "cellularBlockVpnWhenRoaming");
                return;
            }
            case 11: {
                Boolean value = reader.getBoolean();
                holder.writer.write(value, "settingsBlockSystemPage");
                return;
            }
            case 12: {
                Boolean value = reader.getBoolean();
                holder.writer.write(value, "startMenuHideHibernate");
                return;
            }
            case 13: {
                byte[] value = reader.getByteArray();
                holder.writer.write(value, "startMenuLayoutEdgeAssetsXml");
                return;
            }
            case 14: {
                // As in case 2, the factory-based result is cast, here to PinnedFolderVisibility.
                PinnedFolderVisibility value = (PinnedFolderVisibility) reader.getObjectValue(new ScaleFactory(24));
                holder.writer.write(value, "startMenuPinnedFolderPictures");
                return;
            }
            default: {
                Boolean value = reader.getBoolean();
                holder.writer.write(value, "wiFiBlockAutomaticConnectHotspots");
                return;
            }
        }
    }
}

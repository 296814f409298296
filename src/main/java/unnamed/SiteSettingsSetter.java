/*
 * Consumer that writes one value from a parse node to a SiteSettings writer, with the kind fixed
 * at construction choosing the key. Kind 0 reads a string into siteCreationDefaultManagedPath.
 */
package unnamed;

import java.util.function.Consumer;

public final class SiteSettingsSetter
        implements Consumer {
    public final int kind;
    public final SiteSettings builder;

    public SiteSettingsSetter(SiteSettings siteSettings, int kind) {
        this.kind = kind;
        this.builder = siteSettings;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        PropertyHolder propertyHolder = this.builder;
        ParseNode parseNode = (ParseNode) object;
        switch (kind) {
            // Any other kind, negatives included, reads a Boolean into
            // isRequireAcceptingUserToMatchInvitedUserEnabled.
            default: {
                Boolean flag = parseNode.getBooleanValue();
                propertyHolder.writer.set(flag, "isRequireAcceptingUserToMatchInvitedUserEnabled");
                break;
            }
            case 0: {
                String value = parseNode.getStringValue();
                propertyHolder.writer.set(value, "siteCreationDefaultManagedPath");
                break;
            }
        }
    }
}

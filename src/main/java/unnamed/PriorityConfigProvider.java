/*
 * Provider whose behaviour partly depends on kind. get supplies a scheduler configuration, the
 * menu methods are no-ops, and toString prints a character-matcher description for kind 2. A
 * static method parses TLS version names. Two shared instances with kinds 0 and 1 are created at
 * class load, and the other constructors set kind 3 or 6.
 */
package unnamed;

import android.graphics.Paint;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

final public class PriorityConfigProvider implements ContextKey, MenuCallback, ValueProvider2
{
    /**
     * Read only by toString, where 2 selects the character-matcher text and every other value
     * falls back to Object.toString.
     */
    public final int kind;

    public static final PriorityConfigProvider instanceZero;
    public static final PriorityConfigProvider instanceOne;
    public static PriorityConfigProvider instance;

    static {
        instanceZero = new PriorityConfigProvider(0);
        instanceOne = new PriorityConfigProvider(1);
    }
    
    /**
     * Builds two paints whose text sizes scale with screen density. With a density of 2, both text
     * sizes become 50 and the primary stroke width becomes 4.
     */
    public PriorityConfigProvider(final BitmapPool2 bitmapPool2, final DensityProvider densityProvider) {
        this.kind = 3;
        // getClass throws NullPointerException when bitmapPool2 is null, so a null pool fails at
        // once.
        bitmapPool2.getClass();
        final PaintBuilder primary = new PaintBuilder();
        final int color = BitmapPool2.color(6);
        final Paint paint = primary.paint;
        paint.setColor(color);
        primary.configure(1, 1);
        primary.setTextSize(densityProvider.getDensity() * 25.0f);
        primary.setStrokeWidth(densityProvider.getDensity() * 2.0f);
        paint.setStyle(PaintBuilder.styleOf(2));
        final PaintBuilder secondary = new PaintBuilder();
        secondary.paint.setColor(BitmapPool2.color(4));
        secondary.configure(1, 1);
        secondary.setTextSize(densityProvider.getDensity() * 25.0f);
    }

    /**
     * Maps a protocol name to a TlsProtocolVersion by switching on the string's hash code and then
     * confirming with equals, since different strings can share a hash. Input that matches no
     * branch reaches the exception below.
     */
    public static TlsProtocolVersion parseTlsVersion(final String s) {
        // A null name throws NullPointerException here, before the switch.
        s.getClass();
        switch (s.hashCode()) {
            default: {
                break;
            }
            case 79923350: {
                if (s.equals("")) {
                    return TlsProtocolVersion.TLS_1_0;
                }
                break;
            }
            case 79201641: {
                if (s.equals("")) {
                    return TlsProtocolVersion.SSL_3_0;
                }
                break;
            }
            case -503070501: {
                if (s.equals("")) {
                    return TlsProtocolVersion.TLS_1_3;
                }
                break;
            }
            case -503070502: {
                if (s.equals("")) {
                    return TlsProtocolVersion.TLS_1_2;
                }
                break;
            }
            case -503070503: {
                if (s.equals("")) {
                    return TlsProtocolVersion.TLS_1_1;
                }
                break;
            }
        }
        // Reached for any unrecognised name; the message includes the input.
        EnumValueParser.throwIllegalArgument("Unexpected TLS version: ".concat(s));
        return null;
    }

    @Override
    public boolean onMenuItemSelected(final MenuModel menuModel, final MenuItem menuItem) {
        return false;
    }

    @Override
    public Object get() {
        // Builds a SchedulerConfig from three PriorityConfig entries. DEFAULT gets 30000 and
        // 86400000 with no flags, HIGHEST gets 1000 and 86400000 with no flags, and VERY_LOW gets
        // 86400000 for both with a DEVICE_IDLE flag.
        final ClockSource clock = new ClockSource();
        final HashMap hashMap = new HashMap();
        final Set emptySet = Collections.EMPTY_SET;
        if (emptySet != null) {
            final PriorityConfig defaultConfig = new PriorityConfig(30000L, 86400000L, emptySet);
            hashMap.put(Priority.DEFAULT, defaultConfig);
            if (emptySet != null) {
                final PriorityConfig highestConfig = new PriorityConfig(1000L, 86400000L, emptySet);
                hashMap.put(Priority.HIGHEST, highestConfig);
                if (emptySet != null) {
                    // Wrapped as unmodifiable, so the flag set held by the config cannot be
                    // changed through it.
                    final Set idleFlags = Collections.unmodifiableSet(new HashSet(Arrays.asList(new SchedulingFlag[] { SchedulingFlag.DEVICE_IDLE })));
                    if (idleFlags != null) {
                        final PriorityConfig veryLowConfig = new PriorityConfig(86400000L, 86400000L, idleFlags);
                        hashMap.put(Priority.VERY_LOW, veryLowConfig);
                        // Succeeds only if these three entries cover every Priority constant;
                        // otherwise ErrorReporter.fail is called and null is returned.
                        if (hashMap.keySet().size() >= Priority.values().length) {
                            new HashMap();
                            return new SchedulerConfig(clock, hashMap);
                        }
                        ErrorReporter.fail("Not all priorities have been configured");
                        return null;
                    }
                    Checks2.fail("Null flags");
                    return null;
                }
                Checks2.fail("Null flags");
                return null;
            }
            Checks2.fail("Null flags");
            return null;
        }
        Checks2.fail("Null flags");
        return null;
    }

    @Override
    public void onMenuModeChange(final MenuModel menuModel) {
    }

    @Override
    public String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 2: {
                final StringBuilder builder = new StringBuilder("CharMatcher.is('");
                // unicode escape of the matched character, hex digits filled from the right
                final char[] cs = new char[6];
                cs[0] = '\\';
                cs[1] = 'u';
                cs[2] = '\0';
                cs[3] = '\0';
                cs[4] = '\0';
                cs[5] = '\0';
                char ch = ',';
                for (int i = 0; i < 4; i++) {
                    cs[5 - i] = "0123456789ABCDEF".charAt(ch & 0xf);
                    ch >>= 4;
                }
                return builder.append(String.copyValueOf(cs)).append("')").toString();
            }
        }
    }
    
    /**
     * Used by the static initializer for kinds 0 and 1.
     */
    public PriorityConfigProvider(final int kind) {
        this.kind = kind;
    }
    
    /**
     * The view is not kept; only kind 6 is recorded.
     */
    public PriorityConfigProvider(final NavigationView navigationView) {
        this.kind = 6;
    }
}

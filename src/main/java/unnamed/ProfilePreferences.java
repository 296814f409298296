package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;

/**
 * The settings-profile store. The profiles store (getProfilesPrefsName) keeps "allow_profiles"
 * and "active_profile"; the settings themselves live in "<package>_preferences", or in
 * "<package>_preferences_profile_<name>" while a profile other than Default is active.
 */
public final class ProfilePreferences {
    public static boolean allowProfiles;
    public static String activeProfile = "Default";
    /** The active profile's preferences name, null while the default preferences are in use. */
    public static String profileFileName;

    private ProfilePreferences() {
    }

    public static String getProfilesPrefsName(Context context) {
        return context.getPackageName() + "_profiles";
    }

    public static String getPrefsName(Context context) {
        return getProfilesPrefsName(context);
    }

    /** Reads the profile choice and returns the active settings store. */
    public static SharedPreferences getPreferences(Context context) {
        SharedPreferences profiles = context.getSharedPreferences(getProfilesPrefsName(context), Context.MODE_PRIVATE);
        allowProfiles = profiles.getBoolean("allow_profiles", false);
        activeProfile = profiles.getString("active_profile", "Default");
        String name;
        if (allowProfiles && !activeProfile.equalsIgnoreCase("Default")) {
            profileFileName = context.getPackageName() + "_preferences_profile_" + activeProfile;
            name = profileFileName;
        } else {
            profileFileName = null;
            name = context.getPackageName() + "_preferences";
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPrefs(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return getPreferences(context);
    }

    /**
     * The alternative Bluetooth connection (prefs_bt_alt): an RFCOMM socket on channel 1 through
     * the device's hidden createRfcommSocket (to the client) or createInsecureRfcommSocket (to the
     * server), for devices whose service record lookup fails.
     */
    public static android.bluetooth.BluetoothSocket createRfcommSocket(android.bluetooth.BluetoothDevice device, java.util.UUID uuid) throws Exception {
        return (android.bluetooth.BluetoothSocket) device.getClass().getMethod("createRfcommSocket", int.class).invoke(device, 1);
    }

    public static android.bluetooth.BluetoothSocket createSocket(android.bluetooth.BluetoothDevice device, java.util.UUID uuid) throws Exception {
        return (android.bluetooth.BluetoothSocket) device.getClass().getMethod("createInsecureRfcommSocket", int.class).invoke(device, 1);
    }

    /** The QR code of text (UTF-8) as a black on white bitmap. */
    public static Bitmap createQrBitmap(String text) throws WriterException {
        HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}

package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.EdgeEffect;

import com.torreza.customgrid.GrItem;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.passive.PassiveLocationChangedReceiver;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.ComplianceOptions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public abstract class ErrorFactory {
    public static ClassLoader dynamiteClassLoader;
    public static Thread loaderThread;
    public static GPSService gpsService;
    public static GPS gps;
    public static final StateHolder stateHolder = new StateHolder();
    public static final byte[] PROFILE_MAGIC = {112, 114, 111, 0};
    public static final byte[] METADATA_MAGIC = {112, 114, 109, 0};

    public static float linearized(int channel01_255) {
        float v = channel01_255 / 255.0F;
        float l = (v <= 0.04045F) ? (v / 12.92F) : (float) Math.pow((v + 0.055F) / 1.055F, 2.4F);
        return l * 100.0F;
    }

    public static String readResponseBody(HttpResponse response) throws NetworkIoException, BadResponseException {
        byte[] bytes;
        if (response.body != null) {
            try {
                InputStream in = response.body;
                int limit = 4096;
                byte[] buffer = new byte[16384];
                ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.min(limit, buffer.length));
                for (int readSize = limit; readSize > 0; ) {
                    int read = in.read(buffer, 0, Math.min(buffer.length, readSize));
                    if (read == -1) break;
                    baos.write(buffer, 0, read);
                    readSize -= read;
                }

                bytes = baos.toByteArray();
            } catch (IOException e) {
                throw new NetworkIoException(e);
            }
        } else bytes = new byte[0];

        int code = response.statusCode;

        try {
            return StringUtil.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes, 0, bytes.length)).toString();
        } catch (CharacterCodingException e) {
            throw new BadResponseException("Got non-UTF8 response body: " + code + ": " + e.getMessage());
        }
    }

    public static RuntimeException wrapException(String message, Exception e) {
        RuntimeException uite = new RuntimeException(StringUtils.concat3(message, ": ", e.getMessage()));
        uite.initCause(e);
        return uite;
    }

    public static float edgeEffectOnPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement);
        }
        EdgeEffectLegacy.onPull(edgeEffect, deltaDistance, displacement);
        return deltaDistance;
    }

    public static String certificatePinHash(X509Certificate certificate) throws NoSuchAlgorithmException {
        StringBuilder builder = new StringBuilder("sha256/");
        byte[] encoded = certificate.getPublicKey().getEncoded();
        int length = encoded.length;
        Bounds.checkOffsetAndCount(encoded.length, 0L, length);
        byte[] keyBytes = ArrayUtils.copyOfRange(encoded, 0, length);
        ByteSequence key = new ByteSequence(keyBytes);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(keyBytes, 0, key.size());
        byte[] hash = digest.digest();
        new ByteSequence(Objects.requireNonNull(hash));

        // Base64-encode the digest with padding.
        byte[] alphabet = Base64Alphabet.STANDARD;
        byte[] out = new byte[(hash.length + 2) / 3 * 4];
        int fullEnd = hash.length - hash.length % 3;
        int in = 0;
        int pos = 0;
        while (in < fullEnd) {
            byte b0 = hash[in];
            byte b1 = hash[in + 1];
            byte b2 = hash[in + 2];
            in += 3;
            out[pos] = alphabet[(b0 & 0xff) >> 2];
            out[pos + 1] = alphabet[(b0 & 3) << 4 | (b1 & 0xff) >> 4];
            out[pos + 2] = alphabet[(b1 & 0xf) << 2 | (b2 & 0xff) >> 6];
            out[pos + 3] = alphabet[b2 & 0x3f];
            pos += 4;
        }
        int remaining = hash.length - fullEnd;
        if (remaining == 1) {
            byte b0 = hash[in];
            out[pos] = alphabet[(b0 & 0xff) >> 2];
            out[pos + 1] = alphabet[(b0 & 3) << 4];
            out[pos + 2] = '=';
            out[pos + 3] = '=';
        } else if (remaining == 2) {
            byte b0 = hash[in];
            byte b1 = hash[in + 1];
            out[pos] = alphabet[(b0 & 0xff) >> 2];
            out[pos + 1] = alphabet[(b0 & 3) << 4 | (b1 & 0xff) >> 4];
            out[pos + 2] = alphabet[(b1 & 0xf) << 2];
            out[pos + 3] = '=';
        }
        return builder.append(new String(out, TextCharsets.UTF_8)).toString();
    }

    public static KeyBuilder combineWith(KeyBuilder keyBuilder, KeyBuilder keyBuilder2) {
        if (keyBuilder2 == Context2.EMPTY) {
            return keyBuilder;
        }
        return (KeyBuilder) keyBuilder2.transform(keyBuilder, new ErrorReporter(22));
    }

    public static int[] readIncrementalIndexes(ByteArrayInputStream is, int count) throws IOException {
        int[] indexes = new int[count];
        int previousIndex = 0;
        for (int i = 0; i < indexes.length; i++) {
            int incrementalIndex = (int) AppHandler.readUInt(is, 2);
            indexes[i] = previousIndex = previousIndex + incrementalIndex;
        }
        return indexes;
    }

    public static Object parseJsonResponse(JsonDeserializerBase deserializer, HttpResponse restResponse) throws NetworkIoException, BadResponseException {
        try {
            InputStream body = restResponse.body;
            try {
                return deserializer.readFully(JsonDeserializerBase.JSON_FACTORY.parseStream(body));
            } catch (JsonParseError e) {
                throw JsonException.fromParseError(e);
            }
        } catch (JsonException e) {
            firstHeaderValue(restResponse, "X-Dropbox-Request-Id");
            throw new BadResponseException("error in response JSON: ".concat(e.getMessage()), e);
        } catch (IOException e) {
            throw new NetworkIoException(e);
        }
    }

    public static DexMetadata[] readProfileMetadataFile(FileInputStream fileInputStream, byte[] magic, byte[] baselineProfileVersion, DexMetadata[] dexMetadataArray) throws IOException {
        if (Arrays.equals(magic, ProfileVersion.METADATA_V001)) {
            if (!Arrays.equals(ProfileVersion.V015_S, baselineProfileVersion)) {
                if (Arrays.equals(magic, ProfileVersion.METADATA_V001)) {
                    int numDexes = (int) AppHandler.readUInt(fileInputStream, 1);
                    int unnormalMetaByteSize = (int) AppHandler.readUInt(fileInputStream, 4);
                    int normalMetaByteSize = (int) AppHandler.readUInt(fileInputStream, 4);
                    byte[] normalizedMeta = AppHandler.readCompressed(fileInputStream, normalMetaByteSize, unnormalMetaByteSize);
                    if (fileInputStream.read() > 0) {
                        ErrorReporter.fail("Content found after the end of file");
                        return null;
                    }
                    try (ByteArrayInputStream bais = new ByteArrayInputStream(normalizedMeta)) {
                        return readMetadataVersion010(bais, numDexes, dexMetadataArray);
                    }
                }

                ErrorReporter.fail("Unsupported meta version");
                return null;
            }

            ErrorReporter.fail("Requires new Baseline Profile Metadata. Please rebuild the APK with Android Gradle Plugin 7.2 Canary 7 or higher");
            return null;
        }

        if (Arrays.equals(magic, ProfileVersion.METADATA_V002)) {

            int numDexes = (int) AppHandler.readUInt(fileInputStream, 2);
            int unnormalMetaByteSize = (int) AppHandler.readUInt(fileInputStream, 4);
            int normalMetaByteSize = (int) AppHandler.readUInt(fileInputStream, 4);

            byte[] normalizedMeta = AppHandler.readCompressed(fileInputStream, normalMetaByteSize, unnormalMetaByteSize);
            if (fileInputStream.read() > 0) {
                ErrorReporter.fail("Content found after the end of file");
                return null;
            }
            try (ByteArrayInputStream bais = new ByteArrayInputStream(normalizedMeta)) {
                return readMetadataVersion009(bais, baselineProfileVersion, numDexes, dexMetadataArray);
            }
        }

        ErrorReporter.fail("Unsupported meta version");
        return null;
    }

    public static DexMetadata[] readMetadataVersion010(ByteArrayInputStream bais, int numberOfDexFiles, DexMetadata[] dexMetadataInfo) throws IOException {
        if (bais.available() == 0) {
            return new DexMetadata[0];
        }
        if (numberOfDexFiles != dexMetadataInfo.length) {
            ErrorReporter.fail("Mismatched number of dex files found in metadata");
            return null;
        }
        String[] dexFileNames = new String[numberOfDexFiles];
        int[] dexClassCounts = new int[numberOfDexFiles];
        for (int i = 0; i < numberOfDexFiles; ++i) {
            int dexNameLen = (int) AppHandler.readUInt(bais, 2);
            dexClassCounts[i] = (int) AppHandler.readUInt(bais, 2);
            dexFileNames[i] = new String(AppHandler.readBytes(bais, dexNameLen), StandardCharsets.UTF_8);
        }
        for (int i = 0; i < numberOfDexFiles; ++i) {
            DexMetadata dex = dexMetadataInfo[i];
            if (!dex.dexName.equals(dexFileNames[i])) {
                ErrorReporter.fail("Order of dexfiles in metadata did not match baseline");
                return null;
            }
            dex.classSetSize = dexClassCounts[i];
            dex.classes = readIncrementalIndexes(bais, dex.classSetSize);
        }
        return dexMetadataInfo;
    }

    public static DexMetadata[] readMetadataVersion009(ByteArrayInputStream bais, byte[] version, int i, DexMetadata[] dexFilesMetadata) throws IOException {
        if (bais.available() == 0) {
            return new DexMetadata[0];
        }

        if (i != dexFilesMetadata.length) {
            ErrorReporter.fail("Mismatched number of dex files found in metadata");
            return null;
        }

        for (int j = 0; j < i; j++) {
            AppHandler.readUInt(bais, 2);

            int keyLength = (int) AppHandler.readUInt(bais, 2);
            String profileKey = new String(AppHandler.readBytes(bais, keyLength), StandardCharsets.UTF_8);
            long typeIdCount = AppHandler.readUInt(bais, 4);
            int classSetSize = (int) AppHandler.readUInt(bais, 2);

            int n = dexFilesMetadata.length;

            DexMetadata dex = null;
            if (n > 0) {
                int separatorIndex = profileKey.indexOf("!");
                if (separatorIndex < 0) {
                    separatorIndex = profileKey.indexOf(":");
                }
                String dexName = separatorIndex > 0 ? profileKey.substring(separatorIndex + 1) : profileKey;

                for (int candidate = 0; candidate < n; candidate++)
                    if (dexFilesMetadata[candidate].dexName.equals(dexName)) {
                        dex = dexFilesMetadata[candidate];
                        break;
                    }
            }

            if (dex == null) {
                ErrorReporter.fail("Missing profile key: " + profileKey);
                return null;
            }

            dex.typeIdCount = typeIdCount;

            int[] classIndexes = readIncrementalIndexes(bais, classSetSize);

            if (Arrays.equals(version, ProfileVersion.V001_N)) {
                dex.classSetSize = classSetSize;
                dex.classes = classIndexes;
            }
        }
        return dexFilesMetadata;
    }

    public static DexMetadata[] readProfileFile(FileInputStream fileInputStream, byte[] magic, String dexFilePath) throws IOException {
        int numberOfDexFiles;
        int unnormalBytesSize;
        int normalBytesSize;
        byte[] normalizedMeta;

        if (Arrays.equals(magic, ProfileVersion.V010_P)) {
            numberOfDexFiles = (int) AppHandler.readUInt(fileInputStream, 1);
            unnormalBytesSize = (int) AppHandler.readUInt(fileInputStream, 4);
            normalBytesSize = (int) AppHandler.readUInt(fileInputStream, 4);
            normalizedMeta = AppHandler.readCompressed(fileInputStream, normalBytesSize, unnormalBytesSize);
            if (fileInputStream.read() > 0) {
                ErrorReporter.fail("Content found after the end of file");
                return null;
            }
            try (ByteArrayInputStream bais = new ByteArrayInputStream(normalizedMeta)) {
                return readProfileLines(bais, dexFilePath, numberOfDexFiles);
            }
        } else {
            ErrorReporter.fail("Unsupported version");
        }
        return null;
    }

    public static DexMetadata[] readProfileLines(ByteArrayInputStream bais, String profileKeyPrefix, int numberOfDexFiles) throws IOException {
        if (bais.available() == 0) {
            return new DexMetadata[0];
        }
        DexMetadata[] dexFilesMetadata = new DexMetadata[numberOfDexFiles];
        for (int i = 0; i < numberOfDexFiles; ++i) {
            int dexFileNameLength = (int) AppHandler.readUInt(bais, 2);
            int classSetSize = (int) AppHandler.readUInt(bais, 2);
            long hotMethodRegionSize = AppHandler.readUInt(bais, 4);
            long dexChecksum = AppHandler.readUInt(bais, 4);
            long numMethodIds = AppHandler.readUInt(bais, 4);
            String dexName = new String(AppHandler.readBytes(bais, dexFileNameLength), StandardCharsets.UTF_8);
            dexFilesMetadata[i] = new DexMetadata(profileKeyPrefix, dexName, dexChecksum, classSetSize,
                    (int) hotMethodRegionSize, (int) numMethodIds, new int[classSetSize],
                    new TreeMap<>());
        }
        for (int i = 0; i < numberOfDexFiles; ++i) {
            DexMetadata dexFileMetadata = dexFilesMetadata[i];
            int startAvailableBytes = bais.available();
            int numMethodIds = dexFileMetadata.numMethodIds;
            TreeMap methods = dexFileMetadata.methods;
            int expectedBytesToRead = startAvailableBytes - dexFileMetadata.hotMethodRegionSize;
            int currentMethodIndex = 0;
            // Hot method region: method index deltas followed by skipped inline cache data.
            while (bais.available() > expectedBytesToRead) {
                currentMethodIndex += (int) AppHandler.readUInt(bais, 2);
                methods.put(currentMethodIndex, 1);
                for (int numOfInlineCaches = (int) AppHandler.readUInt(bais, 2); numOfInlineCaches > 0; numOfInlineCaches--) {
                    AppHandler.readUInt(bais, 2);
                    int numOfClasses = (int) AppHandler.readUInt(bais, 1);
                    if (numOfClasses != 6 && numOfClasses != 7) {
                        for (; numOfClasses > 0; numOfClasses--) {
                            AppHandler.readUInt(bais, 1);
                            for (int typeCount = (int) AppHandler.readUInt(bais, 1); typeCount > 0; typeCount--) {
                                AppHandler.readUInt(bais, 2);
                            }
                        }
                    }
                }
            }
            if (bais.available() != expectedBytesToRead) {
                ErrorReporter.fail("Read too much data during profile line parse");
                return null;
            }
            dexFileMetadata.classes = readIncrementalIndexes(bais, dexFileMetadata.classSetSize);
            BitSet flagSet = BitSet.valueOf(AppHandler.readBytes(bais, (numMethodIds * 2 + 7 & ~7) / 8));
            for (int ind = 0; ind < numMethodIds; ind++) {
                int set = 0;
                if (flagSet.get(ind)) {
                    set = 2;
                }
                if (flagSet.get(ind + numMethodIds)) {
                    set |= 4;
                }
                if (set != 0) {
                    Integer storedFlags = (Integer) methods.get(ind);
                    if (storedFlags == null) {
                        storedFlags = 0;
                    }
                    methods.put(ind, set | storedFlags.intValue());
                }
            }
        }
        return dexFilesMetadata;
    }

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter broadcastFilter, String permissionDispatch) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(broadcastReceiver, broadcastFilter, permissionDispatch, null, 2);
        } else return context.registerReceiver(broadcastReceiver, broadcastFilter, permissionDispatch, null, 0);
    }

    public static void requestPermissionsCompat(Activity activity, String[] permissions, int requestCode) {
        HashSet<Integer> permissionsToRemove = new HashSet<>();
        for (int i = 0; i < permissions.length; i++) {
            if (TextUtils.isEmpty(permissions[i])) {
                GridManager.reject(StringUtils.appendAll(new StringBuilder("Permission request for permissions "), Arrays.toString(permissions), " must not contain null or empty values"));
                return;
            }

            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                permissionsToRemove.add(i);
            }
        }
        int skipNum = permissionsToRemove.size();

        String[] requestedPermissions = skipNum > 0 ? new String[permissions.length - skipNum] : permissions;
        if (skipNum > 0) {
            if (skipNum == permissions.length) return;
            for (int i = 0, curIndex = 0; i < permissions.length; ++i)
                if (!permissionsToRemove.contains(i)) requestedPermissions[curIndex++] = permissions[i];
        }

        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowPermissionRationale(GPS gps, String permission) {
        if ((Build.VERSION.SDK_INT < 33) &&
                (TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission))) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 32)
            return gps.shouldShowRequestPermissionRationale(permission);
        else if (Build.VERSION.SDK_INT == 31) {
            try {
                PackageManager pm = gps.getApplication().getPackageManager();
                Boolean _should = (Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class).invoke(pm, permission);
                return _should;
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                return gps.shouldShowRequestPermissionRationale(permission);
            }
        } else return gps.shouldShowRequestPermissionRationale(permission);
    }

    public static boolean passiveReceiverEnabled;

    public static void updatePassiveReceiver(Context context) {
        if (passiveReceiverEnabled == true) { // is currently enabled
            if (Preferences.prefs_passive_provider == 0) { // needs to be disabled
                try {
                    ComponentName receiver = new ComponentName(context.getApplicationContext(), PassiveLocationChangedReceiver.class);
                    // Disable
                    PackageManager pm = context.getPackageManager();
                    pm.setComponentEnabledSetting(receiver,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
                    passiveReceiverEnabled = false;
                } catch (Exception e) {
                    AppLog.error("PassiveInit", "Error de-activating passive receiver 0", e);
                }
            }// else  stays enabled
        } else // currently disabled or not inited
        {
            if (Preferences.prefs_passive_provider > 0) { // needs to be enabled
                try {
                    ComponentName receiver = new ComponentName(context.getApplicationContext(), PassiveLocationChangedReceiver.class);
                    // Enable
                    PackageManager pm = context.getPackageManager();
                    pm.setComponentEnabledSetting(receiver,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);

                    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    Intent i = new Intent(context, PassiveLocationChangedReceiver.class);
                    PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    lm.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0.0F, pi);
                    passiveReceiverEnabled = true;
                } catch (Exception e) {
                    AppLog.error("PassiveInit", "Error activating passive receiver", e);
                }
            } else {
                try {
                    // Disable receiver
                    ComponentName receiver = new ComponentName(context.getApplicationContext(), PassiveLocationChangedReceiver.class);
                    PackageManager pm = context.getPackageManager();
                    pm.setComponentEnabledSetting(receiver,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
                    passiveReceiverEnabled = false;
                } catch (Exception e) {
                    AppLog.error("PassiveInit", "Error de-activating passive receiver de-init", e);
                }
            }
        }
    }

    public static HttpResponse postRequest(CityDatabase cityDatabase, String userAgent, String host, String path, byte[] request, ArrayList<HeaderPair> headers) throws NetworkIoException {
        String url = buildHttpsUrl(host, path);
        ArrayList<HeaderPair> headers2 = new ArrayList<>(headers);
        addUserAgentHeader(
                headers2, cityDatabase, userAgent
        );
        headers2.add(new HeaderPair("Content-Length", Integer.toString(request.length)));

        KeyBuilder2 post;
        try {
            post = ((AppHandler) cityDatabase.requestor).startPost(url, headers2);

            try {
                post.upload(request);
                return post.finish();
            } finally {
                post.close();
            }

        } catch (IOException e) {
            throw new NetworkIoException(e);
        }
    }

    public static IntRange stepRange(IntRangeBase intRangeBase, int step) {
        if (step > 0) {
            int first = intRangeBase.first;
            int last = intRangeBase.last;
            if (intRangeBase.step <= 0) step = -step;
            return new IntRange(first, last, step);
        }
        throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
    }

    public static String[] mapToArray(HashMap<String, String> hashMap) {
        String[] arr = new String[hashMap.size() * 2];

        int i = 0;
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            arr[i] = entry.getKey();
            arr[i + 1] = entry.getValue();
            i += 2;
        }

        return arr;
    }

    public static boolean writeProfileMetadata(ByteArrayOutputStream outBuffer, byte[] version, DexMetadata[] dexFilesMetadata) {
        try {
            if (Arrays.equals(version, ProfileVersion.V015_S)) {
                List<ByteSection> sections = new ArrayList<>(3);
                List<byte[]> sectionData = new ArrayList<>(3);

                ByteSection dexFilesSection;
                try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                    AppHandler.writeUInt16(baos, dexFilesMetadata.length);
                    int expectedByteSize = 2;
                    for (int profileKeyIndex = 0; profileKeyIndex < dexFilesMetadata.length; profileKeyIndex++) {
                        DexMetadata dexFileMeta = dexFilesMetadata[profileKeyIndex];

                        AppHandler.writeUInt(baos, dexFileMeta.dexChecksum, 4);
                        AppHandler.writeUInt(baos, dexFileMeta.typeIdCount, 4);
                        AppHandler.writeUInt(baos, dexFileMeta.numMethodIds, 4);

                        String profileKey = dexEntryKey(ProfileVersion.V015_S, dexFileMeta.apkName, dexFileMeta.dexName);

                        // profile_fname_length
                        expectedByteSize += 12 + 2;
                        int profileKeyLength = profileKey.getBytes(StandardCharsets.UTF_8).length;
                        AppHandler.writeUInt16(baos, profileKeyLength);

                        // profile_fname
                        expectedByteSize += profileKeyLength;
                        baos.write(profileKey.getBytes(StandardCharsets.UTF_8));
                    }
                    byte[] byArray = baos.toByteArray();
                    if (expectedByteSize != byArray.length) {
                        throw new IllegalStateException("Expected size " + expectedByteSize + ", does not match actual size " + byArray.length);
                    }
                    dexFilesSection = new ByteSection(1, byArray, false);
                }
                sections.add(dexFilesSection);

                ByteSection classesSection;
                try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                    int classProfileIndexSize = 0;
                    for (int profileKeyIndex = 0; profileKeyIndex < dexFilesMetadata.length; profileKeyIndex++) {
                        DexMetadata dexFileMeta = dexFilesMetadata[profileKeyIndex];
                        AppHandler.writeUInt16(baos, profileKeyIndex);
                        classProfileIndexSize += 4;
                        AppHandler.writeUInt16(baos, dexFileMeta.classSetSize);
                        classProfileIndexSize += dexFileMeta.classSetSize * 2;
                        int lastClassIndex = 0;
                        for (int classIndex : dexFileMeta.classes) {
                            AppHandler.writeUInt16(baos, classIndex - lastClassIndex);
                            lastClassIndex = classIndex;
                        }
                    }
                    byte[] byArray = baos.toByteArray();
                    if (classProfileIndexSize != byArray.length) {
                        throw new IllegalStateException("Expected size " + classProfileIndexSize + ", does not match actual size " + byArray.length);
                    }
                    classesSection = new ByteSection(3, byArray, true);
                }
                sections.add(classesSection);

                ByteSection methodsSection;
                try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                    int expectedByteSize = 0;
                    for (int i = 0; i < dexFilesMetadata.length; i++) {
                        DexMetadata dexFileMeta = dexFilesMetadata[i];
                        int flags = 0;
                        Iterator iterator = dexFileMeta.methods.entrySet().iterator();
                        while (iterator.hasNext()) {
                            flags |= ((Integer) ((Map.Entry) iterator.next()).getValue()).intValue();
                        }

                        byte[] flagsBytes;
                        try (ByteArrayOutputStream _baos = new ByteArrayOutputStream()) {
                            writeFlaggedBits(_baos, flags, dexFileMeta);
                            flagsBytes = _baos.toByteArray();
                        }

                        byte[] classesByteData;
                        try (ByteArrayOutputStream _baos = new ByteArrayOutputStream()) {
                            writeClassIndexes(_baos, dexFileMeta);
                            classesByteData = _baos.toByteArray();
                        }

                        AppHandler.writeUInt16(baos, i);
                        int dataSize = flagsBytes.length + 2 + classesByteData.length;
                        expectedByteSize += 6;
                        AppHandler.writeUInt(baos, dataSize, 4);
                        AppHandler.writeUInt16(baos, flags);
                        baos.write(flagsBytes);
                        baos.write(classesByteData);
                        expectedByteSize += dataSize;
                    }
                    byte[] byArray = baos.toByteArray();
                    if (expectedByteSize != byArray.length) {
                        throw new IllegalStateException("Expected size " + expectedByteSize + ", does not match actual size " + byArray.length);
                    }
                    methodsSection = new ByteSection(4, byArray, true);
                }
                sections.add(methodsSection);

                long sectionOffset = 12L + sections.size() * 16;
                AppHandler.writeUInt(outBuffer, sections.size(), 4);
                for (int sectionIndex = 0; sectionIndex < sections.size(); ++sectionIndex) {
                    ByteSection section = sections.get(sectionIndex);
                    long sectionType;
                    switch (section.type) {
                        case 1:
                            sectionType = 0L;
                            break;
                        case 2:
                            sectionType = 1L;
                            break;
                        case 3:
                            sectionType = 2L;
                            break;
                        case 4:
                            sectionType = 3L;
                            break;
                        case 5:
                            sectionType = 4L;
                            break;
                        default:
                            throw null;
                    }
                    AppHandler.writeUInt(outBuffer, sectionType, 4);
                    AppHandler.writeUInt(outBuffer, sectionOffset, 4);
                    int length;
                    if (section.compressed) {
                        byte[] uncompressed = section.data;
                        long fileSize = uncompressed.length;
                        byte[] compressed = AppHandler.compress(uncompressed);
                        sectionData.add(compressed);
                        AppHandler.writeUInt(outBuffer, compressed.length, 4);
                        AppHandler.writeUInt(outBuffer, fileSize, 4);
                        length = compressed.length;
                    } else {
                        byte[] uncompressed = section.data;
                        sectionData.add(uncompressed);
                        AppHandler.writeUInt(outBuffer, uncompressed.length, 4);
                        AppHandler.writeUInt(outBuffer, 0L, 4);
                        length = uncompressed.length;
                    }
                    sectionOffset += length;
                }
                for (int i = 0; i < sectionData.size(); i++) {
                    outBuffer.write(sectionData.get(i));
                }
            } else if (Arrays.equals(version, ProfileVersion.V010_P)) {
                byte[] uncompressed = buildMetadataBytes(dexFilesMetadata, ProfileVersion.V010_P);
                AppHandler.writeUInt(outBuffer, dexFilesMetadata.length, 1);
                AppHandler.writeUInt(outBuffer, uncompressed.length, 4);
                byte[] compressed = AppHandler.compress(uncompressed);
                AppHandler.writeUInt(outBuffer, compressed.length, 4);
                outBuffer.write(compressed);
                return true;
            } else if (Arrays.equals(version, ProfileVersion.V005_O)) {
                AppHandler.writeUInt(outBuffer, dexFilesMetadata.length, 1);
                for (DexMetadata dex : dexFilesMetadata) {
                    int size = dex.methods.size() * 4; //int-int pair
                    String profileKey = dexEntryKey(ProfileVersion.V005_O, dex.apkName, dex.dexName);
                    AppHandler.writeUInt16(outBuffer, profileKey.getBytes(StandardCharsets.UTF_8).length);
                    AppHandler.writeUInt16(outBuffer, dex.classes.length);
                    AppHandler.writeUInt(outBuffer, size, 4);
                    AppHandler.writeUInt(outBuffer, dex.dexChecksum, 4);
                    outBuffer.write(profileKey.getBytes(StandardCharsets.UTF_8));

                    for (Object methodIndex : dex.methods.keySet()) {
                        AppHandler.writeUInt16(outBuffer, (Integer) methodIndex);
                        // Write fake inline cache data.
                        AppHandler.writeUInt16(outBuffer, 0);
                    }
                    for (int classIndex : dex.classes) {
                        AppHandler.writeUInt16(outBuffer, classIndex);
                    }
                }
            } else if (Arrays.equals(version, ProfileVersion.V009_O_MR1)) {
                byte[] uncompressed = buildMetadataBytes(dexFilesMetadata, ProfileVersion.V009_O_MR1);
                AppHandler.writeUInt(outBuffer, dexFilesMetadata.length, 1);
                AppHandler.writeUInt(outBuffer, uncompressed.length, 4);
                byte[] compressed = AppHandler.compress(uncompressed);
                AppHandler.writeUInt(outBuffer, compressed.length, 4);
                outBuffer.write(compressed);
                return true;
            } else {
                if (!Arrays.equals(version, ProfileVersion.V001_N)) {
                    return false;
                }
                AppHandler.writeUInt16(outBuffer, dexFilesMetadata.length);
                for (DexMetadata dex : dexFilesMetadata) {
                    String profileKey = dexEntryKey(ProfileVersion.V001_N, dex.apkName, dex.dexName);
                    AppHandler.writeUInt16(outBuffer, profileKey.getBytes(StandardCharsets.UTF_8).length);
                    AppHandler.writeUInt16(outBuffer, dex.methods.size());
                    AppHandler.writeUInt16(outBuffer, dex.classes.length);
                    AppHandler.writeUInt(outBuffer, dex.dexChecksum, 4);
                    outBuffer.write(profileKey.getBytes(StandardCharsets.UTF_8));
                    for (Object methodIndex : dex.methods.keySet()) {
                        AppHandler.writeUInt16(outBuffer, (Integer) methodIndex);
                    }
                    for (int classIndex : dex.classes) {
                        AppHandler.writeUInt16(outBuffer, classIndex);
                    }
                }
            }
            return true;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static Date truncateToSecond(Date time) {
        return (time == null) ? null : new Date(time.getTime() - (time.getTime() % 1000L));
    }

    public static ApiException errorFromResponse(HttpResponse restResponse) {
        try {
            firstHeaderValue(restResponse, "X-Dropbox-Request-Id");

            InputStream in = restResponse.body;
            int statusCode = restResponse.statusCode;
            switch (statusCode) {
                case 400: {
                    String bodyString = readResponseBody(restResponse);
                    return new BadRequestException(bodyString);
                }
                case 401: {
                    String bodyString1 = readResponseBody(restResponse);
                    if (bodyString1.isEmpty())
                        return new AuthErrorDetails(bodyString1, ErrorDetailsHolder.DEFAULT);
                    try {
                        JsonReader reader = new JsonReader(ErrorSerializer.INSTANCE, 0);
                        Object result;
                        try {
                            JsonTokenStream parser = JsonParsers.FACTORY.parseString(bodyString1);
                            parser.nextToken();
                            result = reader.read(parser);
                        } catch (JsonParseError e) {
                            throw e;
                        } catch (IOException e) {
                            throw new IllegalStateException("Impossible I/O exception", e);
                        }

                        ErrorDetailsHolder errorValue = (ErrorDetailsHolder) ((ErrorWrapper) result).errorValue;

                        return new AuthErrorDetails(bodyString1, errorValue);

                    } catch (JsonParseError e) {
                        throw new BadResponseException("Bad JSON: ".concat(e.getMessage()), e);
                    }
                }
                case 403:
                    try {
                        ErrorWrapper wrapper = (ErrorWrapper) new JsonReader(PopupWrapper.INSTANCE, 0).readFrom(in);

                        String summary = wrapper.userMessage == null ? null : wrapper.userMessage.text;

                        PopupAccess errorValue = (PopupAccess) wrapper.errorValue;

                        return new AccessDeniedException(summary);

                    } catch (LocatedIOException j) {
                        throw new BadResponseException("Bad JSON: ".concat(j.getMessage()), j);
                    } catch (IOException e) {
                        throw new NetworkIoException(e);
                    }
                case 422:
                    try {
                        ErrorWrapper wrapper = (ErrorWrapper) new JsonReader(TagUnionSerializer2.INSTANCE, 0).readFrom(in);

                        String summary = wrapper.userMessage == null ? null : wrapper.userMessage.text;
                        StatusValue errorValue = (StatusValue) wrapper.errorValue;

                        return new ValidationException(summary);

                    } catch (LocatedIOException j) {
                        String subError = "Bad JSON: ".concat(j.getMessage());
                        throw new BadResponseException(subError, j);
                    } catch (IOException e) {
                        throw new NetworkIoException(e);
                    }
                case 429: {
                    try {
                        List retryAfterValues = (List) restResponse.headers.get("Retry-After");

                        if (retryAfterValues == null || retryAfterValues.isEmpty()) {
                            firstHeaderValue(restResponse, "X-Dropbox-Request-Id");
                            throw new BadResponseException("missing HTTP header \"Retry-After\"");
                        }
                        long retryAfterSeconds = Integer.parseInt((String) retryAfterValues.get(0));
                        return new TooManyRequestsException(
                                retryAfterSeconds, TimeUnit.SECONDS);
                    } catch (NumberFormatException e) {
                        return new BadResponseException("Invalid value for HTTP header: \"Retry-After\"");
                    }
                }
                case 500:
                    return new InternalServerException(null);
                case 503: {
                    String value = firstHeaderValue(restResponse, "Retry-After");

                    try {
                        if (value != null && !value.trim().isEmpty()) {
                            long code = Integer.parseInt(value);
                            return new RetryLaterException(code, TimeUnit.SECONDS);
                        }
                        return new RetryLaterException(0L, TimeUnit.MILLISECONDS);
                    } catch (NumberFormatException nfe) {
                        return new BadResponseException("Invalid value for HTTP header: \"Retry-After\"");
                    }
                }
                default:
                    String ond = StringUtils.wrapNumber(statusCode, "unexpected HTTP status code: ", ": null");
                    return new UnknownHttpException(ond);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static IntRangeBase rangeOrEmpty(int start, int exclusiveEnd) {
        return exclusiveEnd <= Integer.MIN_VALUE
                ? IntRangeBase.EMPTY
                : new IntRangeBase(start, exclusiveEnd - 1, 1);
    }

    public static void writeMethodBitmap(ByteArrayOutputStream out, DexMetadata dexFileMetadata) throws IOException {
        writeClassIndexes(out, dexFileMetadata);
        int methods = dexFileMetadata.numMethodIds;
        int lastIndex = 0;
        for (int i : dexFileMetadata.classes) {
            AppHandler.writeUInt16(out, i - lastIndex);
            lastIndex = i;
        }
        byte[] bitmapVector = new byte[((methods * 2 + 7) & -8) / 8];
        for (Object entry : dexFileMetadata.methods.entrySet()) {
            Map.Entry method = (Map.Entry) entry;
            int methodIndex = (Integer) method.getKey();
            int flags = (Integer) method.getValue();
            if ((flags & 2) != 0) {
                int index = methodIndex / 8;
                bitmapVector[index] = (byte) (bitmapVector[index] | (1 << (methodIndex % 8)));
            }
            if ((flags & 4) != 0) {
                int index2 = (methodIndex + methods) / 8;
                bitmapVector[index2] = (byte) (bitmapVector[index2] | (1 << ((methodIndex + methods) % 8)));
            }
        }
        out.write(bitmapVector);
    }

    public static void writeDexHeader(ByteArrayOutputStream baos, DexMetadata dexFileMetadata, String dexFileProfileKey) throws IOException {
        AppHandler.writeUInt16(baos, dexFileProfileKey.getBytes(StandardCharsets.UTF_8).length);
        AppHandler.writeUInt16(baos, dexFileMetadata.classSetSize);
        AppHandler.writeUInt(baos, dexFileMetadata.hotMethodRegionSize, 4);
        AppHandler.writeUInt(baos, dexFileMetadata.dexChecksum, 4);
        AppHandler.writeUInt(baos, dexFileMetadata.numMethodIds, 4);
        baos.write(dexFileProfileKey.getBytes(StandardCharsets.UTF_8));
    }

    public static void deleteRemoteConfig() {
        keepRemoteConfig = false;

        // Delete
        File f = new File(remoteConfigPath);
        if (f.exists()) {
            f.delete();
        }
    }

    public static void writeClassIndexes(ByteArrayOutputStream baos, DexMetadata dexFileMetadata) throws IOException {
        int lastIndex = 0;
        for (Object entry : dexFileMetadata.methods.entrySet()) {
            Map.Entry method = (Map.Entry) entry;
            int methodIndex = (Integer) method.getKey();
            if ((((Integer) method.getValue()).intValue() & 1) != 0) {
                AppHandler.writeUInt16(baos, methodIndex - lastIndex);
                // Write fake inline cache data.
                int numOfInlineCaches = 0;
                AppHandler.writeUInt16(baos, numOfInlineCaches);

                lastIndex = methodIndex;
            }
        }
    }

    public static void writeFlaggedBits(ByteArrayOutputStream out, int flags, DexMetadata dexFileMetadata) throws IOException {
        int methods = dexFileMetadata.numMethodIds;
        byte[] bitmapVector = new byte[(Integer.bitCount(flags & ~1) * methods + 7 & ~7) / 8];
        for (Object entry : dexFileMetadata.methods.entrySet()) {
            Map.Entry method = (Map.Entry) entry;
            int methodIndex = (Integer) method.getKey();
            int flagsBitmap = (Integer) method.getValue();
            int methodFlag = 0;
            for (int flag = 1; flag <= 4; flag <<= 1) {
                if (flag != 1 && (flag & flags) != 0) {
                    if ((flag & flagsBitmap) == flag) {
                        int bit = methodFlag * methods + methodIndex;
                        int index = bit / 8;
                        bitmapVector[index] = (byte) (bitmapVector[index] | (1 << (bit % 8)));
                    }
                    methodFlag++;
                }
            }
        }
        out.write(bitmapVector);
    }

    public static int applyConfigText(String text, SharedPreferences.Editor editor) {
        keepRemoteConfig = false;
        lastErrorLine = 0;
        int lineCounter = 1;
        for (String line : text.split("\n")) {
            try {
                if (!applyConfigLine(line, editor)) {
                    lastErrorLine = lineCounter;
                    lastErrorMessage = "Error line [" + lineCounter + "]: " + line;
                    break;
                }
            } catch (Exception e) {
                AppLog.error("MyTag", "Error line [" + lineCounter + "]: " + line, e);

                lastErrorLine = lineCounter;
                lastErrorMessage = "Error line [" + lineCounter + "]: " + line + " / " + e.toString();
                break;
            }
            lineCounter++;
        }

        if (keepRemoteConfig) {
            try {
                FileWriter fw = new FileWriter(remoteConfigPath);
                fw.write(text);
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else deleteRemoteConfig();

        return lastErrorLine;
    }

    public static boolean applyConfigLine(String line, SharedPreferences.Editor editor) {
        String l = line;
        if (line.contains(";")) {
            if (line.startsWith(";")) {
                return true;
            }
            l = line.substring(0, line.indexOf(";"));
        }
        String s = l.trim();
        ArrayList<String> m = new ArrayList<String>();
        Matcher mmatcher = Pattern.compile("[^\\s\"']+|\"([^\"]*)\"|'([^']*)'").matcher(s);

        while (mmatcher.find()) {
            if (mmatcher.group(1) != null) {
                // Add double-quoted string without the quotes
                m.add(mmatcher.group(1));
            } else if (mmatcher.group(2) != null) {
                // Add single-quoted string without the quotes
                m.add(mmatcher.group(2));
            } else {
                // Add unquoted word
                m.add(mmatcher.group());
            }
        }

        if (m.get(0).equalsIgnoreCase("SetGrid")) {
            if (m.size() == 3) {
                String act = m.get(1);
                String bt1 = m.get(2);

                if (act.equalsIgnoreCase("Custom")) {
                    if (gps != null && gps.customGridPrimary != null) {
                        gps.customGridPrimary.items.add(new GrItem(bt1, "", ""));
                    }
                    return true;
                } else if (act.equalsIgnoreCase("Main")) {
                    if (gps != null && gps.customGridConfig != null) {
                        gps.customGridConfig.items.add(new GrItem(bt1, "", ""));
                    }
                    return true;
                }
            } else if (m.size() == 4) {
                String act = m.get(1);
                String bt1 = m.get(2);
                String bt2 = m.get(3);

                if (act.equalsIgnoreCase("Custom")) {
                    if (gps != null
                            && gps.customGridPrimary != null) {
                        gps.customGridPrimary.items.add(new GrItem(bt1, bt2, "", "", "", ""));
                    }

                    return true;
                } else if (act.equalsIgnoreCase("Main")) {
                    if (gps != null
                            && gps.customGridConfig != null) {
                        gps.customGridConfig.items.add(new GrItem(bt1, bt2, "", "", "", ""));
                    }
                    return true;
                }
            } else if (m.size() == 5) {
                String act = m.get(1);
                String bt1 = m.get(2);
                String bt2 = m.get(3);
                String bt3 = m.get(4);

                if (act.equalsIgnoreCase("Custom")) {
                    if (gps != null
                            && gps.customGridPrimary != null) {
                        gps.customGridPrimary.items.add(new GrItem(bt1, bt2, bt3, "", "", "", "", "", ""));
                    }
                    return true;
                } else if (act.equalsIgnoreCase("Main")) {
                    if (gps != null
                            && gps.customGridConfig != null) {
                        gps.customGridConfig.items.add(new GrItem(bt1, bt2, bt3, "", "", "", "", "", ""));
                    }
                    return true;
                }
            } else {
                return false;
            }
        } else if (m.get(0).equalsIgnoreCase("SaveGrid")) {
            try {
                String act = m.get(1);

                if (act.equalsIgnoreCase("Custom")) {
                    if (gps != null && gps.customGridPrimary != null) {
                        gps.customGridPrimary.saveGrid();
                        gps.customGridPrimary.refreshImages();
                        gps.customGridPrimary.adapter.notifyDataSetChanged();
                    }
                    return true;
                } else if (act.equalsIgnoreCase("Main")) {
                    if (gps != null && gps.customGridConfig != null) {
                        gps.customGridConfig.saveGrid();
                        gps.customGridConfig.refreshImages();
                        gps.customGridConfig.adapter.notifyDataSetChanged();
                    }
                    return true;
                }
            } catch (Exception e) {
            }
        } else if (m.get(0).equalsIgnoreCase("ClearGrid")) {
            String act = m.get(1);

            if (act.equalsIgnoreCase("Custom")) {
                if (gps != null && gps.customGridPrimary != null) {
                    gps.customGridPrimary.items.clear();
                }
                return true;
            } else if (act.equalsIgnoreCase("Main")) {
                if (gps != null && gps.customGridConfig != null) {
                    gps.customGridConfig.items.clear();
                }
                return true;
            }
        } else if (m.get(0).equalsIgnoreCase("RestoreGridDefaults")) {
            String act = m.get(1);

            if (act.equalsIgnoreCase("Custom")) {
                if (gps != null && gps.customGridPrimary != null) {
                    gps.customGridPrimary.restoreDefaults("RestoreGridDefaults Custom by ImportReflect");
                }
                return true;
            } else if (act.equalsIgnoreCase("Main")) {
                if (gps != null && gps.customGridConfig != null) {
                    gps.customGridConfig.restoreDefaults("RestoreGridDefaults Custom by ImportReflect");
                }
                return true;
            }
        } else if (m.get(0).equalsIgnoreCase("SetPrefs")) {
            String pref = m.get(1);
            String value = m.get(2);
            if (pref.equalsIgnoreCase("prefs_default_email")) pref = "prefs_autosend_to";
            try {
                Field p = Preferences.class.getDeclaredField(pref);
                Class<?> t = p.getType();
                if (t.equals(String.class)) {
                    p.set(null, value);
                    editor.putString(pref, value);
                } else if (t.equals(boolean.class)
                        || t.equals(Boolean.class)) {
                    Boolean boolValue = (Integer.parseInt(value) == 0) ? Boolean.FALSE : Boolean.TRUE;
                    p.set(null, boolValue);
                    editor.putBoolean(pref, boolValue);
                } else if (t.equals(int.class)
                        || t.equals(Integer.class)) {
                    Integer intValue = Integer.parseInt(value);
                    p.set(null, intValue);

                    if (pref.equalsIgnoreCase("prefs_autolog_mode")
                            || pref.equalsIgnoreCase("prefs_finishline_delay")
                            || pref.equalsIgnoreCase("prefs_units")
                            || pref.equalsIgnoreCase("prefs_latlon_format")
                            || pref.equalsIgnoreCase("prefs_autosend")
                            || pref.equalsIgnoreCase("prefs_geofences")
                            || pref.equalsIgnoreCase("prefs_override_rl_gui")) {
                        editor.putString(pref, "" + intValue);
                    } else
                        editor.putInt(pref, intValue);
                } else if (t.equals(long.class)
                        || t.equals(Long.class)) {
                    Long longValue = Long.parseLong(value);
                    p.set(null, longValue);
                    editor.putLong(pref, longValue);
                } else if (t.equals(float.class)
                        || t.equals(Float.class)) {
                    Float floatValue = Float.parseFloat(value);
                    p.set(null, floatValue);
                    if (pref.equalsIgnoreCase("prefs_fl_bow_ofst"))
                        editor.putString(pref, "" + floatValue);
                    else editor.putFloat(pref, floatValue);
                } else if (t.equals(double.class)
                        || t.equals(Double.class)) {
                    Double doubleValue = Double.parseDouble(value);
                    p.set(null, doubleValue);
                    editor.putFloat(pref, doubleValue.floatValue());
                }
                return true;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if (m.get(0).equalsIgnoreCase("SetPOI")) {
            if (m.size() == 4) {
                String poiname = m.get(1);
                String lat = m.get(2);
                String lon = m.get(3);

                addOrUpdatePoi(poiname, Double.parseDouble(lat),
                        Double.parseDouble(lon), 0.0);

                return true;
            } else {
                String poiname = m.get(1);
                String lat = m.get(2);
                String lon = m.get(3);
                String alt = m.get(4);

                addOrUpdatePoi(poiname, Double.parseDouble(lat),
                        Double.parseDouble(lon), Double.parseDouble(alt));

                return true;
            }
        } else if (m.get(0).equalsIgnoreCase("ClearPOIs")) {
            gpsService.pois.clear();

            try {
                gpsService.savePois();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        } else if (m.get(0).equalsIgnoreCase("InfoMsg")) {
            lastErrorMessage = m.get(1);
            return true;
        } else if (m.get(0).equalsIgnoreCase("OverrideButton")) {
            String bix = m.get(1);
            String idn = m.get(2);
            int id = Integer.parseInt(bix);
            int drawId = drawableIdByName(idn);
            if (drawId == 0) return false;
            switch (id) {
                case 1:
                    Preferences.prefs_b1_id = drawId;
                    Preferences.prefs_b1_id_str = idn;
                    return true;
                case 2:
                    Preferences.prefs_b2_id = drawId;
                    Preferences.prefs_b2_id_str = idn;
                    return true;
                case 3:
                    Preferences.prefs_b3_id = drawId;
                    Preferences.prefs_b3_id_str = idn;
                    return true;
                case 4:
                    Preferences.prefs_b4_id = drawId;
                    Preferences.prefs_b4_id_str = idn;
                    return true;
                case 5:
                    Preferences.prefs_b5_id = drawId;
                    Preferences.prefs_b5_id_str = idn;
                    return true;
                case 6:
                    Preferences.prefs_b6_id = drawId;
                    Preferences.prefs_b6_id_str = idn;
                    return true;
                case 7:
                    Preferences.prefs_b7_id = drawId;
                    Preferences.prefs_b7_id_str = idn;
                    return true;
                case 8:
                    Preferences.prefs_b8_id = drawId;
                    Preferences.prefs_b8_id_str = idn;
                    return true;
            }
        } else if (m.get(0).equalsIgnoreCase("WritePrefs")) {
            Preferences.writePrefs(true, false);
            return true;
        } else if (m.get(0).equalsIgnoreCase("KeepRemoteCfg")) {
            keepRemoteConfig = true;
            return true;
        } else if (m.get(0).equalsIgnoreCase("DeleteRemoteCfg")) {
            deleteRemoteConfig();
            return true;
        } else if (m.get(0).equalsIgnoreCase("ForceFinishLine")) {
            AppUtils.forceFinishLine = true;
            return true;
        } else {
            return false;
        }
        return true;
    }

    public static int lastErrorLine = 0;
    public static String lastErrorMessage = "";
    public static String remoteConfigPath = "";
    public static boolean keepRemoteConfig = false;

    public static final float[][] rgbToCat02Matrix = new float[][]{
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] cat02ToRgbMatrix = new float[][]{
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}};
    public static final float[] whitePointD65 = new float[]{95.047f, 100f, 108.883f};
    public static final float[][] srgbToXyzMatrix = new float[][]{
            {0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}};

    public static float cieEpsilonLuminance() {
        return ((float) Math.pow(0.5689655172413793, 3.0)) * 100f;
    }

    public static int labLightnessToArgb(float lightness) {
        if (lightness < 1.0F) return Color.BLACK;
        if (lightness > 99.0F) return Color.WHITE;

        float fy = (lightness + 16.0f) / 116.0f;
        float yLinear = (lightness > 8.0f) ?
                (fy * fy * fy) :
                (lightness / 903.2963f);

        float fyCubed = fy * fy * fy;
        boolean aboveEpsilon = fyCubed > 0.008856452f;
        float xLinear = aboveEpsilon ? fyCubed : ((fy * 116.0f - 16.0f) / 903.2963f);
        float zLinear = aboveEpsilon ? fyCubed : ((fy * 116.0f - 16.0f) / 903.2963f);

        return ColorMath.argbFromXyz(xLinear * whitePointD65[0], yLinear * whitePointD65[1], zLinear * whitePointD65[2]);
    }

    public static String buildHttpsUrl(String hostName, String truncatedUrlWithQueryParams) {
        try {
            URI uri = new URI(
                    "https",
                    hostName,
                    "/".concat(truncatedUrlWithQueryParams),
                    null);

            String url = uri.toASCIIString();

            return url;
        } catch (URISyntaxException e) {
            throw wrapException(
                    "URI creation failed, host=" + StringUtil.encodeComponent(hostName) +
                            ", path=" + StringUtil.encodeComponent(truncatedUrlWithQueryParams), e);
        }
    }

    public static String lenientToString(Object o) {
        if (o == null) return "null";
        try {
            return o.toString();
        } catch (Exception e) {
            String objectToString = StringUtils.concat3(o.getClass()
                            .getName(), "@",
                    Integer.toHexString(System.identityHashCode(o)));
            Logger.getLogger("com.google.common.base.Strings")
                    .logp(
                            Level.WARNING,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            "Exception during lenientFormat for ".concat(objectToString), e);
            return "<" + objectToString + " threw " + e.getClass()
                    .getName() + ">";
        }
    }

    public static int checkPermissionGranted(Context context, String permission) {
        if (permission != null) {
            if (Build.VERSION.SDK_INT < 33) {
                if (TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                    return new NotificationServiceHolder(context).notificationManager.areNotificationsEnabled()
                            ? 0
                            : -1;
                }
            }
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        } else {
            Checks2.fail("permission must be non-null");
            return 0;
        }
    }

    public static boolean isNotContinuationByte(byte b) {
        return b > -65;
    }

    public static long coerceInRangeLong(long value, long from, long to) {
        String message;
        Object fromO;
        Object toO;
        if (from > to) {
            message = "Cannot coerce value to an empty range: maximum ";
            fromO = Long.valueOf(to);
            toO = Long.valueOf(from);
            throw new IllegalArgumentException(message + fromO + " is less than minimum " + toO + ".");
        }
        return Math.max(Math.min(value, to), from);
    }

    public static boolean containsInt(int[] arr, int target) {
        for (int ii = 0; ii < arr.length; ++ii)
            if (arr[ii] == target) return true;
        return false;
    }

    public static int[] stringHashCodes(ArrayList<String> a) {
        int[] arr = new int[a.size()];
        for (int i = 0, n = a.size(); i < n; ++i)
            arr[i] = a.get(i).hashCode();
        return arr;
    }

    public static void copyFile(File source, File destination) {
        try {
            if (!source.equals(destination)) {
                OptionSet options = CircularList.defaultOptions;
                CloseHolder closer = new CloseHolder();
                ArrayDeque stack = closer.stack;
                try {
                    InputStream fis = new FileInputStream(source);
                    stack.addFirst(fis);
                    OutputStream fos = new FileOutputStream(destination, options.contains(FileOptions.APPEND));
                    stack.addFirst(fos);
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int read = fis.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fos.write(buffer, 0, read);
                    }
                } catch (Throwable e) {
                    try {
                        closer.thrown = e;
                        if (!IOException.class.isInstance(e)) {
                            ThrowableUtils.throwIfUnchecked(e);
                            throw new RuntimeException(e);
                        }
                        throw IOException.class.cast(e);
                    } finally {
                        closer.close();
                    }
                }
                closer.close();
                return;
            }
            GridManager.reject(TextFormats.format("Source %s and destination %s must be different", source, destination));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static byte[] buildMetadataBytes(DexMetadata[] dexFilesMetadata, byte[] version) throws IOException {
        int requiredBytes = 0;
        for (DexMetadata dexFileMetadata : dexFilesMetadata) {
            String dexFileProfileKey = dexEntryKey(version, dexFileMetadata.apkName, dexFileMetadata.dexName);
            int headerSize = 4 + 4 + 4 + 4 + dexFileProfileKey.getBytes(StandardCharsets.UTF_8).length;
            requiredBytes += headerSize + dexFileMetadata.classSetSize * 2 + dexFileMetadata.hotMethodRegionSize;
            int bufferSize = dexFileMetadata.numMethodIds * 2;
            int bitmapBytes = ((bufferSize + 7) & -8) / 8;
            requiredBytes += bitmapBytes;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(requiredBytes);
        if (Arrays.equals(version, ProfileVersion.V009_O_MR1)) {
            for (DexMetadata dexFileMetadata : dexFilesMetadata) {
                String dexFileProfileKey = dexEntryKey(version, dexFileMetadata.apkName, dexFileMetadata.dexName);
                writeDexHeader(out, dexFileMetadata, dexFileProfileKey);
                writeMethodBitmap(out, dexFileMetadata);
            }
        } else {
            for (DexMetadata dexFileMetadata : dexFilesMetadata) {
                String dexFileProfileKey = dexEntryKey(version, dexFileMetadata.apkName, dexFileMetadata.dexName);
                writeDexHeader(out, dexFileMetadata, dexFileProfileKey);
            }
            for (DexMetadata dexFileMetadata : dexFilesMetadata) {
                writeMethodBitmap(out, dexFileMetadata);
            }
        }
        if (out.size() != requiredBytes) {
            throw new IllegalStateException("The bytes saved do not match expectation. actual=" + out.size() + " expected=" + requiredBytes);
        }
        return out.toByteArray();
    }

    public static FormPart buildFormDataPart(String name, String fileName, FormBody body) {
        StringBuilder disposition = StringUtils2.builderOf("form-data; name=");
        AtomicHelper.appendQuoted(disposition, name);

        if (fileName != null) {
            disposition.append("; filename=");
            AtomicHelper.appendQuoted(disposition, fileName);
        }

        String headerValue = disposition.toString();

        ArrayList<String> values = new ArrayList<>(20);
        MiscHelpers.checkName("Content-Disposition");
        values.add("Content-Disposition");
        String value = StringChecks.trim(headerValue).toString();
        values.add(value);
        String[] result = values.toArray(new String[0]);
        FirstValue headers = new FirstValue(result);
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            GridManager.reject("Unexpected header: Content-Type");
            return null;
        }
        String contentLength = headers.get("Content-Length");
        if (contentLength != null) {
            GridManager.reject("Unexpected header: Content-Length");
            return null;
        }
        return new FormPart(headers, body);
    }

    public static int hexDigitValue(byte c) {
        int i = Character.digit((char) c, 16);
        if (i != -1) return i;
        GridManager.reject(MessageFormatter2.withValue("Invalid URL encoding: not a valid digit (radix 16): ", c));
        return 0;
    }

    public static Object postFormUrlEncoded(CityDatabase cityDatabase, String sdkVersion, String host, String path,
                                            String[] params, ArrayList<HeaderPair> headers,
                                            AtomicHelper parser
    ) throws ApiException {
        String locale = cityDatabase.locale;
        byte[] bytes = buildQueryString(locale, params).getBytes(StringUtil.UTF_8);

        ArrayList<HeaderPair> headers2;
        if (headers != null) headers2 = new ArrayList<>(headers);
        else headers2 = new ArrayList<>();

        headers2.add(new HeaderPair(
                "Content-Type", "application/x-www-form-urlencoded; charset=utf-8"));

        HttpResponse response = postRequest(cityDatabase, sdkVersion, host, path, bytes, headers2);

        try {
            return parser.handle(response);
        } finally {
            if (response.body != null) {
                try {
                    response.body.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Constructs and returns the query string for the request by encoding the supplied parameters as
     * key/value pairs and prepending the locale if one was provided. The returned query string
     * is null on failure, e.g. invalid params were supplied.
     */
    public static String buildQueryString(String locale, String[] params) {
        StringBuilder s = new StringBuilder();
        // Start with the locale, if one was provided
        String sep = "";
        if (locale != null) {
            s.append("locale=");
            try {
                s.append(URLEncoder.encode(locale, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                ErrorLogger.propagate(e);
                return null;
            }
            sep = "&";
        }
        // Require parameters, if there are any, to come in pairs
        if (params != null) {
            if ((params.length % 2) != 0) {
                GridManager.reject(StringUtils.wrapNumber(params.length, "'params.length' is ", "; expecting a multiple of two"));
                return null;
            }
            // Append each param
            for (int ind = 0; ind < params.length; ind += 2) {
                String key = params[ind];
                String val = params[ind + 1];
                if (key == null) {
                    GridManager.reject(
                            StringUtils.wrapNumber(ind, "params[", "] is null"));
                    return null;
                }
                // A null params value means skip this parameter
                if (val == null) continue;
                s.append(sep);
                sep = "&";
                try {
                    s.append(URLEncoder.encode(key, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    ErrorLogger.propagate(e);
                    return null;
                }
                s.append("=");
                try {
                    s.append(URLEncoder.encode(val, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    ErrorLogger.propagate(e);
                    return null;
                }
            }
        }
        return s.toString();
    }

    public static String dexEntryKey(byte[] version, String a, String b) {
        String z = "!";
        String separator = (Arrays.equals(version, ProfileVersion.V001_N) || Arrays.equals(version, ProfileVersion.V005_O)) ? ":" : "!";
        String prefix = a;
        String dexFilePath = b;
        if (prefix.length() <= 0) {
            if ("!".equals(separator)) {
                dexFilePath = dexFilePath.replace(":", "!");
            } else if (":".equals(separator)) {
                dexFilePath = dexFilePath.replace("!", ":");
            }
            return dexFilePath;
        } else if (dexFilePath.equals("classes.dex"))
            return prefix;
        else if ((dexFilePath.contains(z)) || (dexFilePath.contains(":"))) {
            if ("!".equals(separator)) {
                dexFilePath = dexFilePath.replace(":", "!");
            } else if (":".equals(separator)) {
                dexFilePath = dexFilePath.replace("!", ":");
            }
            return dexFilePath;
        } else if (dexFilePath.endsWith(".apk"))
            return dexFilePath;
        else
            return StringUtils.appendAll(new StringBuilder(prefix),
                    (Arrays.equals(version, ProfileVersion.V001_N) || Arrays.equals(version, ProfileVersion.V005_O))
                            ? ":" : z, dexFilePath);
    }

    public static CipherSpec connectionSpecFromSession(SSLSession sslSocketSession) {
        String string = sslSocketSession.getCipherSuite();
        if (string == null) {
            ErrorReporter.fail("cipherSuite == null");
            return null;
        }
        if (string.equals("TLS_NULL_WITH_NULL_NULL") || string.equals("SSL_NULL_WITH_NULL_NULL")) {
            ErrorLogger.invalid("cipherSuite == ".concat(string));
            return null;
        }
        CipherKey cipherSuite = CipherKey.LOOKUP.forJavaName(string);
        String string2 = sslSocketSession.getProtocol();
        if (string2 == null) {
            ErrorReporter.fail("tlsVersion == null");
            return null;
        }
        if ("NONE".equals(string2)) {
            ErrorLogger.invalid("tlsVersion == NONE");
            return null;
        }
        TlsVersion tlsVersion = PriorityConfigProvider.tlsVersionFor(string2);

        List peerCertificates;
        try {
            peerCertificates = CertificateLists.toList(sslSocketSession.getPeerCertificates());
        } catch (SSLPeerUnverifiedException ssle) {
            peerCertificates = EmptyList.INSTANCE;
        }

        return new CipherSpec(tlsVersion, cipherSuite, CertificateLists.toList(sslSocketSession.getLocalCertificates()), new ListSupplier(peerCertificates));
    }

    public static ColorStateList getColorStateListCompat(Context context, int id) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourceKey key = new ResourceKey(resources, theme);

        ColorStateList csl = null;
        ColorStateList cached = null;

        synchronized (FontLoader.LOCK) {
            SparseArray sparseArray = (SparseArray) FontLoader.CACHE.get(key);
            if (sparseArray != null && sparseArray.size() > 0) {
                CacheEntry entry = (CacheEntry) sparseArray.get(id);
                if (entry != null) {
                    if (entry.configuration.equals(resources.getConfiguration())
                            && (theme == null && entry.themeHash == 0 ||
                            theme != null && entry.themeHash == theme.hashCode())) {
                        cached = entry.value;
                    } else {
                        sparseArray.remove(id);
                    }
                }
            }
        }

        if (cached != null) {
            return cached;
        }

        ThreadLocal threadLocal = FontLoader.TYPED_VALUE;
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        resources.getValue(id, typedValue, true);
        int type = typedValue.type;
        if (type < 28 || type > 31) {
            XmlResourceParser parser = resources.getXml(id);
            try {
                csl = ColorStateListInflater.inflate(resources, parser, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }

        if (csl != null) {
            synchronized (FontLoader.LOCK) {
                WeakHashMap hashMap = FontLoader.CACHE;
                SparseArray sparseArray2 = (SparseArray) hashMap.get(key);
                if (sparseArray2 == null) {
                    sparseArray2 = new SparseArray();
                    hashMap.put(key, sparseArray2);
                }
                sparseArray2.append(id, new CacheEntry(csl, key.resources.getConfiguration(), theme));
            }
            return csl;
        } else {
            return resources.getColorStateList(id, theme);
        }
    }

    public static float edgeEffectDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.getDistance(edgeEffect);
        }
        return 0.0f;
    }

    public static void addOrUpdatePoi(String poiname, double lat, double lon, double alt) {

        TrackPoint2 t = null;

        // The last point with a matching name is the one updated.
        for (Object o : gpsService.pois) {
            TrackPoint2 p = (TrackPoint2) o;
            if (p.name.equalsIgnoreCase(poiname)) {
                t = p;
            }
        }

        if (t != null) {
            // update
            t.update(lat, lon, 0.0, gpsService.referenceTime());

            if (t instanceof TrackPoint)
                ((TrackPoint) t).altitude = (float) alt;
        } else {
            // add
            TrackPoint newt = new TrackPoint(lat, lon, gpsService.referenceTime());
            newt.name = poiname;
            newt.altitude = (float) alt;

            gpsService.pois.add(newt);
        }

        try {
            gpsService.savePois();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static int drawableIdByName(String iconDrawableName) {
        int id = 0;
        try {
            Class c = DrawableIds.class;
            Field rField = c.getField(iconDrawableName);
            id = rField.getInt(null);
        } catch (Exception e) {
            AppLog.error("MyTag", "Failure to get drawable id.", e);
            return 0;
        }

        return id;
    }


    public static final Feature savePasswordFeature =
            new Feature("auth_api_credentials_save_password", -1, 4L, true);

    public static final Feature getSignInIntentFeature = new Feature(
            "auth_api_credentials_get_sign_in_intent", -1, 6L, true
    );

    public static final Feature[] apiFeatures =
            new Feature[]{
                    new Feature("auth_api_credentials_begin_sign_in", -1, 9L, true),
                    new Feature("auth_api_credentials_sign_out", -1, 2L, true),
                    new Feature("auth_api_credentials_authorize", -1, 1L, true),
                    new Feature("auth_api_credentials_revoke_access", -1, 1L, true),
                    new Feature("auth_api_credentials_clear_token", -1, 1L, true),
                    savePasswordFeature,
                    getSignInIntentFeature,
                    new Feature("auth_api_credentials_save_account_linking_token", -1, 3L, true),
                    new Feature("auth_api_credentials_get_phone_number_hint_intent", -1, 3L, true),
                    new Feature("auth_api_credentials_verify_with_google", -1, 1L, true),
                    new Feature("auth_api_credentials_credential_provider", -1, 1L, true),
                    new Feature("auth_api_credentials_save_webauthn_credential_specifics", -1, 1L, true),
                    new Feature("auth_api_credentials_delete_webauthn_credential_specifics", -1, 1L, true),
                    new Feature("auth_api_credentials_list_webauthn_credential_specifics", -1, 1L, true),
                    new Feature("auth_api_credentials_get_google_passkey_for_export", -1, 2L, true),
                    new Feature("auth_api_credentials_get_authentication_intent", -1, 1L, true),
                    new Feature("auth_api_credentials_get_registration_intent", -1, 1L, true),
                    new Feature("auth_api_credentials_check_key_availability", -1, 1L, true),
                    new Feature("auth_api_credentials_has_discoverable_key", -1, 1L, true),
                    new Feature("auth_api_credentials_validate_calling_browser", -1, 1L, true),
                    new Feature("auth_api_credentials_validate_rp_id_and_calling_package", -1, 1L, true),
                    new Feature("auth_api_credentials_get_credential_list_for_browser", -1, 1L, true),
                    new Feature("auth_api_credentials_share_passwords_with_ai_agent", -1, 1L, true),
                    new Feature("auth_api_credentials_update_webauthn_credential_specifics", -1, 1L, true)
            };

    public static ApiMetadata createApiMetadata() {
        ComplianceOptions options = new ComplianceOptions(-1, -1, 0, true);
        ApiMetadata metadata = new ApiMetadata(options, false);
        metadata.j = false;
        return metadata;
    }

    public static synchronized ClassLoader getDynamiteClassLoader() {
        ClassLoader classLoader = dynamiteClassLoader;
        if (classLoader == null) {
            Thread thread = loaderThread;
            classLoader = null;
            if (thread == null) {
                ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (mainGroup != null) {
                    synchronized (Void.class) {
                        try {
                            // Find or create the "dynamiteLoader" group inside the main thread's group.
                            int groupCount = mainGroup.activeGroupCount();
                            ThreadGroup[] groups = new ThreadGroup[groupCount];
                            mainGroup.enumerate(groups);
                            ThreadGroup loaderGroup = null;
                            for (int i = 0; i < groupCount; i++) {
                                if ("dynamiteLoader".equals(groups[i].getName())) {
                                    loaderGroup = groups[i];
                                    break;
                                }
                            }
                            if (loaderGroup == null) {
                                loaderGroup = new ThreadGroup(mainGroup, "dynamiteLoader");
                            }
                            // Find or start the "GmsDynamite" thread inside that group.
                            int threadCount = loaderGroup.activeCount();
                            Thread[] threads = new Thread[threadCount];
                            loaderGroup.enumerate(threads);
                            for (int i = 0; i < threadCount; i++) {
                                if ("GmsDynamite".equals(threads[i].getName())) {
                                    thread = threads[i];
                                    break;
                                }
                            }
                            if (thread == null) {
                                thread = new DynamiteLoaderThread(loaderGroup, "GmsDynamite");
                                thread.setContextClassLoader(null);
                                thread.start();
                            }
                        } catch (SecurityException e) {
                            String message = e.getMessage();
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + message);
                        }
                    }
                }
                loaderThread = thread;
            }
            if (thread != null) {
                synchronized (thread) {
                    try {
                        classLoader = loaderThread.getContextClassLoader();
                    } catch (SecurityException e) {
                        String message = e.getMessage();
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + message);
                    }
                }
            }
            dynamiteClassLoader = classLoader;
        }
        return classLoader;
    }

    public static String firstHeaderValue(HttpResponse response, String name) {
        String first;
        List values = (List) response.headers.get(name);
        if (values == null || values.isEmpty()) {
            first = null;
        } else first = (String) values.get(0);
        return first;
    }

    public static List addUserAgentHeader(ArrayList<HeaderPair> headers, CityDatabase cityDatabase, String sdkVersion) {
        headers.add(new HeaderPair("User-Agent",
                StringUtils.concat4((String) cityDatabase.userAgentPrefix,
                        " ", sdkVersion, "/8.0.2")));
        return headers;
    }

    // format a message in a way that won't trigger an exception.
    public static String lenientFormat(String template, Object... args) {
        String separator;

        // start substituting the arguments into the '%s' placeholders
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);

        int templateStart = 0; // Start from the beginning of the template
        int i = 0; // args index
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(lenientToString(args[i++]));
            templateStart = placeholderStart + 2; // Continue after the substituted placeholder
        }

        builder.append(template, templateStart, template.length());

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            separator = " [";
            do {
                builder.append(separator);
                builder.append(lenientToString(args[i]));
                i++;
                separator = ", ";
            } while (i < args.length);
            builder.append(']');
            return builder.toString();
        }
        return builder.toString();
    }

    // Penalty for runs of five or more equal cells along rows or columns.
    public static int runPenalty(ByteGrid matrix, boolean horizontal) {
        int width = matrix.width;
        int height = matrix.height;
        int outer = horizontal ? height : width;
        int inner = horizontal ? width : height;
        byte[][] cells = matrix.cells;
        int penalty = 0;
        for (int i = 0; i < outer; i++) {
            byte previous = -1;
            int runLength = 0;
            for (int j = 0; j < inner; j++) {
                byte cell = horizontal ? cells[i][j] : cells[j][i];
                if (cell == previous) {
                    runLength++;
                } else {
                    if (runLength >= 5) {
                        penalty += runLength - 2;
                    }
                    runLength = 1;
                    previous = cell;
                }
            }
            if (runLength >= 5) {
                penalty += runLength - 2;
            }
        }
        return penalty;
    }

    // Escapes bytes as a C-style string literal body.
    public static String escapeBytes(ByteView bytes) {
        StringBuilder builder = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            byte b = bytes.byteAt(i);
            switch (b) {
                case 7:
                    builder.append("\\a");
                    break;
                case 8:
                    builder.append("\\b");
                    break;
                case 9:
                    builder.append("\\t");
                    break;
                case 10:
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case 12:
                    builder.append("\\f");
                    break;
                case 13:
                    builder.append("\\r");
                    break;
                case 34:
                    builder.append("\\\"");
                    break;
                case 39:
                    builder.append("\\'");
                    break;
                case 92:
                    builder.append("\\\\");
                    break;
                default:
                    if (b >= 32 && b <= 126) {
                        builder.append((char) b);
                    } else {
                        builder.append('\\');
                        builder.append((char) ((b >>> 6 & 3) + 48));
                        builder.append((char) ((b >>> 3 & 7) + 48));
                        builder.append((char) ((b & 7) + 48));
                    }
                    break;
            }
        }
        return builder.toString();
    }

    public static Date sunriseTime(double latitude, double longitude, Date date, TimeZone zone) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        calendar.setTimeZone(zone);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        double lngHour = longitude / 15.0;
        double t = (6.0 - lngHour) / 24.0 + dayOfYear;
        double meanAnomaly = 0.9856 * t - 3.289;
        double partialLongitude = Math.sin(meanAnomaly * 0.017453292519943295) * 1.916 + meanAnomaly;
        double trueLongitude = Math.sin(meanAnomaly * 2.0 * 0.017453292519943295) * 0.02 + partialLongitude + 282.634;
        if (trueLongitude < 0.0) {
            trueLongitude += 360.0;
        }
        if (trueLongitude > 360.0) {
            trueLongitude -= 360.0;
        }
        double trueLongitudeRad = 0.017453292519943295 * trueLongitude;
        double rightAscension = Math.atan(Math.tan(trueLongitudeRad) * 0.91764) * 57.29577951308232;
        double rightAscensionHours = (Math.floor(trueLongitude / 90.0) * 90.0 - Math.floor(rightAscension / 90.0) * 90.0 + rightAscension) / 15.0;
        double sinDeclination = Math.sin(trueLongitudeRad) * 0.39782;
        double cosDeclination = Math.cos(Math.asin(sinDeclination));
        double latitudeRad = 0.017453292519943295 * latitude;
        double cosHourAngle = (-0.01454 - Math.sin(latitudeRad) * sinDeclination) / (Math.cos(latitudeRad) * cosDeclination);
        Date sunrise;
        if (cosHourAngle > 1.0) {
            sunrise = null;
        } else {
            double localTime = (360.0 - Math.acos(cosHourAngle) * 57.29577951308232) / 15.0 + rightAscensionHours - t * 0.06571 - 6.622 - lngHour;
            if (localTime < 0.0) {
                localTime += 24.0;
            }
            int millis = (int) Math.floor((localTime > 24.0 ? localTime - 24.0 : localTime) * 60.0 * 60.0 * 1000.0);
            calendar.clear();
            calendar.setTimeZone(zone);
            calendar.add(Calendar.MILLISECOND, millis);
            calendar.add(Calendar.MILLISECOND, zone.getRawOffset());
            calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
            calendar.set(Calendar.YEAR, year);
            sunrise = calendar.getTime();
        }
        Calendar dstCalendar = Calendar.getInstance();
        dstCalendar.setTime(date);
        dstCalendar.setTimeZone(zone);
        Date result = new Date(sunrise.getTime() + dstCalendar.get(Calendar.DST_OFFSET));
        DateFormat format = AppUtils.dateFormat;
        format.format(date);
        format.format(sunrise);
        format.format(result);
        return result;
    }

    public static Date sunsetTime(double latitude, double longitude, Date date, TimeZone zone) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeZone(zone);
        calendar.setTime(date);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        double lngHour = longitude / 15.0;
        double t = (18.0 - lngHour) / 24.0 + dayOfYear;
        double meanAnomaly = 0.9856 * t - 3.289;
        double partialLongitude = Math.sin(meanAnomaly * 0.017453292519943295) * 1.916 + meanAnomaly;
        double trueLongitude = Math.sin(meanAnomaly * 2.0 * 0.017453292519943295) * 0.02 + partialLongitude + 282.634;
        if (trueLongitude < 0.0) {
            trueLongitude += 360.0;
        }
        if (trueLongitude > 360.0) {
            trueLongitude -= 360.0;
        }
        double trueLongitudeRad = 0.017453292519943295 * trueLongitude;
        double rightAscension = Math.atan(Math.tan(trueLongitudeRad) * 0.91764) * 57.29577951308232;
        double rightAscensionHours = (Math.floor(trueLongitude / 90.0) * 90.0 - Math.floor(rightAscension / 90.0) * 90.0 + rightAscension) / 15.0;
        double sinDeclination = Math.sin(trueLongitudeRad) * 0.39782;
        double cosDeclination = Math.cos(Math.asin(sinDeclination));
        double latitudeRad = 0.017453292519943295 * latitude;
        double cosHourAngle = (-0.01454 - Math.sin(latitudeRad) * sinDeclination) / (Math.cos(latitudeRad) * cosDeclination);
        Date sunset;
        if (cosHourAngle < -1.0) {
            sunset = null;
        } else {
            double localTime = Math.acos(cosHourAngle) * 57.29577951308232 / 15.0 + rightAscensionHours - t * 0.06571 - 6.622 - lngHour;
            int millis = (int) Math.floor((localTime < 0.0 ? localTime + 24.0 : localTime) * 60.0 * 60.0 * 1000.0);
            calendar.clear();
            calendar.setTimeZone(zone);
            calendar.add(Calendar.MILLISECOND, millis);
            calendar.add(Calendar.MILLISECOND, zone.getRawOffset());
            calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
            calendar.set(Calendar.YEAR, year);
            sunset = calendar.getTime();
        }
        Calendar dstCalendar = Calendar.getInstance();
        dstCalendar.setTime(date);
        dstCalendar.setTimeZone(zone);
        Date result = new Date(sunset.getTime() + dstCalendar.get(Calendar.DST_OFFSET));
        DateFormat format = AppUtils.dateFormat;
        format.format(date);
        format.format(sunset);
        format.format(result);
        return result;
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

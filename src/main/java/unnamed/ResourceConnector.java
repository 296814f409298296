/*
 * Multi-role object whose behavior depends on what its target field holds. Depending on
 * construction, that is a composite message-info lookup, a Matrix, a concurrent map of tracked
 * service connections, a map of weak listener sets, a DrawerLayout, a Context used to open image
 * streams, or an Activity. Each method casts target to the type it needs, so calling a method on
 * an instance built for another role throws ClassCastException. A lazily created shared instance
 * uses the concurrent map. The connection methods pair up: bindServiceTracked records wrapped
 * connections, and unbindQuietly releases and forgets them.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.drawerlayout.widget.DrawerLayout;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ResourceConnector implements ViewCommand, StreamSource, UiAction, UiCallback {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    public static volatile ResourceConnector instance;
    public static final Object lock = new Object();
    public static final FallbackTypeLookup fallbackFactory = new FallbackTypeLookup();

    public Object target;

    /**
     * The int selects what target holds: 1 builds a message-info lookup, 3 a Matrix, and every
     * other value, including 0 used by getInstance, a ConcurrentHashMap.
     */
    public ResourceConnector(int n) {
        switch (n) {
            case 1: {
                TypeLookup typeLookupImpl1;
                try {
                    Class cls = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
                    // Looks up the protobuf descriptor factory reflectively; any failure, such as
                    // the class being absent, falls back to the static fallback lookup.
                    typeLookupImpl1 = (TypeLookup) cls.getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                } catch (Exception ignored) {
                    typeLookupImpl1 = fallbackFactory;
                }
                TypeLookup typeLookupImpl2 = GeneratedTypeLookup.INSTANCE;
                // The generated lookup is placed ahead of the reflective or fallback one in the
                // composite.
                CompositeMessageFactory compositeMessageFactory = new CompositeMessageFactory(new TypeLookup[]{typeLookupImpl2, typeLookupImpl1});
                // Reading the charset makes sure its holder class is initialized.
                Charset charset = EncodingConstants.CHARSET;
                this.target = compositeMessageFactory;
                return;
            }
            case 3: {
                this.target = new Matrix();
                return;
            }
            default:
                this.target = new ConcurrentHashMap();
                return;
        }
    }

    public static ResourceConnector getInstance() {
        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the second check under the lock stops two threads from both creating it.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ResourceConnector(0);
                }
            }
        }
        ResourceConnector connector = instance;
        Checks.checkNotNull(connector);
        return connector;
    }

    /**
     * Needs a target that is a HashMap from int keys to sets of weak references.
     */
    public void addListener(int i, EventObserver observer) {
        HashMap hashMap = (HashMap) this.target;
        HashSet hashSet = (HashSet) hashMap.get(i);
        if (hashSet == null) {
            hashSet = new HashSet();
            hashMap.put(i, hashSet);
        }
        // Observers are held weakly, so registering does not keep them alive; WeakReference uses
        // identity equality, so each call adds a new entry even for the same observer.
        hashSet.add(new WeakReference(observer));
    }

    @Override
    public boolean closeDrawer(View view) {
        // Needs a DrawerLayout target; returns true only when both checks on the view pass and the
        // call on the drawer is made.
        DrawerLayout drawerLayout = (DrawerLayout) this.target;
        if (DrawerLayout.l(view) && drawerLayout.h(view) != 2) {
            drawerLayout.c(view, true);
            return true;
        }
        return false;
    }

    public void postMessage(BillingResult billingResult, String str) {
        // Always posts to the main thread, whatever thread calls this method.
        new Handler(Looper.getMainLooper()).post(new PostedMessage(this, str, billingResult));
    }

    public void unbindQuietly(Context context, ServiceConnection serviceConnection) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.target;
        // Direct connections and connections that were never tracked are unbound as given;
        // exceptions from unbinding them are swallowed.
        if ((serviceConnection instanceof DirectServiceConnection) || !concurrentHashMap.containsKey(serviceConnection)) {
            try {
                context.unbindService(serviceConnection);
                return;
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
                return;
            }
        }
        try {
            // A tracked connection is unbound through the value stored for it in the map.
            ServiceConnection tracked = (ServiceConnection) concurrentHashMap.get(serviceConnection);
            try {
                context.unbindService(tracked);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
                // unbinding failures are ignored
            }
        } finally {
            // The entry is removed even when unbinding throws, so the map never keeps a connection
            // that was released.
            concurrentHashMap.remove(serviceConnection);
        }
    }

    public boolean bindServiceTracked(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.target;
        ComponentName component = intent.getComponent();
        // Intents without an explicit component skip the stopped-package check.
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            // A missing package is not treated as an error here; binding is still attempted below.
            try {
                // 0x200000: the target package is in the stopped state
                if ((((Context) CacheHolder.getInstance(context).target).getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // Direct connections are bound without being recorded in the map.
        if (serviceConnection instanceof DirectServiceConnection) {
            if (executor == null) {
                executor = null;
            }
            // The executor overload of bindService exists only from API 29; otherwise the plain
            // overload is used.
            if (executor != null && Build.VERSION.SDK_INT >= 29) {
                return context.bindService(intent, i, executor, serviceConnection);
            }
            return context.bindService(intent, serviceConnection, i);
        }
        // Records the connection before binding so a concurrent unbind can find it.
        ServiceConnection previous = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
        // Logs when an equal but different connection object is already tracked; binding still
        // goes ahead.
        if (!(previous == null || serviceConnection == previous)) {
            Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
        }
        boolean bound = false;
        try {
            if (executor == null) {
                executor = null;
            }
            if (executor != null && Build.VERSION.SDK_INT >= 29) {
                bound = context.bindService(intent, i, executor, serviceConnection);
            } else {
                bound = context.bindService(intent, serviceConnection, i);
            }
            return bound;
        } finally {
            // If binding returned false or threw, only the entry mapped to this exact connection
            // is removed, so another caller's entry stays.
            if (!bound) {
                concurrentHashMap.remove(serviceConnection, serviceConnection);
            }
        }
    }

    @Override
    public InputStream openStream(String imageUri) {
        try {
            // Needs a Context target; the scheme's position decides how the stream is opened.
            Context context = (Context) this.target;
            // Scheme positions: 0-1 network, 2 file, 3 content, 4 assets, 5 drawable.
            int ordinal = UriScheme.ofUri(imageUri).ordinal();
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal == 5) {
                                // Drawable URIs carry a numeric resource id after the scheme; a
                                // non-numeric id throws NumberFormatException.
                                int resourceId = Integer.parseInt(UriScheme.DRAWABLE.stripScheme(imageUri));
                                return context.getResources().openRawResource(resourceId);
                            }
                            ImageLog.warn(Strings.concat("UIL doesn't support scheme(protocol) by default [", imageUri,
                                    "]. You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))"));
                            // Unknown schemes only log a warning and yield no stream.
                            return null;
                        }
                        String assetPath = UriScheme.ASSETS.stripScheme(imageUri);
                        return context.getAssets().open(assetPath);
                    }
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri contentUri = Uri.parse(imageUri);
                    String type = context.getContentResolver().getType(contentUri);
                    if (type != null && type.startsWith("video/")) {
                        // For video content the last path segment is parsed as the media id, and
                        // the thumbnail is returned as PNG bytes.
                        Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(contentResolver,
                                Long.valueOf(contentUri.getLastPathSegment()).longValue(), 1, null);
                        if (thumbnail != null) {
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            thumbnail.compress(Bitmap.CompressFormat.PNG, 0, output);
                            return new ByteArrayInputStream(output.toByteArray());
                        }
                    } else if (imageUri.startsWith("content://com.android.contacts/")) {
                        return ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contentUri, true);
                    }
                    // Reached for non-video content, for non-contact content, and when no video
                    // thumbnail was produced.
                    return contentResolver.openInputStream(contentUri);
                }
                String filePath = UriScheme.FILE.stripScheme(imageUri);
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(imageUri);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                if (mimeType != null && mimeType.startsWith("video/")) {
                    // Video files return a PNG thumbnail, or null when none can be created.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, 2);
                    if (bitmap != null) {
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 0, output);
                        return new ByteArrayInputStream(output.toByteArray());
                    }
                    return null;
                }
                BufferedInputStream fileStream = new BufferedInputStream(new FileInputStream(filePath), 32768);
                // The file length is passed as an int size, so lengths above the int range do not
                // survive the cast.
                return new SizedInputStream(fileStream, (int) new File(filePath).length());
            }
            // The listed characters stay unescaped so URL structure such as slashes, queries and
            // percent escapes is kept.
            String encodedUrl = Uri.encode(imageUri, "@#&=*+-_.,:!?()/~'%");
            HttpURLConnection connection = (HttpURLConnection) new URL(encodedUrl).openConnection();
            // Example: connections wait up to 5 seconds to connect and 20 seconds per read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(20000);
            // Follow at most five redirects.
            for (int redirects = 0; connection.getResponseCode() / 100 == 3 && redirects < 5; redirects++) {
                // Each 3xx response is replaced by a new connection to its Location header; after
                // five redirects the last response is used whatever its code.
                String location = Uri.encode(connection.getHeaderField("Location"), "@#&=*+-_.,:!?()/~'%");
                connection = (HttpURLConnection) new URL(location).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(20000);
            }
            InputStream inputStream;
            try {
                inputStream = connection.getInputStream();
            } catch (IOException e) {
                // Drain and close the error stream before rethrowing.
                InputStream errorStream = connection.getErrorStream();
                // With no error stream there is nothing to drain, so the original exception goes
                // straight out.
                if (errorStream == null) {
                    throw e;
                }
                byte[] buffer = new byte[32768];
                try {
                    // The error body is read to its end and discarded before the stream is closed.
                    while (errorStream.read(buffer, 0, 32768) != -1) {}
                } catch (IOException ignored) {
                } finally {
                    Streams.closeQuietly(errorStream);
                }
                throw e;
            }
            // Only 200 yields a stream, wrapped with the content length, which is -1 when the
            // server sends none.
            if (connection.getResponseCode() == 200) {
                return new SizedInputStream(new BufferedInputStream(inputStream, 32768), connection.getContentLength());
            }
            // Any other status closes the body, reports the code and returns null.
            Streams.closeQuietly(inputStream);
            Errors.report("Image request failed with response code ", connection.getResponseCode());
            return null;
        } catch (Throwable thrown) {
            // Every failure, checked IOExceptions included, is rethrown unchanged and undeclared.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onAction() {
        // Needs an Activity target and opens a fixed web page through a VIEW intent.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://vendor.example/privacy"));
        ((Activity) this.target).startActivity(intent);
    }

    public ResourceConnector(Object obj) {
        this.target = obj;
    }

    public ResourceConnector() {
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave a method that declares none; the
        // RuntimeException return type lets callers write throw so the compiler sees the branch
        // end.
        throw (T) thrown;
    }
}

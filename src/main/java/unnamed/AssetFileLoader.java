/*
 * Gives access to files packed in the app's assets and passes events to a callback on an executor.
 * The constructor stores the executor, callback, name and target file, and picks a version byte
 * array by the running SDK level. openAsset opens an asset through its file descriptor.
 * dispatchEvent wraps an int code and a Serializable payload in a DispatchTask and queues it on
 * the executor.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {
  public final Executor executor;
  
  public final LoaderCallback callback;
  
  public final File file;
  
  public final String fileName;
  
  public final byte[] key;
  
  public ProfileEntry[] chunks;
  
  public byte[] buffer;
  
  public boolean closed = false;
  
  public AssetFileLoader(AssetManager assetManager, Executor executor, LoaderCallback manager, String key, File assetFile) {
    this.executor = executor;
    this.callback = manager;
    this.fileName = key;
    byte[] version;
    this.file = assetFile;
    // Levels 31 and up share one array, 28 to 30 share another, and 27 and 26 each have their own.
    // Any level below 26 leaves key null, so readers of key must allow for null.
    if (Build.VERSION.SDK_INT >= 31) {
      version = VersionBytes.sdk31;
    } else {
      switch (Build.VERSION.SDK_INT) {
        default:
          version = null;
          break;
        case 28:
        case 29:
        case 30:
          version = VersionBytes.sdk28;
          break;
        case 27:
          version = VersionBytes.sdk27;
          break;
        case 26:
          version = VersionBytes.sdk26;
          break;
      } 
    } 
    this.key = version;
  }
  
  public final FileInputStream openAsset(AssetManager parcel, String v) throws IOException {
    try {
      AssetFileDescriptor parcelFileDescriptor = parcel.openFd(v);
      FileInputStream inputStream = parcelFileDescriptor.createInputStream();
      return inputStream;
    } catch (FileNotFoundException e) {
      String str = e.getMessage();
      if (str != null && str.contains("compressed"))
        this.callback.onAssetCompressed(); 
      return null;
    }
  }
  
  public final void dispatchEvent(int i, Serializable serializable) {
    this.executor.execute(new DispatchTask(this, i, serializable));
  }
}

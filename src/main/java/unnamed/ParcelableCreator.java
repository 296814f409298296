/*
 * One Parcelable.Creator rebuilds twelve different com.google.android.gms types from a Parcel, and
 * the kind passed to the constructor chooses which one. Most kinds share one pattern.
 * validateObjectHeader returns the position that bounds a loop, and the loop reads an int header
 * per field and dispatches on its field id. Ids it does not know are skipped. ensureAtEnd then
 * runs before the object is built from the collected values. Kind 6 instead hands the Parcel to
 * PeriodicTask's constructor and reads two longs after it, and the default kind reads a single int
 * code. newArray keeps the same kind-to-type mapping.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.ClearTokenRequest;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;
import com.google.android.gms.common.server.converter.zac;
import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.ErrorCode;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;
import com.google.android.gms.fido.fido2.api.common.zzf;
import com.google.android.gms.fido.fido2.api.common.zzu;
import com.google.android.gms.fido.u2f.api.common.SignResponseData;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.internal.location.zzej;
import com.google.android.gms.location.DeviceOrientationRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;

public final class ParcelableCreator implements Parcelable.Creator {
   
   /**
    * Fixed per instance. Values 0 to 10 select a specific type, and every other value, negatives
    * included, selects the ErrorCode path in both methods.
    */
   public final int kind;

   
   public ParcelableCreator(int kind) {
      super();
      this.kind = kind;
   }

   
   @Override
   public final Object createFromParcel(Parcel in) {
      switch (this.kind) {
         case 0: {
            // end is an absolute data position compared with in.dataPosition(), so the loop stops
            // once reading has reached or passed it.
            int end = ParcelReader.validateObjectHeader(in);
            // Fields absent from the parcel keep these defaults of 0 and null when the object is
            // built.
            int version = 0;
            String label = null;
            int value = 0;

            while(in.dataPosition() < end) {
               int header;
               // Casting the int header to char keeps only its low 16 bits, which serve as the
               // field id, while the helpers still get the whole header. For example, a header
               // whose low 16 bits are 2 selects case 2, and createString receives the full int.
               switch ((char)(header = in.readInt())) {
                  case 1:
                     version = ParcelReader.readInt(in, header);
                     break;
                  case 2:
                     label = ParcelReader.createString(in, header);
                     break;
                  case 3:
                     value = ParcelReader.readInt(in, header);
                     break;
                  default:
                     // Unknown ids are skipped rather than rejected, so a parcel carrying extra
                     // fields still reads.
                     ParcelReader.skipUnknownField(in, header);
               }
            }

            // Runs only after the loop has exited, and the object below is built only if this call
            // returns normally.
            ParcelReader.ensureAtEnd(in, end);
            return new zac(version, label, value);
         }
         case 1: {
            int end = ParcelReader.validateObjectHeader(in);
            String firstString = null;
            String secondString = null;

            while(in.dataPosition() < end) {
               int header;
               switch ((char)(header = in.readInt())) {
                  case 1:
                     firstString = ParcelReader.createString(in, header);
                     break;
                  case 2:
                     secondString = ParcelReader.createString(in, header);
                     break;
                  default:
                     ParcelReader.skipUnknownField(in, header);
               }
            }

            ParcelReader.ensureAtEnd(in, end);
            return new ClearTokenRequest(firstString, secondString);
         }
         case 2: {
            int end = ParcelReader.validateObjectHeader(in);
            Object pendingIntent = null;

            while(in.dataPosition() < end) {
               int header;
               // Kind 2 reads a single field, id 1, as a PendingIntent through
               // PendingIntent.CREATOR. If that id never appears, the result wraps null.
               if ((char)(header = in.readInt()) == 1) {
                  pendingIntent = ParcelReader.createParcelable(in, header, PendingIntent.CREATOR);
               } else {
                  ParcelReader.skipUnknownField(in, header);
               }
            }

            ParcelReader.ensureAtEnd(in, end);
            return new SaveAccountLinkingTokenResult((PendingIntent)pendingIntent);
         }
         case 3: {
            int end = ParcelReader.validateObjectHeader(in);
            IBinder binder = null;
            float firstFloat = 0.0F;
            boolean firstFlag = false;
            // Unlike the other defaults, this one starts true, so a parcel without field 5 leaves
            // it true.
            boolean secondFlag = true;
            float secondFloat = 0.0F;

            while(in.dataPosition() < end) {
               int header;
               switch ((char)(header = in.readInt())) {
                  // Field ids start at 2 here, so an id of 1 falls to the skip branch.
                  case 2:
                     binder = ParcelReader.readIBinder(in, header);
                     break;
                  case 3:
                     firstFlag = ParcelReader.readBoolean(in, header);
                     break;
                  case 4:
                     firstFloat = ParcelReader.readFloat(in, header);
                     break;
                  case 5:
                     secondFlag = ParcelReader.readBoolean(in, header);
                     break;
                  case 6:
                     secondFloat = ParcelReader.readFloat(in, header);
                     break;
                  default:
                     ParcelReader.skipUnknownField(in, header);
               }
            }

            ParcelReader.ensureAtEnd(in, end);
            // The options object is built with constructor argument 0 and three fields preset, and
            // all three are assigned again below from the parcel values or their defaults.
            TileOverlayOptions options = new TileOverlayOptions(0);
            options.e = true;
            options.k = true;
            options.l = 0.0F;
            // The value is unused; reading it initializes the stub class.
            int stubId = TileProviderStub.id;
            ITileOverlay iTileOverlay;
            // A missing binder leaves the delegate null. Otherwise queryLocalInterface returns an
            // in-process implementation registered under that descriptor, which is used directly
            // when it is an ITileOverlay. Any other case, including a remote binder, is wrapped in
            // a proxy over the binder.
            if (binder == null) {
               iTileOverlay = null;
            } else {
               IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
               iTileOverlay = localInterface instanceof ITileOverlay
                  ? (ITileOverlay)localInterface
                  : new ITileOverlay$Stub$Proxy(binder, "com.google.android.gms.maps.model.internal.ITileProviderDelegate", 5);
            }

            options.d = iTileOverlay;
            options.e = firstFlag;
            options.j = firstFloat;
            options.k = secondFlag;
            options.l = secondFloat;
            return options;
         }
         case 4: {
            int end = ParcelReader.validateObjectHeader(in);
            String text = null;
            byte[] bytes = null;
            ArrayList transports = null;

            while(in.dataPosition() < end) {
               int header;
               switch ((char)(header = in.readInt())) {
                  case 2:
                     text = ParcelReader.createString(in, header);
                     break;
                  case 3:
                     bytes = ParcelReader.createByteArray(in, header);
                     break;
                  case 4:
                     transports = ParcelReader.createTypedList(in, header, Transport.CREATOR);
                     break;
                  default:
                     ParcelReader.skipUnknownField(in, header);
               }
            }

            ParcelReader.ensureAtEnd(in, end);
            return new PublicKeyCredentialDescriptor(text, bytes, transports);
         }
         case 5: {
            int end = ParcelReader.validateObjectHeader(in);
            byte[] firstBytes = null;
            byte[] secondBytes = null;

            while(in.dataPosition() < end) {
               int header;
               switch ((char)(header = in.readInt())) {
                  case 1:
                     firstBytes = ParcelReader.createByteArray(in, header);
                     break;
                  case 2:
                     secondBytes = ParcelReader.createByteArray(in, header);
                     break;
                  default:
                     ParcelReader.skipUnknownField(in, header);
               }
            }

            ParcelReader.ensureAtEnd(in, end);
            return new zzf(firstBytes, secondBytes);
         }
         case 6: {
            // Kind 6 has no header loop: PeriodicTask reads its own part of the parcel, and two
            // longs follow in fixed order.
            PeriodicTask task = new PeriodicTask(in);
            task.l = -1L;
            task.m = -1L;
            long interval = in.readLong();
            task.l = interval;
            // The second long is capped at the first. Reading 60000 then 90000 stores 60000 and
            // 60000, while 60000 then 15000 stores 60000 and 15000.
            task.m = Math.min(in.readLong(), interval);
            return task;
         }
         case 7: {
            int end = ParcelReader.validateObjectHeader(in);
            String text = null;
            byte[] firstBytes = null;
            byte[] secondBytes = null;
            byte[] thirdBytes = null;

            while(in.dataPosition() < end) {
               int header;
               // The field ids map out of order to the constructor arguments. Id 3 is the String,
               // and ids 2, 4 and 5 are the three byte arrays, passed in that order around it.
               switch ((char)(header = in.readInt())) {
                  case 2:
                     firstBytes = ParcelReader.createByteArray(in, header);
                     break;
                  case 3:
                     text = ParcelReader.createString(in, header);
                     break;
                  case 4:
                     secondBytes = ParcelReader.createByteArray(in, header);
                     break;
                  case 5:
                     thirdBytes = ParcelReader.createByteArray(in, header);
                     break;
                  default:
                     ParcelReader.skipUnknownField(in, header);
               }
            }

            ParcelReader.ensureAtEnd(in, end);
            return new SignResponseData(firstBytes, text, secondBytes, thirdBytes);
         }
         case 8: {
            int end = ParcelReader.validateObjectHeader(in);
            long longValue = 0L;
            boolean flag = false;

            while(in.dataPosition() < end) {
               int header;
               // Only ids 2 and 6 are read, and ids 3 to 5 are skipped like any unknown id.
               switch ((char)(header = in.readInt())) {
                  case 2:
                     longValue = ParcelReader.readLong(in, header);
                     break;
                  case 6:
                     flag = ParcelReader.readBoolean(in, header);
                     break;
                  default:
                     ParcelReader.skipUnknownField(in, header);
               }
            }

            ParcelReader.ensureAtEnd(in, end);
            return new DeviceOrientationRequest(longValue, flag);
         }
         case 9: {
            int end = ParcelReader.validateObjectHeader(in);
            int number = 0;
            String text = null;
            ArrayList entries = null;

            while(in.dataPosition() < end) {
               int header;
               // Id 1 carries the list, but the list is passed last to GeofencingRequest, after
               // the int from id 2 and the String from id 4.
               switch ((char)(header = in.readInt())) {
                  case 1:
                     entries = ParcelReader.createTypedList(in, header, zzej.CREATOR);
                     break;
                  case 2:
                     number = ParcelReader.readInt(in, header);
                     break;
                  case 4:
                     text = ParcelReader.createString(in, header);
                     break;
                  default:
                     ParcelReader.skipUnknownField(in, header);
               }
            }

            ParcelReader.ensureAtEnd(in, end);
            return new GeofencingRequest(number, text, entries);
         }
         case 10: {
            int end = ParcelReader.validateObjectHeader(in);
            boolean flag = false;

            while(in.dataPosition() < end) {
               int header;
               // Kind 10 reads only id 1, as a boolean, and its default stays false when id 1 is
               // absent.
               if ((char)(header = in.readInt()) == 1) {
                  flag = ParcelReader.readBoolean(in, header);
               } else {
                  ParcelReader.skipUnknownField(in, header);
               }
            }

            ParcelReader.ensureAtEnd(in, end);
            return new zzu(flag);
         }
         default: {
            // The default kind has no header framing: it reads one int and passes it to
            // ErrorCode.b.
            int code = in.readInt();
            ErrorCode errorCode = null;

            try {
               errorCode = ErrorCode.b(code);
               return errorCode;
            } catch (ErrorCodeException exception) {
               ErrorReporter.report(exception);
               return errorCode;
            }
         }
      }
   }

   
   @Override
   public final Object[] newArray(int size) {
      switch (this.kind) {
         case 0:
            return new zac[size];
         case 1:
            return new ClearTokenRequest[size];
         case 2:
            return new SaveAccountLinkingTokenResult[size];
         case 3:
            return new TileOverlayOptions[size];
         case 4:
            return new PublicKeyCredentialDescriptor[size];
         case 5:
            return new zzf[size];
         case 6:
            return new PeriodicTask[size];
         case 7:
            return new SignResponseData[size];
         case 8:
            return new DeviceOrientationRequest[size];
         case 9:
            return new GeofencingRequest[size];
         case 10:
            return new zzu[size];
         default:
            return new ErrorCode[size];
      }
   }
}

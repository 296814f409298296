/*
 * Rebuilds one of sixteen parcelable classes from a Parcel, chosen by the integer type fixed at
 * construction; values 0 to 14 select a specific class and any other value builds MarkerOptions.
 * Most branches share one pattern: ParcelReader.validateObjectHeader yields an end position, a
 * loop reads an int header per field, dispatches on its low 16 bits and skips unrecognised ids,
 * and ParcelReader.ensureAtEnd checks the cursor afterwards. Fields absent from the parcel keep
 * the local defaults declared before each loop. Types 0, 1 and 8 instead read raw values in a
 * fixed order. newArray allocates arrays of the same class that createFromParcel builds for each
 * type.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.torreza.lite.gps.logger.VPager_ScrollState;
import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsCredPropsOutputs;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;
import com.google.android.gms.fido.fido2.api.common.ResidentKeyRequirement;
import com.google.android.gms.fido.fido2.api.common.TokenBinding;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.internal.location.zzg;
import com.google.android.gms.internal.location.zzi;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.FeatureStyle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.StreetViewSource;
import com.google.android.gms.maps.model.StrokeStyle;
import com.google.android.gms.maps.model.StyleSpan;

import java.util.ArrayList;

public final class TypedParcelCreator2 implements Parcelable.Creator {
   /**
    * Selects the branch in both createFromParcel and newArray; it is final, so one instance builds
    * one class, and any value outside 0 to 14, negatives included, falls to the MarkerOptions
    * default.
    */
   public final int type;

   public TypedParcelCreator2(int type) {
      this.type = type;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      switch (this.type) {
         case 0: {
            // Reads raw values with no field headers, so positions matter: the first float goes
            // into k, the second into d, then an int flag. The earlier zeroing of k is overwritten
            // by the read, and swapping the two reads would exchange the values.
            Entry entry = new Entry();
            entry.d = 0.0F;
            entry.e = null;
            entry.j = null;
            entry.k = 0.0F;
            entry.k = parcel.readFloat();
            entry.d = parcel.readFloat();
            // Only a flag of exactly 1 reads a nested parcelable into e; 0 or any other value
            // leaves e null and reads nothing more.
            if (parcel.readInt() == 1) {
               entry.e = parcel.readParcelable(Object.class.getClassLoader());
            }

            return entry;
         }
         case 1: {
            // The leading int sizes the array that readIntArray fills, so the stream must carry a
            // count ahead of the array data; a negative count throws NegativeArraySizeException
            // before anything else is read.
            int[] values = new int[parcel.readInt()];
            parcel.readIntArray(values);
            return new VPager_ScrollState(values);
         }
         case 2: {
            // end bounds this object's fields; the loop below reads one header int per field until
            // dataPosition reaches it, and ensureAtEnd checks the final position, so the two calls
            // bracket the loop in that order.
            int end = ParcelReader.validateObjectHeader(parcel);
            // Absent fields 4 and 8 leave empty strings rather than null, while a missing field 7
            // leaves the account null.
            String text = "";
            String extraText = "";
            GoogleSignInAccount account = null;

            while(parcel.dataPosition() < end) {
               int header = parcel.readInt();
               // Casting to char keeps the header's low 16 bits as the field id: a header of 65540
               // gives id 4 and is read as the text. The full header is still handed to the
               // ParcelReader calls.
               char field = (char)header;
               if (field != 4) {
                  if (field != 7) {
                     if (field != 8) {
                        // Ids other than 4, 7 and 8 are skipped through ParcelReader rather than
                        // rejected, so extra fields do not stop the loop.
                        ParcelReader.skipUnknownField(parcel, header);
                     } else {
                        extraText = ParcelReader.createString(parcel, header);
                     }
                  } else {
                     account = (GoogleSignInAccount)ParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                  }
               } else {
                  text = ParcelReader.createString(parcel, header);
               }
            }

            ParcelReader.ensureAtEnd(parcel, end);
            // Argument order differs from field order: the string from field 4, then the account
            // from field 7, then the string from field 8.
            return new SignInAccount(text, account, extraText);
         }
         case 3: {
            int end = ParcelReader.validateObjectHeader(parcel);
            // Floats stay 0 and the target null when their fields are absent.
            float tilt = 0.0F;
            float zoom = 0.0F;
            float bearing = 0.0F;
            LatLng target = null;

            while(parcel.dataPosition() < end) {
               int header = parcel.readInt();
               char field = (char)header;
               if (field != 2) {
                  if (field != 3) {
                     if (field != 4) {
                        if (field != 5) {
                           ParcelReader.skipUnknownField(parcel, header);
                        } else {
                           bearing = ParcelReader.readFloat(parcel, header);
                        }
                     } else {
                        tilt = ParcelReader.readFloat(parcel, header);
                     }
                  } else {
                     zoom = ParcelReader.readFloat(parcel, header);
                  }
               } else {
                  target = (LatLng)ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
               }
            }

            ParcelReader.ensureAtEnd(parcel, end);
            // Field 3 holds zoom and field 4 tilt, and the constructor takes target, zoom, tilt,
            // bearing; a parcel with field 3 = 15 and field 4 = 30 gives zoom 15 and tilt 30.
            return new CameraPosition(target, zoom, tilt, bearing);
         }
         case 4: {
            int end = ParcelReader.validateObjectHeader(parcel);
            // source stays 0 when field 2 is missing; every other id is skipped.
            int source = 0;

            while(parcel.dataPosition() < end) {
               int header = parcel.readInt();
               if ((char)header != 2) {
                  ParcelReader.skipUnknownField(parcel, header);
               } else {
                  source = ParcelReader.readInt(parcel, header);
               }
            }

            ParcelReader.ensureAtEnd(parcel, end);
            return new StreetViewSource(source);
         }
         case 5: {
            int end = ParcelReader.validateObjectHeader(parcel);
            // Field 3 is read as a double and field 2 as a StrokeStyle; either may be absent,
            // leaving 0.0 or null.
            double segments = 0.0;
            StrokeStyle style = null;

            while(parcel.dataPosition() < end) {
               int header = parcel.readInt();
               char field = (char)header;
               if (field != 2) {
                  if (field != 3) {
                     ParcelReader.skipUnknownField(parcel, header);
                  } else {
                     segments = ParcelReader.readDouble(parcel, header);
                  }
               } else {
                  style = (StrokeStyle)ParcelReader.createParcelable(parcel, header, StrokeStyle.CREATOR);
               }
            }

            ParcelReader.ensureAtEnd(parcel, end);
            return new StyleSpan(style, segments);
         }
         case 6: {
            int end = ParcelReader.validateObjectHeader(parcel);
            PublicKeyCredentialRpEntity rpEntity = null;
            PublicKeyCredentialUserEntity userEntity = null;
            byte[] challenge = null;
            ArrayList parameters = null;
            // Boxed Double and Integer let an absent timeout or request id stay null instead of 0,
            // and the two lists stay null unless their fields appear.
            Double timeout = null;
            ArrayList excludeList = null;
            AuthenticatorSelectionCriteria criteria = null;
            Integer requestId = null;
            TokenBinding tokenBinding = null;
            String attestation = null;
            AuthenticationExtensions extensions = null;

            while(parcel.dataPosition() < end) {
               int header = parcel.readInt();
               // Ids 2 to 12 are recognised; ids 0 and 1 and anything above 12 go to
               // skipUnknownField.
               switch((char)header) {
                  case 2:
                     rpEntity = (PublicKeyCredentialRpEntity)ParcelReader.createParcelable(parcel, header, PublicKeyCredentialRpEntity.CREATOR);
                     break;
                  case 3:
                     userEntity = (PublicKeyCredentialUserEntity)ParcelReader.createParcelable(parcel, header, PublicKeyCredentialUserEntity.CREATOR);
                     break;
                  case 4:
                     challenge = ParcelReader.createByteArray(parcel, header);
                     break;
                  case 5:
                     parameters = ParcelReader.createTypedList(parcel, header, PublicKeyCredentialParameters.CREATOR);
                     break;
                  case 6:
                     timeout = ParcelReader.readDoubleObject(parcel, header);
                     break;
                  case 7:
                     excludeList = ParcelReader.createTypedList(parcel, header, PublicKeyCredentialDescriptor.CREATOR);
                     break;
                  case 8:
                     criteria = (AuthenticatorSelectionCriteria)ParcelReader.createParcelable(parcel, header, AuthenticatorSelectionCriteria.CREATOR);
                     break;
                  case 9:
                     requestId = ParcelReader.readIntegerObject(parcel, header);
                     break;
                  case 10:
                     tokenBinding = (TokenBinding)ParcelReader.createParcelable(parcel, header, TokenBinding.CREATOR);
                     break;
                  case 11:
                     attestation = ParcelReader.createString(parcel, header);
                     break;
                  case 12:
                     extensions = (AuthenticationExtensions)ParcelReader.createParcelable(parcel, header, AuthenticationExtensions.CREATOR);
                     break;
                  default:
                     ParcelReader.skipUnknownField(parcel, header);
               }
            }

            ParcelReader.ensureAtEnd(parcel, end);
            // Arguments follow field ids 2 through 12 in order, so a new field must be slotted in
            // at the matching position.
            return new PublicKeyCredentialCreationOptions(rpEntity, userEntity, challenge, parameters, timeout, excludeList, criteria, requestId, tokenBinding, attestation, extensions);
         }
         case 7: {
            int end = ParcelReader.validateObjectHeader(parcel);
            // algorithm stays null, not 0, when field 3 is absent.
            Integer algorithm = null;
            String credentialType = null;

            while(parcel.dataPosition() < end) {
               int header = parcel.readInt();
               char field = (char)header;
               if (field != 2) {
                  if (field != 3) {
                     ParcelReader.skipUnknownField(parcel, header);
                  } else {
                     algorithm = ParcelReader.readIntegerObject(parcel, header);
                  }
               } else {
                  credentialType = ParcelReader.createString(parcel, header);
               }
            }

            ParcelReader.ensureAtEnd(parcel, end);
            // The string from field 2 is passed first and the algorithm from field 3 second.
            return new PublicKeyCredentialParameters(credentialType, algorithm);
         }
         case 8: {
            // Type 8 reads one plain string with no object header; a null read becomes an empty
            // string before it is passed to ResidentKeyRequirement.b.
            String value = parcel.readString();
            if (value == null) {
               value = "";
            }

            ResidentKeyRequirement requirement = null;

            // If ResidentKeyRequirement.b throws ParseException2, the exception goes to
            // ErrorLogger.report and the method returns null instead of propagating it.
            try {
               requirement = ResidentKeyRequirement.b(value);
            } catch (ParseException2 exception) {
               ErrorLogger.report(exception);
            }

            return requirement;
         }
         case 9: {
            int end = ParcelReader.validateObjectHeader(parcel);
            String objectValue = null;
            String stringValue = null;
            // kind defaults to 0; the constructor takes field 2, then field 3, then field 4, the
            // reverse of the order the locals are declared in.
            int kind = 0;

            while(parcel.dataPosition() < end) {
               int header = parcel.readInt();
               char field = (char)header;
               if (field != 2) {
                  if (field != 3) {
                     if (field != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                     } else {
                        objectValue = ParcelReader.createString(parcel, header);
                     }
                  } else {
                     stringValue = ParcelReader.createString(parcel, header);
                  }
               } else {
                  kind = ParcelReader.readInt(parcel, header);
               }
            }

            ParcelReader.ensureAtEnd(parcel, end);
            return new ChannelIdValue(kind, stringValue, objectValue);
         }
         case 10: {
            int end = ParcelReader.validateObjectHeader(parcel);
            // This object numbers its fields from 1: id 1 is the version and id 2 the scope
            // string, and the constructor takes the string first.
            String scopeUri = null;
            int version = 0;

            while(parcel.dataPosition() < end) {
               int header = parcel.readInt();
               char field = (char)header;
               if (field != 1) {
                  if (field != 2) {
                     ParcelReader.skipUnknownField(parcel, header);
                  } else {
                     scopeUri = ParcelReader.createString(parcel, header);
                  }
               } else {
                  version = ParcelReader.readInt(parcel, header);
               }
            }

            ParcelReader.ensureAtEnd(parcel, end);
            return new Scope(scopeUri, version);
         }
         case 11: {
            int end = ParcelReader.validateObjectHeader(parcel);
            // discoverable stays false unless field 1 is present.
            boolean discoverable = false;

            while(parcel.dataPosition() < end) {
               int header = parcel.readInt();
               if ((char)header != 1) {
                  ParcelReader.skipUnknownField(parcel, header);
               } else {
                  discoverable = ParcelReader.readBoolean(parcel, header);
               }
            }

            ParcelReader.ensureAtEnd(parcel, end);
            return new AuthenticationExtensionsCredPropsOutputs(discoverable);
         }
         case 12: {
            int end = ParcelReader.validateObjectHeader(parcel);
            // All four values are boxed and stay null when absent; ids 1 to 4 map to the
            // constructor arguments in the same order.
            Integer fillColor = null;
            Integer strokeColor = null;
            Float strokeWidth = null;
            Float pointRadius = null;

            while(parcel.dataPosition() < end) {
               int header = parcel.readInt();
               char field = (char)header;
               if (field != 1) {
                  if (field != 2) {
                     if (field != 3) {
                        if (field != 4) {
                           ParcelReader.skipUnknownField(parcel, header);
                        } else {
                           pointRadius = ParcelReader.readFloatObject(parcel, header);
                        }
                     } else {
                        strokeWidth = ParcelReader.readFloatObject(parcel, header);
                     }
                  } else {
                     strokeColor = ParcelReader.readIntegerObject(parcel, header);
                  }
               } else {
                  fillColor = ParcelReader.readIntegerObject(parcel, header);
               }
            }

            ParcelReader.ensureAtEnd(parcel, end);
            return new FeatureStyle(fillColor, strokeColor, strokeWidth, pointRadius);
         }
         case 13: {
            int end = ParcelReader.validateObjectHeader(parcel);
            // operation starts at 1 rather than 0, so a parcel without field 1 yields operation 1;
            // the binders and request stay null when absent.
            int operation = 1;
            IBinder firstBinder = null;
            IBinder secondBinder = null;
            zzg request = null;

            while(parcel.dataPosition() < end) {
               int header = parcel.readInt();
               char field = (char)header;
               if (field != 1) {
                  if (field != 2) {
                     if (field != 3) {
                        if (field != 4) {
                           ParcelReader.skipUnknownField(parcel, header);
                        } else {
                           secondBinder = ParcelReader.readIBinder(parcel, header);
                        }
                     } else {
                        firstBinder = ParcelReader.readIBinder(parcel, header);
                     }
                  } else {
                     request = (zzg)ParcelReader.createParcelable(parcel, header, zzg.CREATOR);
                  }
               } else {
                  operation = ParcelReader.readInt(parcel, header);
               }
            }

            ParcelReader.ensureAtEnd(parcel, end);
            // Constructor order is operation, the request from field 2, the binder from field 3,
            // the binder from field 4.
            return new zzi(operation, request, firstBinder, secondBinder);
         }
         case 14: {
            int end = ParcelReader.validateObjectHeader(parcel);
            // Field 1 is the activity type and field 2 the confidence, both 0 when absent.
            int activityType = 0;
            int confidence = 0;

            while(parcel.dataPosition() < end) {
               int header = parcel.readInt();
               char field = (char)header;
               if (field != 1) {
                  if (field != 2) {
                     ParcelReader.skipUnknownField(parcel, header);
                  } else {
                     confidence = ParcelReader.readInt(parcel, header);
                  }
               } else {
                  activityType = ParcelReader.readInt(parcel, header);
               }
            }

            ParcelReader.ensureAtEnd(parcel, end);
            return new DetectedActivity(activityType, confidence);
         }
         default: {
            int end = ParcelReader.validateObjectHeader(parcel);
            // Defaults for absent fields: alpha 1 and infoAnchorU 0.5, while visible, draggable
            // and flat start false and the other floats and ints start 0; a parcel lacking field 9
            // therefore yields a marker with visible false.
            float alpha = 1.0F;
            float infoAnchorU = 0.5F;
            boolean draggable = false;
            boolean visible = false;
            boolean flat = false;
            int displayPriority = 0;
            int collisionBehavior = 0;
            LatLng position = null;
            String title = null;
            String snippet = null;
            IBinder iconBinder = null;
            float anchorU = 0.0F;
            float anchorV = 0.0F;
            float rotation = 0.0F;
            float infoAnchorV = 0.0F;
            float zIndex = 0.0F;
            IBinder viewBinder = null;
            String contentDescription = null;

            while(parcel.dataPosition() < end) {
               int header = parcel.readInt();
               // Field 16 has no case and, like ids above 20, is skipped.
               switch ((char)header) {
                  case 2:
                     position = (LatLng)ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                     break;
                  case 3:
                     title = ParcelReader.createString(parcel, header);
                     break;
                  case 4:
                     snippet = ParcelReader.createString(parcel, header);
                     break;
                  case 5:
                     iconBinder = ParcelReader.readIBinder(parcel, header);
                     break;
                  case 6:
                     anchorU = ParcelReader.readFloat(parcel, header);
                     break;
                  case 7:
                     anchorV = ParcelReader.readFloat(parcel, header);
                     break;
                  case 8:
                     draggable = ParcelReader.readBoolean(parcel, header);
                     break;
                  case 9:
                     visible = ParcelReader.readBoolean(parcel, header);
                     break;
                  case 10:
                     flat = ParcelReader.readBoolean(parcel, header);
                     break;
                  case 11:
                     rotation = ParcelReader.readFloat(parcel, header);
                     break;
                  case 12:
                     infoAnchorU = ParcelReader.readFloat(parcel, header);
                     break;
                  case 13:
                     infoAnchorV = ParcelReader.readFloat(parcel, header);
                     break;
                  case 14:
                     alpha = ParcelReader.readFloat(parcel, header);
                     break;
                  case 15:
                     zIndex = ParcelReader.readFloat(parcel, header);
                     break;
                  case 17:
                     displayPriority = ParcelReader.readInt(parcel, header);
                     break;
                  case 18:
                     viewBinder = ParcelReader.readIBinder(parcel, header);
                     break;
                  case 19:
                     collisionBehavior = ParcelReader.readInt(parcel, header);
                     break;
                  case 20:
                     contentDescription = ParcelReader.createString(parcel, header);
                     break;
                  default:
                     ParcelReader.skipUnknownField(parcel, header);
               }
            }

            ParcelReader.ensureAtEnd(parcel, end);
            MarkerOptions options = new MarkerOptions(0);
            // These presets are all overwritten further down from the parsed locals, so the final
            // values come from the parcel or the local defaults: with field 6 absent, l ends at
            // 0.0, not 0.5, and with field 9 absent, o ends false, not true.
            options.l = 0.5F;
            options.m = 1.0F;
            options.o = true;
            options.p = false;
            options.q = 0.0F;
            options.r = 0.5F;
            options.s = 0.0F;
            options.t = 1.0F;
            options.v = 0;
            options.d = position;
            options.e = title;
            options.j = snippet;
            // A missing icon binder leaves k null; otherwise the binder goes through
            // BinderHelper.asInterface and the result is held in a BinderWrapper2.
            if (iconBinder == null) {
               options.k = null;
            } else {
               options.k = new BinderWrapper2(BinderHelper.asInterface(iconBinder));
            }

            options.l = anchorU;
            options.m = anchorV;
            options.n = draggable;
            options.o = visible;
            options.p = flat;
            options.q = rotation;
            options.r = infoAnchorU;
            options.s = infoAnchorV;
            options.t = alpha;
            options.u = zIndex;
            options.x = collisionBehavior;
            options.v = displayPriority;
            WrappedObject wrapped = BinderHelper.asInterface(viewBinder);
            // A null result from asInterface leaves w null; otherwise the unwrapped object is cast
            // to View, and an object of another type throws ClassCastException.
            options.w = wrapped == null ? null : (View) BinderHelper.unwrap(wrapped);
            options.y = contentDescription;
            return options;
         }
      }
   }

   @Override
   public final Object[] newArray(int size) {
      // Each case allocates the class the same type builds in createFromParcel, so adding a type
      // means adding a case to both switches; a negative size throws NegativeArraySizeException.
      switch(this.type) {
         case 0:
            return new Entry[size];
         case 1:
            return new VPager_ScrollState[size];
         case 2:
            return new SignInAccount[size];
         case 3:
            return new CameraPosition[size];
         case 4:
            return new StreetViewSource[size];
         case 5:
            return new StyleSpan[size];
         case 6:
            return new PublicKeyCredentialCreationOptions[size];
         case 7:
            return new PublicKeyCredentialParameters[size];
         case 8:
            return new ResidentKeyRequirement[size];
         case 9:
            return new ChannelIdValue[size];
         case 10:
            return new Scope[size];
         case 11:
            return new AuthenticationExtensionsCredPropsOutputs[size];
         case 12:
            return new FeatureStyle[size];
         case 13:
            return new zzi[size];
         case 14:
            return new DetectedActivity[size];
         default:
            return new MarkerOptions[size];
      }
   }
}

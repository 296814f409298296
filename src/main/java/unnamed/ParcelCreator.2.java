/*
 * Rebuilds framework objects from a Parcel, with one shared creator class switching on a fixed
 * kind number to pick the target type. newArray and createFromParcel use the same kind-to-type
 * mapping, so kind 3 yields zab objects and zab arrays, and any kind outside 0 to 16 falls to
 * StreetViewPanoramaLink. Most kinds read a header-framed object:
 * ParcelReader.validateObjectHeader returns the end position, a loop reads each field header and
 * dispatches on its field id, unrecognised ids are skipped, and ParcelReader.ensureAtEnd runs once
 * the loop has stopped. Kinds 0 and 7 instead read one raw value with no header.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest$PasswordRequestOptions;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.zab;
import com.google.android.gms.common.internal.zzj;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zac;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse;
import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialRequestOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions;
import com.google.android.gms.fido.fido2.api.common.zzad;
import com.google.android.gms.fido.fido2.api.common.zzh;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue$ChannelIdValueType;
import com.google.android.gms.internal.auth.zzaq;
import com.google.android.gms.internal.location.zzg;
import com.google.android.gms.location.DeviceOrientationRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.material.datepicker.DateValidatorPointForward;

import java.util.ArrayList;

/**
 * Each instance serves one type, chosen by kind at construction; kind is final, so the mapping
 * cannot change between a newArray call and a createFromParcel call on the same creator.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Returns an array of the type matching kind with the requested size; the cases must stay in
     * step with createFromParcel so an array built here can hold what that method returns for the
     * same kind.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new DateValidatorPointForward[size];
            case 1:
                return new ModuleAvailabilityResponse[size];
            case 2:
                return new zaa[size];
            case 3:
                return new zab[size];
            case 4:
                return new StringToIntConverter[size];
            case 5:
                return new BeginSignInResult[size];
            case 6:
                return new BeginSignInRequest$PasswordRequestOptions[size];
            case 7:
                return new ChannelIdValue$ChannelIdValueType[size];
            case 8:
                return new LocationAvailability[size];
            case 9:
                return new zzad[size];
            case 10:
                return new zzaq[size];
            case 11:
                return new Feature[size];
            case 12:
                return new zzg[size];
            case 13:
                return new zzh[size];
            case 14:
                return new AuthenticatorAssertionResponse[size];
            case 15:
                return new zzj[size];
            case 16:
                return new BrowserPublicKeyCredentialRequestOptions[size];
            // Default catches every kind other than 0 to 16, negative values included, in step
            // with the default branch of createFromParcel.
            default:
                return new StreetViewPanoramaLink[size];
        }
    }

    /**
     * Fields absent from the parcel keep the value set at the top of their case, so they end up
     * null, zero, false or the stated default instead of failing.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                // Kind 0 has no header: the whole object is one long read straight from the
                // current position.
                return new DateValidatorPointForward(parcel.readLong());
            case 1: {
                // validateObjectHeader yields the absolute position where this object's data ends,
                // and the loop below starts a new field only while the position is before it.
                int end = ParcelReader.validateObjectHeader(parcel);
                int availabilityStatus = 0;
                boolean modulesAvailable = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The cast keeps only the low 16 bits of the header as the field id, while the
                    // full header is still handed to each ParcelReader call.
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        modulesAvailable = ParcelReader.readBoolean(parcel, header);
                    } else if (fieldId != 2) {
                        // Any id other than 1 or 2, for example 7, goes to skipUnknownField so the
                        // loop can carry on to the next header.
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        availabilityStatus = ParcelReader.readInt(parcel, header);
                    }
                }
                // Runs after the loop has consumed every field, comparing the reading position
                // with the end returned by validateObjectHeader.
                ParcelReader.ensureAtEnd(parcel, end);
                // The constructor takes the status from field 2 first and the flag from field 1
                // second, so argument order does not follow field ids.
                return new ModuleAvailabilityResponse(availabilityStatus, modulesAvailable);
            }
            case 2: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int version = 0;
                int resultCode = 0;
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        resultCode = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // Field 3 is a nested Parcelable decoded through Intent.CREATOR; the
                        // intent stays null when the field is absent.
                        intent = (Intent) ParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zaa(version, resultCode, intent);
            }
            case 3: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int version = 0;
                String text = null;
                int count = 0;
                boolean enabled = false;
                long time = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        text = ParcelReader.createString(parcel, header);
                    } else if (fieldId == 3) {
                        time = ParcelReader.readLong(parcel, header);
                    } else if (fieldId == 4) {
                        count = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        enabled = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments are passed as fields 1, 4, 3, 2 and 5, so reordering the field ids
                // above needs this call checked too.
                return new zab(version, count, time, text, enabled);
            }
            case 4: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int version = 0;
                ArrayList entries = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // Field 2 is a typed list whose elements come from zac.CREATOR; entries
                        // stays null, not an empty list, when the field is absent.
                        entries = ParcelReader.createTypedList(parcel, header, zac.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new StringToIntConverter(version, entries);
            }
            case 5: {
                int end = ParcelReader.validateObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only field 1 is recognised; every other id is skipped, so the result may
                    // carry a null PendingIntent.
                    if (((char) header) == 1) {
                        pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new BeginSignInResult(pendingIntent);
            }
            case 6: {
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean supported = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        supported = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new BeginSignInRequest$PasswordRequestOptions(supported);
            }
            case 7: {
                // Kind 7 has no header: a single raw int is read and handed to ChannelIdValue.e0,
                // whose result is returned as is.
                int typeValue = parcel.readInt();
                Object valueType = null;
                try {
                    valueType = ChannelIdValue.e0(typeValue);
                } catch (IdDecodeException e) {
                    ErrorLogger.log(e);
                    throw new RuntimeException(e);
                }
                return valueType;
            }
            case 8: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Status starts at 1000 and only field 4 changes it, so a parcel without field 4
                // yields LocationAvailability(1000).
                int status = 1000;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 4) {
                        status = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 6) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // Field 6 is read only to move past it; its boolean value is not passed to
                        // the result.
                        ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new LocationAvailability(status);
            }
            case 9: {
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean value = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        value = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzad(value);
            }
            case 10: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Field 1 is read only to advance past it; field 2 alone reaches the zzaq
                        // constructor.
                        ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        text = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzaq(text);
            }
            case 11: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // longVersion defaults to -1 and intVersion to 0, so a parcel holding only field 1
                // builds Feature(name, 0, -1, false).
                long longVersion = -1;
                String name = null;
                boolean flag = false;
                int intVersion = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        name = ParcelReader.createString(parcel, header);
                    } else if (fieldId == 2) {
                        intVersion = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        longVersion = ParcelReader.readLong(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        flag = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new Feature(name, intVersion, longVersion, flag);
            }
            case 12: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // The request starts as zzg.e and is replaced only when field 1 is present.
                DeviceOrientationRequest deviceOrientationRequest = zzg.e;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        deviceOrientationRequest = (DeviceOrientationRequest) ParcelReader.createParcelable(parcel, header, DeviceOrientationRequest.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzg(deviceOrientationRequest);
            }
            case 13: {
                int end = ParcelReader.validateObjectHeader(parcel);
                byte[] bytes = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        flag = ParcelReader.readBoolean(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bytes = ParcelReader.createByteArray(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The constructor takes the bytes of field 2 before the flag of field 1.
                return new zzh(bytes, flag);
            }
            case 14: {
                int end = ParcelReader.validateObjectHeader(parcel);
                byte[] keyHandle = null;
                byte[] clientData = null;
                byte[] authenticatorData = null;
                byte[] signature = null;
                byte[] userHandle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // Recognised ids run from 2 to 6; id 1 and any id above 6 fall through to
                    // skipUnknownField, and any of the five arrays missing from the parcel stays
                    // null.
                    if (fieldId == 2) {
                        keyHandle = ParcelReader.createByteArray(parcel, header);
                    } else if (fieldId == 3) {
                        clientData = ParcelReader.createByteArray(parcel, header);
                    } else if (fieldId == 4) {
                        authenticatorData = ParcelReader.createByteArray(parcel, header);
                    } else if (fieldId == 5) {
                        signature = ParcelReader.createByteArray(parcel, header);
                    } else if (fieldId != 6) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        userHandle = ParcelReader.createByteArray(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new AuthenticatorAssertionResponse(keyHandle, clientData, authenticatorData, signature, userHandle);
            }
            case 15: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                Feature[] features = null;
                ConnectionTelemetryConfiguration connectionTelemetryConfiguration = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        bundle = ParcelReader.createBundle(parcel, header);
                    } else if (fieldId == 2) {
                        // Field 2 is an array of Feature decoded element by element through
                        // Feature.CREATOR.
                        features = (Feature[]) ParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    } else if (fieldId == 3) {
                        version = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        connectionTelemetryConfiguration = (ConnectionTelemetryConfiguration) ParcelReader.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // zzj is built with its no-argument constructor and the four decoded values are
                // then assigned to its fields d, e, j and k, after ensureAtEnd has run.
                zzj info = new zzj();
                info.d = bundle;
                info.e = features;
                info.j = version;
                info.k = connectionTelemetryConfiguration;
                return info;
            }
            case 16: {
                int end = ParcelReader.validateObjectHeader(parcel);
                PublicKeyCredentialRequestOptions publicKeyCredentialRequestOptions = null;
                Uri uri = null;
                byte[] clientDataHash = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        // Field 2 is a nested PublicKeyCredentialRequestOptions, field 3 a Uri and
                        // field 4 raw bytes; field 1 is not handled and is skipped.
                        publicKeyCredentialRequestOptions = (PublicKeyCredentialRequestOptions) ParcelReader.createParcelable(parcel, header, PublicKeyCredentialRequestOptions.CREATOR);
                    } else if (fieldId == 3) {
                        uri = (Uri) ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        clientDataHash = ParcelReader.createByteArray(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new BrowserPublicKeyCredentialRequestOptions(publicKeyCredentialRequestOptions, uri, clientDataHash);
            }
            // Default serves every kind not listed above, matching the default of newArray; field
            // 2 gives the string and field 3 the float bearing, which default to null and 0.0.
            default: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String panoId = null;
                float bearing = 0.0f;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        panoId = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bearing = ParcelReader.readFloat(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new StreetViewPanoramaLink(panoId, bearing);
            }
        }
    }
}

/*
 * Builds Parcelable objects of one of twelve kinds, chosen by the type code given to the
 * constructor: codes 0 to 10 each pick one class, and any other code picks zzw. newArray and
 * createFromParcel switch on the same code, so the arrays and objects they make always agree.
 * Every kind except code 10 is read as a headed object. validateObjectHeader gives the end
 * position, and a loop reads one header int per field and dispatches on its low 16 bits. Unlisted
 * ids are skipped, and the position is checked against the end before the object is built from the
 * collected values.
 */
package unnamed;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzw;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ComplianceOptions;
import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.COSEAlgorithmIdentifier;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.internal.auth.zzax;
import com.google.android.gms.internal.auth.zzaz;
import com.google.android.gms.internal.location.zzd;
import com.google.android.gms.internal.location.zzej;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.DeviceOrientation;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.HashSet;

public final class MultiTypeParcelCreator implements Parcelable.Creator {
    /**
     * Selects the target class for both methods. The field is final, so one instance serves only
     * one kind.
     */
    public final int type;

    public MultiTypeParcelCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (type) {
            case 0:
                return new PolygonOptions[i];
            case 1:
                return new SignInConfiguration[i];
            case 2:
                return new ConnectionResult[i];
            case 3:
                return new zzax[i];
            case 4:
                return new zzaz[i];
            case 5:
                return new ComplianceOptions[i];
            case 6:
                return new zzej[i];
            case 7:
                return new CurrentLocationRequest[i];
            case 8:
                return new DeviceOrientation[i];
            case 9:
                return new BrowserPublicKeyCredentialCreationOptions[i];
            case 10:
                return new COSEAlgorithmIdentifier[i];
            default:
                return new zzw[i];
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0: {
                // End position of this object's payload. The loop below stops once the read
                // position reaches or passes it.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // holes starts as an empty list. points and pattern, by contrast, stay null if
                // their fields never appear.
                ArrayList holes = new ArrayList();
                float strokeWidth = 0.0f;
                float zIndex = 0.0f;
                int strokeColor = 0;
                int fillColor = 0;
                boolean visible = false;
                boolean geodesic = false;
                boolean clickable = false;
                int strokeJointType = 0;
                ArrayList points = null;
                ArrayList pattern = null;
                while (parcel.dataPosition() < end) {
                    // Each field starts with a header int. Casting it to char keeps its low 16
                    // bits, which form the id compared against the cases. The whole header is
                    // still passed to the read helpers.
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            // points is built with LatLng.CREATOR. Field 12 builds pattern the
                            // same way with PatternItem.CREATOR.
                            points = SafeParcelReader.createTypedList(parcel, header, LatLng.CREATOR);
                            break;
                        case 3: {
                            ClassLoader classLoader = MultiTypeParcelCreator.class.getClassLoader();
                            // Field 3 is read by hand: the declared size is taken first, and the
                            // start position is saved so the parcel can be repositioned
                            // afterwards.
                            int size = SafeParcelReader.readSize(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            // A zero size means the field holds no list, so holes stays empty and
                            // nothing more is read.
                            if (size == 0) {
                                break;
                            } else {
                                parcel.readList(holes, classLoader);
                                // Jumping to the saved start plus the declared size puts the
                                // reader at the next header, however much readList consumed. With
                                // size 40 read at position 100, the next header is read at 140.
                                parcel.setDataPosition(dataPosition + size);
                                break;
                            }
                        }
                        case 4:
                            strokeWidth = SafeParcelReader.readFloat(parcel, header);
                            break;
                        case 5:
                            strokeColor = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            fillColor = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            zIndex = SafeParcelReader.readFloat(parcel, header);
                            break;
                        case 8:
                            visible = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 9:
                            geodesic = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 10:
                            clickable = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            strokeJointType = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 12:
                            pattern = SafeParcelReader.createTypedList(parcel, header, PatternItem.CREATOR);
                            break;
                        default:
                            // Any id not listed in the switch goes to skipUnknownField instead of
                            // being stored.
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // Runs only after the loop has stopped, so the final position can be compared with
                // end before any object is returned.
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new PolygonOptions(points, holes, strokeWidth, strokeColor, fillColor, zIndex, visible, geodesic, clickable, strokeJointType, pattern);
            }
            case 1: {
                // Only field 2 (the package name string) and field 5 (the sign-in options) are
                // kept. Either stays null when absent.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                GoogleSignInOptions googleSignInOptions = null;
                String consumerPackageName = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        consumerPackageName = SafeParcelReader.createString(parcel, header);
                    } else if (field != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        googleSignInOptions = (GoogleSignInOptions) SafeParcelReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new SignInConfiguration(consumerPackageName, googleSignInOptions);
            }
            case 2: {
                // version and statusCode default to 0. resolution, errorMessage and
                // clientMethodKey stay null when their fields are absent.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Integer clientMethodKey = null;
                String errorMessage = null;
                PendingIntent resolution = null;
                int version = 0;
                int statusCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        statusCode = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 3) {
                        resolution = (PendingIntent) SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (field == 4) {
                        errorMessage = SafeParcelReader.createString(parcel, header);
                    } else if (field != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // Read as an Integer object, so clientMethodKey can remain null when field
                        // 5 never appears.
                        clientMethodKey = SafeParcelReader.readIntegerObject(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ConnectionResult(version, statusCode, resolution, errorMessage, clientMethodKey);
            }
            case 3: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        // Field 1 is read only to move past it. Its value is not passed to zzax.
                        SafeParcelReader.readInt(parcel, header);
                    } else if (field != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        text = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new zzax(text);
            }
            case 4: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String text = null;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        // As in case 3, field 1 is consumed and dropped. zzaz receives only the
                        // string and the byte array.
                        SafeParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        text = SafeParcelReader.createString(parcel, header);
                    } else if (field != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bytes = SafeParcelReader.createByteArray(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new zzaz(text, bytes);
            }
            case 5: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int callerProductId = 0;
                int dataOwnerProductId = 0;
                int processingReason = 0;
                // isUserData defaults to true, so a parcel without field 4 yields true. The other
                // three values default to 0.
                boolean isUserData = true;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        callerProductId = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        dataOwnerProductId = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 3) {
                        processingReason = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        isUserData = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ComplianceOptions(callerProductId, dataOwnerProductId, processingReason, isUserData);
            }
            case 6: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                double latitude = 0.0d;
                long expirationTime = 0;
                double longitude = 0.0d;
                String requestId = null;
                int transitionTypes = 0;
                float radius = 0.0f;
                int responsiveness = 0;
                // loiteringDelay defaults to -1 rather than 0 when field 9 is absent.
                int loiteringDelay = -1;
                short circleType = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            requestId = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            expirationTime = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 3:
                            // Field 3 must have a four-byte payload. The int read is narrowed to
                            // short, which keeps its low 16 bits, so 65537 becomes 1.
                            SafeParcelReader.checkSize(parcel, header, 4);
                            circleType = (short) parcel.readInt();
                            break;
                        case 4:
                            latitude = SafeParcelReader.readDouble(parcel, header);
                            break;
                        case 5:
                            longitude = SafeParcelReader.readDouble(parcel, header);
                            break;
                        case 6:
                            radius = SafeParcelReader.readFloat(parcel, header);
                            break;
                        case 7:
                            transitionTypes = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 8:
                            responsiveness = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 9:
                            loiteringDelay = SafeParcelReader.readInt(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new zzej(requestId, transitionTypes, circleType, latitude, longitude, radius, expirationTime, responsiveness, loiteringDelay);
            }
            case 7: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Defaults used when a field is missing: an empty WorkSource, Long.MAX_VALUE for
                // the age and duration limits, 102 for priority, and null for impersonation.
                WorkSource workSource = new WorkSource();
                int granularity = 0;
                int throttleBehavior = 0;
                long maxUpdateAgeMillis = Long.MAX_VALUE;
                long durationMillis = Long.MAX_VALUE;
                int priority = 102;
                boolean bypass = false;
                zzd impersonation = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            maxUpdateAgeMillis = SafeParcelReader.readLong(parcel, header);
                            // continue and break do the same thing here, because each case is the
                            // last statement in the loop body. Both go back to the while test.
                            continue;
                        case 2:
                            granularity = SafeParcelReader.readInt(parcel, header);
                            continue;
                        case 3:
                            priority = SafeParcelReader.readInt(parcel, header);
                            continue;
                        case 4:
                            durationMillis = SafeParcelReader.readLong(parcel, header);
                            continue;
                        case 5:
                            bypass = SafeParcelReader.readBoolean(parcel, header);
                            continue;
                        case 6:
                            // A WorkSource field replaces the empty default. If the field is
                            // absent, the default instance is passed on.
                            workSource = (WorkSource) SafeParcelReader.createParcelable(parcel, header, WorkSource.CREATOR);
                            continue;
                        case 7:
                            throttleBehavior = SafeParcelReader.readInt(parcel, header);
                            continue;
                        case 9:
                            impersonation = (zzd) SafeParcelReader.createParcelable(parcel, header, zzd.CREATOR);
                            continue;
                        default:
                            // Ids not listed in the switch, 8 among them, are skipped.
                            SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new CurrentLocationRequest(maxUpdateAgeMillis, granularity, priority, durationMillis, bypass, throttleBehavior, workSource, impersonation);
            }
            case 8: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                byte validityMask = 0;
                long elapsedRealtimeNanos = 0;
                float heading = 0.0f;
                float headingError = 0.0f;
                float secondaryValue = 0.0f;
                float secondaryError = 0.0f;
                float[] attitude = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        // Field 1 is read by hand, like the holes list in case 0. A zero size
                        // leaves attitude null. Otherwise the float array is read and the position
                        // is set to the saved start plus the size.
                        int size = SafeParcelReader.readSize(parcel, header);
                        int dataPosition = parcel.dataPosition();
                        if (size == 0) {
                            attitude = null;
                        } else {
                            attitude = parcel.createFloatArray();
                            parcel.setDataPosition(dataPosition + size);
                        }
                    } else if (field == 4) {
                        heading = SafeParcelReader.readFloat(parcel, header);
                    } else if (field == 5) {
                        headingError = SafeParcelReader.readFloat(parcel, header);
                    } else if (field == 6) {
                        elapsedRealtimeNanos = SafeParcelReader.readLong(parcel, header);
                    } else if (field == 7) {
                        // validityMask is read as a single byte. The other numeric fields are
                        // floats or a long.
                        validityMask = SafeParcelReader.readByte(parcel, header);
                    } else if (field == 8) {
                        secondaryValue = SafeParcelReader.readFloat(parcel, header);
                    } else if (field != 9) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        secondaryError = SafeParcelReader.readFloat(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new DeviceOrientation(attitude, heading, headingError, elapsedRealtimeNanos, validityMask, secondaryValue, secondaryError);
            }
            case 9: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // All three fields default to null.
                PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions = null;
                Uri uri = null;
                byte[] clientDataHash = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        publicKeyCredentialCreationOptions = (PublicKeyCredentialCreationOptions) SafeParcelReader.createParcelable(parcel, header, PublicKeyCredentialCreationOptions.CREATOR);
                    } else if (field == 3) {
                        uri = (Uri) SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    } else if (field != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        clientDataHash = SafeParcelReader.createByteArray(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new BrowserPublicKeyCredentialCreationOptions(publicKeyCredentialCreationOptions, uri, clientDataHash);
            }
            case 10: {
                // This kind has no object header. The parcel holds one bare int, the COSE value,
                // read at the current position.
                int value = parcel.readInt();
                Object identifier = null;
                try {
                    identifier = COSEAlgorithmIdentifier.fromCoseValue(value);
                } catch (UnsupportedAlgorithmException e) {
                    // An unsupported value is reported and null is returned instead of an
                    // exception being thrown, so the caller must accept a null result.
                    ErrorLogger.report(e);
                }
                return identifier;
            }
            default: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Collects the id of each field actually read, so zzw learns which fields were
                // present. A parcel with only fields 1 and 2 gives {1, 2}, and a repeated id adds
                // nothing because this is a set.
                HashSet hashSet = new HashSet();
                String accountType = null;
                byte[] transferBytes = null;
                PendingIntent pendingIntent = null;
                DeviceMetaData deviceMetaData = null;
                int version = 0;
                int status = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = SafeParcelReader.readInt(parcel, header);
                            hashSet.add(1);
                            break;
                        case 2:
                            accountType = SafeParcelReader.createString(parcel, header);
                            hashSet.add(2);
                            break;
                        case 3:
                            status = SafeParcelReader.readInt(parcel, header);
                            hashSet.add(3);
                            break;
                        case 4:
                            transferBytes = SafeParcelReader.createByteArray(parcel, header);
                            hashSet.add(4);
                            break;
                        case 5:
                            pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                            hashSet.add(5);
                            break;
                        case 6:
                            deviceMetaData = (DeviceMetaData) SafeParcelReader.createParcelable(parcel, header, DeviceMetaData.CREATOR);
                            hashSet.add(6);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // The loop stops only once the position is at or past end, so any inequality means
                // the last field ran beyond the object. This case makes that check itself instead
                // of calling ensureAtEnd.
                if (parcel.dataPosition() != end) {
                    throw new ParcelReadException(LogUtils.concat("Overread allowed size end=", end), parcel);
                }
                return new zzw(hashSet, version, accountType, status, transferBytes, pendingIntent, deviceMetaData);
            }
        }
    }
}

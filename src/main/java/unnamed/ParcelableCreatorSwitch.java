/*
 * Rebuilds parcelable objects from a Parcel, with the type fixed at construction choosing among
 * twelve numbered formats or a default. Except for type 0, every format follows one pattern.
 * validateObjectHeader yields the end offset, and a loop reads one header int per field,
 * dispatches on its low 16 bits, and either reads the field or skips it. The final position is
 * then checked against end before the constructor is called. newArray must map each type to the
 * same class that createFromParcel builds.
 */
package unnamed;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.accounttransfer.zzu;
import com.google.android.gms.auth.api.accounttransfer.zzw;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.identity.BeginSignInRequest$GoogleIdTokenRequestOptions;
import com.google.android.gms.auth.api.identity.zbf;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.stats.WakeLockEvent;
import com.google.android.gms.fido.fido2.api.common.FidoCredentialDetails;
import com.google.android.gms.fido.fido2.api.common.TokenBinding;
import com.google.android.gms.fido.fido2.api.common.UvmEntries;
import com.google.android.gms.fido.fido2.api.common.UvmEntry;
import com.google.android.gms.fido.u2f.api.common.ErrorResponseData;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Parcelable creator shared by several parcelable types; {@code type} selects which one is read.
 */
public final class ParcelableCreatorSwitch implements Parcelable.Creator
{
    /**
     * Read on every call. The values 0 to 11 pick a format, and any other value, including a
     * negative one, falls to the FidoCredentialDetails default in both methods.
     */
    public final int type;

    /**
     * There is no range check, so an out-of-range type is accepted and silently selects the
     * default format.
     */
    public ParcelableCreatorSwitch(int type) {
        this.type = type;
    }

    /**
     * Fields are read in the order they appear in the parcel, not in id order. A field that is
     * absent keeps its local default (null, zero, false, or -1 for the byte fields of type 5), and
     * a repeated id keeps the last value read.
     */
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        switch (type) {
            case 0: {
                // No header or end handling happens here: the ParcelImpl constructor consumes the
                // parcel itself, so this branch makes no position check of its own.
                return new ParcelImpl(parcel);
            }
            case 1: {
                // end is in the same units as dataPosition, and every field loop below runs while
                // the position is below it.
                int end = ParcelReader.validateObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                // The loop stops once the position reaches end. A field read that overshoots end
                // also ends the loop, leaving the position past end for the check that follows.
                while (parcel.dataPosition() < end) {
                    // In the field header, the char cast keeps only the low 16 bits as the field
                    // id. A header whose low half is 1 selects the PendingIntent whatever its
                    // upper half holds. The whole int, not just the id, is passed on to the reader
                    // and skip calls.
                    int readInt = parcel.readInt();
                    if ((char)readInt != 1) {
                        // Any id other than 1 goes to skipUnknownField instead of ending the loop,
                        // so a field that appears after it is still found.
                        ParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        pendingIntent = (PendingIntent)ParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    }
                }
                // Compares the final position with the same end offset, after all fields have been
                // consumed.
                ParcelReader.ensureAtEnd(parcel, end);
                // When field 1 is absent, the PendingIntent passed here is null.
                return new ModuleInstallIntentResponse(pendingIntent);
            }
            case 2: {
                // Seven fields with ids 1 to 7 map one to one onto the AuthorizationResult
                // constructor, in id order.
                int end = ParcelReader.validateObjectHeader(parcel);
                String stringField1 = null;
                String stringField2 = null;
                String stringField3 = null;
                ArrayList stringListField4 = null;
                GoogleSignInAccount googleSignInAccount = null;
                PendingIntent pendingIntent = null;
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    // Every case ends in continue, which returns straight to the while test;
                    // nothing follows the switch inside the loop.
                    switch ((char)readInt) {
                        default: {
                            ParcelReader.skipUnknownField(parcel, readInt);
                            continue;
                        }
                        case 1: {
                            stringField1 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                        case 2: {
                            stringField2 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                        case 3: {
                            stringField3 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                        case 4: {
                            stringListField4 = ParcelReader.createStringList(parcel, readInt);
                            continue;
                        }
                        case 5: {
                            googleSignInAccount = (GoogleSignInAccount)ParcelReader.createParcelable(parcel, readInt, GoogleSignInAccount.CREATOR);
                            continue;
                        }
                        case 6: {
                            pendingIntent = (PendingIntent)ParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                            continue;
                        }
                        case 7: {
                            bundle = ParcelReader.createBundle(parcel, readInt);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new AuthorizationResult(stringField1, stringField2, stringField3, stringListField4, googleSignInAccount, pendingIntent, bundle);
            }
            case 3: {
                // Nine fields with ids 1 to 9 are passed to the constructor in id order. The three
                // boolean ids default to false when absent.
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean flagField1 = false;
                String stringField2 = null;
                String stringField3 = null;
                boolean flagField4 = false;
                String stringField5 = null;
                ArrayList stringListField6 = null;
                boolean flagField7 = false;
                ArrayList listField8 = null;
                String stringField9 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char)readInt) {
                        default: {
                            ParcelReader.skipUnknownField(parcel, readInt);
                            continue;
                        }
                        case 1: {
                            flagField1 = ParcelReader.readBoolean(parcel, readInt);
                            continue;
                        }
                        case 2: {
                            stringField2 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                        case 3: {
                            stringField3 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                        case 4: {
                            flagField4 = ParcelReader.readBoolean(parcel, readInt);
                            continue;
                        }
                        case 5: {
                            stringField5 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                        case 6: {
                            stringListField6 = ParcelReader.createStringList(parcel, readInt);
                            continue;
                        }
                        case 7: {
                            flagField7 = ParcelReader.readBoolean(parcel, readInt);
                            continue;
                        }
                        case 8: {
                            // Field 8 is a typed list whose elements are each built with
                            // zbf.CREATOR.
                            listField8 = ParcelReader.createTypedList(parcel, readInt, zbf.CREATOR);
                            continue;
                        }
                        case 9: {
                            stringField9 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new BeginSignInRequest$GoogleIdTokenRequestOptions(flagField1, stringField2, stringField3, flagField4, stringField5, stringListField6, flagField7, listField8, stringField9);
            }
            case 4: {
                // Ids 3, 7 and 9 have no case here and are skipped like unknown ids.
                int end = ParcelReader.validateObjectHeader(parcel);
                long longField2 = 0L;
                float floatField15 = 0f;
                long longField8 = 0L;
                long longField16 = 0L;
                int intField1 = 0;
                int intField11 = 0;
                int intField5 = 0;
                int intField14 = 0;
                boolean flagField18 = false;
                String stringField4 = null;
                ArrayList stringListField6 = null;
                String stringField10 = null;
                String stringField12 = null;
                String stringField13 = null;
                String stringField17 = null;
                while (parcel.dataPosition() < end) {
                    final int readInt = parcel.readInt();
                    switch ((char)readInt) {
                        default: {
                            ParcelReader.skipUnknownField(parcel, readInt);
                            continue;
                        }
                        case 1: {
                            intField1 = ParcelReader.readInt(parcel, readInt);
                            continue;
                        }
                        case 2: {
                            longField2 = ParcelReader.readLong(parcel, readInt);
                            continue;
                        }
                        case 4: {
                            stringField4 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                        case 5: {
                            intField5 = ParcelReader.readInt(parcel, readInt);
                            continue;
                        }
                        case 6: {
                            stringListField6 = ParcelReader.createStringList(parcel, readInt);
                            continue;
                        }
                        case 8: {
                            longField8 = ParcelReader.readLong(parcel, readInt);
                            continue;
                        }
                        case 10: {
                            stringField10 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                        case 11: {
                            intField11 = ParcelReader.readInt(parcel, readInt);
                            continue;
                        }
                        case 12: {
                            stringField12 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                        case 13: {
                            stringField13 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                        case 14: {
                            intField14 = ParcelReader.readInt(parcel, readInt);
                            continue;
                        }
                        case 15: {
                            floatField15 = ParcelReader.readFloat(parcel, readInt);
                            continue;
                        }
                        case 16: {
                            longField16 = ParcelReader.readLong(parcel, readInt);
                            continue;
                        }
                        case 17: {
                            stringField17 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                        case 18: {
                            flagField18 = ParcelReader.readBoolean(parcel, readInt);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The arguments are not in id order. After intField1 and longField2 come
                // intField11, stringField4, intField5, stringListField6, stringField12,
                // longField8, intField14 and stringField10, then ids 13 to 18 in order. This call
                // must not be re-sorted by id when edited.
                return new WakeLockEvent(intField1, longField2, intField11, stringField4, intField5, stringListField6, stringField12, longField8, intField14, stringField10, stringField13, floatField15, longField16, stringField17, flagField18);
            }
            case 5: {
                // Ids 1, 13 and 22 have no case here and are skipped. The byte fields start at -1
                // rather than 0, and that value reaches toBoolean whenever the field is absent.
                final int end = ParcelReader.validateObjectHeader(parcel);
                byte byteField2 = -1;
                byte byteField3 = -1;
                int intField4 = 0;
                CameraPosition cameraPosition = null;
                byte byteField6 = -1;
                byte byteField7 = -1;
                byte byteField8 = -1;
                byte byteField9 = -1;
                byte byteField10 = -1;
                byte byteField11 = -1;
                byte byteField12 = -1;
                byte byteField14 = -1;
                byte byteField15 = -1;
                // The boxed Float and Integer locals stay null when absent, unlike the primitive
                // int fields 4 and 23, which default to 0.
                Float floatField16 = null;
                Float floatField17 = null;
                LatLngBounds latLngBounds = null;
                byte byteField19 = -1;
                Integer integerField20 = null;
                String stringField21 = null;
                int intField23 = 0;
                while (parcel.dataPosition() < end) {
                    final int readInt = parcel.readInt();
                    switch ((char)readInt) {
                        default: {
                            ParcelReader.skipUnknownField(parcel, readInt);
                            continue;
                        }
                        case 2: {
                            byteField2 = ParcelReader.readByte(parcel, readInt);
                            continue;
                        }
                        case 3: {
                            byteField3 = ParcelReader.readByte(parcel, readInt);
                            continue;
                        }
                        case 4: {
                            intField4 = ParcelReader.readInt(parcel, readInt);
                            continue;
                        }
                        case 5: {
                            cameraPosition = (CameraPosition)ParcelReader.createParcelable(parcel, readInt, CameraPosition.CREATOR);
                            continue;
                        }
                        case 6: {
                            byteField6 = ParcelReader.readByte(parcel, readInt);
                            continue;
                        }
                        case 7: {
                            byteField7 = ParcelReader.readByte(parcel, readInt);
                            continue;
                        }
                        case 8: {
                            byteField8 = ParcelReader.readByte(parcel, readInt);
                            continue;
                        }
                        case 9: {
                            byteField9 = ParcelReader.readByte(parcel, readInt);
                            continue;
                        }
                        case 10: {
                            byteField10 = ParcelReader.readByte(parcel, readInt);
                            continue;
                        }
                        case 11: {
                            byteField11 = ParcelReader.readByte(parcel, readInt);
                            continue;
                        }
                        case 12: {
                            byteField12 = ParcelReader.readByte(parcel, readInt);
                            continue;
                        }
                        case 14: {
                            byteField14 = ParcelReader.readByte(parcel, readInt);
                            continue;
                        }
                        case 15: {
                            byteField15 = ParcelReader.readByte(parcel, readInt);
                            continue;
                        }
                        case 16: {
                            // readFloatObject is used for ids 16 and 17, so a missing value stays
                            // null instead of becoming 0f.
                            floatField16 = ParcelReader.readFloatObject(parcel, readInt);
                            continue;
                        }
                        case 17: {
                            floatField17 = ParcelReader.readFloatObject(parcel, readInt);
                            continue;
                        }
                        case 18: {
                            latLngBounds = (LatLngBounds)ParcelReader.createParcelable(parcel, readInt, LatLngBounds.CREATOR);
                            continue;
                        }
                        case 19: {
                            byteField19 = ParcelReader.readByte(parcel, readInt);
                            continue;
                        }
                        case 20: {
                            integerField20 = ParcelReader.readIntegerObject(parcel, readInt);
                            continue;
                        }
                        case 21: {
                            stringField21 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                        case 23: {
                            intField23 = ParcelReader.readInt(parcel, readInt);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The options object comes from the 0 constructor, and every parsed value is then
                // assigned directly to one of its fields.
                final GoogleMapOptions googleMapOptions = new GoogleMapOptions(0);
                googleMapOptions.j = -1;
                googleMapOptions.u = null;
                googleMapOptions.v = null;
                googleMapOptions.w = null;
                googleMapOptions.y = null;
                googleMapOptions.z = null;
                // Fields d to t and x take booleans converted from the byte locals. Byte id 13 has
                // no local, so s holds id 14 and t holds id 15, while x holds id 19.
                googleMapOptions.d = AnimationListenerBase.toBoolean(byteField2);
                googleMapOptions.e = AnimationListenerBase.toBoolean(byteField3);
                googleMapOptions.j = intField4;
                googleMapOptions.k = cameraPosition;
                googleMapOptions.l = AnimationListenerBase.toBoolean(byteField6);
                googleMapOptions.m = AnimationListenerBase.toBoolean(byteField7);
                googleMapOptions.n = AnimationListenerBase.toBoolean(byteField8);
                googleMapOptions.o = AnimationListenerBase.toBoolean(byteField9);
                googleMapOptions.p = AnimationListenerBase.toBoolean(byteField10);
                googleMapOptions.q = AnimationListenerBase.toBoolean(byteField11);
                googleMapOptions.r = AnimationListenerBase.toBoolean(byteField12);
                googleMapOptions.s = AnimationListenerBase.toBoolean(byteField14);
                googleMapOptions.t = AnimationListenerBase.toBoolean(byteField15);
                googleMapOptions.u = floatField16;
                googleMapOptions.v = floatField17;
                googleMapOptions.w = latLngBounds;
                googleMapOptions.x = AnimationListenerBase.toBoolean(byteField19);
                googleMapOptions.y = integerField20;
                googleMapOptions.z = stringField21;
                googleMapOptions.A = intField23;
                return googleMapOptions;
            }
            case 6: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Starts from LocationResult.e, so a parcel without field 1 yields a result built
                // from that list rather than from null.
                List locations = LocationResult.e;
                while (parcel.dataPosition() < end) {
                    final int readInt = parcel.readInt();
                    if ((char)readInt != 1) {
                        ParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        locations = ParcelReader.createTypedList(parcel, readInt, Location.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new LocationResult(locations);
            }
            case 7: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Both fields are nested parcelables read with their own CREATORs, and either one
                // stays null when absent.
                Status status = null;
                LocationSettingsStates locationSettingsStates = null;
                while (parcel.dataPosition() < end) {
                    final int readInt = parcel.readInt();
                    switch ((char)readInt) {
                        default: {
                            ParcelReader.skipUnknownField(parcel, readInt);
                            continue;
                        }
                        case 1: {
                            status = (Status)ParcelReader.createParcelable(parcel, readInt, Status.CREATOR);
                            continue;
                        }
                        case 2: {
                            locationSettingsStates = (LocationSettingsStates)ParcelReader.createParcelable(parcel, readInt, LocationSettingsStates.CREATOR);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new LocationSettingsResult(status, locationSettingsStates);
            }
            case 8: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Ids start at 2 here, so any field 1 is skipped. The locals are declared out of
                // order, but the constructor receives field 2 first and then field 3.
                String stringField3 = null;
                String stringField2 = null;
                while (parcel.dataPosition() < end) {
                    final int readInt = parcel.readInt();
                    switch ((char)readInt) {
                        default: {
                            ParcelReader.skipUnknownField(parcel, readInt);
                            continue;
                        }
                        case 2: {
                            stringField2 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                        case 3: {
                            stringField3 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new TokenBinding(stringField2, stringField3);
            }
            case 9: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Unlike type 6, this list stays null when field 1 is absent.
                ArrayList entries = null;
                while (parcel.dataPosition() < end) {
                    final int readInt = parcel.readInt();
                    if ((char)readInt != 1) {
                        ParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        entries = ParcelReader.createTypedList(parcel, readInt, UvmEntry.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new UvmEntries(entries);
            }
            case 10: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String stringField3 = null;
                int intField2 = 0;
                while (parcel.dataPosition() < end) {
                    final int readInt = parcel.readInt();
                    switch ((char)readInt) {
                        default: {
                            ParcelReader.skipUnknownField(parcel, readInt);
                            continue;
                        }
                        case 2: {
                            intField2 = ParcelReader.readInt(parcel, readInt);
                            continue;
                        }
                        case 3: {
                            stringField3 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The argument order reverses the ids: the string from field 3 comes before the
                // int from field 2.
                return new ErrorResponseData(stringField3, intField2);
            }
            case 11: {
                // This is the only format that records which ids were present, and it passes that
                // set to the zzu constructor along with the values.
                final int end = ParcelReader.validateObjectHeader(parcel);
                // ids of the fields that were present in the parcel
                final HashSet set = new HashSet();
                int intField1 = 0;
                zzw parcelableField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                String stringField5 = null;
                while (parcel.dataPosition() < end) {
                    final int readInt = parcel.readInt();
                    switch ((char)readInt) {
                        default: {
                            ParcelReader.skipUnknownField(parcel, readInt);
                            continue;
                        }
                        case 1: {
                            intField1 = ParcelReader.readInt(parcel, readInt);
                            // Ids are added as boxed Integers. A repeated id adds nothing new to
                            // the set but still overwrites the value.
                            set.add(1);
                            continue;
                        }
                        case 2: {
                            parcelableField2 = (zzw)ParcelReader.createParcelable(parcel, readInt, zzw.CREATOR);
                            set.add(2);
                            continue;
                        }
                        case 3: {
                            stringField3 = ParcelReader.createString(parcel, readInt);
                            set.add(3);
                            continue;
                        }
                        case 4: {
                            stringField4 = ParcelReader.createString(parcel, readInt);
                            set.add(4);
                            continue;
                        }
                        case 5: {
                            stringField5 = ParcelReader.createString(parcel, readInt);
                            set.add(5);
                            continue;
                        }
                    }
                }
                // Here the end check is written out directly. Any position other than end, whether
                // above or below it, throws, with a message built from end and the parcel
                // attached.
                if (parcel.dataPosition() != end) {
                    throw new ParcelOverreadException(AbstractTypeError.concat("Overread allowed size end=", end), parcel);
                }
                return new zzu(set, intField1, parcelableField2, stringField3, stringField4, stringField5);
            }
            default: {
                // Reached for every type outside 0 to 11. Seven fields with ids 1 to 7 go to
                // FidoCredentialDetails in id order, and the two byte arrays stay null when
                // absent.
                int end = ParcelReader.validateObjectHeader(parcel);
                byte[] byteArrayField3 = null;
                long longField7 = 0L;
                boolean flagField5 = false;
                boolean flagField6 = false;
                String stringField1 = null;
                String stringField2 = null;
                byte[] byteArrayField4 = null;
                while (parcel.dataPosition() < end) {
                    final int readInt = parcel.readInt();
                    switch ((char)readInt) {
                        default: {
                            ParcelReader.skipUnknownField(parcel, readInt);
                            continue;
                        }
                        case 1: {
                            stringField1 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                        case 2: {
                            stringField2 = ParcelReader.createString(parcel, readInt);
                            continue;
                        }
                        case 3: {
                            byteArrayField3 = ParcelReader.createByteArray(parcel, readInt);
                            continue;
                        }
                        case 4: {
                            byteArrayField4 = ParcelReader.createByteArray(parcel, readInt);
                            continue;
                        }
                        case 5: {
                            flagField5 = ParcelReader.readBoolean(parcel, readInt);
                            continue;
                        }
                        case 6: {
                            flagField6 = ParcelReader.readBoolean(parcel, readInt);
                            continue;
                        }
                        case 7: {
                            longField7 = ParcelReader.readLong(parcel, readInt);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new FidoCredentialDetails(stringField1, stringField2, byteArrayField3, byteArrayField4, flagField5, flagField6, longField7);
            }
        }
    }

    /**
     * Must return an array of the class that createFromParcel builds for the same type, because
     * callers fill it with those objects. n is used as the length, so a negative n throws
     * NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int n)
    {
        switch (type) {
            case 0: {
                return new ParcelImpl[n];
            }
            case 1: {
                return new ModuleInstallIntentResponse[n];
            }
            case 2: {
                return new AuthorizationResult[n];
            }
            case 3: {
                return new BeginSignInRequest$GoogleIdTokenRequestOptions[n];
            }
            case 4: {
                return new WakeLockEvent[n];
            }
            case 5: {
                return new GoogleMapOptions[n];
            }
            case 6: {
                return new LocationResult[n];
            }
            case 7: {
                return new LocationSettingsResult[n];
            }
            case 8: {
                return new TokenBinding[n];
            }
            case 9: {
                return new UvmEntries[n];
            }
            case 10: {
                return new ErrorResponseData[n];
            }
            case 11: {
                return new zzu[n];
            }
            // Covers every type outside 0 to 11, matching the default branch of createFromParcel.
            default: {
                return new FidoCredentialDetails[n];
            }
        }
    }
}

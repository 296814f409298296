/*
 * Rebuilds one of eighteen parcelable types from a Parcel, chosen by the type index fixed at
 * construction, and makes matching typed arrays. Types 0, 1, 2 and 11 read plain positional data.
 * The other types read a framed object: a header gives the end position, then a loop reads one
 * header int per field and dispatches on its id until that end. Parsed values stay in locals and
 * are handed to a constructor or assigned to a fresh object only after the loop. createFromParcel
 * and newArray use the same index numbering, so each index yields both an object and an array of
 * the same class.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.TokenData;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zaaa;
import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions;
import com.google.android.gms.fido.fido2.api.common.GoogleThirdPartyPaymentExtension;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions;
import com.google.android.gms.fido.fido2.api.common.TokenBinding;
import com.google.android.gms.fido.fido2.api.common.zzab;
import com.google.android.gms.fido.fido2.api.common.zzag;
import com.google.android.gms.fido.fido2.api.common.zzq;
import com.google.android.gms.fido.u2f.api.common.KeyHandle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.material.badge.BadgeState;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

// One creator for several parcelable types; the type is picked by the constructor argument.
public final class SwitchingParcelableCreator implements Parcelable.Creator {
    /**
     * Fixed at construction. Indices 0 to 17 each pick one type in both methods, and any other
     * value, negatives included, falls to the StreetViewPanoramaCamera branch in both.
     */
    public final int type;

    public SwitchingParcelableCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                // Type 0 passes the whole parcel to the ActivityResult constructor, which consumes
                // its own data; no framing header is read here.
                return new ActivityResult(parcel);
            case 1: {
                // Type 1 reads a fixed sequence with no field ids, so every read must match the
                // writer's order and type exactly; one extra or missing read shifts all later
                // values. The starting values given to p, r, s, t and A are replaced by later
                // reads of those same fields.
                BadgeState.State state = new BadgeState.State();
                state.p = 255;
                state.r = -2;
                state.s = -2;
                state.t = -2;
                state.A = Boolean.TRUE;
                state.d = parcel.readInt();
                // Each readSerializable result is cast directly: a stored value of another class
                // throws ClassCastException, and a stored null stays null in the field.
                state.e = (Integer) parcel.readSerializable();
                state.j = (Integer) parcel.readSerializable();
                state.k = (Integer) parcel.readSerializable();
                state.l = (Integer) parcel.readSerializable();
                state.m = (Integer) parcel.readSerializable();
                state.n = (Integer) parcel.readSerializable();
                state.o = (Integer) parcel.readSerializable();
                state.p = parcel.readInt();
                state.q = parcel.readString();
                state.r = parcel.readInt();
                state.s = parcel.readInt();
                state.t = parcel.readInt();
                state.v = parcel.readString();
                state.w = parcel.readString();
                state.x = parcel.readInt();
                state.z = (Integer) parcel.readSerializable();
                state.B = (Integer) parcel.readSerializable();
                state.C = (Integer) parcel.readSerializable();
                state.D = (Integer) parcel.readSerializable();
                state.E = (Integer) parcel.readSerializable();
                state.F = (Integer) parcel.readSerializable();
                state.G = (Integer) parcel.readSerializable();
                // J is read before H and I; the stream holds them in this order, so it must not be
                // rearranged.
                state.J = (Integer) parcel.readSerializable();
                state.H = (Integer) parcel.readSerializable();
                state.I = (Integer) parcel.readSerializable();
                state.A = (Boolean) parcel.readSerializable();
                state.u = (Locale) parcel.readSerializable();
                state.K = (Boolean) parcel.readSerializable();
                state.L = (Integer) parcel.readSerializable();
                return state;
            }
            case 2: {
                DateValidatorFlag dateValidatorFlag;
                // Type 2 reads the validator list with the DateValidator class loader so its
                // elements can be rebuilt, then one int that picks how the validators are
                // combined.
                ArrayList validators = parcel.readArrayList(CalendarConstraints.DateValidator.class.getClassLoader());
                int operatorId = parcel.readInt();
                // Only the value 1 selects j; 0, 2 or any other int selects k.
                if (operatorId == 1) {
                    dateValidatorFlag = CompositeDateValidator.j;
                } else {
                    dateValidatorFlag = CompositeDateValidator.k;
                }
                // requireNonNull throws NullPointerException if the list read back is null, so no
                // validator is built without a list.
                return new CompositeDateValidator(Objects.requireNonNull(validators), dateValidatorFlag);
            }
            case 3: {
                // The end returned here bounds the loop below: fields are read until dataPosition
                // reaches it. The char cast keeps only the header's low 16 bits as the field id,
                // so a header of 0x00040002 gives id 2. The later framed types all follow this
                // pattern.
                int end = ParcelReader.validateObjectHeader(parcel);
                int intField1 = 0;
                int intField2 = 0;
                int intField3 = 0;
                Scope[] scopes = null;
                // Fields may arrive in any order. A repeated id overwrites the earlier value, and
                // an id that never appears leaves its local at 0 or null.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    // Ids outside 1 to 4 are handed to skipUnknownField with the
                                    // full header instead of being stored.
                                    ParcelReader.skipUnknownField(parcel, header);
                                } else {
                                    scopes = (Scope[]) ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                                }
                            } else {
                                intField3 = ParcelReader.readInt(parcel, header);
                            }
                        } else {
                            intField2 = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        intField1 = ParcelReader.readInt(parcel, header);
                    }
                }
                // ensureAtEnd receives the same end after the loop, before any object is built.
                ParcelReader.ensureAtEnd(parcel, end);
                // The ints from ids 1, 2 and 3 and the Scope array from id 4 go to the constructor
                // in id order; scopes stays null if id 4 is absent.
                return new zaaa(intField1, intField2, intField3, scopes);
            }
            case 4: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        intField1 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Type 4 has a single int field, id 1; a parcel without it yields a request built
                // with 0.
                return new GetPhoneNumberHintIntentRequest(intField1);
            }
            case 5: {
                int end = ParcelReader.validateObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // Type 5 rebuilds the PendingIntent under id 1 through its own CREATOR; if
                        // id 1 is absent, the result wraps null.
                        pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new SavePasswordResult(pendingIntent);
            }
            case 6: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int intField1000 = 0;
                String stringField1 = null;
                int intField2 = 0;
                long longField3 = 0;
                byte[] bytesField4 = null;
                Bundle bundleField5 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            stringField1 = ParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            intField2 = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            longField3 = ParcelReader.readLong(parcel, header);
                            break;
                        case 4:
                            bytesField4 = ParcelReader.createByteArray(parcel, header);
                            break;
                        case 5:
                            bundleField5 = ParcelReader.createBundle(parcel, header);
                            break;
                        // Id 1000 is handled alongside ids 1 to 5; its value is the first
                        // constructor argument, ahead of the lower ids.
                        case 1000:
                            intField1000 = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Absent fields reach the constructor as 0, 0L or null according to the locals'
                // initial values.
                return new ProxyRequest(intField1000, stringField1, intField2, longField3, bytesField4, bundleField5);
            }
            case 7: {
                int end = ParcelReader.validateObjectHeader(parcel);
                long longField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        longField1 = ParcelReader.readLong(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Type 7 holds one long under id 1, defaulting to 0.
                return new zzab(longField1);
            }
            case 8: {
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean booleanField1 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        booleanField1 = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Type 8 holds one boolean under id 1, defaulting to false.
                return new GoogleThirdPartyPaymentExtension(booleanField1);
            }
            case 9: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String stringField1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        stringField1 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Type 9 holds one string under id 1, defaulting to null.
                return new zzag(stringField1);
            }
            case 10: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Type 10 keeps Double, Long and Integer boxed, so an absent id stays null instead
                // of becoming 0. Id 1 has no case and goes to skipUnknownField like any unknown
                // id.
                byte[] bytesField2 = null;
                Double doubleField3 = null;
                Long longField10 = null;
                String stringField4 = null;
                ArrayList descriptors = null;
                AuthenticationExtensions authenticationExtensions = null;
                TokenBinding tokenBinding = null;
                Integer integerField6 = null;
                String stringField8 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            bytesField2 = ParcelReader.createByteArray(parcel, header);
                            break;
                        case 3:
                            doubleField3 = ParcelReader.readDoubleObject(parcel, header);
                            break;
                        case 4:
                            stringField4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            descriptors = ParcelReader.createTypedList(parcel, header, PublicKeyCredentialDescriptor.CREATOR);
                            break;
                        case 6:
                            integerField6 = ParcelReader.readIntegerObject(parcel, header);
                            break;
                        case 7:
                            tokenBinding = (TokenBinding) ParcelReader.createParcelable(parcel, header, TokenBinding.CREATOR);
                            break;
                        // These char literals are field ids: '\b' is 8, '\t' is 9 and '\n' is 10.
                        case '\b':
                            stringField8 = ParcelReader.createString(parcel, header);
                            break;
                        case '\t':
                            authenticationExtensions = (AuthenticationExtensions) ParcelReader.createParcelable(parcel, header, AuthenticationExtensions.CREATOR);
                            break;
                        case '\n':
                            longField10 = ParcelReader.readLongObject(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order, 2 through 10.
                return new PublicKeyCredentialRequestOptions(bytesField2, doubleField3, stringField4, descriptors, integerField6, tokenBinding, stringField8, authenticationExtensions, longField10);
            }
            case 11: {
                // Type 11 is not framed: it reads one plain string and converts it with
                // TokenBindingStatus.b.
                String statusName = parcel.readString();
                TokenBinding.TokenBindingStatus tokenBindingStatus = null;
                try {
                    tokenBindingStatus = TokenBinding.TokenBindingStatus.b(statusName);
                } catch (TokenBindingStatusException e) {
                    // A TokenBindingStatusException goes to ErrorHandler.handle; if that returns,
                    // this parcel yields null.
                    ErrorHandler.handle(e);
                }
                return tokenBindingStatus;
            }
            case 12: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String stringField3 = null;
                int intField1 = 0;
                int intField2 = 0;
                Account account = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    ParcelReader.skipUnknownField(parcel, header);
                                } else {
                                    account = (Account) ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                                }
                            } else {
                                stringField3 = ParcelReader.createString(parcel, header);
                            }
                        } else {
                            intField2 = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        intField1 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The constructor takes ids 1 to 4 in order; account stays null if id 4 is absent.
                return new AccountChangeEventsRequest(intField1, intField2, stringField3, account);
            }
            case 13: {
                int end = ParcelReader.validateObjectHeader(parcel);
                double doubleField3 = 0.0d;
                LatLng latLng = null;
                float floatField4 = 0.0f;
                float floatField7 = 0.0f;
                boolean booleanField8 = false;
                boolean booleanField9 = false;
                // Type 13 reads ids 2 to 10, and id 1 is skipped. The pattern items come back as a
                // typed list built with PatternItem.CREATOR.
                ArrayList patternItems = null;
                int intField5 = 0;
                int intField6 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            latLng = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        case 3:
                            doubleField3 = ParcelReader.readDouble(parcel, header);
                            break;
                        case 4:
                            floatField4 = ParcelReader.readFloat(parcel, header);
                            break;
                        case 5:
                            intField5 = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            intField6 = ParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            floatField7 = ParcelReader.readFloat(parcel, header);
                            break;
                        case '\b':
                            booleanField8 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\t':
                            booleanField9 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\n':
                            patternItems = ParcelReader.createTypedList(parcel, header, PatternItem.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The options object is made with the no-argument constructor and then every field
                // is assigned from a local. A field the parcel lacked therefore takes the local's
                // initial value: 0, 0.0, false or null.
                CircleOptions circleOptions = new CircleOptions();
                circleOptions.d = latLng;
                circleOptions.e = doubleField3;
                circleOptions.j = floatField4;
                circleOptions.k = intField5;
                circleOptions.l = intField6;
                circleOptions.m = floatField7;
                circleOptions.n = booleanField8;
                circleOptions.o = booleanField9;
                circleOptions.p = patternItems;
                return circleOptions;
            }
            case 14: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int intField1 = 0;
                byte[] bytesField2 = null;
                String stringField3 = null;
                ArrayList transports = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        intField1 = ParcelReader.readInt(parcel, header);
                    } else if (c != 2) {
                        if (c != 3) {
                            if (c != 4) {
                                ParcelReader.skipUnknownField(parcel, header);
                            } else {
                                // Transports are rebuilt as a typed list through
                                // Transport.CREATOR.
                                transports = ParcelReader.createTypedList(parcel, header, Transport.CREATOR);
                            }
                        } else {
                            stringField3 = ParcelReader.createString(parcel, header);
                        }
                    } else {
                        bytesField2 = ParcelReader.createByteArray(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Ids 1 to 4 map to the constructor in order; a missing field passes 0 or null.
                return new KeyHandle(intField1, bytesField2, stringField3, transports);
            }
            case 15: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Type 15 reads ids 2 to 13. The IBinder under id 2 is kept raw until after the
                // loop.
                IBinder binder = null;
                LatLng latLng = null;
                LatLngBounds latLngBounds = null;
                float floatField4 = 0.0f;
                float floatField5 = 0.0f;
                float floatField7 = 0.0f;
                float floatField8 = 0.0f;
                float floatField10 = 0.0f;
                float floatField11 = 0.0f;
                float floatField12 = 0.0f;
                boolean booleanField9 = false;
                boolean booleanField13 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            binder = ParcelReader.readIBinder(parcel, header);
                            break;
                        case 3:
                            latLng = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        case 4:
                            floatField4 = ParcelReader.readFloat(parcel, header);
                            break;
                        case 5:
                            floatField5 = ParcelReader.readFloat(parcel, header);
                            break;
                        case 6:
                            latLngBounds = (LatLngBounds) ParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
                            break;
                        case 7:
                            floatField7 = ParcelReader.readFloat(parcel, header);
                            break;
                        case '\b':
                            floatField8 = ParcelReader.readFloat(parcel, header);
                            break;
                        case '\t':
                            booleanField9 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\n':
                            floatField10 = ParcelReader.readFloat(parcel, header);
                            break;
                        case 11:
                            floatField11 = ParcelReader.readFloat(parcel, header);
                            break;
                        // '\f' is 12 and '\r' is 13.
                        case '\f':
                            floatField12 = ParcelReader.readFloat(parcel, header);
                            break;
                        case '\r':
                            booleanField13 = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions();
                // These five starting values are all reassigned from the parsed locals below. So a
                // parcel without id 9 ends with o false, and one without id 11 ends with q 0.0.
                groundOverlayOptions.o = true;
                groundOverlayOptions.p = 0.0f;
                groundOverlayOptions.q = 0.5f;
                groundOverlayOptions.r = 0.5f;
                groundOverlayOptions.s = false;
                // The binder is wrapped by ObjectWrapperStub.asInterface and then
                // BitmapDescriptorRef. If id 2 was absent, null is what reaches asInterface.
                groundOverlayOptions.d = new BitmapDescriptorRef(ObjectWrapperStub.asInterface(binder));
                groundOverlayOptions.e = latLng;
                groundOverlayOptions.j = floatField4;
                groundOverlayOptions.k = floatField5;
                groundOverlayOptions.l = latLngBounds;
                groundOverlayOptions.m = floatField7;
                groundOverlayOptions.n = floatField8;
                groundOverlayOptions.o = booleanField9;
                groundOverlayOptions.p = floatField10;
                groundOverlayOptions.q = floatField11;
                groundOverlayOptions.r = floatField12;
                groundOverlayOptions.s = booleanField13;
                return groundOverlayOptions;
            }
            case 16: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Type 16 reads ids 1 to 7. The Long stays null when absent, while the two
                // booleans default to false.
                String stringField2 = null;
                Long longField3 = null;
                ArrayList stringList = null;
                String stringField7 = null;
                int intField1 = 0;
                boolean booleanField4 = false;
                boolean booleanField5 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            stringField2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            longField3 = ParcelReader.readLongObject(parcel, header);
                            break;
                        case 4:
                            booleanField4 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            booleanField5 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            stringList = ParcelReader.createStringList(parcel, header);
                            break;
                        case 7:
                            stringField7 = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // All seven values are passed in id order, 1 to 7.
                return new TokenData(intField1, stringField2, longField3, booleanField4, booleanField5, stringList, stringField7);
            }
            case 17: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Type 17 holds a long under id 1 and three byte arrays under ids 2, 3 and 4,
                // passed to the constructor in that order.
                long longField1 = 0;
                byte[] bytesField2 = null;
                byte[] bytesField3 = null;
                byte[] bytesField4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        longField1 = ParcelReader.readLong(parcel, header);
                    } else if (c == 2) {
                        bytesField2 = ParcelReader.createByteArray(parcel, header);
                    } else if (c == 3) {
                        bytesField3 = ParcelReader.createByteArray(parcel, header);
                    } else if (c != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bytesField4 = ParcelReader.createByteArray(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzq(longField1, bytesField2, bytesField3, bytesField4);
            }
            default: {
                // Every type value other than 0 to 17 lands here. Ids 2, 3 and 4 become the three
                // floats, and id 1 is skipped like any unknown id.
                int end = ParcelReader.validateObjectHeader(parcel);
                float floatField4 = 0.0f;
                float floatField3 = 0.0f;
                float floatField2 = 0.0f;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            if (c != 4) {
                                ParcelReader.skipUnknownField(parcel, header);
                            } else {
                                floatField4 = ParcelReader.readFloat(parcel, header);
                            }
                        } else {
                            floatField3 = ParcelReader.readFloat(parcel, header);
                        }
                    } else {
                        floatField2 = ParcelReader.readFloat(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The floats are passed in id order, 2, 3, 4, not in the order they were declared.
                StreetViewPanoramaCamera streetViewPanoramaCamera = new StreetViewPanoramaCamera(floatField2, floatField3, floatField4);
                return streetViewPanoramaCamera;
            }
        }
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int i) {
        // Each index returns an array of the exact class its createFromParcel branch produces,
        // with i as the length; a negative i throws NegativeArraySizeException.
        switch (this.type) {
            case 0:
                return new ActivityResult[i];
            case 1:
                return new BadgeState.State[i];
            case 2:
                return new CompositeDateValidator[i];
            case 3:
                return new zaaa[i];
            case 4:
                return new GetPhoneNumberHintIntentRequest[i];
            case 5:
                return new SavePasswordResult[i];
            case 6:
                return new ProxyRequest[i];
            case 7:
                return new zzab[i];
            case 8:
                return new GoogleThirdPartyPaymentExtension[i];
            case 9:
                return new zzag[i];
            case 10:
                return new PublicKeyCredentialRequestOptions[i];
            case 11:
                // The element type is TokenBindingStatus because that branch returns a status
                // value, not a TokenBinding.
                return new TokenBinding.TokenBindingStatus[i];
            case 12:
                return new AccountChangeEventsRequest[i];
            case 13:
                return new CircleOptions[i];
            case 14:
                return new KeyHandle[i];
            case 15:
                return new GroundOverlayOptions[i];
            case 16:
                return new TokenData[i];
            case 17:
                return new zzq[i];
            default:
                return new StreetViewPanoramaCamera[i];
        }
    }
}

/*
 * Rebuilds objects from a Parcel; the int kind given at construction chooses which type
 * createFromParcel reads and which element type newArray allocates. Kinds 0 to 19 each have their
 * own branch, and every other value falls to the StreetViewPanoramaLocation branch. Most branches
 * read a length-bounded block: ParcelReader.readHeader gives the end position, each field starts
 * with a header int whose low 16 bits pick the field, ids with no case go to skipField, and
 * ensureAtEnd is called with that end before the object is built. Kind 0 reads three bare ints
 * instead, and kind 9 reads a single string.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.WorkSource;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zay;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zan;
import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference;
import com.google.android.gms.fido.fido2.api.common.FidoAppIdExtension;
import com.google.android.gms.fido.u2f.api.common.RegisterRequest;
import com.google.android.gms.internal.location.zzd;
import com.google.android.gms.internal.location.zzef;
import com.google.android.gms.internal.location.zzeh;
import com.google.android.gms.internal.location.zzk;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.location.zzap;
import com.google.android.gms.location.zzb;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.PinConfig;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.signin.internal.zak;

import java.util.ArrayList;

/**
 * Both createFromParcel and newArray switch on the same kind, so a new type needs a case with the
 * same number in both methods.
 */
public final class TypedParcelCreator implements android.os.Parcelable.Creator {

    /**
     * Fixed at construction; only the values 0 to 19 have their own branches, and negatives or
     * values above 19 read and allocate StreetViewPanoramaLocation.
     */
    public final int kind;

    public TypedParcelCreator(int i) {
        this.kind = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int kind = this.kind;
        // These locals are shared across branches. Each branch uses only the ones it assigns, and
        // a field absent from the parcel leaves its local null, so the built object receives null
        // for it.
        Object object = null;
        StreetViewPanoramaLink[] links = null;
        PinConfig.Glyph glyph = null;
        LatLng latLng = null;
        Status status = null;
        byte[] data = null;
        SignInPassword signInPassword = null;
        String text = null;
        ArrayList arrayList = null;
        switch (kind) {
            case 0: {
                // Reads three ints in order with no header or field ids, so the writer must emit
                // them in exactly this order: the first goes to d and the second to e.
                LinearLayoutManager.SavedState savedState = new LinearLayoutManager.SavedState();
                savedState.d = parcel.readInt();
                savedState.e = parcel.readInt();
                // Only the value 1 gives true; 0, 2 or -1 all give false.
                savedState.j = parcel.readInt() == 1;
                return savedState;
            }
            case 1: {
                // The returned end marks where this object's block stops. The loop reads field by
                // field until dataPosition reaches it, so fields may arrive in any order, and a
                // repeated id overwrites the earlier value.
                int end = ParcelReader.readHeader(parcel);
                zay zayValue = null;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps the low 16 bits of the header as the field id; for
                    // example, a header of 0x00080003 selects case 3.
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            // The ConnectionResult is held in the shared object local and cast
                            // back when the zak is built.
                            object = (ConnectionResult) ParcelReader.readParcelable(parcel, header, ConnectionResult.CREATOR);
                            break;
                        case 3:
                            zayValue = (zay) ParcelReader.readParcelable(parcel, header, zay.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                // Called after the loop with the same end, before the zak is built from field 1,
                // the ConnectionResult and the zay.
                ParcelReader.ensureAtEnd(parcel, end);
                return new zak(field1, (ConnectionResult) object, zayValue);
            }
            case 2: {
                int end = ParcelReader.readHeader(parcel);
                zan zanValue = null;
                int field1 = 0;
                Parcel dataParcel = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        if (fieldId != 3) {
                            ParcelReader.skipField(parcel, header);
                        } else {
                            zanValue = (zan) ParcelReader.readParcelable(parcel, header, zan.CREATOR);
                        }
                    } else {
                        // Field 2 is an embedded raw parcel: its byte count is read, and the bytes
                        // are copied out rather than parsed field by field.
                        int size = ParcelReader.readSize(parcel, header);
                        int dataPosition = parcel.dataPosition();
                        // A size of 0 leaves dataParcel null rather than giving an empty Parcel.
                        if (size == 0) {
                            dataParcel = null;
                        } else {
                            // Parcel.obtain gives a fresh Parcel, and appendFrom copies size bytes
                            // into it, starting at dataPosition in the source.
                            dataParcel = Parcel.obtain();
                            dataParcel.appendFrom(parcel, dataPosition, size);
                            // The source position is moved past the copied bytes so that the next
                            // header is read after them. For example, dataPosition 40 with size 12
                            // resumes reading at 52.
                            parcel.setDataPosition(dataPosition + size);
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Argument order is field 1, then the copied Parcel (possibly null), then the zan
                // from field 3.
                return new SafeParcelResponse(field1, dataParcel, zanValue);
            }
            case 3: {
                int end = ParcelReader.readHeader(parcel);
                IBinder binder = null;
                ConnectionResult connectionResult = null;
                boolean field4 = false;
                boolean field5 = false;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // Field 2 is read as a raw IBinder. Fields 4 and 5 are booleans that stay
                    // false when absent.
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        binder = ParcelReader.readBinder(parcel, header);
                    } else if (fieldId == 3) {
                        connectionResult = (ConnectionResult) ParcelReader.readParcelable(parcel, header, ConnectionResult.CREATOR);
                    } else if (fieldId == 4) {
                        field4 = ParcelReader.readBoolean(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        field5 = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 1 to 5.
                return new zay(field1, binder, connectionResult, field4, field5);
            }
            case 4: {
                int end = ParcelReader.readHeader(parcel);
                String field2 = null;
                String field6 = null;
                String field7 = null;
                Bundle bundle = null;
                Account account = null;
                ArrayList scopes = null;
                boolean field3 = false;
                boolean field4 = false;
                boolean field8 = false;
                boolean field10 = false;
                int field11 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Ids 8, 9 and 10 appear as the char literals '\b', '\t' and '\n', which equal
                    // those numbers.
                    switch ((char) header) {
                        case 1:
                            // Field 1 is a typed list built with Scope.CREATOR; if it is absent,
                            // scopes stays null.
                            scopes = ParcelReader.readTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 2:
                            field2 = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            account = (Account) ParcelReader.readParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 6:
                            field6 = ParcelReader.readString(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readString(parcel, header);
                            break;
                        case '\b':
                            field8 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\t':
                            bundle = ParcelReader.readBundle(parcel, header);
                            break;
                        case '\n':
                            field10 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            field11 = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Constructor arguments follow field-id order 1 through 11, so the Bundle from
                // field 9 sits between the booleans from fields 8 and 10.
                return new AuthorizationRequest(scopes, field2, field3, field4, account, field6, field7, field8, bundle, field10, field11);
            }
            case 5: {
                int end = ParcelReader.readHeader(parcel);
                int field3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // signInPassword and text are shared locals declared before the switch, so
                        // a missing field passes null.
                        signInPassword = (SignInPassword) ParcelReader.readParcelable(parcel, header, SignInPassword.CREATOR);
                    } else if (fieldId == 2) {
                        text = ParcelReader.readString(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        field3 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Field 3 defaults to 0 when absent.
                return new SavePasswordRequest(signInPassword, text, field3);
            }
            case 6: {
                int end = ParcelReader.readHeader(parcel);
                // Each local starts at the value the LocationRequest receives when its field is
                // absent. These are an empty WorkSource rather than null, 102 for field 1,
                // MAX_VALUE for fields 5, 6 and 10, -1 for field 11, and 0 or false for the rest.
                WorkSource workSource = new WorkSource();
                long field11 = -1;
                float field7 = 0.0f;
                int field6 = Integer.MAX_VALUE;
                int field1 = 102;
                long field3 = 600000;
                long field2 = 3600000;
                long field8 = 0;
                long field10 = Long.MAX_VALUE;
                long field5 = Long.MAX_VALUE;
                zzd zzdValue = null;
                int field12 = 0;
                int field13 = 0;
                boolean field9 = false;
                boolean field15 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Ids 12 and 13 appear as the char literals '\f' and '\r'. No case handles id
                    // 14, so it goes to skipField.
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readLong(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readLong(parcel, header);
                            break;
                        // Id 4 has no reader and is skipped exactly like an unknown id.
                        case 4:
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readLong(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readFloat(parcel, header);
                            break;
                        case '\b':
                            field8 = ParcelReader.readLong(parcel, header);
                            break;
                        case '\t':
                            field9 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\n':
                            field10 = ParcelReader.readLong(parcel, header);
                            break;
                        case 11:
                            field11 = ParcelReader.readLong(parcel, header);
                            break;
                        case '\f':
                            field12 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\r':
                            field13 = ParcelReader.readInt(parcel, header);
                            break;
                        case 15:
                            field15 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 16:
                            // A WorkSource present in the parcel replaces the empty default.
                            workSource = (WorkSource) ParcelReader.readParcelable(parcel, header, WorkSource.CREATOR);
                            break;
                        case 17:
                            zzdValue = (zzd) ParcelReader.readParcelable(parcel, header, zzd.CREATOR);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments are in constructor order, not id order. Field 8 is passed before field
                // 5, and field 10 before field 6.
                return new LocationRequest(field1, field2, field3, field8, field5, field10, field6, field7, field9, field11, field12, field13, field15, workSource, zzdValue);
            }
            case 7: {
                int end = ParcelReader.readHeader(parcel);
                int field2 = 0;
                int field3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // This branch has no field 1; its ids run from 2 to 4.
                    if (fieldId == 2) {
                        field2 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        // data is the shared byte-array local, so if field 4 is absent the Tile
                        // receives null.
                        data = ParcelReader.readByteArray(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The byte array is passed first even though it is field 4, followed by the ints
                // from fields 2 and 3.
                return new Tile(data, field2, field3);
            }
            case 8: {
                int end = ParcelReader.readHeader(parcel);
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Field 1 is a typed list built with zzap.CREATOR and stored in the shared
                        // arrayList local.
                        arrayList = ParcelReader.readTypedList(parcel, header, zzap.CREATOR);
                    } else if (fieldId != 2) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        field2 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The int from field 2 is passed first, then the list, which is null if field 1
                // was absent.
                return new SleepSegmentRequest(field2, arrayList);
            }
            case 9: {
                // Unlike the other kinds, this branch reads one plain string with no header or end
                // check and converts it through AttestationConveyancePreference.b.
                String value = parcel.readString();
                try {
                    object = AttestationConveyancePreference.b(value);
                } catch (InvalidValueException e) {
                    ExceptionHandler.handle(e);
                }
                return object;
            }
            case 10: {
                int end = ParcelReader.readHeader(parcel);
                // Every default here is null, false or 0, unlike the LocationRequest branch.
                WorkSource workSource = null;
                int[] field5 = null;
                String field4 = null;
                String field7 = null;
                String field9 = null;
                boolean field2 = false;
                boolean field6 = false;
                long field1 = 0;
                long field8 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readLong(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            workSource = (WorkSource) ParcelReader.readParcelable(parcel, header, WorkSource.CREATOR);
                            break;
                        case 4:
                            field4 = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            // Field 5 is the only int array in this class's branches.
                            field5 = ParcelReader.readIntArray(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readString(parcel, header);
                            break;
                        case '\b':
                            field8 = ParcelReader.readLong(parcel, header);
                            break;
                        case '\t':
                            field9 = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Nine fields with ids 1 to 9 are passed to zzb in that same order.
                return new zzb(field1, field2, workSource, field4, field5, field6, field7, field8, field9);
            }
            case 11: {
                int end = ParcelReader.readHeader(parcel);
                ArrayList activities = null;
                Bundle bundle = null;
                long field2 = 0;
                long field3 = 0;
                int field4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // The list of detected activities is built with DetectedActivity.CREATOR.
                        activities = ParcelReader.readTypedList(parcel, header, DetectedActivity.CREATOR);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.readLong(parcel, header);
                    } else if (fieldId != 3) {
                        if (fieldId == 4) {
                            field4 = ParcelReader.readInt(parcel, header);
                        } else if (fieldId != 5) {
                            ParcelReader.skipField(parcel, header);
                        } else {
                            bundle = ParcelReader.readBundle(parcel, header);
                        }
                    } else {
                        field3 = ParcelReader.readLong(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The result is filled in field by field after parsing, and both checks run before
                // any assignment.
                ActivityRecognitionResult activityRecognitionResult = new ActivityRecognitionResult();
                // The list must be non-null and non-empty, so an absent field 1 or an empty list
                // fails this check.
                Checks.require("Must have at least 1 detected activity", activities != null && !activities.isEmpty());
                // Both times must be positive. For example, field2 of 5 with field3 left at 0
                // because field 3 was absent fails the check.
                Checks.require("Must set times", field2 > 0 && field3 > 0);
                activityRecognitionResult.d = activities;
                activityRecognitionResult.e = field2;
                activityRecognitionResult.j = field3;
                activityRecognitionResult.k = field4;
                activityRecognitionResult.l = bundle;
                return activityRecognitionResult;
            }
            case 12: {
                int end = ParcelReader.readHeader(parcel);
                // Field 1 defaults to 1, not 0, when absent.
                int field1 = 1;
                IBinder field6 = null;
                zzef zzefValue = null;
                String field8 = null;
                PendingIntent pendingIntent = null;
                IBinder field5 = null;
                IBinder field3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            zzefValue = (zzef) ParcelReader.readParcelable(parcel, header, zzef.CREATOR);
                            break;
                        case 3:
                            field3 = ParcelReader.readBinder(parcel, header);
                            break;
                        case 4:
                            pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 5:
                            field5 = ParcelReader.readBinder(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readBinder(parcel, header);
                            break;
                        case 7:
                        // Id 7 has no reader and is skipped like any unknown id.
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                        case '\b':
                            field8 = ParcelReader.readString(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Constructor order is fields 1, 2, 3, 5, 4, 6, 8, so the binder from field 5
                // comes before the PendingIntent from field 4.
                return new zzeh(field1, zzefValue, field3, field5, pendingIntent, field6, field8);
            }
            case 13: {
                int end = ParcelReader.readHeader(parcel);
                int field1 = 0;
                String field4 = null;
                byte[] field3 = null;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.readString(parcel, header);
                        object = field2;
                    } else if (fieldId == 3) {
                        // Field 3 is read as a byte array.
                        field3 = ParcelReader.readByteArray(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        field4 = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 1 to 4; absent strings and the byte array pass null.
                return new RegisterRequest(field1, field2, field3, field4);
            }
            case 14: {
                int end = ParcelReader.readHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // The event list is built with ActivityTransitionEvent.CREATOR into the
                        // shared arrayList local.
                        arrayList = ParcelReader.readTypedList(parcel, header, ActivityTransitionEvent.CREATOR);
                        object = arrayList;
                    } else if (fieldId != 2) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        bundle = ParcelReader.readBundle(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // A missing field 1 passes a null list, and a missing field 2 passes a null
                // Bundle.
                return new ActivityTransitionResult(arrayList, bundle);
            }
            case 15: {
                int end = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only field 1 is read; every other id is skipped.
                    if (((char) header) != 1) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        status = (Status) ParcelReader.readParcelable(parcel, header, Status.CREATOR);
                        object = status;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // If no field 1 was present, the zzk receives a null Status.
                return new zzk(status);
            }
            case 16: {
                int end = ParcelReader.readHeader(parcel);
                LatLng secondLatLng = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // Field 2 becomes the first LatLng and field 3 the second; this branch has no
                    // field 1.
                    if (fieldId == 2) {
                        latLng = (LatLng) ParcelReader.readParcelable(parcel, header, LatLng.CREATOR);
                        object = latLng;
                    } else if (fieldId != 3) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        secondLatLng = (LatLng) ParcelReader.readParcelable(parcel, header, LatLng.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Either corner is null if its field was absent.
                return new LatLngBounds(latLng, secondLatLng);
            }
            case 17: {
                int end = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only field 2, a string, is read.
                    if (((char) header) != 2) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        text = ParcelReader.readString(parcel, header);
                        object = text;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Without field 2, MapStyleOptions receives null.
                return new MapStyleOptions(text);
            }
            case 18: {
                int end = ParcelReader.readHeader(parcel);
                int field2 = 0;
                int field3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        field2 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        // The Glyph is built with PinConfig.Glyph.CREATOR.
                        glyph = (PinConfig.Glyph) ParcelReader.readParcelable(parcel, header, PinConfig.Glyph.CREATOR);
                        object = glyph;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The ints from fields 2 and 3 come first, then the Glyph from field 4, which is
                // null if absent.
                return new PinConfig(field2, field3, glyph);
            }
            case 19: {
                int end = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only field 2, a string, is read, as in the MapStyleOptions branch.
                    if (((char) header) != 2) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        text = ParcelReader.readString(parcel, header);
                        object = text;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Without field 2, FidoAppIdExtension receives null.
                return new FidoAppIdExtension(text);
            }
            // Reached for kind 20 and for every other value outside 0 to 19, including negatives.
            default: {
                int end = ParcelReader.readHeader(parcel);
                String field4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        // Field 2 is a typed array of links, field 3 a LatLng and field 4 a
                        // string. These are passed to StreetViewPanoramaLocation in that order.
                        links = (StreetViewPanoramaLink[]) ParcelReader.readTypedArray(parcel, header, StreetViewPanoramaLink.CREATOR);
                    } else if (fieldId == 3) {
                        latLng = (LatLng) ParcelReader.readParcelable(parcel, header, LatLng.CREATOR);
                    } else if (fieldId != 4) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        field4 = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new StreetViewPanoramaLocation(links, latLng, field4);
            }
        }
    }

    /**
     * Returns an empty array of the requested length whose element type matches what
     * createFromParcel builds for the same kind. A negative length throws
     * NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new LinearLayoutManager.SavedState[i];
            case 1:
                return new zak[i];
            case 2:
                return new SafeParcelResponse[i];
            case 3:
                return new zay[i];
            case 4:
                return new AuthorizationRequest[i];
            case 5:
                return new SavePasswordRequest[i];
            case 6:
                return new LocationRequest[i];
            case 7:
                return new Tile[i];
            case 8:
                return new SleepSegmentRequest[i];
            // createFromParcel gets this element type from a parsed string rather than from a
            // constructor.
            case 9:
                return new AttestationConveyancePreference[i];
            case 10:
                return new zzb[i];
            case 11:
                return new ActivityRecognitionResult[i];
            case 12:
                return new zzeh[i];
            case 13:
                return new RegisterRequest[i];
            case 14:
                return new ActivityTransitionResult[i];
            case 15:
                return new zzk[i];
            case 16:
                return new LatLngBounds[i];
            case 17:
                return new MapStyleOptions[i];
            case 18:
                return new PinConfig[i];
            case 19:
                return new FidoAppIdExtension[i];
            // Kept in step with the default branch of createFromParcel, so any kind outside 0 to
            // 19 allocates this type.
            default:
                return new StreetViewPanoramaLocation[i];
        }
    }
}

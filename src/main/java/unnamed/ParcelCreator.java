/*
 * Rebuilds one of fourteen classes from a Parcel, picked by the type given at construction: values
 * 0 to 12 each name one class, and any other value yields a LatLng. Every case except type 11
 * follows one pattern. It reads the object header to learn where the object ends, then loops
 * reading a field header, switching on its id and calling the matching ParcelReader method until
 * that end is reached. It then calls ensureAtEnd and constructs the object from what was read.
 * newArray keeps the same type-to-class mapping.
 */
package unnamed;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest$PasskeyJsonRequestOptions;
import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.BinderWrapper;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zan;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsClientOutputs;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsCredPropsOutputs;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity;
import com.google.android.gms.fido.fido2.api.common.UvmEntries;
import com.google.android.gms.fido.fido2.api.common.zzf;
import com.google.android.gms.fido.fido2.api.common.zzh;
import com.google.android.gms.internal.auth.zzbw;
import com.google.android.gms.internal.location.zzel;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class ParcelCreator implements Parcelable.Creator {
	/**
	 * Chooses the class both methods produce; it is fixed for the life of the creator, so one
	 * instance serves one class.
	 */
	public final int type;

	public ParcelCreator(int i) {
		this.type = i;
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		Bundle bundle;
		int i;
		UvmEntries uvmEntries;
		boolean invocationTelemetry;
		boolean timingTelemetry;
		// Cases differ only in field ids, readers and constructor; a field never seen in the
		// parcel keeps the default set before its loop, so a missing int is 0, a missing boolean
		// false and a missing object null.
		switch (this.type) {
			case 0:
				// end is the data position where this object stops; the loop below reads fields
				// only while the parcel is before it.
				int end = ParcelReader.validateObjectHeader(parcel);
				int extensionType = 0;
				bundle = null;
				int version = 0;
				while (parcel.dataPosition() < end) {
					int readInt = parcel.readInt();
					// Only the low 16 bits, kept by the char cast, identify the field; the full
					// header int is still passed to the chosen reader.
					char c = (char) readInt;
					if (c != 1) {
						if (c != 2) {
							if (c != 3) {
								// An id this case does not handle goes to skipUnknownField instead
								// of failing, so the loop moves on to the next field.
								ParcelReader.skipUnknownField(parcel, readInt);
							} else {
								bundle = ParcelReader.createBundle(parcel, readInt);
							}
						} else {
							// Ids may arrive in any order and each read overwrites, so a repeated
							// id keeps its last value; for example, ids 2, 1, 2 leave
							// extensionType from the second id-2 field.
							extensionType = ParcelReader.readInt(parcel, readInt);
						}
					} else {
						version = ParcelReader.readInt(parcel, readInt);
					}
				}
				// Called once the loop has stopped at or past end, before any object is built.
				ParcelReader.ensureAtEnd(parcel, end);
				// Field 1 feeds the first argument, field 2 the second and field 3 the third.
				return new GoogleSignInOptionsExtensionParcelable(version, extensionType, bundle);
			case 1:
				int end2 = ParcelReader.validateObjectHeader(parcel);
				i = 0;
				StringToIntConverter converter = null;
				while (parcel.dataPosition() < end2) {
					int readInt2 = parcel.readInt();
					char c2 = (char) readInt2;
					if (c2 != 1) {
						if (c2 != 2) {
							ParcelReader.skipUnknownField(parcel, readInt2);
						} else {
							// The nested object is rebuilt through StringToIntConverter's own
							// CREATOR.
							converter = (StringToIntConverter) ParcelReader.createParcelable(parcel, readInt2, StringToIntConverter.CREATOR);
						}
					} else {
						i = ParcelReader.readInt(parcel, readInt2);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end2);
				// With no field 1 the first argument is 0, and with no field 2 the converter is
				// null.
				return new zaa(i, converter);
			case 2:
				int end3 = ParcelReader.validateObjectHeader(parcel);
				Uri uri = null;
				int imageVersion = 0;
				int imageHeight = 0;
				int imageWidth = 0;
				while (parcel.dataPosition() < end3) {
					int readInt3 = parcel.readInt();
					char c3 = (char) readInt3;
					if (c3 != 1) {
						if (c3 != 2) {
							if (c3 != 3) {
								if (c3 != 4) {
									ParcelReader.skipUnknownField(parcel, readInt3);
								} else {
									imageHeight = ParcelReader.readInt(parcel, readInt3);
								}
							} else {
								imageWidth = ParcelReader.readInt(parcel, readInt3);
							}
						} else {
							uri = (Uri) ParcelReader.createParcelable(parcel, readInt3, Uri.CREATOR);
						}
					} else {
						imageVersion = ParcelReader.readInt(parcel, readInt3);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end3);
				// Ids 1 to 4 fill the four arguments in the same order.
				return new WebImage(imageVersion, uri, imageWidth, imageHeight);
			case 3:
				int end4 = ParcelReader.validateObjectHeader(parcel);
				ArrayList fieldEntries = null;
				String className = null;
				int mapVersion = 0;
				while (parcel.dataPosition() < end4) {
					int readInt4 = parcel.readInt();
					char c4 = (char) readInt4;
					if (c4 != 1) {
						if (c4 != 2) {
							if (c4 != 3) {
								ParcelReader.skipUnknownField(parcel, readInt4);
							} else {
								className = ParcelReader.createString(parcel, readInt4);
							}
						} else {
							// Field 2 is a list whose elements are each rebuilt by zal.CREATOR.
							fieldEntries = ParcelReader.createTypedList(parcel, readInt4, zal.CREATOR);
						}
					} else {
						mapVersion = ParcelReader.readInt(parcel, readInt4);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end4);
				// Ids 1, 3 and 2 supply the first, second and third arguments, so the list and the
				// name swap places between parcel and constructor.
				return new zan(mapVersion, className, fieldEntries);
			case 4:
				int end5 = ParcelReader.validateObjectHeader(parcel);
				String requestJson = null;
				boolean supported = false;
				while (parcel.dataPosition() < end5) {
					int readInt5 = parcel.readInt();
					char c5 = (char) readInt5;
					if (c5 != 1) {
						if (c5 != 2) {
							ParcelReader.skipUnknownField(parcel, readInt5);
						} else {
							requestJson = ParcelReader.createString(parcel, readInt5);
						}
					} else {
						// Field 2 becomes the first argument and this boolean the second; with no
						// field 1 it stays false.
						supported = ParcelReader.readBoolean(parcel, readInt5);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end5);
				return new BeginSignInRequest$PasskeyJsonRequestOptions(requestJson, supported);
			case 5:
				int end6 = ParcelReader.validateObjectHeader(parcel);
				String password = null;
				String passwordId = null;
				while (parcel.dataPosition() < end6) {
					int readInt6 = parcel.readInt();
					char c6 = (char) readInt6;
					if (c6 != 1) {
						if (c6 != 2) {
							ParcelReader.skipUnknownField(parcel, readInt6);
						} else {
							password = ParcelReader.createString(parcel, readInt6);
						}
					} else {
						passwordId = ParcelReader.createString(parcel, readInt6);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end6);
				// The value from field 1 is the first argument and field 2 the second.
				return new SignInPassword(passwordId, password);
			case 6:
				int end7 = ParcelReader.validateObjectHeader(parcel);
				String credentialId = null;
				String credentialType = null;
				byte[] rawId = null;
				AuthenticatorAttestationResponse authenticatorAttestationResponse = null;
				AuthenticatorAssertionResponse authenticatorAssertionResponse = null;
				AuthenticatorErrorResponse authenticatorErrorResponse = null;
				AuthenticationExtensionsClientOutputs authenticationExtensionsClientOutputs = null;
				String attachment = null;
				while (parcel.dataPosition() < end7) {
					int readInt7 = parcel.readInt();
					// With eight fields this case switches on the id directly instead of nesting
					// comparisons; the '\b' label is id 8.
					switch ((char) readInt7) {
						case 1:
							credentialId = ParcelReader.createString(parcel, readInt7);
							break;
						case 2:
							credentialType = ParcelReader.createString(parcel, readInt7);
							break;
						case 3:
							rawId = ParcelReader.createByteArray(parcel, readInt7);
							break;
						case 4:
							authenticatorAttestationResponse = (AuthenticatorAttestationResponse) ParcelReader.createParcelable(parcel, readInt7, AuthenticatorAttestationResponse.CREATOR);
							break;
						case 5:
							authenticatorAssertionResponse = (AuthenticatorAssertionResponse) ParcelReader.createParcelable(parcel, readInt7, AuthenticatorAssertionResponse.CREATOR);
							break;
						case 6:
							authenticatorErrorResponse = (AuthenticatorErrorResponse) ParcelReader.createParcelable(parcel, readInt7, AuthenticatorErrorResponse.CREATOR);
							break;
						case 7:
							authenticationExtensionsClientOutputs = (AuthenticationExtensionsClientOutputs) ParcelReader.createParcelable(parcel, readInt7, AuthenticationExtensionsClientOutputs.CREATOR);
							break;
						case '\b':
							attachment = ParcelReader.createString(parcel, readInt7);
							break;
						default:
							ParcelReader.skipUnknownField(parcel, readInt7);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, end7);
				// Argument order follows ids 1 to 8; any of the four nested responses or outputs
				// absent from the parcel is null.
				return new PublicKeyCredential(credentialId, credentialType, rawId, authenticatorAttestationResponse, authenticatorAssertionResponse, authenticatorErrorResponse, authenticationExtensionsClientOutputs, attachment);
			case 7:
				int end8 = ParcelReader.validateObjectHeader(parcel);
				String rpName = null;
				String rpIcon = null;
				String rpId = null;
				while (parcel.dataPosition() < end8) {
					int readInt8 = parcel.readInt();
					char c7 = (char) readInt8;
					// Ids start at 2 here; a field with id 1 is skipped like any other unknown id.
					if (c7 != 2) {
						if (c7 != 3) {
							if (c7 != 4) {
								ParcelReader.skipUnknownField(parcel, readInt8);
							} else {
								rpIcon = ParcelReader.createString(parcel, readInt8);
							}
						} else {
							rpName = ParcelReader.createString(parcel, readInt8);
						}
					} else {
						rpId = ParcelReader.createString(parcel, readInt8);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end8);
				// Constructor order is id 2, then 3, then 4.
				return new PublicKeyCredentialRpEntity(rpId, rpName, rpIcon);
			case 8:
				int end9 = ParcelReader.validateObjectHeader(parcel);
				String text = null;
				int code = 0;
				while (parcel.dataPosition() < end9) {
					int readInt9 = parcel.readInt();
					char c8 = (char) readInt9;
					if (c8 != 1) {
						if (c8 != 2) {
							ParcelReader.skipUnknownField(parcel, readInt9);
						} else {
							text = ParcelReader.createString(parcel, readInt9);
						}
					} else {
						code = ParcelReader.readInt(parcel, readInt9);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end9);
				// Field 2 is the first argument and field 1 the second, the reverse of id order;
				// with no field 1 the int is 0.
				return new zzbw(text, code);
			case 9:
				int end10 = ParcelReader.validateObjectHeader(parcel);
				uvmEntries = null;
				zzf fieldTwoOutput = null;
				AuthenticationExtensionsCredPropsOutputs authenticationExtensionsCredPropsOutputs = null;
				zzh fieldFourOutput = null;
				while (parcel.dataPosition() < end10) {
					int readInt10 = parcel.readInt();
					char c9 = (char) readInt10;
					if (c9 != 1) {
						if (c9 != 2) {
							if (c9 != 3) {
								if (c9 != 4) {
									ParcelReader.skipUnknownField(parcel, readInt10);
								} else {
									fieldFourOutput = (zzh) ParcelReader.createParcelable(parcel, readInt10, zzh.CREATOR);
								}
							} else {
								authenticationExtensionsCredPropsOutputs = (AuthenticationExtensionsCredPropsOutputs) ParcelReader.createParcelable(parcel, readInt10, AuthenticationExtensionsCredPropsOutputs.CREATOR);
							}
						} else {
							fieldTwoOutput = (zzf) ParcelReader.createParcelable(parcel, readInt10, zzf.CREATOR);
						}
					} else {
						uvmEntries = (UvmEntries) ParcelReader.createParcelable(parcel, readInt10, UvmEntries.CREATOR);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end10);
				// Each of ids 1 to 4 fills the argument at the same position, each rebuilt through
				// its own class's CREATOR.
				return new AuthenticationExtensionsClientOutputs(uvmEntries, fieldTwoOutput, authenticationExtensionsCredPropsOutputs, fieldFourOutput);
			case 10:
				int end11 = ParcelReader.validateObjectHeader(parcel);
				// tag starts as an empty string rather than null, so an object read without field
				// 3 still gets a non-null tag.
				String tag = "";
				PendingIntent pendingIntent = null;
				ArrayList stringList = null;
				while (parcel.dataPosition() < end11) {
					int readInt11 = parcel.readInt();
					char c10 = (char) readInt11;
					if (c10 != 1) {
						if (c10 != 2) {
							if (c10 != 3) {
								ParcelReader.skipUnknownField(parcel, readInt11);
							} else {
								tag = ParcelReader.createString(parcel, readInt11);
							}
						} else {
							pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, readInt11, PendingIntent.CREATOR);
						}
					} else {
						// Field 1 is read as a list of strings and becomes the first argument.
						stringList = ParcelReader.createStringList(parcel, readInt11);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end11);
				return new zzel(stringList, pendingIntent, tag);
			case 11:
				// The parcel is handed to BinderWrapper's constructor as is, with no header or
				// field loop here.
				return new BinderWrapper(parcel);
			case 12:
				int end12 = ParcelReader.validateObjectHeader(parcel);
				int maxInvocations = 0;
				invocationTelemetry = false;
				timingTelemetry = false;
				RootTelemetryConfiguration rootTelemetryConfiguration = null;
				int[] keyAllowlist = null;
				int[] keyDisallowlist = null;
				while (parcel.dataPosition() < end12) {
					int readInt12 = parcel.readInt();
					// The six ids map one-to-one onto the constructor's six arguments in order.
					switch ((char) readInt12) {
						case 1:
							rootTelemetryConfiguration = (RootTelemetryConfiguration) ParcelReader.createParcelable(parcel, readInt12, RootTelemetryConfiguration.CREATOR);
							break;
						case 2:
							invocationTelemetry = ParcelReader.readBoolean(parcel, readInt12);
							break;
						case 3:
							timingTelemetry = ParcelReader.readBoolean(parcel, readInt12);
							break;
						case 4:
							keyAllowlist = ParcelReader.createIntArray(parcel, readInt12);
							break;
						case 5:
							maxInvocations = ParcelReader.readInt(parcel, readInt12);
							break;
						case 6:
							keyDisallowlist = ParcelReader.createIntArray(parcel, readInt12);
							break;
						default:
							ParcelReader.skipUnknownField(parcel, readInt12);
							break;
					}
				}
				ParcelReader.ensureAtEnd(parcel, end12);
				// With no fields at all, the result has a null root configuration, both flags
				// false, null arrays and maxInvocations 0.
				return new ConnectionTelemetryConfiguration(rootTelemetryConfiguration, invocationTelemetry, timingTelemetry, keyAllowlist, maxInvocations, keyDisallowlist);
			// Reached for every type outside 0 to 12, including negative values.
			default:
				int end13 = ParcelReader.validateObjectHeader(parcel);
				double latitude = 0.0d;
				double longitude = 0.0d;
				while (parcel.dataPosition() < end13) {
					int readInt13 = parcel.readInt();
					char c11 = (char) readInt13;
					// Ids 2 and 3 carry latitude and longitude as doubles; id 1 and any others are
					// skipped, so missing coordinates stay 0.0.
					if (c11 != 2) {
						if (c11 != 3) {
							ParcelReader.skipUnknownField(parcel, readInt13);
						} else {
							longitude = ParcelReader.readDouble(parcel, readInt13);
						}
					} else {
						latitude = ParcelReader.readDouble(parcel, readInt13);
					}
				}
				ParcelReader.ensureAtEnd(parcel, end13);
				return new LatLng(latitude, longitude);
		}
	}

	/**
	 * Returns an array of length i, all null, typed as the class createFromParcel builds for the
	 * same type.
	 */
	@Override
	public final Object[] newArray(int i) {
		switch (this.type) {
			case 0:
				return new GoogleSignInOptionsExtensionParcelable[i];
			case 1:
				return new zaa[i];
			case 2:
				return new WebImage[i];
			case 3:
				return new zan[i];
			case 4:
				return new BeginSignInRequest$PasskeyJsonRequestOptions[i];
			case 5:
				return new SignInPassword[i];
			case 6:
				return new PublicKeyCredential[i];
			case 7:
				return new PublicKeyCredentialRpEntity[i];
			case 8:
				return new zzbw[i];
			case 9:
				return new AuthenticationExtensionsClientOutputs[i];
			case 10:
				return new zzel[i];
			case 11:
				return new BinderWrapper[i];
			case 12:
				return new ConnectionTelemetryConfiguration[i];
			default:
				return new LatLng[i];
		}
	}
}

/*
 * Compile-time int constants for string resource ids. Each field is static final and set to a
 * literal, so the values are inlined into any class that refers to them.
 */
package unnamed;

/**
 * String resource ids.
 */
public abstract class StringIds {
	public static final int app_version=2131820800;
	public static final int define_zxingandroidembedded=2131820915;
	/**
	 * Nine constants share the library_ prefix and take consecutive values from 2131821116 to
	 * 2131821124.
	 */
	public static final int library_zxingandroidembedded_author=2131821116;
	public static final int library_zxingandroidembedded_authorWebsite=2131821117;
	public static final int library_zxingandroidembedded_isOpenSource=2131821118;
	public static final int library_zxingandroidembedded_libraryDescription=2131821119;
	public static final int library_zxingandroidembedded_libraryName=2131821120;
	public static final int library_zxingandroidembedded_libraryVersion=2131821121;
	public static final int library_zxingandroidembedded_libraryWebsite=2131821122;
	public static final int library_zxingandroidembedded_licenseId=2131821123;
	public static final int library_zxingandroidembedded_repositoryLink=2131821124;
	public static final int status_bar_notification_info_overflow=2131822175;
	/**
	 * These four share one prefix and run consecutively from 2131822246.
	 */
	public static final int zxing_app_name=2131822246;
	public static final int zxing_button_ok=2131822247;
	public static final int zxing_msg_camera_framework_bug=2131822248;
	public static final int zxing_msg_default_status=2131822249;
}

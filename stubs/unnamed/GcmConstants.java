// Stand-in for the GCM library's version (play-services-gcm, which no registry serves): no GCM
// library is present, so it is 0.
package unnamed;

public final class GcmConstants {
   public static int versionCode = 0;
}

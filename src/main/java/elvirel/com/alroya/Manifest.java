/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package elvirel.com.alroya;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "elvirel.com.alroya.permission.C2D_MESSAGE";
    }
}

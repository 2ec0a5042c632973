/*
 * Holds the app's custom permission names as string constants for code that refers to them.
 */
package th.co.pelbera.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "th.co.pelbera.app.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "th.co.pelbera.app.permission.MAPS_RECEIVE";
    }
}

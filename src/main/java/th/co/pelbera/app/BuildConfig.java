package th.co.pelbera.app;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

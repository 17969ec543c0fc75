package talnonex.studios.cityblitz;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

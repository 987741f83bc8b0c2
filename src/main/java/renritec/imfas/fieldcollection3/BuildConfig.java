package renritec.imfas.fieldcollection3;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

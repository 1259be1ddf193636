package android.support.v4;

/**
 * Resource ids of the support library package, as the app build generates them: they share the
 * app's values (see com.lenovo.printdep.mpa.R).
 */
public final class R {
    public static final class id {
        public static final int icon = com.lenovo.printdep.mpa.R.id.icon;
    }
}

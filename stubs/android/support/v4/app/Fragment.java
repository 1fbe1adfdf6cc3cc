package android.support.v4.app;

/**
 * Stand-in for the old support library's Fragment, for the compiler only: Facebook's ShareDialog
 * (4.42) has a show(...) overload for it, and javac needs the class to choose the Activity one.
 * The support library itself cannot be linked beside AndroidX (see BUILD-NOTES).
 */
public class Fragment {
}

/*
 * Lists optional modules, each identified by a marker class name, and reports whether
 * ClassUtils.isClassPresent can find that class.
 */
package app.util;

/**
 * Optional modules, providing checks for whether each module's indicator class
 * is available on the app's runtime classpath
 */
public enum OptionalModule {
    IMA(
        "IMA advertising",
        "jwplayer-ima",
        "com.jwplayer.modules.ImaModuleIndicator"
    ),
    CHROMECAST(
        "Chromecast",
        "jwplayer-chromecast",
        "com.jwplayer.modules.ChromecastModuleIndicator"
    )
    ;

    private final String displayName;
    private final String artifactName;
    private final String className;
    private boolean available;

    OptionalModule(String displayName, String artifactName, String className) {
        this.displayName = displayName;
        this.artifactName = artifactName;
        this.className = className;
    }

    public final boolean isAvailable() {
        // Only a positive result is cached; while the class is absent, every call repeats the
        // lookup, so a module found later is still detected.
        if (!available) {
            available = ClassUtils.isClassPresent(className);
        }
        return available;
    }
}

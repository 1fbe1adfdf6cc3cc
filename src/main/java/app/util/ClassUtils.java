/*
 * Reflection helpers: loadFirstClass tries names in order and returns the first that loads
 * (initializing it), or null, while isClassPresent checks one name without initializing it.
 */
package app.util;

public abstract class ClassUtils {

    public static Class loadFirstClass(String... classNames) {
        for (String className : classNames) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // try the next name
            }
        }
        return null;
    }

    public static boolean isClassPresent(String className) {
        try {
            Class.forName(className, false, ClassUtils.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}

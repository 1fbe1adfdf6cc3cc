/*
 * Holds a single public, mutable static int resource identifier shared across the process.
 */
package resources;

public abstract class ResourceIds {
    public static int resourceId = 2131034118;
}

/*
 * Holds clearList, a static method taking a List whose body is empty.
 */
package app.util;

import java.util.List;

public abstract class ListUtils {

    public static void clearList(List list) {
    }
}

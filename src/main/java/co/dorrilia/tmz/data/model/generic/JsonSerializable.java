/*
 * Gives subclasses a toString that returns Utility.toJson of the object.
 */
package co.dorrilia.tmz.data.model.generic;

import co.dorrilia.utility.Utility;

public class JsonSerializable
{
    @Override
    public String toString()
    {
        return Utility.toJson(this);
    }
}

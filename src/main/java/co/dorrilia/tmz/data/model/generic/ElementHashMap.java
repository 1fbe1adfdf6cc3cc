/*
 * Builds a case-insensitive lookup of named elements by title, and recurses into elements that are
 * themselves maps; process must run before get.
 */
package co.dorrilia.tmz.data.model.generic;

import java.util.HashMap;
import java.util.Locale;

public abstract class ElementHashMap<T extends ElementHashMap.NamedElement>
{
    protected HashMap<String, T> _elements = null;
    
    public void process()
    {
        _elements = new HashMap<String, T>();
        T[] elements = getElementsArray();
        // With a null array the map stays empty, so get returns null.
        if (elements == null)
            return;
        
        for (int i = 0; i < elements.length; i++)
        {
            // Keys are lower-cased with Locale.US so any casing matches; a duplicate title
            // replaces the earlier element.
            _elements.put(elements[i].getTitle().toLowerCase(Locale.US), elements[i]);
            if (elements[i] instanceof ElementHashMap<?>)
                ((ElementHashMap<?>)elements[i]).process();
        }
    }

    public T get(String key)
    {
        // Throws if process has not run yet, since _elements is still null.
        return _elements.get(key.toLowerCase(Locale.US));
    }
    
    protected abstract T[] getElementsArray();
    public interface NamedElement
    {
        String getTitle();
    }
}

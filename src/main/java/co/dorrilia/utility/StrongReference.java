package co.dorrilia.utility;

/**
 * Holds an object for as long as the holder lives; its text is the object's.
 */
public class StrongReference<T>
{
	private final T _referent;

	public StrongReference(T referent)
	{
		_referent = referent;
	}

	@Override
	public String toString()
	{
		return String.valueOf(_referent);
	}
}

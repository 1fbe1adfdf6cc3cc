/*
 * Turns a raw response string into a model object; implementations narrow the return type.
 */
package co.dorrilia.tmz.data.model.response;

public interface DataConverter
{
    Object convert(String data);
}

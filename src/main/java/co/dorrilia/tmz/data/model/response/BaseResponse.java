/*
 * Status fields shared by service responses; toString reports only the code.
 */
package co.dorrilia.tmz.data.model.response;

public class BaseResponse
{
    public Integer code;
    public String message;
    public Integer requestStatus;
    
    @Override
    public String toString()
    {
        return "Status code = " + code;
    }
}

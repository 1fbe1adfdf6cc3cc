/*
 * Looks up the TV station for a region and zip code. The JSON array reply is read for the station
 * object in its first element, and that station, stamped with the request URL, is what getData
 * returns. Any parsing failure or nonzero error code reaches the listener as a connectivity error
 * with a fail box.
 */
package co.dorrilia.tmz.data.service.requests;

import co.dorrilia.tmz.data.model.Station;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualara.tmz.R;

/**
 * A request for showtimes for the TV station in the given locations
 */
public class ShowtimesRequest extends TMZBaseRequest implements TMZDataSource
{
    DataListener _listener;
    
    public ShowtimesRequest(String region, String zipCode, DataListener listener)
    {
        // Region fills the first %s and zip code the second, so the argument order matters.
        super(String.format(SHOWTIMES_URL_FORMAT, region, zipCode));
        _listener = listener;
    }
    
    @Override
    public Station getData()
    {
        return _station;
    }

    @Override
    protected void onResponseReady(String response, int errorCode)
    {
        if (errorCode == 0)
        {
            try
            {
                JsonArray jArray = new JsonParser().parse(response).getAsJsonArray();
                if (jArray.size() > 0)
                {
                    // Throws if the first element has no "station" key or that value is not an
                    // object; the catch below turns this into onDataError.
                    JsonObject station = jArray.get(0).getAsJsonObject().get("station").getAsJsonObject();
                    _station = Utility.fromJson(station, Station.class);
                    // Records which lookup produced this station.
                    _station.setUrl(getUrl());
                }   
            }
            catch (Exception e)
            {
                e.printStackTrace();
                _listener.onDataError(this, Resource.string(R.string.generic_connectivity_error_message), true);
                return;
            }
            // Called even when the array was empty, so listeners must handle
            // getData returning null.
            _listener.onDataReady(this);
        }
        else
        {
            _listener.onDataError(this, Resource.string(R.string.generic_connectivity_error_message), true);
        }
    }

    @Override
    public Class<?> getErrorResponseType()
    {
        return null;
    }
    
    // JSON Parsing Helpers
    
    public static class StationResponse
    {
        public Station station;
    }

    // Private Members
    
    private static final String SHOWTIMES_URL_FORMAT = "http://showtimes.example/%s/lookup/zip/%s";
    
    /**
     * Stays null until a non-empty reply is parsed; an empty array leaves it as it was.
     */
    Station _station;
}

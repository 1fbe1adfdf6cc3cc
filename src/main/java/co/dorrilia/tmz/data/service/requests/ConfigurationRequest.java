/*
 * Loads the app configuration, trying the network reply first, then a locally cached file, then a
 * copy bundled as a raw resource. The listener is called once, with either success or a
 * connectivity error that asks for a fail box. The winning text is kept, and getData parses it
 * into AppConfiguration again on every call.
 */
package co.dorrilia.tmz.data.service.requests;

import co.dorrilia.tmz.data.model.AppConfiguration;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

import com.qualara.tmz.R;

public class ConfigurationRequest extends TMZBaseRequest implements TMZDataSource
{
    private static final String CONFIG_FILE = "config_file.json";
    private DataListener _dataListener;
    private String _response;
    
    public ConfigurationRequest(DataListener listener)
    {
        super(Resource.string(R.string.request_config));
        _dataListener = listener;
    }
    
    @Override
    protected void onResponseReady(String response, int errorCode)
    {
        // Try to use the network response. If it fails, try to use a cached file. If that fails use the bundled file
        if (errorCode == 0 && !Utility.isNullOrEmpty(response)) {
            _response = response;
            // Only a successful, non-empty reply refreshes the cache, so a failed request never
            // overwrites the last good copy.
            Utility.writeFile(CONFIG_FILE, response);
        } else {
            _response = Utility.readFile(CONFIG_FILE);
        }
         
        // A missing or empty cache falls through to the bundled copy.
        if (Utility.isNullOrEmpty(_response)) {
            _response = Utility.readRawFile(R.raw.config_file);
        }
        
        // Reached only when the network, the cache and the bundled copy all gave null or empty
        // text.
        if (Utility.isNullOrEmpty(_response)) {
            _dataListener.onDataError(this, Resource.string(R.string.generic_connectivity_error_message), true);
        } else {
            _dataListener.onDataReady(this);
        }
    }

    @Override
    public AppConfiguration getData()
    {
        return Utility.fromJson(_response, AppConfiguration.class);
    }

    @Override
    protected Class<?> getErrorResponseType()
    {
        return null;
    }
}

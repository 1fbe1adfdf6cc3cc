/*
 * Chooses the SearchResponse shape from the JSON text: an array of groups or a single group.
 */
package co.dorrilia.tmz.data.model.response;

import co.dorrilia.utility.Utility;

public class SearchResultProcessor implements DataConverter
{
    @Override
    public SearchResponse convert(String json)
    {
        try
        {
            // Only the very first character is checked, so leading whitespace before a bracket
            // takes the single-group path.
            if (json.startsWith("["))
            {
                SearchResponse.Group[] groups = Utility.fromJson(json, SearchResponse.Group[].class);
                return new SearchResponse(groups);
            }
            else
            {
                SearchResponse.Group group = Utility.fromJson(json, SearchResponse.Group.class);
                return new SearchResponse(group);
            }
        }
        catch (Exception ex)
        {
            // Any parse or conversion failure is logged with the raw JSON and yields null, which
            // callers must handle.
            Utility.log("Failed to process search results: " + json);
            return null; 
        }
    }
}

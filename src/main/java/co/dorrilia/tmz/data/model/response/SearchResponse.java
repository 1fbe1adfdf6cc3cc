/*
 * Converts raw search results into typed entities. Each Group carries untyped JSON items, and
 * processSearchResponseGroup parses each item into an entity class chosen by its kind field. One
 * group fills a single slot. An array of groups fills one slot per group, indexes the slots by
 * group key and concatenates them into a combined array returned by getItems. getResults selects a
 * group by key or position and falls back to slot 0.
 */
package co.dorrilia.tmz.data.model.response;

import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.entities.Image;
import co.dorrilia.tmz.data.model.entities.People;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.entitylists.EntityList;
import co.dorrilia.utility.Utility;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SearchResponse implements EntityList<Entity<?,?>>
{
    /**
     * Maps each item's kind string to its entity type; unlisted kinds map to null.
     */
    private static final HashMap<String, Type> _entityKind;
    static
    {
        _entityKind = new HashMap<String, Type>();
        _entityKind.put("tmz#image",new TypeToken<Image>() {}.getType());
        _entityKind.put("tmz#video",new TypeToken<Video>() {}.getType());
        _entityKind.put("tmz#article",new TypeToken<Article>() {}.getType());
        _entityKind.put("tmz#gallery",new TypeToken<Gallery>() {}.getType());
        _entityKind.put("tmz#celebrity",new TypeToken<People>() {}.getType());
    }
    
    /**
     * Group key to slot index, set only by the array constructor; in the single-group case every
     * key lookup therefore falls back to slot 0.
     */
    HashMap<String, Integer> _resultIndexByKey;
    /**
     * One entity array per group, in input order; the slot of a null input group stays null.
     */
    Entity<?,?>[][] _resultItems;

    /**
     * Every group's entities, concatenated in slot order; built from one group, this is the same
     * array as slot 0.
     */
    Entity<?,?>[] _combinedItems;
    /**
     * Sum of each group's reported totalResults, not the count of entities parsed here.
     */
    int totalResults;

    @Override
    public int getTotalResults() {
        return totalResults;
    }

    public SearchResponse(Group groups)
    {
        _resultItems = new Entity[1][];
        _resultItems[0] = processSearchResponseGroup(groups);
        _combinedItems = _resultItems[0];
        totalResults = groups.getTotalResults();
    }
    
    public SearchResponse(Group[] groups)
    {
        _resultIndexByKey = new HashMap<String, Integer>();
        // Slots keep input positions, so a null group leaves a null slot that createCombinedList
        // skips.
        _resultItems = new Entity[groups.length][];
        
        int totalItems = 0;
        for (int i = 0; i < groups.length; i++)
        {
            if (groups[i] == null)
                continue;
            
            String groupKey = groups[i].getKey();
            _resultItems[i] = processSearchResponseGroup(groups[i]);
            // Groups with a missing key all map to the empty string, so the later group wins that
            // lookup.
            _resultIndexByKey.put(groupKey, i);
            // totalItems sizes the combined array exactly; for example, groups with 3 and 2 items
            // give length 5.
            totalItems += _resultItems[i].length;
            totalResults += groups[i].getTotalResults();
        }
        
        createCombinedList(totalItems);
    }
    
    private void createCombinedList(int totalItems)
    {
        _combinedItems = new Entity<?,?>[totalItems];
        // Starts at -1 so that the pre-increment writes the first entity at index 0; slots of 3
        // and 2 items fill indexes 0 to 4.
        int combinedIndex = -1;
        for (int i = 0; i < _resultItems.length; i++)
        {
            if (_resultItems[i] == null)
                continue;
            for (int e = 0; e < _resultItems[i].length; e++)
                _combinedItems[++combinedIndex] = _resultItems[i][e];
        }
    }
    
    private Entity<?,?>[] processSearchResponseGroup(Group resultGroup)
    {
        JsonObject[] jsonItems = resultGroup.getItems();
        // Output keeps the JSON item order.
        Entity<?,?>[] results = new Entity[jsonItems.length];
        for (int e = 0; e < jsonItems.length; e++)
        {
            JsonObject itemJson = jsonItems[e];
            // An item without a kind field throws NullPointerException here.
            String type = itemJson.get("kind").getAsString();
            Utility.log("Type = " + type);
            // A kind missing from _entityKind passes a null type to Utility.fromJson.
            results[e] = (Entity<?,?>) Utility.fromJson(itemJson, _entityKind.get(type));
        }
        return results;
    }
    
    /**
     * Unknown keys, and any key on a single-group response, return slot 0 instead of null.
     */
    public Entity<?,?>[] getResults(String resultGroupKey)
    {
        if (_resultIndexByKey != null && _resultIndexByKey.containsKey(resultGroupKey))
            return _resultItems[_resultIndexByKey.get(resultGroupKey)];
        return getResults();
    }

    public Entity<?,?>[] getResults()
    {
        return getResults(0);
    }
    
    /**
     * An index outside the slots throws ArrayIndexOutOfBoundsException; the slot of a null group
     * returns null.
     */
    public Entity<?,?>[] getResults(int index)
    {
        return _resultItems[index];
    }
    
    public Entity<?,?>[] getItems()
    {
        return _combinedItems;
    }

    /**
     * One result group as deserialized; its items stay raw JSON until SearchResponse parses them
     * by kind.
     */
    public static class Group extends BaseResponse
    {
        int totalResults;
        JsonObject[] items;
        String key;
        
        public String getKey()
        {
            // A missing key reads as the empty string, so such a group is still indexed.
            return key == null ? "" : key;
        }
        
        public JsonObject[] getItems()
        {
            return items;
        }
        
        public int getTotalResults() {
            return totalResults;
        }
    }
}

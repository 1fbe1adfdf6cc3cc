package co.dorrilia.tmz.data.service.requests.middleware;

import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.entities.BaseArticle;
import co.dorrilia.tmz.data.model.entities.Collection;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.entities.Image;
import co.dorrilia.tmz.data.model.entities.People;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.response.CollectionToGalleryList;
import co.dorrilia.tmz.data.model.response.SearchResultProcessor;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.data.service.requests.middleware.url.RequestUrl;
import co.dorrilia.utility.Utility;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Builds requests to the middleware API from a request type of {@link MiddlewareRequestTypes}.
 * Urls are relative to the middleware base, as the app configuration's url segments are.
 */
public class MiddlewareRequestFactory
{
    /**
     * Page size of a feed's first page when the caller gives none. It matches the page size of
     * the adapters that load the later pages (FeedFragment 15, SearchFragment 25), so the pages
     * line up.
     */
    private static final int DefaultPageSize = 15;
    private static final int SearchPageSize = 25;

    /**
     * The kinds a search can return, each parsed into its own class by SearchResponse.
     */
    private static final Class<?>[] SearchResultClasses = { Article.class, Video.class, Gallery.class, Image.class, People.class };

    public static TMZBaseRequest createFeedRequest(int requestType, int page, String url, DataListener listener)
    {
        int pageSize = requestType == MiddlewareRequestTypes.Search ? SearchPageSize : DefaultPageSize;
        return createFeedRequest(requestType, page, pageSize, url, listener);
    }

    /**
     * A request for one page of a feed.
     *
     * @param page Zero-based page index.
     * @param url The feed's url relative to the middleware base, e.g. a section's url segment.
     */
    public static TMZBaseRequest createFeedRequest(int requestType, int page, int pageSize, String url, DataListener listener)
    {
        String requestUrl = RequestUrl.create(url, page, pageSize, getRequestFields(requestType));

        switch (requestType)
        {
            case MiddlewareRequestTypes.Search:
                return new MiddlewareRequest(new SearchResultProcessor(), requestUrl, listener);
            case MiddlewareRequestTypes.GalleryCollectionItem:
                // A collection is one item; its feed is the galleries it holds.
                return new MiddlewareRequest(new CollectionToGalleryList(), requestUrl, listener);
            default:
                return new MiddlewareRequest(MiddlewareRequestTypes.getRequestReturnType(requestType), requestUrl, listener);
        }
    }

    public static TMZBaseRequest createRequest(int requestType, String param, DataListener listener)
    {
        return createRequest(requestType, param, null, listener);
    }

    /**
     * A call by id: the id (an article, a user, an email, a poll) is added to the type's path.
     * Any request data is sent as the body of a POST, in its string form (JSON for the models).
     */
    public static TMZBaseRequest createRequest(int requestType, String param, Object requestData, DataListener listener)
    {
        String url = MiddlewareRequestTypes.getRequestUrl(requestType);

        if (param != null)
            url = RequestUrl.addId(url, Utility.encodeUrl(param));

        String fields = getRequestFields(requestType);
        if (fields != null)
            url = RequestUrl.addFields(url, fields);

        Type type = MiddlewareRequestTypes.getRequestReturnType(requestType);

        if (requestData == null)
            return new MiddlewareRequest(type, url, listener);
        else
            return new MiddlewareRequest(type, url, requestData.toString(), listener);
    }

    /**
     * The api url of an entity, relative to the middleware base, e.g. "articles/42". It has no
     * trailing slash, so a sub-path can follow ("gallerycollections/7/galleries"). Categories
     * (Entity.Basic, VideoCategory) are opened as their video feed. Null for other entities.
     */
    public static String getEntityUrl(Entity<?, ?> entity)
    {
        String path;

        if (entity instanceof BaseArticle)
            path = "articles";
        else if (entity instanceof Gallery)
            path = "galleries";
        else if (entity instanceof Video)
            path = "videos";
        else if (entity instanceof People)
            path = "celebrities";
        else if (entity instanceof Collection)
            path = "gallerycollections";
        else if (entity instanceof Entity.Basic)
            path = "videos/category";
        else
            return null;

        return path + "/" + entity.getId();
    }

    /**
     * The comma-separated fields the app reads from the items of this request type: the JSON
     * names of the item class's fields (all result kinds for search). Null for types whose
     * response holds no entity.
     */
    public static String getRequestFields(int requestType)
    {
        LinkedHashSet<String> fields = new LinkedHashSet<String>();

        if (requestType == MiddlewareRequestTypes.Search)
        {
            for (Class<?> cls : SearchResultClasses)
                addFields(fields, cls);
        }
        else
        {
            Type type = MiddlewareRequestTypes.getRequestReturnType(requestType);
            // ListResponse<T> and ItemResponse<T>: T is the item class.
            if (!(type instanceof ParameterizedType))
                return null;
            Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
            addFields(fields, (Class<?>) item);
        }

        StringBuilder sb = new StringBuilder();
        for (String field : fields)
        {
            if (sb.length() > 0)
                sb.append(',');
            sb.append(field);
        }
        return sb.toString();
    }

    /**
     * Adds the names Gson reads for the class and its superclasses (static and transient fields
     * are not read).
     */
    private static void addFields(LinkedHashSet<String> fields, Class<?> cls)
    {
        // Superclass fields first, e.g. Entity's before Article's.
        ArrayList<Class<?>> hierarchy = new ArrayList<Class<?>>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass())
            hierarchy.add(0, c);

        for (Class<?> c : hierarchy)
        {
            for (Field field : c.getDeclaredFields())
            {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic())
                    continue;
                SerializedName name = field.getAnnotation(SerializedName.class);
                fields.add(name != null ? name.value() : field.getName());
            }
        }
    }
}

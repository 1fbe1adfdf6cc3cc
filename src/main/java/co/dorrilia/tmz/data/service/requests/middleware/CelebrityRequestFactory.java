package co.dorrilia.tmz.data.service.requests.middleware;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.data.service.requests.middleware.url.RequestUrl;

/**
 * Queues the first page of a celebrity's articles, galleries or videos, the same feeds that
 * ActivityLauncher.searchByEntity opens ("articles/celebrity/<id>/" and so on).
 */
public class CelebrityRequestFactory
{
    /**
     * The celebrity page lists the latest stories, but shows only the first gallery and the first
     * video.
     */
    private static final int ArticlesPageSize = 15;
    private static final int GalleriesPageSize = 1;
    private static final int VideosPageSize = 1;

    public static void createArticlesRequest(String celebrityId, DataListener listener)
    {
        queueRequest(MiddlewareRequestTypes.ArticleList, "articles/celebrity", celebrityId, ArticlesPageSize, listener);
    }

    public static void createGalleriesRequest(String celebrityId, DataListener listener)
    {
        queueRequest(MiddlewareRequestTypes.GalleryList, "galleries/celebrity", celebrityId, GalleriesPageSize, listener);
    }

    public static void createVideosRequest(String celebrityId, DataListener listener)
    {
        queueRequest(MiddlewareRequestTypes.VideoList, "videos/celebrity", celebrityId, VideosPageSize, listener);
    }

    private static void queueRequest(int requestType, String path, String celebrityId, int pageSize, DataListener listener)
    {
        TMZBaseRequest request = MiddlewareRequestFactory.createFeedRequest(requestType, 0, pageSize,
                RequestUrl.addId(path, celebrityId), listener);
        TMZApplication.get().getContentLoader().queueRequest(request);
    }
}

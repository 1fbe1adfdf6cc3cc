package co.dorrilia.tmz.data.service.requests.middleware;

import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.entities.ArticleTMZLive;
import co.dorrilia.tmz.data.model.entities.Collection;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.entities.People;
import co.dorrilia.tmz.data.model.entities.Poll;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.entities.VideoCategory;
import co.dorrilia.tmz.data.model.response.BaseResponse;
import co.dorrilia.tmz.data.model.response.ItemResponse;
import co.dorrilia.tmz.data.model.response.ListResponse;
import co.dorrilia.tmz.data.model.response.TokenResponse;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Middleware request types. Screens pass these ids as plain ints ("RequestType" extras and
 * arguments), so the values must not change.
 */
public class MiddlewareRequestTypes
{
    // Lists (feeds), paged
    public static final int ArticleList = 1;
    public static final int GalleryList = 2;
    public static final int CelebrityList = 4;
    public static final int VideoList = 6;
    public static final int ShowVideoList = 7;
    public static final int ShowArticleList = 8;
    public static final int GalleryCollectionList = 13;
    public static final int VideoCategoryList = 14;
    public static final int Search = 15;
    public static final int FeaturedGalleryList = 23;
    public static final int LatestVideoList = 24;

    // Single items
    public static final int GalleryCollectionItem = 5;
    public static final int ArticleItem = 10;
    public static final int GalleryItem = 11;
    public static final int VideoItem = 12;
    public static final int CelebrityItem = 19;
    public static final int TMZLiveArticleItem = 21;
    public static final int VideoCategoryItem = 22;

    // Other calls
    public static final int SSOToken = 16;
    public static final int UserExists = 17;
    public static final int Tips = 18;
    public static final int PollVote = 20;

    /**
     * The Gson type a response of this request type is parsed into. Search has none (its
     * groups go through SearchResultProcessor), and an unknown type gives null.
     */
    public static Type getRequestReturnType(int request)
    {
        switch (request)
        {
            case ArticleList:
                return new TypeToken<ListResponse<Article>>() {}.getType();
            case GalleryList:
            case FeaturedGalleryList:
                return new TypeToken<ListResponse<Gallery>>() {}.getType();
            case CelebrityList:
                return new TypeToken<ListResponse<People>>() {}.getType();
            case VideoList:
            case ShowVideoList:
            case LatestVideoList:
                return new TypeToken<ListResponse<Video>>() {}.getType();
            case ShowArticleList:
                return new TypeToken<ListResponse<ArticleTMZLive>>() {}.getType();
            case GalleryCollectionList:
                return new TypeToken<ListResponse<Collection>>() {}.getType();
            case VideoCategoryList:
                return new TypeToken<ListResponse<VideoCategory>>() {}.getType();
            case GalleryCollectionItem:
                return new TypeToken<ItemResponse<Collection>>() {}.getType();
            case ArticleItem:
                return new TypeToken<ItemResponse<Article>>() {}.getType();
            case GalleryItem:
                return new TypeToken<ItemResponse<Gallery>>() {}.getType();
            case VideoItem:
                return new TypeToken<ItemResponse<Video>>() {}.getType();
            case CelebrityItem:
                return new TypeToken<ItemResponse<People>>() {}.getType();
            case TMZLiveArticleItem:
                return new TypeToken<ItemResponse<ArticleTMZLive>>() {}.getType();
            case VideoCategoryItem:
                return new TypeToken<ItemResponse<VideoCategory>>() {}.getType();
            case PollVote:
                return new TypeToken<ItemResponse<Poll>>() {}.getType();
            case SSOToken:
                return new TypeToken<TokenResponse>() {}.getType();
            case UserExists:
                return new TypeToken<Boolean>() {}.getType();
            case Tips:
                return new TypeToken<BaseResponse>() {}.getType();
            default:
                return null;
        }
    }

    /**
     * Path of the calls made by id (MiddlewareRequestFactory.createRequest), relative to the
     * middleware base; the id goes after it as one more path segment. Null for other types.
     */
    public static String getRequestUrl(int request)
    {
        switch (request)
        {
            case ArticleItem:
                return ArticleUrl;
            case SSOToken:
                return SSOTokenUrl;
            case UserExists:
                return UserExistsUrl;
            case Tips:
                return TipsUrl;
            case PollVote:
                return PollVoteUrl;
            default:
                return null;
        }
    }

    private static final String ArticleUrl = "articles";
    private static final String SSOTokenUrl = "users/ssotoken";
    private static final String UserExistsUrl = "users/exists";
    private static final String TipsUrl = "tips";
    private static final String PollVoteUrl = "polls/vote";
}

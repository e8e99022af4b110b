/*
 * Builds the Retrofit 1 proxy for the site's JSON endpoints, declared in the nested interface.
 * Each call to getYSRestService builds a fresh Gson, in which dates go through DateSerializer and
 * field names are snake_case, plus a new OkHttp client and a RestAdapter. It then creates the
 * proxy, stores it in a static field and returns it. Each interface method is asynchronous: the
 * caller passes a Callback that gets the parsed model or a RetrofitError. Callers such as
 * TabFragment call getYSRestService and then one method on the result.
 */
package com.renrezo.ip.app.gcm.webservice;

import android.util.Log;

import com.renrezo.ip.app.gcm.Model.AuthorDetails;
import com.renrezo.ip.app.gcm.Model.CommentModel;
import com.renrezo.ip.app.gcm.Model.CommentResponse;
import com.renrezo.ip.app.gcm.Model.ExpandableListModelResponse;
import com.renrezo.ip.app.gcm.Model.HomeBannerModel;
import com.renrezo.ip.app.gcm.Model.HomeMainModel;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.OkHttpClient;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public class ISRestClient {
    /**
     * Public and not final, and read on each getYSRestService call, so changing it affects
     * services built afterwards but not ones already returned.
     */
    public static String BASE_URL = "http://www.news-portal.example";

    /**
     * Overwritten by every getYSRestService call; the method always builds a new proxy rather than
     * reusing this one.
     */
    private static YathrikaRestInterface mVTRestService;

    public static YathrikaRestInterface getYSRestService() {
        Log.d("ChBAse URl", "" + BASE_URL);
        // LOWER_CASE_WITH_UNDERSCORES maps a Java field such as authorName to the JSON key
        // author_name.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateSerializer())
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

        // LogLevel.FULL logs headers and bodies of every request and response.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .setClient(new OkClient(getClient()))
                .setRequestInterceptor(new AuthTokenHeaderInterceptor())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setConverter(new GsonConverter(gson))
                .build();

        mVTRestService = restAdapter.create(YathrikaRestInterface.class);
        return mVTRestService;
    }

    /**
     * Each service gets its own client, with one minute allowed both to connect and between reads.
     */
    private static OkHttpClient getClient() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(1, TimeUnit.MINUTES);
        client.setReadTimeout(1, TimeUnit.MINUTES);
        return client;
    }

    /**
     * Tried in order and the first that parses wins: 2016-05-01T10:20:30.123Z matches the first,
     * 2016-05-01T10:20:30Z fails the first at the missing dot and matches the second, and
     * 2016-05-01 matches the third.
     */
    private static final String[] DATE_FORMATS = new String[]{
            "yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'",
            "yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'",
            "yyyy'-'MM'-'dd"
    };

    private static class DateSerializer implements JsonDeserializer<Date> {

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            for (String format : DATE_FORMATS) {
                try {
                    // A new parser per attempt means no SimpleDateFormat, which is not
                    // thread-safe, is shared between calls.
                    SimpleDateFormat parser = new SimpleDateFormat(format);
                    // A trailing Z marks UTC, not the device's zone.
                    if (format.endsWith("'Z'")) {
                        parser.setTimeZone(TimeZone.getTimeZone("UTC"));
                    }
                    return parser.parse(json.getAsString());
                } catch (ParseException e) {
                    // try the next format
                }
            }
            // When no format fits, the exception fails conversion of the whole response instead of
            // leaving the field null.
            throw new JsonParseException("Unparseable date: \"" + json.getAsString() + "\". Supported formats: " + Arrays.toString(DATE_FORMATS));
        }
    }


    /**
     * Every method returns void and takes a Callback last, which in Retrofit 1 makes it
     * asynchronous; Query values are appended to the URL and Path values fill the {id}
     * placeholder.
     */
    public interface YathrikaRestInterface {

        /**
         * The menu id is fixed here, while GetTabList takes it as a parameter.
         */
        @GET("/wp-json/wp-api-menus/v2/menus/38")
        void GetNavigationList(Callback<ExpandableListModelResponse> callback);

        @GET("/wp-json/wp-api-menus/v2/menus/{id}")
        void GetTabList(@Path("id") String id, Callback<ExpandableListModelResponse> callback);

        /**
         * Used by TabFragment; a call with page 2, per_page 10 and slug sports requests
         * /get_menu_detail.php?page=2&per_page=10&slug=sports on BASE_URL.
         */
        @GET("/get_menu_detail.php")
        void GetNavigationChildDetailList(@Query("page") String page,
                @Query("per_page") String per_page,
                @Query("slug") String slug,
                Callback<HomeBannerModel> callback);

        @GET("/get_view_all.php")
        void LoadChildViewList(@Query("page") String page,
                @Query("per_page") String per_page,
                @Query("slug") String slug,
                Callback<HomeBannerModel> callback);

        @GET("/get_category.php")
        void GetHomeCategoryList(Callback<HomeMainModel> callback);

        @GET("/get_banner.php")
        void GetHomeBannerList(Callback<HomeBannerModel> callback);

        @GET("/get_search.php")
        void LoadSearchList(@Query("page") String page,
                @Query("per_page") String per_page,
                @Query("search_item") String search_item,
                Callback<HomeBannerModel> callback);

        @GET("/wp-json/wp/v2/users/{id}")
        void LoadAuthorDetails(@Path("id") String id, Callback<AuthorDetails> callback);

        @GET("/get_comment.php")
        void LoadCommentList(@Query("id") String id,
                Callback<CommentModel> callback);

        /**
         * Fields are sent as a form-encoded POST body, such as id=..&name=..&email=..&comment=..,
         * rather than in the URL.
         */
        @FormUrlEncoded
        @POST("/add_comment.php")
        void SendComment(@Field("id") String id,
                @Field("name") String name,
                @Field("email") String email,
                @Field("comment") String comment,
                Callback<CommentResponse> callback);
    }
}

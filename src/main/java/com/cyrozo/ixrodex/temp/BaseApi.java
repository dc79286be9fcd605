/*
 * Gives v6 data sources a Retrofit service for the configured end point, plus the request values
 * most calls need: the current user's token and email, the current meeting id, Cache-Control
 * header values and a timestamp. The user values are looked up on every call rather than stored,
 * so they follow sign-in and sign-out. When nobody is signed in, they come back as empty strings
 * instead of null. ApiServices declares the endpoints, most of which take the token as a query
 * parameter.
 */
package com.cyrozo.ixrodex.temp;

import android.content.Context;

import com.cyrozo.ixrodex.OldIxroDex;
import com.cyrozo.ixrodex.entity.AttendeeVo;
import com.cyrozo.ixrodex.greendao.User;
import com.google.gson.JsonObject;
import com.ixrodex.AppConfig;
import com.melvetix.http.RemoteHelper;
import com.v6.data.response.DataRes;
import com.v6.data.response.NotificationTemplate;
import com.v6.data.response.SendNotificationInfo;
import com.v6.ui.test.V62Meeting;
import com.v6.utils.CXGlobalTools;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Base of the v6 data sources: the v6 API service and the signed-in user and meeting it is called for.
 */
public class BaseApi {

    /**
     * Built once per BaseApi instance when it is constructed, from the END_POINT value at that
     * time.
     */
    private final ApiServices apiServices =
            RemoteHelper.INSTANCE.provideApiService(ApiServices.class, AppConfig.INSTANCE.getEND_POINT());

    public ApiServices getApiServices() {
        return apiServices;
    }

    public Context getContext() {
        return OldIxroDex.getContext();
    }

    /** The signed-in user, or an empty user when nobody is signed in. */
    public User getUser() {
        User user = OldIxroDex.getApplication().getCurrentUser();
        // An empty User has a null token and email, which getToken and getUseremail turn into
        // empty strings.
        return user != null ? user : new User();
    }

    public String getToken() {
        String token = getUser().getToken();
        return token != null ? token : "";
    }

    public String getMeetingId() {
        return CXGlobalTools.INSTANCE.getCurrentMeeting().getId();
    }

    public String getUseremail() {
        String email = getUser().getUseremail();
        return email != null ? email : "";
    }

    /** Cache-Control header value: answer from the HTTP cache only. */
    public String getFromCache() {
        // max-stale is 30 days in seconds: 30 * 24 * 60 * 60 = 2,592,000, so a cached answer up to
        // that old is still accepted.
        return "public, only-if-cached, max-stale=" + 30 * 24 * 60 * 60;
    }

    /** Cache-Control header value: always ask the server. */
    public String getFromNetwork() {
        return "public, no-cache";
    }

    /** The current time in epoch milliseconds, sent as a request's timestamp. */
    public String timestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * The v6 API.
     */
    public interface ApiServices extends com.cyrozo.ixrodex.temp.agenda.AgendaServices {

        /**
         * Paths with a leading slash resolve from the host root of the base URL. m/meeting/ and
         * the other paths without one resolve relative to the base URL's path.
         */
        @POST("/m/activity/")
        Observable<JsonObject> trackEvent(@Query("token") String token, @Query("meetingId") String meetingId,
                                          @Body RequestBody body);

        @GET("/m/entitlementGroups/")
        Single<ArrayList<SendNotificationInfo.ParticipantTypeBean>> getEntitlementGroup(
                @Query("meetingId") String meetingId, @Query("token") String token, @Query("type") String type);

        @GET("/m/venueNotificationTemplates/")
        Observable<DataRes<NotificationTemplate>> getVenueNotificationTemplates(@Query("venueId") String venueId,
                                                                                @Query("token") String token);

        @GET("/m/sendNotificationInfo/")
        Observable<DataRes<SendNotificationInfo>> getSendNotificationInfo(@Header("Cache-Control") String cacheControl,
                                                                          @Query("meetingId") String meetingId,
                                                                          @Query("token") String token);

        @GET
        Observable<DataRes<List<SendNotificationInfo.LinkTypeBean>>> requestLinkTypeUrl(@Url String url);

        /**
         * cacheControl takes getFromCache() or getFromNetwork(); index and keyword are appended to
         * the given url as query parameters.
         */
        @GET
        Observable<DataRes<List<SendNotificationInfo.LinkTypeBean>>> requestNewsItem(
                @Header("Cache-Control") String cacheControl, @Url String url, @Query("index") String index,
                @Query("keyword") String keyword);

        /**
         * pageSize and index page through the attendee list.
         */
        @GET("/m/v2/attendees/")
        Single<AttendeeVo> getAttendeeItems(@Query("token") String token, @Query("meetingId") String meetingId,
                                            @Query("pageSize") int pageSize, @Query("index") int index);

        @POST("/m/sendNotification/")
        Observable<JsonObject> sendNotification(@Body RequestBody body, @Query("token") String token);

        @GET("m/meeting/")
        Single<V62Meeting> getMeeting(@Query("token") String token, @Query("meetingId") String meetingId);

        @GET("m/meetingList/")
        Observable<DataRes<List<V62Meeting>>> getMeetingsCache(@Query("token") String token,
                                                               @Header("Cache-Control") String cacheControl);

        @GET("m/v2/meetings/")
        Observable<DataRes<List<V62Meeting>>> getMeetingsCacheV2(@Query("token") String token,
                                                                 @Header("Cache-Control") String cacheControl);
    }
}

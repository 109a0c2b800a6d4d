/*
 * Declares the REST calls to the API server for parent (user), bus driver and dispatcher accounts
 * as Retrofit methods, and builds the client that runs them. Creator.newBizeeBusServices wires
 * OkHttp, Gson and the RxJava 1 adapter into a Retrofit instance and returns a generated
 * implementation of this interface. Each method returns a cold Observable: nothing is sent until
 * it is subscribed, each subscription sends a new request resolved against ENDPOINT, and Gson
 * turns the JSON reply into the declared type, mostly DefaultResponse. Most calls pass the session
 * token as a form field or as a query parameter.
 */
package com.rensalor.bizeebus.data.remote;

import com.rensalor.bizeebus.data.model.DefaultResponse;
import com.rensalor.bizeebus.data.model.Users;
import com.rensalor.bizeebus.util.ConstantUtils;
import com.rensalor.bizeebus.util.UnauthorisedInterceptor;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * This interface defines the REST calls to be made to the api server
 */
public interface BizeeService {


    /**
     * The value is fixed when the interface is initialised. A null ConstantUtils.SERVER selects
     * the built-in HTTPS base; otherwise SERVER is used as the host, with an optional port, over
     * HTTP. The trailing slash matters, because Retrofit requires base URLs to end in one and
     * resolves relative paths such as "user/login" beneath /api/v1/.
     */
    String ENDPOINT = ConstantUtils.SERVER == null ? "https://login.schoolride.example/api/v1/" : "http://" + ConstantUtils.SERVER + "/api/v1/";

    @FormUrlEncoded
    @POST("user/login")
    Observable<DefaultResponse> parentLogin(@Field("device_token") String pn_token, @Field("device_type") String device_type,
                                            @Field("email") String email, @Field("password") String pwd);

    @FormUrlEncoded
    @POST("user/register")
    Observable<DefaultResponse> parentSignup(@Field("device_token") String pn_token, @Field("device_type") String device_type,
                                             @Field("email") String email, @Field("password") String pwd,
                                             @Field("zip_code") String zip_code,
                                             @Field("route_number") String route_number,
                                             @Field("address") String address,
                                             @Field("child_name") String child_name,
                                             @Field("dispatcher_pin") String pin);

    @FormUrlEncoded
    @POST("user/subscriptions/create")
    Observable<DefaultResponse> saveSubscription(@Field("token") String token,
                                             @Field("package_name") String package_name,
                                             @Field("subscription_id") String id,
                                             @Field("sub_token") String sub_token,
                                             @Field("payment_method") String payment_method);



    @FormUrlEncoded
    @POST("bus_driver/login")
    Observable<DefaultResponse> driverLogin(@Field("device_token") String pn_token, @Field("device_type") String device_type,
                                            @Field("zip_code") String zip_code,
                                            @Field("route_number") String route_number,
                                            @Field("dispatcher_pin") String dispatcher_pin);

    @FormUrlEncoded
    @POST("dispatcher/login")
    Observable<DefaultResponse> dispatcherLogin(@Field("area_code") String area_code, @Field("device_token") String pn_token,
                                                @Field("device_type") String device_type,
                                                @Field("dispatcher_pin") String dispatcher_pin);


    /**
     * The bracketed names are sent as the form keys, URL-encoded like any other key. The
     * coordinates are Strings, so callers choose their formatting.
     */
    @FormUrlEncoded
    @POST("bus_driver/start_ride")
    Observable<DefaultResponse> startRide(@Field("token") String token,
                                          @Field("starting_location[latitude]") String start_lat,
                                          @Field("starting_location[longitude]") String start_long);

    @FormUrlEncoded
    @POST("bus_driver/end_ride")
    Observable<DefaultResponse> endRide(@Field("token") String token);


    /**
     * GET calls put the token in the query string, and Retrofit URL-encodes it.
     */
    @GET("user/profile")
    Observable<DefaultResponse> getUserProfile(@Query("token") String token);

    @GET("user/stats")
    Observable<DefaultResponse> getUserStats(@Query("token") String token);


    @GET("user/bus_route_watches")
    Observable<DefaultResponse> getWatches(@Query("token") String token);

    @GET("dispatcher/stats")
    Observable<DefaultResponse> getStats(@Query("token") String token);


    /**
     * Retrofit turns the boolean into the text true or false in the form body.
     */
    @FormUrlEncoded
    @POST("dispatcher/settings/allow_push_notifications")
    Observable<DefaultResponse> dispatcherEnablePush(@Field("token") String token, @Field("enabled_push_notifications") boolean enable);



    @GET("dispatcher/zip_codes/include_bus_routes")
    Observable<DefaultResponse> getZipCodesWithRoutes(@Query("token") String token);

    @GET("dispatcher/zip_codes")
    Observable<DefaultResponse> getDispatcherZipCodes(@Query("token") String token);

    @FormUrlEncoded
    @POST("user/messages/mark_as_read ")
    Observable<DefaultResponse> userNotificationMarkRead(@Field("token") String token, @Field("message_id") String message);

    @FormUrlEncoded
    @POST("dispatcher/messages/mark_as_read ")
    Observable<DefaultResponse> dispatcherNotificationMarkRead(@Field("token") String token, @Field("message_id") String message);


    @FormUrlEncoded
    @POST("dispatcher/settings/update_area_code")
    Observable<DefaultResponse> dispatcherUpdateAreaCode(@Field("token") String token, @Field("area_code") String area_code);

    @FormUrlEncoded
    @POST("user/messages/mark_as_archived ")
    Observable<DefaultResponse> userNotificationDelete(@Field("token") String token, @Field("message_id") String message);

    @FormUrlEncoded
    @POST("dispatcher/messages/mark_as_archived ")
    Observable<DefaultResponse> dispatcherNotificationDelete(@Field("token") String token, @Field("message_id") String message);


    @FormUrlEncoded
    @POST("user/bus_route_watches/create")
    Observable<DefaultResponse> addChild(@Field("token") String token,
                                         @Field("child_name") String child_name,
                                         @Field("route_number") String route_number);

    @FormUrlEncoded
    @POST("user/bus_route_watches/{bus_route_watch_id}/update")
    Observable<DefaultResponse> updateChild(@Field("token") String token,
                                            @Path("bus_route_watch_id") String bus_route_watch_id,
                                         @Field("child_name") String child_name,
                                         @Field("route_number") String route_number);


    /**
     * This DELETE has no form body, so the token travels as a query parameter next to the id in
     * the path.
     */
    @DELETE("user/bus_route_watches/{bus_route_watch_id}/destroy")
    Observable<DefaultResponse> deleteChild(@Path("bus_route_watch_id") String bus_route_watch_id, @Query("token") String token);

    @FormUrlEncoded
    @POST("user/messages/create")
    Observable<DefaultResponse> sendParentsMessage(@Field("token") String token,
                                                   @Field("bus_route_watch_id") String bus_route_watch_id,
                                                   @Field("body") String message);

    @FormUrlEncoded
    @POST("user/profile/update")
    Observable<DefaultResponse> updateParentsProfile(@Field("token") String token,
                                                     @Field("field_name") String key,
                                                     @Field("field_value") String value);

    @FormUrlEncoded
    @POST("dispatcher/messages/create")
    Observable<DefaultResponse> dispatcherSendMessage(@Field("token") String token, @Field("bus_route_id") String bus_route_id, @Field("body") String body);

    /**
     * Wrapping the result in Response lets the subscriber read the status code and headers. With
     * the RxJava adapter, a non-2xx reply is emitted as a Response, and onError is left for
     * failures that produce no usable response. page is sent as a string query value.
     */
    @GET("user/messages")
    Observable<Response<DefaultResponse>> getParentsMessages(@Query("token") String token, @Query("page") String page);

    @GET("dispatcher/messages")
    Observable<Response<DefaultResponse>> getDispatcherNotifications(@Query("token") String token, @Query("page") String page);

    @FormUrlEncoded
    @POST("user/reset_password")
    Observable<DefaultResponse> forgotPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("dispatcher/logout ")
    Observable<DefaultResponse> dispatcherLogout(@Field("token") String token);

    @FormUrlEncoded
    @POST("user/logout")
    Observable<DefaultResponse> parentsLogout(@Field("token") String token);

    @FormUrlEncoded
    @POST("bus_driver/update_bus_location")
    Observable<DefaultResponse> updateBusLocation(@Field("token") String token,@Field("latitude") String lat,@Field("longitude") String lon);


    /**
     * The path is a fixed segment under ENDPOINT, and the reply must be a JSON array for Gson to
     * build the List of Users.
     */
    @GET("58f9e7701100003516d21001")
    Observable<List<Users>> getUsers();

    /**
     * Each call to newBizeeBusServices builds a new OkHttpClient and Retrofit. Nothing is cached,
     * so each returned service has its own connection pool.
     */
    class Creator {

        /**
         * The Creator will create a service
         * @return BizeeService
         */

        public static BizeeService newBizeeBusServices() {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // request bodies and URLs carry passwords and tokens, so they are not logged
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            UnauthorisedInterceptor unauthorisedInterceptor = new UnauthorisedInterceptor();

            // Application interceptors run in the order they are added, so UnauthorisedInterceptor
            // sees each exchange before the logging interceptor does. The Stetho network
            // interceptor sees the request as it goes out, after OkHttp adds its own headers.
            // Connects and reads each give up after 30 seconds, and the Observable then ends in
            // onError.
            final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(unauthorisedInterceptor)
                    .addInterceptor(httpLoggingInterceptor)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            // The date pattern affects only Date-typed fields. Z expects a numeric offset such as
            // +0000 with no colon, and a value in any other shape fails conversion.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create();

            // RxJavaCallAdapterFactory.create() runs each request on the subscribing thread, so
            // callers choose threads with subscribeOn and observeOn.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ENDPOINT)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();

            // Retrofit generates a proxy that turns each annotated method call into a request
            // built with the settings above.
            return retrofit.create(BizeeService.class);
        }
    }
}

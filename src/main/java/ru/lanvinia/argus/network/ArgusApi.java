/*
 * Declares the Retrofit description of the app's REST backend. Each method maps one HTTP verb and
 * path to a typed result. Its arguments are placed by their annotations into the query string,
 * request body, path, headers or multipart parts. Most methods return an rx Observable, so the
 * request runs only when something subscribes; the three Call methods must be executed or enqueued
 * by the caller. Many endpoints appear twice, and the second overload adds a Cache-Control header
 * argument so a caller can ask for a fresh reply; Retrofit leaves that header out when the value
 * passed is null.
 */
package ru.lanvinia.argus.network;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import ru.lanvinia.argus.ads_banner.Banner;
import ru.lanvinia.argus.parent_part.cafeteria.models.CafeteriaLimits;
import ru.lanvinia.argus.parent_part.cafeteria.models.CafeteriaMenuDTO;
import ru.lanvinia.argus.parent_part.cafeteria.models.CafeteriaOrder;
import ru.lanvinia.argus.parent_part.cafeteria.models.PurchaseInDayDTO;
import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaBalance;
import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaLimitSettings;
import ru.lanvinia.argus.parent_part.cafeteria_settings.models.SubsidyDoc;
import ru.lanvinia.argus.parent_part.identifiers.models.Identifier;
import ru.lanvinia.argus.parent_part.models.OnePurchase;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.my_children.models.DiaryEvent;
import ru.lanvinia.argus.parent_part.my_children.models.PassagesEvent;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffDetail;
import ru.lanvinia.argus.parent_part.offers.Offer;
import ru.lanvinia.argus.parent_part.parent_control.models.NewParentRequest;
import ru.lanvinia.argus.parent_part.parent_control.models.ParentControlRecipientModel;
import ru.lanvinia.argus.parent_part.parent_control.models.ParentRequest;
import ru.lanvinia.argus.parent_part.payment_section.main.models.PaymentInfo;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.CafeteriaBalanceInfo;
import ru.lanvinia.argus.parent_part.shop.basket.models.CartResponse;
import ru.lanvinia.argus.parent_part.shop.basket.models.SettingsResponse;
import ru.lanvinia.argus.parent_part.shop.core.StoreSettings;
import ru.lanvinia.argus.parent_part.virtual_cards.models.FreePeriodData;
import ru.lanvinia.argus.parent_part.virtual_cards.models.StudentDevice;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations. Paths without a leading
 * slash resolve against the base URL that the Retrofit instance was built with.
 */
public interface ArgusApi {

    /**
     * Each entry of the body map becomes one field of the request body produced by the configured
     * converter; the reply is left untyped as Object.
     */
    @POST("account/email")
    Observable<Object> checkCodeAndChangeEmail(@Body Map<String, String> body);

    @POST("account/phone")
    Observable<Object> checkCodeAndChangePhone(@Body Map<String, String> body);

    /**
     * Unlike the submit calls, the reply is decoded into a map from string keys to Long values, so
     * it must carry numbers under its keys for conversion to succeed.
     */
    @POST("account/confirmation/phone")
    Observable<Map<String, Long>> requestChangePhone(@Body Map<String, String> body);

    @POST("account/confirmation/email")
    Observable<Map<String, Long>> requestChangeEmail(@Body Map<String, String> body);

    @POST("account/password")
    Observable<Object> changePassword(@Body Map<String, String> body);

    @POST("account/update")
    Observable<Object> updatePassword(@Body HashMap<String, String> body);

    /**
     * The card id goes into the query string and there is no body; id 7 gives DELETE
     * acquiring/cards?card_id=7.
     */
    @DELETE("acquiring/cards")
    Observable<Object> removeCard(@Query("card_id") int id);

    @Multipart
    @POST
    Call<ArrayList<LinkedTreeMap<String, String>>> uploadFile(@Url String url, @Part MultipartBody.Part file);

    /**
     * Both ids become query parameters; tariff 3 and student 12 give
     * services2/tariff/unsubscribe?tariff_id=3&student_id=12. Pause and resume below take the same
     * pair.
     */
    @PUT("services2/tariff/unsubscribe")
    Observable<Object> stopSubscriptions(@Query("tariff_id") int tariffId, @Query("student_id") int studentId);

    /**
     * The reply is read as nested maps whose inner keys are converted to Integer, so those keys
     * must be numeric strings in the JSON for each Offer to be placed.
     */
    @GET("account/offers")
    Observable<HashMap<String, HashMap<Integer, Offer>>> getOffers();

    @POST("confirmation/check")
    Observable<Object> checkConfirmationCode(@Body HashMap<String, String> body);

    @GET("services/status")
    Observable<SectionState> checkSectionState(@Query("service") String uniqueKey, @Query("studentId") String studentId);

    /**
     * Same request as the overload above; the extra argument is sent as the Cache-Control header,
     * for example to bypass a cached response.
     */
    @GET("services/status")
    Observable<SectionState> checkSectionState(@Query("service") String uniqueKey, @Query("studentId") String studentId,
                                               @Header("Cache-Control") String noCache);

    @GET("tariffs")
    Observable<Object> getMainTariff(@Header("Cache-Control") String noCache);

    /**
     * The service key is sent as the service parameter and every entry of params is appended as a
     * further query parameter; key k with {student_id=5} gives
     * services2/tariffs?service=k&student_id=5.
     */
    @GET("services2/tariffs")
    Observable<ArrayList<TariffDetail>> getAvailableTariffs(@Query("service") String uniqueKey,
                                                            @QueryMap HashMap<String, Integer> params);


    @GET("services2/tariff")
    Observable<TariffDetail> getMyTariff(@Query("service") String uniqueKey,
                                         @QueryMap HashMap<String, Integer> params);

    /**
     * The body mixes value types, so it is typed HashMap<String, Object> and the converter
     * serializes whatever the caller puts in; the pay calls below use the same shape.
     */
    @PUT("services2/tariff")
    Observable<Object> setTariff(@Body HashMap<String, Object> body);

    @PUT("services2/tariff/pay_all_you_can")
    Observable<Object> payTariff(@Body HashMap<String, Object> body);

    @PUT("services2/tariff/pay")
    Observable<Object> paySubscription(@Body HashMap<String, Object> body);

    @PUT("services2/tariff/pause")
    Observable<Object> pauseSubscription(@Query("tariff_id") int tariffId, @Query("student_id") int studentId);

    @PUT("services2/tariff/resume")
    Observable<Object> resumeSubscriptions(@Query("tariff_id") int tariffId,
                                           @Query("student_id") int studentId);

    @POST("account/offers/accept")
    Observable<Object> offerAccepted(@Query("id") int id);

    /**
     * Every entry of the map becomes one query parameter of this GET, its value converted to a
     * string, so nothing travels in a body.
     */
    @GET("auth")
    Observable<Object> tryLogin(@QueryMap HashMap<String, Object> body);

    @GET("registration/parent/new")
    Observable<Object> getUrlsInfo();

    @GET("settings")
    Observable<Object> getRegistrationSettings();

    @PUT("services2/tariff/informing_modes/enable")
    Observable<Object> enableInformingMode(@Body HashMap<String, Object> body);

    @PUT("services2/tariff/informing_modes/pay")
    Observable<Object> payInformingMode(@Body HashMap<String, Object> body);

    /**
     * The path starts with a slash, so it resolves against the host root and drops any path part
     * of the base URL; the fixed last segment is part of the address.
     */
    @GET("/mobile/argus/promo/banner/2299a514-059c-453e-abda-f0df65e57499")
    Observable<Banner> getCurrentBanner(@Header("Cache-Control") String noCache);

    @GET("store/settings")
    Observable<StoreSettings> loadStoreSettings();

    /**
     * These static headers are added to every call, a 30-second max-age and a JSON content type,
     * while the whole address comes from the url argument.
     */
    @Headers({"Cache-Control:max-age=30", "Content-type:application/json"})
    @GET
    Call<String> getRandomJoke(@Url String url);

    @POST("registration/parent")
    Observable<Object> tryRegisterUser(@Body HashMap<String, String> body);

    /**
     * The reply maps string keys to lists of Identifier; the header argument works as in the other
     * Cache-Control overloads.
     */
    @GET("identifiers")
    Observable<HashMap<String, ArrayList<Identifier>>> getIdentifiers(@Query("student_id") int studentId, @Header("Cache-Control") String noCache);

    /**
     * This body is limited to Integer values, while disableIdentifier below accepts values of any
     * type.
     */
    @POST("identifiers/enable")
    Observable<Object> enableIdentifier(@Body Map<String, Integer> body);

    @POST("identifiers/virtual")
    Observable<Object> newVirtualCardOrder(@Body HashMap<String, Integer> body);

    @POST("identifiers/disable")
    Observable<Object> disableIdentifier(@Body Map<String, Object> body);

    @POST("password/reset")
    Observable<Object> resetPassword(@Body HashMap<String, String> body);

    @GET("auth/terms")
    Observable<Object> checkLicense(@Query("login") String login);

    @POST("auth/terms/accept")
    Observable<Object> setReadAgreement(@Body HashMap<String, String> body);

    @GET("cafeteria/purchases/status")
    Observable<HashMap<String, ArrayList<OnePurchase>>> loadOrders(@Query("date") String date,
                                                                    @Query("studentId") String studentId);

    @GET("cafeteria/purchases/status")
    Observable<HashMap<String, ArrayList<OnePurchase>>> loadOrders(@Query("date") String date,
                                                                    @Query("studentId") String studentId,
                                                                    @Header("Cache-Control") String noCache);

    /**
     * Same passages endpoint as loadPassages, but the reply stays untyped as Object, so parsing is
     * left to the caller.
     */
    @GET("passages")
    Observable<Object> loadPassagesJson(@Query("studentId") String studentId,
                                        @Query("date") String date,
                                        @Header("Cache-Control") String noCache);

    @GET("passages")
    Observable<ArrayList<PassagesEvent>> loadPassages(@Query("studentId") String studentId,
                                                      @Query("date") String date);

    @GET("passages")
    Observable<ArrayList<PassagesEvent>> loadPassages(@Query("studentId") String studentId,
                                                      @Query("date") String date,
                                                      @Header("Cache-Control") String noCache);

    @GET("cafeteria/purchases/daily/status")
    Observable<HashMap<String, ArrayList<OnePurchase>>> loadOrdersByDate(@Query("date") String date,
                                   @Query("studentId") String studentId);

    @POST("statement/posts")
    Observable<Object> sendNewParentRequest(@Body NewParentRequest request);

    /**
     * The limit of 10 is fixed in the path and the offset is appended to it, so offset 20 requests
     * statement/posts?limit=10&offset=20.
     */
    @GET("statement/posts?limit=10")
    Observable<ArrayList<ParentRequest>> getParentRequests(@Query("offset") int offset);


    @GET("statement/posts?limit=10")
    Observable<ArrayList<ParentRequest>> getParentRequests(@Query("offset") int offset,
                                                           @Header("Cache-Control") String noCache);

    @GET("statement/posts/new")
    Observable<ParentControlRecipientModel> getRecipientsForParentControl();

    /**
     * The {id} segment is filled from the argument; 42 gives PUT event/42/read.
     */
    @PUT("event/{id}/read")
    Observable<Object> setEventRead(@Path("id") Integer id);

    /**
     * Same path as readAllEvent below, but without a studentId query parameter.
     */
    @PUT("events/read")
    Observable<Object> readMyEvent();

    @PUT("events/read")
    Observable<Object> readAllEvent(@Query("studentId") int studentId);

    @GET("events/unread/count2")
    Observable<Object> getEventCount();

    /**
     * The {id} segment is filled from the int argument; 42 gives PUT event/42/delivered.
     */
    @PUT("event/{id}/delivered")
    Observable<Object> pushDelivered(@Path("id") int id);

    @POST("device")
    Observable<Object> setDeviceInfo(@Body HashMap<String, String> body);

    /**
     * Each map entry becomes one query parameter of the events request.
     */
    @GET("events")
    Observable<Object> getEvents(@QueryMap HashMap<String, String> body);

    /**
     * The trailing slash is kept exactly as written when resolved against the base URL.
     */
    @GET("device/")
    Observable<StudentDevice> getCurrentDevice();

    /**
     * The reply is read as a map from string keys to Double amounts.
     */
    @GET("cafeteria/purchases/monthly")
    Observable<HashMap<String, Double>> loadPurchaseByMonth(@Query("date") String date,
                                  @Query("studentId") String studentId);

    @GET("cafeteria/purchases/monthly")
    Observable<HashMap<String, Double>> loadPurchaseByMonth(@Query("date") String date,
                                                            @Query("studentId") String studentId,
                                                            @Header("Cache-Control") String noCache);

    @GET("cafeteria/balances")
    Observable<CafeteriaBalanceInfo> getCafeteriaBalance(@Header("Cache-Control") String noCache);

    @GET("cafeteria/purchases/daily/total")
    Observable<HashMap<String, String>> loadCafeteriaContent(@Query("studentId") String studentId,
                                                             @Query("date") String date);

    @GET("cafeteria/purchases/daily/total")
    Observable<HashMap<String, String>> loadCafeteriaContent(@Query("studentId") String studentId,
                                                             @Query("date") String date,
                                                             @Header("Cache-Control") String noCache);

    @GET("cafeteria/menu")
    Observable<CafeteriaMenuDTO> loadCafeteriaMenu(@Query("date") String date,
                                                   @Query("studentId") String studentId);

    @GET("cafeteria/menu")
    Observable<CafeteriaMenuDTO> loadCafeteriaMenu(@Query("date") String date,
                                                   @Query("studentId") String studentId,
                                                   @Header("Cache-Control") String noCache);

    @GET("cafeteria/subsidy_orders")
    Observable<HashMap<String, SubsidyDoc>> loadCafeteriaSubsidyDocs(@Query("studentId") int stId);

    /**
     * The auth token travels as a query parameter here rather than in a header or body.
     */
    @GET("cafeteria/settings")
    Observable<CafeteriaLimitSettings> loadCafeteriaLimitSettings(@Query("studentId") int studentId,
                                                                      @Query("authToken") String authToken);

    @GET("cafeteria/settings")
    Observable<CafeteriaLimitSettings> loadCafeteriaLimitSettings(@Query("studentId") int studentId,
                                                                  @Query("authToken") String authToken,
                                                                  @Header("Cache-Control") String noCache);

    /**
     * The settings object becomes the request body while studentId and authToken go into the query
     * string.
     */
    @POST("cafeteria/settings")
    Observable<Object> updateCafeteriaLimitSettings(@Body CafeteriaLimitSettings settings,
                                                           @Query("studentId") int studentId,
                                                           @Query("authToken") String authToken);

    @POST("cafeteria/balances/transfer/parent-to-student")
    Observable<Object> transferParentToStudent(@Body HashMap<String, Object> transfer);

    @POST("cafeteria/balances/transfer/student-to-student")
    Observable<Object> transferStudentToStudent(@Body HashMap<String, Object> transfer);

    @GET("services/finances/monthly")
    Observable<Object> loadParentFinances(@Query("date") String date,
                                                @Header("Cache-Control") String noCache);

    @GET("cafeteria/finances/monthly")
    Observable<Object> loadFinancesByMonth(@Query("date") String date,
                                           @Query("studentId") String studentId,
                                           @Header("Cache-Control") String noCache);

    @GET("acquiring")
    Observable<PaymentInfo> getPaymentInfo();

    @GET("acquiring")
    Observable<PaymentInfo> getPaymentInfo(@Header("Cache-Control") String noCache);

    @POST("acquiring/orders/cafeteria")
    Observable<Object> createCafeteriaPay(@Body HashMap<String, Object> params);

    @POST("acquiring/orders/primary")
    Observable<Object> createPrimaryPay(@Body HashMap<String, Object> params);

    @GET("lessons")
    Observable<List<DiaryEvent>> loadDiaryLessons(@Query("studentId") String studentId,
                                                  @Query("date") String date);

    @GET("lessons")
    Observable<List<DiaryEvent>> loadDiaryLessons(@Query("studentId") String studentId,
                                                  @Query("date") String date,
                                                  @Header("Cache-Control") String noCache);

    /**
     * Same lessons endpoint as loadDiaryLessons, with the reply left as untyped Object instead of
     * a DiaryEvent list.
     */
    @GET("lessons")
    Observable<Object> loadDiaryJsonLessons(@Query("studentId") String studentId,
                                            @Query("date") String date,
                                                  @Header("Cache-Control") String noCache);

    /**
     * Shares the daily total path with loadCafeteriaContent but decodes the reply into
     * CafeteriaLimits and takes the student id as an int.
     */
    @GET("cafeteria/purchases/daily/total")
    Observable<CafeteriaLimits> checkAvailableSum(@Query("studentId") int studentId, @Query("date") String date);

    /**
     * The JSON content type is declared on the call; the order goes in the body and its date in
     * the query string.
     */
    @POST("cafeteria/purchase")
    @Headers("Content-type: application/json")
    Observable<Object> createOrder(@Body CafeteriaOrder cafeteriaOrder, @Query("date") String orderDate);

    @GET("cafeteria/purchases/subsidies")
    Observable<HashMap<String, PurchaseInDayDTO>> loadSubsidies(@Query("date") String date,
                                                                @Query("studentId") String studentId,
                                                                @Header("Cache-Control") String noCache);

    /**
     * Hits the same settings path as getRegistrationSettings but decodes the reply into
     * SettingsResponse instead of leaving it as Object.
     */
    @GET("settings")
    Observable<SettingsResponse> getSavedCart();

    /**
     * Both the address and the headers come from the caller: url replaces the path, every entry of
     * headers is added as a request header, and cart_id is appended to the query.
     */
    @GET
    Observable<CartResponse> getCurrentCart(@Url String url,
                                            @Query("cart_id") String id,
                                            @HeaderMap HashMap<String, String> headers);

    @GET("student/account/devices/")
    Observable<ArrayList<StudentDevice>> getDevices(@Query("student_id") int studentId, @Header("Cache-Control") String noCache);

    @GET("balances")
    Observable<CafeteriaBalance> getBalance(@Query("authToken") String authToken);

    @POST("student/account/activate")
    Observable<HashMap<String, String>> activateStudentAccount(@Body HashMap<String, Integer> body);

    @POST("student/account/phone")
    Observable<Object> changeStudentPhone(@Body HashMap<String, String> body);

    /**
     * DELETE with the student id in the query string and no body; removeStudentEmail below follows
     * the same form.
     */
    @DELETE("student/account/phone")
    Observable<Object> removeStudentPhone(@Query("student_id") int studentId );

    @POST("student/account/confirmation/phone")
    Observable<Object> requestChangeStudentPhone(@Body HashMap<String, String> body);

    @POST("student/account/email")
    Observable<Object> changeStudentEmail(@Body HashMap<String, String> body);

    @DELETE("student/account/email")
    Observable<Object> removeStudentEmail(@Query("student_id") int studentId);

    @POST("student/account/confirmation/email")
    Observable<Object> requestChangeStudentEmail(@Body HashMap<String, String> body);

    @GET("identifiers/tariff/virtual")
    Observable<FreePeriodData> getVirtualCardFreePeriodInfo(@Query("student_id") int studentId);

    // ----- Коды подтверждения регистрации -----

    @POST("confirmation")
    Observable<Object> requestCode(@Body HashMap<String, String> body);

}

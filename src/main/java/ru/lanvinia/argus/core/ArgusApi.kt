/*
 * Declares the Retrofit suspend endpoints for the shop, the diary, homework and payments. Shop
 * calls take a full @Url and a header map built by the caller, so each request's address and
 * headers, such as Cache-Control, come from outside; they return a plain Response, which leaves
 * status checks to the caller. Lessons, payment and homework calls use paths resolved against the
 * base url and return NetworkResponse, which carries either the body or a MyCustomServerError. The
 * homework paths begin with "/", so they resolve from the host root rather than under the base
 * url's path.
 */
package ru.lanvinia.argus.core

import com.haroldadmin.cnradapter.NetworkResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import ru.lanvinia.argus.parent_part.diary.models.AnswerFileStatusModel
import ru.lanvinia.argus.parent_part.diary.models.DiaryLesson
import ru.lanvinia.argus.parent_part.diary.models.HomeworkModel
import ru.lanvinia.argus.parent_part.diary.models.SolutionHomeworkModel
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PaymentTypeResponse
import ru.lanvinia.argus.parent_part.shop.basket.models.CartResponse
import ru.lanvinia.argus.parent_part.shop.basket.models.SettingsResponse
import ru.lanvinia.argus.parent_part.shop.catalog.models.CategoryResponse
import ru.lanvinia.argus.parent_part.shop.checkout.models.DeliveryPointsResponse
import ru.lanvinia.argus.parent_part.shop.checkout.models.NewOrderBody
import ru.lanvinia.argus.parent_part.shop.my_orders.models.OrderResponse
import ru.lanvinia.argus.parent_part.shop.products.adapters.ShippingResponse
import ru.lanvinia.argus.parent_part.shop.products.models.ProductDetailResponse
import ru.lanvinia.argus.parent_part.shop.products.models.ProductResponse

interface ArgusApiKt {

    /**
     * url holds the whole address, query included; headers can be the Cache-Control map that
     * BaseRepositoryKt.getHeaders builds.
     */
    @GET
    suspend fun getProducts(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>
    ): Response<ProductResponse>

    @GET
    suspend fun getShipping(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>
    ): Response<ShippingResponse>

    /**
     * The reply is read as a map of string maps, so it has to be a two-level JSON object.
     */
    @POST
    suspend fun payOrder(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>
    ): Response<HashMap<String, HashMap<String, String>>>

    /**
     * user_uuid is added to whatever query url already carries.
     */
    @GET
    suspend fun getOrders(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Query("user_uuid") user_uuid: String
    ): Response<OrderResponse>

    /**
     * The reply is typed Any, so no model is declared for it.
     */
    @POST
    suspend fun createNewOrder(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: NewOrderBody
    ): Response<Any>

    @POST
    suspend fun addProductToCart(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: HashMap<String, String>
    ): Response<CartResponse>

    @GET
    suspend fun getProductDetail(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>
    ): Response<ProductDetailResponse>

    /**
     * The relative path "lessons" resolves under the base url's path, and date is sent as given,
     * with no format enforced here.
     */
    @GET("lessons")
    suspend fun getLessons(
        @Query("studentId") studentId: Int,
        @Query("date") date: String,
        @HeaderMap headers: HashMap<String, String>
    ): NetworkResponse<ArrayList<DiaryLesson>, MyCustomServerError>

    @GET
    suspend fun getDeliveryPoints(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>
    ): Response<DeliveryPointsResponse>

    @GET
    suspend fun getCategories(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>
    ): Response<CategoryResponse>

    /**
     * Neither this call nor saveNewCart takes a url or headers, so both use "settings" on the base
     * url; saveNewCart posts the same SettingsResponse shape that this reads.
     */
    @GET("settings")
    suspend fun getSavedCart(): Response<SettingsResponse>

    @POST("settings")
    suspend fun saveNewCart(@Body body: SettingsResponse): Response<Any>

    /**
     * cart_id is added to the query of url.
     */
    @GET
    suspend fun getCurrentCart(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Query("cart_id") cart_id: String
    ): Response<CartResponse>

    /**
     * This call has no body or path parameter, so the item to remove has to be encoded in url.
     */
    @DELETE
    suspend fun removeProductFromCart(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>
    ): Response<CartResponse>

    /**
     * This call has no body, so the orders to cancel have to be encoded in url.
     */
    @POST
    suspend fun cancelOrders(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>
    ): Response<OrderResponse>

    @PUT
    suspend fun updateProductCountIntoCart(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: HashMap<String, String>
    ): Response<CartResponse>

    /**
     * cacheControl becomes the Cache-Control header, and a null value leaves the header out.
     */
    @GET("payment_methods/primary")
    suspend fun getPrimaryPaymentMethods(
        @Header("Cache-Control") cacheControl: String?
    ): NetworkResponse<PaymentTypeResponse, MyCustomServerError>

    /**
     * Each entry of map becomes one query parameter.
     */
    @GET("payment_methods/cafeteria")
    suspend fun getCafeteriaPaymentMethods(
        @QueryMap map: HashMap<String, String>,
        @Header("Cache-Control") cacheControl: String?
    ): NetworkResponse<PaymentTypeResponse, MyCustomServerError>

    @GET
    suspend fun getRandomJoke(@Url path: String?): NetworkResponse<Test, MyCustomServerError>

    /**
     * The list is sent as one schedule_id[] parameter per id, for example [4, 7] gives
     * schedule_id[]=4&schedule_id[]=7.
     */
    @GET("/rest/data/homework/assignments")
    suspend fun getHomeworkFiles(
        @Query("schedule_id[]") scheduleIds: ArrayList<Int>,
    ): NetworkResponse<RestListResponse<HomeworkModel>, MyCustomServerError>

    /**
     * The photo part is required: a multipart body with no part cannot be built.
     */
    @Multipart
    @POST("/rest/data/homework/solutions/{solution_id}/attach")
    suspend fun attachAnswerFileToHomework(
        @Path("solution_id") solution_id: Int,
        @Part photo: MultipartBody.Part
    ): NetworkResponse<RestResponse<SolutionHomeworkModel>, MyCustomServerError>

    /**
     * The map is sent as the JSON body of the new solution, with its keys chosen by the caller.
     */
    @POST("/rest/data/homework/solutions")
    suspend fun createHomeworkAnswerModel(
        @Body map: HashMap<String, Int>
    ): NetworkResponse<RestResponse<SolutionHomeworkModel>, MyCustomServerError>

    /**
     * The success type is Unit, so only whether the call succeeded or returned an error is
     * reported.
     */
    @DELETE("/rest/data/attached/files/{attach_file_id}")
    suspend fun removeAnswerAttachFile(
        @Path("attach_file_id") attach_file_id: Int
    ): NetworkResponse<Unit, MyCustomServerError>

    /**
     * assignmentIds goes out as repeated schedule_id[] parameters, while studentId is a single Int
     * sent under the name student_id[].
     */
    @GET("/rest/data/homework/solutions")
    suspend fun getStudentAttachedFiles(
        @Query("schedule_id[]") assignmentIds: ArrayList<Int>,
        @Query("student_id[]") studentId: Int
    ): NetworkResponse<RestListResponse<SolutionHomeworkModel>, MyCustomServerError>

    /**
     * attached_file_id[] is repeated once for each id in the list.
     */
    @GET("/rest/data/homework/verifications")
    suspend fun getSolutionFilesStatus(
        @Query("attached_file_id[]") attached_file_id: ArrayList<Int>
    ): NetworkResponse<RestListResponse<AnswerFileStatusModel>, MyCustomServerError>

}

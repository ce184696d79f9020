/*
 * Declares the Retrofit endpoints the app calls, each returning a Call that does nothing until the
 * caller executes or enqueues it. Paths are relative, so they resolve against the base URL of
 * whichever Retrofit instance builds this interface. Form-encoded POSTs send their fields in the
 * request body, GETs send query parameters, and the upload is a multipart request. Login and
 * registration map to Login, follow, profile update and upload to Getfollw, and the two profile
 * lookups to User_profile or Getuserprofile.
 */
package com.brirofen.videostatusapp.Services;

import com.brirofen.videostatusapp.Model.Category;
import com.brirofen.videostatusapp.Model.Getfollw;
import com.brirofen.videostatusapp.Model.Getuserprofile;
import com.brirofen.videostatusapp.Model.Login;
import com.brirofen.videostatusapp.Model.User_profile;
import com.brirofen.videostatusapp.Model.Videos;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface VideoService {

    /**
     * Registration with name, email and password; it posts to the same path as users_register,
     * which sends only email and password.
     */
    @FormUrlEncoded
    @POST("api/post_user_social_login1")
        Call<Login> users_regis(@Field("name") String name,
                                @Field("email") String email,
                                @Field("password") String password);

    @FormUrlEncoded
    @POST("api/post_user_login")
    Call<Login> users_login(@Field("email") String email,
                            @Field("password") String password);

    @FormUrlEncoded
    @POST("api/post_user_social_login1")
    Call<Login> users_register(@Field("email") String email,
                               @Field("password") String password);

    /**
     * The listing GETs pass api_key as a query parameter, and the paged ones also send page as a
     * plain integer.
     */
    @GET("api/get_video_cat")
    Call<Category> getCategories(@Query("api_key") String api_key);

    @GET("api/get_video_user")
    Call<Videos> get_video_user(@Query("api_key") String api_key,
                                @Query("user_id") String user_id,
                                @Query("page") int page );

    @GET("api/get_home_video_list")
    Call<Videos> getHomePageVideos(@Query("api_key") String api_key, @Query("page") int page);

    @GET("api/get_video_list")
    Call<Videos> getCategoryWiseVideos(@Query("api_key") String api_key,@Query("cat_id") String cat_id, @Query("page") int page);

    @FormUrlEncoded
    @POST("api/user_follow")
    Call<Getfollw> user_follow(@Field("u_id") String u_id,
                               @Field("f_u_id") String f_u_id
    );

    @GET("api/get_user_profile")
    Call<User_profile>user_profile(@Query("id") String id);

    /**
     * This path already carries a query string, so Retrofit appends the id parameter after it with
     * an ampersand rather than a question mark.
     */
    @GET("api.php?get_user_profile")
    Call<Getuserprofile>user_profile1(@Query("id") String id);

    @FormUrlEncoded
    @POST("api/user_profile_update")
    Call<Getfollw> user_profile_update(@Field("user_id") String user_id,
                                       @Field("name") String name,
                                       @Field("email") String email);

    @Multipart
    @POST("api/video_upload")
    Call<Getfollw> video_upload(@Part("user_id") RequestBody user_id,
                                @Part("cat_id") RequestBody cat_id,
                                @Part("video_title") RequestBody video_title,
                                @Part MultipartBody.Part video_file);
}

/*
 * Declares one multipart POST to the relative path storage/upload, sending a single file part and
 * expecting Data<ImgUrlBean>.
 */
package com.talranor.shoop.shoop.http;

import com.talranor.shoop.shoop.model.ImgUrlBean;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RetrofitService {

    //上传图片
    @Multipart
    @POST("storage/upload")
    Call<Data<ImgUrlBean>> uploadEvaluation(@Part MultipartBody.Part picture);
}

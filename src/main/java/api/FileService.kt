package api

import com.lannevel.android.data.dto.UploadFileResponse
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit API of the file server. Both calls go to the absolute URL that the chat server returned
 * for the file ("get_file_upload_url", "get_file_download_url"); the Retrofit base URL is only a
 * placeholder ([support.ServerSettings.fileUrl]).
 */
interface FileService {

    /** Uploads the encrypted file bytes as they are; success is any 2xx response. */
    @PUT
    fun uploadFile(@Url url: String, @Body body: RequestBody): Single<Response<UploadFileResponse>>

    /** Downloads the encrypted file bytes, streamed rather than buffered in memory. */
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Single<ResponseBody>
}

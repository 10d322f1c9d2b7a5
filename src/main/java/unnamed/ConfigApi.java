/*
 * Declares two Retrofit GET calls returning raw bodies: one to any given URL, one to a fixed path
 * with query parameters.
 */
package unnamed;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ConfigApi {
    @GET
    Call<ResponseBody> fetchUrl(@Url String url);

    @GET("/T4/monitor/api.php")
    Call<ResponseBody> queryMonitor(@QueryMap Map<String, String> params);
}

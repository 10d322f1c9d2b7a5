/*
 * Builds a new Retrofit instance on each call, all on the static baseUrl, which the tests also
 * read to point house-ad entries at the server's files.
 */
package unnamed;

import android.app.Activity;

import retrofit2.Retrofit;

/**
 * Retrofit on the server's base URL. The system property houseads.server sets it; by default it
 * is the stand-in server on this machine.
 */
public class RetrofitProvider {
    public static String baseUrl = System.getProperty("houseads.server", "http://127.0.0.1:8080/");

    public static Retrofit getRetrofit(Activity activity) {
        return new Retrofit.Builder().baseUrl(baseUrl).build();
    }
}

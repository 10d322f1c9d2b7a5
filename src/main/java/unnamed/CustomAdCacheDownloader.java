/*
 * Downloads a remote file into the app's cache directory and remembers, per URL, where it was
 * saved, so a later request for the same URL reuses the local copy. The constructor loads the
 * persisted URL-to-path map and at once runs loadOrDownload. That method either reports an
 * existing file through the listener or starts an asynchronous Retrofit download, which
 * saveResponse writes to disk. Only a complete write adds the URL to the map and saves it, and a
 * mapped path whose file has disappeared is dropped from the map before downloading again.
 */
package unnamed;

import android.content.Context;

import com.VelviVel.house.ads.Analistic.AnalisticController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import timber.log.Timber;

//custom ads
public class CustomAdCacheDownloader {
    /**
     * Both the download target and the key in cacheMap; when it is null or empty, loadOrDownload
     * does nothing and the listener is never called.
     */
    public String url = null;
    public Call<ResponseBody> call = null;
    public Context context;
    public DownloadListener listener = null;
    /**
     * Maps a source URL to the absolute path of its cached file, loaded and saved as a whole under
     * the "ChacheDownloaderCustom" store key.
     */
    public HashMap<String, String> cacheMap = null;
    /**
     * Chosen before the request starts and read later by saveResponse and onResult, which both use
     * whatever value it holds when they run.
     */
    public String filePath;

    /**
     * Work starts inside the constructor: on a cache hit onPrepared runs before the constructor
     * returns, otherwise the listener is called from the Retrofit callbacks.
     */
    public CustomAdCacheDownloader(Context context, String url, DownloadListener listener) {
        this.url = url;
        this.context = context;
        this.listener = listener;
        cacheMap = CustomCacheStore.load(context, "ChacheDownloaderCustom");
        loadOrDownload();
    }

    public final void loadOrDownload() {
        if (url != null && !url.equals("")) {
            // Retrofit needs a base URL, so only scheme and authority are kept here while fetchUrl
            // still requests the full url; an unparsable url returns without calling the listener.
            String baseUrl = toBaseUrl(url);
            if (baseUrl == null) {
                return;
            }
            // An earlier enqueued call is cancelled and its reference dropped before a new one
            // replaces it.
            if (call != null) {
                if (call.isExecuted()) {
                    call.cancel();
                }
                call = null;
            }

            // A mapped path counts as a hit only if the file still exists, because getCachedPath
            // itself never looks at the disk.
            String cachedPath = getCachedPath();
            if (cachedPath != null) {
                filePath = cachedPath;
                File file = new File(filePath);
                if (file.exists()) {
                    Timber.d("File Cache: Exist " + file.getAbsolutePath());
                    if (listener != null) {
                        listener.onPrepared(filePath);
                    }
                    return;
                } else {
                    Timber.d("File Cache: Not found " + file.getAbsolutePath());
                    // The stale entry is removed and the map saved so the missing path is not
                    // offered again; the code then falls through to a fresh download.
                    if (cacheMap != null && cacheMap.containsKey(url)) {
                        cacheMap.remove(url);
                        CustomCacheStore.save(context, cacheMap, "ChacheDownloaderCustom");
                    }
                }
            }


            File folder = new File(context.getCacheDir(), "house_ads");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Each download gets a new random UUID name under cache/house_ads, so it does not
            // reuse the name of an earlier cached file.
            filePath = folder.getAbsolutePath() + File.separator + UUID.randomUUID().toString();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .build();

            call = retrofit.create(ConfigApi.class).fetchUrl(url);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AnalisticController.SendError("Chache Custom", t);
                    if (listener != null) {
                        listener.onError();
                    }
                }

                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    // A non-successful HTTP response goes to analytics and to onError.
                    if (response.isSuccessful()) {
                        // The body is written by saveResponse inside WriteResultCallback, and its
                        // boolean result decides between recording the file and deleting it.
                        new WriteResultCallback() {
                            @Override
                            public boolean write() {
                                return saveResponse(response.body());
                            }

                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    //save file to store
                                    if (cacheMap == null) {
                                        cacheMap = new HashMap<>();
                                    }
                                    if (cacheMap.containsKey(url)) {
                                        cacheMap.remove(url);
                                    }
                                    // The URL is mapped to the new path only after the whole body
                                    // was written, so this code never stores a half-written file.
                                    cacheMap.put(url, filePath);
                                    CustomCacheStore.save(context, cacheMap, "ChacheDownloaderCustom");
                                    if (listener != null) {
                                        listener.onPrepared(filePath);
                                    }
                                } else {
                                    //delete file
                                    File file = new File(filePath);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    if (listener != null) {
                                        listener.onError();
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        }.execute();
                    } else {
                        AnalisticController.SendError("Chache Custom", new Throwable("Fail download " + url));
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the mapped path, or null when the map is missing or has no entry for url.
     */
    public final String getCachedPath() {
        if (cacheMap != null && cacheMap.containsKey(url)) {
            return cacheMap.get(url);
        }
        return null;
    }

    public final String toBaseUrl(String url) {
        if (url == null) {
            return null;
        }
        try {
            URI uri = URI.create(url);
            URL parsedUrl = uri.toURL();
            return parsedUrl.getProtocol() + "://" + parsedUrl.getAuthority() + "/";
        } catch (Exception e) {
            // malformed URL: no base URL
        }
        return null;
    }

    /**
     * Copies the body into filePath in 4096-byte chunks and returns true once end of stream is
     * reached and the output is flushed. An IOException while copying returns false through the
     * inner catch. One thrown while closing is caught by the outer catch, sent to analytics and
     * turned into false, even after a finished copy.
     */
    public final boolean saveResponse(ResponseBody body) {
        try {
            File file = new File(filePath);

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] buffer = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            AnalisticController.SendError("Chache Custom", e);
            return false;
        }
    }

    /**
     * Receives either the absolute local path of the file or a bare error with no cause.
     */
    public interface DownloadListener {
        void onPrepared(String path);

        void onError();
    }
}

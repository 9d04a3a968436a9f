/*
 * OkHttp interceptor that reads each response body whole and passes the text through the
 * activity's decryptResponse. It then rebuilds the response with the result, keeping the original
 * content type.
 */
package unnamed;

import com.example.cmsplayer.MainActivity;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

// 所有 Retrofit 响应先经 decryptResponse 解密（明文原样通过）
public final class ApiInterceptor implements Interceptor {
    public final MainActivity activity;

    public ApiInterceptor(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        // body.string() consumes the stream, so a new body must replace it before the response
        // goes on.
        String text = activity.decryptResponse(body.string());
        return response.newBuilder().body(ResponseBody.create(body.contentType(), text)).build();
    }
}

/*
 * Declares four sendRequest overloads: two take a prebuilt OkHttp Request, one of them with a
 * types string, and two build a call from timeout, retry, header, body and URL parts.
 */
package http.request;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;

public interface RequestSender {

    void sendRequest(final long timeout, final boolean retryOnTimeout, final int maxRetryCount, final String types, final MediaType requestType, final String content, final List headers, final String url, final String jsonStr);

    void sendRequest(final Request request);

    void sendRequest(final long timeout, final boolean retryOnTimeout, final int maxRetryCount, final String types, final List headers, final String content, final String url);

    void sendRequest(Request request, String types);
}

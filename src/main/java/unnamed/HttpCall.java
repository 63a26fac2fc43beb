/*
 * Contract for one HTTP exchange expressed in OkHttp types. It covers writing the request through
 * a sink or body, flushing and finishing it, reading the response headers and body, reporting
 * content length, and cancelling.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.ExchangeCodec;
import okio.Sink;
import okio.Source;

public interface HttpCall {
   void cancel();

   boolean isCanceled();

   ExchangeCodec.Carrier getConnection();

   long contentLength(Response response);

   void finishRequest();

   void flushRequest();

   Sink createSink(Request request, long contentLength);

   void writeRequestBody(Request request) throws IOException;

   Source openResponseBody(Response response);

   Response.Builder readResponseHeaders(boolean expectContinue);

   Headers getHeaders();
}

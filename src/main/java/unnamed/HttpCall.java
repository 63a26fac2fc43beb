package unnamed;

import java.io.IOException;

/**
 * One HTTP exchange on a connection: write the request, then read headers and body.
 */
public interface HttpCall {
   void cancel();

   boolean isCanceled();

   ConnectionCarrier getConnection();

   long contentLength(IncomingResponse response);

   void finishRequest();

   void flushRequest();

   ByteSink createSink(OutgoingRequest request, long contentLength);

   void writeRequestBody(OutgoingRequest request) throws IOException;

   ByteSource openResponseBody(IncomingResponse response);

   ResponseBuilder readResponseHeaders(boolean expectContinue);

   RequestTimer getRequestTimer();
}

/*
 * Declares one HTTP exchange over OkHttp types: write a request, read or merge responses against a
 * cached one, run a request, listen and cancel.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public interface ConnectionCodec {
    void writeRequest(Request request) throws IOException;

    ResponseEntry readResponse(Response cached)
            throws IOException;

    void merge(Response cached, Response network);

    Response execute(Request request) throws IOException;

    void setListener(CodecListener listener);

    void cancel();
}

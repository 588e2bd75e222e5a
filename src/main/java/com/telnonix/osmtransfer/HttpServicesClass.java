/*
 * Performs one POST with an empty body to a fixed URL and keeps the outcome in fields for later
 * reading. A caller builds it with the URL, calls ExecutePostRequest, then reads getResponseCode
 * and either getResponse for a 200 or getErrorMessage for any other code; on a fresh instance the
 * field not reached stays null. The private read helper turns a stream into a UTF-8 string and
 * serves both the success body and the error body.
 */
package com.telnonix.osmtransfer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a POST to one URL and keeps the answer: the response code, the body of a 200 answer, and
 * the server's message for any other code.
 */
public class HttpServicesClass {

    private final String url;
    private int responseCode;
    private String response;
    private String errorMessage;

    public HttpServicesClass(String url) {
        this.url = url;
    }

    public void ExecutePostRequest() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Opening and closing the output stream sends the POST with an empty body;
            // getResponseCode then makes the request and reads the status.
            connection.getOutputStream().close();
            responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                response = read(connection.getInputStream());
            } else {
                InputStream error = connection.getErrorStream();
                // A non-200 answer keeps the error body when there is one, otherwise the status
                // line's reason phrase, which may itself be null.
                errorMessage = error != null ? read(error) : connection.getResponseMessage();
            }
        } finally {
            // Disconnect runs even when reading throws; the IOException still reaches the caller,
            // with response or errorMessage left unset.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads 8 KB chunks until read returns -1 at end of stream; n is the count filled in
            // this pass, so only those bytes are copied.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponse() {
        return response;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

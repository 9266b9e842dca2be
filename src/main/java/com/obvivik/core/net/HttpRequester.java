package com.obvivik.core.net;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import com.ixvozo.toolkit.logging.Logger;

/**
 * Handles HTTP GET and POST with or without URL encoded query parameters.
 */

public class HttpRequester {
    private String url;
    private ArrayList<NameValuePair> queryParams;
    private ArrayList<NameValuePair> extraParams;
    private ArrayList<NameValuePair> headers;
    private String userAgent;
    private String responseBody;
    private int statusCode;
    private String reasonPhrase;
    private boolean responseMatched;
    /**
     * The pattern is tested with find(), so it may match anywhere in the body. The elements must
     * appear in this order, with at least one whitespace character between them. Extra numeric
     * elements are allowed before </ud>, and sig must be alphanumeric.
     */
    private final Pattern responsePattern = Pattern
            .compile("<\\?xml version=\\\"1\\.0\\\" encoding=\\\"UTF-8\\\"\\?>\\s+<res>\\s+<ts>\\d+</ts>\\s+<ud>\\s+<id>\\d+</id>\\s+<catID>\\d+</catID>\\s+<action>\\d+</action>(\\s+<.*?>\\d+</.*?>\\s+)*\\s+</ud>\\s+<sig>[a-zA-Z0-9]+</sig>\\s+</res>");

    public HttpRequester(String url) {
        this.url = url;
        queryParams = new ArrayList<NameValuePair>();
        extraParams = new ArrayList<NameValuePair>();
        headers = new ArrayList<NameValuePair>();
    }

    /**
     * Lines are rejoined with "\n", so CRLF becomes LF and the result always ends in a newline.
     * After a read error, the text read so far is returned.
     */
    private static String readStream(InputStream in) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in), 8192);
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            Logger.logException(e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
        return sb.toString();
    }

    /**
     * responseMatched is cleared first so a failed request never reports an earlier match.
     * statusCode, reasonPhrase and responseBody are not reset, so they keep their values from the
     * previous request.
     */
    private void execute(HttpUriRequest httpUriRequest, String requestedUrl) {
        responseMatched = false;
        Logger.log("execute request");
        HttpClient httpclient = new DefaultHttpClient();
        // An empty or null userAgent leaves the client's default User-Agent header in place.
        if (!TextUtils.isEmpty(userAgent)) {
            httpUriRequest.setHeader("User-Agent", userAgent);
        }
        HttpResponse response = null;
        try {
            response = httpclient.execute(httpUriRequest);
            statusCode = response.getStatusLine().getStatusCode();
            reasonPhrase = response.getStatusLine().getReasonPhrase();

            HttpEntity entity = response.getEntity();
            Logger.log("entity check");
            if (entity != null) {

                // resp entity
                InputStream inputStream = entity.getContent();

                responseBody = readStream(inputStream);
                try {
                    if ((responseBody != null) && responsePattern.matcher(responseBody).find()) {
                        responseMatched = true;
                    } else {
                        responseMatched = false;
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }

                // cleanup
                inputStream.close();
            }
        } catch (Exception ex) {
            httpclient.getConnectionManager().shutdown();
            Logger.log("Execption!");
            Logger.logException(ex);
        }
    }

    /**
     * GET example: query a=1 plus extra b="x y" gives url?a=1&b=x+y. Values are URL-encoded and
     * names are not. A null value throws in URLEncoder.
     */
    public void send(HttpMethod method) throws UnsupportedEncodingException {
        switch (method) {
        case GET: {
            // default url + query params + extra parameters
            String content = "";
            if (!queryParams.isEmpty()) {
                // content starts as "?", so the length check skips the "&" only before the first
                // pair.
                content = content + "?";
                for (NameValuePair param : queryParams) {
                    String value = param.getName() + "=" + URLEncoder.encode(param.getValue(), "UTF-8");
                    // do not prepend the &
                    if (content.length() > 1) {
                        content = content + "&" + value;
                    } else {
                        content = content + value;
                    }
                }
                // extra params
                if (!extraParams.isEmpty()) {
                    for (NameValuePair param : extraParams) {
                        String value = param.getName() + "=" + URLEncoder.encode(param.getValue(), "UTF-8");
                        if (content.length() > 1) {
                            content = content + "&" + value;
                        } else {
                            content = content + value;
                        }
                    }
                }

            }

            HttpGet request = new HttpGet(url + content);
            for (NameValuePair header : headers) {
                request.addHeader(header.getName(), header.getValue());
            }
            this.execute(request, url);

            break;
        }
        case POST: {
            HttpPost request = new HttpPost(url);
            for (NameValuePair header : headers) {
                request.addHeader(header.getName(), header.getValue());
            }
            if (!queryParams.isEmpty()) {
                // Extras are appended only for building the form body, then removed so they do not
                // build up across calls.
                queryParams.addAll(extraParams);
                HttpEntity entity = new UrlEncodedFormEntity(queryParams, "UTF-8");
                request.setEntity(entity);
                queryParams.removeAll(extraParams);
            }
            this.execute(request, url);
            break;
        }
        default:
            break;
        }
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void addQueryParam(String key, String value) {
        queryParams.add(new BasicNameValuePair(key, value));
    }

    public boolean isResponseMatched() {
        return responseMatched;
    }

    public String getResponseBody() {
        return responseBody;
    }

    /**
     * Extras stay set across sends until clearExtraParams. Query params are never cleared.
     */
    public void addExtraParam(String key, String value) {
        extraParams.add(new BasicNameValuePair(key, value));
    }

    public void clearExtraParams() {
        this.extraParams.clear();
    }
}

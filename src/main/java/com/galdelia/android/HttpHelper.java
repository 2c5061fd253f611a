/*
 * Blocking HTTP helpers: sendRequest sends parameters and headers and reports success, and
 * fetchText appends an encoded query to the URL and returns the body. Both open their connection
 * through connectWithRetry, which wraps it with Firebase Performance instrumentation, applies
 * headers, either writes the unencoded query as a body or just sets the method, and retries with
 * growing pauses until the status is 200, 202 or 204. Callers read the body line by line and
 * swallow exceptions, reporting failure only as false or null.
 */
package com.galdelia.android;

import android.net.Uri;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.syvovo.block.puzzle.free.ConfigStrings;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

class HttpHelper
{
    private static final String tag = ConfigStrings.decode("");

    /**
     * Returns true only when the final status is 200, 202 or 204 and the body was read; any
     * exception, a null connection or stream, or a status outside 200–299 leaves it false.
     */
    boolean sendRequest(String url, Map<String, String> parameters, Map<String, String> headers)
    {
        Log.d(tag, ConfigStrings.decode(""));

        InputStream inputStream = null;
        HttpURLConnection connection = null;
        boolean result = false;

        try
        {
            connection = connectWithRetry(new URL(url), ConfigStrings.decode(""), parameters, headers);
            if (connection == null)
                return false;

            int code = connection.getResponseCode();
            // Example: a 201 passes this range check but fails the stricter test on result below,
            // so the method still returns false.
            if (!(HttpURLConnection.HTTP_OK <= code && code <= 299))
                return false;

            inputStream = connection.getInputStream();
            if (inputStream == null)
                return false;

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;
            while ( (line = reader.readLine()) != null )
                builder.append(line + "\n");
            String response = builder.toString();

            reader.close();

            Log.d(tag, ConfigStrings.decode("") + parameters);
            Log.d(tag, ConfigStrings.decode("") + response);

            result = (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_ACCEPTED || code == HttpURLConnection.HTTP_NO_CONTENT);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // Closing here as well covers the early returns and exceptions that skip
            // reader.close(), since the finally runs on every exit path.
            if (inputStream != null)
            {
                try { inputStream.close(); } catch(IOException ex) { ex.printStackTrace(); }
            }

            if (connection != null) connection.disconnect();
        }

        Log.d(tag, ConfigStrings.decode(""));
        return result;
    }

    /**
     * Returns the body with a newline after each line, or null on any failure; keys and values go
     * through Uri.encode and the query is requested via openConnection, which passes no headers.
     */
    String fetchText(String url, Map<String, String> parameters)
    {
        Log.d(tag, ConfigStrings.decode(""));

        InputStream inputStream = null;
        HttpURLConnection connection = null;
        String response = null;

        try
        {
            String query = buildQuery(parameters, true);
            String modUrl = url + ConfigStrings.decode("") + query;
            connection = openConnection(new URL(modUrl));
            if (connection == null)
                return null;

            int code = connection.getResponseCode();
            if (!(HttpURLConnection.HTTP_OK <= code && code <= 299))
                return null;

            inputStream = connection.getInputStream();
            if (inputStream == null)
                return null;

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;
            while ( (line = reader.readLine()) != null )
                builder.append(line + "\n");
            response = builder.toString();

            reader.close();

            Log.d(tag, ConfigStrings.decode("") + response);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if (inputStream != null)
            {
                try { inputStream.close(); } catch(IOException ex) { ex.printStackTrace(); }
            }

            if (connection != null)
                connection.disconnect();
        }

        Log.d(tag, ConfigStrings.decode(""));

        return response;
    }

    /**
     * Joins each entry as key, separator, value, adding a pair separator only between entries, so
     * a null or empty map yields an empty string and one entry gets no leading separator. Pair
     * order follows the map's iteration order.
     */
    static String buildQuery(Map<String, String> parameters, boolean encoding)
    {
        String query = "";
        if (parameters != null)
        {
            for (Map.Entry<String, String> param : parameters.entrySet())
            {
                if (query.length() > 0)
                    query += ConfigStrings.decode("");
                if (encoding)
                {
                    query += Uri.encode(param.getKey()) + ConfigStrings.decode("") + Uri.encode(param.getValue());
                }
                else
                {
                    query += param.getKey() + ConfigStrings.decode("") + param.getValue();
                }
            }
        }
        return query;
    }


    private HttpURLConnection openConnection(URL url) throws InterruptedException, IOException
    {
        return connectWithRetry(url, ConfigStrings.decode(""), null, null);
    }

    private HttpURLConnection connectWithRetry(URL url, String method, Map<String, String> parameters, Map<String, String> headers) throws InterruptedException, IOException
    {
        HttpURLConnection connection = null;
        int retry = 0;
        boolean retryable;

        do
        {
            retryable = false;

            // The pause grows linearly: 1 s before the second attempt, 9 s before the tenth, 45 s
            // in all across nine retries.
            if (retry != 0)
                Thread.sleep(retry * 1000);

            // A fresh connection is opened on each attempt because a failed one is disconnected
            // below and an HttpURLConnection cannot be reused.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            if (headers != null && headers.size() > 0)
            {
                for (Map.Entry<String, String> param : headers.entrySet())
                {
                    connection.setRequestProperty(param.getKey(), param.getValue());
                }
            }

            // Only this branch sends parameters, as an unencoded query written to the output
            // stream; headers were applied above because request properties must be set before the
            // stream opens.
            if (method.equals(ConfigStrings.decode("")))
            {
                String query = buildQuery(parameters, false);

                byte[] data = query.getBytes();

                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setConnectTimeout(0);
                connection.setReadTimeout(0);
                connection.setChunkedStreamingMode(0);
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod(ConfigStrings.decode(""));
                connection.setRequestProperty(ConfigStrings.decode(""), ConfigStrings.decode(""));
                connection.setRequestProperty(ConfigStrings.decode(""), ConfigStrings.decode(""));
                // Set only when the query has at least one byte.
                if (data.length > 0)
                    connection.setRequestProperty (ConfigStrings.decode (""), Integer.toString(query.getBytes().length));
                connection.setUseCaches(false);

                DataOutputStream output = new DataOutputStream(connection.getOutputStream());
                output.write(query.getBytes(ConfigStrings.decode("")));
                output.flush();
                output.close();
            }
            else
            {
                connection.setRequestMethod(ConfigStrings.decode(""));
            }

            int code = connection.getResponseCode();

            // Any status other than 200, 202 or 204 counts as failure; retry counts failures and
            // allows at most ten attempts, since the tenth failure makes ++retry reach 10 and ends
            // the loop.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_ACCEPTED && code != HttpURLConnection.HTTP_NO_CONTENT)
            {
                connection.disconnect();
                if (++retry < 10)
                    retryable = true;
            }

        } while (retryable);

        return connection;
    }
}

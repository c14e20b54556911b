/*
 * Retrofit callback that reads a credentials response and stores each value both on HomeFragment
 * and in preferences under ak, sk, token and expiration. The JSON must have the shape
 * data.body.credentials with the fields accessKeyId, accessKeySecret, securityToken and
 * expiration. Parse errors and network failures are only logged, and nothing is retried.
 */
package app.home;

import android.util.Log;

import java.io.InputStream;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.prefs.DianduPrefs;
import app.util.StreamUtil;
import okhttp3.ResponseBody;

    public final class TokenResponseCallback implements Callback<ResponseBody> {
        public final HomeFragment host;

        public TokenResponseCallback(HomeFragment host) {
            this.host = host;
        }

        @Override
        public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            HomeFragment fragment = host;
            try {
                // Retrofit's body() is null for a response that is not 2xx. The resulting
                // exception lands in the catch block below.
                InputStream in = response.body().byteStream();
                String data = StreamUtil.readToString(in);
                JSONObject jsonObject = new JSONObject(data);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONObject body = dataObject.getJSONObject("body");
                JSONObject credentials = body.getJSONObject("credentials");
                // Each value is saved as soon as it is read. If a later key is missing, the
                // earlier ones stay updated; for example, ak and sk can be stored while token is
                // not.
                fragment.accessKey = credentials.getString("accessKeyId");
                DianduPrefs.putString(fragment.getContext(), "ak", fragment.accessKey);
                fragment.secretKey = credentials.getString("accessKeySecret");
                DianduPrefs.putString(fragment.getContext(), "sk", fragment.secretKey);
                fragment.token = credentials.getString("securityToken");
                DianduPrefs.putString(fragment.getContext(), "token", fragment.token);
                fragment.tokenExpiration = credentials.getString("expiration");
                DianduPrefs.putString(fragment.getContext(), "expiration", fragment.tokenExpiration);
            } catch (Exception e) {
                // Appending the empty string turns a null message into the text "null", so the log
                // always receives a String.
                Log.i("getTokenfailure", e.getMessage() + "");
            }
        }

        @Override
        public final void onFailure(Call<ResponseBody> call, Throwable t) {
            // Network or conversion failures are logged the same way and leave the stored
            // credentials unchanged.
            Log.i("request_failure", t.getMessage() + "");
        }
    }

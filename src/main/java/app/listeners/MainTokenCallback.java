/*
 * Retrofit callback for MainActivity that reads temporary credentials from the JSON path
 * data.body.credentials. It stores accessKeyId, accessKeySecret, securityToken and expiration in
 * DianduPrefs under ak, sk, token and expiration. Parse errors and request failures are only
 * logged.
 */
package app.listeners;

import android.util.Log;

import learn.words.learn.english.simple.activity.MainActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.prefs.DianduPrefs;
import app.util.StreamUtil;
import okhttp3.ResponseBody;

public final class MainTokenCallback implements Callback<ResponseBody> {
    public final MainActivity activity;

    public MainTokenCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // For an unsuccessful response, body() is null; the resulting exception is caught
            // below like any parse error.
            JSONObject data = new JSONObject(StreamUtil.readString(response.body().byteStream()))
                    .getJSONObject("data")
                    .getJSONObject("body")
                    .getJSONObject("credentials");

            // Keys are written one at a time, so a missing field partway through leaves the
            // earlier keys updated and the rest unchanged.
            DianduPrefs.putString(activity, "ak", data.getString("accessKeyId"));

            DianduPrefs.putString(activity, "sk", data.getString("accessKeySecret"));

            DianduPrefs.putString(activity, "token", data.getString("securityToken"));

            DianduPrefs.putString(activity, "expiration", data.getString("expiration"));
        } catch (Exception e) {
            // Appending an empty string turns a null exception message into the text "null".
            Log.i("getTokenfailure", e.getMessage() + "");
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.i("request_failure", t.getMessage() + "");
    }
}

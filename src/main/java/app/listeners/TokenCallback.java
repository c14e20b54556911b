/*
 * Retrofit callback for GuideActivity that reads data.body.credentials from the response JSON. It
 * saves the four credential fields under ak, sk, token and expiration. It ignores every error
 * silently.
 */
package app.listeners;

import learn.words.learn.english.simple.activity.GuideActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.prefs.DianduPrefs;
import app.util.StreamUtil;
import okhttp3.ResponseBody;

public final class TokenCallback implements Callback<ResponseBody> {
    public final GuideActivity activity;

    public TokenCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // A null body on an unsuccessful response throws here and is swallowed by the empty
            // catch.
            JSONObject data = new JSONObject(StreamUtil.readString(response.body().byteStream()))
                    .getJSONObject("data")
                    .getJSONObject("body")
                    .getJSONObject("credentials");

            DianduPrefs.putString(activity, "ak", data.getString("accessKeyId"));

            DianduPrefs.putString(activity, "sk", data.getString("accessKeySecret"));

            DianduPrefs.putString(activity, "token", data.getString("securityToken"));

            DianduPrefs.putString(activity, "expiration", data.getString("expiration"));
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}

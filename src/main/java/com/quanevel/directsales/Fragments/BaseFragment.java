/*
 * Base for fragments that call the backend: a subclass supplies its view through
 * provideYourFragmentView and receives parsed replies in getResponse. Each hit method builds the
 * full address by prefixing ApiClient.baseUrl, optionally shows a progress HUD, and enqueues a
 * Retrofit call. Every reply that arrives goes through getData, which routes a 200 reply to
 * getResponse tagged with the caller's type string, so one getResponse can tell several requests
 * apart. The context stored in onAttach is shared by the HUD and the toasts, so requests need the
 * fragment attached first.
 */
package com.quanevel.directsales.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quanevel.directsales.Network.ApiClient;
import com.quanevel.directsales.Utils.ProgressHUD;
import com.quanevel.directsales.Utils.Utility;
import com.google.gson.JsonObject;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and null before attachment; every hit method and getData use it for the HUD
     * and toasts.
     */
    Context context;
    /**
     * Assigned only when loader is true, and every dismiss is guarded by the same flag; it holds
     * just the most recently shown HUD, so with two loader requests overlapping, each dismiss
     * targets that latest one.
     */
    ProgressHUD progressHUD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every fragment needs to provide a view here
        return provideYourFragmentView(inflater, container, savedInstanceState);
    }

    public abstract View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);


    //without token
    public void hitApi(String type, boolean loader, String URL, HashMap<String, Object> params) {
        if (Utility.isNetworkAvailable(context)) {
            if (loader) {
                progressHUD = ProgressHUD.show(context, "Please Wait...", false, false, null);
            }
            ApiClient.getApiWithoutToken().hitApi(ApiClient.baseUrl + URL, params)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            getData(response, type, loader);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Transport failures, where no reply arrives at all, land here rather
                            // than in getData, so the HUD is dismissed and a generic toast is
                            // shown in this branch.
                            if (loader) {
                                progressHUD.dismiss();
                            }
                            Toast.makeText(context, "Something went wrong..", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Utility.showNetworkToast(context);
        }
    }

    //with token
    public void hitApiWithToken(String type, boolean loader, String URL, HashMap<String, Object> params, String token) {

        if (loader) {
            progressHUD = ProgressHUD.show(context, "Please Wait...", false, false, null);
        }
        ApiClient.getApi().hitApiWithToken(ApiClient.baseUrl + URL, params, "application/json", "Bearer " + token)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        getData(response, type, loader);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loader) {
                            progressHUD.dismiss();
                        }
                        Toast.makeText(context, "Something went wrong..", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Uploads one file part plus the text parts in params, authorized the same way as
     * hitApiWithToken; the type tag and loader flag pass through to getData unchanged.
     */
    public void hitMultipartWithToken(String type, MultipartBody.Part image, boolean loader, String URL, HashMap<String, RequestBody> params, String token) {

        if (loader) {
            progressHUD = ProgressHUD.show(context, "Please Wait...", false, false, null);
        }
        ApiClient.getApi().hitMultipartApiWithToken(ApiClient.baseUrl + URL, image, params, "application/json", "Bearer " + token)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        getData(response, type, loader);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loader) {
                            progressHUD.dismiss();
                        }
                        Toast.makeText(context, "Something went wrong..", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    public void hitGetApiWithToken(String type, boolean loader, String URL, String token) {

        if (loader) {
            progressHUD = ProgressHUD.show(context, "Please Wait...", false, false, null);
        }
        ApiClient.getApi().hitGetApiWithToken(ApiClient.baseUrl + URL, "application/json", "Bearer " + token)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        getData(response, type, loader);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loader) {
                            progressHUD.dismiss();
                        }
                        Toast.makeText(context, "Something went wrong..", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same GET flow without any headers; unlike hitApi it does not check connectivity, so offline
     * failures arrive through onFailure.
     */
    public void hitGetApiWithoutToken(String type, boolean loader, String URL) {

        if (loader) {
            progressHUD = ProgressHUD.show(context, "Please Wait...", false, false, null);
        }
        ApiClient.getApi().hitGetApiWithoutToken(ApiClient.baseUrl + URL).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                getData(response, type, loader);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loader) {
                    progressHUD.dismiss();
                }
                Toast.makeText(context, "Something went wrong..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called only for HTTP 200 replies, with type being the tag the caller passed to the hit
     * method.
     */
    public abstract void getResponse(String type, JsonObject obj);

    /**
     * Checks for code 200 explicitly, so other 2xx codes such as 201 fall to the toast branch even
     * though isSuccessful is true. The HUD is dismissed only after getResponse returns, so the
     * loader stays visible while the subclass handles the data.
     */
    public void getData(Response<JsonObject> response, String type, boolean loader) {
        if (response.isSuccessful() && response.code() == 200) {
            getResponse(type, response.body());
        } else if (response.code() == 401) {
            // Unauthorized responses are not reported to the user
        } else {
            Toast.makeText(context, "Something went wrong..", Toast.LENGTH_SHORT).show();
        }
        if (loader) {
            progressHUD.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured here so the asynchronous callbacks, which may run much later, have a Context
        // for toasts and the HUD.
        this.context = context;
    }

    private boolean checkInternetConnectivity() {
        return true;
    }


}

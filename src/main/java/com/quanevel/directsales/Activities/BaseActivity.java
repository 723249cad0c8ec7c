/*
 * Serves as the base for the app's screens: it inflates each subclass's layout, initialises
 * PreferenceServices, and routes API calls through a shared loader dialog and one response
 * handler. Subclasses supply getLayoutResourceId and getResponse. Each hit method builds the full
 * URL from ApiClient.baseUrl plus an endpoint, can show progressHUD, and enqueues a Retrofit call.
 * That call ends in getData, which passes successful bodies to getResponse tagged with the
 * caller's requestId. Date formatting, keyboard, navigation and fragment helpers are shared by
 * subclasses.
 */
package com.quanevel.directsales.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quanevel.directsales.Network.ApiClient;
import com.quanevel.directsales.R;
import com.quanevel.directsales.Utils.PreferenceServices;
import com.quanevel.directsales.Utils.ProgressHUD;
import com.quanevel.directsales.Utils.Utility;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * These counters are public for subclasses to use; no method in this class reads or changes
     * them.
     */
    public int totalItems, totalPrice;
    /**
     * A single loader dialog is shared by every request method and by subclasses in this package,
     * such as the web page screen.
     */
    ProgressHUD progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses look up views right after super.onCreate returns, so the layout must be in
        // place by then.
        setContentView(getLayoutResourceId());
        PreferenceServices.init(this);
    }

    protected abstract int getLayoutResourceId();
    /**
     * Only getData calls this, with the requestId the caller passed, so one activity can tell its
     * requests apart, as with "contact_us".
     */
    public abstract void getResponse(String requestId, JsonObject response);

    public String getFormattedDate(Calendar cal) {
        // A fresh formatter is made on each call, giving year-month-day with zero-padded month and
        // day in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(cal.getTime());
    }

    /**
     * Turns a server timestamp of year-month-day hour:minute:second into day, short month name,
     * year and 12-hour time with an AM/PM marker. Input that does not parse is returned unchanged
     * instead of throwing.
     */
    public String formatDate(String yourDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(yourDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return yourDate;
        }
        SimpleDateFormat newFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
        return newFormat.format(date);
    }

    /**
     * getCurrentFocus returns null when no view has focus. The exception that follows is caught,
     * so calling this with nothing focused only logs a stack trace.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts cls, finishes the caller if asked, then applies a fade. overridePendingTransition has
     * to follow startActivity or finish to affect that transition.
     */
    public void navigateToNextScreen(Context context, Class<?> cls, boolean finishCurrentActivity) {
        startActivity(new Intent(context, cls));
        if (finishCurrentActivity)
            finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Works like the three-argument form, but copies bundle into the intent extras and plays no
     * animation.
     */
    public void navigateToNextScreen(Context context, Class<?> cls, Bundle bundle, boolean finishCurrentActivity) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);

        startActivity(intent);
        if (finishCurrentActivity) finish();
        overridePendingTransition(0, 0);
    }

    public void setFragment(Fragment fragment, String tag) {
        // Replaces whatever fragment sits in R.id.container, so the subclass layout must contain
        // that view. commit is scheduled, not immediate, so the fragment is not yet attached when
        // this returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();
    }

    /**
     * These are callback contracts for yes/no style dialogs; no method in this class invokes them.
     */
    public interface AlertCallBack {
        void yes();

        void no();
    }

    public interface PdfAlert {

        void showReceipt();

        void shareReceipt();
    }

    public interface DeleteOrderAlertCallBack {
        void deleteOrder();

        void cancelOrder();

        void no();
    }

    /**
     * Only this variant checks connectivity first. When offline it shows a toast, and neither the
     * loader nor the callback runs. It uses the client that sends no auth token.
     */
    public void hitApi(final String requestId, final boolean showLoader, String endPoint, HashMap<String, Object> params) {
        if (Utility.isNetworkAvailable(this)) {
            if (showLoader)
                progressHUD = ProgressHUD.show(this, "Please Wait...", false, false, null);
            // On Android, Retrofit delivers enqueue callbacks on the main thread, so getData can
            // show toasts and dismiss the dialog directly.
            ApiClient.getApiWithoutToken().hitApi(ApiClient.baseUrl + endPoint, params).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    getData(response, requestId, showLoader);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (showLoader) progressHUD.dismiss();
                    Toast.makeText(BaseActivity.this, "Something went wrong..", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Utility.showNetworkToast(this);
        }
    }

    /**
     * Sends params with a Bearer header built from token. There is no connectivity check here, so
     * when offline the failure arrives through onFailure as the generic toast.
     */
    public void hitApiWithToken(final String requestId, final boolean showLoader, String endPoint, HashMap<String, Object> params, String token) {
        if (showLoader)
            progressHUD = ProgressHUD.show(this, "Please Wait...", false, false, null);
        ApiClient.getApi().hitApiWithToken(ApiClient.baseUrl + endPoint, params, "application/json", "Bearer " + token).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                getData(response, requestId, showLoader);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (showLoader) progressHUD.dismiss();
                Toast.makeText(BaseActivity.this, "Something went wrong..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uploads one file part along with text parts. The caller builds the MultipartBody.Part and
     * every RequestBody value.
     */
    public void hitMultipartWithToken(final String requestId, MultipartBody.Part imageFile, final boolean showLoader, String endPoint, HashMap<String, RequestBody> params, String token) {
        if (showLoader)
            progressHUD = ProgressHUD.show(this, "Please Wait...", false, false, null);
        ApiClient.getApi().hitMultipartApiWithToken(ApiClient.baseUrl + endPoint, imageFile, params, "application/json", "Bearer " + token).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                getData(response, requestId, showLoader);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (showLoader) progressHUD.dismiss();
                Toast.makeText(BaseActivity.this, "Something went wrong..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * This is the GET form, with no body. Its failure path checks that the dialog exists and is
     * showing before dismissing it.
     */
    public void hitGetApiWithToken(final String requestId, final boolean showLoader, String endPoint, String token) {
        if (showLoader)
            progressHUD = ProgressHUD.show(this, "Please Wait...", false, false, null);
        ApiClient.getApi().hitGetApiWithToken(ApiClient.baseUrl + endPoint, "application/json", "Bearer " + token).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                getData(response, requestId, showLoader);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (showLoader && progressHUD != null && progressHUD.isShowing())
                    progressHUD.dismiss();
                Toast.makeText(BaseActivity.this, "Something went wrong..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only a successful 200 reaches getResponse. Other success codes such as 201 fall through to
     * the error toast, and 401 is dropped without one. The loader is dismissed afterwards in every
     * branch, but only when this request showed it.
     */
    public void getData(Response response, String requestId, boolean showLoader) {
        if (response.isSuccessful() && response.code() == 200) {
            // The cast holds because every call here is enqueued with Callback<JsonObject>.
            getResponse(requestId, (JsonObject) response.body());
        } else if (response.code() == 401) {
            // Unauthorized: no error toast
        } else {
            Toast.makeText(BaseActivity.this, "Something went wrong..", Toast.LENGTH_SHORT).show();
        }
        // A dismiss that fails, for example after the activity's window has gone, is only logged
        // instead of escaping the callback.
        try {
            if (showLoader && progressHUD != null && progressHUD.isShowing()) {
                progressHUD.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Static helpers that keep no state: one reads the device's connectivity, two show short toasts,
 * and three build and show AlertDialogs. Nothing blocks: each dialog method returns at once, and
 * the choice arrives later on the main thread, through one method of a BaseActivity callback
 * interface per button.
 */
package com.quanevel.directsales.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.quanevel.directsales.Activities.BaseActivity;

/**
 * Connectivity check, toasts and the app's confirmation dialogs. Each dialog answers through the
 * callback it is given.
 */
public class Utility {

    /**
     * Asks the ConnectivityManager for the active network: no active network gives null and so
     * false, and a network that exists but is not yet connected also gives false. The call needs
     * the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNetworkToast(Context context) {
        showToast(context, "Please check your internet connection.");
    }

    /**
     * Shown with Toast.LENGTH_SHORT; Toast.makeText needs a thread with a Looper, so call this
     * from the main thread.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The negative label is fixed as No, while the positive one comes from the caller. Closing the
     * dialog with back or a touch outside cancels it without calling yes or no, so a caller must
     * not rely on one of the two always running.
     */
    public static void showAlert(Context context, String title, String message, String positiveText, final BaseActivity.AlertCallBack callBack) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.yes();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.no();
                    }
                })
                .show();
    }

    /**
     * Show is the positive button and Share the negative one; the tests answer them with
     * BUTTON_POSITIVE and BUTTON_NEGATIVE.
     */
    public static void showPdfAlert(Context context, final BaseActivity.PdfAlert callBack) {
        new AlertDialog.Builder(context)
                .setTitle("Receipt")
                .setMessage("Do you want to show or share the receipt?")
                .setPositiveButton("Show", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.showReceipt();
                    }
                })
                .setNegativeButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.shareReceipt();
                    }
                })
                .show();
    }

    /**
     * Offered on a placed order: cancel it, delete it, or leave it as it is.
     */
    public static void showAlertWithNeutralButton(Context context, final BaseActivity.DeleteOrderAlertCallBack callBack) {
        // Positive calls cancelOrder, neutral calls deleteOrder and negative calls no; the order
        // history test presses the neutral button to reach deletion.
        new AlertDialog.Builder(context)
                .setTitle("Cancel Order")
                .setMessage("Do you want to cancel or delete this order?")
                .setPositiveButton("Cancel Order", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.cancelOrder();
                    }
                })
                .setNeutralButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.deleteOrder();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.no();
                    }
                })
                .show();
    }
}

/*
 * Shows order history as an expandable list: each order is one group whose header shows id, date,
 * total, shop and status-driven buttons, and whose single child holds a nested list of the order's
 * line items through OrderHistoryAdapter. The header buttons send edits to OrderReviewActivity in
 * a Bundle, and pass cancel, delete and reorder choices back to the host through
 * CancelOrReorderInterface. The share button builds a receipt as HTML in a field. That markup is
 * then either loaded into a WebView and sent to the system print service, or, once storage
 * permissions are granted, written as a PDF to external storage and offered through a share
 * chooser. The context must be an Activity that extends BaseActivity and implements
 * CancelOrReorderInterface, since it is cast to all three.
 */
package com.quanevel.directsales.Adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PdfPrint;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.directsales.Activities.BaseActivity;
import com.quanevel.directsales.Activities.OrderReviewActivity;
import com.quanevel.directsales.Modals.OrderHistoryData;
import com.quanevel.directsales.Modals.PlaceOrderDataModal;
import com.quanevel.directsales.Modals.ProductSelectionData;
import com.quanevel.directsales.R;
import com.quanevel.directsales.Utils.Constants;
import com.quanevel.directsales.Utils.PreferenceServices;
import com.quanevel.directsales.Utils.Utility;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Group ids are plain positions and hasStableIds is false, so ids move when orders are added or
 * removed.
 */
public class ExpendableListAdapter extends BaseExpandableListAdapter {

    /**
     * Orders are kept by reference from the constructor, and each header and child bind reads them
     * again by position.
     */
    private ArrayList<OrderHistoryData> data;
    private Context context;
    private CancelOrReorderInterface cancelOrReorderInterface;

    public ExpendableListAdapter(Context context, ArrayList<OrderHistoryData> data) {
        this.context = context;
        this.data = data;
        // The cast happens at construction, so a context without the interface fails here with
        // ClassCastException, not at the first button click.
        cancelOrReorderInterface = ((CancelOrReorderInterface) context);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Each order has exactly one child row, and that row shows all of the order's line items
        // at once in a nested list.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return data.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // getChildView reads the order from the group position, so this value is never used for
        // display.
        return 0;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int i, boolean b, View convertView, ViewGroup viewGroup) {
        // A recycled header view is reused when given; every text, visibility and listener below
        // is set again on each call, so a reused view shows the current order.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the inflater does not apply the layout root's own
            // layout parameters.
            convertView = infalInflater.inflate(R.layout.header_expendable, null);
        }

        TextView orderId = convertView.findViewById(R.id.orderId);
        TextView orderDate = convertView.findViewById(R.id.orderDate);
        TextView totalPrice = convertView.findViewById(R.id.totalPrice);
        TextView shopName = convertView.findViewById(R.id.shopName);
        TextView reorderBtn = convertView.findViewById(R.id.reorderBtn);
        TextView orderStatus = convertView.findViewById(R.id.orderStatus);
        TextView editButton = convertView.findViewById(R.id.editBtn);
        ImageView shareButton = convertView.findViewById(R.id.shareBtn);
        CardView mainLayout = convertView.findViewById(R.id.mainLyt);

        orderId.setText("#" + data.get(i).getId());
        orderDate.setText(((BaseActivity) context).formatDate(data.get(i).getCreatedAt()));
        totalPrice.setText("₹ " + data.get(i).getAllTotal());
        // Only the first character is upper-cased, so "acme store" shows as "Acme store"; an empty
        // shop name makes substring(0, 1) throw.
        shopName.setText(data.get(i).getShopName().substring(0, 1).toUpperCase() + data.get(i).getShopName().substring(1));
        // The status sets the reorder button's label, and the click listener below reads that
        // label to choose between cancel and reorder.
        setStatusTextColor(data.get(i), orderStatus, reorderBtn, editButton);

        SpannableString content = new SpannableString("Edit Order");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        editButton.setText(content);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilt on each click from the current order, so the review screen gets the
                // order as it is now.
                ArrayList<ProductSelectionData> productSelectionDatas = new ArrayList<>();

                // Each map value lists the order's lines under one product key. Every line item
                // keeps that key, so placing the order again groups it as before.
                for (String key : data.get(i).getProducts().keySet()) {
                    for (PlaceOrderDataModal modal : data.get(i).getProducts().get(key)) {
                        ProductSelectionData selection = new ProductSelectionData(key, "", modal.getProductName(), modal.getStock(), modal.getPrice(),
                                modal.getMeasurementType(), modal.getVarient(), "", modal.getTotal_price(), modal.getQuntity(), modal.getProductName());

                        productSelectionDatas.add(selection);
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putString("total_price", data.get(i).getAllTotal());
                // The count is of line items across all keys, not of keys: two keys holding 3 and
                // 2 lines give "5".
                bundle.putString("total_items", productSelectionDatas.size() + "");
                bundle.putString("shop_id", data.get(i).getShopId());
                // Same capitalisation as the header, so the review screen shows the name the list
                // shows.
                bundle.putString("shop_name", data.get(i).getShopName().substring(0, 1).toUpperCase() + data.get(i).getShopName().substring(1));
                bundle.putString("order_id", data.get(i).getId());
                // ArrayList is Serializable, so the whole selection travels in the Bundle as long
                // as ProductSelectionData is serializable too.
                bundle.putSerializable("data", productSelectionDatas);

                ((BaseActivity) context).navigateToNextScreen(context, OrderReviewActivity.class, bundle, false);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every product group is merged into one list in key-set order, and that order
                // becomes the row order of the receipt table.
                ArrayList<PlaceOrderDataModal> selectedData = new ArrayList<>();

                for (String key : data.get(i).getProducts().keySet()) {
                    selectedData.addAll(data.get(i).getProducts().get(key));
                }

                // The displayed shop name becomes the first header cell of the receipt.
                // Builds the html field before the dialog appears, because both receipt actions
                // read that field. Price and date come from the displayed text, so they carry the
                // currency sign and formatting.
                getPdfData(selectedData, shopName.getText().toString(), data.get(i).getPhone_no(), totalPrice.getText().toString().trim(), orderDate.getText().toString().trim());
                // Show prints through the system print dialog; share asks for storage permissions
                // first, then writes and shares a PDF.
                Utility.showPdfAlert(context, new BaseActivity.PdfAlert() {
                    @Override
                    public void showReceipt() {
                        printContent(null);
                    }

                    @Override
                    public void shareReceipt() {
                        // view is the share button that was clicked; it is passed along the share
                        // chain down to sharedata.
                        requestPermission(html,view);
                    }
                });
            }
        });

        reorderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label comes from setStatusTextColor: "Cancel Order" appears only for orders
                // neither cancelled nor completed. Completed orders hide the button, so the
                // reorder branch serves cancelled orders.
                if (reorderBtn.getText().toString().equalsIgnoreCase("Cancel Order")) {
                    Utility.showAlertWithNeutralButton(context, new BaseActivity.DeleteOrderAlertCallBack() {
                        @Override
                        public void deleteOrder() {
                            if (cancelOrReorderInterface != null) {
                                // The host gets the group position captured at bind time and an
                                // action string: "delete", "cancel" or "reorder".
                                cancelOrReorderInterface.cancelOrReorder(i, "delete");
                            }
                        }

                        @Override
                        public void cancelOrder() {
                            if (cancelOrReorderInterface != null) {
                                cancelOrReorderInterface.cancelOrReorder(i, "cancel");
                            }
                        }

                        @Override
                        public void no() {
                        }
                    });

                } else {
                    Utility.showAlert(context, "Reorder", "Do you want to re-order?", "Yes", new BaseActivity.AlertCallBack() {
                        @Override
                        public void yes() {
                            if (cancelOrReorderInterface != null) {
                                cancelOrReorderInterface.cancelOrReorder(i, "reorder");
                            }
                        }

                        @Override
                        public void no() {

                        }
                    });
                }

            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.order_history_recycler, null);
        }
        // Rebuilt on every call, so the nested list matches the current group even when
        // convertView was last bound to another group.
        ArrayList<PlaceOrderDataModal> selectedData = new ArrayList<>();

        for (String key : data.get(i).getProducts().keySet()) {
            selectedData.addAll(data.get(i).getProducts().get(key));
        }


        RecyclerView recyclerView = convertView.findViewById(R.id.orderHistoryRecycler);
        // Nested scrolling is turned off so the inner list does not act as a nested scrolling
        // child inside the expandable list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new layout manager and adapter are set on each bind, so a recycled RecyclerView
        // carries no rows from an earlier group.
        recyclerView.setAdapter(new OrderHistoryAdapter(context, selectedData));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Child rows only display items and cannot be selected.
        return false;
    }

    /**
     * Maps the status, compared without case, to three display states: Constants.CANCELLED,
     * Constants.COMPLETED, and any other value, which shows as placed. A null status throws on the
     * first comparison.
     */
    private void setStatusTextColor(OrderHistoryData orderHistoryData, TextView orderStatus, TextView reOrder, TextView editButton) {
        if (orderHistoryData.getStatus().equalsIgnoreCase(Constants.CANCELLED)) {
            orderStatus.setTextColor(context.getResources().getColor(R.color.red));
            orderStatus.setText("Order Cancelled");
            reOrder.setText("Reorder");
            reOrder.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
            reOrder.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
        } else if (orderHistoryData.getStatus().equalsIgnoreCase(Constants.COMPLETED)) {
            orderStatus.setTextColor(context.getResources().getColor(R.color.green));
            orderStatus.setText("Order Completed");
            // INVISIBLE, unlike GONE, keeps the button's space in the header layout while hiding
            // it and blocking clicks.
            reOrder.setVisibility(View.INVISIBLE);
            editButton.setVisibility(View.GONE);

        } else {
            orderStatus.setTextColor(context.getResources().getColor(R.color.yellow));
            orderStatus.setText("Order Placed");
            reOrder.setText("Cancel Order");
            reOrder.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red)));
            reOrder.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receipt markup written by getPdfData and read later by printContent and filewrite; it stays
     * null until the share button is first pressed, and each press overwrites it.
     */
    private String html;

    /**
     * Joins three parts into the html field: a header with logo, shop name and order phone; a
     * block with the date and distributor details from the saved user profile; and a table of line
     * items ending in a totals row. Nothing is returned; the field is the only output.
     */
    private void getPdfData(ArrayList<PlaceOrderDataModal> data, String shopName, String orderPh, String totalPrice, String date) {
        String footerSection = "";

        // Every dynamic value goes through htmlText, so markup characters in names or addresses
        // show as plain text.
        String vendorInfo = "<div style=\"float:left; width:100%;text-align:left;font-size:11px; font-family:HelveticaNeue; padding:0px 10px 12px 0px; box-sizing:border-box;\">" +
                "<br>Order Date:&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + htmlText(date) + "<br><br></strong>" +
                "Phone no.:&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + htmlText(PreferenceServices.getInstance().getUserProfile().getDistributor_name()) + "<br><br></strong>" +
                "Distributor Contact:&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + htmlText(PreferenceServices.getInstance().getUserProfile().getDistributor_phone()) + "<br><br>" +
                "Address:&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + htmlText(PreferenceServices.getInstance().getUserProfile().getDistributor_address()) + "<br><br>" + "</div>";

        // The logo is read by path from the app's asset folder, which the WebView reaches because
        // file access is enabled before loading.
        String companyHeader = "<html><body><table width='100%' >" +
                "<tr><td align='right' rowspan='2'width=\"20%\"><img src=\"file:android_asset/splash_img.png\" alt=\"img src=\" style=\" margin-left:0%; width:70%;\"></td>" +
                "<td align='right' valign=\"bottom\" width=\"40%\">" + htmlText(shopName) + "</td>" +
                "</tr>" +
                "<tr><td align='right'width=\"40%\" >Ph: " + htmlText(orderPh) + "</td>" +
                "</tr>";


        String htmlHead = "<html style=\"height:10%\">" +
                "<head>" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">" +
                "</head>" +
                "<body style=\"height:10%;\">" +
                "<div id=\"element\" style=\"float:left; width:100%; padding:0px 0px 0px 0px; position:relative; margin-left:0%; min-height:10%; box-sizing:border-box;\">" +
                "<div style=\"float:left;font-size:16px; font-family:HelveticaNeue; padding:0px; width:100%; text-align:left; color:#000;\">" + companyHeader + "</table></body></html>" +
                "<br><br>Transactions Report " +
                "</div>" +
                "</div>";


        String htmlBody = "<div style=\"float:left; width:100%;\">" +
                "<div style=\"float:left; width:50%; padding:0px 10px 10px 0px; box-sizing:border-box;\"><strong style=\"text-decoration:underline; font-size:11px; font-family:HelveticaNeue;\"></strong>" +
                "" + vendorInfo + "</div>" +
                "<div style=\"float:left; width:50%; white-space:normal;font-size:11px; padding:0px 0px 10px 10px; box-sizing:border-box;\"><strong style=\"text-decoration:underline; font-size:18px; font-family:HelveticaNeue;\"></strong></div>" +
                "" +
                "</div>";

        // Table header with five columns: serial number, product name, quantity, price and line
        // total.
        String htmlForCashTicket = "<html><body><table border='1' width='100%' rules='rows' cellpadding='10' bordercolor='#b3b3b3' style=\"border-collapse:collapse;\"><tr bgcolor=\"#F0F0F0\"><th>S.No</th><th>Product Name</th><th>Quantity</th><th>Price</th><th>Total Price</th></tr>";
        for (int i = 0; i < data.size(); i++) {
            String product_name = data.get(i).getProductName();
            String quantity = data.get(i).getQuntity();
            String price_total = data.get(i).getTotal_price();
            String price = data.get(i).getPrice();
            // A name or quantity of exactly "0" becomes an empty cell; price and line total are
            // shown as given.
            if (product_name.equalsIgnoreCase("0")) {
                product_name = "";
            }
            if (quantity.equalsIgnoreCase("0")) {
                quantity = "";
            }

            // Serial numbers start at 1: the first item has i of 0 and its cell shows 1.
            htmlForCashTicket = htmlForCashTicket + "<tr align='center'><td>" + (i + 1) + "</td>" +
                    "<td>" + htmlText(product_name) + "</td>" +
                    "<td>" + htmlText(quantity) + "</td>" +
                    "<td>" + htmlText(price) + "</td>" +
                    "<td>" + htmlText(price_total) + "</td></tr>";

            // The totals row is added inside the loop after the last item, so an empty list gives
            // a header row with no totals row.
            if (i == data.size() - 1) {
                htmlForCashTicket = htmlForCashTicket + "<tr align='center' bgcolor=\"#F0F0F0\"><th>" + "" + "</th>" +
                        "<th>" + "" + "</th>" +
                        "<th>" + "" + "</th>" +
                        "<th>" + "Total" + "</th>" +
                        "<th style=\"color: green\">" + htmlText(totalPrice) + "</th>" +
                        "<th style=\"color:#c42809\">" + "" + "</th></tr>";
            }
        }
        htmlForCashTicket = htmlForCashTicket + "</table></body></html>";

        footerSection = footerSection +
                "</div><div id=\"footer\" style=\"position:absolute:bottom:0px;float:left; padding:0px 0px 0px 0px; " +
                "background-color:#FFFFFF; margin-left:0%; width:100%; position:relative; right:0; left:0; bottom:0px;\">" +
                "<div style=\"float:left; width:100%;\">" + htmlForCashTicket + "</div></div></body></html>";


        // Head, distributor block and table are joined in that order into the single document that
        // printing and sharing load.
        html = htmlHead + htmlBody + footerSection;
    }

    /**
     * String.valueOf turns null into the text "null", so a missing profile field prints that word
     * instead of throwing; &, <, >, ' and " are escaped.
     */
    private static String htmlText(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }
    /**
     * Makes a fresh WebView on each call and loads html; printing starts only in onPageFinished,
     * since the print adapter needs the rendered page. The view is kept in myWebView so a
     * reference to it remains while the page loads.
     */
    public void printContent(View view) {
        WebView myWebView = new WebView(context);

        WebSettings myWebSettings = myWebView.getSettings();
        // JavaScript and file access are enabled on this WebView before the markup is loaded.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setAllowFileAccess(true);
        myWebSettings.setTextSize(WebSettings.TextSize.LARGER);

        myWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                createWebPrintJob(view);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load any link itself instead of handing it to
                // another app.
                return false;
            }

        });

        // A null base URL with utf-8 encoding matches the charset declared in the markup's meta
        // tag.
        myWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        this.myWebView = myWebView;
    }

    /**
     * Holds the latest WebView from either print or share; each new press replaces it.
     */
    private WebView myWebView;

    /**
     * Sends the rendered page to the system print dialog as US Letter with no margins, where the
     * user picks a printer or saves a PDF.
     */
    private void createWebPrintJob(WebView webView) {

        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("MyDocument");
        String jobName = context.getString(R.string.app_name) + " Document";

        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setMediaSize(PrintAttributes.MediaSize.NA_LETTER);
        builder.setResolution(new PrintAttributes.Resolution("pdf", "pdf", 1, 1));
        builder.setMinMargins(PrintAttributes.Margins.NO_MARGINS);
        printManager.print(jobName, printAdapter, builder.build());
    }


    /**
     * Below KitKat printAttrs stays null when passed to PdfPrint. The PDF is written to the
     * external storage root under a fixed name, and the share flow runs once it is written.
     */
    private void createWebPrintJob_share(WebView webView, View view) {
        // The job name has no space before "Document", unlike the print path.
        String jobName = context.getString(R.string.app_name) + "Document";
        PrintAttributes printAttrs = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Resolution here is 100 by 600 dpi, unlike the 1 by 1 used by the print path.
            printAttrs = new PrintAttributes.Builder().
                    setMediaSize(PrintAttributes.MediaSize.NA_LETTER).
                    setResolution(new PrintAttributes.Resolution("pdf", "pdf", 100, 600)).
                    setMinMargins(PrintAttributes.Margins.NO_MARGINS).
                    build();
        }
        File externalStoragePublicDirectory = Environment.getExternalStorageDirectory();
        PdfPrint pdfPrint = new PdfPrint(printAttrs);
        pdfPrint.print(webView.createPrintDocumentAdapter(jobName), externalStoragePublicDirectory, "Resource-SalesDealing.pdf", new Runnable() {
            @Override
            public void run() {
                sharedata(view);
            }
        });
    }



    /**
     * Set by walkdir to the PDF it finds; sharePdfFile builds the content URI from it.
     */
    private File pdfFile;
    private void sharedata(View view) {

        // Scans the same storage root that createWebPrintJob_share writes the PDF to.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root);

        walkdir(myDir);
    }
    private String filepath = "";
    /**
     * Looks only at the top level of dir, not subfolders, and takes the first file whose name ends
     * with the fixed PDF name. sharePdfFile runs once after the scan whenever listFiles returns an
     * array.
     */
    private void walkdir(File dir) {

        // listFiles returns null when the directory cannot be read, and then sharing is skipped
        // entirely.
        File listFile[] = dir.listFiles();

        if (listFile != null) {
            for (File item : listFile) {

                if (item.getName().endsWith("Resource-SalesDealing.pdf")) {
                    pdfFile = item;
                    filepath = item.getAbsolutePath();

                    break;

                }
            }sharePdfFile();
        }

    }

    /**
     * Sends the PDF through a share chooser along with a fixed caption text.
     */
    private void sharePdfFile() {
        Intent msg = new Intent(android.content.Intent.ACTION_SEND);
        msg.putExtra(Intent.EXTRA_TEXT, "Resource-Sales Dealing");

        Uri uri = null;
        /* get content URI of the generated PDF file */
        try
        {
            // The authority is the package name plus ".provider", which must match a FileProvider
            // in the manifest whose paths cover the storage root; otherwise the exception is
            // logged and the stream extra stays null.
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", pdfFile);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The MIME type is set to any type, so the chooser lists every app that accepts
        // ACTION_SEND.
        msg.setType("*/*");
        msg.putExtra(Intent.EXTRA_STREAM, uri);
        Intent chooser = Intent.createChooser(msg, "Share File");
        ((Activity)context).startActivity(chooser);
    }

    /**
     * Asks for both storage permissions through Dexter, and writes and shares the PDF only when
     * both are granted. A permanent denial of either opens a dialog leading to app settings; other
     * denials end with no further action.
     */
    private void requestPermission(String html, View view) {
        Dexter.withActivity((Activity) context)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {


                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            filewrite(html, view);

                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                   PermissionToken token) {
                        // Goes straight on to the system prompt without showing an explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                }).
                onSameThread()
                .check();
    }

    /**
     * The dialog cannot be cancelled, so its only button, leading to settings, is the single way
     * out.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setCancelable(false);

        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.show();
    }

    // navigating user to app settings
    private void openSettings() {
        // Opens this app's details page, started for a result with request code 101, which the
        // host activity receives.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);

        ((Activity) context).startActivityForResult(intent, 101);
    }


    /**
     * Uses the same WebView setup as printContent, but when the page finishes it writes a PDF and
     * shares it instead of printing.
     */
    private void filewrite(String html, View view) {
        WebView myWebView = new WebView(context);
        WebSettings myWebSettings = myWebView.getSettings();
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setAllowFileAccess(true);
        myWebSettings.setTextSize(WebSettings.TextSize.LARGER);

        Log.e("OK", "" + html);
        myWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // webView is the rendered page; view is the share button passed down from the
                // click.
                createWebPrintJob_share(webView, view);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

        });

        myWebView.loadDataWithBaseURL(null, this.html, "text/html", "utf-8", null);
        this.myWebView = myWebView;
    }


    public interface CancelOrReorderInterface {
        /**
         * pos is the group position; type is "delete", "cancel" or "reorder", as sent from the
         * header buttons.
         */
        void cancelOrReorder(int pos, String type);
    }
}

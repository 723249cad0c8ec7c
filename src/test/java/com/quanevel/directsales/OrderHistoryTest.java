/*
 * Robolectric tests of the order history screen against the test server's two orders, #1 completed
 * and #2 placed. They check the listing, sorting and expansion of groups, then each action on the
 * placed order: cancel and reorder, delete, edit through the review screen, and the receipt
 * printed or shared as a PDF. order(id) reads the server's effects back.
 */
package com.quanevel.directsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanevel.directsales.Activities.HomeActivity;
import com.quanevel.directsales.Activities.OrderHistoryActivity;
import com.quanevel.directsales.Activities.OrderReviewActivity;
import com.quanevel.directsales.Modals.ProductSelectionData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * ReceiptHost's shadows replace the framework WebView and PrintManager: they record print jobs and
 * adapters and hold PDF writes, so the receipt tests can inspect them.
 */
@Config(shadows = {ReceiptHost.PrintingWebView.class, ReceiptHost.RecordingPrintManager.class})
public class OrderHistoryTest extends ServerTest {

    // The list is ready once a row with the text #2 exists, since the orders come from the server
    // asynchronously.
    private static OrderHistoryActivity openHistory() {
        HomeActivity home = signIn();
        home.findViewById(R.id.orderHistoryLyt).performClick();
        OrderHistoryActivity history = next(home, OrderHistoryActivity.class);
        await(() -> find(history.getWindow().getDecorView(), "#2") != null);
        return history;
    }

    // Joins the orderId text of the laid-out group rows in screen order; rows without an orderId
    // view, such as product lines, add nothing.
    private static String groupIds(OrderHistoryActivity history) {
        ExpandableListView list = history.findViewById(R.id.expendableListView);
        StringBuilder ids = new StringBuilder();
        for (int n = 0; n < list.getChildCount(); n++) {
            TextView id = list.getChildAt(n).findViewById(R.id.orderId);
            if (id != null) ids.append(id.getText());
        }
        return ids.toString();
    }

    private static void tap(OrderHistoryActivity history, String orderId, int control) {
        row(history, orderId).findViewById(control).performClick();
        await(() -> true);
    }

    @Test
    public void ordersAreListedWithStatusOneOpenAtATimeAndSortedByDateOrShop() {
        OrderHistoryActivity history = openHistory();
        assertEquals("newest first", "#1#2", groupIds(history));
        View placed = row(history, "#2");
        assertEquals("Anand kirana", text(placed, R.id.shopName));
        assertEquals("02-Nov-2026 10:15 AM", text(placed, R.id.orderDate));
        // formatDate turns stored date text into dd-MMM-yyyy hh:mm a; text in any other layout,
        // like the ISO string here, comes back unchanged.
        assertEquals("a date in another layout is shown as it came", "2026-11-02T10:15:00Z", history.formatDate("2026-11-02T10:15:00Z"));
        assertEquals("₹ 390", text(placed, R.id.totalPrice));
        assertEquals("Order Placed", text(placed, R.id.orderStatus));
        assertEquals(history.getColor(R.color.yellow), ((TextView) placed.findViewById(R.id.orderStatus)).getCurrentTextColor());
        assertEquals("Order Completed", text(row(history, "#1"), R.id.orderStatus));
        assertEquals(View.INVISIBLE, row(history, "#1").findViewById(R.id.reorderBtn).getVisibility());

        ExpandableListView list = history.findViewById(R.id.expendableListView);
        // Expanding group 0 collapses group 1, so at most one order is open at a time.
        list.expandGroup(1);
        list.expandGroup(0);
        assertFalse(list.isGroupExpanded(1));
        await(() -> find(history.getWindow().getDecorView(), "Oil mustard L") != null);
        assertEquals("2 QTY", text(row(history, "Oil mustard L"), R.id.quantity));
        assertEquals("₹ 300", text(row(history, "Oil mustard L"), R.id.totalPrice));

        ((Spinner) history.findViewById(R.id.sortingSpinner)).setSelection(1);
        // Spinner position 1 is the shop sort, which puts #2 first; the new order is applied
        // later, hence the wait.
        await(() -> groupIds(history).equals("#2#1"));

        history.onBackPressed();
        assertTrue("opened from the drawer, back just finishes", history.isFinishing());
        assertNull(shadowOf(history).getNextStartedActivity());
    }

    @Test
    public void aPlacedOrderIsCancelledThenReordered() {
        OrderHistoryActivity history = openHistory();
        // On a placed order the reorder button offers cancelling, and confirm picks Cancel Order.
        // The server marks a cancelled order with status 1 and a placed one with 0; a cancelled
        // row shows Reorder and hides edit.
        tap(history, "#2", R.id.reorderBtn);
        confirm();
        await(() -> text(row(history, "#2"), R.id.orderStatus).equals("Order Cancelled"));
        assertEquals("Reorder", text(row(history, "#2"), R.id.reorderBtn));
        assertEquals(View.GONE, row(history, "#2").findViewById(R.id.editBtn).getVisibility());
        assertEquals("1", order("2").get("status").getAsString());

        tap(history, "#2", R.id.reorderBtn);
        confirm();
        await(() -> text(row(history, "#2"), R.id.orderStatus).equals("Order Placed"));
        assertEquals("0", order("2").get("status").getAsString());
    }

    @Test
    public void deletingAsksAgainAndRemovesTheOrder() {
        OrderHistoryActivity history = openHistory();
        tap(history, "#2", R.id.reorderBtn);
        // The neutral Delete answer opens a second question; the server still holds both orders
        // until that question is accepted.
        answerDialog(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("asked again first", 2, server.state().getAsJsonArray("orders").size());
        confirm();

        // Once it is accepted, the group leaves the list and the server no longer has order 2.
        await(() -> find(history.getWindow().getDecorView(), "#2") == null);
        assertEquals("#1", groupIds(history));
        assertNull(order("2"));
    }

    @Test
    public void anEditedOrderReplacesTheOrderOnTheServer() {
        OrderHistoryActivity history = openHistory();
        // Edit passes the order id and its lines as the data extra, and the second line is product
        // 2. The bar starts at 2 ITEMS for 390, which is 2 × 120 + 1 × 150.
        tap(history, "#2", R.id.editBtn);
        OrderReviewActivity review = next(history, OrderReviewActivity.class);
        assertEquals("2", review.getIntent().getStringExtra("order_id"));
        ArrayList<?> lines = (ArrayList<?>) review.getIntent().getSerializableExtra("data");
        assertEquals("2", ((ProductSelectionData) lines.get(1)).getId());
        await(() -> find(review.getWindow().getDecorView(), "Mustard oil L") != null);
        assertEquals("2 ITEMS ₹ 390", bar(review));

        // Back on the review screen asks first; the negative answer keeps the screen open.
        review.onBackPressed();
        assertFalse("back asks first", review.isFinishing());
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        // One more unit on the oil line makes 2 × 150 = 300, so the new total is 240 + 300 = 540;
        // bottomLyt submits and confirm accepts.
        row(review, "Mustard oil L").findViewById(R.id.plusBtn).performClick();
        review.findViewById(R.id.bottomLyt).performClick();
        confirm();

        next(review, OrderHistoryActivity.class);
        // The edit rewrites order 2 in place: the products map, keyed by product id, carries the
        // new quantity, product 1 keeps its one line, and the order count stays at two.
        JsonObject edited = order("2");
        assertEquals("540", edited.get("all_total").getAsString());
        assertEquals("2", edited.getAsJsonObject("products").getAsJsonArray("2").get(0).getAsJsonObject().get("quantity").getAsString());
        assertEquals(1, edited.getAsJsonObject("products").getAsJsonArray("1").size());
        assertEquals(2, server.state().getAsJsonArray("orders").size());
    }

    @Test
    public void showHandsTheReceiptToThePrintService() {
        // The recorder lists are static and outlive a test, so they are emptied first.
        ReceiptHost.RecordingPrintManager.jobs.clear();
        ReceiptHost.RecordingPrintManager.adapters.clear();
        OrderHistoryActivity history = openHistory();
        tap(history, "#2", R.id.shareBtn);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        await(() -> !ReceiptHost.RecordingPrintManager.jobs.isEmpty());

        assertEquals("Direct Sales Document", ReceiptHost.RecordingPrintManager.jobs.get(0));
        String page = ((ReceiptHost.PageAdapter) ReceiptHost.RecordingPrintManager.adapters.get(0)).page;
        // Each receipt row is serial, name, quantity, price and line total, so 2 × 120 = 240 and 1
        // × 150 = 150, which sum to the total of 390.
        assertTrue(page.contains("<td>1</td><td>rice</td><td>2</td><td>120</td><td>240</td>"));
        assertTrue(page.contains("<td>2</td><td>oil</td><td>1</td><td>150</td><td>150</td>"));
        assertTrue(page.contains("<th>Total</th><th style=\"color: green\">₹ 390</th>"));
        assertTrue(page.contains("Anand kirana") && page.contains("Ph: 9829000002"));
    }

    @Test
    public void shareWritesThePdfAndSharesItThroughTheFileProvider() throws Exception {
        // The PDF goes to external storage, so both storage permissions are granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReceiptHost.pendingWrites.clear();
        OrderHistoryActivity history = openHistory();
        tap(history, "#2", R.id.shareBtn);
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        // The PDF write is held in pendingWrites; running it by hand shows that the share waits
        // for the written file.
        await(() -> !ReceiptHost.pendingWrites.isEmpty());
        assertNull("nothing is shared before the PDF is written", shadowOf(history).getNextStartedActivity());
        ReceiptHost.pendingWrites.remove(0).run();

        // A one-element array lets the lambda store the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] chooser = new Intent[1];
        await(() -> (chooser[0] = shadowOf(history).getNextStartedActivity()) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.quanevel.directsales.provider", uri.getAuthority());

        File pdf = new File(Environment.getExternalStorageDirectory(), "Resource-SalesDealing.pdf");
        String written = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.UTF_8);
        assertTrue(written.startsWith("%PDF") && written.contains("Anand kirana"));
        assertTrue(uri.getPath().endsWith("Resource-SalesDealing.pdf"));
    }

    // Searches the server's stored orders one by one, comparing the id as text; null means no such
    // order, as after a delete.
    private JsonObject order(String id) {
        for (com.google.gson.JsonElement order : server.state().getAsJsonArray("orders"))
            if (order.getAsJsonObject().get("id").getAsString().equals(id)) return order.getAsJsonObject();
        return null;
    }
}

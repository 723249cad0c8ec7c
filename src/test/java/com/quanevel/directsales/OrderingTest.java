/*
 * Drives the ordering flow end to end against a fresh in-memory API server for each test: sign in,
 * pick a counter, choose products on the product list, search, review, place the order and land on
 * the history. Each step that makes a request or posts work is followed by an await, which runs
 * the main looper until the expected text is on screen. The screen that opens next is captured
 * with next. The totals asserted here are worked from the per-unit prices that the assertions
 * themselves fix: Basmati 120, Sona masoori 60 and Mustard oil 150.
 */
package com.quanevel.directsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanevel.directsales.Activities.HomeActivity;
import com.quanevel.directsales.Activities.OrderHistoryActivity;
import com.quanevel.directsales.Activities.OrderReviewActivity;
import com.quanevel.directsales.Activities.ProductListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderingTest extends ServerTest {

    private static ProductListActivity openProductList(HomeActivity home) {
        // The counters appear only after the shops answer arrives, so the test waits for them
        // before clicking; row fails the test if the text is not shown.
        await(() -> find(home.getWindow().getDecorView(), "Main counter") != null);
        row(home, "Main counter").performClick();
        // next takes the intent that the click started, so the product list gets the counter's
        // extras.
        ProductListActivity products = next(home, ProductListActivity.class);
        // "Oil" is a section header on the product list, so seeing it means the products answer
        // has been bound.
        await(() -> find(products.getWindow().getDecorView(), "Oil") != null);
        return products;
    }

    /** Taps a control (add, plus, minus) of the row that shows the text. */
    private static void tap(ProductListActivity products, String rowText, int control) {
        // The control is looked up inside the row only, so the same id on every row still reaches
        // the intended product.
        row(products, rowText).findViewById(control).performClick();
        // await idles the looper before it checks the condition, so a condition that always holds
        // just runs the click's posted work once.
        await(() -> true);
    }

    private static void search(ProductListActivity products, String text) {
        // Setting the text fires the search field's listeners; the await that follows drains
        // whatever they posted.
        type(products, R.id.searchEdt, text);
        await(() -> true);
    }

    @Test
    public void countersShowNamesInitialsAndLastOrderAndATapOpensTheProductList() {
        HomeActivity home = signIn();
        await(() -> find(home.getWindow().getDecorView(), "Main counter") != null);
        View gupta = row(home, "Main counter");
        assertEquals("GUPTA GENERAL STORE", text(gupta, R.id.shopKeeperName));
        assertEquals("GG", text(gupta, R.id.userName));
        assertEquals("Last Order 20-Nov-2026 04:40 PM", text(gupta, R.id.lastOrderPlaced));
        // The server returns only shops of the signed-in user's distributor, so a counter of
        // another distributor must not be shown at all.
        assertNull("shops of another distributor", find(home.getWindow().getDecorView(), "East counter"));

        ProductListActivity products = openProductList(home);
        // The tapped counter's id and name travel as intent extras.
        assertEquals("1", products.getIntent().getStringExtra("shop_id"));
        assertEquals("Main counter", products.getIntent().getStringExtra("shop_name"));
    }

    @Test
    public void addPlusAndMinusChangeTheRowAndTheRunningTotals() {
        ProductListActivity products = openProductList(signIn());
        // The bottom bar stays hidden while nothing is chosen.
        assertEquals(View.GONE, products.findViewById(R.id.bottomLyt).getVisibility());

        tap(products, "Basmati rice kg", R.id.addBtn);
        tap(products, "Basmati rice kg", R.id.plusBtn);
        tap(products, "Mustard oil L", R.id.addBtn);
        // The bar counts chosen rows, not units: Basmati at 2 plus oil at 1 is 2 items, and 2 ×
        // 120 + 150 = 390.
        assertEquals("2 ITEMS ₹ 390", bar(products));
        assertEquals("2", text(row(products, "Basmati rice kg"), R.id.counts));
        assertEquals("₹ 240", text(row(products, "Basmati rice kg"), R.id.totalPrice));

        // Minus at a count of 1 drops the oil row from the order and shows its add button again,
        // leaving 240.
        tap(products, "Mustard oil L", R.id.minusBtn);
        assertEquals("1 ITEMS ₹ 240", bar(products));
        assertEquals(View.VISIBLE, row(products, "Mustard oil L").findViewById(R.id.addBtn).getVisibility());
        // Basmati goes 2 → 1 → 0, so nothing is chosen and the bar hides again.
        tap(products, "Basmati rice kg", R.id.minusBtn);
        tap(products, "Basmati rice kg", R.id.minusBtn);
        assertEquals("0 ITEMS ₹ 0", bar(products));
        assertEquals(View.GONE, products.findViewById(R.id.bottomLyt).getVisibility());
    }

    @Test
    public void plusPastTheStockIsRefused() {
        ProductListActivity products = openProductList(signIn());
        tap(products, "Sona masoori rice kg", R.id.addBtn);
        tap(products, "Sona masoori rice kg", R.id.plusBtn);
        tap(products, "Sona masoori rice kg", R.id.plusBtn);

        // The assertions fix the stock at two: the second plus is refused with this toast, the
        // count stays 2 and the total stays 2 × 60 = 120.
        assertEquals("You can not add more than the stock value.", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(row(products, "Sona masoori rice kg"), R.id.counts));
        assertEquals("1 ITEMS ₹ 120", bar(products));
    }

    @Test
    public void searchFiltersByVariantOrProductNameAndEmptyTextRestoresAll() {
        ProductListActivity products = openProductList(signIn());
        // The match ignores case. A header stays when one of its rows matches, and a header
        // without a matching row is hidden.
        search(products, "BAS");
        View root = products.getWindow().getDecorView();
        assertTrue(find(root, "Basmati rice kg") != null && find(root, "Rice") != null);
        assertNull(find(root, "Sona masoori rice kg"));
        assertNull("a header without a match disappears", find(root, "Oil"));

        // "oil" keeps the oil row and hides the whole rice section.
        search(products, "oil");
        assertTrue(find(root, "Mustard oil L") != null);
        assertNull(find(root, "Rice"));

        // Empty text brings back every header and row.
        search(products, "");
        assertTrue(find(root, "Oil") != null && find(root, "Sona masoori rice kg") != null);
    }

    @Test
    public void typingInTheSearchBeforeAnyProductsArriveKeepsTheScreen() throws Exception {
        HomeActivity home = signIn();
        await(() -> find(home.getWindow().getDecorView(), "Main counter") != null);
        // The shops are already loaded; from here on every request goes to a port where nothing
        // listens, so the products request fails.
        pointAtAClosedPort();
        row(home, "Main counter").performClick();
        ProductListActivity products = next(home, ProductListActivity.class);
        search(products, "oil");
        // The test waits for any toast, then checks that the search on an empty list left no
        // product row on screen.
        await(() -> ShadowToast.getLatestToast() != null);
        assertNull(find(products.getWindow().getDecorView(), "Mustard oil L"));
    }

    @Test
    public void reviewShowsTheChosenRowsAndBackHandsTheEditsToTheProductList() {
        ProductListActivity products = openProductList(signIn());
        tap(products, "Mustard oil L", R.id.addBtn);
        tap(products, "Basmati rice kg", R.id.addBtn);
        // The search hides the oil row before the review opens.
        search(products, "bas");
        products.findViewById(R.id.bottomLyt).performClick();
        OrderReviewActivity review = next(products, OrderReviewActivity.class);
        await(() -> find(review.getWindow().getDecorView(), "Mustard oil L") != null);

        // The review is built from the chosen rows, not from the rows the search leaves visible.
        assertEquals("chosen rows hidden by the search are still ordered", 2,
                ((androidx.recyclerview.widget.RecyclerView) review.findViewById(R.id.orderReviewRecycler)).getAdapter().getItemCount());
        assertEquals("Main counter", text(review.getWindow().getDecorView(), R.id.counterNameTxt));
        // 150 + 120 = 270 before the change; plus on the oil row makes 2 × 150 + 120 = 420.
        assertEquals("2 ITEMS ₹ 270", bar(review));
        row(review, "Mustard oil L").findViewById(R.id.plusBtn).performClick();
        await(() -> true);
        assertEquals("2 ITEMS ₹ 420", bar(review));

        // Going back hands the changed counts to the product list; clearing the search shows the
        // oil row again with its new count.
        review.onBackPressed();
        search(products, "");
        assertEquals("2 ITEMS ₹ 420", bar(products));
        assertEquals("2", text(row(products, "Mustard oil L"), R.id.counts));
    }

    @Test
    public void placingTheOrderSendsItGroupedByProductAndOpensTheHistory() {
        HomeActivity home = signIn();
        ProductListActivity products = openProductList(home);
        tap(products, "Basmati rice kg", R.id.addBtn);
        tap(products, "Sona masoori rice kg", R.id.addBtn);
        // 120 + 60 + 150 = 330, the all_total the server should record.
        tap(products, "Mustard oil L", R.id.addBtn);
        products.findViewById(R.id.bottomLyt).performClick();
        OrderReviewActivity review = next(products, OrderReviewActivity.class);
        review.findViewById(R.id.bottomLyt).performClick();
        // Placing the order asks for confirmation in a dialog; its positive button sends the
        // request.
        confirm();

        OrderHistoryActivity history = next(review, OrderHistoryActivity.class);
        // The review finishes once the order is placed, so back from the history does not return
        // to it.
        assertTrue(review.isFinishing());
        await(() -> find(history.getWindow().getDecorView(), "#3") != null);

        // The server appends a new order and gives it the highest id plus one, so index 2 and "#3"
        // both stand for the order just placed.
        JsonObject order = server.state().getAsJsonArray("orders").get(2).getAsJsonObject();
        assertEquals("330", order.get("all_total").getAsString());
        assertEquals("1", order.get("shop_id").getAsString());
        assertEquals("7", order.get("sales_man_id").getAsString());
        JsonObject byProduct = order.getAsJsonObject("products");
        // Lines are grouped under their product's key: the two rice variants share one key, and
        // the oil goes under another key.
        JsonArray rice = byProduct.getAsJsonArray("1");
        assertEquals(2, rice.size());
        assertEquals(1, byProduct.getAsJsonArray("2").size());
        // Each product was added once, so every line's quantity is 1.
        assertEquals("1", rice.get(0).getAsJsonObject().get("quantity").getAsString());

        history.onBackPressed();
        HomeActivity again = next(history, HomeActivity.class);
        // Today's date in the format the last-order label begins with; the time part is left out
        // so that the minutes do not matter.
        String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
        await(() -> find(again.getWindow().getDecorView(), "Main counter") != null);
        assertTrue(text(row(again, "Main counter"), R.id.lastOrderPlaced).startsWith("Last Order " + today));
    }
}

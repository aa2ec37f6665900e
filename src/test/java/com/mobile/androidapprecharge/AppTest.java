/*
 * Runs the app under Robolectric against one StubServer on StubServer.PORT that serves the whole
 * class. Each test signs in through Start with one of the server's accounts, reaches MainActivity
 * and checks what the home screen, its grids, dialogs and MyPrefs show. Helpers read texts, tap
 * grid cells by label, check the next started activity and move the main looper's clock, which
 * drives the nine-second balance hiding and the slider's paging. The accounts differ by user type,
 * which sets the tiles and menus that are expected.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.smarteist.autoimageslider.SliderView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

// Each thing the home screen does, from the start: Login, then the host activity with HomeFragment, against the server stand-in.
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Static and shared by all tests; aFailedRefreshSaysSoAndKeepsTheAccount stops it and starts a
     * new one, so the tests that follow rely on that restart.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static MainActivity home(String user, String password) throws Exception {
        return Start.home(Start.signIn(user, password));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Clicks the cell at the label's index in the adapter, then runs pending main-thread work so
     * that the click's dialog, toast or started activity is there to check.
     */
    private static void tap(GridView grid, String label) {
        grid.performItemClick(null, Start.labels(grid.getAdapter()).indexOf(label), 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Takes the next started activity off Robolectric's queue, so each call uses up one start; it
     * fails when the class differs, and with none started the null intent throws.
     */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Moves the main looper's clock on by the given seconds and runs each task that falls due, so
     * timed hiding and paging happen without real waiting.
     */
    private static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void signInOpensHomeOrShowsTheServersMessage() throws Exception {
        // With good credentials the title joins Name and Usertype, and the password is kept in
        // MyPrefs as typed.
        MainActivity main = home("retailer", "ret123");
        assertEquals("Welcome\nRavi Kumar - Retailer", text(main, R.id.tvHomeTitle));
        assertEquals("ret123", prefs(main).getString("Password", null));

        // With a bad password Login stays open, starts nothing and toasts the server's message.
        Login login = Start.signIn("retailer", "wrong");
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balancesShowForNineSecondsAndRefreshOnTap() throws Exception {
        MainActivity main = home("retailer", "ret123");
        assertEquals("₹ 1520.50", text(main, R.id.tvMain));
        assertEquals("₹ 310.00", text(main, R.id.tvDMT));
        // Nine seconds later both balances read - again; a tap on imgRefresh fetches them anew,
        // and waitFor is needed because the request runs off the main thread.
        idle(9);
        assertEquals("-", text(main, R.id.tvMain));
        assertEquals("-", text(main, R.id.tvDMT));

        main.findViewById(R.id.imgRefresh).performClick();
        Start.waitFor(() -> text(main, R.id.tvMain).startsWith("₹"));
        assertEquals("₹ 310.00", text(main, R.id.tvDMT));
    }

    @Test
    public void newsShowsInItsColour() throws Exception {
        MainActivity main = home("retailer", "ret123");
        TextView news = main.findViewById(R.id.tvNews);
        assertEquals("Recharge offers live on all operators", news.getText().toString());
        assertEquals(Color.parseColor("#D32F2F"), news.getCurrentTextColor());
    }

    @Test
    public void sliderHasASlideForEachBannerAndHidesWithNone() throws Exception {
        MainActivity main = home("admin", "admin123");
        // slidercount is HomeFragment's banner count: the admin account has three, so the slider
        // shows and after five seconds sits on its second page, index 1; apiuser has none, so the
        // slider is GONE.
        assertEquals(3, ((HomeFragment) main.getSupportFragmentManager().getFragments().get(0)).slidercount);
        SliderView slider = main.findViewById(R.id.imageSlider);
        assertEquals(View.VISIBLE, slider.getVisibility());
        idle(5);
        assertEquals(1, slider.getCurrentPagePosition());

        assertEquals(View.GONE, home("apiuser", "api123").findViewById(R.id.imageSlider).getVisibility());
    }

    @Test
    public void serviceTilesFollowTheAccount() throws Exception {
        // Tiles in order, per account: the retailer has all five, user2 only the two recharges,
        // and dist lacks Add Money and Electricity Bill.
        assertEquals(Arrays.asList("Add Money", "Prepaid Recharge", "DTH Recharge", "DTH Connection", "Electricity Bill"),
                Start.tiles(home("retailer", "ret123")));
        assertEquals(Arrays.asList("Prepaid Recharge", "DTH Recharge"), Start.tiles(home("user2", "user123")));
        // Distributor: no gateway, no bill payment.
        assertEquals(Arrays.asList("Prepaid Recharge", "DTH Recharge", "DTH Connection"), Start.tiles(home("dist", "dist123")));
    }

    /**
     * Checks that the latest dialog is showing, clicks the chosen button and checks that the
     * dialog closed, so each choice must dismiss it.
     */
    private static void choose(int choice) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(choice).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reportsGridOpensScreensAndDialogs() throws Exception {
        MainActivity main = home("retailer", "ret123");
        GridView grid = main.findViewById(R.id.grid_view_image_text2);
        tap(grid, "Daily Report");
        started(main, Acstmt.class);
        tap(grid, "Commission");
        assertEquals("DTH", started(main, Comm.class).getStringExtra("rechargetype"));
        // Each row names a grid label, the dialog button to press and the screen it must start:
        // Recharge History and Account Report each open a two-way dialog where ll_Create_Package
        // leads to the first screen and ll_Set_Commission to the second.
        Object[][] choices = {{"Recharge History", R.id.ll_Create_Package, Rechargehistory.class},
                {"Recharge History", R.id.ll_Set_Commission, Utilityhistory.class},
                {"Account Report", R.id.ll_Create_Package, AccountReport.class},
                {"Account Report", R.id.ll_Set_Commission, ActivityUtilityReport.class}};
        for (Object[] choice : choices) {
            tap(grid, (String) choice[0]);
            choose((Integer) choice[1]);
            started(main, (Class<?>) choice[2]);
        }

        // For user2, Transaction Report toasts Coming soon and starts nothing.
        MainActivity user2 = home("user2", "user123");
        tap((GridView) user2.findViewById(R.id.grid_view_image_text2), "Transaction Report");
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(user2).getNextStartedActivity());
    }

    @Test
    public void reportsGridFollowsTheUserType() throws Exception {
        // Expected labels in grid order, joined with ", ", with the account name as the failure
        // message: dist lacks the Distributor List that sdist, admin and sadmin have; apiuser and
        // user2 lack the downline entries; only user2 has Transaction Report, and it lacks
        // Complain List.
        String[][] expected = {
                {"dist", "dist123", "Daily Report, Add Users, Credit & Debit, Retailer List, Commission, Bank Details, Recharge History, Downline Transactions, Account Report, Complain List, Payment Request, User Payment Request"},
                {"sdist", "sdist123", "Daily Report, Add Users, Credit & Debit, Distributor List, Retailer List, Commission, Bank Details, Recharge History, Downline Transactions, Account Report, Complain List, Payment Request, User Payment Request"},
                {"admin", "admin123", "Daily Report, Add Users, Credit & Debit, Distributor List, Retailer List, Commission, Bank Details, Recharge History, Downline Transactions, Account Report, Complain List, Payment Request, User Payment Request"},
                {"sadmin", "sadmin123", "Daily Report, Add Users, Credit & Debit, Distributor List, Retailer List, Commission, Bank Details, Recharge History, Downline Transactions, Account Report, Complain List, Payment Request, User Payment Request"},
                {"apiuser", "api123", "Daily Report, Commission, Bank Details, Recharge History, Account Report, Complain List, Payment Request"},
                {"user2", "user123", "Daily Report, Commission, Bank Details, Transaction Report, Recharge History, Account Report, Payment Request"},
        };
        for (String[] account : expected) {
            GridView grid = home(account[0], account[1]).findViewById(R.id.grid_view_image_text2);
            assertEquals(account[0], account[2], String.join(", ", Start.labels(grid.getAdapter())));
        }
    }

    /**
     * teb opens the profile sheet; running the looper makes it the latest dialog.
     */
    private static Dialog openSheet(MainActivity main) {
        main.findViewById(R.id.teb).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void profileSheetChecksBalancesAndOpensItsMenu() throws Exception {
        MainActivity main = home("retailer", "ret123");
        Dialog sheet = openSheet(main);
        // The sheet shows the Name and Email that the sign-in answer stored.
        assertEquals("Ravi Kumar", ((TextView) sheet.findViewById(R.id.tvName)).getText().toString());
        assertEquals("ravi@example.com", ((TextView) sheet.findViewById(R.id.tvSubtitle)).getText().toString());

        TextView balance = sheet.findViewById(R.id.text2);
        // bttnCheck fetches the balances: text2 turns visible when they arrive, hides again nine
        // seconds later, and the button comes back.
        sheet.findViewById(R.id.bttnCheck).performClick();
        Start.waitFor(() -> balance.getVisibility() == View.VISIBLE);
        assertEquals("₹ 1520.50", balance.getText().toString());
        assertEquals("₹ 310.00", ((TextView) sheet.findViewById(R.id.text4)).getText().toString());
        idle(9);
        assertEquals(View.GONE, balance.getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.bttnCheck).getVisibility());

        GridView menu = sheet.findViewById(R.id.grid_view_image_text3);
        // Choosing a menu item starts its screen and closes the sheet, so the sheet is opened
        // again for Logout, which empties MyPrefs and starts Login.
        tap(menu, "Change Password");
        assertEquals("Mobile", started(main, ChangePwd.class).getStringExtra("rechargetype"));
        assertFalse(sheet.isShowing());
        tap((GridView) openSheet(main).findViewById(R.id.grid_view_image_text3), "Logout");
        assertEquals("Logout successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs(main).getAll().isEmpty());
        started(main, Login.class);
    }

    @Test
    public void profileMenuIsShorterForUser2() throws Exception {
        List<String> full = Arrays.asList("Profile", "Change Language", "Change Password", "Mobile Toll Free", "DTH Toll Free",
                "Notification", "Contact Us", "About Us", "Privacy policy", "Logout");
        assertEquals(full, Start.labels(((GridView) openSheet(home("retailer", "ret123")).findViewById(R.id.grid_view_image_text3)).getAdapter()));
        // user2's menu drops the two toll-free entries and Notification, and the rest keep their
        // order.
        List<String> user2 = Arrays.asList("Profile", "Change Language", "Change Password", "Contact Us", "About Us", "Privacy policy", "Logout");
        assertEquals(user2, Start.labels(((GridView) openSheet(home("user2", "user123")).findViewById(R.id.grid_view_image_text3)).getAdapter()));
    }

    @Test
    public void apiDataHoldsTheApiUsers() throws Exception {
        MainActivity main = home("retailer", "ret123");
        // APIData is written by a later request, so it is awaited; it holds the API users as XML.
        Start.waitFor(() -> prefs(main).contains("APIData"));
        assertTrue(prefs(main).getString("APIData", "").contains("<UserName>apiuser</UserName>"));
    }

    @Test
    public void aFailedRefreshSaysSoAndKeepsTheAccount() throws Exception {
        MainActivity main = home("retailer", "ret123");
        idle(9);
        // Changing the stored password makes the refresh fail: it toasts Failed to fetch data!,
        // the balance stays -, and Usertype and the title stay as they were.
        prefs(main).edit().putString("Password", "changed").commit();
        main.findViewById(R.id.imgRefresh2).performClick();
        Start.waitFor(() -> main.findViewById(R.id.imgRefresh2).getVisibility() == View.VISIBLE);
        assertEquals("Failed to fetch data!", ShadowToast.getTextOfLatestToast());
        assertEquals("-", text(main, R.id.tvMain));
        assertEquals("Retailer", prefs(main).getString("Usertype", null));
        assertEquals("Welcome\nRavi Kumar - Retailer", text(main, R.id.tvHomeTitle));

        // With no server, the refresh ends too and can be tapped again.
        server.stop();
        // The finally starts the server again on the same port even when a check fails, because
        // later tests share it.
        try {
            main.findViewById(R.id.imgRefresh2).performClick();
            Start.waitFor(() -> main.findViewById(R.id.imgRefresh2).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, main.findViewById(R.id.imgRefresh2).getVisibility());
        } finally {
            server = StubServer.start(StubServer.PORT);
        }

        Dialog sheet = openSheet(main);
        TextView balance = sheet.findViewById(R.id.text2);
        // Counting toasts shows that the balance check adds just one, the failure message, and
        // text2 gets no ₹ amount.
        int toasts = ShadowToast.shownToastCount();
        sheet.findViewById(R.id.bttnCheck).performClick();
        Start.waitFor(() -> balance.getVisibility() == View.VISIBLE);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Failed to fetch data!", ShadowToast.getTextOfLatestToast());
        assertFalse(balance.getText().toString().startsWith("₹"));
    }
}

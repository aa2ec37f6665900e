/*
 * The app's start here, where Robolectric is its host (there is no device): starts the server stand-in
 * (stubs/server), launches Login, signs in with the account given on the command line and prints what the
 * home screen then shows, or the message that Login shows. Run from the project's root:
 *   mvn -q test -Dtest=Start -Duser=retailer -Dpassword=ret123
 */
package com.mobile.androidapprecharge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.PORT);
        try {
            Login login = signIn(System.getProperty("user", ""), System.getProperty("password", ""));
            if (!login.isFinishing()) {
                System.out.println("Login: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            MainActivity main = home(login);
            HomeFragment fragment = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
            System.out.println(((TextView) main.findViewById(R.id.tvHomeTitle)).getText());
            System.out.println("Main balance: " + ((TextView) main.findViewById(R.id.tvMain)).getText() + "   Utility balance: " + ((TextView) main.findViewById(R.id.tvDMT)).getText());
            System.out.println("News: " + ((TextView) main.findViewById(R.id.tvNews)).getText());
            System.out.println("Slides: " + fragment.slidercount);
            System.out.println("Services: " + tiles(main));
            System.out.println("Reports: " + labels(((GridView) main.findViewById(R.id.grid_view_image_text2)).getAdapter()));
        } finally {
            server.stop();
        }
    }

    // Launches Login, enters the account, taps "Sign in" and waits for the answer.
    static Login signIn(String user, String password) throws InterruptedException {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.bttnLogin).performClick();
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    // Opens the home screen that Login started, once its balances have come.
    static MainActivity home(Login login) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TextView tvMain = main.findViewById(R.id.tvMain);
        waitFor(() -> tvMain.getText().toString().startsWith("₹"));
        return main;
    }

    // The titles of the service tiles that the home screen shows.
    static List<String> tiles(MainActivity main) {
        RecyclerView services = main.findViewById(R.id.rvService);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < services.getChildCount(); i++) {
            tiles.add(((TextView) services.getChildAt(i).findViewById(R.id.gridview_text)).getText().toString());
        }
        return tiles;
    }

    static List<String> labels(Adapter adapter) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add((String) adapter.getItem(i));
        }
        return labels;
    }

    // Lets the main looper run the WebService answers until the condition holds, for 20 s at most.
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

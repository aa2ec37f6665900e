/*
 * The app's start here, where Robolectric is its host (there is no device): starts the server stand-in
 * (stubs/server), launches Login, signs in with the account given on the command line and prints what the
 * home screen then shows, or the message that Login shows. Run from the project's root:
 *   mvn -q test -Dtest=Start -Duser=retailer -Dpassword=ret123
 */
package com.mobile.androidapprecharge;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.PORT);
        try {
            Login login = Robolectric.buildActivity(Login.class).setup().get();
            ((EditText) login.findViewById(R.id.etUserName)).setText(System.getProperty("user", ""));
            ((EditText) login.findViewById(R.id.etPassword)).setText(System.getProperty("password", ""));
            login.findViewById(R.id.bttnLogin).performClick();
            waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
            Intent home = shadowOf(login).getNextStartedActivity();
            if (home == null) {
                System.out.println("Login: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
            TextView tvMain = main.findViewById(R.id.tvMain);
            waitFor(() -> tvMain.getText().toString().startsWith("₹"));
            HomeFragment fragment = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
            System.out.println(((TextView) main.findViewById(R.id.tvHomeTitle)).getText());
            System.out.println("Main balance: " + tvMain.getText() + "   Utility balance: " + ((TextView) main.findViewById(R.id.tvDMT)).getText());
            System.out.println("News: " + ((TextView) main.findViewById(R.id.tvNews)).getText());
            System.out.println("Slides: " + fragment.slidercount);
            RecyclerView services = main.findViewById(R.id.rvService);
            StringBuilder tiles = new StringBuilder("Services:");
            for (int i = 0; i < services.getChildCount(); i++) {
                tiles.append(" [").append(((TextView) services.getChildAt(i).findViewById(R.id.gridview_text)).getText()).append("]");
            }
            System.out.println(tiles);
            GridView reports = main.findViewById(R.id.grid_view_image_text2);
            StringBuilder grid = new StringBuilder("Reports:");
            for (int i = 0; i < reports.getAdapter().getCount(); i++) {
                grid.append(" [").append(reports.getAdapter().getItem(i)).append("]");
            }
            System.out.println(grid);
        } finally {
            server.stop();
        }
    }

    // Lets the main looper run the WebService answers until the condition holds, for 20 s at most.
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

package net.rennevan.HamTestsFoundation;

import android.view.View;
import android.widget.Button;

import android.support.design.widget.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher of scripts/start.sh (left out of the test run): the host's part only. It starts
 * MainActivity, lets the first-run downloads land and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestSupport {
    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        System.out.println("== Main screen");
        for (int id : new int[] {R.id.MainActivityFoundation, R.id.MainActivityIntermediate, R.id.MainActivityAdvanced}) {
            Button level = main.findViewById(id);
            if (level.getVisibility() == View.VISIBLE) System.out.println("button: " + level.getText());
        }
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            System.out.println("navigation: " + navigation.getMenu().getItem(i).getTitle());
        }
        System.out.println("questions stored: " + count(RealmQuestionsDB.class));
        System.out.println("clubs stored: " + count(RealmLocalClubsDB.class));
    }
}

/*
 * Drives group creation from the "+" sheet against the test server, checking the title limit, the
 * creation screen, the opened chat and the group list. The server's create_topic requests are
 * counted through server.handled. Refusal is switched on in the server options for one test only,
 * inside try/finally.
 */
package device;

import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainActivity;

import java.util.Collections;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GroupCreateTest extends GroupDevice {

    /**
     * The "+" sheet's Create group takes a title of at most 20 characters; Create sends
     * create_topic and, once the creation screen has run, opens the group's chat with the main
     * screen beneath it; back there, the group is in the group list.
     */
    @Test
    public void createdGroupOpensItsChatAndIsListed() throws Exception {
        MainActivity main = mainScreen();
        plusSheet(main, R.id.create_group_connection_container);
        assertEquals(R.id.inputGroupTitleFragment, destination(main));
        EditText title = main.findViewById(R.id.input_room_title);
        // The text is 25 characters long; the field keeps the first 20, "Twenty-five characte",
        // and the counter reads 20/20.
        title.setText("Twenty-five characters...");
        idle(300);
        assertEquals("Twenty-five characte", title.getText().toString());
        assertEquals("20/20", ((TextView) main.findViewById(R.id.room_title_count)).getText().toString());
        title.setText("Team room");
        idle(300);
        click(main, R.id.create_button);
        // Right after Create the creation screen is shown, before the server has answered.
        assertEquals(R.id.createTopicFragment, destination(main));
        waitUntil("the group's chat", 25, () -> destination(main) == R.id.messageFragment);
        // Exactly one create_topic request was sent for one Create.
        assertEquals(1, Collections.frequency(server.handled, "create_topic"));
        assertTrue(texts(main.findViewById(R.id.message_add_participant_button).getRootView()).contains("Team room"));

        // Popping the chat lands on the main container, which shows it was beneath the chat.
        main.navController.popBackStack();
        idle(300);
        assertEquals(R.id.mainContainerFragment, destination(main));
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        // Tab 1 is the group list.
        tabs.getTabAt(1).select();
        idle(1000);
        ViewPager2 pages = main.findViewById(R.id.main_view_pager);
        assertTrue(texts(pages).contains("Team room"));
    }

    /**
     * A refused create_topic shows the failure screen; Try again runs the creation again,
     * Back returns to the title, which is kept.
     */
    @Test
    public void refusedCreationRetriesOrGoesBackToTheTitle() throws Exception {
        MainActivity main = mainScreen();
        // finally removes the refusal even when a step fails, so the server option does not
        // outlast this test.
        server.options().refused.add("create_topic");
        try {
            refusedThenBack(main);
        } finally {
            server.options().refused.remove("create_topic");
        }
    }

    private static void refusedThenBack(MainActivity main) {
        plusSheet(main, R.id.create_group_connection_container);
        ((EditText) main.findViewById(R.id.input_room_title)).setText("Team room");
        idle(300);
        click(main, R.id.create_button);
        waitUntil("failure", 10, () -> destination(main) == R.id.createTopicFailedFragment);
        // Try again sends create_topic a second time, so the count reaches 2 while the failure
        // screen shows again.
        click(main, R.id.action_button);
        waitUntil("failure again", 10, () -> destination(main) == R.id.createTopicFailedFragment
                && Collections.frequency(server.handled, "create_topic") == 2);
        click(main, R.id.back_button);
        // Back from the failure goes to the title screen, and the typed title is still there.
        assertEquals(R.id.inputGroupTitleFragment, destination(main));
        assertEquals("Team room", ((EditText) main.findViewById(R.id.input_room_title)).getText().toString());
    }
}

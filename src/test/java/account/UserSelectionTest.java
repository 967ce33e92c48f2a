/*
 * Logs into the two-user family account, checks each user's name and avatar on the selection
 * screen, then picks the second user and checks that main lists only her materials.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;

import pl.ralnotia.R;
import ralnotia.cubesoft.pl.ralnotia.activity.MainActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.UserSelectionActivity;

/** Choosing one of the account's users. */
public class UserSelectionTest extends Screens {

    @Test
    public void tappedUserBecomesCurrentInMain() {
        UserSelectionActivity selection = login("family@example.com", "family123");
        ViewGroup users = selection.findViewById(R.id.users_container);
        waitFor(() -> users.getChildCount() == 2);
        // Rows follow the account's user order: Piotr with the boy avatar, then Ola with the girl
        // avatar.
        assertUser(users.getChildAt(0), "Piotr", R.drawable.boy_circle_big);
        assertUser(users.getChildAt(1), "Ola", R.drawable.girl_circle_big);

        click(users.getChildAt(1));
        MainActivity main = launch(started(MainActivity.class));
        // Ola's materials: only her asset group is listed.
        waitFor(() -> shows(main, "Counting rhymes"));
        assertEquals(false, shows(main, "Warm-up songs"));
    }

    /**
     * Compares the avatar through the resource id Robolectric recorded when the drawable was
     * created, since drawables themselves do not compare by resource.
     */
    private static void assertUser(View row, String name, int avatar) {
        assertEquals(name, ((Button) row.findViewById(R.id.user)).getText().toString());
        assertEquals(avatar, shadowOf(((ImageView) row.findViewById(R.id.avatar)).getDrawable()).getCreatedFromResId());
    }
}

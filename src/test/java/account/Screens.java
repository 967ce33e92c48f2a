/*
 * Gives the account tests shared checks on top of AppTest: which activity the app started next, a
 * field's error text, whether a text is visibly on screen, and the stored session preferences.
 */
package account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import ralnotia.cubesoft.pl.ralnotia.activity.StartActivity;
import testsupport.AppTest;

/** What the account tests share: where the app went, field errors, texts on screen, stored data. */
abstract class Screens extends AppTest {

    /**
     * Takes the next started intent from the queue and fails unless it targets the expected class;
     * returns it so tests can launch it or read its extras.
     */
    static Intent started(Class<? extends Activity> expected) {
        Intent intent = nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Launches the app's launcher screen and checks where it routes. */
    static void launchRoutesTo(Class<? extends Activity> expected) {
        launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        started(expected);
    }

    static String fieldError(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Returns null when the field has no error, so tests can assert that an error was cleared.
        return error == null ? null : error.toString();
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // Matching text counts only if the view and all its ancestors are visible; a hidden
            // match does not stop the search of sibling views.
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static SharedPreferences userData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }
}

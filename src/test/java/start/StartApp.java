/*
 * Launches the app the way the launcher does, against AppTest's stub server. It starts the
 * launcher activity, then launches the activity that one starts, and screenshot draws that
 * screen's decor view into a bitmap saved as PNG.
 */
package start;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.AppTest;

/**
 * The start command (README): the stub server runs, the app is launched from the manifest's
 * LAUNCHER intent, and the screen it routes to is saved as target/start-screen.png.
 */
@GraphicsMode(NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the manifest's LAUNCHER activity; this returns null if there is none.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launch(launcher);
        // The screen to capture is the one the launcher activity starts, not the launcher itself.
        Activity screen = launch(nextStarted());
        File png = screenshot(screen, new File("target/start-screen.png"));
        System.out.println("Start screen (" + screen.getClass().getSimpleName() + "): " + png.getAbsolutePath());
    }

    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw() paint real pixels; the screen is 360x640dp at xhdpi,
        // which is 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ if needed; quality 100 is ignored because PNG is lossless.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

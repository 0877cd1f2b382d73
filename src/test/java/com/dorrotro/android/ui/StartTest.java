/*
 * Drives the app's start under Robolectric with native graphics, so views really draw. The launch
 * screen is built and its main looper idled. Then each screen's next started intent is checked and
 * turned into a live activity, and the login screen is drawn to a PNG. Every controller is added
 * to LoginScreensTest.opened, the static list shared with that test class, and after each test
 * that class's closeScreens is called.
 */
package com.dorrotro.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.ui.activity.DorrotroLoginActivity;
import com.dorrotro.android.ui.activity.LaunchScreen;
import com.dorrotro.android.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (J1), as the README's start command runs it: LaunchScreen hands over to MainActivity,
 * which sends a user without an account to the login screen; its picture is saved as
 * target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * Takes the next intent that from started, which removes it from Robolectric's queue, and
     * fails unless it names the expected class. It then builds that activity from the same intent,
     * so its extras arrive, and runs it through setup (create, start, resume, visible).
     */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        LoginScreensTest.opened.add(controller);
        return controller.get();
    }

    /** The screens end, so that they hear nothing of the tests that follow. */
    @After
    public void closeScreens() {
        new LoginScreensTest().closeScreens();
    }

    /**
     * Draws the decor view into an ARGB bitmap of its current size and writes it as a PNG, making
     * the folder first. The view must already be laid out, since a zero width or height makes
     * createBitmap throw. PNG is lossless, so the quality of 100 has no effect.
     */
    static void savePicture(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void startWithoutAccountReachesTheLoginScreen() throws Exception {
        assertEquals(Application.class, RuntimeEnvironment.getApplication().getClass());
        ActivityController<LaunchScreen> controller = Robolectric.buildActivity(LaunchScreen.class).setup();
        LoginScreensTest.opened.add(controller);
        LaunchScreen launch = controller.get();
        // Runs main-looper work due within one second, so anything the launch screen posted with a
        // delay up to that runs before next looks for its started intent.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        MainActivity main = next(launch, MainActivity.class);
        // MainActivity, with no account stored, is expected to start the login screen without
        // further looper time.
        DorrotroLoginActivity login = next(main, DorrotroLoginActivity.class);
        // Lets the login screen's posted work finish before its views are looked up and drawn.
        ShadowLooper.idleMainLooper();
        assertNotNull(login.findViewById(R.id.edtLoginPhone));
        assertNotNull(login.findViewById(R.id.btnLoginCode));
        savePicture(login, "start.png");
    }
}

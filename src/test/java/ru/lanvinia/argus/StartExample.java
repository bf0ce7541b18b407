package ru.lanvinia.argus;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The start (README): the host's part only. Starts the stand-in server, launches the app from its
 * launcher (or signs in through its login screen when -Dstart.login and -Dstart.password are
 * given), prints what the screen shows and saves its picture as target/start-screen.png.
 * Run with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            String login = System.getProperty("start.login");
            Activity activity = login == null || login.isEmpty()
                    ? AppRun.launch()
                    : AppRun.login(login, System.getProperty("start.password", ""));
            AppRun.idleUntil(() -> false, 3000);
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            for (String text : AppRun.texts(activity)) System.out.println("  " + text);
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("start.png", "target/start-screen.png"));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}

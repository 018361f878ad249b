/*
 * Starts the service on a free port, points the HTTP proxy settings at it and builds the login
 * screen. It then prints every text or hint on the screen and draws the screen into a PNG. print()
 * walks the view tree depth-first, so texts come out in layout order.
 */
package com.dalveren.regulationapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import regulationservice.RegulationService;

/**
 * The start, not a test: the launcher screen on the stand-in web service, its texts printed and a
 * picture of it written to target/login.png. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back for the proxy setting.
        HttpServer service = RegulationService.start(0);
        // HttpURLConnection sends plain HTTP requests through the proxy named by these properties,
        // so the app's calls reach the local service whatever host their URLs name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + service.getAddress().getPort());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // The decor view got its size during setup(), so the bitmap matches the laid-out screen.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/login.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/login.png");
        service.stop(0);
    }

    static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Buttons and edit fields are TextViews too; an empty field prints its hint in
            // brackets.
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

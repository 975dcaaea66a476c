package com.nordalio.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordalio.app.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: signs the sample member in against the stand-in server, prints the first
 * screen and writes it to target/start-screen.png. Not a test (surefire skips it unless asked for).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server: " + AppTestSupport.startServer().baseUrl());
        final MainActivity main = AppTestSupport.signedInMain();
        AppTestSupport.idleUntil("the first screen", () -> main.findViewById(R.id.exercise_detail_layout) != null
                && main.findViewById(R.id.exercise_detail_layout).getVisibility() == View.VISIBLE);
        // Advances the looper's clock one more second so delayed posts run before the screen is
        // drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = main.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so this relies on the decor view having
        // been laid out by now.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // printed after drawing: drawing finishes the pager's scroll to the member's next session
        System.out.println("Header: " + ((TextView) main.findViewById(R.id.tv_custom)).getText());
        print(main.findViewById(R.id.fragment_container));
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // Views that are hidden or wholly clipped are skipped together with their children, so
        // only texts a user could see are printed, depth first.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}

package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README "Run"): Robolectric hosts the app as a device would. It writes the example
 * settings, launches edible, lets its gallery lay out and saves a PNG of the screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        ExampleSettings.write(RuntimeEnvironment.getApplication());
        edible activity = ExampleSettings.launchEdible();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen-edible.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Gallery gallery = activity.findViewById(R.id.yadunandan);
        String[] names = activity.getResources().getStringArray(R.array.delegated);
        System.out.println("Screenshot: " + file);
        System.out.println("Gallery holds " + gallery.getCount() + " wallpapers: " + String.join(", ", names)
                + "; selected: " + names[gallery.getSelectedItemPosition()]);
    }
}

package host;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start as a picture: the same launch as Start, drawn to target/start.png with Robolectric's
 * native graphics (only where this machine's Robolectric ships them).
 * Run: mvn -q test -Dtest=StartPicture (README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPicture {
    @Test
    public void run() throws Exception {
        Activity main = Start.launch();
        Start.png(main.getWindow().getDecorView(), new File("target/start.png"));
    }
}

package app.dictionary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pakdata.FallonsDictionary.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start here: `mvn -B test -Dtest=Launch -Dword=cat` types the word, prints the rows of
 * both lists and saves the window as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTest {

    /**
     * NATIVE graphics mode makes draw render real pixels, so the PNG shows the screen.
     */
    @Test
    public void launch() throws Exception {
        start();
        // Without -Dword the word is "cat".
        type(System.getProperty("word", "cat"));
        for (String row : rows(R.id.wordList)) {
            System.out.println("word list: " + row.replace("\n", " / "));
        }
        for (String row : rows(R.id.subwordList)) {
            System.out.println("sub-words: " + row.replace("\n", " / "));
        }
        View window = activity.getWindow().getDecorView();
        // Sized to the laid-out window, so the image holds the whole screen.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory; target must exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

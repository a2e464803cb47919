/*
 * For each level, clicks the main button, calls the booklet handler on the menu that opens, and
 * checks the booklet screen. The asset must be copied byte for byte into the files directory and
 * loaded into the level's PDF view with three pages. The title must show page 1 of 3, and the file
 * must map to a content URI under the app's FileProvider authority.
 */
package net.rennevan.HamTestsFoundation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferenceBookletTest extends AppTestSupport {

    @Test
    public void eachLevelOpensItsBookletCopiedSharedAndLoaded() throws Exception {
        MainActivity main = startApp();
        int[] buttons = {R.id.MainActivityFoundation, R.id.MainActivityIntermediate, R.id.MainActivityAdvanced};
        // Reflection looks these handler names up exactly as spelled here, so renaming a method
        // fails only at run time, with NoSuchMethodException.
        String[] handlers = {"LoadFoundationRefBook", "LoadIntermediateRefBook", "LoadAdvacnedRefBook"};
        String[] names = {"foundationeferencebooklet.pdf", "intermediatereferencebooklet.pdf", "advancereference.pdf"};
        int[] views = {R.id.SelfTraining_Foundation_Reference_Booklet_pdfView,
                R.id.SelfTraining_Intermediate_Reference_Booklet_pdfView, R.id.SelfTraining_Advanced_Reference_Booklet_pdfView};
        for (int i = 0; i < 3; i++) {
            main.findViewById(buttons[i]).performClick();
            Activity menu = opened(main);
            // The cast makes null the single View argument, not a null varargs array.
            menu.getClass().getMethod(handlers[i], View.class).invoke(menu, (Object) null);
            Activity screen = opened(menu);
            File file = new File(screen.getFilesDir(), names[i]);
            assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets", names[i])), Files.readAllBytes(file.toPath()));
            assertEquals(names[i] + ": 3 pages", ((TextView) screen.findViewById(views[i])).getText().toString());
            assertEquals(names[i] + " 1 / 3", screen.getTitle().toString());
            // The "files" segment must match the path name configured for the provider's files
            // directory.
            assertEquals("content://net.rennevan.HamTestsFoundation.provider/files/" + names[i],
                    FileProvider.getUriForFile(screen, "net.rennevan.HamTestsFoundation.provider", file).toString());
        }
    }
}

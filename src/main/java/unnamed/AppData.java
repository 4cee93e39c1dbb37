package unnamed;

import android.net.Uri;

/**
 * Values the screens hand on to each other while the app runs.
 */
public class AppData {
    public static int selectedFrame;
    /**
     * -1 until a frame is chosen, so the editor's frame strip marks none.
     */
    public static int selectedFrameIndex = -1;
    public static String cutImagePath;
    public static String savedImagePath;
    public static Uri selectedImageUri;
}

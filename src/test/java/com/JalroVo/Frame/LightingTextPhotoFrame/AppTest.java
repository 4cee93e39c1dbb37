package com.JalroVo.Frame.LightingTextPhotoFrame;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui.TXT_CutImageActivity;
import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui.TXT_MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.PhotoFilterView;

/**
 * Drives the app as a user would, starting from the launcher screen, and follows each started
 * activity the way the system would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    public static Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /** A device with its storage mounted, where the user has allowed the app to use it. */
    @Before
    public void mountStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Background work runs as soon as it is handed over, so each step can be checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controllers.clear();
        // Each test has a storage folder of its own, but the file provider keeps the roots it
        // read first in a static cache.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            controllers.put(activity, controller);
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the given one asked for last. */
    public static Activity next(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Presses the button that finishes a screen and hands its result back to the caller. */
    public static void finishWith(Activity caller, Activity screen, int buttonId) {
        Intent request = screen.getIntent();
        click(screen, buttonId);
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Presses the editor's tool button that carries the given word. */
    public static void tool(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(word)) {
                view.performClick();
            }
        }
        idle();
    }

    public static void clickRow(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    /** Splash, Start, then the frame at the given row of the grid. */
    public static TXT_MainActivity openEditor(int frameRow) {
        Activity frames = launch();
        click(frames, R.id.btnStart);
        frames = next(frames);
        clickRow(frames.findViewById(R.id.recyclerView), frameRow, R.id.imageView);
        return (TXT_MainActivity) next(frames);
    }

    /** Four coloured quarters, so crops, rotations and filters show in the pixels. */
    public static Bitmap quarters(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            int left = i % 2 * width / 2;
            int top = i / 2 * height / 2;
            canvas.drawRect(left, top, left + width / 2, top + height / 2, paint);
        }
        return bitmap;
    }

    public static File writePng(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Photo button, Gallery, pick the image: returns the crop screen that opens. */
    public static TXT_CutImageActivity pickFromGallery(TXT_MainActivity main, Bitmap photo)
            throws Exception {
        tool(main, "Photo");
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.imgGallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        File picked = writePng(photo,
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        return (TXT_CutImageActivity) next(main);
    }

    /** Crops with the given ratio button and Done, and hands the crop back to the editor. */
    public static void crop(TXT_MainActivity main, TXT_CutImageActivity cut, int ratioId) {
        click(cut, ratioId);
        finishWith(main, cut, R.id.buttonDone);
    }

    public static TXT_MainActivity editorWithPhoto(Bitmap photo) throws Exception {
        TXT_MainActivity main = openEditor(0);
        crop(main, pickFromGallery(main, photo), R.id.lll_free);
        return main;
    }

    public static Bitmap canvasPhoto(TXT_MainActivity main) {
        PhotoFilterView view = (PhotoFilterView) main.imageContainer.getChildAt(0);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    public static Bitmap resource(int id) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
    }

    public static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}

/*
 * Robolectric test that opens PopupDialog over a real activity. It checks that the dialog shows
 * the given bitmap, stays open through a back press and an outside touch, and closes from its
 * close button.
 */
package app.ui.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.calvirio.focus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 11: the popup image dialog shows its bitmap and only its close button closes it. */
@RunWith(RobolectricTestRunner.class)
public class PopupDialogTest {

    @Test
    public void onlyTheCloseButtonClosesIt() {
        // setup() takes the activity to resumed, so the dialog has a window to attach to.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        PopupDialog dialog = new PopupDialog(activity, bitmap);
        dialog.show();

        ImageView image = dialog.findViewById(R.id.dialog_img);
        // assertSame checks that the very Bitmap object passed in is displayed, not a copy.
        assertSame(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());

        dialog.onBackPressed();
        long now = SystemClock.uptimeMillis();
        // A down and up pair at -50, -50 lands outside the dialog's window, the touch that would
        // cancel a cancelable dialog.
        dialog.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, -50, -50, 0));
        dialog.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -50, -50, 0));
        // Neither the back press nor the outside touch may have dismissed it.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dialog_close).performClick();
        assertFalse(dialog.isShowing());
        // Destroying the activity releases the window the dialog was attached to.
        controller.pause().stop().destroy();
    }
}

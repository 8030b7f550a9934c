/*
 * Has no camera: onDecoded passes text to a(String) only while h.p is true, and the torch click
 * only toggles the view's selected state.
 */
package f.d.b;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * STAND-IN for the camera QR-scanner library's base activity (not served by any registry). It has only what
 * ScanActivity calls and overrides. There is no camera: whoever plays the camera (the start command, the tests)
 * hands decoded text to {@link #onDecoded(String)}.
 */
public abstract class c extends AppCompatActivity {

    /** Decoding state: p says whether decoded text is still handed on. */
    public static class Decoding {
        public volatile boolean p;
    }

    public final Decoding h = new Decoding();

    /** The layout of the scan screen. */
    public abstract int b();

    /** The torch view's id. */
    public abstract int a();

    /** The camera surface view's id. */
    public abstract int c();

    /** The viewfinder view's id. */
    public abstract int d();

    /** One decoded text; true keeps scanning. */
    public abstract boolean a(String text);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(b());
        e();
    }

    /** Sets up the scan screen: the torch view toggles its (stand-in) torch state. */
    public void e() {
        findViewById(a()).setOnClickListener(v -> v.setSelected(!v.isSelected()));
    }

    /** The camera's part: hands a decoded text on while h.p is set; returns whether scanning goes on. */
    public boolean onDecoded(String text) {
        return h.p && a(text);
    }
}

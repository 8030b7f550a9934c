/*
 * Checks the QR config path. MainActivity's QR button starts ScanActivity for a result. Text
 * handed to onDecoded either finishes the activity with RESULT_OK and a result intent, or shows an
 * error toast and keeps scanning. The main screen then fills its form and clientConfig from that
 * result. Base64Codec is also checked on padded, line-broken and long input.
 */
package com.calvirio.focus.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calvirio.focus.Hosts;
import com.calvirio.focus.MainActivity;
import com.calvirio.focus.R;
import com.calvirio.focus.model.ClientConfig;

import app.util.JsonUtil;
import app.util.codec.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;

/** Job 4: a config QR code, scanned on ScanActivity, fills the main screen's form. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * Builds the text a config QR code carries: the ClientConfig JSON in UTF-8, gzipped,
     * Base64-encoded, and that Base64 text encoded with Base64 a second time.
     */
    static String payload(ClientConfig config) throws Exception {
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write(JsonUtil.writeValueAsString(config).getBytes(StandardCharsets.UTF_8));
        }
        String inner = Base64.getEncoder().encodeToString(gz.toByteArray());
        return Base64.getEncoder().encodeToString(inner.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void goodCodeFillsTheMainForm() throws Exception {
        Hosts.start();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().configViewHolder.btnQrcode.performClick();
        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        // Skips activities started earlier with other request codes until the scan request is
        // found.
        while (started.requestCode != MainActivity.REQUEST_SCAN) {
            started = shadowOf(main.get()).getNextStartedActivityForResult();
        }
        Intent scanIntent = started.intent;
        assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup();
        // The scanned config carries a different merchant ID and MQTT URL from the form's, and the
        // asserts below read these back.
        ClientConfig scanned = DeviceStandIn.config("M777", "S42");
        // Returning false means scanning stops, because the code was accepted.
        assertFalse("scanning ends", scan.get().onDecoded(payload(scanned)));
        assertTrue(scan.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan.get()).getResultCode());
        Intent result = shadowOf(scan.get()).getResultIntent();
        // h.p has been cleared, so onDecoded hands no further text to the activity.
        assertFalse("no more text is handed on", scan.get().h.p);

        // Delivers the result by hand, as the system would once ScanActivity finishes.
        shadowOf(main.get()).receiveResult(scanIntent, Activity.RESULT_OK, result);
        assertEquals("M777", ((EditText) main.get().findViewById(R.id.et_merchant_id)).getText().toString());
        assertEquals("M777", main.get().app.clientConfig.getMerchantID());
        assertEquals("tcp://broker.focuslab:1883", main.get().app.clientConfig.getMqtt().getUrl());
        scan.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void badCodeShowsTheErrorAndScanningGoesOn() {
        ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class).setup();
        // This is valid Base64 of plain text that is not a gzipped config, while "%%%" below is
        // not Base64 at all; both return true, so scanning goes on.
        String notAConfig = Base64.getEncoder().encodeToString("hello".getBytes(StandardCharsets.UTF_8));
        assertTrue(scan.get().onDecoded(notAConfig));
        assertTrue(scan.get().onDecoded("%%%"));
        // Only the latest toast is read, so this checks the toast shown for "%%%".
        assertEquals(scan.get().getString(R.string.toast_scan_error), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.get().isFinishing());
        scan.get().findViewById(R.id.tv_scan_back).performClick();
        assertTrue(scan.get().isFinishing());
        scan.pause().stop().destroy();
    }

    @Test
    public void blockCodecDecodesPaddingLineBreaksAndLongText() throws Exception {
        // Known vectors: one and two input bytes give two and one padding characters, and three
        // bytes give none.
        Base64Codec codec = new Base64Codec();
        assertArrayEquals("a".getBytes(), codec.decode("YQ=="));
        assertArrayEquals("ab".getBytes(), codec.decode("YWI="));
        assertArrayEquals("abc".getBytes(), codec.decode("YWJj"));
        byte[] data = new byte[300];
        for (int i = 0; i < data.length; i++) {
            // (byte)(i * 7) wraps modulo 256, so the 300 bytes span many values, including
            // negative bytes.
            data[i] = (byte) (i * 7);
        }
        // MIME lines are 76 characters with CRLF, across BlockCodec's 72-character lines
        assertArrayEquals(data, codec.decode(Base64.getMimeEncoder().encodeToString(data)));
        // The same 300 bytes with no line breaks form a single 400-character line.
        assertArrayEquals(data, codec.decode(Base64.getEncoder().encodeToString(data)));
    }
}

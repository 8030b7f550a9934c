/*
 * Covers the update path against the server host, which advertises version 2 with the remark
 * "Faster discovery". The start-time check in MainActivity opens VersionDialogActivity, confirming
 * starts DownloadService, and a finished download starts the package installer on the file. Other
 * tests check that a failed download or an equal version starts nothing. They also check that
 * HttpClient reports a 404 through onFailure, and that PlatformTrustManager refuses the discovery
 * key store's certificate.
 */
package com.calvirio.focus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calvirio.focus.service.DownloadService;
import com.calvirio.focus.ui.main.VersionDialogActivity;

import app.focus.VersionCheckCallback;
import app.http.HttpClient;
import app.http.PlatformTrustManager;

import java.io.File;
import java.nio.file.Files;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 10: the version check at start, the update dialog, the download and the install; the HTTP client's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent[] dialog = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps the
        // first non-null intent the lambda sees.
        Hosts.await("the update dialog", () -> (dialog[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
        assertEquals(VersionDialogActivity.class.getName(), dialog[0].getComponent().getClassName());

        // The dialog is built from the very intent MainActivity started, so it gets whatever
        // extras the version check put there.
        ActivityController<VersionDialogActivity> dialogController = Robolectric.buildActivity(VersionDialogActivity.class, dialog[0]).setup();
        VersionDialogActivity versionDialog = dialogController.get();
        assertEquals("Faster discovery", ((TextView) versionDialog.findViewById(R.id.tv_dialog_msg)).getText().toString());
        versionDialog.findViewById(R.id.bt_submit).performClick();
        Intent download = shadowOf(versionDialog).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());

        // create() followed by startCommand with flags 0 and start id 1 begins the download the
        // way the system would after startService.
        DownloadService service = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1).get();
        Intent[] install = new Intent[1];
        Hosts.await("the install", () -> (install[0] = shadowOf(service).getNextStartedActivity()) != null);
        // getFilePath gives where the service writes, and the bytes found there must equal what
        // the server host served.
        File file = new File(DownloadService.getFilePath(service));
        assertArrayEquals(Hosts.UPDATE_FILE, Files.readAllBytes(file.toPath()));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install intent must point at the downloaded file: its data path is the file's
        // absolute path.
        assertEquals(file.getAbsolutePath(), install[0].getData().getPath());
        dialogController.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void failedDownloadIsNotInstalled() throws Exception {
        // Only the loadUrl extra is set, and the server host answers this path with 404.
        Intent download = new Intent().putExtra("loadUrl", Hosts.server.baseUrl() + "/focusManager/missing");
        DownloadService service = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1).get();
        // Once the service has stopped itself, no installer activity may have been started.
        Hosts.await("the service to stop", () -> shadowOf(service).isStoppedBySelf());
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void sameVersionOpensNoDialog() throws Exception {
        // No server: the start's own check fails and only logs
        System.setProperty("focus.server.url", "http://127.0.0.1:1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Calls the callback directly with version 1, the same code it was given, which must start
        // no activity.
        new VersionCheckCallback(main.get(), 1).onSuccess("{\"version\": 1, \"remark\": \"same\", \"url\": \"\"}");
        // Half a second of real time, then idling the main looper, lets any work the callback
        // posted run before the check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        main.pause().stop().destroy();
    }

    @Test
    public void nonSuccessAnswerReachesOnFailure() throws Exception {
        CompletableFuture<String> failure = new CompletableFuture<>();
        HttpClient.get(Hosts.server.baseUrl() + "/focusManager/missing", new HttpClient.Callback() {
            @Override
            public void onFailure(String msg) {
                failure.complete(msg);
            }

            @Override
            public void onSuccess(String data) {
                failure.complete("success: " + data);
            }
        });
        // The 404 answer's reason phrase reaches onFailure; a success would complete with text
        // starting "success: " and fail the equality.
        assertEquals("Not Found", failure.get(10, TimeUnit.SECONDS));
    }

    @Test(expected = CertificateException.class)
    public void untrustedServerCertificateIsRefused() throws Exception {
        FocusManagerApplication app = (FocusManagerApplication) RuntimeEnvironment.getApplication();
        // Takes the certificate stored under "manager" in the discovery key store and offers it as
        // a one-entry chain, which the trust check must reject by throwing CertificateException.
        X509Certificate selfSigned = (X509Certificate) app.udpDiscovery.keyStore.getCertificate("manager");
        new PlatformTrustManager().checkServerTrusted(new X509Certificate[] {selfSigned}, "RSA");
    }
}

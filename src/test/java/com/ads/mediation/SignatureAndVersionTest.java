/*
 * Robolectric tests on three guards. A config with adup true makes the reward, native and banner
 * entry points throw a LinkageError before any listener fires. SignatureHelper derives its hash
 * and token from the package's signing certificate. SdkVersionReporter.checkVersion reaches its
 * host through the JVM HTTP proxy and turns true once the local server has a version file.
 */
package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adbackend.AdBackendServer;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import mobi.melvono.base.BannerAdListener;
import mobi.melvono.base.NativeAdLoadListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureAndVersionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withAdupTheControllersReachTheNativeCheckAndItDoesNotPass() throws Exception {
        // The config sets adup true and has one slot, s, with a single flow.
        RewardTestSupport support = new RewardTestSupport();
        support.start("{\"adup\": true, \"slots\": [{\"slot_id\": \"s\", \"flows\": [{\"network\": \"mopub_reward\", \"unit_id\": \"u\"}]}]}");
        assertTrue(AdConfigManager.adup);
        // Each entry point must fail with a LinkageError, the error family a native method that
        // cannot be linked raises, instead of loading.
        assertThrows(LinkageError.class, () -> support.operate("s", RewardAdEngine.RewardAction.ACTION_LOAD));
        assertThrows(LinkageError.class, () -> NativeAdController.loadAd("s", null, (NativeAdLoadListener) support.recorder(NativeAdLoadListener.class)));
        assertThrows(LinkageError.class, () -> BannerAdController.loadBanner("s", (BannerAdListener) support.recorder(BannerAdListener.class)));
        // The recorders saw no callback, so no entry point told its listener anything before
        // throwing.
        assertTrue(support.events.toString(), support.events.isEmpty());
        support.stop();
    }

    @Test
    public void signatureDigestsComeFromTheSigningCertificate() throws Exception {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Rewriting the mutable package info makes the next helper call read these certificate
        // bytes.
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        StringBuilder sha1 = new StringBuilder();
        // Expected hash: lowercase hex SHA-1 of the raw certificate bytes, two digits per byte, 40
        // characters in all.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(new byte[]{1, 2, 3})) {
            sha1.append(String.format("%02x", b));
        }
        assertEquals(sha1.toString(), SignatureHelper.getSignatureHash(app));
        String token = SignatureHelper.getSignatureToken(app);
        assertTrue(token, token.matches("[0-9a-f]{32}"));
        info.signatures = new Signature[]{new Signature(new byte[]{4, 5, 6})};
        // A different certificate yields a different token, so the token follows the current
        // signature.
        assertNotEquals(token, SignatureHelper.getSignatureToken(app));
    }

    @Test
    public void versionCheckReachesTheFixedHostThroughTheProxy() throws Exception {
        File dir = Files.createTempDirectory("version").toFile();
        AdBackendServer server = new AdBackendServer(dir);
        server.start();
        server.useAsProxy();
        // The fresh folder has no version file, so the server answers 404 and the check is false.
        assertFalse(SdkVersionReporter.checkVersion(app));
        Files.write(new File(dir, "version_" + app.getPackageName()).toPath(), "1.4.8".getBytes("utf-8"));
        assertTrue(SdkVersionReporter.checkVersion(app));
        // Index 1 is the second check's request; it reports version 1.4.7, not the answered 1.4.8.
        assertTrue(server.getRequests().toString(), server.getRequests().get(1).startsWith(
                "GET /sdk/checkversion?platform=android&package=" + app.getPackageName() + "&version=1.4.7"));
        server.stop();
        // Without http.proxyHost the JDK connects directly, so later tests here do not go to the
        // stopped server.
        System.clearProperty("http.proxyHost");
    }
}

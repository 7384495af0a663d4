/*
 * Builds a SapManager through the same module factories the SDK uses, with Robolectric's
 * application, and installs an arbitrary key. It checks that the key is refused with
 * StatusFailureCorrupted. It also checks that a registered handler is called only by
 * checkLicenseStatus and not by checkLicenseStatusSilently.
 */
package io.gallero.sap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.gallero.sdk.di.AndroidModule;
import io.gallero.sdk.di.AndroidModule_ProvidesApplicationFactory;
import io.gallero.sdk.di.GalleroSdkModule;
import io.gallero.sdk.di.GalleroSdkModule_ProvidesSapManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class SapManagerTest {

    /**
     * Each call builds a new SapManager with no handler set, which the last assertion relies on.
     */
    private SapManager sapManager(Application app) {
        return GalleroSdkModule_ProvidesSapManagerFactory.create(new GalleroSdkModule(),
                AndroidModule_ProvidesApplicationFactory.create(new AndroidModule(app))).get();
    }

    @Test
    public void licenceServerRefusesAnyKeyAndOnlyTheLoudCheckCallsTheHandler() {
        Application app = RuntimeEnvironment.getApplication();
        SapManager sap = sapManager(app);
        List<String> calls = new ArrayList<>();
        // Records each handler call as status and feature joined by a slash, using the enums'
        // names.
        sap.setLicenceErrorHandler((status, feature) -> calls.add(status + "/" + feature));
        sap.install(app, "GALLERO-ANY-KEY-0001");

        assertFalse(sap.isLicenseActive());
        SdkLicenseInfo info = sap.getLicenseStatus();
        assertEquals(Status.StatusFailureCorrupted, info.getStatus());
        assertFalse(info.isValid());
        assertNull(info.getExpirationDate());

        assertFalse(sap.checkLicenseStatusSilently(SdkFeature.NoSdkFeature));
        assertTrue(calls.isEmpty());
        assertFalse(sap.checkLicenseStatus(SdkFeature.NoSdkFeature));
        // Exactly one call, and only after the loud check; the silent check before it left the
        // list empty.
        assertEquals(List.of("StatusFailureCorrupted/NoSdkFeature"), calls);

        // without a host handler the refusal is only logged
        assertFalse(sapManager(app).checkLicenseStatus(SdkFeature.NoSdkFeature));
    }
}

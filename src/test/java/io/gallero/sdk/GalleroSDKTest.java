package io.gallero.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ContextWrapper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.persistence.PageFileStorage;

@RunWith(RobolectricTestRunner.class)
public class GalleroSDKTest {

    /** The value of owner's one field of the given type. */
    private static Object part(Object owner, Class<?> type) throws IllegalAccessException {
        for (Field field : owner.getClass().getDeclaredFields()) {
            if (field.getType() == type) {
                field.setAccessible(true);
                return field.get(owner);
            }
        }
        throw new AssertionError(owner.getClass().getSimpleName() + " keeps no " + type.getSimpleName());
    }

    @Test
    public void handsOutOneGraphOfPartsPerSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // an activity passes itself, not the application
        GalleroSDK sdk = new GalleroSDK(new ContextWrapper(app));

        Object[] parts = {sdk.pageFileStorage(), sdk.pageProcessor(), sdk.pdfRenderer(), sdk.blobManager(),
                sdk.idCardScanner(), sdk.contourDetector(), sdk.mrzScanner()};
        Object[] again = {sdk.pageFileStorage(), sdk.pageProcessor(), sdk.pdfRenderer(), sdk.blobManager(),
                sdk.idCardScanner(), sdk.contourDetector(), sdk.mrzScanner()};
        for (int i = 0; i < parts.length; i++) {
            assertNotNull(parts[i]);
            assertSame(parts[i], again[i]);
        }
        // the parts they take are the SDK's own
        assertSame(sdk.pageFileStorage(), part(sdk.pdfRenderer(), PageFileStorage.class));
        assertSame(sdk.pageFileStorage(), part(sdk.pageProcessor(), PageFileStorage.class));
        assertSame(sdk.contourDetector(), part(sdk.pageProcessor(), ContourDetector.class));

        assertNotSame(sdk.pageFileStorage(), new GalleroSDK(app).pageFileStorage());
    }
}

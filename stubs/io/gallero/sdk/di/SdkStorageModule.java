// Stand-in for the scanning SDK's storage DI module (plain class; the factories call it directly).
package io.gallero.sdk.di;

import io.gallero.sdk.persistence.DraftPageStorage;
import io.gallero.sdk.persistence.PageStorageSettings;

public class SdkStorageModule {

    public DraftPageStorage provideDraftPageStorage(PageStorageSettings pageStorageSettings) {
        return new DraftPageStorage();
    }
}

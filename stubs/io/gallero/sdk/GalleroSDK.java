// Stand-in for the scanning SDK's entry point: hands out the SDK parts built through the DI factories.
package io.gallero.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobFactory;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.connectivity.BlobsStorage;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.di.*;
import io.gallero.sdk.docprocessing.DocumentProcessor;
import io.gallero.sdk.docprocessing.PageProcessor;
import io.gallero.sdk.docprocessing.ProcessorMonitor;
import io.gallero.sdk.docprocessing.compose.BaseComposerFactory;
import io.gallero.sdk.docprocessing.compose.ComposerFactory;
import io.gallero.sdk.docprocessing.compose.JpegComposer;
import io.gallero.sdk.docprocessing.compose.SimpleComposer;
import io.gallero.sdk.docprocessing.draft.CombinedDocumentDraftExtractor;
import io.gallero.sdk.docprocessing.draft.DocumentDraftExtractor;
import io.gallero.sdk.docprocessing.draft.MultipleDocumentsDraftExtractor;
import io.gallero.sdk.entity.Document;
import io.gallero.sdk.idcardscanner.IdCardScanner;
import io.gallero.sdk.mrzscanner.MRZScanner;
import io.gallero.sdk.persistence.BlobStoreStrategy;
import io.gallero.sdk.persistence.DocumentStoreStrategy;
import io.gallero.sdk.persistence.DraftPageStorage;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.persistence.PageStorage;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.persistence.PageStorageSettings;
import io.gallero.sdk.persistence.cleanup.Cleaner;
import io.gallero.sdk.process.ImageProcessor;
import io.gallero.sdk.process.PDFRenderer;
import io.gallero.sdk.process.compose.P2ComposerFactory;
import io.gallero.sdk.util.bitmap.BitmapLruCache;

/**
 * Entry point of the SDK, wired as a generated component would be: one provider per binding, made
 * from the modules' factories, each part it hands out built once per GalleroSDK (the ID-card scanner
 * builds its own detector, image processor and MRZ scanner). Everything is kept under the
 * application's files dir, so two instances made from one application work on the same pages.
 */
public class GalleroSDK {

    private final Provider<Context> contextProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<AssetManager> assetManagerProvider;
    private final Provider<ActivityManager> activityManagerProvider;
    private final Provider<SapManager> sapManagerProvider;
    private final Provider<BlobStoreStrategy> blobStoreStrategyProvider;
    private final Provider<BlobsStorage> blobsStorageProvider;
    private final Provider<BlobFactory> blobFactoryProvider;
    private final Provider<BlobManager> blobManagerProvider;
    private final Provider<ContourDetector> contourDetectorProvider;
    private final Provider<ImageProcessor> imageProcessorProvider;
    private final Provider<PageFileStorage> pageFileStorageProvider;
    private final Provider<PageProcessor> pageProcessorProvider;
    private final Provider<IdCardScanner> idCardScannerProvider;
    private final Provider<MRZScanner> mrzScannerProvider;
    private final Provider<DocumentStoreStrategy> documentStoreStrategyProvider;
    private final Provider<CombinedDocumentDraftExtractor> combinedDocumentDraftExtractorProvider;
    private final Provider<MultipleDocumentsDraftExtractor> multipleDocumentsDraftExtractorProvider;
    private final Provider<DocumentDraftExtractor> documentDraftExtractorProvider;
    private final Provider<BitmapLruCache> bitmapLruCacheProvider;
    private final Provider<SimpleComposer> simpleComposerProvider;
    private final Provider<JpegComposer> jpegComposerProvider;
    private final Provider<BaseComposerFactory> baseComposerFactoryProvider;
    private final Provider<P2ComposerFactory> p2ComposerFactoryProvider;
    private final Provider<ComposerFactory> composerFactoryProvider;
    private final Provider<ProcessorMonitor<Document>> documentProcessorMonitorProvider;
    private final Provider<DocumentProcessor> documentProcessorProvider;
    private final Provider<PageStorage> pageStorageProvider;
    private final Provider<PageStorageSettings> pageStorageSettingsProvider;
    private final Provider<DraftPageStorage> draftPageStorageProvider;
    private final Provider<PageStorageProcessor> pageStorageProcessorProvider;
    private final Provider<Cleaner> cleanerProvider;
    private final Provider<PDFRenderer> pdfRendererProvider;

    public GalleroSDK(Context context) {
        AndroidModule androidModule = new AndroidModule((Application) context.getApplicationContext());
        GalleroSdkModule sdkModule = new GalleroSdkModule();
        SdkStorageModule storageModule = new SdkStorageModule();

        contextProvider = AndroidModule_ProvidesContextFactory.create(androidModule);
        applicationProvider = AndroidModule_ProvidesApplicationFactory.create(androidModule);
        sharedPreferencesProvider = AndroidModule_ProvidesSharedPreferencesFactory.create(androidModule);
        assetManagerProvider = AndroidModule_ProvidesAssetManagerFactory.create(androidModule);
        activityManagerProvider = AndroidModule_ProvidesActivityManagerFactory.create(androidModule);

        sapManagerProvider = DoubleCheck.provider(
                GalleroSdkModule_ProvidesSapManagerFactory.create(sdkModule, applicationProvider));
        blobStoreStrategyProvider = DoubleCheck.provider(GalleroSdkModule_ProvidesBlobStoreStrategyFactory.create(
                sdkModule, applicationProvider, sharedPreferencesProvider));
        blobsStorageProvider = DoubleCheck.provider(
                GalleroSdkModule_ProvidesBlobsStorageFactory.create(sdkModule, sharedPreferencesProvider));
        blobFactoryProvider = DoubleCheck.provider(GalleroSdkModule_ProvidesBlobFactoryFactory.create(
                sdkModule, blobStoreStrategyProvider, blobsStorageProvider, assetManagerProvider));
        blobManagerProvider = DoubleCheck.provider(GalleroSdkModule_ProvidesBlobManagerFactory.create(
                sdkModule, blobStoreStrategyProvider, assetManagerProvider, blobFactoryProvider));
        contourDetectorProvider = DoubleCheck.provider(
                GalleroSdkModule_ProvidesContourDetectorFactory.create(sdkModule, blobManagerProvider));
        imageProcessorProvider = DoubleCheck.provider(
                GalleroSdkModule_ProvidesImageProcessorFactory.create(sdkModule, blobManagerProvider));
        // PageFileStorage, PageStorage, PageStorageSettings and P2ComposerFactory have no factory:
        // built with their constructors, as a component does for a class it constructs itself.
        Provider<PageFileStorage> pageFileStorage = () -> new PageFileStorage(contextProvider.get());
        pageFileStorageProvider = DoubleCheck.provider(pageFileStorage);
        pageProcessorProvider = DoubleCheck.provider(GalleroSdkModule_ProvidesPageProcessorFactory.create(sdkModule,
                contextProvider, pageFileStorageProvider, contourDetectorProvider, imageProcessorProvider));
        idCardScannerProvider = DoubleCheck.provider(GalleroSdkModule_ProvideIdCardScannerFactory.create(
                sdkModule, sapManagerProvider, blobManagerProvider));
        mrzScannerProvider = DoubleCheck.provider(GalleroSdkModule_ProvidesMRZScannerFactory.create(
                sdkModule, sapManagerProvider, blobManagerProvider));

        documentStoreStrategyProvider = DoubleCheck.provider(GalleroSdkModule_ProvideDocumentStoreStrategyFactory
                .create(sdkModule, contextProvider, sharedPreferencesProvider));
        combinedDocumentDraftExtractorProvider = DoubleCheck.provider(
                GalleroSdkModule_ProvideCombinedDocumentDraftExtractorFactory.create(
                        sdkModule, documentStoreStrategyProvider, sharedPreferencesProvider));
        multipleDocumentsDraftExtractorProvider = DoubleCheck.provider(
                GalleroSdkModule_ProvideMultipleDocumentsDraftExtractorFactory.create(sdkModule, sharedPreferencesProvider));
        documentDraftExtractorProvider = DoubleCheck.provider(GalleroSdkModule_ProvidesDocumentDraftExtractorFactory
                .create(sdkModule, combinedDocumentDraftExtractorProvider, multipleDocumentsDraftExtractorProvider));
        bitmapLruCacheProvider = DoubleCheck.provider(
                GalleroSdkModule_ProvideBitmapLruCacheFactory.create(sdkModule, activityManagerProvider));
        simpleComposerProvider = DoubleCheck.provider(GalleroSdkModule_ProvideSimpleComposerFactory.create(
                sdkModule, documentStoreStrategyProvider, pageFileStorageProvider));
        jpegComposerProvider = DoubleCheck.provider(GalleroSdkModule_ProvideJpegComposerFactory.create(
                sdkModule, documentStoreStrategyProvider, pageFileStorageProvider));
        baseComposerFactoryProvider = DoubleCheck.provider(GalleroSdkModule_ProvideBaseComposerFactoryFactory.create(
                sdkModule, simpleComposerProvider, jpegComposerProvider));
        Provider<P2ComposerFactory> p2ComposerFactory = P2ComposerFactory::new;
        p2ComposerFactoryProvider = DoubleCheck.provider(p2ComposerFactory);
        composerFactoryProvider = DoubleCheck.provider(GalleroSdkModule_ProvidesComposerFactoryFactory.create(
                sdkModule, sapManagerProvider, baseComposerFactoryProvider, p2ComposerFactoryProvider));
        documentProcessorMonitorProvider = DoubleCheck.provider(
                GalleroSdkModule_ProvidesDocumentProcessorMonitorFactory.create(sdkModule, documentStoreStrategyProvider));
        documentProcessorProvider = DoubleCheck.provider(GalleroSdkModule_ProvidesDocumentProcessorFactory.create(
                sdkModule, sapManagerProvider, documentStoreStrategyProvider, bitmapLruCacheProvider,
                composerFactoryProvider, documentProcessorMonitorProvider));
        Provider<PageStorage> pageStorage = PageStorage::new;
        pageStorageProvider = DoubleCheck.provider(pageStorage);
        Provider<PageStorageSettings> pageStorageSettings = PageStorageSettings::new;
        pageStorageSettingsProvider = DoubleCheck.provider(pageStorageSettings);
        draftPageStorageProvider = DoubleCheck.provider(
                SdkStorageModule_ProvideDraftPageStorageFactory.create(storageModule, pageStorageSettingsProvider));
        pageStorageProcessorProvider = DoubleCheck.provider(GalleroSdkModule_ProvidesPageStorageProcessorFactory.create(
                sdkModule, contourDetectorProvider, pageStorageProvider, draftPageStorageProvider,
                pageStorageSettingsProvider, imageProcessorProvider));
        cleanerProvider = DoubleCheck.provider(GalleroSdkModule_ProvideCleanerFactory.create(
                sdkModule, documentStoreStrategyProvider, pageStorageProcessorProvider));
        pdfRendererProvider = DoubleCheck.provider(GalleroSdkModule_PdfRendererFactory.create(sdkModule,
                contextProvider, documentDraftExtractorProvider, documentProcessorProvider, pageFileStorageProvider,
                cleanerProvider, sapManagerProvider));
    }

    public PageFileStorage pageFileStorage() {
        return pageFileStorageProvider.get();
    }

    public PageProcessor pageProcessor() {
        return pageProcessorProvider.get();
    }

    public PDFRenderer pdfRenderer() {
        return pdfRendererProvider.get();
    }

    public BlobManager blobManager() {
        return blobManagerProvider.get();
    }

    public IdCardScanner idCardScanner() {
        return idCardScannerProvider.get();
    }

    public ContourDetector contourDetector() {
        return contourDetectorProvider.get();
    }

    public MRZScanner mrzScanner() {
        return mrzScannerProvider.get();
    }
}

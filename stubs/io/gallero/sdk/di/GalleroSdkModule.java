// Stand-in for the scanning SDK's main DI module (plain class; the factories call it directly).
package io.gallero.sdk.di;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import dagger.Lazy;
import io.gallero.multipleobjectsscanner.MultipleObjectsDetector;
import io.gallero.sap.SapManager;
import io.gallero.sdk.barcode.GalleroBarcodeDetector;
import io.gallero.sdk.blob.BlobFactory;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.businesscard.BusinessCardsImageProcessor;
import io.gallero.sdk.businesscard.DefaultBusinessCardsImageProcessor;
import io.gallero.sdk.chequescanner.ChequeScanner;
import io.gallero.sdk.connectivity.BlobsStorage;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.dcscanner.DCScanner;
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
import io.gallero.sdk.filterpredictor.FilterPredictor;
import io.gallero.sdk.generictext.GenericTextRecognizer;
import io.gallero.sdk.hicscanner.HealthInsuranceCardScanner;
import io.gallero.sdk.idcardscanner.IdCardScanner;
import io.gallero.sdk.intelligence.ImageProcessorBitmapBinarizer;
import io.gallero.sdk.mrzscanner.MRZScanner;
import io.gallero.sdk.nfcscanner.passport.PassportNfcScanner;
import io.gallero.sdk.ocr.OpticalCharacterRecognizer;
import io.gallero.sdk.ocr.intelligence.OcrPdfRenderer;
import io.gallero.sdk.ocr.intelligence.OcrSettings;
import io.gallero.sdk.ocr.intelligence.TextRecognizerFactory;
import io.gallero.sdk.ocr.process.TextRecognition;
import io.gallero.sdk.ocr.process.compose.OcrComposer;
import io.gallero.sdk.payformscanner.PayFormScanner;
import io.gallero.sdk.persistance.IdCardFileStorage;
import io.gallero.sdk.persistance.NfcPassportFileStorage;
import io.gallero.sdk.persistence.BarcodeFileStorage;
import io.gallero.sdk.persistence.BlobStoreStrategy;
import io.gallero.sdk.persistence.DocumentStoreStrategy;
import io.gallero.sdk.persistence.DraftPageStorage;
import io.gallero.sdk.persistence.DraftPagesRepository;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.persistence.PageStorage;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.persistence.PageStorageSettings;
import io.gallero.sdk.persistence.cleanup.Cleaner;
import io.gallero.sdk.process.BlurEstimator;
import io.gallero.sdk.process.ImageProcessor;
import io.gallero.sdk.process.PDFRenderer;
import io.gallero.sdk.process.compose.P2ComposerFactory;
import io.gallero.sdk.textorientation.TextOrientationScanner;
import io.gallero.sdk.util.bitmap.BitmapLruCache;
import io.gallero.tiffwriter.TIFFWriter;

/**
 * Builds each part of the SDK from the parts it needs. Parts this library does not use are plain
 * DI-only stand-ins built with their no-arg constructors.
 */
public class GalleroSdkModule {

    /**
     * Both arguments are ignored here, and most providers below do the same: they build a DI-only
     * part with its no-arg constructor and drop every dependency they are given, though callers
     * must still supply them.
     */
    public GalleroBarcodeDetector galleroBarcodeDetector(SapManager sapManager, BlobManager blobManager) {
        return new GalleroBarcodeDetector();
    }

    public PDFRenderer pdfRenderer(Context context, DocumentDraftExtractor draftExtractor, DocumentProcessor processor,
                                   PageFileStorage storage, Cleaner cleaner, SapManager sapManager) {
        // Only the context and the page storage reach the renderer; the draft extractor, document
        // processor, cleaner and licence manager are ignored.
        return new PDFRenderer(context, storage);
    }

    public BaseComposerFactory provideBaseComposerFactory(SimpleComposer simpleComposer, JpegComposer jpegComposer) {
        return new BaseComposerFactory();
    }

    public BitmapLruCache provideBitmapLruCache(ActivityManager activityManager) {
        return new BitmapLruCache();
    }

    public Cleaner provideCleaner(DocumentStoreStrategy documentStoreStrategy, PageStorageProcessor pageStorageProcessor) {
        return new Cleaner();
    }

    public CombinedDocumentDraftExtractor provideCombinedDocumentDraftExtractor(DocumentStoreStrategy documentStoreStrategy,
                                                                                SharedPreferences sharedPreferences) {
        return new CombinedDocumentDraftExtractor();
    }

    public DocumentStoreStrategy provideDocumentStoreStrategy(Context context, SharedPreferences sharedPreferences) {
        return new DocumentStoreStrategy();
    }

    public GenericTextRecognizer provideGenericTextScanner(SapManager sapManager, BlobManager blobManager) {
        return new GenericTextRecognizer();
    }

    public IdCardScanner provideIdCardScanner(SapManager sapManager, BlobManager blobManager) {
        return new IdCardScanner(sapManager, blobManager);
    }

    public JpegComposer provideJpegComposer(DocumentStoreStrategy documentStoreStrategy, PageFileStorage pageFileStorage) {
        return new JpegComposer();
    }

    public MultipleDocumentsDraftExtractor provideMultipleDocumentsDraftExtractor(SharedPreferences sharedPreferences) {
        return new MultipleDocumentsDraftExtractor();
    }

    public OcrComposer provideOcrComposer(DocumentStoreStrategy documentStoreStrategy, BlobManager blobManager,
                                          OcrPdfRenderer ocrPdfRenderer, SimpleComposer simpleComposer,
                                          SapManager sapManager, OcrSettings ocrSettings) {
        return new OcrComposer();
    }

    public OcrPdfRenderer provideOcrPdfRenderer(Context context, DocumentStoreStrategy documentStoreStrategy,
                                                BlobStoreStrategy blobStoreStrategy, PageFileStorage pageFileStorage,
                                                OcrPdfRenderer.BitmapBinarizer bitmapBinarizer) {
        return new OcrPdfRenderer();
    }

    public OcrSettings provideOcrSettings() {
        return new OcrSettings();
    }

    public SimpleComposer provideSimpleComposer(DocumentStoreStrategy documentStoreStrategy, PageFileStorage pageFileStorage) {
        return new SimpleComposer();
    }

    public TextRecognizerFactory provideTextRecognizerFactory(SapManager sapManager, OcrPdfRenderer ocrPdfRenderer,
                                                              DocumentStoreStrategy documentStoreStrategy,
                                                              SimpleComposer simpleComposer,
                                                              BlobStoreStrategy blobStoreStrategy,
                                                              PageFileStorage pageFileStorage, OcrSettings ocrSettings,
                                                              OcrPdfRenderer.BitmapBinarizer bitmapBinarizer) {
        return new TextRecognizerFactory();
    }

    public BarcodeFileStorage providesBarcodeFileStorage(Application application) {
        return new BarcodeFileStorage();
    }

    public OcrPdfRenderer.BitmapBinarizer providesBitmapBinarizer(ImageProcessorBitmapBinarizer imageProcessorBitmapBinarizer) {
        // Returns its argument unchanged, so the binarizer the OCR PDF parts receive is the very
        // image-processor binarizer the caller passed in.
        return imageProcessorBitmapBinarizer;
    }

    public BlobFactory providesBlobFactory(BlobStoreStrategy blobStoreStrategy, BlobsStorage blobsStorage,
                                           AssetManager assetManager) {
        return new BlobFactory();
    }

    public BlobManager providesBlobManager(BlobStoreStrategy blobStoreStrategy, AssetManager assetManager,
                                           BlobFactory blobFactory) {
        // Only the blob store strategy is passed on; the asset manager and blob factory are
        // ignored.
        return new BlobManager(blobStoreStrategy);
    }

    public BlobStoreStrategy providesBlobStoreStrategy(Application application, SharedPreferences sharedPreferences) {
        return new BlobStoreStrategy(application, sharedPreferences);
    }

    public BlobsStorage providesBlobsStorage(SharedPreferences sharedPreferences) {
        return new BlobsStorage();
    }

    public BlurEstimator providesBlurEstimator(SapManager sapManager, BlobManager blobManager) {
        return new BlurEstimator();
    }

    public BusinessCardsImageProcessor providesBusinessCardsProcessor(OpticalCharacterRecognizer recognizer,
                                                                      PageFileStorage storage, PageProcessor processor,
                                                                      TextOrientationScanner scanner) {
        return new DefaultBusinessCardsImageProcessor(recognizer, storage, processor, scanner);
    }

    public ChequeScanner providesChequeScanner(SapManager sapManager, BlobManager blobManager) {
        return new ChequeScanner();
    }

    public ComposerFactory providesComposerFactory(SapManager sapManager, Lazy<BaseComposerFactory> baseComposerFactory,
                                                   Lazy<P2ComposerFactory> p2ComposerFactory) {
        return new ComposerFactory();
    }

    public ContourDetector providesContourDetector(BlobManager blobManager) {
        // The blob manager is handed to a constructor that ignores it in this stub.
        return new ContourDetector(blobManager);
    }

    public DCScanner providesDCScanner(SapManager sapManager, BlobManager blobManager) {
        return new DCScanner();
    }

    public DocumentDraftExtractor providesDocumentDraftExtractor(CombinedDocumentDraftExtractor combinedExtractor,
                                                                 MultipleDocumentsDraftExtractor multipleExtractor) {
        return new DocumentDraftExtractor();
    }

    public DocumentProcessor providesDocumentProcessor(SapManager sapManager, DocumentStoreStrategy storeStrategy,
                                                       BitmapLruCache bitmapCache, ComposerFactory composerFactory,
                                                       ProcessorMonitor<Document> monitor) {
        return new DocumentProcessor();
    }

    public ProcessorMonitor<Document> providesDocumentProcessorMonitor(DocumentStoreStrategy storeStrategy) {
        return new ProcessorMonitor<>();
    }

    public DraftPagesRepository providesDraftPagesRepository(PageStorageProcessor processor) {
        return new DraftPagesRepository();
    }

    public FilterPredictor providesFilterPredictor(SapManager sapManager, BlobManager blobManager) {
        return new FilterPredictor();
    }

    public HealthInsuranceCardScanner providesHICScanner(SapManager sapManager, BlobManager blobManager) {
        return new HealthInsuranceCardScanner();
    }

    public IdCardFileStorage providesIdCardFileStorage(Application application) {
        return new IdCardFileStorage();
    }

    public ImageProcessor providesImageProcessor(BlobManager blobManager) {
        return new ImageProcessor(blobManager);
    }

    public MRZScanner providesMRZScanner(SapManager sapManager, BlobManager blobManager) {
        return new MRZScanner(sapManager, blobManager);
    }

    public MultipleObjectsDetector providesMultipleObjectsDetector(SapManager sapManager) {
        return new MultipleObjectsDetector();
    }

    public NfcPassportFileStorage providesNfcPassportFileStorage(Application application) {
        return new NfcPassportFileStorage();
    }

    public PageProcessor providesPageProcessor(Context context, PageFileStorage pageFileStorage,
                                               ContourDetector contourDetector, ImageProcessor imageProcessor) {
        return new PageProcessor(context, pageFileStorage, contourDetector, imageProcessor);
    }

    public PageStorageProcessor providesPageStorageProcessor(ContourDetector contourDetector, PageStorage pageStorage,
                                                             DraftPageStorage draftPageStorage,
                                                             PageStorageSettings pageStorageSettings,
                                                             ImageProcessor imageProcessor) {
        return new PageStorageProcessor();
    }

    public PassportNfcScanner providesPassportNfcScanner() {
        return new PassportNfcScanner();
    }

    public PayFormScanner providesPayFormScanner(SapManager sapManager, BlobManager blobManager) {
        return new PayFormScanner();
    }

    /**
     * The application argument is ignored.
     */
    public SapManager providesSapManager(Application application) {
        // SapManager's native methods are the licence-server stand-in (stubs/native), loaded before its first call.
        System.loadLibrary("gallero-sap");
        // Each call returns a new manager, and nothing here caches one. The library load above
        // runs on every call, but a library already loaded by the same class loader is not loaded
        // again.
        return new SapManager();
    }

    public TextRecognition providesTextRecognition(SapManager sapManager, Lazy<TextRecognizerFactory> textRecognizerFactory) {
        return new TextRecognition();
    }

    public TIFFWriter providesTiffWriter() {
        return new TIFFWriter();
    }

    public TextOrientationScanner textOrientationRecognizer(SapManager sapManager, BlobManager blobManager) {
        return new TextOrientationScanner();
    }
}

package de.elrira.gallero;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.util.Log;

import io.gallero.mrzscanner.model.MRZCheckDigit;
import io.gallero.mrzscanner.model.MRZField;
import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.sdk.GalleroSDK;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.docprocessing.PageProcessor;
import io.gallero.sdk.idcardscanner.IdScanResult;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.process.ImageFilterType;
import io.gallero.sdk.process.PDFPageSize;
import io.gallero.sdk.process.PDFRenderer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Class to handle the data record when we go from camera view to crop view
 */
public class DataHandler {

  /**
   * Process-wide registry from documentId to handler. Entries live until removeInstance.
   * createInstance with an id already present replaces the entry without cleaning up the old
   * handler.
   */
  private static HashMap<String, DataHandler> handlers = new HashMap<>();

  private ArrayList<ImageContentData> imageContentDataList;
  private ArrayList<Page> pages;
  private PageFileStorage pageFileStorage;
  private PageProcessor pageProcessor;
  private PDFRenderer pdfRenderer;
  private GalleroOptions options = null;
  private Set<String> pdfPaths;

  /**
   * Leaves storage, processor, renderer and options null. Only the Context overload of
   * createInstance fills them.
   */
  DataHandler() {
    this.pages = new ArrayList<>();
    this.pdfPaths = new HashSet<>();
    this.imageContentDataList = new ArrayList<>();
  }

  /**
   * Create an instance to handle the pages of a case in a file storage.
   */
  public static DataHandler createInstance(String documentId) {
    // This handler has no storage, processor, renderer or options. Any method that uses them needs
    // the setters called first.
    DataHandler instance = new DataHandler();
    handlers.put(documentId, instance);
    return instance;
  }

  /**
   * Create an instance to handle the pages of a case in a file storage.
   */
  public static DataHandler createInstance(String documentId, Context context, GalleroOptions baseOptions) {
    DataHandler instance = new DataHandler();

    // Storage, processor and renderer all come from one SDK instance built from the given context.
    GalleroSDK sdk = new GalleroSDK(context);
    instance.setPageFileStorage(sdk.pageFileStorage());
    instance.setPageProcessor(sdk.pageProcessor());
    instance.setPdfRenderer(sdk.pdfRenderer());

    instance.setOptions(baseOptions);

    handlers.put(documentId, instance);
    return instance;
  }

  /**
   * Delete the generated PDFs and the pages information from the PageFileStorage
   * and remove the DataHandler instance
   * @param documentId document Identifier
   */
  public static void removeInstance(String documentId) {
    // An unknown id is a no-op.
    DataHandler instance = handlers.get(documentId);
    if (instance != null) {
      for (String pdfPath : instance.pdfPaths) {
        File file = new File(pdfPath);
        if (file.exists()) {
          if (!file.delete()) {
            Log.i("cleanup", "could not delete file: " + pdfPath);
          }
        }
        // The parent directory is removed only when deleting the PDF left it empty.
        File parentDir = file.getParentFile();
        // only remove parent dir if it is empty
        if (parentDir.isDirectory() && parentDir.list().length == 0) {
          if (!parentDir.delete()) {
            Log.i("cleanup", "could not delete dir: " + parentDir);
          }
        } else {
          // safety net to not delete other (non-temporary content)
          Log.i("cleanup", "Parent dir of PDF was not empty on cleanup and thus not removed: "
              + parentDir.getAbsolutePath());
        }
      }
      // Page files are cleared before the registry entry is dropped.
      instance.pageFileStorage.removeAll();
      handlers.remove(documentId);
    }
  }

  /**
   * Try to get a DataHandler instance if it exists, if not throw an exception
   * @param documentId document Identifier
   * @return a DataHandler instance
   * @throws Exception a generic exception if the documentId is null or the instance was not found
   */
  public static DataHandler getInstance(String documentId) throws Exception {
    // A null id and an unknown id both throw a plain Exception. Callers cannot tell them apart by
    // type.
    if (documentId != null) {
      DataHandler instance = handlers.get(documentId);
      if (instance != null) {
        return instance;
      } else {
        throw new Exception("No DataHandler found for documentId: " + documentId);
      }
    } else {
      throw new Exception("Cannot use null to reference a DataHandler. documentId: " + documentId);
    }
  }

  /**
   * Reset information of a DataHandler, clear all pages and ContentData objects
   */
  public void reset() {
    // Clears the storage, pages and ID data. Options and recorded PDF paths are kept.
    this.pageFileStorage.removeAll();
    this.pages.clear();
    this.imageContentDataList.clear();
  }

  /**
   * Add a new image document to the pageFileStorage
   * @param imageData Bitmap of the document captured
   * @return the generated page id
   */
  public String addImage(Bitmap imageData, IdCardData idcard) throws IOException {
    // Passing size - 1 appends, because the other overload increments it. Example: with 3 pages, 2
    // is passed and the page lands at index 3.
    return this.addImage(imageData, this.pages.size() - 1, idcard); // -1 to compute at the end of the list
  }

  /**
   * Add a new image document to the pageFileStorage on a specific position
   * @param imageData Bitmap of the document captured
   * @param imagePosition position where to set the new document
   * @return the generated page id
   */
  public String addImage(Bitmap imageData, int imagePosition, IdCardData idcard) throws IOException {
    // imagePosition means "insert after this index". Valid values run from -1 (front) to size - 1
    // (end). Anything else makes ArrayList.add throw.
    imagePosition++; // need to convert the imagePosition to work with the positions of pages
    // When the ID scan produced a cropped image, it becomes the page's document image.
    Bitmap documentImage = (idcard != null && idcard.getIdScanResult() != null && idcard.getIdScanResult().getCroppedImage() != null) ?
        idcard.getIdScanResult().getCroppedImage() : null;
    Page newPage = this.processImageToPage(imageData, documentImage);
    Log.d("addImage", "pages is {" + this.pages.size() + "}, insert image [" + newPage.getPageId() + "] at position:" + imagePosition);
    this.pages.add(imagePosition, newPage);
    if (idcard != null) {
      this.addIdCardData(newPage.getPageId(), idcard, imagePosition);
    }
    return newPage.getPageId();
  }

  /**
   * An index past the end of imageContentDataList appends, so that entry's index can differ from
   * the page's index. An entry already at the index is shifted, the way pages.add shifts pages.
   * Without an ID scan result (MRZ data only) the entry has the type Unknown and only MRZ fields.
   */
  private void addIdCardData(String pageId, IdCardData idcard, int imagePosition) {
    ImageContentData imageContentData;
    if (imagePosition < this.imageContentDataList.size()) {
      imageContentData = this.imageContentDataList.get(imagePosition);
    } else {
      imageContentData = null;
    }
    IdScanResult idScanResult = idcard.getIdScanResult();
    String documentType = (idScanResult != null ? idScanResult.getDocumentType() : IdScanResult.DocumentType.Unknown).toString();
    if (imageContentData == null) {
      imageContentData = new ImageContentData(pageId, documentType);
      this.imageContentDataList.add(imageContentData);
    } else {
      imageContentData = new ImageContentData(pageId, documentType);
      this.imageContentDataList.add(imagePosition, imageContentData);
    }
    // initialize the field list of the pages
    for (IdScanResult.Field field : idScanResult != null ? idScanResult.getFields() : Collections.<IdScanResult.Field>emptyList()) {
      // The field type must map to an ID_CARD_ constant; valueOf throws IllegalArgumentException
      // otherwise. Example: type NAME becomes ID_CARD_NAME.
      ImageContentDataFieldType imageContentDataFieldType = ImageContentDataFieldType.valueOf(
          "ID_CARD_" + field.getType().name().toUpperCase(Locale.getDefault()));
      Log.i("DataHandler", "imageContentDataFieldType: " + imageContentDataFieldType + " confidence: " + field.getTextConfidence());
      ImageContentDataField imageContentDataField = new ImageContentDataField(imageContentDataFieldType, field.getText(), Float.valueOf(field.getTextConfidence()));
      imageContentData.addField(imageContentDataField);
    }
    MRZRecognitionResult mrzResult = idcard.getMrzRecognitionResult();
    if (mrzResult != null) {
      for (MRZField mrzField : mrzResult.fields) {
        // The same rule applies with the MRZ_ prefix.
        ImageContentDataFieldType imageContentDataFieldType = ImageContentDataFieldType.valueOf(
            "MRZ_" + mrzField.name.name().toUpperCase(Locale.getDefault()));
        Log.i("DataHandler", "imageContentDataFieldType: " + imageContentDataFieldType + " confidence: " + mrzField.averageRecognitionConfidence);
        ImageContentDataField imageContentDataField = new ImageContentDataField(imageContentDataFieldType, mrzField.value, Double.valueOf(mrzField.averageRecognitionConfidence));
        imageContentData.addField(imageContentDataField);
        // The document code also gets a variant with its check digit character appended. Example:
        // "L01X00T47" with digit '1' gives "L01X00T471". Only the first check digit whose
        // validated string matches is used.
        if (imageContentDataField.getKey().equals(ImageContentDataFieldType.MRZ_DOCUMENTCODE)) {
          for (MRZCheckDigit mrzCheckDigit : mrzResult.checkDigits) {
            if (mrzCheckDigit.validatedString.equals(mrzField.value)) {
              ImageContentDataField imageContentDataFieldChecksum = new ImageContentDataField(ImageContentDataFieldType.MRZ_DOCUMENTCODE_WITH_CHECKSUM,
                  mrzField.value + new String(new byte[] { mrzCheckDigit.checkDigitCharacter }, Charset.defaultCharset()),
                  Double.valueOf(mrzField.averageRecognitionConfidence));
              imageContentData.addField(imageContentDataFieldChecksum);
              break;
            }
          }
        }
      }
    }
  }

  /**
   *  Replace the image document in position imagePosition
   * @param imageData Bitmap of the new document image
   * @param imagePosition image position to be replaced
   * @return the new generated page id
   */
  public String replaceImage(Bitmap imageData, int imagePosition, IdCardData idcard) throws IOException {
    // The old page's files are removed before the new image is stored. Its ID data makes way for
    // the new page's, which idcard supplies with the cropped image.
    String pageId = this.pages.get(imagePosition).getPageId();
    this.pageFileStorage.remove(pageId);
    Bitmap documentImage = (idcard != null && idcard.getIdScanResult() != null && idcard.getIdScanResult().getCroppedImage() != null) ?
        idcard.getIdScanResult().getCroppedImage() : null;
    Page newPage = this.processImageToPage(imageData, documentImage);
    Log.d("replaceImage", "pages is {" + this.pages.size() + "}, replace image [" + newPage.getPageId() + "] at position:" + imagePosition);
    this.pages.set(imagePosition, newPage);
    this.removeIdCardData(pageId);
    if (idcard != null) {
      this.addIdCardData(newPage.getPageId(), idcard, imagePosition);
    }
    return newPage.getPageId();
  }

  /**
   * Remove an item from the pages ArrayList, its ID data and delete the pageId from the pageFileStorage
   * @param pageId Page ID to be removed
   */
  public void removePage(String pageId) {
    // For an unknown id, getPage returns null, the list stays unchanged, and storage.remove is
    // still called with that id.
    Page page = this.getPage(pageId);
    this.pages.remove(page);
    this.pageFileStorage.remove(pageId);
    this.removeIdCardData(pageId);
  }

  /**
   * Remove the ID data of a page, if it has any
   * @param pageId Page ID whose entry is removed from imageContentDataList
   */
  private void removeIdCardData(String pageId) {
    for (int i = 0; i < this.imageContentDataList.size(); i++) {
      if (this.imageContentDataList.get(i).getId().equals(pageId)) {
        this.imageContentDataList.remove(i);
        return;
      }
    }
  }

  /**
   * Process an image and create a Page object for it
   * @param imageData imageData object
   * @return a processed Page object
   */
  private Page processImageToPage(Bitmap imageData, Bitmap detectedImage) throws IOException {
    // The stored page image is half size, by integer division. Example: 3001x4000 becomes
    // 1500x2000.
    Bitmap resizedImageData = Bitmap.createScaledBitmap(imageData, imageData.getWidth() / 2, imageData.getHeight() / 2, false); // scaled down to half size
    String pageId = this.pageFileStorage.add(resizedImageData);

    // The page starts with an empty polygon and DetectionResult.OK. Only detectDocument can
    // replace them.
    Page page = new Page(pageId, Collections.<PointF>emptyList(), DetectionResult.OK);
    // options must be set before this point. With a cropped ID image, that image fills all three
    // file types and detection is skipped.
    if (options.enableIdCardDetection) {
      if(detectedImage != null) {
        this.pageFileStorage.setImageForId(detectedImage, pageId, PageFileStorage.PageFileType.UNFILTERED_DOCUMENT);
        this.pageFileStorage.setImageForId(detectedImage, pageId, PageFileStorage.PageFileType.DOCUMENT);
        this.pageFileStorage.setImageForId(detectedImage, pageId, PageFileStorage.PageFileType.ORIGINAL);
      } else {
        page = this.pageProcessor.detectDocument(page);
      }
    } else if (options.enableDocumentDetection) {
      page = this.pageProcessor.detectDocument(page);
    } else {
      // Without any detection, the full-size image, not the halved one, becomes the document
      // image.
      this.pageFileStorage.setImageForId(imageData, pageId, PageFileStorage.PageFileType.UNFILTERED_DOCUMENT);
      this.pageFileStorage.setImageForId(imageData, pageId, PageFileStorage.PageFileType.DOCUMENT);
    }
    return page;
  }

  /**
   * Get the URI of the processed image document from de pageFileStorage for a page id
   * @param pageId The identifier of the page for which the URI is requested
   * @return the URI of the processed image
   */
  public Uri getDocumentImageURI (String pageId) {
    return this.pageFileStorage.getImageURI(pageId, PageFileStorage.PageFileType.DOCUMENT);
  }

  /**
   * Get the URI of the original image document from de pageFileStorage for a page id
   * @param pageId The identifier of the page for which the URI is requested
   * @return the URI of the original image
   */
  public Uri getOriginalImageURI (String pageId) {
    return this.pageFileStorage.getImageURI(pageId, PageFileStorage.PageFileType.ORIGINAL);
  }

  /**
   * Get the URI of the preview of the original image document from de pageFileStorage for a page id
   * @param pageId The identifier of the page for which the URI is requested
   * @return the URI of the original preview image
   */
  Uri getOriginalPreviewImageURI (String pageId) {
    return this.pageFileStorage.getPreviewImageURI(pageId, PageFileStorage.PageFileType.ORIGINAL);
  }

  /**
   * Get a list of pages identifiers
   * @return a list of page ids
   */
  public List<String> getStoredPagesIds() {
    List<String> pageIds = new ArrayList<>();
    for (Page page : this.pages) {
      pageIds.add(page.getPageId());
    }
    return pageIds;
  }

  /**
   * Return the page specified with a given pageId
   * @param pageId Page Id to retrieve
   * @return a Page object
   */
  Page getPage(String pageId) {
    for (Page page : this.pages) {
      if (page.getPageId().equals(pageId)) {
        return page;
      }
    }
    return null;
  }

  /**
   * Return the number of processed images for export
   * @return number of pages
   */
  public int numberOfImages() {
    return this.pages.size();
  }

  /**
   * Get the current configuration options
   * @return a GalleroOptions object
   */
  public GalleroOptions getOptions() {
    return options;
  }

  /**
   * Set the current configuration options
   * @param options a GalleroOptions object
   */
  public void setOptions(GalleroOptions options) {
    this.options = options;
  }

  public void setPageFileStorage(PageFileStorage pageFileStorage) {
    this.pageFileStorage = pageFileStorage;
  }

  public void setPdfRenderer(PDFRenderer pdfRenderer) {
    this.pdfRenderer = pdfRenderer;
  }

  public void setPageProcessor(PageProcessor pageProcessor) { this.pageProcessor = pageProcessor; }

  /**
   * Get the pdf with all processed images.
   * @return a file object with the pdf
   */
  public File getPdfForDocument() {
    // Every call renders a new PDF and records its path, so removeInstance can delete every
    // rendered PDF.
    File pdf = this.pdfRenderer.renderDocumentFromPages(this.pages, PDFPageSize.AUTO);
    this.pdfPaths.add(pdf.getAbsolutePath());
    return pdf;
  }

  /**
   * Return the path of the PDF generated using the getPdfForDocument() method
   * @return a String object with an absolute path
   */
  public String getPdfPathForDocument() {
    File pdfFile = this.getPdfForDocument();
    return pdfFile.getAbsolutePath();
  }

  /**
   * Rotate a page 90 degrees
   * @param pageId ID of the page to be rotated
   */
  public void rotateClockwise(String pageId) {
    for (Page page : this.pages) {
      if (page.getPageId().equals(pageId)) {
        // Rotate the image.
        try {
          // The rotated page replaces the old one at the same index. On IOException, the failure
          // is logged and the page is left as it was.
          Page rotatedPage = this.pageProcessor.rotate(page, -1);
          this.pages.set(this.pages.indexOf(page), rotatedPage);
        } catch (IOException e) {
          Log.e("Error", e.getMessage());
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Apply a crop polygon to a page
   * @param pageId ID of the page of the page to apply the polygon
   * @param polygon List of points with X,Y coordinates
   */
  public void applyCropPolygonToPage(String pageId, List<PointF> polygon) {
    Page page = this.getPage(pageId);
    try {
      // Rotation 0 applies only the polygon. The result replaces the page at its current index.
      Page newPage = this.pageProcessor.cropAndRotate(page, 0, polygon);
      this.pages.set(this.pages.indexOf(page), newPage);
    } catch (IOException e) {
      Log.e("Error", e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Apply an image filter to a page
   * @param pageId ID of the page to apply the filter
   * @param colorEnhanced Boolean value, if true applies mode color enhanced, false original mode
   */
  public void applyFilter(String pageId, boolean colorEnhanced) {
    // false selects NONE, which keeps the unfiltered look.
    ImageFilterType filterType = (colorEnhanced) ? ImageFilterType.COLOR_ENHANCED : ImageFilterType.NONE;
    try {
      Page page = this.getPage(pageId);
      Page newPage = this.pageProcessor.applyFilter(page, filterType);
      this.pages.set(this.pages.indexOf(page), newPage);
    } catch (IOException e) {
      Log.e("Error", e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Returns the live list. Changes made by callers alter this handler's state.
   */
  public ArrayList<ImageContentData> getImageContentDataList() {
    return imageContentDataList;
  }

}

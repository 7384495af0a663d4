/*
 * Shows an image with an editable four-corner polygon over it, which the user reshapes by dragging
 * corners or edge handles. setPolygon takes the polygon in 0..1 image coordinates, and
 * PolygonHelper maps it into drawing corners; getPolygon maps the corners back. Four shared PointF
 * corners are also referenced by four Edge objects, so moving a corner moves the endpoints of both
 * of its edges. onImageSizeUpdated, run from onMeasure and whenever dispatchDraw sees a new
 * drawable size, sets the centering offsets and the rotation scales that touch, drawing and
 * rotation all rely on. While an edge is dragged it snaps to lines given by setLines if one is
 * close enough, and a dragged corner triggers a reorder of the corners by angle.
 */
package io.gallero.sdk.ui

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

import io.gallero.sdk.GalleroSDKInitializer
import io.gallero.sdk.bundle.R
import io.gallero.sdk.core.contourdetector.Line2D
import io.gallero.sdk.util.bitmap.BitmapUtils
import io.gallero.sdk.util.view.PolygonHelper
import io.gallero.sdk.utils.ViewUtils

import java.util.ArrayList
import java.util.Comparator
import java.util.PriorityQueue

import kotlin.jvm.JvmStatic
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Provides a view for displaying a polygon with corner and edge handles.
 *
 * This class can be configured using XML attributes.
 * <table>
 * <caption id="attributes"/>
 * <tr>
 * <th align="left">XML Attribute</th>
 * <th align="left">Description</th>
 * <th align="left">Corresponding Setter</th>
 * </tr>
 * <tr>
 * <td><code>edgeColor</code></td>
 * <td>Sets the color that draws the polygon edges</td>
 * <td>{@link #setEdgeColor(int)}</td>
 * </tr>
 * <tr>
 * <td><code>edgeColorOnLine</code></td>
 * <td>Sets the color for the edge, if a finger is too close to the edge. the finger will magnetize the edge to the line next to edge.</td>
 * <td>{@link #setEdgeColorOnLine(int)}</td>
 * </tr>
 * <tr>
 * <td><code>magneticLineTreshold</code></td>
 * <td>Sets the magnetic line treshold value. Magnetic line is used for magnetizing the moved edge to the detected line on the image.</td>
 * <td><b>N/A</b></td>
 * </tr>
 * <tr>
 * <td><code>editPolygonStrokeWidth</code></td>
 * <td>Sets the stroke width that draws the polygon edges</td>
 * <td>{@link #setEdgeWidth(float)}</td>
 * </tr>
 * </table>
 */
class EditPolygonImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    companion object {
        /**
         * Every loop and every modulo index in this view assumes exactly this many corners and
         * edges.
         */
        private const val CORNERS_COUNT = 4

        /**
         * Creates a default polygon.
         */
        @JvmStatic
        val defaultPolygon: List<PointF>
            get() = io.gallero.sdk.util.PolygonHelper.DefaultPolygon()
    }

    /**
     * Called from checkPolygonSelection, and only when the full-polygon state flips, whether
     * through setPolygon or through a drag.
     */
    interface EditPolygonDragListener {
        fun onPolygonSelectedStateChanged(isFullPolygonSelected: Boolean)
    }

    /**
     * Called when a rotateClockwise or rotateCounterClockwise animation ends, after the magnifier
     * has been given the final rotation.
     */
    interface EditPolygonAnimationEndListener {
        fun onAnimationEnded()
    }

    /**
     * Field specifies whether all polygon points are located in the corners.
     */
    var fullPolygonSelected = false

    /**
     * If [isPointsDraggable] is false, view will be not draggable
     */
    var isPointsDraggable = true

    /**
     * Both listeners are cleared in onDetachedFromWindow, so they must be set again after the view
     * is reattached.
     */
    private var editPolygonDragListener: EditPolygonDragListener? = null
    private var editPolygonAnimationEndListener: EditPolygonAnimationEndListener? = null

    // Holds the line2D instances, normalized for the image.
    private val horizontalLines2D = mutableListOf<Line2D>()
    /**
     * Kept index-aligned with verticalLines: the snap search measures distance with
     * verticalLines[i] but takes endpoints from verticalLines2D[i], so setLines fills both from
     * the same list in the same order.
     */
    private val verticalLines2D = mutableListOf<Line2D>()

    // Holds detected horizontal and vertical lines; they are used as magnetic lines.
    private val horizontalLines = mutableListOf<PolygonHelper.Line>()
    /**
     * Built in setLines from the same copies as the Line2D lists but without scaleLines; these are
     * used only to measure distance to the finger.
     */
    private val verticalLines = mutableListOf<PolygonHelper.Line>()

    /**
     * Holds one of the corners objects itself, so moving it moves the polygon; ACTION_DOWN sets at
     * most one of selectedCorner and selectedEdge, and ACTION_UP or ACTION_CANCEL clears both.
     */
    private var selectedCorner: PointF? = null
    private var selectedEdge: PolygonHelper.Edge? = null
    /**
     * Tracks where the finger has dragged the edge handle in drawing coordinates, starting at the
     * handle on ACTION_DOWN; it stays separate from the edge so a snap does not lose the real
     * finger position.
     */
    private val finger = PointF()
    /**
     * Margins that center the image inside the view; touches subtract them and drawing translates
     * by them, so corners are kept relative to the image area.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    private val rotationScale = 1f
    /**
     * Snapshot of the dragged edge's endpoints taken before each move, so restoreSelectedEdge can
     * undo a move whose intersection fails.
     */
    private val tmpPointA = PointF()
    private val tmpPointB = PointF()
    /**
     * Arithmetic mean of the four corners, written by calculateMedian and read by the pointsQueue
     * comparator, so it must be computed before corners enter the queue.
     */
    private var medianX = 0f
    private var medianY = 0f
    /**
     * Orders points by atan2 angle around (medianX, medianY), from -π up to π. Example with center
     * (50,50): (50,0) gives -π/2, (100,50) gives 0, (50,100) gives π/2 and (0,50) gives π, so the
     * points come out top, right, bottom, left, which is clockwise on screen because y grows
     * downward.
     */
    private val pointsQueue = PriorityQueue<PointF>(CORNERS_COUNT,
            Comparator { firstPoint, secondPoint ->
                val firstPointAngle = atan2(
                      firstPoint.y - medianY.toDouble(),
                      firstPoint.x - medianX.toDouble()
                )
                val secondPointAngle = atan2(
                      secondPoint.y - medianY.toDouble(),
                      secondPoint.x - medianX.toDouble()
                )
                firstPointAngle.compareTo(secondPointAngle)
            })

    private val imageMatrix = FloatArray(9)
    /**
     * Square of side handleSize around the touch, in drawing coordinates, used to hit-test corners
     * and edge handles.
     */
    private val touchRect = RectF()
    private var magnifierView: MagnifierView? = null
    /**
     * The -1 values differ from any real drawable size, so the first drawable seen always triggers
     * onImageSizeUpdated.
     */
    private var lastKnownImageWidth = -1
    private var lastKnownImageHeight = -1
    /**
     * After onImageSizeUpdated, scalePortrait is 1 and scaleLandscape is the ratio of the
     * 90-degree fit scale to the 0-degree fit scale; getRotationScale picks between them.
     */
    private var scaleLandscape = 1f
    private var scalePortrait = 1f

    private var edgeColor: Int = 0
    private var edgeColorOnLine: Int = 0
    private var cornerDrawable: Drawable? = null
    private var edgeDrawable: Drawable? = null
    private var magneticLineTreshold: Float = 0f
    private var polygonStrokeWidth: Float = 0f
    private var handleSize: Int = 0
    /**
     * Polygon in 0..1 image coordinates; it stays empty until setPolygon, and while it is empty
     * drawing and corner mapping are skipped.
     */
    private var _polygon: List<PointF> = emptyList()

    private val paint: Paint
    private val paintOnLine: Paint
    private val handlePaint: Paint

    private val polygonHelper: PolygonHelper
    private var cornerBitmap: Bitmap? = null
    private var edgeBitmap: Bitmap? = null
    /**
     * These four PointF objects live as long as the view. Reordering only permutes them, and the
     * edges hold references to them, so a corner must be changed in place with set or offset and
     * never replaced.
     */
    private val corners: MutableList<PointF>
    /**
     * Edge i joins corner i to corner i+1; its far points are the two remaining corners, each one
     * beyond the matching endpoint.
     */
    private val edges: MutableList<PolygonHelper.Edge>

    init {
        // Throws IllegalStateException unless the SDK has been initialized; the check is skipped
        // in layout edit mode.
        check(isInEditMode || GalleroSDKInitializer.isInitialized()) {
            "Gallero SDK is not initialized. Please use GalleroSDKInitializer." +
                    "class for the first SDK initialization."
        }

        // The typed array is released in the finally block even if reading an attribute throws.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.EditPolygonImageView, 0, 0)

        try {
            edgeColor = a.getColor(R.styleable.EditPolygonImageView_edgeColor, 0)
            // Falls back to edgeColor, so without this attribute a snapped edge looks like any
            // other edge.
            edgeColorOnLine = a.getColor(R.styleable.EditPolygonImageView_edgeColorOnLine, edgeColor)
            // Both drawables are turned into bitmaps only in onAttachedToWindow.
            cornerDrawable = a.getDrawable(R.styleable.EditPolygonImageView_cornerImageSrc)
            edgeDrawable = a.getDrawable(R.styleable.EditPolygonImageView_edgeImageSrc)
            // getDimension returns pixels, and this value is compared against the finger's
            // distance to the detected lines during an edge drag.
            magneticLineTreshold = a.getDimension(R.styleable.EditPolygonImageView_magneticLineTreshold, resources.getDimension(R.dimen.magnetic_line_treshold))
            polygonStrokeWidth = a.getDimension(R.styleable.EditPolygonImageView_editPolygonStrokeWidth,
                    resources.getDimension(R.dimen.polygon_stroke_width))
            // Size of a handle in pixels; half of it is the touch radius used in ACTION_DOWN.
            handleSize = a.getDimensionPixelSize(R.styleable.EditPolygonImageView_editPolygonHandleSize,
                    resources.getDimensionPixelSize(R.dimen.edit_polygon_handle_size))
        } finally {
            a.recycle()
        }


        paint = Paint()
        paint.color = this.edgeColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = polygonStrokeWidth
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.SQUARE

        paintOnLine = Paint()
        paintOnLine.color = this.edgeColorOnLine
        paintOnLine.style = Paint.Style.STROKE
        paintOnLine.strokeWidth = polygonStrokeWidth
        paintOnLine.isAntiAlias = true
        paintOnLine.strokeCap = Paint.Cap.SQUARE

        handlePaint = Paint()
        handlePaint.isAntiAlias = true
        handlePaint.isFilterBitmap = true

        polygonHelper = PolygonHelper()
        corners = ArrayList()

        // Corners stay at (0,0) until setPolygon or onImageSizeUpdated maps a polygon onto them.
        for (i in 0 until CORNERS_COUNT) {
            corners.add(PointF())
        }
        edges = ArrayList()

        // For i = 0 this gives A = c0, B = c1, FarA = c3 and FarB = c2, so A–FarA and B–FarB are
        // the lines of the two neighbouring edges; ensureEdgesOrder repeats the same pattern.
        var i = 0
        while (i < corners.size) {
            val edge = PolygonHelper.Edge()
            edge.pointA = corners[i]
            edge.pointB = corners[(i + 1) % CORNERS_COUNT]
            edge.pointFarA = corners[(i + 3) % CORNERS_COUNT]
            edge.pointFarB = corners[(i + 2) % CORNERS_COUNT]
            edges.add(edge)
            i++
        }
    }

    private fun calculateMedian() {
        var sumX = 0f
        var sumY = 0f

        // Sums all four corners; dividing by 4 gives their centroid, which is the pivot for the
        // angle sort.
        for (i in 0 until CORNERS_COUNT) {
            val point = corners[i]
            sumX += point.x
            sumY += point.y
        }

        val numPoints = CORNERS_COUNT.toFloat()
        this.medianX = sumX / numPoints
        this.medianY = sumY / numPoints
    }

    private fun checkPolygonSelection(polygon: List<PointF> = _polygon) {
        // The polygon counts as full when it contains every point of the full polygon, whatever
        // the order. A drag passes its moved corners, which _polygon only takes in getPolygon.
        val isFullPolygonSelected = polygon.containsAll(io.gallero.sdk.util.PolygonHelper.fullPolygon)

        // Notifies only when the state changes, so repeated calls that give the same result stay
        // silent.
        if (this.fullPolygonSelected != isFullPolygonSelected) {
            editPolygonDragListener?.onPolygonSelectedStateChanged(isFullPolygonSelected)
            fullPolygonSelected = isFullPolygonSelected
        }
    }

    /**
     * dispatchDraw calls this on every frame, so layout is recomputed only when the drawable's
     * intrinsic size differs from the last one seen, such as after a new image is set.
     */
    private fun checkWhetherImageSizeUpdated() {
        val drawable = getDrawable()
        if (drawable != null) {
            if (drawable.intrinsicWidth != lastKnownImageWidth || drawable.intrinsicHeight != lastKnownImageHeight) {
                lastKnownImageWidth = drawable.intrinsicWidth
                lastKnownImageHeight = drawable.intrinsicHeight
                onImageSizeUpdated()
            }
        }
    }

    /**
     * Rotates about the point, then undoes the view's rotation scale so the handle bitmap keeps
     * its on-screen size. The bitmap is centered on the point by subtracting half its size, and
     * save and restore keep these transforms from leaking into later drawing.
     */
    private fun drawHandle(canvas: Canvas, point: PointF, handle: Bitmap?, angleInDegrees: Float) {
        canvas.save()
        if (angleInDegrees != 0f) {
            canvas.rotate(angleInDegrees, point.x, point.y)
        }
        // Example: at rotation 90 with scaleLandscape 0.75 the view is drawn at 0.75, so fixScale
        // is 1/0.75 ≈ 1.33 and the handle keeps its size.
        val fixScale = 1f / getRotationScale(rotation, 0f)
        canvas.scale(fixScale, fixScale, point.x, point.y)
        canvas.drawBitmap(handle!!, point.x - (handle.width shr 1), point.y - (handle.height shr 1), handlePaint)
        canvas.restore()
    }

    /**
     * Drains the angle-sorted queue back into corners; it returns true when any slot now holds a
     * different point, so edges are rebound only when needed.
     */
    private fun ensureCornersOrder(): Boolean {
        var reordered = false

        // All four corners go in and all four come out below, so the queue is empty again between
        // calls.
        pointsQueue.addAll(corners)

        for (i in 0 until CORNERS_COUNT) {
            val corner = pointsQueue.remove()

            if (corner != corners[i]) {
                reordered = true
            }
            corners[i] = corner
        }

        return reordered
    }

    /**
     * Rebinds every edge to the reordered corner slots, using the same index pattern as the
     * constructor.
     */
    private fun ensureEdgesOrder() {
        var i = 0
        while (i < CORNERS_COUNT) {
            val edge = edges[i]

            edge.pointA = corners[i]
            edge.pointB = corners[(i + 1) % CORNERS_COUNT]

            edge.pointFarA = corners[(i + 3) % CORNERS_COUNT]
            edge.pointFarB = corners[(i + 2) % CORNERS_COUNT]
            i++
        }
    }

    /**
     * Recomputes the centroid first, because the comparator reads it, then sorts the corners by
     * angle around it, so the loop c0→c1→c2→c3 follows angular order after a corner is dragged
     * past another.
     */
    private fun ensureNoPolygonIntersection() {
        calculateMedian()

        val reordered = ensureCornersOrder()
        if (reordered) {
            ensureEdgesOrder()
        }
    }

    /**
     * Example: current 0 and rotateBy 90 gives |90 % 360| / 90 % 2 = 1, so scaleLandscape is used;
     * current 270 and rotateBy 90 gives 360 % 360 = 0, so scalePortrait is used. The abs turns -90
     * into 90.
     */
    private fun getRotationScale(currentRotation: Float, rotateBy: Float): Float =
          if (Math.abs((currentRotation + rotateBy) % 360f) / 90f % 2f == 0f) {
              scalePortrait
          } else {
              scaleLandscape
          }

    /**
     * Clamps the point to the image area in drawing coordinates. Example: width 1080 with offsetX
     * 60 limits x to 0..960.
     */
    private fun keepInsideView(point: PointF) = point.set(
          max(0f, min(point.x, width.toFloat() - 2 * offsetX)),
          max(0f, min(point.y, height.toFloat() - 2 * offsetY))
    )

    /**
     * Fits the image at 0 and 90 degrees, centers it with offsets, gives PolygonHelper the drawn
     * image size, reduces the scales to a ratio, applies that ratio if the view is at an odd
     * quarter turn, and remaps the corners from _polygon.
     */
    private fun onImageSizeUpdated() {
        if (drawable != null) {
            offsetX = 0f
            offsetY = 0f

            getImageMatrix().getValues(this.imageMatrix)
            val drawable = this.drawable
            val drawableWidth = drawable.intrinsicWidth
            val drawableHeight = drawable.intrinsicHeight
            val rect = RectF(0f, 0f, drawableWidth.toFloat() * scaleX, drawableHeight.toFloat() * scaleY)

            // The two fit results matter only through their ratio, which is taken below.
            this.scalePortrait = ViewUtils.fitRectToView(this, 0f, rect) * scaleX
            this.scaleLandscape = ViewUtils.fitRectToView(this, 90f, rect) * scaleY

            // Example: width 1080 and a drawable 800 wide at scalePortrait 1.2 gives 960 < 1080,
            // so offsetX = (1080 - 960) shr 1 = 60.
            if (scalePortrait * drawableWidth < width) {
                offsetX = ((width - (drawableWidth * scalePortrait).toInt()) shr 1).toFloat()
            }
            if (scalePortrait * drawableHeight < height) {
                offsetY = ((height - (drawableHeight * scalePortrait).toInt()) shr 1).toFloat()
            }
            // Rounding up keeps the pixel size given to the helper from falling short of the drawn
            // image.
            polygonHelper.setImageSize(ceil((drawableWidth.toDouble() * scalePortrait)).toInt(),
                    ceil((drawableHeight.toDouble() * scalePortrait)).toInt())

            // Example: a portrait fit of 1.2 and a landscape fit of 0.9 leave scaleLandscape =
            // 0.75 and scalePortrait = 1.
            scaleLandscape /= scalePortrait
            scalePortrait = 1f

            // Odd quarter turns, such as 90, 270 or -90, match here.
            if (Math.abs(rotation / 90f) % 2f == 1f) {
                scaleX = scaleLandscape
                scaleY = scaleLandscape
            }

            // The drawing size may have changed, so the corners are recomputed from the normalized
            // polygon.
            if (_polygon.isNotEmpty()) {
                polygonHelper.getDrawingPolygon(_polygon, corners)
            }
        }
    }

    /**
     * Puts the endpoints back from the snapshot taken at the start of the move and recomputes
     * edgeLine to match; it is called only during an edge drag, while selectedEdge is set.
     */
    private fun restoreSelectedEdge() {
        selectedEdge!!.pointA.set(tmpPointA)
        selectedEdge!!.pointB.set(tmpPointB)
        selectedEdge!!.edgeLine.calculateLine(selectedEdge!!.pointA, selectedEdge!!.pointB)
    }

    //region overridden methods
    // ------------------------------------------------------------------------------------------------------------
    /**
     * Draws the polygon edges and handles. {@link #setPolygon} needs to be called first to be able to draw edges and
     * handles.
     *
     * @param canvas drawing canvas
     */
    override fun dispatchDraw(canvas: Canvas) {
        // The image is drawn first, so the polygon lies on top of it.
        super.dispatchDraw(canvas)

        // Catches a new drawable that did not cause a remeasure before the corners are drawn.
        checkWhetherImageSizeUpdated()

        if (_polygon.isNotEmpty()) {
            canvas.save()
            canvas.translate(offsetX, offsetY)
            // Draw the polygon with all edges.
            for (edge in edges) {
                // isDetectedLine, set by the last snap decision, picks the paint.
                canvas.drawLine(edge.pointA.x, edge.pointA.y, edge.pointB.x, edge.pointB.y, if (edge.isDetectedLine) paintOnLine else paint)
            }

            // A corner drag draws only that corner's handle and feeds the magnifier; an edge drag
            // draws only that edge's handle; when idle, every handle is drawn.
            if (selectedCorner != null) {
                drawHandle(canvas, selectedCorner!!, cornerBitmap, 0f)

                canvas.save()
                canvas.translate(-offsetX, -offsetY)

                if (magnifierView != null) {
                    // The position is a fraction of the image area. Example: x = 480 in a 960-wide
                    // area gives 0.5.
                    val relativeX = selectedCorner!!.x / (width.toFloat() - 2 * offsetX)
                    val relativeY = selectedCorner!!.y / (height.toFloat() - 2 * offsetY)

                    magnifierView!!.drawMagnifier(PointF(relativeX, relativeY))
                }

                canvas.restore()
            } else if (selectedEdge != null) {
                drawHandle(canvas,
                        selectedEdge!!.handle, edgeBitmap, selectedEdge!!.angleInDegrees)
            } else {
                for (edge in edges) {
                    drawHandle(canvas, edge.handle, edgeBitmap, edge.angleInDegrees)
                }

                for (corner in corners) {
                    drawHandle(canvas, corner, cornerBitmap, 0f)
                }
            }
            canvas.restore()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The bitmaps exist only while the view is attached; onDetachedFromWindow recycles them.
        cornerBitmap = BitmapUtils.drawableToBitmap(cornerDrawable!!)
        edgeBitmap = BitmapUtils.drawableToBitmap(edgeDrawable!!)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Recycles the bitmaps made at attach and drops both listeners.
        cornerBitmap!!.recycle()
        edgeBitmap!!.recycle()

        editPolygonAnimationEndListener = null
        editPolygonDragListener = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) =
          super.onLayout(changed, left, top, right, bottom)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A new measured size changes the offsets and scales, so layout is recomputed right away.
        onImageSizeUpdated()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        // When dragging is off, every event is consumed and nothing moves.
        if (!isPointsDraggable) return true

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Example: handleSize 48 gives radius 24, so the hit box is 48 by 48 around the
                // touch in drawing coordinates.
                val radius = handleSize shr 1

                val touchX = event.x - offsetX
                val touchY = event.y - offsetY

                touchRect.set(touchX - radius, touchY - radius, event.x - offsetX + radius, event.y - offsetY + radius)

                // Corners are tested before edge handles, and the first match in list order wins.
                for (corner in corners) {
                    if (touchRect.contains(corner.x, corner.y)) {
                        selectedCorner = corner
                        invalidate()
                        return true
                    }
                }

                for (edge in edges) {
                    val handle = edge.handle

                    if (touchRect.contains(handle.x, handle.y)) {
                        selectedEdge = edge
                        // prevX and prevY hold raw event coordinates, so the offset cancels out
                        // when move deltas are taken.
                        edge.prevX = event.x
                        edge.prevY = event.y
                        // The lines of the neighbouring edges are fixed for the whole drag; the
                        // dragged edge's endpoints are later placed where it crosses them, so the
                        // endpoints slide along the neighbours.
                        edge.lineA.calculateLine(edge.pointA, edge.pointFarA)
                        edge.lineB.calculateLine(edge.pointB, edge.pointFarB)
                        finger.set(handle)
                        invalidate()
                        return true
                    }
                }
                // Returning false here means the rest of this gesture is not delivered to the
                // view.
                return false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                selectedCorner = null
                selectedEdge = null

                if (magnifierView != null) {
                    magnifierView!!.eraseMagnifier()
                }
                invalidate()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                selectedCorner?.apply {
                    set(event.x - offsetX, event.y - offsetY)
                    keepInsideView(this)
                    ensureNoPolygonIntersection()
                    invalidate()
                } ?: selectedEdge?.also {
                    // The deltas come from raw positions, and only finger moves by them; the edge
                    // itself is then placed relative to finger.
                    val deltaX = event.x - it.prevX
                    val deltaY = event.y - it.prevY
                    finger.offset(deltaX, deltaY)
                    it.prevX = event.x
                    it.prevY = event.y
                    tmpPointA.set(it.pointA)
                    tmpPointB.set(it.pointB)

                    // Magnetize finger by this edge on the line, which is close to that edge.
                    var nearestLine: Line2D? = null
                    // The loops below keep the closest line of the edge's own orientation; with no
                    // lines nearestLine stays null and no snap happens.
                    var nearestDistance = Double.MAX_VALUE
                    if (it.isHorizontal) {
                        for (i in horizontalLines.indices) {
                            val current = horizontalLines[i].getDistanceToPoint(finger)
                            if (current < nearestDistance) {
                                nearestLine = horizontalLines2D[i]
                                nearestDistance = current
                            }
                        }
                    } else {
                        for (i in verticalLines.indices) {
                            val current = verticalLines[i].getDistanceToPoint(finger)
                            if (current < nearestDistance) {
                                nearestLine = verticalLines2D[i]
                                nearestDistance = current
                            }
                        }
                    }
                    // Snapping needs a line strictly closer than the threshold; otherwise the edge
                    // follows the finger.
                    if (nearestLine != null && nearestDistance < magneticLineTreshold) {
                        // If there's a nearest line we will use it as a magnetic edge.
                        it.pointA.set(nearestLine.start)
                        it.pointB.set(nearestLine.end)
                        it.isDetectedLine = true
                    } else {
                        // Otherwise custom drawn lines will be applied, which follows the
                        // finger during dragging.
                        it.isDetectedLine = false
                        // The edge is shifted by the finger's offset from the current handle,
                        // which keeps its direction.
                        val handle = it.handle
                        val horizontalShift = finger.x - handle.x
                        val verticalShift = finger.y - handle.y
                        it.pointA.offset(horizontalShift, verticalShift)
                        it.pointB.offset(horizontalShift, verticalShift)
                    }
                    // edgeLine must match the new endpoints before it is intersected with lineA
                    // and lineB.
                    it.edgeLine.calculateLine(it.pointA, it.pointB)

                    // find intersection of two 2D dimension lines (line may go across canvas view)
                    val intersectionPointA = it.edgeLine.getIntersectionPoint(it.lineA)
                    // A NaN intersection means the lines do not cross, as with parallel lines. The
                    // edge is put back to its state before this move, while the finger keeps
                    // following the touch, and the event is not consumed.
                    if (intersectionPointA.x.isNaN() || intersectionPointA.y.isNaN()) {
                        restoreSelectedEdge()
                        return false
                    }
                    // pointA becomes the point where the edge meets the line through pointA and
                    // pointFarA.
                    it.pointA.set(intersectionPointA)

                    val intersectionPointB = it.edgeLine.getIntersectionPoint(it.lineB)
                    if (intersectionPointB.x.isNaN() || intersectionPointB.y.isNaN()) {
                        restoreSelectedEdge()
                        return false
                    }
                    it.pointB.set(intersectionPointB)

                    // The intersection can fall outside the image, so both endpoints are clamped.
                    keepInsideView(it.pointA)
                    keepInsideView(it.pointB)

                    invalidate()
                }
                // This runs on every move, but the listener only fires when the full-polygon state
                // flips. The moved corners are checked in 0..1 image coordinates.
                val polygon = List(CORNERS_COUNT) { PointF() }
                polygonHelper.getPolygonFromDrawingPolygon(corners, polygon)
                checkPolygonSelection(polygon)
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }

    override fun setRotation(rotation: Float) {
        // Any angle that is not a multiple of 90 is dropped, and the rotation is left unchanged.
        if (rotation % 90f != 0f) return

        // Example: going from 0 to 90 gives animRotation -90, and getRotationScale takes its
        // absolute value, so the landscape scale is used; the scale is applied at once, without
        // animation.
        val animRotation = this.rotation - rotation
        val rotationScale = getRotationScale(this.rotation, animRotation)
        magnifierView?.setImageRotation(rotation)
        scaleX = rotationScale
        scaleY = rotationScale
        invalidate()

        super.setRotation(rotation)
    }

    /**
     * rotates this view clockwise 90 degrees
     */
    fun rotateClockwise() {
        // Rotations that are not multiples of 90 are ignored, which keeps getRotationScale's
        // quarter-turn test meaningful.
        if (rotation % 90f != 0f) return

        val animRotation = 90f
        val rotationScale = getRotationScale(this.rotation, animRotation)
        // rotationBy is relative to the current rotation, and the scale animates to the one for
        // the target orientation.
        animate().rotationBy(animRotation)
                .scaleX(rotationScale)
                .scaleY(rotationScale)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    // By now rotation holds its final value, which is passed to the magnifier.
                    override fun onAnimationEnd(animator: Animator) {
                        if (magnifierView != null) {
                            magnifierView!!.setImageRotation(rotation)
                        }
                        editPolygonAnimationEndListener?.onAnimationEnded()
                        invalidate()
                    }

                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
                .start()
    }


    /**
     * rotates this view counterclockwise 90 degrees
     */
    fun rotateCounterClockwise() {
        // Mirrors rotateClockwise with -90; getRotationScale takes the absolute value, so either
        // direction from 0 lands on the landscape scale.
        if (rotation % 90f != 0f) return

        val animRotation = -90f
        val rotationScale = getRotationScale(this.rotation, animRotation)
        animate().rotationBy(animRotation)
                .scaleX(rotationScale)
                .scaleY(rotationScale)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        if (magnifierView != null) {
                            magnifierView!!.setImageRotation(rotation)
                        }
                        editPolygonAnimationEndListener?.onAnimationEnded()
                        invalidate()
                    }

                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
                .start()
    }
    // ------------------------------------------------------------------------------------------------------------
    //endregion

    //region getters & setters
    // ------------------------------------------------------------------------------------------------------------

    /**
     * @return polygon.
     */
    fun getPolygon(): List<PointF> {
        // Writes the current corners into _polygon in place; because setPolygon stores the
        // caller's list, that same list instance is updated and returned.
        if (corners.isNotEmpty() && _polygon.isNotEmpty()) {
            polygonHelper.getPolygonFromDrawingPolygon(corners, _polygon)
        }
        return _polygon
    }

    fun setEditPolygonAnimationEndListener(editPolygonAnimationEndListener: EditPolygonAnimationEndListener?) {
        this.editPolygonAnimationEndListener = editPolygonAnimationEndListener
    }

    /**
     * sets the magnifier object which appears on the screen when a user touches a handle or edge
     * the magnifier shows what is hidden behind the finger which encircles the area
     *
     * @param magnifier MagnifierView object
     */
    fun setMagnifier(magnifier: MagnifierView?) {
        // Redraws so that the magnifier is fed on the next draw while a corner is dragged.
        this.magnifierView = magnifier
        invalidate()
    }

    /**
     * Sets the coordinates of this polygon.
     * Calls the {@link #checkPolygonSelection()} in the end.
     *
     * @param newPolygon polygon as a list of PointF objects
     */
    fun setPolygon(newPolygon: List<PointF>) {
        // The work is posted to the view's message queue; an empty list is ignored and the
        // previous polygon is kept.
        post {
            if (newPolygon.isNotEmpty()) {
                // The caller's list is kept by reference, and getPolygon later overwrites its
                // points.
                _polygon = newPolygon

                if (corners.isNotEmpty()) {
                    polygonHelper.getDrawingPolygon(newPolygon, corners)
                }

                checkPolygonSelection()
                invalidate()
            }
        }
    }

    fun setLines(horizontalLines: MutableList<Line2D>, verticalLines: MutableList<Line2D>) {
        // The input is copied first, so the view's lines do not share Line2D or PointF objects
        // with the caller.
        post {
            val copyHorizontalLines = horizontalLines.map {
                Line2D(PointF(it.start.x, it.start.y), PointF(it.end.x, it.end.y))
            }
            this.horizontalLines2D.run {
                clear()
                addAll(this@EditPolygonImageView.polygonHelper.scaleLines(copyHorizontalLines))
            }
            this.horizontalLines.run {
                clear()
                addAll(copyHorizontalLines.map {
                    PolygonHelper.Line().apply { calculateLine(it.start, it.end) }
                })
            }

            val copyVerticalLines = verticalLines.map {
                Line2D(PointF(it.start.x, it.start.y), PointF(it.end.x, it.end.y))
            }
            this.verticalLines2D.run {
                clear()
                addAll(this@EditPolygonImageView.polygonHelper.scaleLines(copyVerticalLines))
            }
            this.verticalLines.run {
                clear()
                addAll(copyVerticalLines.map {
                    PolygonHelper.Line().apply { calculateLine(it.start, it.end) }
                })
            }
        }
    }

    /**
     * sets the listener object which is called when the full polygon selection state of this view changes
     *
     * @param editPolygonDragListener EditPolygonDragListener object
     */
    fun setEditPolygonDragListener(editPolygonDragListener: EditPolygonDragListener?) {
        this.editPolygonDragListener = editPolygonDragListener
    }

    /**
     * set the color value of polygon lines
     *
     * @param color int
     */
    fun setEdgeColor(color: Int) = paint.setColor(color)

    /**
     * Color for edges snapped to a detected line; like setEdgeColor, it takes effect on the next
     * redraw, since neither setter invalidates.
     */
    fun setEdgeColorOnLine(color: Int) = paintOnLine.setColor(color)

    /**
     * set the width value of polygon lines
     *
     * @param width float
     */
    fun setEdgeWidth(width: Float) {
        // Both paints get the new width so snapped and free edges match; the change appears on the
        // next redraw.
        polygonStrokeWidth = width
        paint.strokeWidth = polygonStrokeWidth
        paintOnLine.strokeWidth = polygonStrokeWidth
    }
    // ------------------------------------------------------------------------------------------------------------
    //endregion
}

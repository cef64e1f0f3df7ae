/*
 * Provides a white GestureOverlayView that collects a multi-stroke signature and keeps the strokes
 * on screen. It reports any drag of more than 100 pixels on either axis to the listener. A touch
 * listener is attached only half a second after construction, from a Timer thread; from then on it
 * records a start point and compares each later event with it. The other methods work
 * independently of the drawing: Open loads a PDF through a file stream held in a field,
 * getSignature captures the parent layout as a bitmap, and readFile loads a whole file into
 * memory.
 */
package com.elravex.PXLBeamOnBoard;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.elravex.PXLBeamOnBoard.ThirdPartyLibs.PdfCreator;
import com.radaee.pdf.Document;
import com.radaee.util.PDFFileStream;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Timer;
import java.util.TimerTask;

public class SigningView extends GestureOverlayView {
    /**
     * Resolved once when the class loads, from the external storage root plus a fixed app folder.
     */
    public static final String DATA_PATH = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.elravex.PxlBeamOnBoard/";
    private CallbackListenerPXLBeam callback;
    private Document pdfDoc = null;
    private PDFFileStream pdfStrm = null;// keep opened
    private ConfigScanning scanConfig;
    private float startX;
    private float startY;
    /**
     * True while startX and startY hold the origin of the current drag; cleared after each
     * detected swipe.
     */
    private boolean touchStarted;
    private boolean swipeDetected;
    Context context;
    private SigningView selfView;
    private PdfCreator pdfCreator;

    public SigningView(final PdfCreator pdfCreator, Context context, ConfigScanning scanConfig, final CallbackListenerPXLBeam callback){

        super(context);
        this.callback = callback;
        this.pdfCreator = pdfCreator;
        this.context = context;
        this.scanConfig = scanConfig;
        // Fading is disabled and the fade offset is very large, so finished strokes stay visible.
        // GESTURE_STROKE_TYPE_MULTIPLE lets several strokes form one gesture.
        setFadeEnabled(false);
        setBackgroundColor(getResources().getColor(R.color.white));
        setUncertainGestureColor(getResources().getColor(R.color.your_special_color));
        setGestureColor(getResources().getColor(R.color.your_special_color));
        setFadeOffset(500000000);
        setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
        setGestureStrokeWidth(9);


        addOnGesturePerformedListener(new OnGesturePerformedListener() {
            @Override
            public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
                // Resets the stroke color after each completed gesture to the color set in the
                // constructor.
                setGestureColor(getResources().getColor(R.color.your_special_color));
            }
        });

        // notify the callback when the user moves more than 100 px away from the first touch point
        selfView = this;
        performClick();
        // Touches within the first 500 ms set no origin and trigger no notification.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The one task has run, so the timer's thread can end.
                timer.cancel();
                selfView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The first event sets the origin, and each later one is compared by
                        // absolute distance per axis. Origin (50, 50) and event (160, 70) give
                        // difX 110 and difY 20; since 110 > 100, status 404 is sent and the next
                        // event becomes a new origin.
                        if(!touchStarted) {
                            startX = event.getX();
                            startY = event.getY();
                            touchStarted = true;
                            } else if(touchStarted){
                                float difX  = startX - event.getX();
                                float difY  = startY - event.getY();
                                if (difX < 0) difX = event.getX()-startX;
                                if (difY < 0) difY = event.getY()-startY;
                                if (difX > 100 || difY > 100){
                                    Log.e("Signing View origx ", String.valueOf(startX));
                                    Log.e("Signing View modx ", String.valueOf(event.getX()));
                                    touchStarted = false;
                                    SigningView.this.callback.statusNotification(404);
                                    swipeDetected = true;
                                }
                            }

                        // Returning false leaves the event unconsumed, so the view's own touch
                        // handling still runs.
                        return false;
                    }
                });
            }
        }, 500);
    }

    /**
     * Returns -1 when the stream cannot open and 0 on success. On any other failure it closes and
     * clears pdfDoc, then returns the Document's nonzero code.
     */
    public int Open(String path)
    {
        pdfDoc = new Document();
        pdfStrm = new PDFFileStream();
        if( !pdfStrm.open(path) ) return -1;
        int nRet = pdfDoc.OpenStream(pdfStrm, null);
        if( nRet != 0 )
        {
            pdfDoc.Close();
            pdfDoc = null;
            return nRet;
        }
        return 0;
    }
    /**
     * Enables the drawing cache on this view but builds and returns the parent's cache, so the
     * bitmap covers the whole parent. The parent must be a FrameLayout, or the cast throws
     * ClassCastException.
     */
    public Bitmap getSignature()
    {
        setDrawingCacheEnabled(true);
        FrameLayout view = (FrameLayout)getParent();
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * A length that does not fit in an int, such as 3,000,000,000 bytes, changes when cast and is
     * rejected. The finally block closes the file on every path, including that throw.
     */
    public byte[] readFile(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        try {
            long longlength = f.length();
            int length = (int) longlength;
            if (length != longlength)
                throw new IOException("File size >= 2 GB");
            byte[] data = new byte[length];
            f.readFully(data);
            return data;
        } finally {
            f.close();
        }
    }


}

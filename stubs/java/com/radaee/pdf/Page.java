// Stand-in for Radaee PDF (com.radaee.pdf), not served by the registry:
// a page of a Document; a document that is not open has no pages, so these do nothing.
package com.radaee.pdf;

public class Page {

    public class Annotation {
        public String GetFieldName() {
            return null;
        }

        public float[] GetRect() {
            return null;
        }

        public int GetFillColor() {
            return 0;
        }
    }

    public ResImage AddResImage(Document.DocImage image) {
        return null;
    }

    public ResGState AddResGState(Document.DocGState gstate) {
        return null;
    }

    public boolean AddContent(PageContent content, boolean flush) {
        return false;
    }

    public void ObjsStart() {
    }

    public int GetAnnotCount() {
        return 0;
    }

    public Annotation GetAnnot(int index) {
        return null;
    }

    public boolean AddAnnotBitmap(Document.DocImage image, float[] rect) {
        return false;
    }

    public void Close() {
    }
}

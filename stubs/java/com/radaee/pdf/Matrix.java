// Stand-in for Radaee PDF (com.radaee.pdf), not served by the registry:
// a scale-and-move matrix for page content.
package com.radaee.pdf;

public class Matrix {
    /** No page takes content without a licence, so the matrix is never applied. */
    public Matrix(float scaleX, float scaleY, float x0, float y0) {
    }

    public void Destroy() {
    }
}

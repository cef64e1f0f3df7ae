// Stand-in for Radaee PDF (com.radaee.pdf), not served by the registry:
// drawing commands for a page; without a licence no page takes them, so they do nothing.
package com.radaee.pdf;

public class PageContent {

    public void Create() {
    }

    public void GSSet(ResGState gstate) {
    }

    public void GSSave() {
    }

    public void GSSetMatrix(Matrix matrix) {
    }

    public void DrawImage(ResImage image) {
    }

    public void GSRestore() {
    }

    public void Destroy() {
    }
}

// Stand-in for Radaee PDF (com.radaee.pdf), not served by the registry:
// an image resource of a page.
package com.radaee.pdf;

public class ResImage {
}

// Stand-in for Radaee PDF (com.radaee.pdf), not served by the registry:
// a graphics-state resource of a page.
package com.radaee.pdf;

public class ResGState {
}

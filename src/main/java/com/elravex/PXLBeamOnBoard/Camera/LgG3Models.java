/*
 * Build.MODEL names of the LG G3 variants, matched case-insensitively by
 * CameraGLSurfaceViewNewAPI.isLGg3Model.
 */
package com.elravex.PXLBeamOnBoard.Camera;

public class LgG3Models {

    public static String[] G3Models = {
            "LG-D850", "LG-D851", "LG-D852", "LG-D852G", "LG-D855", "LG-D856", "LG-D857", "LG-D858",
            "LG-D858HK", "LG-D859", "LG-F400", "LG-F400K", "LG-F400L", "LG-F400S", "LG-LS990",
            "LG-US990", "LG-VS985", "LGL24", "AS985", "VS985 4G", "LGLS990", "LGUS990"
    };
}

/*
 * Commands a host screen exposes for changing its toolbar, navigation drawer, back and close
 * buttons and background or main photos. It also lets callers override the back-button action and
 * query the toolbar height.
 */
package com.elravex.pxlbeamapp.interfaces;

public interface ToolbarListener {

    void setToolbarSubtitle(String subtitle);

    void setToolbarTitle(String title);

    void showHeaderBackground(boolean show);

    void lockDrawer(boolean isHome, boolean showBackButton);

    void unlockDrawer(boolean isHome, boolean showBackButton);

    void switchDrawerState(boolean open);

    void lockToolbarAndDrawer(boolean lock);

    void showToolbar(boolean show);

    void setBackButtonVisibility(boolean show);

    void setCloseButton(boolean show);

    void showBackgroundPhoto();

    void hideBackgroundPhoto();

    void showMainPhoto();

    void hideMainPhoto();

    void setBackButtonSpecialCallback(Runnable callback);

    int getToolbarHeight();
}

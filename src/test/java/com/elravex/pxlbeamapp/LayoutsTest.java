/*
 * Inflates each named layout under Robolectric inside an AppCompat activity and checks that every
 * listed view id is present with the expected class. The runner builds one test per row of
 * layouts(), passing each row's layout name and views text to the constructor. Each views text
 * holds space-separated id:type entries. inflatesWithBoundViews resolves the layout and the ids
 * through the generated R classes by reflection. className turns a type entry into a class name,
 * so that Class.isInstance can check the view.
 */
package com.elravex.pxlbeamapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elravex.pxlbeamapp.adapter.NavigationAdapter;
import com.elravex.pxlbeamapp.interfaces.Navigational;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Inflates each layout the code names and finds the views its code binds, with their types. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {
    /** Hosts the drawer's NavigationFragment, whose adapter needs an OnMenuItemSelected activity. */
    public static class Host extends AppCompatActivity implements NavigationAdapter.OnMenuItemSelected {
        /**
         * The theme is set before super.onCreate so the window is built with it, as AppCompat
         * views inflated in this activity require.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        /**
         * Satisfies the interface the navigation adapter needs; selections are ignored here.
         */
        @Override
        public void onMenuItemSelected(Navigational enumItem) {
        }
    }

    /**
     * The leading space lets FOOTER be appended to another row's entries; the
     * fragment_footer_header_base row trims it to stand alone.
     */
    private static final String FOOTER = " transactionText:TextView img_footer:TextView";

    /**
     * The "{0}" pattern names each generated test after its layout, so a failure shows which
     * layout broke.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> layouts() {
        return Arrays.asList(new Object[][]{
                {"activity_main", "drawer_layout:androidx.drawerlayout.widget.DrawerLayout toolbarContainer:FrameLayout"
                        + " toolbar:androidx.appcompat.widget.Toolbar hamburger:Button backButton:Button"
                        + " toolbar_title:TextView toolbar_subtitle:TextView headerBackground:RelativeLayout"
                        + " personPhoto:ImageView photoBackground:ImageView fragmentContainer:FrameLayout menuRecycler:RV"},
                {"welcome_screen_layout", "downloadProgress:ProgressBar downloadStatusText:TextView speedText:TextView"
                        + " timeRemainingText:TextView pb_init:ProgressBar"},
                {"navigation_layout", "menuRecycler:RV"},
                {"navigation_item", "navigation_item_text:TextView bottomDelimiter:View"},
                {"fragment_start", "btn_top:Button btn_bottom:Button main_text:TextView secondary_text:TextView"},
                {"fragment_authorization", "pin_lock_indicator:C.IndicatorDots clear:ImageButton zero:Button one:Button"
                        + " two:Button three:Button four:Button five:Button six:Button seven:Button eight:Button"
                        + " nine:Button submitButton:C.LoaderButton mainButton:Button progressBarButton:ProgressBar"},
                {"fragment_about", "webSiteTextView:View"},
                {"fragment_contact", "webSiteTextView:View"},
                {"fragment_web", "webView:android.webkit.WebView progressBar:ProgressBar"},
                {"fragment_instructions", "btn_scan_card:Button btn_video_record:Button" + FOOTER},
                {"fragment_prescan", "txt:TextView txt3:TextView bulletTextView2:BTV bulletTextView4:BTV"
                        + " btnStartScan:Button" + FOOTER},
                {"fragment_pre_scan_second", "btnStartScan:Button" + FOOTER},
                {"fragment_intro_video", "btn_next:Button img_footer:TextView"},
                {"fragment_explanation_video", "btnStartVideo:Button img_footer:TextView"},
                {"fragment_scanning_document", "fl_scanning_document_surface_frame:FrameLayout"
                        + " tv_scanning_document_status_text:TextView iv_scanning_document_focus_rect:ImageView"
                        + " frameFadedArea:View rotate_screen:ImageView"},
                {"fragment_scanning_error", "subtitleTextView:TextView counterHolderTextView:TextView"
                        + " counterTextView:TextView bigTextView:TextView errorMessagesContainer:ViewGroup"
                        + " topButton:Button bottomButton:Button transactionText:TextView"},
                {"fragment_scanning_qr_code", "fl_scan_qr_capture:FrameLayout startCapture:Button"
                        + " scanningMask:C.ScanningMaskQr"},
                {"fragment_take_selfie", "fl_take_selfie_video_capture:FrameLayout startCaptureButton:Button"
                        + " txt_progress:TextView progress_bar:CPB loading_progress_bar:ProgressBar"
                        + " scanningMask:C.ScanningMask"},
                {"fragment_data_transfer", "txt_title:TextView txtText:TextView txt_progress:TextView player_view:CPB"
                        + " img_circle:ImageView img_check_mark:ImageView topButton:Button bottomButton:Button"
                        + " transactionText:TextView"},
                {"fragment_successful_record", "playerView:com.google.android.exoplayer2.ui.PlayerView"
                        + " successfulButton:C.LoaderButton playButton:ImageButton retryButton:Button"
                        + " playerLayout:FrameLayout transactionText:TextView"},
                {"fragment_personal_data", "rootLayout:ViewGroup namePersonalDataItemView:ViewGroup personInfoType:TextView"
                        + " personInfoData:TextView multipleDocumentsContainer:ViewGroup"
                        + " nestedScrollView:androidx.core.widget.NestedScrollView correctBottom:ViewGroup"
                        + " nestedCorrectBottom:ViewGroup titleContainer:View shadow:View topDelimiter:View"
                        + " arrowImageView:View btnNext:View txtTryAgain:View correctRadioButton:RadioButton"
                        + " incorrectRadioButton:RadioButton transactionText:TextView"},
                {"document_personal_data_container", "title:TextView personInfoRecycler:RV dateText:TextView"
                        + " llDocHeader:LinearLayout delimiter:View"},
                {"person_info_item", "infoContainer:LinearLayout personInfoType:TextView personInfoData:TextView"},
                {"additional_info_item", "infoContainer:LinearLayout personInfoType:TextView personInfoData:TextView"},
                {"person_name_item", "personNameType:TextView personMultipleNames:Spinner personSingleName:TextView"
                        + " nameContainer:LinearLayout"},
                {"personal_data_images_item", "firstPersonalDataPhoto:ImageView secondPersonalDataPhoto:ImageView"
                        + " thirdPersonalDataPhoto:ImageView"},
                {"fragment_header_base", "transactionText:TextView"},
                {"fragment_footer_base", "img_footer:TextView"},
                {"fragment_footer_header_base", FOOTER.trim()},
                {"alert_dialog", "btn_left:Button btn_right:Button delimiter_vertical:View tv_title:TextView"
                        + " tv_message:TextView"},
                {"ios_dialog", "title:TextView message:TextView vertical_line:View confirm_btn:Button cancel_btn:Button"},
                {"bullet_text_view", "textView:TextView imageView:ImageView"},
                {"button_layout", "mainButton:Button progressBarButton:ProgressBar"},
        });
    }

    /**
     * Filled once per generated test from one row of layouts().
     */
    private final String layout;
    private final String views;

    public LayoutsTest(String layout, String views) {
        this.layout = layout;
        this.views = views;
    }

    @Test
    public void inflatesWithBoundViews() throws Exception {
        // Each row gets a fresh, fully set-up Host, so its themed context inflates the layout.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Reflection on R.layout turns the row's name into a resource id; an unknown name throws
        // NoSuchFieldException and fails the test.
        int layoutId = R.layout.class.getField(layout).getInt(null);
        // bullet_text_view and button_layout are <merge> roots, inflated into their LinearLayout
        boolean merge = layout.equals("bullet_text_view") || layout.equals("button_layout");
        // A merge root has to be attached to a parent, and inflate then returns that parent. Other
        // layouts are inflated without attaching, which returns their own root.
        ViewGroup parent = merge ? new LinearLayout(host) : new FrameLayout(host);
        View root = host.getLayoutInflater().inflate(layoutId, parent, merge);
        // Entries are split on single spaces, so a double space would give an empty id that
        // getField rejects.
        for (String entry : views.split(" ")) {
            String[] nameType = entry.split(":");
            // The id is looked up anywhere under the returned root, so nested views count as
            // present.
            View view = root.findViewById(R.id.class.getField(nameType[0]).getInt(null));
            assertNotNull(layout + " lacks " + nameType[0], view);
            Class<?> type = Class.forName(className(nameType[1]));
            // isInstance accepts subclasses, so an entry such as View or ViewGroup only requires
            // that kind of view.
            assertTrue(layout + ": " + nameType[0] + " is no " + type.getName(), type.isInstance(view));
        }
    }

    /**
     * Maps a type entry to a class name, e.g. "C.LoaderButton" becomes
     * "com.elravex.pxlbeamapp.custom.LoaderButton". The short codes RV, CPB and BTV name fixed
     * classes. The "C." check must come before the dot check, since "C.LoaderButton" also contains
     * a dot.
     */
    private static String className(String type) {
        if (type.equals("RV")) return "androidx.recyclerview.widget.RecyclerView";
        if (type.equals("CPB")) return "com.budiyev.android.circularprogressbar.CircularProgressBar";
        if (type.equals("BTV")) return "com.elravex.pxlbeamapp.util.view.BulletTextView";
        if (type.startsWith("C.")) return "com.elravex.pxlbeamapp.custom" + type.substring(1);
        // Any other name with a dot is already a full class name.
        if (type.contains(".")) return type;
        // Bare names resolve to android.view for View and ViewGroup and to android.widget for the
        // rest, e.g. "Spinner" gives android.widget.Spinner.
        return (type.equals("View") || type.equals("ViewGroup") ? "android.view." : "android.widget.") + type;
    }
}

/*
 * Builds the home screen of a recharge app and keeps its balance display, news ticker, image
 * slider and service tiles in step with the server. On creation it reads the "MyPrefs"
 * SharedPreferences, sets up the slider, the role-dependent report grid (search2) and the profile
 * bottom sheet, and then starts refreshData. refreshData posts the stored username and password to
 * login.aspx through WebService, and parseResult2 writes the reply's fields back into SharedPrefs
 * and rebuilds the service tiles through service(). The views then read those preferences, and a
 * Handler blanks the balances again after balanceTimeOut. Grid taps are dispatched by comparing
 * the tapped label with English and localized literals, and most launches use request code 2000.
 */
package com.mobile.androidapprecharge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Fragment shown as the app's home tab. Its views are filled partly from its own layout and partly
 * from views that belong to the host activity's layout.
 */
public class HomeFragment extends Fragment {

    /**
     * Kept as a field so the KYC dialog's button listeners, created after the dialog, can reach it
     * and dismiss it.
     */
    AlertDialog alertDialog3;
    private static final String TAG = HomeFragment.class.getSimpleName();
    View rootView;
    /**
     * The "MyPrefs" store. It supplies the credentials, user type, balances, news and flags that
     * drive this screen, parseResult2 overwrites it after each successful login reply, and the
     * Logout item wipes it.
     */
    SharedPreferences SharedPrefs;
    RecyclerView recyclerView;
    RecyclerView rvService;
    /**
     * Receives one GridItem2 per Recharge element from parseResult. It is created empty in
     * onCreateView before the first refresh, so parseResult can add to it.
     */
    private ArrayList<GridItem2> mGridData;
    private GridViewAdapterAll mGridAdapter;
    private ProgressBar mProgressBar2;
    private ProgressBar mProgressBar3;
    /**
     * tvMain shows the stored Balance and tvDMT the stored UtilityBal. Both are reset to "-"
     * balanceTimeOut milliseconds after each refresh.
     */
    TextView tvMain, tvDMT, tvHomeTitle, tvNews;
    TableLayout teb;
    AlertDialog dialog;
    /**
     * Parallel label arrays: entry i of each is the text of tile i in its grid, and the click
     * handlers branch on that same text.
     */
    String[] gridViewString, gridViewString2, gridViewString3;
    /**
     * Icon arrays matched by index to the label arrays above, so each pair must keep the same
     * length and order. For example, the Distributor branch has 12 labels and 12 icons.
     */
    int[] gridViewImageId, gridViewImageId2, gridViewImageId3;
    /**
     * Starts with one empty slot. loadslider replaces it with an array sized to the number of
     * slider elements in the stored reply.
     */
    String[] urls = new String[1];
    SliderView sliderView;
    private SliderAdapter sliderAdapter;
    /**
     * Tile and menu titles. They start empty, and onCreateView overwrites the ones it loads from
     * localized string resources, so their text follows the device language.
     */
    String AddMoney = "", PrepaidRecharge = "", DTHRecharge = "", PostpaidRecharge = "", DataCard = "", DTHConnection = "", ElectricityBill = "", FastagRecharge = "", Landline = "", Broadband = "", PipedGas = "", BookACylinder = "", Water = "", LoanRepayment = "", CreditCard = "", GooglePlay = "", CableTV = "",
            EducationFees = "", MunicipalTax = "", GasBill = "", PanCard = "", Bus = "", Insurance = "", Moneytransfer = "",/*For profile activity*/Profile = "", ChangeLanguage = "", ChangePassword = "", ChangePin = "", MobileTollfree = "", DTHTollfree = "", Notification = "", ContactUs = "", AboutUs = "", Logout = "";
    LinearLayout lin3;

    ProgressBar refreshProgress;
    ImageView imgRefresh2;
    TableRow imgRefresh;
    /**
     * Stays -1 until loadslider has parsed a reply. After that it holds the number of slider
     * elements found, which also decides whether the slider is shown.
     */
    int slidercount = -1;
    /**
     * service holds the tiles put on screen; service2 holds the overflow tiles behind "More", or a
     * full copy of service when there is no overflow. Both are rebuilt by service().
     */
    ArrayList<GridItem> service, service2;
    /**
     * parseResult2 declares locals with these same names, so its values go into SharedPrefs rather
     * than into these fields.
     */
    String strbalance = "", strusertype = "", email = "", strname = "", fail = "", success = "", pending = "", refund = "";
    private ImageView[] dots;
    private int dotscount;
    /**
     * Delay of 9000 ms, that is 9 seconds, after which a fetched balance is hidden or blanked
     * again. It is static, so every instance of the fragment shares it.
     */
    private static int balanceTimeOut = 9000;

    @Override
    public void onStart() {
        refreshData();
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment, container, false);

        // Loaded first, because the title, the menu choice and every request below read user data
        // from it.
        SharedPrefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        mProgressBar2 = rootView.findViewById(R.id.progressBar2);
        teb = rootView.findViewById(R.id.teb);
        tvMain = rootView.findViewById(R.id.tvMain);
        tvDMT = rootView.findViewById(R.id.tvDMT);
        imgRefresh = rootView.findViewById(R.id.imgRefresh);
        // imgRefresh2, refreshProgress and tvHomeTitle are looked up in the activity rather than
        // in rootView, so the host activity's layout must contain these ids.
        imgRefresh2 = getActivity().findViewById(R.id.imgRefresh2);
        refreshProgress = getActivity().findViewById(R.id.refreshProgress);
        lin3 = rootView.findViewById(R.id.lin3);
        tvHomeTitle = getActivity().findViewById(R.id.tvHomeTitle);
        // The welcome title joins the localized greeting, the stored Name and the stored Usertype.
        // parseResult2 rewrites it after each successful login.
        tvHomeTitle.setText(getResources().getString(R.string.Welcome) + "\n" + SharedPrefs.getString("Name", null) + " - " + SharedPrefs.getString("Usertype", null));

        sliderView = rootView.findViewById(R.id.imageSlider);
        // The adapter starts with no items. loadslider hands it the image URLs once a login reply
        // has been stored.
        sliderAdapter = new SliderAdapter(getContext());
        sliderView.setSliderAdapter(sliderAdapter);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        sliderView.setIndicatorSelectedColor(getResources().getColor(R.color.colorPrimaryDark));
        sliderView.setIndicatorUnselectedColor(Color.LTGRAY);
        // The slider advances every 5 seconds, moving forward and then backward through the pages
        // instead of wrapping around.
        sliderView.setScrollTimeInSec(5); //set scroll delay in seconds :
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();

        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                // Tapping an indicator dot only logs the current page; the page is not changed
                // here.
                Log.i("GGG", "onIndicatorClicked: " + sliderView.getCurrentPagePosition());
            }
        });

        // The refresh row inside the fragment and the refresh icon in the activity's toolbar both
        // run the same refreshData.
        imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        imgRefresh2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        //For prepaid service
        AddMoney = getResources().getString(R.string.AddMoney);
        // Titles come from string resources, so the service tiles and the menus below show the
        // active locale's text.
        PrepaidRecharge = getResources().getString(R.string.PrepaidRecharge);
        DTHRecharge = getResources().getString(R.string.DTHRecharge);
        PostpaidRecharge = getResources().getString(R.string.PostpaidRecharge);
        DataCard = getResources().getString(R.string.DataCard);
        DTHConnection = getResources().getString(R.string.DTHConnection);
        ElectricityBill = getResources().getString(R.string.ElectricityBill);
        FastagRecharge = getResources().getString(R.string.fastagname);
        Landline = getResources().getString(R.string.Landline);
        GasBill = getResources().getString(R.string.GasBill);
        PanCard = getResources().getString(R.string.PanCard);
        Bus = getResources().getString(R.string.Bus);
        Insurance = getResources().getString(R.string.Insurance);
        Moneytransfer = getResources().getString(R.string.Moneytransfer);

        //For profile
        Profile = getResources().getString(R.string.Profile);
        ChangeLanguage = getResources().getString(R.string.ChangeLanguage);
        ChangePassword = getResources().getString(R.string.ChangePassword);
        MobileTollfree = getResources().getString(R.string.MobileTollfree);
        DTHTollfree = getResources().getString(R.string.DTHTollfree);
        Notification = getResources().getString(R.string.Notification);
        ContactUs = getResources().getString(R.string.ContactUs);
        AboutUs = getResources().getString(R.string.AboutUs);
        Logout = getResources().getString(R.string.Logout);

        // Users whose type matches "User2" (case-insensitive) get a 7-item profile menu without
        // the toll-free and notification entries; everyone else gets 10 items. Each label array
        // has an icon array of equal length.
        if (SharedPrefs.getString("Usertype", null).equalsIgnoreCase("User2")) {
            gridViewString3 = new String[]{
                    Profile, ChangeLanguage, ChangePassword, ContactUs, AboutUs, "Privacy policy", Logout,
            };
            gridViewImageId3 = new int[]{
                    R.drawable.people3, R.drawable.language, R.drawable.password, R.drawable.contact_us2, R.drawable.about_us, R.drawable.ic_privacy_policy_new, R.drawable.ic_logout_gif,
            };
        } else {
            gridViewString3 = new String[]{
                    Profile, ChangeLanguage, ChangePassword, MobileTollfree, DTHTollfree, Notification, ContactUs, AboutUs, "Privacy policy", Logout,
            };
            gridViewImageId3 = new int[]{
                    R.drawable.people3, R.drawable.language, R.drawable.password, R.drawable.ic_tollfreemobile, R.drawable.ic_tollfreedth, R.drawable.notification1, R.drawable.contact_us2, R.drawable.about_us, R.drawable.ic_privacy_policy_new, R.drawable.ic_logout_gif,
            };
        }

        // Tapping the teb row opens a bottom sheet that holds the user's name and email, an
        // on-demand balance check and the profile menu grid.
        teb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity());
                View sheetView = getActivity().getLayoutInflater().inflate(R.layout.sheet_view_layout, null);
                mBottomSheetDialog.setContentView(sheetView);
                // Uses the DialogAnimation style for the sheet's window open and close
                // transitions.
                mBottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                mBottomSheetDialog.show();

                MyGridView androidGridView3 = sheetView.findViewById(R.id.grid_view_image_text3);
                final TableLayout layout = sheetView.findViewById(R.id.CheckBalance);

                final TextView tvName = sheetView.findViewById(R.id.tvName);
                final TextView tvSubtitle = sheetView.findViewById(R.id.tvSubtitle);
                // Name and email are taken from the preferences as they are when the sheet opens,
                // and a successful balance check refreshes them.
                tvName.setText(SharedPrefs.getString("Name", null));
                tvSubtitle.setText(SharedPrefs.getString("Email", null));
                final TextView text1 = sheetView.findViewById(R.id.text1);
                final TextView text2 = sheetView.findViewById(R.id.text2);
                final TextView text3 = sheetView.findViewById(R.id.text3);
                final TextView text4 = sheetView.findViewById(R.id.text4);
                // A local progress bar from the sheet's layout; it shadows the field of the same
                // name, which stays untouched here.
                final ProgressBar mProgressBar3 = sheetView.findViewById(R.id.progressBar3);
                final Button bttnCheck = sheetView.findViewById(R.id.bttnCheck);
                // The Check button fetches fresh balances by repeating the login request,
                // independently of the home screen's refreshData.
                bttnCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshData2();
                    }

                    // Hides the button and shows the spinner, then posts the login form. On a
                    // successful parse it shows Balance and UtilityBal in white. Whether or not
                    // the parse succeeds, it reveals the four balance labels and, after
                    // balanceTimeOut, puts the button back and hides the labels. For example, a
                    // reply at 1 s leaves the balances visible until about 10 s.
                    private void refreshData2() {
                        try {
                            bttnCheck.setVisibility(View.GONE);
                            mProgressBar3.setVisibility(View.VISIBLE);

                            final String FEED_URL = clsVariables.DomailUrl(getContext()) + "login.aspx";
                            // Both values are URL-encoded as UTF-8, so characters such as & or =
                            // in the stored credentials cannot break the form into extra fields.
                            final String FEED_FORM = "UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8");
                            new WebService(getActivity(), FEED_URL, FEED_FORM, new OnTaskDoneListener() {
                                @Override
                                public void onTaskDone(String responseData) {
                                    // parseResult2 returns 1 only when the reply's status is
                                    // "Success", and by then it has already committed the Balance,
                                    // UtilityBal, Name and Email values read just below.
                                    if (parseResult2(responseData) == 1) {
                                        text2.setText(Html.fromHtml("<b>₹</b>" + " " + "<font color='#ffffff'>" + SharedPrefs.getString("Balance", null) + "</font>"));
                                        text4.setText(Html.fromHtml("<b>₹</b>" + " " + "<font color='#ffffff'>" + SharedPrefs.getString("UtilityBal", null) + "</font>"));
                                        tvName.setText(SharedPrefs.getString("Name", null));
                                        tvSubtitle.setText(SharedPrefs.getString("Email", null));
                                    } else {
                                        Toast.makeText(getActivity(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
                                    }

                                    // These labels are revealed on failure too, in which case they
                                    // keep whatever text they held before.
                                    text1.setVisibility(View.VISIBLE);
                                    text2.setVisibility(View.VISIBLE);
                                    text3.setVisibility(View.VISIBLE);
                                    text4.setVisibility(View.VISIBLE);
                                    mProgressBar3.setVisibility(View.GONE);

                                    final Handler handler = new Handler();
                                    // Posted once per successful or failed reply. A second tap
                                    // before it fires posts another runnable, and the first one
                                    // still runs on its own schedule.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            bttnCheck.setVisibility(View.VISIBLE);
                                            text1.setVisibility(View.GONE);
                                            text2.setVisibility(View.GONE);
                                            text3.setVisibility(View.GONE);
                                            text4.setVisibility(View.GONE);
                                        }
                                    }, balanceTimeOut);
                                }

                                @Override
                                public void onError() {
                                }
                            }).execute();
                        } catch (Exception ex) {
                            // An exception while building the request leaves the button hidden,
                            // because it was hidden before the request was built.
                            ex.printStackTrace();
                        }
                    }
                });

                // The adapter uses the same arrays the click handler reads, so position i in the
                // grid is gridViewString3[i].
                CustomGridViewActivity3 adapterViewAndroid = new CustomGridViewActivity3(getActivity(), gridViewString3, gridViewImageId3);
                androidGridView3.setAdapter(adapterViewAndroid);
                androidGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int i, long id) {

                        // Each branch matches the tapped label against its English text and its
                        // localized spellings. A resource string that differs from every literal
                        // falls through to the "Coming soon" toast, so any change to a translation
                        // must also be made here.
                        if ((
                                gridViewString3[i].equals("Change Password") ||
                                        gridViewString3[i].equals("પાસવર્ડ બદલો") ||
                                        gridViewString3[i].equals("पासवर्ड बदलें") ||
                                        gridViewString3[i].equals("चेंजपॅसवर्ड")
                        )) {
                            Intent intent = new Intent(getActivity(), ChangePwd.class);
                            intent.putExtra("rechargetype", "Mobile");
                            // Uses request code 2000 and then closes the sheet, so the user
                            // returns to the home screen rather than to the sheet.
                            startActivityForResult(intent, 2000);
                            mBottomSheetDialog.cancel();
                        } else if ((
                                gridViewString3[i].equals("Profile") ||
                                        gridViewString3[i].equals("પ્રોફાઇલ") ||
                                        gridViewString3[i].equals("प्रोफ़ाइल") ||
                                        gridViewString3[i].equals("प्रोफाइल")
                        )) {
                            Intent intent = new Intent(getActivity(), EditProfile.class);
                            intent.putExtra("rechargetype", "Mobile");
                            startActivityForResult(intent, 2000);
                            mBottomSheetDialog.cancel();
                        } else if (gridViewString3[i].equals("KYC")) {
                            Intent intent = new Intent(getActivity(), MyKYC.class);
                            startActivity(intent);
                        } else if ((
                                gridViewString3[i].equals("Change Language") ||
                                        gridViewString3[i].equals("ભાષા બદલો") ||
                                        gridViewString3[i].equals("भाषा बदलो") ||
                                        gridViewString3[i].equals("भाषा बदला")
                        )) {
                            Intent intent = new Intent(getActivity(), ChangeLanguage.class);
                            intent.putExtra("rechargetype", "Mobile");
                            startActivityForResult(intent, 2000);
                            mBottomSheetDialog.cancel();
                        } else if ((
                                gridViewString3[i].equals("Privacy policy") ||
                                        gridViewString3[i].equals("ગોપનીયતા નીતિ") ||
                                        gridViewString3[i].equals("गोपनीयता नीति") ||
                                        gridViewString3[i].equals("गोपनीयता धोरण")
                        )) {
                            Intent intent = new Intent(getActivity(), ActivityTermAndPrivacy.class);
                            startActivity(intent);
                            mBottomSheetDialog.cancel();
                        } else if (gridViewString3[i].equals("Mobile Tollfree")) {
                            Intent intent = new Intent(getActivity(), SelectOperator.class);
                            intent.putExtra("rechargetype", "Postpaid");
                            startActivityForResult(intent, 2000);
                            mBottomSheetDialog.cancel();
                        } else if (gridViewString3[i].equals("DTH Tollfree")) {
                            Intent intent = new Intent(getActivity(), DTH.class);
                            intent.putExtra("rechargetype", "Electricity");
                            startActivityForResult(intent, 2000);
                            mBottomSheetDialog.cancel();
                        } else if ((
                                gridViewString3[i].equals("About Us") ||
                                        gridViewString3[i].equals("અમારા વિશે") ||
                                        gridViewString3[i].equals("हमारे बारे में") ||
                                        gridViewString3[i].equals("AboutUs")
                        )) {
                            Intent intent = new Intent(getActivity(), AboutUs.class);
                            intent.putExtra("rechargetype", "Gas");
                            startActivityForResult(intent, 2000);
                            mBottomSheetDialog.cancel();
                        } else if ((
                                gridViewString3[i].equals("Contact Us") ||
                                        gridViewString3[i].equals("અમારો સંપર્ક કરો") ||
                                        gridViewString3[i].equals("संपर्क करें") ||
                                        gridViewString3[i].equals("संपर्क")
                        )) {
                            Intent intent = new Intent(getActivity(), ContactUs.class);
                            intent.putExtra("rechargetype", "Insurance");
                            startActivityForResult(intent, 2000);
                            mBottomSheetDialog.cancel();
                        } else if ((
                                gridViewString3[i].equals("Mobile Toll Free") ||
                                        gridViewString3[i].equals("મોબાઇલ ટોલ ફ્રી") ||
                                        gridViewString3[i].equals("मोबाइल टोल फ्री") ||
                                        gridViewString3[i].equals("मोबाइल टोल फ्री")
                        )) {
                            Intent intent = new Intent(getActivity(), SelectOperatorTollfree.class);
                            intent.putExtra("rechargetype", "Mobile");
                            startActivityForResult(intent, 2000);
                            mBottomSheetDialog.cancel();
                        } else if ((
                                gridViewString3[i].equals("DTH Toll Free") ||
                                        gridViewString3[i].equals("ડીટીએચ ટોલ ફ્રી") ||
                                        gridViewString3[i].equals("डीटीएच टोल फ्री") ||
                                        gridViewString3[i].equals("डीटीएच टोल फ्री")
                        )) {
                            Intent intent = new Intent(getActivity(), SelectOperatorTollfree.class);
                            intent.putExtra("rechargetype", "DTH");
                            startActivityForResult(intent, 2000);
                            mBottomSheetDialog.cancel();
                        } else if ((
                                gridViewString3[i].equals("Notification") ||
                                        gridViewString3[i].equals("સૂચના") ||
                                        gridViewString3[i].equals("अधिसूचना") ||
                                        gridViewString3[i].equals("सूचना")
                        )) {
                            Intent intent = new Intent(getActivity(), Notification.class);
                            intent.putExtra("rechargetype", "Insurance");
                            startActivityForResult(intent, 2000);
                            mBottomSheetDialog.cancel();
                        } else if ((
                                gridViewString3[i].equals("Logout") ||
                                        gridViewString3[i].equals("લૉગ આઉટ") ||
                                        gridViewString3[i].equals("लॉग आउट") ||
                                        gridViewString3[i].equals("बाहेर पडणे")
                        )) {
                            // commit() clears every key in MyPrefs synchronously, credentials
                            // included, before Login is opened. Any refresh after this point has
                            // no username or password to send.
                            getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(getActivity(), "Logout successfully", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(getActivity(), Login.class);
                            startActivityForResult(intent, 2000);
                        } else {
                            // Reached by any label that no branch above matches.
                            Toast.makeText(getActivity(), "Coming soon", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        // The report grid is built before the first refresh, using the Usertype stored at the last
        // login.
        search2();

        tvNews = rootView.findViewById(R.id.tvNews);
        // Colour and news text come from the last reply stored by parseResult2. Color.parseColor
        // throws IllegalArgumentException for a string it cannot parse.
        tvNews.setTextColor(Color.parseColor(SharedPrefs.getString("color", null)));
        tvNews.setText(SharedPrefs.getString("news", null));
        // Marking the view as selected is what lets a TextView whose layout asks for marquee
        // ellipsizing start scrolling.
        tvNews.setSelected(true);

        if (SharedPrefs.getString("Usertype", null).equalsIgnoreCase("User2")) {
            // Hides the lin3 section for User2 accounts, matching the shorter menus they get
            // elsewhere.
            lin3.setVisibility(View.GONE);
        }

        // Must exist before parseResult can add rows to it.
        mGridData = new ArrayList<>();
        refreshData();

        // Runs in parallel with refreshData; neither request waits for the other.
        getAPI();

        return rootView;
    }

    /**
     * Rebuilds the service tile list from the preferences parseResult2 has just committed. Prepaid
     * and DTH tiles are added for every user. Add Money needs a non-User2 type and EnableGateway3
     * or EnableGateway set to "yes", DTH Connection needs a non-User2 type, and Electricity needs
     * a non-User2 type with Billpayment "yes".
     */
    private void service() {
        rvService = rootView.findViewById(R.id.rvService);
        // Lays the tiles out four per row.
        GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 4);
        rvService.setLayoutManager(layoutManager2);
        rvService.setHasFixedSize(true);

        service = new ArrayList<>();
        // "yes".equalsIgnoreCase(value) returns false for a stored null, so a missing gateway flag
        // just hides the Add Money tile.
        if (!SharedPrefs.getString("Usertype", null).equalsIgnoreCase("User2") &&
                ("yes".equalsIgnoreCase(SharedPrefs.getString("EnableGateway3", null))
                        || "yes".equalsIgnoreCase(SharedPrefs.getString("EnableGateway", null))))
        {
            GridItem item = new GridItem();
            item.setTitle(AddMoney);
            item.setOpimage(R.drawable.ic_add_money_gif);
            service.add(item);
        }
        GridItem item = new GridItem();
        item.setTitle(PrepaidRecharge);
        item.setOpimage(R.drawable.ic_prepaid_gif);
        service.add(item);

        item = new GridItem();
        item.setTitle(DTHRecharge);
        item.setOpimage(R.drawable.ic_dth_gif);
        service.add(item);

        if (!SharedPrefs.getString("Usertype", null).equalsIgnoreCase("User2")) {
            item = new GridItem();
            item.setTitle(DTHConnection);
            item.setOpimage(R.drawable.ic_dth_conn_gif);
            service.add(item);
        }

        if (!SharedPrefs.getString("Usertype", null).equalsIgnoreCase("User2") && "yes".equalsIgnoreCase(SharedPrefs.getString("Billpayment", null))) {
            item = new GridItem();
            item.setTitle(ElectricityBill);
            item.setOpimage(R.drawable.ic_electricity_gif);
            service.add(item);
        }

        // More than 12 services: show the first 11 plus a "More" tile, keep the rest in service2
        if (service.size() > 12) {

            ArrayList<GridItem> service3 = new ArrayList<>(service);
            // Removing index 0 eleven times drops the first 11 entries, because each removal
            // shifts the rest left.
            for (int i = 0; i < 11; i++)
                service3.remove(0);

            // service2 briefly holds the full list so that the first 11 tiles can be copied from
            // it before it is replaced by the overflow.
            service2 = new ArrayList<>(service);
            service = new ArrayList<>();
            for (int i = 0; i < 11; i++)
                service.add(service2.get(i));
            item = new GridItem();
            item.setTitle("More");
            item.setOpimage(R.drawable.ic_baseline_add_24);
            service.add(item);
            service2 = new ArrayList<>(service3);
        } else
            service2 = new ArrayList<>(service);

        // The adapter receives both lists plus this fragment, so it can show the overflow and call
        // back into the fragment.
        mGridAdapter = new GridViewAdapterAll(getActivity(), service, service2, this);
        rvService.setAdapter(mGridAdapter);
    }

    /**
     * Posts the stored credentials with gettype=api to getusertype.aspx and caches the raw reply
     * under APIData without parsing it. On error, or if the request cannot be built, the
     * previously cached value stays.
     */
    private void getAPI() {
        try {
            String FEED_URL = clsVariables.DomailUrl(getContext()) + "getusertype.aspx";
            String FEED_FORM = "UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8") + "&gettype=api";

            new WebService(getActivity(), FEED_URL, FEED_FORM, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    SharedPreferences.Editor editor = SharedPrefs.edit();
                    editor.putString("APIData", responseData);
                    // commit() writes synchronously, so the new APIData is on disk by the time
                    // onTaskDone returns.
                    editor.commit();
                }

                @Override
                public void onError() {
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks the report grid by Usertype. Distributor gets 12 tiles; Super Distributor,
     * Administrator and Super Admin each get the same 13 tiles, which add Distributor List;
     * Retailer, User and API User get 7; User2 gets 7 with Transaction Report in place of Complain
     * List. All checks are exact and case-sensitive except the one for User2.
     */
    private void search2() {
        if (SharedPrefs.getString("Usertype", null).equals("Distributor")) {
            gridViewString2 = new String[]{
                    getResources().getString(R.string.DailyReport), getResources().getString(R.string.AddUsers), getResources().getString(R.string.CreditDebit), getResources().getString(R.string.RetailerList), getResources().getString(R.string.Commission),
                    getResources().getString(R.string.BankDetails), getResources().getString(R.string.RechargeHistory), getResources().getString(R.string.DownlineTransactions), getResources().getString(R.string.AccountReport), "Complain List", getResources().getString(R.string.PaymentRequest), getResources().getString(R.string.UserPaymentRequest)
            };
            gridViewImageId2 = new int[]{
                    R.drawable.ic_daily_report_gif, R.drawable.ic_add_user_gif, R.drawable.ic_credit_debit_gif, R.drawable.ic_dislist_gif, R.drawable.ic_commisson_gif,
                    R.drawable.ic_bank_gif, R.drawable.ic_recharge_history_gif, R.drawable.ic_downline_gif, R.drawable.ic_account_report_gif, R.drawable.ic_recharge_history_gif, R.drawable.ic_payment_req_gif, R.drawable.ic_user_payment_request_gif
            };
        } else if (SharedPrefs.getString("Usertype", null).equals("Super Distributor")) {
            gridViewString2 = new String[]{
                    getResources().getString(R.string.DailyReport), getResources().getString(R.string.AddUsers), getResources().getString(R.string.CreditDebit), getResources().getString(R.string.DistributorList), getResources().getString(R.string.RetailerList), getResources().getString(R.string.Commission),
                    getResources().getString(R.string.BankDetails), getResources().getString(R.string.RechargeHistory), getResources().getString(R.string.DownlineTransactions), getResources().getString(R.string.AccountReport), "Complain List", getResources().getString(R.string.PaymentRequest), getResources().getString(R.string.UserPaymentRequest)
            };
            gridViewImageId2 = new int[]{
                    R.drawable.ic_daily_report_gif, R.drawable.ic_add_user_gif, R.drawable.ic_credit_debit_gif, R.drawable.ic_dislist_gif, R.drawable.ic_dislist_gif, R.drawable.ic_commisson_gif,
                    R.drawable.ic_bank_gif, R.drawable.ic_recharge_history_gif, R.drawable.ic_downline_gif, R.drawable.ic_account_report_gif, R.drawable.ic_recharge_history_gif, R.drawable.ic_payment_req_gif, R.drawable.ic_user_payment_request_gif
            };
        } else if (SharedPrefs.getString("Usertype", null).equals("Administrator")) {
            gridViewString2 = new String[]{
                    getResources().getString(R.string.DailyReport), getResources().getString(R.string.AddUsers), getResources().getString(R.string.CreditDebit), getResources().getString(R.string.DistributorList), getResources().getString(R.string.RetailerList), getResources().getString(R.string.Commission),
                    getResources().getString(R.string.BankDetails), getResources().getString(R.string.RechargeHistory), getResources().getString(R.string.DownlineTransactions), getResources().getString(R.string.AccountReport), "Complain List", getResources().getString(R.string.PaymentRequest), getResources().getString(R.string.UserPaymentRequest)
            };
            gridViewImageId2 = new int[]{
                    R.drawable.ic_daily_report_gif, R.drawable.ic_add_user_gif, R.drawable.ic_credit_debit_gif, R.drawable.ic_dislist_gif, R.drawable.ic_dislist_gif, R.drawable.ic_commisson_gif,
                    R.drawable.ic_bank_gif, R.drawable.ic_recharge_history_gif, R.drawable.ic_downline_gif, R.drawable.ic_account_report_gif, R.drawable.ic_recharge_history_gif, R.drawable.ic_payment_req_gif, R.drawable.ic_user_payment_request_gif
            };
        } else if (SharedPrefs.getString("Usertype", null).equals("Super Admin")) {
            gridViewString2 = new String[]{
                    getResources().getString(R.string.DailyReport), getResources().getString(R.string.AddUsers), getResources().getString(R.string.CreditDebit), getResources().getString(R.string.DistributorList), getResources().getString(R.string.RetailerList), getResources().getString(R.string.Commission),
                    getResources().getString(R.string.BankDetails), getResources().getString(R.string.RechargeHistory), getResources().getString(R.string.DownlineTransactions), getResources().getString(R.string.AccountReport), "Complain List", getResources().getString(R.string.PaymentRequest), getResources().getString(R.string.UserPaymentRequest)
            };
            gridViewImageId2 = new int[]{
                    R.drawable.ic_daily_report_gif, R.drawable.ic_add_user_gif, R.drawable.ic_credit_debit_gif, R.drawable.ic_dislist_gif, R.drawable.ic_dislist_gif, R.drawable.ic_commisson_gif,
                    R.drawable.ic_bank_gif, R.drawable.ic_recharge_history_gif, R.drawable.ic_downline_gif, R.drawable.ic_account_report_gif, R.drawable.ic_recharge_history_gif, R.drawable.ic_payment_req_gif, R.drawable.ic_user_payment_request_gif
            };
        } else if (SharedPrefs.getString("Usertype", null).equals("Retailer") || SharedPrefs.getString("Usertype", null).equals("User") || SharedPrefs.getString("Usertype", null).equals("API User")) {
            gridViewString2 = new String[]{
                    getResources().getString(R.string.DailyReport), getResources().getString(R.string.Commission), getResources().getString(R.string.BankDetails),
                    getResources().getString(R.string.RechargeHistory), getResources().getString(R.string.AccountReport), "Complain List", getResources().getString(R.string.PaymentRequest)
            };
            gridViewImageId2 = new int[]{
                    R.drawable.ic_daily_report_gif, R.drawable.ic_commisson_gif,
                    R.drawable.ic_bank_gif, R.drawable.ic_recharge_history_gif, R.drawable.ic_account_report_gif, R.drawable.ic_recharge_history_gif, R.drawable.ic_payment_req_gif
            };
        } else if (SharedPrefs.getString("Usertype", null).equalsIgnoreCase("User2")) {
            gridViewString2 = new String[]{
                    getResources().getString(R.string.DailyReport), getResources().getString(R.string.Commission), getResources().getString(R.string.BankDetails),
                    getResources().getString(R.string.TransactionReport), getResources().getString(R.string.RechargeHistory), getResources().getString(R.string.AccountReport), getResources().getString(R.string.PaymentRequest)
            };
            gridViewImageId2 = new int[]{
                    R.drawable.ic_daily_report_gif, R.drawable.ic_commisson_gif,
                    R.drawable.ic_bank_gif, R.drawable.ic_transaction_report_gif, R.drawable.ic_recharge_history_gif, R.drawable.ic_account_report_gif, R.drawable.ic_payment_req_gif
            };
        }

        // The adapter and the click handler read the same two arrays, so tile i always shows
        // gridViewString2[i].
        CustomGridViewActivity2 adapterViewAndroid2 = new CustomGridViewActivity2(getActivity(), gridViewString2, gridViewImageId2);
        MyGridView androidGridView2 = rootView.findViewById(R.id.grid_view_image_text2);
        androidGridView2.setAdapter(adapterViewAndroid2);
        androidGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int i, long id) {


                // Dispatches on the tapped label. Recharge History, Comm. Settings and Account
                // Report open chooser dialogs, and the other entries start activities. For
                // example, a Retailer tapping tile 5 gets "Complain List" and opens
                // ComplainHistory.
                if ((
                        gridViewString2[i].equals("Recharge History") ||
                                gridViewString2[i].equals("રિચાર્જ હિસ્ટરી") ||
                                gridViewString2[i].equals("रिचार्ज हिस्ट्री") ||
                                gridViewString2[i].equals("रिचार्ज हिस्ट्री")
                )) {
                    showCustomDialogRechargeReportSetting();
                } else if ((
                        gridViewString2[i].equals("Daily Report") ||
                                gridViewString2[i].equals("દૈનિક રિપોર્ટ") ||
                                gridViewString2[i].equals("दैनिक रिपोर्ट") ||
                                gridViewString2[i].equals("दैनिक वृत्तान्त")
                )) {
                    Intent intent = new Intent(getActivity(), Acstmt.class);
                    startActivity(intent);

                } else if ((
                        gridViewString2[i].equals("Create Package") ||
                                gridViewString2[i].equals("પેકેજ બનાવો") ||
                                gridViewString2[i].equals("पैकेज बनाएँ") ||
                                gridViewString2[i].equals("पॅकेज तयार करा")
                )) {
                    Intent intent = new Intent(getActivity(), CreatePackage.class);
                    startActivity(intent);
                } else if ((
                        gridViewString2[i].equals("Comm. Settings") ||
                                gridViewString2[i].equals("કમિશન સેટિંગ્સ") ||
                                gridViewString2[i].equals("कमीशन सेटिंग्स") ||
                                gridViewString2[i].equals("कमिशन सेटिंग्ज")
                )) {
                    showCustomDialogCommSetting();
                } else if ((
                        gridViewString2[i].equals("Add Users") ||
                                gridViewString2[i].equals("વપરાશકર્તા ઉમેરો") ||
                                gridViewString2[i].equals("उपयोगकर्ता जोड़ें") ||
                                gridViewString2[i].equals("अॅड्युसर")
                )) {
                    Intent intent = new Intent(getActivity(), Adduser.class);
                    startActivity(intent);

                } else if ((
                        gridViewString2[i].equals("Credit & Debit") ||
                                gridViewString2[i].equals("જમા-ઉધાર") ||
                                gridViewString2[i].equals("क्रेडिट डेबिट") ||
                                gridViewString2[i].equals("जमा खर्च")
                )) {
                    Intent intent = new Intent(getActivity(), CreditBalance.class);
                    startActivity(intent);

                } else if ((
                        gridViewString2[i].equals("Commission") ||
                                gridViewString2[i].equals("કમિશન") ||
                                gridViewString2[i].equals("आयोग") ||
                                gridViewString2[i].equals("कमिशन")
                )) {
                    Intent intent = new Intent(getActivity(), Comm.class);
                    intent.putExtra("rechargetype", "DTH");
                    // The "rechargetype" extra is set to DTH for the Commission, Payment Request
                    // and Bank Details screens as well.
                    startActivityForResult(intent, 2000);
                } else if ((
                        gridViewString2[i].equals("Payment Request") ||
                                gridViewString2[i].equals("ચુકવણીની વિનંતી") ||
                                gridViewString2[i].equals("भुगतान अनुरोध") ||
                                gridViewString2[i].equals("पैसे विनंती")
                )) {
                    Intent intent = new Intent(getActivity(), Paymentreq.class);
                    intent.putExtra("rechargetype", "DTH");
                    startActivityForResult(intent, 2000);
                } else if ((
                        gridViewString2[i].equals("Bank Details") ||
                                gridViewString2[i].equals("બેંકની વિગત") ||
                                gridViewString2[i].equals("बैंक विवरण") ||
                                gridViewString2[i].equals("बँकडेटेल्स")
                )) {
                    Intent intent = new Intent(getActivity(), Bankdetails.class);
                    intent.putExtra("rechargetype", "DTH");
                    startActivityForResult(intent, 2000);
                } else if ((
                        gridViewString2[i].equals("Retailer List") ||
                                gridViewString2[i].equals("રિટેલર લિસ્ટ") ||
                                gridViewString2[i].equals("रिटेलर लिस्ट") ||
                                gridViewString2[i].equals("विक्रेता यादी")
                )) {
                    Intent intent = new Intent(getActivity(), RetailerList.class);
                    startActivityForResult(intent, 2000);
                } else if ((
                        gridViewString2[i].equals("Distributor List") ||
                                gridViewString2[i].equals("ડિસ્ટ્રિબ્યૂટર લિસ્ટ") ||
                                gridViewString2[i].equals("वितरक सूची") ||
                                gridViewString2[i].equals("वितरक यादी")
                )) {
                    Intent intent = new Intent(getActivity(), DistributorList.class);
                    startActivityForResult(intent, 2000);
                } else if ((
                        gridViewString2[i].equals("Downline Transactions") ||
                                gridViewString2[i].equals("ડાઉનલાઈન ટ્રાંઝેક્શન્સ") ||
                                gridViewString2[i].equals("डाउनलाइन लेन-देन") ||
                                gridViewString2[i].equals("डाउनलाईन ट्रान्सेक्शन")
                )) {
                    Intent intent = new Intent(getActivity(), DownlineReport.class);
                    startActivityForResult(intent, 2000);

                } else if ((
                        gridViewString2[i].equals("Account Report") ||
                                gridViewString2[i].equals("એકાઉન્ટ રિપોર્ટ") ||
                                gridViewString2[i].equals("खाता रिपोर्ट") ||
                                gridViewString2[i].equals("खाते अहवाल")
                )) {
                    showCustomDialogReportSetting();
                } else if (
                        gridViewString2[i].equals("Add bank details")
                ) {
                    Intent intent = new Intent(getActivity(), AddBankDetails.class);
                    startActivity(intent);

                } else if (
                        gridViewString2[i].equals("Complain List")
                ) {
                    Intent intent = new Intent(getActivity(), ComplainHistory.class);
                    startActivity(intent);
                } else if (
                        gridViewString2[i].equals("Add bank")
                ) {
                    Intent intent = new Intent(getActivity(), AddBank.class);
                    startActivity(intent);
                } else if (
                        gridViewString2[i].equals("Bank list")
                ) {
                    Intent intent = new Intent(getActivity(), BankList.class);
                    startActivityForResult(intent, 2000);
                } else if (
                        gridViewString2[i].equals("Bank details list")
                ) {
                    Intent intent = new Intent(getActivity(), BankDetalisList.class);
                    startActivityForResult(intent, 2000);
                } else if (
                        gridViewString2[i].equals("User Payment Request") ||
                                gridViewString2[i].equals("વપરાશકર્તા ચૂકવણીની માંગ") ||
                                gridViewString2[i].equals("उपयोगकर्ता भुगतान") ||
                                gridViewString2[i].equals("यूजर पेमेंटमेंटची विनंती")
                ) {
                    Intent intent = new Intent(getActivity(), UserPaymentRequest.class);
                    startActivityForResult(intent, 2000);
                } else
                    Toast.makeText(getActivity(), "Coming soon", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the whole login reply that parseResult2 stored under "images", collects the
     * sliderimage value of each slider element through XMLParser and gives them to the slider
     * adapter. For example, 3 slider elements give urls a length of 3, create 3 SliderItems and
     * make the slider visible; 0 elements hide it. Any exception is printed and leaves the slider
     * as it was.
     */
    private void loadslider() {
        try {
            XMLParser parser = new XMLParser();
            String xml = SharedPrefs.getString("images", null);
            Document doc = parser.getDomElement(xml); // getting DOM element

            NodeList nl = doc.getElementsByTagName("slider");
            // Slider elements are searched anywhere in the document, not only under the data
            // element.
            slidercount = nl.getLength();
            urls = new String[slidercount];
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);

                String image = parser.getValue(e, "sliderimage");
                urls[i] = image;
            }

            List<SliderItem> sliderItemList = new ArrayList<>();

            for (int i = 0; i < slidercount; i++) {
                SliderItem sliderItem = new SliderItem();
                sliderItem.setImageUrl(urls[i]);
                sliderItemList.add(sliderItem);
            }

            // Replaces the adapter's items with the new list on each successful refresh.
            sliderAdapter.Items(sliderItemList);

            System.out.println("slidercount: " + slidercount);
            if (slidercount > 0)
                sliderView.setVisibility(View.VISIBLE);
            else
                sliderView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the grid's height to the first item's measured height times the row count. The adapter
     * must have at least one item, because getView(0) is called without a check. Rows are counted
     * as items / columns in integer division, plus one. For example, 10 items in 4 columns give 2
     * + 1 = 3 rows, and 8 items in 4 columns also give 3 rows. With no more items than columns,
     * the height of a single item is used.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;


        int items = listAdapter.getCount();
        int rows = 0;

        View listItem = listAdapter.getView(0, null, gridView);
        // measure(0, 0) passes an UNSPECIFIED spec in both directions, so the item reports its
        // natural height regardless of the grid's width.
        listItem.measure(0, 0);
        totalHeight = listItem.getMeasuredHeight();

        float x = 1;
        if (items > columns) {
            x = items / columns;
            rows = (int) (x + 1);
            totalHeight *= rows;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * Shows the activity's spinner, posts the login form and, on a successful parse, writes both
     * balances in black, re-applies the news ticker and reloads the slider. On failure it restores
     * the refresh icon and shows a toast. In both cases it hides mProgressBar2 and, after
     * balanceTimeOut, shows imgRefresh again and blanks the balances.
     */
    private void refreshData() {
        try {
            imgRefresh2.setVisibility(View.GONE);
            refreshProgress.setVisibility(View.VISIBLE);

            final String FEED_URL = clsVariables.DomailUrl(getContext()) + "login.aspx";
            // The same URL-encoded form as the sheet's balance check, built from the stored
            // credentials.
            final String FEED_FORM = "UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8");
            new WebService(getActivity(), FEED_URL, FEED_FORM, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    if (parseResult2(responseData) == 1) {
                        tvMain.setText(Html.fromHtml("<b>₹</b>" + " " + "<font color='#000000'>" + SharedPrefs.getString("Balance", null) + "</font>"));
                        tvDMT.setText(Html.fromHtml("<b>₹</b>" + " " + "<font color='#000000'>" + SharedPrefs.getString("UtilityBal", null) + "</font>"));
                        tvNews.setTextColor(Color.parseColor(SharedPrefs.getString("color", null)));
                        tvNews.setText(SharedPrefs.getString("news", null));
                        tvNews.setSelected(true);
                        // loadslider reads the "images" reply that parseResult2 committed just
                        // before returning 1.
                        loadslider();
                        imgRefresh2.setVisibility(View.VISIBLE);
                        refreshProgress.setVisibility(View.GONE);
                    } else {
                        imgRefresh2.setVisibility(View.VISIBLE);
                        refreshProgress.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
                    }
                    mProgressBar2.setVisibility(View.GONE);
                    final Handler handler = new Handler();
                    // Every refresh posts its own runnable. A refresh at 0 s followed by one at 5
                    // s means the first runnable, firing at 9 s, blanks the balance fetched at 5
                    // s.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imgRefresh.setVisibility(View.VISIBLE);
                            tvMain.setText("-");
                            tvDMT.setText("-");
                        }
                    }, balanceTimeOut);

                }

                @Override
                public void onError() {
                }
            }).execute();

            // Set once the request has been handed to WebService. The reply callback hides
            // mProgressBar2 again, and the delayed runnable brings imgRefresh back.
            mProgressBar2.setVisibility(View.VISIBLE);
            imgRefresh.setVisibility(View.GONE);
        } catch (Exception ex) {
            // An exception here, for example from encoding the credentials, leaves imgRefresh2
            // hidden and refreshProgress showing, since both were changed first.
            ex.printStackTrace();
        }
    }

    /**
     * Gives card_recycler_view a horizontal, non-reversed linear layout with fixed size; no
     * adapter is attached here.
     */
    private void initViews() {

        recyclerView = rootView.findViewById(R.id.card_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity(),
                LinearLayoutManager.HORIZONTAL,
                false);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);
    }

    // Reads the whole response stream into one string
    String streamToString(InputStream stream) throws IOException {
        // No charset is given, so bytes are decoded with the platform default.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        String line;
        String result = "";
        while ((line = bufferedReader.readLine()) != null) {
            // readLine strips line terminators, so a stream holding "a\nb" comes back as "ab".
            result += line;
        }
        // Close stream if necessary
        if (stream != null) {
            stream.close();
        }
        return result;
    }

    /**
     * Parses a reply into GridItem2 rows, one per Recharge element, and appends them to mGridData;
     * with no Recharge elements it shows a toast instead. A record lacking any of the tags read
     * below makes getValue throw, which ends parsing at that record, and rows added before it stay
     * in mGridData.
     */
    private void parseResult(String result) {
        try {
            System.out.println(result);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            // normalize() merges adjacent text nodes, so getValue's first child holds an element's
            // whole text.
            doc.getDocumentElement().normalize();

            NodeList rechargeNodes = doc.getElementsByTagName("Recharge");

            if (rechargeNodes.getLength() > 0) {
                for (int s = 0; s < rechargeNodes.getLength(); s++) {
                    Node rechargeNode = rechargeNodes.item(s);
                    if (rechargeNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element rechargeElement = (Element) rechargeNode;

                        GridItem2 item = new GridItem2();


                        String Logo;
                        String Service;
                        String Id;
                        String Operator;
                        String Number;
                        String Cost;
                        String Amount;
                        String Status;
                        String User;
                        String Date;
                        String OperatorRef;

                        Logo = getValue("Logo", rechargeElement);
                        Service = getValue("Service", rechargeElement);
                        Id = getValue("Id", rechargeElement);
                        Operator = getValue("Operator", rechargeElement);
                        Number = getValue("Number", rechargeElement);
                        Cost = getValue("Cost", rechargeElement);
                        Amount = getValue("Amount", rechargeElement);
                        Status = getValue("Status", rechargeElement);
                        User = getValue("User", rechargeElement);
                        Date = getValue("Date", rechargeElement);
                        OperatorRef = getValue("OperatorRef", rechargeElement);

                        item.setServicetype(Service);
                        item.setImage(Logo);
                        item.setRechargeid(Id);
                        item.setOpname(Operator);
                        item.setNumber(Number);
                        item.setCost(Cost);
                        item.setAmount(Amount);
                        item.setStatus(Status);
                        item.setRechargedate(Date);
                        item.setOperatorid(OperatorRef);

                        mGridData.add(item);
                    }
                }
            } else {
                Toast.makeText(getActivity(), "No record(s) found", Toast.LENGTH_LONG).show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns 1 when the first data element has status "Success", and 0 when there is no data
     * element, the status is anything else or parsing throws. On success it reads every field,
     * commits them together with the raw reply, updates the title and rebuilds the service tiles.
     */
    private int parseResult2(String result) {
        try {
            System.out.println(result);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // getBytes() encodes with the platform default charset before the XML parser decodes
            // the bytes.
            Document doc = db.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            doc.getDocumentElement().normalize();
            NodeList dataNodes = doc.getElementsByTagName("data");


            if (dataNodes.getLength() > 0) {
                Node dataNode = dataNodes.item(0);
                Element dataElement = (Element) dataNode;
                String strbalance;
                String EnableGateway3;
                String strstatus = getValue("status", dataElement);
                String strmessage = getValue("message", dataElement);
                // The comparison is case-sensitive, so a status of "success" counts as a failure.
                if (strstatus.equals("Success")) {
                    // Every tag read outside the inner try must be present; one absent tag throws
                    // to the outer catch, which returns 0 before the editor is created, so nothing
                    // is saved.
                    strbalance = getValue("balance", dataElement);
                    String strbalance2 = getValue("balance2", dataElement);
                    EnableGateway3 = getValue("EnableGateway3", dataElement);
                    String strusertype = getValue("usertype", dataElement);
                    String email = getValue("email", dataElement);
                    String strname = getValue("name", dataElement);
                    String fail = getValue("f", dataElement);
                    String success = getValue("s", dataElement);
                    String pending = getValue("p", dataElement);
                    String refund = getValue("r", dataElement);
                    String color = getValue("color", dataElement);
                    String news = getValue("news", dataElement);
                    String EnableGateway = getValue("EnableGateway", dataElement);
                    String MinRet = getValue("MinRet", dataElement);
                    String MaxRet = getValue("MaxRet", dataElement);
                    String MinDist = getValue("MinDist", dataElement);
                    String MinSd = getValue("MinSd", dataElement);
                    String MaxDist = getValue("MaxDist", dataElement);
                    String MaxSd = getValue("MaxSd", dataElement);
                    String MinAPIUser = getValue("MinAPIUser", dataElement);
                    String MaxAPIUser = getValue("MaxAPIUser", dataElement);
                    String MinUser = getValue("MinUser", dataElement);
                    String MaxUser = getValue("MaxUser", dataElement);
                    String UtilityBal = getValue("UtilityBal", dataElement);
                    String Billpayment = getValue("Billpayment", dataElement);
                    String amobile = "-";
                    String aaddress = "-";
                    String aemail = "-";
                    // These three tags are optional. If amobile is absent, all three stay "-"; if
                    // only aaddress is absent, amobile keeps its value and the other two stay "-".
                    try {
                        amobile = getValue("amobile", dataElement);
                        aaddress = getValue("aaddress", dataElement);
                        aemail = getValue("aemail", dataElement);
                    } catch (Exception ex) {
                    }

                    SharedPreferences.Editor editor = SharedPrefs.edit();
                    editor.putString("fail", fail);
                    editor.putString("success", success);
                    editor.putString("pending", pending);
                    editor.putString("refund", refund);
                    editor.putString("color", color);
                    editor.putString("news", news);
                    // The whole reply is stored under "images" so that loadslider can find the
                    // slider elements in it.
                    editor.putString("images", result);
                    editor.putString("EnableGateway", EnableGateway);
                    editor.putString("MinRet", MinRet);
                    editor.putString("MaxRet", MaxRet);
                    editor.putString("MinDist", MinDist);
                    editor.putString("MaxDist", MaxDist);
                    editor.putString("MinSd", MinSd);
                    editor.putString("MaxSd", MaxSd);
                    editor.putString("MinAPIUser", MinAPIUser);
                    editor.putString("MaxAPIUser", MaxAPIUser);
                    editor.putString("MinUser", MinUser);
                    editor.putString("MaxUser", MaxUser);
                    editor.putString("UtilityBal", UtilityBal);
                    // Reset to "off" on every successful parse.
                    editor.putString("pinsecurity", "off");
                    editor.putString("amobile", amobile);
                    editor.putString("aaddress", aaddress);
                    editor.putString("aemail", aemail);
                    editor.putString("Billpayment", Billpayment);
                    editor.putString("Balance", strbalance);
                    editor.putString("Balance2", strbalance2);
                    editor.putString("EnableGateway3", EnableGateway3);
                    editor.putString("Name", strname);
                    editor.putString("Email", email);
                    editor.putString("Usertype", strusertype);
                    // Committed before service() runs, because service() reads Usertype, the
                    // gateway flags and Billpayment back from SharedPrefs.
                    editor.commit();

                    // The title uses the freshly parsed name together with the Usertype just
                    // committed.
                    tvHomeTitle.setText(getResources().getString(R.string.Welcome) + "\n" + strname + " - " + SharedPrefs.getString("Usertype", null));
                    service();
                    return 1;
                } else {
                    // This toast appears only for that exact message, compared case-insensitively.
                    // The callers show their own "Failed to fetch data!" toast whenever 0 is
                    // returned.
                    if (strmessage.equalsIgnoreCase("Please check your internet connection and try again")) {
                        Toast.makeText(getContext(), "Please check your internet connection and try again", Toast.LENGTH_LONG).show();
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the node value of the first child of the first descendant element named tag. For
     * example, <balance>150.00</balance> gives "150.00", and an empty <balance/> gives "". If no
     * element has that tag, item(0) is null and the call throws NullPointerException, which
     * callers rely on for their catch paths.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodeList.item(0);
        String value = "";
        if (node != null) {
            // For a text child this is its text; an element child has a null node value, so nested
            // markup returns null.
            value = node.getNodeValue();
        }
        return value;
    }

    /**
     * Shows the commission chooser dialog. The first option opens ActivityCreateCommPackage, and
     * the second opens ActivitySetCommAdmin for an exact Usertype of "Administrator" and
     * ActivitySetComm for anyone else. Each option dismisses the dialog after starting its
     * activity.
     */
    private void showCustomDialogCommSetting() {
        final ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // Inflated against the content view with attachToRoot false, so layout parameters resolve
        // against a parent but the view is not added to it; the dialog then hosts it.
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.comm_setting_dialog, viewGroup, false);
        LinearLayout ll_Create_Package = dialogView.findViewById(R.id.ll_Create_Package);
        LinearLayout ll_Set_Commission = dialogView.findViewById(R.id.ll_Set_Commission);
        ImageView dialog_close = dialogView.findViewById(R.id.dialog_close);

        // The NewDialog style themes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NewDialog);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        ll_Create_Package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ActivityCreateCommPackage.class));
                alertDialog.dismiss();
            }
        });
        ll_Set_Commission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPrefs.getString("Usertype", null).equals("Administrator")) {
                    startActivity(new Intent(getActivity(), ActivitySetCommAdmin.class));
                } else {
                    startActivity(new Intent(getActivity(), ActivitySetComm.class));
                }
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Shows the account report chooser. It reuses the view ids of the commission dialog: the first
     * option opens AccountReport and the second opens ActivityUtilityReport, both with request
     * code 2000.
     */
    private void showCustomDialogReportSetting() {
        final ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.report_setting_dialog, viewGroup, false);
        LinearLayout ll_Create_Package = dialogView.findViewById(R.id.ll_Create_Package);
        LinearLayout ll_Set_Commission = dialogView.findViewById(R.id.ll_Set_Commission);
        ImageView dialog_close = dialogView.findViewById(R.id.dialog_close);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NewDialog);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        ll_Create_Package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AccountReport.class);
                startActivityForResult(intent, 2000);
                alertDialog.dismiss();
            }
        });
        ll_Set_Commission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityUtilityReport.class);
                startActivityForResult(intent, 2000);
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Shows the recharge history chooser. The first option opens Rechargehistory and the second
     * opens Utilityhistory, both with request code 2000 and each dismissing the dialog.
     */
    private void showCustomDialogRechargeReportSetting() {
        final ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.recharge_report_setting_dialog, viewGroup, false);
        LinearLayout ll_Create_Package = dialogView.findViewById(R.id.ll_Create_Package);
        LinearLayout ll_Set_Commission = dialogView.findViewById(R.id.ll_Set_Commission);
        ImageView dialog_close = dialogView.findViewById(R.id.dialog_close);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NewDialog);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        ll_Create_Package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Rechargehistory.class);
                startActivityForResult(intent, 2000);
                alertDialog.dismiss();
            }
        });
        ll_Set_Commission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Utilityhistory.class);
                startActivityForResult(intent, 2000);
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Shows a cancelable KYC prompt. The positive button dismisses it and opens MyKYC, and the
     * later button just dismisses it. The dialog is stored in alertDialog3, so a second call
     * replaces the reference held by the field.
     */
    private void showCustomDialogKyc() {
        final ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_kyc_dialog, viewGroup, false);
        Button button_positive = dialogView.findViewById(R.id.button_positive);
        TextView button_later = dialogView.findViewById(R.id.button_later);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NewDialog);
        builder.setCancelable(true);
        builder.setView(dialogView);
        alertDialog3 = builder.create();
        alertDialog3.show();
        button_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog3.dismiss();
                Intent intent = new Intent(getActivity(), MyKYC.class);
                startActivity(intent);

            }
        });
        button_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog3.dismiss();
            }
        });


    }
}

/*
 * Shows asset lists in one RecyclerView under three top tabs: upcoming, due-date-passed and my
 * assets. The my-assets tab adds four sub-tabs: created, received, in charge and retired. The role
 * read from Prefs when the view is built decides the path. For managers, the upcoming and due-date
 * tabs load paged Retrofit lists into a ManagerAssetsAdapter; for other roles they load a single
 * TrackerServices GET, parsed with Gson into an AssetRecyclerAdapter. Each sub-tab loads page 1 to
 * build its adapter and scroll listener, and scrolling to the bottom then fetches later pages into
 * the same list. assetTab, the per-list page counters and the shared pageCount, pageMax and
 * isScrolling fields tie clicks, replies and scrolling together.
 */
package com.quarilin.mastersystems.fregments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarilin.mastersystems.AppConfig;
import com.quarilin.mastersystems.AssetTrackerApp;
import com.quarilin.mastersystems.R;
import com.quarilin.mastersystems.adapters.AssetRecyclerAdapter;
import com.quarilin.mastersystems.adapters.ManagerAssetsAdapter;
import com.quarilin.mastersystems.adapters.MyAssetsAdapter;
import com.quarilin.mastersystems.appController.ApiClient;
import com.quarilin.mastersystems.appController.ApiInterface;
import com.quarilin.mastersystems.listeners.ItemClickListener;
import com.quarilin.mastersystems.models.AssetModel;
import com.quarilin.mastersystems.models.AssetResponseModel;
import com.quarilin.mastersystems.models.MyAssetsResponse;
import com.quarilin.mastersystems.services.TrackerServices;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the item click listener for all three adapter kinds, so onItemClick decides from
 * assetTab whether a tapped row opens its detail screen.
 */
public class AssetFragment extends BinderFragment implements ItemClickListener {

    /**
     * Keys that each paged load hands to its scroll listener. callApiRequest matches them to
     * choose which sub-tab request and page counter to advance.
     */
    private static final String CREATED = "created";
    private static final String RECEIVED = "received";
    private static final String IN_CHARGE = "in_charge";
    private static final String RETIRED = "retired";
    private static int firstVisibleInListview;

    /**
     * Top tab buttons. The selected one is drawn in colorPrimaryDark and the other two in black.
     */
    @BindView(R.id.due_date_btn)
    Button due_date_btn;
    @BindView(R.id.upcoming_btn)
    Button upcoming_btn;
    @BindView(R.id.my_assets_btn)
    Button my_assets_btn;

    /**
     * Sub-tab buttons inside cardViewSubAsset, which is visible only on the my-assets tab.
     * changePageWithRole hides created and retired for field employees.
     */
    @BindView(R.id.created_btn)
    Button created_btn;
    @BindView(R.id.received_btn)
    Button received_btn;
    @BindView(R.id.pic_btn)
    Button pic_btn;
    @BindView(R.id.retired_btn)
    Button retired_btn;

    /**
     * One RecyclerView serves every tab and sub-tab. Each load swaps in a new adapter, and paged
     * loads also replace the scroll listener.
     */
    @BindView(R.id.recyclerView_asset_list)
    RecyclerView recyclerView;
    @BindView(R.id.card_view_items)
    CardView cardViewItems;
    @BindView(R.id.card_view_sub_asset)
    CardView cardViewSubAsset;
    /**
     * Footer progress card. The scroll listener shows it when the list reaches the bottom, and
     * each paged reply or addMyAssetList/addManagerAssetList hides it.
     */
    @BindView(R.id.card_view_progress)
    CardView cardViewProgress;
    @BindView(R.id.view)
    View viewLine;
    @BindView(R.id.view_retired)
    View viewRetired;

    /**
     * Set once by changePageWithRole in onCreateView, before onResume first reads them. If both
     * are false, the user gets the non-manager tabs and the created sub-tab by default.
     */
    boolean isManager, isFieldEmployee;
    /**
     * One adapter field per list kind. The paged adapters are kept so that later pages can call
     * notifyDataSetChanged on the adapter that already holds the list.
     */
    AssetRecyclerAdapter recyclerAdapter;
    LinearLayoutManager layoutManager;
    MyAssetsAdapter myAssetsAdapter;
    ManagerAssetsAdapter managerAssetsAdapter;

    List<AssetModel> assetModelList = new ArrayList<>();
    /**
     * Lists for the non-manager upcoming and due-date tabs. parseResponseData clears and refills
     * them in place, then wraps them in a fresh adapter.
     */
    List<AssetModel> dueDateAssetList = new ArrayList<>();
    List<AssetModel> upcomingAssetList = new ArrayList<>();
    /**
     * Paged lists, one per sub-tab or manager tab. A click replaces the list with a new empty one,
     * page 1's reply fills it, and the page-1 adapter is built on that same object, so later
     * addAll calls show after a redraw.
     */
    List<MyAssetsResponse.Datam> myAssetsCreated = new ArrayList<>();
    List<MyAssetsResponse.Datam> myAssetsReceived = new ArrayList<>();
    List<MyAssetsResponse.Datam> myAssetsInCharge = new ArrayList<>();
    List<MyAssetsResponse.Datam> upComingManager = new ArrayList<>();
    List<MyAssetsResponse.Datam> dueDateManager = new ArrayList<>();
    List<MyAssetsResponse.Datam> myAssetsRetired = new ArrayList<>();

    boolean is_asset_upcoming = false;
    /**
     * Starts as DUE_DATE_PASSED, so the first onResume loads the due-date tab. The names are
     * compared with String.matches, and they contain no regex metacharacters, so each one only
     * matches itself exactly.
     */
    String assetTab = AppConfig.DUE_DATE_PASSED;
    /**
     * Last page requested for each paged list. A tab click resets its counter to 1, and
     * callApiRequest or callManagerApiRequest raises it by one per extra page.
     */
    int inChargePage = 1, createdPage = 1, receivedPage = 1, managerUpcoming = 1, managerDueDate = 1, retiredPage = 1;
    /**
     * Shared by all paged lists and set by whichever page reply arrived last. The scroll listener
     * asks for more only while pageCount < pageMax. For example, with last_page 3, a bottom scroll
     * after page 1 moves pageCount to 2 and after page 2 to 3; at 3, the next bottom scroll only
     * toasts "No Data".
     */
    int pageCount = 1, pageMax;
    /**
     * The scroll handlers request a page only while this is true, and they set it to false when
     * they send a page request. It is true again once that page has been added or a list is
     * loaded afresh.
     */
    boolean isScrolling = true;                                                                          //on scroll flag

    public AssetFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asset, container, false);
        // Binding must come first, because changePageWithRole hides bound views and every later
        // view access relies on these fields.
        unbinder = ButterKnife.bind(this, view);
        // Must run before onResume, which reads isManager and isFieldEmployee through the tab
        // handlers to choose between paged and one-shot requests.
        changePageWithRole();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle("Assigned Assets");
        }
        // All items share a fixed RecyclerView size, so adapter changes don't trigger a re-measure
        // of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        // This layout manager is kept in a field because loadMyAssetList sets it on the
        // RecyclerView again each time a sub-tab list is built.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Reloads the current tab every time the fragment resumes, including its first start, so the
     * list is fetched again when the user comes back from another screen. MY_ASSETS goes through
     * myAssetsSelected, which picks the received or created sub-tab by role.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (assetTab.matches(AppConfig.UP_COMING)) {
            upcomingClickHandler();
        } else if (assetTab.matches(AppConfig.DUE_DATE_PASSED)) {
            duedateClickHandler();
        } else if (assetTab.matches(AppConfig.MY_ASSETS)) {
            myAssetsClickHandler();
        }
    }

    /**
     * Shared by the button and onResume. For managers, it starts the paged list over from an empty
     * list at page 1. Other roles get one non-paged request.
     */
    @OnClick(R.id.upcoming_btn)
    void upcomingClickHandler() {
        upcomingSelected();
        // Set before the request, because requestAssetsList picks its endpoint from assetTab and
        // parseResponseData later chooses the target list by it.
        assetTab = AppConfig.UP_COMING;
        if (isManager) {
            upComingManager = new ArrayList<>();
            managerUpcoming = 1;
            materialDialog.show();
            requestManagerUpcoming(managerUpcoming);
        } else {
            requestAssetsList();
        }
    }

    /**
     * Handles both the button and the first onResume, since assetTab starts on the due-date tab.
     * Managers get a fresh paged list, and others get the one-shot request.
     */
    @OnClick(R.id.due_date_btn)
    void duedateClickHandler() {
        dueDateSelected();
        assetTab = AppConfig.DUE_DATE_PASSED;
        if (isManager) {
            dueDateManager = new ArrayList<>();
            managerUpcoming = 1;
            materialDialog.show();
            requestManagerDueDate(managerUpcoming);
        } else {
            requestAssetsList();
        }
    }

    /**
     * The sub-tab request starts inside myAssetsSelected before assetTab changes. The paged
     * callbacks don't read assetTab; only onResume and onItemClick do, and they see the new value.
     */
    @OnClick(R.id.my_assets_btn)
    void myAssetsClickHandler() {
        myAssetsSelected();
        assetTab = AppConfig.MY_ASSETS;
    }

    /**
     * Each sub-tab click restarts its list: a new empty list, the counter back to 1, the blocking
     * dialog, then page 1. The reply to page 1 builds the adapter and scroll listener for this
     * key.
     */
    @OnClick(R.id.created_btn)
    void createdBtnOnclick() {
        createdBtnSelected();
        myAssetsCreated = new ArrayList<>();
        createdPage = 1;
        materialDialog.show();
        requestCreatedAssetApi(createdPage);
    }

    /**
     * Default sub-tab for field employees, whose created button is hidden. Same
     * restart-from-page-1 steps as the created sub-tab.
     */
    @OnClick(R.id.received_btn)
    void receivedBtnOnclick() {
        receivedBtnSelected();
        myAssetsReceived = new ArrayList<>();
        receivedPage = 1;
        materialDialog.show();
        requstReceivedAssets(receivedPage);
    }

    /**
     * Loads the in-charge list, keyed IN_CHARGE for later pages.
     */
    @OnClick(R.id.pic_btn)
    void PICBtnOnclick() {
        picBtnSelected();
        myAssetsInCharge = new ArrayList<>();
        inChargePage = 1;
        materialDialog.show();
        requstINChargeApi(inChargePage);
    }
    /**
     * Loads the retired list, keyed RETIRED for later pages. Field employees can't reach it, since
     * its button is hidden for them.
     */
    @OnClick(R.id.retired_btn)
    void retiredBtnOnclick() {
       retiredBtnSelected();
        myAssetsRetired = new ArrayList<>();
        retiredPage = 1;
        materialDialog.show();
        requstRetiredAssets(retiredPage);
    }

    /**
     * Marks the upcoming tab and hides the sub-tab bar, since upcoming has no sub-tabs.
     */
    private void upcomingSelected() {
        due_date_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));
        my_assets_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));
        upcoming_btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark, getContext().getTheme()));
        cardViewSubAsset.setVisibility(View.GONE);
    }

    private void dueDateSelected() {
        due_date_btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark, getContext().getTheme()));
        upcoming_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));
        my_assets_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));
        cardViewSubAsset.setVisibility(View.GONE);
    }

    /**
     * Shows the sub-tab bar and opens a default sub-tab by role. A field employee (role "6") lands
     * on received, and any other role lands on created. That click also fires the sub-tab's page-1
     * request.
     */
    private void myAssetsSelected() {
        my_assets_btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark, getContext().getTheme()));
        upcoming_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));
        due_date_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));
        cardViewSubAsset.setVisibility(View.VISIBLE);
        if (isFieldEmployee) {
            receivedBtnOnclick();
        } else {
            createdBtnOnclick();
        }
    }

    /**
     * Highlights one sub-tab and resets the other three to black. Field employees still get calls
     * on the hidden created and retired buttons, which has no visible effect.
     */
    private void createdBtnSelected() {
        created_btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark, getContext().getTheme()));
        received_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));
        pic_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));
        retired_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));
    }

    private void receivedBtnSelected() {
        received_btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark, getContext().getTheme()));
        created_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));
        pic_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));
        retired_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));

    }

    private void picBtnSelected() {
        pic_btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark, getContext().getTheme()));
        received_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));
        created_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));
        retired_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));
    }
    private void retiredBtnSelected() {
        retired_btn.setTextColor(getResources().getColor(R.color.colorPrimaryDark, getContext().getTheme()));
        received_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));
        created_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));
        pic_btn.setTextColor(getResources().getColor(android.R.color.black, getContext().getTheme()));
    }

    //getting user role and changing page
    private void changePageWithRole() {
        // An unset role reads as an empty string, which matches neither "5" nor "6" and so falls
        // to the asset-creator branch.
        String role = Prefs.getString(AppConfig.ROLE, "");
        // A pattern of plain digits has no regex metacharacters, so matches succeeds only when the
        // whole role string equals "6".
        if (role.matches("6")) {                                                //field employee
            isManager = false;
            isFieldEmployee = true;
            // Hides the created and retired buttons together with the separators beside them,
            // leaving received and in charge.
            created_btn.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            retired_btn.setVisibility(View.GONE);
            viewRetired.setVisibility(View.GONE);

        } else if (role.matches("5")) { //for managers                     // upcoming, due_to_pass and my assets sections
            isManager = true;
            isFieldEmployee = false;
        } else {                                                            //for Asset creator
            isManager = false;
            isFieldEmployee = false;
        }
    }


    private void requstINChargeApi(final int page) {
        // The page number goes out as a string. Retrofit runs the call off the main thread and, on
        // Android, delivers both callbacks on the main thread, where they touch views.
        ApiClient.getClient(getContext()).create(ApiInterface.class).getInChargeAsset(String.valueOf(page)).enqueue(new Callback<MyAssetsResponse>() {
            @Override
            public void onResponse(Call<MyAssetsResponse> call, Response<MyAssetsResponse> response) {
                if (getView() == null) return;                          //screen left before the reply
                // Both the footer progress and the dialog are hidden before the response is
                // checked, so every outcome on a screen still shown clears them.
                cardViewProgress.setVisibility(View.GONE);
                materialDialog.dismiss();
                // A non-2xx HTTP reply skips the body and only toasts. A 2xx reply is split by the
                // body's status field into "ok", "notok" and anything else.
                if (response.isSuccessful()) {
                    MyAssetsResponse assetResponse = response.body();
                    if (assetResponse.status.matches("ok")) {
                        if (myAssetsInCharge.isEmpty() && assetResponse.data.datam.isEmpty()) {                 //if no data available for first page
                            Toast.makeText(getContext(), "No Data", Toast.LENGTH_SHORT).show();
                        }
                        // The rows are added to the list before page 1 builds the adapter from it,
                        // so the first screen shows them. The adapter holds this same list, so
                        // later pages only need it redrawn.
                        myAssetsInCharge.addAll(assetResponse.data.datam);
                        // Records this list's place in the shared paging fields that the scroll
                        // listener compares. After page 2 of last_page 5, pageCount is 2 and
                        // pageMax 5, so the next bottom scroll asks for page 3.
                        pageCount = page;
                        pageMax = assetResponse.data.last_page;
                        // Page 1 builds a new adapter and scroll listener over the list. Later
                        // pages only redraw the adapter that already holds it.
                        if (page == 1) {
                            loadMyAssetList(myAssetsInCharge, assetResponse.data.last_page, IN_CHARGE);
                        } else {
                            addMyAssetList(assetResponse.data.datam);
                        }

                    } else if (assetResponse.status.matches("notok")) {
                        // Both "notok" and any other status show the server message as an alert.
                        // The unknown-status branch adds a generic toast.
                        showAlert(assetResponse.message);
                    }  else {
                        showAlert(assetResponse.message);
                        Toast.makeText(getActivity(), "something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "something went wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<MyAssetsResponse> call, Throwable t) {
                if (getView() == null) return;                          //screen left before the reply
                cardViewProgress.setVisibility(View.GONE);
                materialDialog.dismiss();
                Toast.makeText(getContext(), "response failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Retired sub-tab request. The reply handling matches the in-charge request, with RETIRED as
     * the paging key.
     */
    private void requstRetiredAssets(final int page) {
        ApiClient.getClient(getContext()).create(ApiInterface.class).getRetiredAsset(String.valueOf(page)).enqueue(new Callback<MyAssetsResponse>() {
            @Override
            public void onResponse(Call<MyAssetsResponse> call, Response<MyAssetsResponse> response) {
                if (getView() == null) return;                          //screen left before the reply
                cardViewProgress.setVisibility(View.GONE);
                materialDialog.dismiss();
                if (response.isSuccessful()) {
                    MyAssetsResponse assetResponse = response.body();
                    if (assetResponse.status.matches("ok")) {
                        if (myAssetsRetired.isEmpty() && assetResponse.data.datam.isEmpty()) {                 //if no data available for first page
                            Toast.makeText(getContext(), "No Data", Toast.LENGTH_SHORT).show();
                        }
                        myAssetsRetired.addAll(assetResponse.data.datam);
                        pageCount = page;
                        pageMax = assetResponse.data.last_page;
                        if (page == 1) {
                            loadMyAssetList(myAssetsRetired, assetResponse.data.last_page, RETIRED);
                        } else {
                            addMyAssetList(assetResponse.data.datam);
                        }

                    } else if (assetResponse.status.matches("notok")) {
                        showAlert(assetResponse.message);
                    }  else {
                        showAlert(assetResponse.message);
                        Toast.makeText(getActivity(), "something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "something went wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<MyAssetsResponse> call, Throwable t) {
                if (getView() == null) return;                          //screen left before the reply
                cardViewProgress.setVisibility(View.GONE);
                materialDialog.dismiss();
                Toast.makeText(getContext(), "response failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Manager upcoming request. The reply fills upComingManager and builds or redraws a
     * ManagerAssetsAdapter, so its later pages go through callManagerApiRequest rather than
     * callApiRequest.
     */
    private void requestManagerUpcoming(final int page) {
        ApiClient.getClient(getContext()).create(ApiInterface.class).getManagerUpcomingAssets(String.valueOf(page)).enqueue(new Callback<MyAssetsResponse>() {
            @Override
            public void onResponse(Call<MyAssetsResponse> call, Response<MyAssetsResponse> response) {
                if (getView() == null) return;                          //screen left before the reply
                cardViewProgress.setVisibility(View.GONE);
                materialDialog.dismiss();
                if (response.isSuccessful()) {
                    MyAssetsResponse assetResponse = response.body();
                    if (assetResponse.status.matches("ok")) {
                        // The "No Data" toast shows only when the list is still empty and this
                        // page brought nothing, which in practice means page 1 came back empty.
                        if (upComingManager.isEmpty() && assetResponse.data.datam.isEmpty()) {                 //if no data available for first page
                            Toast.makeText(getContext(), "No Data", Toast.LENGTH_SHORT).show();
                        }
                        upComingManager.addAll(assetResponse.data.datam);
                        pageCount = page;
                        pageMax = assetResponse.data.last_page;
                        if (page == 1) {
                            // MANAGER_UP_COMING is the key that callManagerApiRequest matches to
                            // request the next page of this list.
                            loadManagerAssets(upComingManager, assetResponse.data.last_page, AppConfig.MANAGER_UP_COMING);
                        } else {
                            addManagerAssetList(assetResponse.data.datam);
                        }

                    } else if (assetResponse.status.matches("notok")) {
                        showAlert(assetResponse.message);
                    }  else {
                        showAlert(assetResponse.message);
                        Toast.makeText(getActivity(), "something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "something went wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<MyAssetsResponse> call, Throwable t) {
                if (getView() == null) return;                          //screen left before the reply
                cardViewProgress.setVisibility(View.GONE);
                materialDialog.dismiss();
                Toast.makeText(getContext(), "response failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Manager due-date request. It follows the same flow as the manager upcoming request, with
     * MANAGER_DUE_DATE_PASSED as the paging key.
     */
    private void requestManagerDueDate(final int page) {
        ApiClient.getClient(getContext()).create(ApiInterface.class).getManagerDueDate(String.valueOf(page)).enqueue(new Callback<MyAssetsResponse>() {
            @Override
            public void onResponse(Call<MyAssetsResponse> call, Response<MyAssetsResponse> response) {
                if (getView() == null) return;                          //screen left before the reply
                cardViewProgress.setVisibility(View.GONE);
                materialDialog.dismiss();
                if (response.isSuccessful()) {
                    MyAssetsResponse assetResponse = response.body();
                    if (assetResponse.status.matches("ok")) {
                        if (dueDateManager.isEmpty() && assetResponse.data.datam.isEmpty()) {                 //if no data available for first page
                            Toast.makeText(getContext(), "No Data", Toast.LENGTH_SHORT).show();
                        }
                        dueDateManager.addAll(assetResponse.data.datam);
                        pageCount = page;
                        pageMax = assetResponse.data.last_page;
                        if (page == 1) {
                            // This key routes later pages of the due-date list to the second
                            // branch of callManagerApiRequest.
                            loadManagerAssets(dueDateManager, assetResponse.data.last_page, AppConfig.MANAGER_DUE_DATE_PASSED);
                        } else {
                            addManagerAssetList(assetResponse.data.datam);
                        }

                    } else if (assetResponse.status.matches("notok")) {
                        showAlert(assetResponse.message);
                    }  else {
                        showAlert(assetResponse.message);
                        Toast.makeText(getActivity(), "something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "something went wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<MyAssetsResponse> call, Throwable t) {
                if (getView() == null) return;                          //screen left before the reply
                cardViewProgress.setVisibility(View.GONE);
                materialDialog.dismiss();
                Toast.makeText(getContext(), "response failure", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Received sub-tab request, and the default for field employees. The reply handling matches
     * the in-charge request, with RECEIVED as the paging key.
     */
    private void requstReceivedAssets(final int page) {
        ApiClient.getClient(getContext()).create(ApiInterface.class).getReceivedAsset(String.valueOf(page)).enqueue(new Callback<MyAssetsResponse>() {
            @Override
            public void onResponse(Call<MyAssetsResponse> call, Response<MyAssetsResponse> response) {
                if (getView() == null) return;                          //screen left before the reply
                cardViewProgress.setVisibility(View.GONE);
                materialDialog.dismiss();
                if (response.isSuccessful()) {
                    MyAssetsResponse assetResponse = response.body();
                    if (assetResponse.status.matches("ok")) {
                        if (myAssetsReceived.isEmpty() && assetResponse.data.datam.isEmpty()) {                 //if no data available for first page
                            Toast.makeText(getContext(), "No Data", Toast.LENGTH_SHORT).show();
                        }
                        myAssetsReceived.addAll(assetResponse.data.datam);
                        pageCount = page;
                        pageMax = assetResponse.data.last_page;
                        if (page == 1) {
                            loadMyAssetList(myAssetsReceived, assetResponse.data.last_page, RECEIVED);        //if first page, call Load or add from next page
                        } else {
                            addMyAssetList(assetResponse.data.datam);
                        }
                    } else if (assetResponse.status.matches("notok")) {
                        showAlert(assetResponse.message);
                    }  else {
                        showAlert(assetResponse.message);
                        Toast.makeText(getActivity(), "something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MyAssetsResponse> call, Throwable t) {
                if (getView() == null) return;                          //screen left before the reply
                cardViewProgress.setVisibility(View.GONE);
                materialDialog.dismiss();
                Toast.makeText(getContext(), "response failure", Toast.LENGTH_SHORT).show();
                // Unlike the other paged requests, a transport failure here also shows the
                // throwable's message in an alert after the toast.
                showAlert(t.getMessage());
            }
        });
    }

    /**
     * Created sub-tab request, and the default for roles other than field employee. The reply
     * handling matches the in-charge request, with CREATED as the paging key.
     */
    private void requestCreatedAssetApi(final int page) {
        ApiClient.getClient(getContext()).create(ApiInterface.class).getCreatedAsset(String.valueOf(page)).enqueue(new Callback<MyAssetsResponse>() {
            @Override
            public void onResponse(Call<MyAssetsResponse> call, Response<MyAssetsResponse> response) {
                if (getView() == null) return;                          //screen left before the reply
                cardViewProgress.setVisibility(View.GONE);
                materialDialog.dismiss();
                if (response.isSuccessful()) {
                    MyAssetsResponse assetResponse = response.body();
                    if (assetResponse.status.matches("ok")) {
                        if (myAssetsCreated.isEmpty() && assetResponse.data.datam.isEmpty()) {                 //if no data available for first page
                            Toast.makeText(getContext(), "No Data", Toast.LENGTH_SHORT).show();
                        }
                        myAssetsCreated.addAll(assetResponse.data.datam);
                        pageCount = page;
                        pageMax = assetResponse.data.last_page;
                        if (page == 1) {
                            loadMyAssetList(myAssetsCreated, assetResponse.data.last_page, CREATED);        //if first page, call Load or add from next page
                        } else {
                            addMyAssetList(assetResponse.data.datam);
                        }

                    } else if (assetResponse.status.matches("notok")) {
                        showAlert(assetResponse.message);
                    }  else {
                        showAlert(assetResponse.message);
                        Toast.makeText(getActivity(), "something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "something went wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<MyAssetsResponse> call, Throwable t) {
                if (getView() == null) return;                          //screen left before the reply
                cardViewProgress.setVisibility(View.GONE);
                materialDialog.dismiss();
                Toast.makeText(getContext(), "response failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, String id) {
        // Ignores rows without an id. Rows in the upcoming and due-date tabs never open details,
        // whichever adapter shows them, so only sub-tab rows reach moveToDetailActivity.
        if (id != null && !id.isEmpty() && !assetTab.matches(AppConfig.UP_COMING) && !assetTab.matches(AppConfig.DUE_DATE_PASSED))//click on items except for upcoming and due to pass tabs
            moveToDetailActivity(id);


    }

    private void requestAssetsList() {
        // Without a network, the method returns before the dialog is shown, so nothing is left to
        // dismiss. The user only sees the alert.
        if (!AssetTrackerApp.instance.isNetworkAvailable()) {
            showAlert(getResources().getString(R.string.internet_down));
            return;
        }
        String endPoint = "";
        // The endpoint follows assetTab, which the tab handler set just before calling this
        // method.
        if (assetTab.matches(AppConfig.UP_COMING)) {
            endPoint = TrackerServices.upcomingAsset;
        } else if (assetTab.matches(AppConfig.DUE_DATE_PASSED)) {
            endPoint = TrackerServices.dueDateAsset;
        } else {
            Toast.makeText(getContext(), "my assets", Toast.LENGTH_SHORT).show();
        }

        // The matching dismiss is in parseResponseData, which both callbacks reach.
        materialDialog.show();
        TrackerServices trackerServices = new TrackerServices();
        // The query parameter argument is null; the request is a plain GET of the chosen endpoint.
        trackerServices.getRequest(getContext(), endPoint, null, new TrackerServices.OnResponseCallback() {
            @Override
            public void onResponse(String responseData) {
                parseResponseData(responseData);

            }

            @Override
            public void onErrorResponse(String Error) {
                parseResponseData(Error);
            }
        });
    }

    /**
     * Both success and error bodies arrive here. Unless the screen is gone, the dialog is
     * dismissed first so that every return path hides it. Gson returns null for an empty body,
     * and that case is handled by the toast-and-return.
     */
    void parseResponseData(String responseString) {
        if (getView() == null) return;                                  //screen left before the reply
        materialDialog.dismiss();
        Gson gson = new Gson();
        // The raw string is parsed the same way whether it came from the success or the error
        // callback, so error bodies must carry the same status/error/message fields.
        AssetResponseModel assetResponseModel = gson.fromJson(responseString, AssetResponseModel.class);
        if (assetResponseModel == null) {
            Toast.makeText(getContext(), getResources().getString(R.string.something_wrong_alert), Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked before status. A non-empty error contained in AppConfig.token_error sends the
        // user to login, and the list is left as it was.
        if (!assetResponseModel.error.isEmpty() && AppConfig.token_error.contains(assetResponseModel.error)) {
            moveToLoginAfterExpired();
        } else if (assetResponseModel.status.equals("ok")) {
            // The same assetTab that chose the endpoint now chooses the list to fill. The list
            // object is cleared and refilled rather than replaced, and a new adapter is built over
            // it.
            if (assetTab.matches(AppConfig.UP_COMING)) {
                upcomingAssetList.clear();
                upcomingAssetList.addAll(assetResponseModel.data);
                reloadAssetList(upcomingAssetList);
            } else if (assetTab.matches(AppConfig.DUE_DATE_PASSED)) {
                dueDateAssetList.clear();
                dueDateAssetList.addAll(assetResponseModel.data);
                reloadAssetList(dueDateAssetList);

            }
        } else if (assetResponseModel.status.equals("notok")) {
            if (assetTab.matches(AppConfig.UP_COMING)) {
                upcomingAssetList.clear();
                reloadAssetList(upcomingAssetList);
            } else if (assetTab.matches(AppConfig.DUE_DATE_PASSED)) {
                dueDateAssetList.clear();
                reloadAssetList(dueDateAssetList);

            }
            Toast.makeText(getContext(), assetResponseModel.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Non-paged display: each call builds a fresh AssetRecyclerAdapter over the given list, so no
     * notify call is needed, and registers this fragment for clicks.
     */
    void reloadAssetList(final List<AssetModel> assetList) {
        recyclerAdapter = new AssetRecyclerAdapter(assetList);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setItemClickListener(this);
    }

    /**
     * lastPage is not read here; paging limits come from pageMax, which the reply set just before
     * this call. The api key is captured by the listener and passed to callApiRequest.
     */
    void loadMyAssetList(final List<MyAssetsResponse.Datam> assetList, int lastPage, final String api) {
        // Reassigns the layout manager kept from onViewCreated before the adapter swap.
        recyclerView.setLayoutManager(layoutManager);
        myAssetsAdapter = new MyAssetsAdapter(assetList);
        recyclerView.setAdapter(myAssetsAdapter);
        myAssetsAdapter.setItemClickListener(this);

        //on screen scrolling; the previous list's listener goes, so it cannot page into this one
        recyclerView.clearOnScrollListeners();
        isScrolling = true;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs when scrolling stops and the list can't move further down. A
                // short list that already fits on screen also passes it on any settled scroll.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {       //scrolling  complete
                    // The progress card shows before the checks. While a page is in flight,
                    // isScrolling is false, so the card just stays up until that reply hides it.
                    cardViewProgress.setVisibility(View.VISIBLE);
                    if (isScrolling) {
                        // pageCount is raised before the request, so the next page number is
                        // passed on. With pageCount 1 and pageMax 4, this asks for page 2, and
                        // isScrolling stays false until that page arrives.
                        if (pageCount < pageMax) {
                            isScrolling = false;
                            pageCount++;
                            callApiRequest(api, pageCount);
                        } else {
                            cardViewProgress.setVisibility(View.GONE);
                            Toast.makeText(getContext(), "No Data", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });


    }

    /**
     * Manager version of loadMyAssetList. It builds a ManagerAssetsAdapter, which also receives
     * the inflater and context, and leaves the layout manager as set. Its listener routes to
     * callManagerApiRequest.
     */
    void loadManagerAssets(final List<MyAssetsResponse.Datam> assetList, int lastPage, final String api) {
        managerAssetsAdapter = new ManagerAssetsAdapter(assetList, getLayoutInflater(), getContext());
        recyclerView.setAdapter(managerAssetsAdapter);
        managerAssetsAdapter.setItemClickListener(this);

        //on screen scrolling; the previous list's listener goes, so it cannot page into this one
        recyclerView.clearOnScrollListeners();
        // Re-armed here because page 1 of a new list must be able to page even if a previous
        // list's request left the flag false.
        isScrolling = true;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {       //scrolling  complete
                    cardViewProgress.setVisibility(View.VISIBLE);
                    if (isScrolling) {
                        // The same bound check as in the sub-tab listener. pageMax was set by this
                        // list's page-1 reply and is updated by each later page.
                        if (pageCount < pageMax) {
                            isScrolling = false;
                            pageCount++;
                            callManagerApiRequest(api, pageCount);
                        } else {
                            cardViewProgress.setVisibility(View.GONE);
                            Toast.makeText(getContext(), "No Data", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });


    }

    /**
     * Maps a paging key to its request. The guard compares the page the listener asked for with
     * the list's own counter. The request then sends the counter plus one, not requestedPage.
     * Example: the counter is 1 and requestedPage is 2, so the counter becomes 2 and page 2 is
     * fetched.
     */
    private void callApiRequest(String api, int requestedPage) {
        if (api.matches(IN_CHARGE)) {
            if (requestedPage >= inChargePage) {
                // Shown again here so the footer stays visible from the scroll event until the
                // reply hides it.
                cardViewProgress.setVisibility(View.VISIBLE);
                inChargePage++;
                requstINChargeApi(inChargePage);
            }
        } else if (api.matches(CREATED)) {
            if (requestedPage >= createdPage) {
                cardViewProgress.setVisibility(View.VISIBLE);
                createdPage++;
                requestCreatedAssetApi(createdPage);
            }
        } else if (api.matches(RECEIVED)) {
            if (requestedPage >= receivedPage) {
                cardViewProgress.setVisibility(View.VISIBLE);
                receivedPage++;
                requstReceivedAssets(receivedPage);
            }
        } else if(api.matches(RETIRED)) {
            if (requestedPage >= retiredPage) {
                cardViewProgress.setVisibility(View.VISIBLE);
                retiredPage++;
                requstRetiredAssets(retiredPage);
            }
        }
    }
    /**
     * Manager counterpart of callApiRequest, keyed by the AppConfig manager constants that
     * loadManagerAssets received. A key matching neither constant sends no request.
     */
    private void callManagerApiRequest(String api, int requestedPage) {
        if (api.matches(AppConfig.MANAGER_UP_COMING)) {
            if (requestedPage >= managerUpcoming) {
                cardViewProgress.setVisibility(View.VISIBLE);
                managerUpcoming++;
                requestManagerUpcoming(managerUpcoming);
            }
        } else if (api.matches(AppConfig.MANAGER_DUE_DATE_PASSED)) {
            if (requestedPage >= managerDueDate) {
                cardViewProgress.setVisibility(View.VISIBLE);
                managerUpcoming++;
                requestManagerDueDate(managerUpcoming);
            }
        }

    }

    /**
     * Hides the footer progress shown by the scroll listener. The new rows are already in the
     * adapter's list, so notifyDataSetChanged redraws the whole list with them.
     */
    void addMyAssetList(List<MyAssetsResponse.Datam> dataList) {
        cardViewProgress.setVisibility(View.GONE);
        isScrolling = true;
        myAssetsAdapter.notifyDataSetChanged();
    }
    void addManagerAssetList(List<MyAssetsResponse.Datam> dataList) {
        // Same steps as addMyAssetList, for the manager adapter. Resetting isScrolling lets the
        // next bottom scroll request another page.
        cardViewProgress.setVisibility(View.GONE);
        isScrolling = true;
        managerAssetsAdapter.notifyDataSetChanged();
    }


}

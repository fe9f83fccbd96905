/*
 * Drives a form for registering an asset: the user fills text fields, chooses a type and then a
 * sub type from lists loaded from the server, picks employee, person in charge and customer on a
 * shared search screen, and may attach one photo or prefill fields from scanned JSON QR data.
 * Search results come back through static fields of EmployeeSearchActivity, which onResume copies
 * into the form and which back navigation or a successful save resets. The qrDataModel
 * availability flag links addQrDataIntoFields, getSelectList and getSubType, so a scan
 * auto-selects its type and sub type once. On submit, any picked photo is uploaded first, and the
 * returned file name goes into the asset posted by PostAddAsset.
 */
package com.quarilin.mastersystems;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fxn.pix.Options;
import com.fxn.pix.Pix;
import com.fxn.utility.ImageQuality;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quarilin.mastersystems.adapters.SubTypeListAdapterPopup;
import com.quarilin.mastersystems.adapters.TypeListAdapterPopup;
import com.quarilin.mastersystems.appController.ApiClient;
import com.quarilin.mastersystems.appController.ApiInterface;
import com.quarilin.mastersystems.fregments.ScannerFragment;
import com.quarilin.mastersystems.models.AddAssetInputModel;
import com.quarilin.mastersystems.models.AddAssetOutputModel;
import com.quarilin.mastersystems.models.EmployeeListModel;
import com.quarilin.mastersystems.models.QrDataModel;
import com.quarilin.mastersystems.models.SubTypeModel;
import com.quarilin.mastersystems.models.TypeByIdModel;
import com.quarilin.mastersystems.models.insertimageOutputModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields below hold the form's views, the server lists for the two pickers, and the ids chosen
 * by the user or a QR scan; the add button collects all of them into one request.
 */
public class AddAssetActivity extends TrackerActivity {


    /*
        ButterKnife binding views
     */

    public static  String SearchType="";
    /**
     * Asset types loaded by getSelectList; the document picker and the QR auto-selection read it,
     * and the id of the chosen item becomes DocId.
     */
    List<SubTypeModel.DataBean> subTypeModelList;
    /**
     * Sub types of the chosen type, replaced by each successful getSubType; while it is empty,
     * tapping the sub type field shows a prompt instead of a list.
     */
    List<TypeByIdModel.DataBean> typeByIdModelList;
    /**
     * Full employee list from getAllEmployees, searched only to resolve the in-charge id that came
     * from a QR scan.
     */
    List<EmployeeListModel.DataBean> EmployeeModelList;
    @BindView(R.id.backButton)
     ImageView imageViewbackButton;
    @BindView(R.id.add_button)
    LinearLayout add_button;
    @BindView(R.id.photo_button)
    LinearLayout photo_button;
    @BindView(R.id.person_in_charge_txt)
    TextView person_in_charge_txt;
    @BindView(R.id.name_of_vessel_txt)
     EditText name_of_vessel_txt;
    @BindView(R.id.customer_txt)
    EditText customer_txt;
    @BindView(R.id.port_name_txt)
      EditText port_name_txt;
    @BindView(R.id.invoice_number_txt)
      EditText invoice_number_txt;
    @BindView(R.id.employee_name_txt)
    TextView employee_name_txt;
    @BindView(R.id.description_txt)
     EditText description_txt;
    @BindView(R.id.invoice_txt)
    TextView invoice_txt;
    @BindView(R.id.document_txt)
    TextView document_txt;
    @BindView(R.id.radioButton_internal)
    RadioButton radioButtonInternal;
    @BindView(R.id.radioButton_External)
    RadioButton radioButtonExternal;
    @BindView(R.id.radioButton_Signed)
    RadioButton radioButtonSigned;
    @BindView(R.id.radioButton_unSigned)
    RadioButton radioButtonUnsigned;
    @BindView(R.id.document_layout)
    LinearLayout document_layout;
    @BindView(R.id.invoice_layout)
    LinearLayout invoice_layout;
    @BindView(R.id.qr_Scanner_layout)
    LinearLayout scanner_layout;
    @BindView(R.id.qr_scanner_btn)
    Button qrScanner;
    /**
     * Holds values parsed from a QR scan; its availability flag stays set from parsing until
     * getSubType succeeds, and while it is set the list callbacks auto-select the scanned type and
     * sub type.
     */
    QrDataModel qrDataModel;
    /**
     * Employee id of the person in charge taken from the QR data and matched against employee_id
     * in getAllEmployees; empty when the scan had none.
     */
    public String qrInchargeId="";
    /**
     * Sub type short code from the QR data, compared with each sub type's short code in
     * getSubType.
     */
    String qrInvoiceTypeShortCut;
    /**
     * Type id from the QR data; addQrDataIntoFields sets the model's type to 1 on every parse, so
     * a scan selects the type whose id is 1.
     */
    int qrDocType;

     /*
          Material Dialog Loader:
    */
    MaterialDialog materialDialog;

    /**
     * These two groups are set only through findViewById in onCreate, because they carry no
     * binding annotation.
     */
    RadioGroup asset_type,signed_type;
    /**
     * Snapshot of the form taken when the add button is pressed; the radio listeners also write
     * AssetType and SignedType, but the add handler recomputes both from the radio buttons.
     */
    String EmployeeNameTxt, PersonInChargeTxt,AssetType,SignedType, NameOfVesselTxt,
            customerName, InvoiceNumberTxt, DescriptionTxt,DocName,PortNameTxt;
    LinearLayout sub_type_layout;
    /**
     * DocId is the chosen type id and invoiceId the chosen sub type id, both strings that stay
     * empty until chosen; ImageName is the local path of the picked photo and ImageNameSend the
     * name the server returns after upload.
     */
    String DocId ="",invoiceId="",invoiceName,ImageName="",ImageNameSend="";
    /**
     * Asset id from the QR data, sent as generated_asset_id only for internal (Value Desk) assets;
     * it stays empty when nothing was scanned.
     */
    public String ID ="";

    /**
     * Binds the views, builds the shared progress dialog, applies any QR data passed in the
     * intent, starts loading asset types and wires every listener; nothing is sent until the add
     * button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_asset);
        ButterKnife.bind(this);

        // These lookups reassign views that ButterKnife already bound to the same ids; asset_type
        // and signed_type have no binding annotation, so this is where they get their values.
        add_button = findViewById(R.id.add_button);
        photo_button = findViewById(R.id.photo_button);
        person_in_charge_txt = findViewById(R.id.person_in_charge_txt);
        customer_txt = findViewById(R.id.customer_txt);
        port_name_txt = findViewById(R.id.port_name_txt);
        name_of_vessel_txt = findViewById(R.id.name_of_vessel_txt);
        invoice_number_txt = findViewById(R.id.invoice_number_txt);
        employee_name_txt = findViewById(R.id.employee_name_txt);
        description_txt = findViewById(R.id.description_txt);
        invoice_txt = findViewById(R.id.invoice_txt);
        document_txt = findViewById(R.id.document_txt);
        asset_type = findViewById(R.id.asset_type);
        signed_type=findViewById(R.id.signed_type);
        document_layout = findViewById(R.id.document_layout);
        invoice_layout = findViewById(R.id.invoice_layout);
        scanner_layout=findViewById(R.id.qr_Scanner_layout);
        qrScanner=findViewById(R.id.qr_scanner_btn);

        subTypeModelList=new ArrayList<>();
        typeByIdModelList=new ArrayList<>();
        EmployeeModelList=new ArrayList<>();

        sub_type_layout.setVisibility(View.GONE);

        qrDataModel=new QrDataModel();

        // This one dialog is shown and dismissed by every request on this screen; because it is
        // not cancelable, it blocks input while a call is in flight.
        materialDialog = new MaterialDialog.Builder(AddAssetActivity.this)
                .content(getString(R.string.please_wait_text))
                .progress(true, 0)
                .cancelable(false)
                .progressIndeterminateStyle(false)
                .build();

        // The value under the qr key is expected to be the JSON text read from a code;
        // addQrDataIntoFields parses it and fills the form.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            String message = extras.getString("qr");

            addQrDataIntoFields(message);
        }


        // Loads the asset types; when QR data was applied above, the callback also selects the
        // scanned type and then fetches its sub types.
        getSelectList();

        document_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup lists whatever subTypeModelList holds at the moment of the tap, so it
                // opens empty if the types have not loaded yet.
                final ListPopupWindow listPopupWindow = new ListPopupWindow(AddAssetActivity.this);
                listPopupWindow.setAnchorView(document_layout);

                TypeListAdapterPopup typeListAdapterPopup=new TypeListAdapterPopup(AddAssetActivity.this,subTypeModelList);
                listPopupWindow.setAdapter(typeListAdapterPopup);

                listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Guards against a click position that lies outside a list replaced after
                        // the popup was opened.
                        if(subTypeModelList.size()>position){
                            DocId = subTypeModelList.get(position).getId()+"";
                            document_txt.setText(subTypeModelList.get(position).getTitle());
                            listPopupWindow.dismiss();
                            // The previous sub type belongs to the old type, so its id and text
                            // are cleared before the new type's sub types are fetched; otherwise
                            // an old sub type id could be submitted with a new type.
                            invoiceId = "";
                            invoice_txt.setText("");
                            getSubType(DocId);
                        }
                    }
                });
                listPopupWindow.setModal(true);
                listPopupWindow.show();            }
        });

        invoice_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty list means no type has been chosen or its sub types have not loaded, so
                // a prompt is shown instead of an empty popup.
                if(typeByIdModelList.size()!= 0)
                {
                    final ListPopupWindow listPopupWindow = new ListPopupWindow(AddAssetActivity.this);
                    listPopupWindow.setAnchorView(invoice_layout);
                    SubTypeListAdapterPopup subTypeListAdapterPopup=new SubTypeListAdapterPopup(AddAssetActivity.this,typeByIdModelList);
                    listPopupWindow.setAdapter(subTypeListAdapterPopup);

                    listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (typeByIdModelList.size()>position){
                                invoiceId = typeByIdModelList.get(position).getId()+"";
                                invoice_txt.setText(typeByIdModelList.get(position).getTitle());
                                listPopupWindow.dismiss();
                            }
                        }
                    });
                    listPopupWindow.setModal(true);
                    listPopupWindow.show();
                } else {
                    Toast.makeText(getApplicationContext(),"Please select Asset type",Toast.LENGTH_LONG).show();
                }
            }
        });

        employee_name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three pickers open the same EmployeeSearchActivity after setting SearchType;
                // the picked value comes back through that activity's static fields, which
                // onResume reads.
                SearchType="EMPLOYEE";
                Intent intent=new Intent(AddAssetActivity.this, EmployeeSearchActivity.class);
                startActivity(intent);
            }
        });
        person_in_charge_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchType="INCHARGE";
                Intent intent=new Intent(AddAssetActivity.this, EmployeeSearchActivity.class);
                startActivity(intent);
            }
        });
        customer_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchType="CUSTOMER";
                Intent intent=new Intent(AddAssetActivity.this, EmployeeSearchActivity.class);
                startActivity(intent);
            }
        });

        // Only the internal choice shows the QR scanner section; the AssetType set here is
        // overwritten by getAssetType when the add button is pressed.
        asset_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch(checkedId){
                    case R.id.external_button:
                        // do operations specific to this selection
                        AssetType="External";
                        scanner_layout.setVisibility(View.GONE);
                        break;

                    case R.id.internal_button:
                        // do operations specific to this selection
                        AssetType="Value Desk";
                        scanner_layout.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }

        });
        // The SignedType set here is likewise recomputed from the signed radio button on submit,
        // so no is sent whenever signed is not checked.
        signed_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.Signed_button:
                        // do operations specific to this selection
                        SignedType="yes";
                        break;

                    case R.id.unsigned_button:
                        // do operations specific to this selection
                        SignedType="no";

                        break;

                    default:
                        break;
                }
            }

        });

        /*
            Add button on click
         */
        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Reads the radio buttons directly; getAssetType returns one of two non-empty
               // labels whichever button is checked.
               AssetType=getAssetType();
                SignedType=getSignedType();
                DescriptionTxt=description_txt.getText().toString();
                PersonInChargeTxt=person_in_charge_txt.getText().toString();
                PortNameTxt=port_name_txt.getText().toString();
                NameOfVesselTxt=name_of_vessel_txt.getText().toString();
                InvoiceNumberTxt=invoice_number_txt.getText().toString();
                EmployeeNameTxt=employee_name_txt.getText().toString();
                customerName=customer_txt.getText().toString();

               // Submission needs every text field, an in-charge id, a type and a sub type; if any
               // of them is empty, the empty fields are marked, toasts are shown and nothing is
               // sent. The photo is optional.
               if(DescriptionTxt.equals("")||PersonInChargeTxt.equals("")||NameOfVesselTxt.equals("")
               ||InvoiceNumberTxt.equals("")||EmployeeNameTxt.equals("")||EmployeeSearchActivity.InchargeId.equals("")||AssetType.equals("")
               ||customerName.equals("")
               ||DocId.equals("")||invoiceId.equals("")||PortNameTxt.equals(""))
               {
                   // Each empty text field gets its hint set to the error color; nothing on this
                   // screen sets the hint color back after the field is filled.
                   if (DescriptionTxt.equals(""))
                   {
                       description_txt.setHintTextColor(getResources().getColor(R.color.errorReport));
                   }
                   if (PersonInChargeTxt.equals(""))
                   {
                       person_in_charge_txt.setHintTextColor(getResources().getColor(R.color.errorReport));
                   }
                   if (NameOfVesselTxt.equals(""))
                   {
                       name_of_vessel_txt.setHintTextColor(getResources().getColor(R.color.errorReport));
                   }
                   if (InvoiceNumberTxt.equals(""))
                   {
                       invoice_number_txt.setHintTextColor(getResources().getColor(R.color.errorReport));
                   }
                   if (EmployeeNameTxt.equals(""))
                   {
                       employee_name_txt.setHintTextColor(getResources().getColor(R.color.errorReport));
                   }
                   if (PersonInChargeTxt.equals(""))
                   {
                       person_in_charge_txt.setHintTextColor(getResources().getColor(R.color.errorReport));
                   }
                   // Type and sub type have no text field to mark, so a toast names them instead;
                   // when no type is chosen, both toasts show.
                   if (DocId.equals(""))
                   {
                       Toast.makeText(getApplicationContext(),"please Choose Asset type & Sub type",Toast.LENGTH_LONG).show();
                   }
                   if (invoiceId.equals(""))
                   {
                       Toast.makeText(getApplicationContext(),"please Choose Sub type",Toast.LENGTH_LONG).show();
                   }
                   if(customerName.equals("")){
                       customer_txt.setHintTextColor(getResources().getColor(R.color.errorReport));
                   }
                   if(PortNameTxt.equals("")){
                       port_name_txt.setHintTextColor(getResources().getColor(R.color.errorReport));
                   }
                   Toast.makeText(getApplicationContext(),"please check all data",Toast.LENGTH_LONG).show();
               }else {
                   // Builds the request from the snapshot; receiver and in_charge are the ids
                   // chosen on the search screen, while customer_id carries the customer text as
                   // it is displayed.
                   AddAssetInputModel addAssetInputModel=new AddAssetInputModel();

                   // Only internal assets carry the id scanned from a QR code; external assets
                   // send an empty id.
                   if(AssetType.equals("Value Desk")){
                       addAssetInputModel.setGenerated_asset_id(ID);
                   }else {
                       addAssetInputModel.setGenerated_asset_id("");
                   }
                   addAssetInputModel.setAsset_group(AssetType);
                   addAssetInputModel.setSub_type(invoiceId);
                   addAssetInputModel.setDescription(DescriptionTxt);
                   addAssetInputModel.setInvoice_number(InvoiceNumberTxt);
                   // Soft copy starts as the local photo path; insertFile replaces it with the
                   // server's file name after a successful upload.
                   addAssetInputModel.setSoft_copy(ImageName);
                   addAssetInputModel.setAsset_type(DocId);
                   addAssetInputModel.setSigned(SignedType);
                   addAssetInputModel.setReceiver(EmployeeSearchActivity.EmployeeId);
                   addAssetInputModel.setVessel_name(NameOfVesselTxt);
                   addAssetInputModel.setPort_name(PortNameTxt);
                   addAssetInputModel.setIn_charge(EmployeeSearchActivity.InchargeId);
                   addAssetInputModel.setCustomer_id(customerName);
                   insertFile(addAssetInputModel);
               }

            }
        });

        photo_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 must match the check in onActivityResult; a count of 1 limits
                // the picker to a single image, which is the only path read back.
                Options options = Options.init()
                        .setRequestCode(100)//Request code for activity results
                        .setCount(1)//Number of images to restict selection count
                        .setFrontfacing(false)//Front Facing camera on start
                        .setImageQuality(ImageQuality.HIGH)//Image Quality
                        .setScreenOrientation(Options.SCREEN_ORIENTATION_PORTRAIT)//Orientaion
                        .setPath("/pix/images");//Custom Path For media Storage

                Pix.start(AddAssetActivity.this, options);
            }
        });
        qrScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the fields a scan fills and resets the QR model before the scanner opens,
                // so values from an earlier scan do not mix with the new one.
                description_txt.setText("");
                invoice_number_txt.setText("");
                name_of_vessel_txt.setText("");
                port_name_txt.setText("");
                qrDataModel.setClearData();

                 Bundle bundle = new Bundle();
                bundle.putString("message", "myMessage");

               // set Fragmentclass Arguments
                ScannerFragment fragobj = new ScannerFragment();
                fragobj.setArguments(bundle);

                FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
                fragTransaction.add(R.id.addAseetLayout, fragobj, "Test Fragment");
                fragTransaction.commit();

            }
        });


    }

    /**
     * Parses the QR JSON into qrDataModel, then copies it into the form, marks the asset internal,
     * and starts the lookups that resolve the in-charge and the type and sub type chain; the
     * shared dialog is shown first.
     */
    public  void addQrDataIntoFields(String message){
        materialDialog.show();
        try {

            // A parse failure jumps to the catch before the flag is set, so in that case the form
            // is filled only if an earlier scan left the flag set.
            JSONObject jsonObject=new JSONObject(message);
            qrDataModel.setQrDataAvailable(true);
            // The type is fixed at 1 for every scan; getSelectList later selects the type with
            // that id.
            qrDataModel.setAsset_type(1);
            // Each key is copied only when it is present and its value is not the text null in any
            // letter case, so a missing or null value leaves whatever the model held before; ID
            // fills both the asset id and the invoice number.
            if(jsonObject.has("ID")){
                if (!jsonObject.getString("ID").toLowerCase().equals("null")){
                    qrDataModel.setId(jsonObject.getString("ID"));
                }
            }

            if(jsonObject.has("TYPE")){
                if (!jsonObject.getString("TYPE").toLowerCase().equals("null")){
                    qrDataModel.setSub_type(jsonObject.getString("TYPE"));
                }
            }if(jsonObject.has("REMARKS")){
                if (!jsonObject.getString("REMARKS").toLowerCase().equals("null")){
                    qrDataModel.setDescription(jsonObject.getString("REMARKS"));
                }
            }if(jsonObject.has("ID")){
                if (!jsonObject.getString("ID").toLowerCase().equals("null")){
                    qrDataModel.setInvoice_number(jsonObject.getString("ID"));
                }
            }if(jsonObject.has("VESSEL")){
                if (!jsonObject.getString("VESSEL").toLowerCase().equals("null")){
                    qrDataModel.setVessel_name(jsonObject.getString("VESSEL"));
                }
            }if(jsonObject.has("PORT")){
                if (!jsonObject.getString("PORT").toLowerCase().equals("null")){
                    qrDataModel.setPort_name(jsonObject.getString("PORT"));
                }
            }if(jsonObject.has("CUSTOMER")){
                if (!jsonObject.getString("CUSTOMER").toLowerCase().equals("null")){
                    qrDataModel.setCustomer(jsonObject.getString("CUSTOMER"));
                }
            }
            if(jsonObject.has("OWNER_NAME")){
                if (!jsonObject.getString("OWNER_NAME").toLowerCase().equals("null")){
                    qrDataModel.setIn_charge_name(jsonObject.getString("OWNER_NAME"));
                }
            }
            // OWNER_ID is matched as an employee id; getAllEmployees maps it to the profile user
            // id, which is what gets sent as in_charge.
            if(jsonObject.has("OWNER_ID")){
                if (!jsonObject.getString("OWNER_ID").toLowerCase().equals("null")){
                    qrDataModel.setIn_charge(jsonObject.getString("OWNER_ID"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            showAlert("Qr not valid");

        }
        // A successful parse sets the flag, so the form is filled and the asset is marked
        // internal, which also shows the scanner section.
        if(qrDataModel.isQrDataAvailable()) {

            ID=qrDataModel.getId();
            radioButtonInternal.setChecked(true);
            radioButtonExternal.setChecked(false);
            scanner_layout.setVisibility(View.VISIBLE);

            description_txt.setText(qrDataModel.getDescription());
            invoice_number_txt.setText(qrDataModel.getInvoice_number());
            name_of_vessel_txt.setText(qrDataModel.getVessel_name());
            port_name_txt.setText(qrDataModel.getPort_name());
            qrDocType=qrDataModel.getAsset_type();
            qrInvoiceTypeShortCut=qrDataModel.getSub_type();
            customer_txt.setText(qrDataModel.getCustomer());
            String signed = qrDataModel.getSigned();
            // Without an owner id, the in-charge text is cleared; otherwise the name is resolved
            // by fetching all employees.
            if(qrDataModel.getIn_charge()==null || qrDataModel.getIn_charge().equals("")){
                qrInchargeId="";
                person_in_charge_txt.setText("");
            }else{
                qrInchargeId=qrDataModel.getIn_charge();
                getAllEmployees();
            }

            // The signed state is applied only for exactly no or yes; any other value leaves both
            // buttons as they were.
            if(signed.equals("no")){
                radioButtonUnsigned.setChecked(true);
                radioButtonSigned.setChecked(false);
            }else if(signed.equals("yes")){
                radioButtonUnsigned.setChecked(false);
                radioButtonSigned.setChecked(true);
            }
            // Reloads the types so that the callback, now that the flag is set, selects the
            // scanned type and fetches its sub types.
            getSelectList();
        }
    }


    /**
     * A checked signed button yields yes; anything else, including no choice at all, yields no.
     * The field is updated as well as returned.
     */
    private String getSignedType(){
        if(radioButtonSigned.isChecked()){
            SignedType ="yes";
        }else {
            SignedType ="no";
        }
        return SignedType;
    }

    /**
     * A checked internal button yields Value Desk; anything else, including no choice, yields
     * External. Value Desk is the label that causes the scanned id to be sent.
     */
    private String getAssetType(){
        if(radioButtonInternal.isChecked()){
            AssetType ="Value Desk";
        }else {
            AssetType ="External";
        }
        return AssetType;
    }

    /**
     * Routes through onBackPressed, so the static search selections are cleared as well.
     */
    void backButtonOnclick() {
        onBackPressed();
    }


    /**
     * Runs again when EmployeeSearchActivity returns; each non-empty static selection is copied
     * into its field, and empty ones leave the field as it is.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!EmployeeSearchActivity.Employee.equals("")){
            employee_name_txt.setText(EmployeeSearchActivity.Employee);
        }
        if(!EmployeeSearchActivity.Incharge.equals("")){
            person_in_charge_txt.setText(EmployeeSearchActivity.Incharge);
        }
        if(!EmployeeSearchActivity.CustomerName.equals("")){
            customer_txt.setText(EmployeeSearchActivity.CustomerName);
        }


    }
    /**
     * Clears the static selections, so that on the next visit to this form onResume and the
     * validation check do not pick up this visit's choices.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EmployeeSearchActivity.Employee="";
        EmployeeSearchActivity.EmployeeId="";
        EmployeeSearchActivity.Incharge="";
        EmployeeSearchActivity.InchargeId="";
        EmployeeSearchActivity.CustomerName="";
        EmployeeSearchActivity.CustomerId="";
    }


    /*
        APi call for getting select list ( Asset Type )
     */
    private void getSelectList(){

        // Fetches the asset type list used by the document picker; any exception in the callback,
        // such as a missing body, ends in a failure toast, and the dialog is dismissed either way.
        materialDialog.show();
        ApiInterface apiInterface = ApiClient.getClient(AddAssetActivity.this)
                .create(ApiInterface.class);

        Call<SubTypeModel> call = apiInterface.getSelectList();

        call.enqueue(new Callback<SubTypeModel>() {
            @Override
            public void onResponse(Call<SubTypeModel> call, Response<SubTypeModel> response) {
                try {

                    String result = new String(response.body().getMessage());

                    subTypeModelList=response.body().getData();

                    // With scanned data pending, picks the type whose id equals qrDocType, for
                    // example id 1, shows its title and chains into getSubType; the flag stays set
                    // so that call can also pick the sub type.
                    if(qrDataModel.isQrDataAvailable()) {
                        for (int i = 0; i < subTypeModelList.size(); i++) {
                            if (subTypeModelList.get(i).getId() == qrDocType) {
                                DocId = qrDocType+"";
                                document_txt.setText(subTypeModelList.get(i).getTitle());
                                getSubType(String.valueOf(DocId));
                                break;
                            }
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(AddAssetActivity.this,"Type loading failed",Toast.LENGTH_SHORT).show();
                    Log.d("type exception", e.getMessage());
                }
                materialDialog.dismiss();
            }

            @Override
            public void onFailure(Call<SubTypeModel> call, Throwable t) {
                materialDialog.dismiss();
                Toast.makeText(AddAssetActivity.this,"Type loading failed",Toast.LENGTH_SHORT).show();

                Log.d("type failure", t.getMessage());
            }
        });

    }

    /*
        APi call for getting all sub  types
     */
    private void getSubType(String id){

        // Hides the sub type section until the answer arrives, then shows it only when the status
        // is ok in any letter case.
        materialDialog.show();
        sub_type_layout.setVisibility(View.GONE);
        ApiInterface apiInterface = ApiClient.getClient(AddAssetActivity.this)
                .create(ApiInterface.class);

        Call<TypeByIdModel> call = apiInterface.getSubType(id);

        call.enqueue(new Callback<TypeByIdModel>() {
            @Override
            public void onResponse(Call<TypeByIdModel> call, Response<TypeByIdModel> response) {

                try {

                    String result = new String(response.body().getMessage());

                    if(response.body().getStatus().toLowerCase().equals("ok"))
                    {
                        sub_type_layout.setVisibility(View.VISIBLE);

                        typeByIdModelList = response.body().getData();


                        // Selects the sub type whose short code equals the scanned one; when
                        // nothing matches, invoiceId keeps its earlier value.
                        if(qrDataModel.isQrDataAvailable()) {
                            for (int i = 0; i < typeByIdModelList.size(); i++) {
                                if (typeByIdModelList.get(i).getShort_code().equals(qrInvoiceTypeShortCut)) {
                                    invoiceId = typeByIdModelList.get(i).getId()+"";
                                    invoice_txt.setText(typeByIdModelList.get(i).getTitle());
                                    break;
                                }
                            }
                        }
                        // Clearing the flag ends auto-selection, so later manual type changes do
                        // not pick sub types from an old scan.
                        qrDataModel.setQrDataAvailable(false);


                        Log.d("getSubType","" + new JSONObject(result));


                    }else {
                        Log.d("sub type", response.body().getMessage());

                        sub_type_layout.setVisibility(View.GONE);
                        // A non-ok status sets invoiceId to 0 rather than empty, so the add check
                        // passes for this type without a sub type being chosen.
                        invoiceId="0";

                    }

                } catch (Exception e) {

                }
                materialDialog.dismiss();
            }

            @Override
            public void onFailure(Call<TypeByIdModel> call, Throwable t) {
                materialDialog.dismiss();
            }
        });

    }

    /**
     * Uploads the picked photo first when there is one, then posts the asset with the returned
     * file name; without a photo, the asset is posted at once.
     */
    private void insertFile( final AddAssetInputModel addAssetInputModel) {

        materialDialog.show();
        ApiInterface apiInterface = ApiClient.getClient(AddAssetActivity.this)
                .create(ApiInterface.class);


        // ImageName keeps its initial empty value until onActivityResult stores a picked path.
        String path =ImageName;


        if (path != ""){

            File file = new File(path);


            // create RequestBody instance from file
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),file);

            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body = MultipartBody.Part.createFormData("file_name", file.getName(), requestFile);

            // The upload sends a plain-text part holding files/softcopy, plus the file itself
            // under the form field file_name.
            Call<insertimageOutputModel> call = apiInterface.insertFile(RequestBody.create(MediaType.parse("text/plain"), "files/softcopy"),body);

            call.enqueue(new Callback<insertimageOutputModel>() {
                @Override
                public void onResponse(Call<insertimageOutputModel> call, Response<insertimageOutputModel> response) {
                    // The dialog is dismissed as soon as the upload answers; PostAddAsset does not
                    // show it again.
                    materialDialog.dismiss();
                    if(response.isSuccessful()) {
                        insertimageOutputModel insertimageOutputModel = response.body();
                        if(insertimageOutputModel != null) {


                            // matches takes a regular expression, and neither ok nor notok
                            // contains special characters, so both act as exact comparisons; a
                            // non-2xx reply or a null body posts nothing, and the user must press
                            // add again.
                            if (insertimageOutputModel.getStatus().matches("ok")) {

                                ImageNameSend = response.body().getData().getImage_name();


                                addAssetInputModel.setSoft_copy(ImageNameSend);

                                PostAddAsset(addAssetInputModel);

                            } else if(insertimageOutputModel.getStatus().matches("notok"))
                            {
                                showAlert("Asset adding failure , Try again");
                            } else {
                                showAlert("Asset adding failure");
                            }

                        }
                    }else{
                        Toast.makeText(AddAssetActivity.this,"Something went wrong",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<insertimageOutputModel> call, Throwable t) {
                    materialDialog.dismiss();
                    Toast.makeText(AddAssetActivity.this,"response failure",Toast.LENGTH_SHORT).show();
                }
            });
        }else
        {
                PostAddAsset(addAssetInputModel);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 100 is taken; cancelling the picker leaves any
        // earlier path in place.
        if(resultCode == RESULT_OK && requestCode == 100)
        {
            //The array list has the image paths of the selected images
            ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);

                Toast.makeText(getApplicationContext(), returnValue.get(0), Toast.LENGTH_LONG).show();
            // Only the first path is kept, matching the single-image limit set in the picker
            // options.
            ImageName = returnValue.get(0);

        }

    }


    /**
     * Sends the asset and logs its JSON form; on ok, the static selections are cleared and
     * HomeActivity is opened, while any other status shows the server's message and keeps the form
     * for another try.
     */
    private void PostAddAsset(final AddAssetInputModel addAssetInputModel) {
        ApiInterface apiInterface = ApiClient.getClient(AddAssetActivity.this)
                .create(ApiInterface.class);

        Call<AddAssetOutputModel> call = apiInterface.PostAddAsset(addAssetInputModel);

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String inputJSON = gson.toJson(addAssetInputModel);
        Log.d("GSON build true", inputJSON);

        call.enqueue(new Callback<AddAssetOutputModel>() {
            @Override
            public void onResponse(Call<AddAssetOutputModel> call, Response<AddAssetOutputModel> response) {

                // A non-2xx answer has no body: it is reported like a failed call.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }

                if (response.body().getStatus().equals("ok"))
                {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();

                    // Clearing the statics before leaving keeps the next form empty; this activity
                    // is not finished here.
                    clearValues();

                    Intent intent=new Intent(AddAssetActivity.this,HomeActivity.class);
                    startActivity(intent);

                } else
                {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                }

                materialDialog.dismiss();
            }

            @Override
            public void onFailure(Call<AddAssetOutputModel> call, Throwable t) {
                materialDialog.dismiss();
                Toast.makeText(AddAssetActivity.this,"Asset not added",Toast.LENGTH_SHORT).show();

            }
        });
    }
    /**
     * Performs the same six resets as onBackPressed, for the case where the user leaves by
     * starting HomeActivity after a save.
     */
    private void clearValues() {
        EmployeeSearchActivity.Employee="";
        EmployeeSearchActivity.EmployeeId="";
        EmployeeSearchActivity.Incharge="";
        EmployeeSearchActivity.InchargeId="";
        EmployeeSearchActivity.CustomerName="";
        EmployeeSearchActivity.CustomerId="";
    }

    /**
     * Resolves the scanned OWNER_ID by fetching every employee; on a match, it shows that
     * employee's profile name and stores the profile user id as the in-charge id used by
     * validation and sending.
     */
    private void getAllEmployees() {

        materialDialog.show();
        ApiInterface apiInterface = ApiClient.getClient(AddAssetActivity.this)
                .create(ApiInterface.class);

        Call<EmployeeListModel> call = apiInterface.getAllEmployees();

        call.enqueue(new Callback<EmployeeListModel>() {
            @Override
            public void onResponse(Call<EmployeeListModel> call, Response<EmployeeListModel> response) {

                try {

                    String result = new String(response.body().toString());

                    if(response.body().getStatus().toLowerCase().equals("ok"))
                    {

                        EmployeeModelList = response.body().getData();

                        for (int i = 0; i < EmployeeModelList.size(); i++) {
                            if (EmployeeModelList.get(i).getEmployee_id().equals(qrInchargeId)) {
                                // The scanned owner name is set first and then replaced by the
                                // profile name from the server, so the server's spelling is what
                                // stays.
                                person_in_charge_txt.setText(qrDataModel.getIn_charge_name());

                                person_in_charge_txt.setText(EmployeeModelList.get(i).getProfile().getName());

                                // The stored id is the profile user id, not the employee id
                                // matched above; for example, employee id E7 with user id 42
                                // stores 42. There is no break, so the last match wins, and with
                                // no match the in-charge id keeps its earlier value.
                                EmployeeSearchActivity.InchargeId=""+EmployeeModelList.get(i).getProfile().getUser_id();

                            }
                        }


                    }else {
                        // A non-ok status clears the in-charge id, so the add check fails until
                        // someone is picked on the search screen.
                        Toast.makeText(AddAssetActivity.this,"Please select Person Inchrge",Toast.LENGTH_LONG).show();

                        EmployeeSearchActivity.InchargeId="";
                    }

                    // Logging reparses the body's string form as JSON; any exception here or above
                    // is ignored, and only the dialog is dismissed.
                    JSONObject jsonObject = new JSONObject(result);

                    Log.d("getSubType","" + jsonObject);


                } catch (Exception e) {

                }
                materialDialog.dismiss();
            }

            @Override
            public void onFailure(Call<EmployeeListModel> call, Throwable t) {
                materialDialog.dismiss();
            }
        });
    }
}

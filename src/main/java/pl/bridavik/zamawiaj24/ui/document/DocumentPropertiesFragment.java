/*
 * Edits the header properties of a document that the hosting activity holds: distributor, payment
 * type and days, contact person, notes, do-not-send flag, realisation date, number, signature and
 * totals. The host must implement WithDocument, and each handler reads the current Document
 * through getDocument(this). onCreate loads distributors and payment types once. onCreateView
 * builds spinner controllers from those lists, fills the views and wires listeners that write some
 * changes straight into the document, and commit copies the remaining view state back. The person
 * and signature screens report back through onActivityResult, which reloads the contact list or
 * the signature preview.
 */
package pl.bridavik.zamawiaj24.ui.document;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.QuickTextWatcher;
import com.zenlenia.autils.spinner.AliasSpinController;
import com.zenlenia.autils.spinner.SpinAliasObject;
import com.zenlenia.autils.spinner.SpinnerController;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentOrderPropertiesFragmentBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.PaymentType;
import pl.bridavik.zamawiaj24.greendao.model.PaymentTypeDao;
import pl.bridavik.zamawiaj24.greendao.model.Person;
import pl.bridavik.zamawiaj24.greendao.model.PersonDao;
import pl.bridavik.zamawiaj24.greendao.model.PictureData;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.Commitable;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithDocument;
import pl.bridavik.zamawiaj24.ui.person.PersonActivity;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.ViewUtils;
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.ContractorBindHelper;

public class DocumentPropertiesFragment extends BaseFragment implements Commitable {

    /**
     * Created in onCreateView and still null when that method returns before inflating, which is
     * why setPrices, recalculateValues and refreshContactPersons check it.
     */
    private FragmentOrderPropertiesFragmentBinding binding;

    /**
     * Host seen through WithDocument; set in onAttach and, if still null, looked up again from
     * getActivity in onCreateView.
     */
    private WithDocument mDocumentActivity;
    private SpinnerController<Person> mSpinCtrlPerson;
    private SpinnerController<PaymentType> mSpinCtrlPaymentType;
    /**
     * Contact persons of the document's contractor, reloaded from the database on each
     * refreshContactPersons call.
     */
    private List<Person> mPersons;
    private List<Contractor> mDistributors;
    private List<PaymentType> mPaymentTypes;

    /**
     * Built in onCreateView; its selection is written to the document's contractor2 both by its
     * listener and in commit.
     */
    private SpinnerController<Contractor> mSpinCtrlDistributor;
    private ContractorBindHelper contractorBindHelper;

    /**
     * Formats the prices shown in the value fields and the parent document's values.
     */
    private DecimalFormat df = Common.getDecimalFormat(2);

    public DocumentPropertiesFragment() {
        // Turns on the BaseFragment flag for hidden-state changes; onHiddenChanged below
        // recalculates the totals whenever the fragment is shown again.
        this.supportHiddenChanged = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        contractorBindHelper = new ContractorBindHelper(app);

        // Only active contractors flagged as distributors, sorted by identifier when the
        // preference shows identifiers instead of names, otherwise by name. onCreateView reuses
        // this list and may append the document's current contractor2.
        mDistributors = db.getContractorDao()
                .queryBuilder()
                .where(ContractorDao.Properties.Inactive.eq(false))
                .orderAsc(prefs.showContractorIdentifierInsteadName() ? ContractorDao.Properties.Identifier : ContractorDao.Properties.Name)
                .where(ContractorDao.Properties.Distributor.eq(true)).list();

        // All payment types by name; onCreateView may append the type it resolves for the document
        // when that type is not already here.
        mPaymentTypes = db.getPaymentTypeDao().queryBuilder().orderAsc(PaymentTypeDao.Properties.Name).list();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the section is shown, the person list is rebuilt from the database on each resume
        // so persons saved elsewhere appear; passing null keeps the document's current contact
        // person selected.
        if (binding.layoutContactPerson.getVisibility() == View.VISIBLE) {
            refreshContactPersons(null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            recalculateValues();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        // onAttach may not have set the host yet; when getActivity also does not provide
        // WithDocument, an empty View is returned and binding stays null.
        if (mDocumentActivity == null) {
            mDocumentActivity = NS.of(getActivity()).castVal(WithDocument.class);
            if (mDocumentActivity == null) {
                return new View(NS.of(container).n(ViewGroup::getContext).val());
            }
        }

        binding = FragmentOrderPropertiesFragmentBinding.inflate(inflater, container, false);

        Document document = NS.of(mDocumentActivity).n(withDocument -> withDocument.getDocument(this)).val();

        // Without a document, the inflated layout is returned unfilled and none of the spinner
        // controllers are created.
        if (document == null) {
            return binding.getRoot();
        }

        Contractor contractor2 = mDocumentActivity.getDocument(this).getContractor2();
        // The document's current contractor2 is added when it is missing, so the spinner can show
        // it even if it is not among the queried active distributors.
        if (contractor2 != null && !mDistributors.contains(contractor2)) {
            mDistributors.add(contractor2);
        }

        // The first entry is a not-selected label, followed by the distributors shown through
        // ContractorBindHelper's first text.
        mSpinCtrlDistributor = new AliasSpinController.Builder<Contractor>((price) -> new SpinAliasObject.Getter<>(price, item -> contractorBindHelper.getTv1(item)))
                .add(new SpinAliasObject.StringGetter(getString(R.string.notSelected)))
                .addAll(mDistributors).create(getActivity(), binding.spinDistributors.getSpinner());

        binding.setDoc(document);

        // With no contractor2 set and exactly one distributor, that distributor is preselected;
        // with none or several, the document's own value, possibly null, is selected.
        if (document.getContractor2() == null && mDistributors.size() == 1) {
            mSpinCtrlDistributor.setSelection(mDistributors.get(0));
        } else {
            mSpinCtrlDistributor.setSelection(document.getContractor2());
        }

        // The distributor section follows the document definition; the payment section also needs
        // at least one payment type to be loaded.
        binding.layoutDistributor.setVisibility(document.getDefDocument().getContractor2Required() ? View.VISIBLE : View.GONE);
        binding.layoutPayments.setVisibility(document.getDefDocument().getRequirePaymentType() && mPaymentTypes.size() > 0 ? View.VISIBLE : View.GONE);

        // Contact persons are shown only for a document that has a contractor and whose definition
        // requires a contact person.
        binding.layoutContactPerson.setVisibility(document.getContractor() != null && document.getDefDocument().getContactPersonRequired() ? View.VISIBLE : View.GONE);


        // When the salesman setting forces sending to the distributor, the do-not-send box is
        // hidden.
        if (Preferences.SalesmanSettingFlag.ForceDocumentSendToDistributor.has(prefs)) {
            binding.cbNotSend.setVisibility(View.GONE);
        } else {
            binding.cbNotSend.setVisibility(View.VISIBLE);
        }

        if (binding.layoutContactPerson.getVisibility() == View.VISIBLE) {
            refreshContactPersons(null);
        }

        // The type added to the list below is the contractor's payment type when it has one,
        // otherwise the document's, so the selection made further down can find it.
        PaymentType paymentType;
        if (mDocumentActivity.getDocument(this).getContractor() != null) {
            if (mDocumentActivity.getDocument(this).getContractor().getPaymentType() != null) {
                paymentType = mDocumentActivity.getDocument(this).getContractor().getPaymentType();
            } else {
                paymentType = mDocumentActivity.getDocument(this).getPaymentType();
            }
        } else {
            paymentType = mDocumentActivity.getDocument(this).getPaymentType();
        }

        if (paymentType != null && !mPaymentTypes.contains(paymentType)) {
            mPaymentTypes.add(paymentType);
        }

        // Index 0 is a no-selection label, so clearing the choice gives the listener null.
        mSpinCtrlPaymentType = new AliasSpinController.Builder<PaymentType>((paymentType1) -> new SpinAliasObject.Getter<>(paymentType1, PaymentType::getName))
                .add(new SpinAliasObject.StringGetter(getString(R.string.spinnerNoSelected)))
                .addAll(mPaymentTypes).create(getActivity(), binding.spinPaymentTypes.getSpinner());

        // Initial days: if the document has a contractor but no payment type yet, the contractor's
        // payment time is used (0 when unset); otherwise the days stored on the document are used.
        // For example, a contractor with payment time 14 on a document without a type shows 14.
        int paymentDays;
        if (document.getContractor() != null && document.getPaymentType() == null) {
            if (document.getContractor().getPaymentTime() != null) {
                paymentDays = document.getContractor().getPaymentTime();
            } else {
                paymentDays = 0;
            }
        } else {
            paymentDays = document.getPaymentDays();
        }

        // Selection priority is the contractor's payment type, then the document's, then the first
        // IsDefault type by name from the database, which is selected only if it is in the spinner
        // list.
        if (document.getContractor() != null && document.getContractor().getPaymentType() != null) {
            mSpinCtrlPaymentType.setSelection(document.getContractor().getPaymentType());
        } else {
            if (document.getPaymentType() != null) {
                mSpinCtrlPaymentType.setSelection(document.getPaymentType());
            } else {
                @SuppressWarnings("ConstantConditions")
                PaymentType defPaymentType = db.getPaymentTypeDao().queryBuilder()
                        .where(PaymentTypeDao.Properties.IsDefault.eq(true))
                        .orderAsc(PaymentTypeDao.Properties.Name)
                        .limit(1).unique();

                if (defPaymentType != null && mPaymentTypes.contains(defPaymentType)) {
                    mSpinCtrlPaymentType.setSelection(defPaymentType);
                }
            }
        }

        binding.editTextPaymentDays.setText(String.valueOf(paymentDays));
        Log.i(TAG, "document.getPaymentDays(): " + paymentDays);

        // On a change of type, the new type is stored on the document and the days are recomputed
        // and written to both the document and the field. The contractor days come from the
        // contractor's payment time (0 when unset) or, without a contractor, from the document's
        // payment type.
        mSpinCtrlPaymentType.setListener(paymentType1 -> {
            if (mDocumentActivity.getDocument(this).getPaymentType() != paymentType1) {
                mDocumentActivity.getDocument(this).setPaymentType(paymentType1);
                int paymentDays1 = 0;

                int paymentDaysContrator = 0;
                if (document.getContractor() != null) {
                    if (document.getContractor().getPaymentTime() != null) {
                        paymentDaysContrator = document.getContractor().getPaymentTime();
                    } else {
                        paymentDaysContrator = 0;
                    }
                } else {
                    paymentDaysContrator = document.getPaymentType() != null ? document.getPaymentType().getPaymentDays() : 0;
                }

                // A type with nonzero days yields the contractor days when those are nonzero, else
                // its own days; a type with 0 days yields 0, and no type yields 0. Example:
                // payment time 14 with a 7-day type gives 14, an unset payment time with the same
                // type gives 7.
                if (paymentType1 != null) {
                    if (paymentType1.getPaymentDays() != 0) {
                        if (paymentDaysContrator != 0) {
                            paymentDays1 = paymentDaysContrator;
                        } else {
                            paymentDays1 = paymentType1.getPaymentDays();
                        }
                    } else {
                        paymentDays1 = paymentType1.getPaymentDays();
                    }
                }

                mDocumentActivity.getDocument(this).setPaymentDays(paymentDays1);
                binding.editTextPaymentDays.setText(String.valueOf(paymentDays1));
                Log.i(TAG, "ZMIANA PaymentType document.getPaymentDays(): " + paymentDays1);
            }
        });

        // Read-only mode disables every view under the root; the add-person and signature handlers
        // also check the mode again themselves.
        if (mDocumentActivity.readOnlyMode(this)) {
            ViewUtils.setEnabledViews(binding.getRoot(), false);
        }

        // Checking the box asks for confirmation: cancel unchecks it, while confirming leaves it
        // checked. Unchecking needs no dialog, and commit stores the final state.
        binding.cbNotSend.setChecked(document.getDoNotSend());
        binding.cbNotSend.setOnClickListener(v -> {
            if (binding.cbNotSend.isChecked()) {
                showDoNotSendConfirmation(binding.cbNotSend);
            }
        });

        binding.edNotes
                .addTextChangedListener(QuickTextWatcher.onTextChanged((sequence, start, before, count) -> {
                    // Typed text reaches the document only while the field has focus and is not
                    // empty, so text set from code is ignored; commit later copies the full text,
                    // including an empty one.
                    if (binding.edNotes.hasFocus() && !binding.edNotes.getText().toString().equals("")) {
                        mDocumentActivity.getDocument(this).setNotes(sequence.toString());
                        Log.i(TAG, "notes Listener: " + mDocumentActivity.getDocument(this).getNotes());
                    }
                }));

        binding.tvDocNumber.setOnClickListener(this::onDocNumberClicked);
        binding.btNewPerson.setOnClickListener(this::onAddPersonClicked);
        binding.btContractorSignature.setOnClickListener(this::onContractorSignatureClicked);

        // Shows a signature picture already stored for the document, if there is one.
        previewContractorSignatureShow();

        // Each selection is stored as contractor2, and the host is told that the distributor
        // changed.
        mSpinCtrlDistributor.setListener(contractor -> {
            mDocumentActivity.getDocument(this).setContractor2(contractor);
            mDocumentActivity.updated(WithDocument.UpdatedField.DISTRIBUTOR);
        });

        // Cash documents hide the net value and let the user type the total into the gross field,
        // which is relabelled as the total value.
        if (document.isCashDocument()) {
            binding.netValue.setVisibility(View.GONE);
            binding.tvNetValue.setVisibility(View.GONE);
            binding.grossValue.setEnabled(true);
            binding.tvGrossValue.setText(getString(R.string.totalValue));

            binding.grossValue.addTextChangedListener(QuickTextWatcher.onTextChanged((sequence, start, before, count) -> {
                // While the field has focus, the typed value becomes both the gross and the net
                // price, and text that does not parse gives 0.0. The focus check keeps the
                // formatted text from setPrices below from being written back.
                if (binding.grossValue.hasFocus()) {

                    mDocumentActivity.getDocument(this).setPriceGross(Common.parseDouble(sequence.toString(), 0.0));
                    mDocumentActivity.getDocument(this).setPriceNet(Common.parseDouble(sequence.toString(), 0.0));
                    Log.i(TAG, "grossValue Listener: " + mDocumentActivity.getDocument(this).getPriceGross());

                }
            }));
        }

        // Fills both value fields from the prices stored on the document.
        setPrices(mDocumentActivity.getDocument(this));

        // A missing realisation date defaults to the document date before it is formatted into the
        // field.
        if (document.getRealisationDate() == null) {
            document.setRealisationDate(document.getDate());
        }

        binding.etRealisationDate.setText(DateFormat.getDateInstance().format(document.getRealisationDate()));
        binding.etRealisationDate.setOnClickListener(this::onRealisationDateClicked);

        String sendTimeText = "";
        String sendTime = "";

        // When set, the send time is shown as year-month-day hours:minutes, and a fixed word is
        // appended when the document is flagged to be sent to the service.
        if (document.getSendTime() != null) {
            sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(document.getSendTime());
        }

        sendTimeText = sendTime;
        if (document.getDoSendToService()) {
            sendTimeText += " Wyślij";
        }

        binding.tvSendTime.setText(sendTimeText);

        // For a document with a parent, shows the parent's number and its net and gross values
        // separated by a slash.
        if (document.getParentDocument() != null) {
            binding.tvParentDocument.setText(document.getParentDocument().getNumber());
            String net = df.format(document.getParentDocument().getPriceNet());
            String gross = df.format(document.getParentDocument().getPriceGross());

            binding.tvParentDocumentValue.setText(net + " / " + gross + " zł");
        }

        return binding.getRoot();
    }

    /**
     * Opens a date picker starting at today; the picked day replaces the realisation date and the
     * field text. Calendar.set keeps the time of day taken from getInstance, so the stored date
     * carries that time. On devices below API 24 the click does nothing.
     */
    private void onRealisationDateClicked(View v) {
        Calendar c = Calendar.getInstance();
        EditText et = binding.etRealisationDate;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }

        new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
            c.set(year, month, dayOfMonth);
            Document document = mDocumentActivity.getDocument(this);
            document.setRealisationDate(c.getTime());
            et.setText(DateFormat.getDateInstance().format(document.getRealisationDate()));
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showDoNotSendConfirmation(CheckBox cbNotSend) {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }

        // Only cancel has an effect, unchecking the box; with no activity attached, no dialog is
        // shown and the box stays checked.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.confirm)
                .setMessage(getString(R.string.doNotSendConfirm))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    cbNotSend.setChecked(false);
                })
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                })
                .show();
    }

    /**
     * Rebuilds the contact person spinner from the database for the document's contractor. A
     * non-empty selectedGuid selects the matching person; otherwise the document's contact person
     * is selected.
     */
    private void refreshContactPersons(final String selectedGuid) {
        if (binding == null || mDocumentActivity == null) {
            return;
        }

        Document document = mDocumentActivity.getDocument(this);
        if (document == null) {
            return;
        }

        if (document.getContractor() == null) {
            // Osoby kontaktowe automatycznie wybierane dla kontrahenta. Jeżeli dla tego dokumentu nie ma kontrahenta, to nie wyświetlamy osób kontaktowych nawet jeśli takie istnieją.
            return;
        }

        mPersons = db.getPersonDao().queryBuilder()
                .where(PersonDao.Properties.ContractorId.eq(document.getContractor().getGuid()))
                .orderAsc(PersonDao.Properties.FirstName).list();

        final Person contactPerson = mDocumentActivity.getDocument(this).getContactPerson();
        if (contactPerson != null && !mPersons.contains(contactPerson)) {
            // '!mPersons.contains(contactPerson)', żeby spinner nie zdublował wybranej pozycji
            mPersons.add(contactPerson);
        }

        // Index 0 holds the must-select label, so list items start at position 1.
        mSpinCtrlPerson = new AliasSpinController.Builder<Person>((price) -> new SpinAliasObject.Getter<>(price, Person::getFullName))
                .add(new SpinAliasObject.StringGetter(getString(R.string.spinnerNoSelectedMustSelect)))
                .addAll(mPersons).create(getActivity(), binding.spinContactPerson.getSpinner());

        if (!Common.isNullOrEmpty(selectedGuid)) {
            // i starts at 1 because of that label: a match on the third person gives position 3.
            // The widget's position is also set in a runnable posted to it, which runs later on
            // the UI thread.
            int i = 1;
            for (Person person : mPersons) {
                if (person.getGuid().equalsIgnoreCase(selectedGuid)) {
                    mSpinCtrlPerson.setSelection(person);
                    final int p = i;
                    binding.spinContactPerson.post(() -> binding.spinContactPerson.setSelection(p));
                    break;
                }
                i++;
            }
        } else {
            mSpinCtrlPerson.setSelection(document.getContactPerson());
        }

        // The chosen person is stored only when it differs by reference from the current one.
        mSpinCtrlPerson.setListener(person -> {
            if (mDocumentActivity.getDocument(this).getContactPerson() != person) {
                mDocumentActivity.getDocument(this).setContactPerson(person);
            }
        });
    }

    private void setPrices(Document document) {
        if (document == null) return;
        if (binding == null) return;

        // Writes both stored prices into the fields, formatted with df; without a document or
        // views it does nothing.
        binding.grossValue.setText(df.format(document.getPriceGross()));
        binding.netValue.setText(df.format(document.getPriceNet()));
    }

    /**
     * Recomputes the totals through DocumentUtil and shows them; cash documents are skipped
     * because their total is typed by hand into the gross field.
     */
    public void recalculateValues() {
        if (binding == null || mDocumentActivity == null) {
            Log.e(TAG, "recalculateValues null");
            return;
        }

        Document doc = mDocumentActivity.getDocument(this);
        if (doc == null) {
            Log.e(TAG, "recalculateValues null");
            return;
        }

        if (doc.isCashDocument()) {
            return;
        }

        DocumentUtil.calculateValuePrice(doc);
        setPrices(doc);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result of the add-person screen started by onAddPersonClicked; an extra that is
            // missing or of another type leaves the data null, and nothing changes.
            case 12: {
                PersonActivity.Data personActivityData = null;
                if (data == null) {
                    break;
                }
                try {
                    personActivityData = (PersonActivity.Data) data.getSerializableExtra("data");
                } catch (ClassCastException cce) {
                }
                if (personActivityData != null) {
                    String personGuid = personActivityData.getGuid();
                    // The returned guid is loaded. A person without a contractor is linked to the
                    // document's contractor and added to its person list; then the person and the
                    // contractor, now marked as updated, are saved, and the spinner is rebuilt
                    // with that person selected.
                    Person person = db.getPersonDao().load(personGuid);
                    Document document = mDocumentActivity.getDocument(this);
                    if (document == null || document.getContractor() == null) {
                        break;
                    }
                    if (Common.isNullOrEmpty(person.getContractorId())) {
                        person.setContractorId(document.getContractor().getGuid());
                        document.getContractor().getPersons().add(person);
                    }
                    db.getPersonDao().insertOrReplace(person);
                    document.getContractor().setUpdated(true);
                    db.getContractorDao().insertOrReplace(document.getContractor());
                    refreshContactPersons(personGuid);
                }
                break;
            }
            // Result of the signature screen: the preview is reloaded whatever the result code.
            case 52: {
                previewContractorSignatureShow();
                break;
            }
        }
    }

    private void onAddPersonClicked(View v) {
        if (!mDocumentActivity.readOnlyMode(this)) {
            // Opens an empty person form; its result arrives with request code 12.
            startActivityForResult(PersonActivity.newInstance(getContext(), new PersonActivity.Data(null, false)), 12);
        }
    }

    private void onContractorSignatureClicked(View v) {
        if (!mDocumentActivity.readOnlyMode(this)) {
            // Passes the document and the read-only flag to the signature screen; its result
            // arrives with request code 52.
            startActivityForResult(
                    SignatureActivity.newInstance(getContext(), new SignatureActivity.Data(mDocumentActivity.getDocument(this), mDocumentActivity.readOnlyMode(this))),
                    52);
        }
    }

    private void previewContractorSignatureShow() {
        // Looks up the picture stored for the document's id and loads it from its file path into
        // the signature view; load errors are only printed.
        PictureData pictureData = DocumentUtil.getDocumentPictureData(db, mDocumentActivity.getDocument(this).getId());

        if (pictureData == null) {
            return;
        }

        try {
            ImageLoader.getInstance().displayImage("file:///" + pictureData.getPath(), binding.ivSignature);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Lets the user type a new number within the period; the full number is rebuilt from the
     * current date, not the document date, together with that number and the definition's
     * numbering format.
     */
    private void onDocNumberClicked(View v) {
        final FragmentActivity activity = getActivity();
        if (activity == null) return;
        final Document document = mDocumentActivity.getDocument(this);
        if (document == null) return;

        EditText editText = new EditText(getContext());
        editText.setText(String.valueOf(document.getNumberInPeriod()));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(activity)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try {
                        // Input that is not a whole number ends up in the catch below and leaves
                        // the document unchanged.
                        int number = Integer.parseInt(editText.getText().toString());
                        DefDocument defDocument = document.getDefDocument();
                        document.setNumber(DocumentUtil.getDocumentNumber(new Date(System.currentTimeMillis()), number, defDocument.getNumberingFormat()));
                        document.setNumberInPeriod(number);
                        // Rebinding the document refreshes the number shown in the bound views.
                        binding.setDoc(document);
                    } catch (NumberFormatException e) {
                        // nie liczba
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void commit() {
        // Copies view state into the document: the checkbox, notes, distributor, payment type and
        // days, and the contact person, but only once refreshContactPersons has built its spinner.
        // Days text that does not parse falls back to 0, and a cash document gets a net price
        // equal to its gross.
        Document document = mDocumentActivity.getDocument(this);
        if (document != null) {
            document.setDoNotSend(binding.cbNotSend.isChecked());
            document.setNotes(binding.edNotes.getText().toString());
            document.setContractor2(mSpinCtrlDistributor.getItemSelected());

            if (mSpinCtrlPerson != null) {
                document.setContactPerson(mSpinCtrlPerson.getItemSelected());
            }

            document.setPaymentType(mSpinCtrlPaymentType.getItemSelected());

            int paymentDays = Common.StrToIntDef(binding.editTextPaymentDays.getText().toString(), 0);
            document.setPaymentDays(paymentDays);

            if (document.isCashDocument()) {
                document.setPriceNet(document.getPriceGross());
            }

            Log.i(TAG, "SAVE mDocument.getPaymentDays(): " + document.getPaymentDays());
        }
    }

    @Override
    public void onAttach(Context context) {
        // A host that does not implement WithDocument makes the cast fail, and attaching throws a
        // RuntimeException.
        super.onAttach(context);

        if (context != null) {
            try {
                mDocumentActivity = (WithDocument) context;
            } catch (ClassCastException e) {
                throw new RuntimeException("Activity must implement DocumentActivity", e);
            }
        }
    }
}

/*
 * Shows and edits the contractor side of the document supplied by the host activity, which must
 * implement WithDocument: contractor and payer details, credit figures, and a delivery address
 * chosen from a spinner. onCreateView binds the document and wires the history, edit and change
 * buttons. When a contractor exists, it also fills the account figures and builds the address
 * spinner, and refreshData then writes the name, address and tax fields. Results return through
 * onActivityResult. Code 24 reloads the contractor after it was viewed or edited. Code 3 swaps the
 * contractor on the document and, when a visit exists, on the visit and every document of that
 * visit. Picking an address writes it straight onto the shared document object.
 */
package pl.bridavik.zamawiaj24.ui.document;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.zenlenia.autils.NS;
import com.zenlenia.autils.spinner.AliasSpinController;
import com.zenlenia.autils.spinner.SpinAliasObject;
import com.zenlenia.autils.spinner.SpinnerController;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentOrderContractorDataBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorAddress;
import pl.bridavik.zamawiaj24.greendao.model.ContractorAddressDao;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.SelectContractorActivity;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorActivity;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorViewActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithDocument;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.ViewUtils;
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.ContractorBindHelper;

public class DocumentContractorFragment extends BaseFragment {

    private WithDocument mDocumentActivity;
    private ContractorBindHelper contractorBindHelper;
    private FragmentOrderContractorDataBinding binding;
    private Contractor contractor;
    private List<ContractorAddress> mAddresses;
    private SpinnerController<ContractorAddress> mSpinCtrlContractorAddress;

    /**
     * The framework recreates fragments through this no-argument constructor, so only
     * argument-free setup belongs here.
     */
    public DocumentContractorFragment() {
        // Required empty public constructor
        supportHiddenChanged = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        contractorBindHelper = new ContractorBindHelper(app);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");

        // onAttach normally sets the host already. If it is still missing and the activity is not
        // a WithDocument, a blank view is returned, so nothing below dereferences a null host.
        if (mDocumentActivity == null) {
            mDocumentActivity = NS.of(getActivity()).castVal(WithDocument.class);
            if (mDocumentActivity == null) {
                return new View(NS.of(container).n(View::getContext).val());
            }
        }

        binding = FragmentOrderContractorDataBinding.inflate(inflater, container, false);

        Document document = NS.of(mDocumentActivity).n(mDocumentActivity1 -> mDocumentActivity1.getDocument(this)).val();
        // Without a document only the empty inflated layout is returned: no listeners, contractor
        // or addresses are set.
        if (document == null) {
            return binding.getRoot();
        }
        document = mDocumentActivity.getDocument(this);
        binding.setDoc(document);

        binding.btHistory.setOnClickListener(this::onShowHistoryClicked);
        binding.btEditContractor.setOnClickListener(this::onEditClicked);
        binding.btChangeContractor.setOnClickListener(this::onChangeContractorClicked);

        // Read-only mode disables every view in the layout; history is then re-enabled because it
        // only opens a view of the contractor.
        if (mDocumentActivity.readOnlyMode(this)) {
            ViewUtils.setEnabledViews(binding.getRoot(), false);
        }
        binding.btHistory.setEnabled(true);

        contractor = document.getContractor();

        if (contractor != null) {
            // The payer section is shown only when the contractor has a payer; refreshData repeats
            // this check after every reload.
            binding.layoutPayer.setVisibility(contractor.getPayer() != null ? View.VISIBLE : View.GONE);
            showAccountAndAddresses();
        }

        refreshData();

        return binding.getRoot();
    }

    /**
     * Shows the contractor's limit, balance and amount outstanding, and its delivery addresses.
     */
    private void showAccountAndAddresses() {
        DecimalFormat df = Common.getDecimalFormat(2);
        binding.tvDocContractorLimit.setText(df.format(contractor.getLimit()));
        binding.tvDocContractorBalance.setText(df.format(contractor.getBalance()));
        binding.tvDocContractorAmountOutstanding.setText(df.format(contractor.getAmountOutstanding()));

        // Balance turns red only when a positive limit exists and is exceeded, so a limit of 0
        // counts as no limit: limit 0 with balance 500 keeps the default colour. The default is
        // copied from the limit field, which is never recoloured.
        if (contractor.getLimit() > 0 && contractor.getBalance() > contractor.getLimit()) {
            binding.tvDocContractorBalance.setTextColor(Color.RED);
        } else {
            binding.tvDocContractorBalance.setTextColor(binding.tvDocContractorLimit.getTextColors());
        }

        if (contractor.getAmountOutstanding() > 0) {
            binding.tvDocContractorAmountOutstanding.setTextColor(Color.RED);
        } else {
            binding.tvDocContractorAmountOutstanding.setTextColor(binding.tvDocContractorLimit.getTextColors());
        }

        // Passing null makes refreshAddresses fall back to the document's stored address, then to
        // the first address. The listener is attached afterwards because refreshAddresses replaces
        // the spinner controller.
        refreshAddresses(null);

        mSpinCtrlContractorAddress.setListener(contractorAddress -> {
            selectAddress(contractorAddress);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both lines are cleared first, so picking the placeholder entry (null) leaves them empty. The
     * document is written only when the chosen reference differs from its current one.
     */
    private void selectAddress(ContractorAddress contractorAddress) {
        binding.tvAddressLine1.setText("");
        binding.tvAddressLine2.setText("");

        if (mDocumentActivity.getDocument(this).getDeliveryAddress() != contractorAddress) {
            mDocumentActivity.getDocument(this).setDeliveryAddress(contractorAddress);
        }

        if (contractorAddress != null) {
            binding.tvAddressLine1.setText(contractorAddress.getStreetAndNumber());
            binding.tvAddressLine2.setText(contractorAddress.getZipAndCity());
        }
    }

    private void refreshAddresses(String defDeliveryAddressGuid) {
        if (binding == null || mDocumentActivity == null) {
            return;
        }

        final Document document = mDocumentActivity.getDocument(this);
        if (document == null || document.getContractor() == null) {
            return;
        }

        // Loads all stored addresses of the document's contractor, ordered by name, for the
        // spinner.
        QueryBuilder<ContractorAddress> qb = db.getContractorAddressDao().queryBuilder();
        qb.where(ContractorAddressDao.Properties.ContractorGuid.eq(document.getContractor().getGuid()));

        mAddresses = qb.orderAsc(ContractorAddressDao.Properties.Name).list();

        ContractorAddress selectededDeliveryAddress = mDocumentActivity.getDocument(this).getDeliveryAddress();
        // A delivery address already on the document but not returned by this query is appended,
        // so the spinner can still show and select it.
        if (selectededDeliveryAddress != null && !mAddresses.contains(selectededDeliveryAddress)) {
            mAddresses.add(selectededDeliveryAddress);
        }

        // Spinner entries are a "must select" placeholder at position 0, followed by mAddresses in
        // list order, each labelled by name or address.
        mSpinCtrlContractorAddress = new AliasSpinController.Builder<ContractorAddress>(item -> new SpinAliasObject.Getter<>(item, ContractorAddress::getNameOrAddress))
                .add(new SpinAliasObject.StringGetter(getString(R.string.spinnerNoSelectedMustSelect))).addAll(mAddresses).create(getActivity(), binding.spinAddresses.getSpinner());

        if (Common.isNullOrEmpty(defDeliveryAddressGuid)) {
            defDeliveryAddressGuid = document.getDeliveryAddressGuid();
        }

        // With no guid passed and none stored on the document, the first address by name is
        // preselected; an empty list leaves the placeholder selected.
        if (Common.isNullOrEmpty(defDeliveryAddressGuid) && mAddresses.size() > 0) {
            defDeliveryAddressGuid = mAddresses.get(0).getGuid();
        }

        // Position counting starts at 1 to skip the placeholder, so the third address in
        // mAddresses sits at spinner position 3. The spinner selection is posted to the view's
        // message queue, while selectAddress updates the text lines and the document at once.
        if (defDeliveryAddressGuid != null) {
            // position 0 is the "nothing selected" entry
            int i = 1;
            for (ContractorAddress t : mAddresses) {
                if (t.getGuid().equalsIgnoreCase(defDeliveryAddressGuid)) {
                    mSpinCtrlContractorAddress.setSelection(t);
                    int finalI = i;
                    binding.spinAddresses.post(() -> binding.spinAddresses.setSelection(finalI));
                    selectAddress(t);
                    break;
                }
                i++;
            }
        }
    }

    private void onChangeContractorClicked(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.confirm);
        // The warning differs when the document belongs to a visit, because a change then also
        // rewrites the visit and all its documents (request code 3).
        builder.setMessage(mDocumentActivity.getDocument(this).getVisitOid() != null ? R.string.changeContractorHasVisitAlert : R.string.changeContractorAlert);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            dialog.dismiss();
            startActivityForResult(SelectContractorActivity.newInstance(getActivity()), 3);
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            try {
                // A host that does not implement WithDocument fails at attach time instead of on
                // first use.
                mDocumentActivity = (WithDocument) context;
            } catch (ClassCastException e) {
                throw new RuntimeException("Activity must implement DocumentActivity", e);
            }
        }
    }

    /**
     * History and edit share request code 24, so returning from either one triggers the same
     * contractor reload.
     */
    private void onShowHistoryClicked(View view) {
        startActivityForResult(ContractorViewActivity.newInstance(getContext(),
                        ContractorViewActivity.DataIntent.edit(binding.getDoc().getContractor())),
                24
        );
    }

    private void onEditClicked(View view) {
        startActivityForResult(ContractorActivity.newInstance(getContext(),
                        ContractorActivity.DataIntent.edit(binding.getDoc().getContractor())),
                24
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 24: {
                // Re-reads the contractor entity so changes made in the other screen show up in
                // the text fields.
                if (contractor != null) {
                    contractor.refresh();
                    refreshData();
                }
                break;
            }
            case 3: {
                // A null result leaves the document, the visit and the screen unchanged.
                final SelectContractorActivity.Data td = SelectContractorActivity.getResultData(data);
                if (td != null) {
                    this.contractor = db.getContractorDao().load(td.getContractorGuid());
                    Visit visit = mDocumentActivity.getVisit(this);
                    Document doc = mDocumentActivity.getDocument(this);
                    doc.setContractor(this.contractor);
                    doc.setContractorGuid(this.contractor.getGuid());
                    // The previous delivery address belonged to the old contractor, so it is
                    // cleared; showAccountAndAddresses then rebuilds the spinner for the new one.
                    doc.setDeliveryAddress(null);
                    // The visit and each of its documents are saved with the new contractor,
                    // keeping them in step with this document.
                    if (visit != null) {
                        visit.setContractor(this.contractor);
                        visit.setContractorGuid(this.contractor.getGuid());
                        db.getVisitDao().save(visit);

                        for (Document d : visit.getDocuments()) {
                            d.setContractorGuid(this.contractor.getGuid());
                            d.setContractor(this.contractor);
                            db.getDocumentDao().save(d);
                        }
                    }
                    refreshData();
                    showAccountAndAddresses();
                }
                break;
            }
        }
    }

    /**
     * Writes only the contractor and payer text fields; with no contractor, the values the layout
     * got from the bound document are left as they are.
     */
    private void refreshData() {
        if (contractor != null) {
            binding.tvCName.setText(contractor.getName());
            binding.tvCAddress1.setText(contractor.getStreetAndNumber());
            binding.tvCAddress2.setText(contractor.getZipAndCity());
            binding.tvCTax.setText(contractor.getTax());

            final Contractor payer = contractor.getPayer();
            if (payer != null) {
                binding.layoutPayer.setVisibility(View.VISIBLE);
                binding.tvPName.setText(payer.getName());
                binding.tvPAddress1.setText(payer.getStreetAndNumber());
                binding.tvPAddress2.setText(payer.getZipAndCity());
                binding.tvPTax.setText(payer.getTax());
            } else {
                binding.layoutPayer.setVisibility(View.GONE);
            }
        }
    }
}

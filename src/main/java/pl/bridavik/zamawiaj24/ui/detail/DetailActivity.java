/*
 * Shows one product record, loaded from the greenDAO database by the oid in a serialized
 * DataIntent, and lets the user switch among its prices, units, photos and features through a
 * bottom navigation bar. Callers build the launch Intent with newInstance. onCreate reads the
 * extra, queries the product and builds all four adapters once. It then fills the tax, EAN and
 * barcode views before initDetailView picks the starting tab. Every tab reuses the same
 * RecyclerView, so switching tabs only swaps its layout manager and adapter. The list is not
 * reloaded.
 */
package pl.bridavik.zamawiaj24.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.annimon.stream.Stream;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlenia.autils.AutoNoColumnsGridLayoutManager;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityDetailBinding;
import pl.bridavik.zamawiaj24.databinding.RowCheckbox4tvBinding;
import pl.bridavik.zamawiaj24.databinding.RowPictureBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.PriceType;
import pl.bridavik.zamawiaj24.greendao.model.DefCurrency;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailBarcode;
import pl.bridavik.zamawiaj24.greendao.model.DetailDao;
import pl.bridavik.zamawiaj24.greendao.model.DetailPicture;
import pl.bridavik.zamawiaj24.greendao.model.DetailUnit;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValue;
import pl.bridavik.zamawiaj24.greendao.model.PriceDetail;
import pl.bridavik.zamawiaj24.greendao.model.PriceList;
import pl.bridavik.zamawiaj24.greendao.model.Unit;
import pl.bridavik.zamawiaj24.greendao.utils.DetailPictureUtil;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.MoneyUtil;
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.RVSortedListAdapter;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding;

public class DetailActivity extends BaseAppCompatActivity {
    /**
     * Extra key shared by newInstance, which writes the DataIntent, and onCreate, which reads it
     * back; both must use the same key or onCreate finishes at once.
     */
    private static final String ARG_DATA_INTENT = "data-intent";
    private ActivityDetailBinding binding;
    /**
     * Stays null until the database query in onCreate succeeds; the navigation listener and
     * reloadStock both check it before touching any adapter.
     */
    private Detail detail;

    private PricesAdapter mPricesAdapter;
    private DetailUnitAdapter mDetailUnitAdapter;
    private DetailFeatureAdapter mDetailFeatureAdapter;
    private PhotosAdapter mPhotosAdapter;
    /**
     * Measures how many picture columns fit in the list; built in onCreate before any photo holder
     * exists, because VH2 reads its current width and height in its constructor.
     */
    private AutoNoColumnsGridLayoutManager autoNoColumnsGridLayoutManager;
    /**
     * Created lazily on the first reloadStock call and then reused, so it stays null until stock
     * is requested.
     */
    private ProductStockController stockController;

    /**
     * Returns true only for the four known menu ids once the product is loaded; for any other id,
     * or while detail is still null, it returns false and swaps no adapter.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = item -> {
        if(detail!=null) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    setAdapterToPriceList();
                    return true;
                case R.id.navigation_dashboard:
                    setAdapterUnits();
                    return true;
                case R.id.navigation_photos:
                    setAdapterPhotos();
                    return true;
                case R.id.navigation_features:
                    setAdapterFeatures();
                    return true;
            }
        }
        return false;
    };

    public DetailActivity() {
        onCreateAutoInited(true, true);
    }

    /**
     * Serializable so it can travel as an Intent extra; oid selects the Detail row and tab selects
     * the list shown first.
     */
    public static class DataIntent implements Serializable{
        public enum TabType {
            PRICE_LIST,
            UNITS,
            PHOTOS,
            FEATURES
        }

        long oid;
        TabType tab;

        /**
         * Single-argument form opens on the price list tab.
         */
        public DataIntent(long oid) {
            this.oid = oid;
            this.tab = TabType.PRICE_LIST;
        }

        public DataIntent(long oid, TabType tab) {
            this.oid = oid;
            this.tab = tab;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail);

        // The listener is attached before the product loads; it ignores selections until detail is
        // set.
        final BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // A ClassCastException is swallowed so an extra of the wrong type is handled the same as a
        // missing one: di stays null and the activity finishes.
        DataIntent di=null;
        try {
            di = (DataIntent) getIntent().getSerializableExtra(ARG_DATA_INTENT);
        }catch (ClassCastException e){}
        if(di==null) {
            finish();
            return;
        }
        // Given the shared RecyclerView and the default picture size dimension, it works out the
        // column count used later by setAdapterPhotos and the cell size used by VH2.
        autoNoColumnsGridLayoutManager = new AutoNoColumnsGridLayoutManager(this, binding.detailActivityRvPrices, getResources().getDimensionPixelSize(R.dimen.visitPhotos_defaultImageSize));

        try {
            // Looks up the product by oid, capped at one row.
            detail = app.db().queryBuilder(Detail.class).where(DetailDao.Properties.Oid.eq(di.oid))
                    .limit(1).uniqueOrThrow();
            // Only prices above zero become rows; for entries priced 0 and 12.5, just the 12.5
            // entry is listed.
            mPricesAdapter = new PricesAdapter(Stream.of(detail.getPrices()).filter(value -> value.getPrice()>0).toList());
            // Units, features and photos are taken from the product as they are. Only prices are
            // filtered.
            mDetailUnitAdapter = new DetailUnitAdapter(detail.getDetailUnits());
            mDetailFeatureAdapter = new DetailFeatureAdapter(detail.getDetailFeatures());
            mPhotosAdapter = new PhotosAdapter(detail.getPictures());
            // Tax is shown with a percent sign, or left empty when the product has no tax value.
            binding.detailActivityVat.setText(detail.getTax()!=null ? Common.getDecimalFormat(0).format(detail.getTax())+"%" : "");
            binding.detailActivityTvEan.setText( detail.getEan());
            // When extra barcodes exist, the EAN text is replaced with the EAN followed by the
            // barcodes in brackets, joined with ", " by Common.JoinStrings.
            List<DetailBarcode> ddb = detail.getDetailBarcodes();
            if(ddb != null && ddb.size()>0){
                String s = "";
                for (DetailBarcode detailBarcode:ddb
                     ) {
                    s = Common.JoinStrings(s, detailBarcode.barcode, ", ");
                }
                binding.detailActivityTvEan.setText(detail.getEan()+" ("+s+")");
            }
            // Must run after detail is assigned, since it reads the EAN from it.
            UpdateBarcode();

            Log.i(TAG,"detail: "+detail.getName()+"  detailUnits size: "+detail.getDetailUnits().size());
        } catch (SQLException e) {
            Common.showError(getSupportFragmentManager(), DetailActivity.this, e);
            detail = null;
        }
        if(detail==null){
            // The oid is passed as the format argument so the message names the missing product.
            Toast.makeText(this, getString(R.string.noFoundDetail_no, di.oid),Toast.LENGTH_LONG).show();
            finish();
        }else
            initDetailView(detail,di);
    }

    /**
     * Public with a View parameter so the layout can bind it as a click handler; it shows the
     * product description in a dialog whose only button dismisses it.
     */
    public void onShowFullDescription(View view) {
        new AlertDialog.Builder(this)
                .setTitle("Opis")
                .setMessage(detail.getDescription())
                .setNegativeButton("OK", null)
                .show();
    }

    /**
     * Hides the barcode image when there is no EAN. Otherwise it encodes the EAN as a CODE_128
     * matrix of 1000 by 200 pixels, turns it into a bitmap and scales it with CENTER_INSIDE to fit
     * the view. A WriterException is only printed. The view has already been made visible by then,
     * so it stays visible without a new image.
     */
    private void UpdateBarcode() {
        if(Common.isNullOrEmpty(detail.getEan())) {
            binding.ivBarcode.setVisibility(View.GONE);
            return;
        }
        String barcodeData = detail.getEan();

        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            // display image
            binding.ivBarcode.setVisibility(View.VISIBLE);
            BitMatrix bitMatrix = writer.encode(barcodeData, BarcodeFormat.CODE_128, 1000, 200);
            BarcodeEncoder encoder = new BarcodeEncoder();
            Bitmap bitmap = encoder.createBitmap(bitMatrix);
            binding.ivBarcode.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            binding.ivBarcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    /**
     * setDetail feeds the layout's binding expressions. The divider is added only here, because
     * each addItemDecoration call stacks another decoration on the shared list; adding it in the
     * tab setters would draw repeated dividers after each switch.
     */
    private void initDetailView(Detail detail, DataIntent di){
        binding.setDetail(detail);
        binding.detailActivityRvPrices.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Marks the matching navigation item and attaches the matching adapter, so the bar and the
        // list agree on the starting tab.
        switch (di.tab){
            case PHOTOS:
                setAdapterPhotos();
                binding.navigation.setSelectedItemId(R.id.navigation_photos);
                break;
            case PRICE_LIST:
                binding.navigation.setSelectedItemId(R.id.navigation_home);
                setAdapterToPriceList();
                break;
            case UNITS:
                binding.navigation.setSelectedItemId(R.id.navigation_dashboard);
                setAdapterUnits();
                break;
            case FEATURES:
                binding.navigation.setSelectedItemId(R.id.navigation_features);
                setAdapterFeatures();
                break;
        }
    }

    private void setAdapterPhotos(){
        // Uses the measured column count, or a single column if the grid helper was never created.
        binding.detailActivityRvPrices.setLayoutManager(new GridLayoutManager(this, autoNoColumnsGridLayoutManager!=null?autoNoColumnsGridLayoutManager.getCurrentColumns():1));
        binding.detailActivityRvPrices.setAdapter(mPhotosAdapter);
    }

    private void setAdapterUnits(){
        binding.detailActivityRvPrices.setLayoutManager(new LinearLayoutManager(this));
        binding.detailActivityRvPrices.setAdapter(mDetailUnitAdapter);
    }

    private void setAdapterFeatures(){
        binding.detailActivityRvPrices.setLayoutManager(new LinearLayoutManager(this));
        binding.detailActivityRvPrices.setAdapter(mDetailFeatureAdapter);
    }

    /**
     * Loads the product's warehouse stock again into the shared list; the retry row of
     * ProductStockController calls it after a failed load.
     */
    public void reloadStock() {
        // Returns before the product is loaded. The controller receives the same RecyclerView that
        // the tabs use.
        if (detail == null)
            return;
        if (stockController == null)
            stockController = new ProductStockController(this, binding.detailActivityRvPrices);
        stockController.show(detail);
    }

    private void setAdapterToPriceList(){
        binding.detailActivityRvPrices.setLayoutManager(new LinearLayoutManager(this));
        binding.detailActivityRvPrices.setAdapter(mPricesAdapter);
    }

    /**
     * Wraps the DataIntent as a Serializable extra under ARG_DATA_INTENT; the caller starts the
     * returned Intent.
     */
    public static Intent newInstance(Context context, DataIntent dataIntent) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(ARG_DATA_INTENT, dataIntent);
        return intent;
    }

    /**
     * Static adapter over the already-filtered price list. Each row shows the price list name,
     * notes, the net price and the gross price.
     */
    private static class PricesAdapter extends ArrayRVAdapter<PriceDetail, PricesAdapter.PriceViewHolder> {
        PricesAdapter(List<PriceDetail> data) {
            super(data);
        }

        @Override
        public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PriceViewHolder(LayoutInflater.from(parent.getContext()), parent);

        }

        static class PriceViewHolder extends ViewHolderBinding<RowCheckbox4tvBinding, PriceDetail> {
            /**
             * Prices always show two decimals, so 12.5 is shown as "12.50".
             */
            private final DecimalFormat df = new DecimalFormat("0.00");

            /**
             * Rows are laid out for a checkbox and four texts; the checkbox is hidden and all
             * texts start empty.
             */
            PriceViewHolder(RowCheckbox4tvBinding binding) {
                super(binding);
                binding.cb1.setVisibility(View.GONE);
                binding.tv1.setText("");
                binding.tv2.setText("");
                binding.tv3.setText("");
                binding.tv4.setText("");
            }

            PriceViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
                this(RowCheckbox4tvBinding.inflate(layoutInflater, parent, false));
            }

            @Override
            protected void bind(RowCheckbox4tvBinding binding, PriceDetail item, int position) {

                PriceList pl = item.getPriceList();
                Resources res = binding.getRoot().getContext().getResources();

                String currencyStr = "";
                // Both amounts default to 0, so a row with no price list, or with no tax to derive
                // the other side, shows "0.00" for that amount.
                double net = 0d, gross=0d;

                if(pl!=null){
                    binding.tv1.setText(pl.getName());
                    // For a PRICE_NET list the stored price is the net amount and gross is derived
                    // by MoneyUtil from the product's tax. For any other type the stored price is
                    // taken as gross and net is derived. The derived side needs both the product
                    // and its tax to be present.
                    if (pl.getPriceType() == PriceType.PRICE_NET) {
                        net = item.getPrice();
                        if(item.getDetail()!=null && item.getDetail().getTax()!=null)
                            gross = MoneyUtil.calcGrossPrice(item.getDetail().getTax(), item.getPrice(), 2);
                    } else {
                        gross = item.getPrice();
                        if (item.getDetail() != null && item.getDetail().getTax() != null)
                            net = MoneyUtil.calcNetPrice(item.getDetail().getTax(), item.getPrice(), 2);
                    }
                    // Cleared first because holders are recycled and the lines below only append;
                    // without this, notes from the previously bound row would pile up.
                    binding.tv2.setText("");
                    if(item.getDiscountPercent()>0d)
                        binding.tv2.append(getString(R.string.discount)+": "+ Common.getDecimalFormat(2).format(item.getDiscountPercent())+"%");

                    // The minimum quantity is shown only when it is above zero and the product's
                    // unit is known. A space is added only if tv2 already has text, so there is
                    // never a leading space.
                    if(item.getRequiredQuantity()>0 && item.getDetail() != null && item.getDetail().getUnit() != null){
                        if(!Common.isNullOrEmpty(binding.tv2.getText().toString()))
                            binding.tv2.append(" ");
                        binding.tv2.append(getString(R.string.minShortcut)+" "+item.getRequiredQuantity()+" "+item.getDetail().getUnit().getSymbol());
                    }

                    // Adds the price type's name in brackets, formatted through the txtInBrackets
                    // string.
                    if(pl.getPriceType()!=null){
                        if(!Common.isNullOrEmpty( binding.tv2.getText().toString()))
                            binding.tv2.append(" ");
                        binding.tv2.append(res.getString(R.string.txtInBrackets, res.getText(pl.getPriceType().getName())));
                    }


                    // Adds the currency ISO code with a leading space so it sits after the amount;
                    // the suffix stays empty when there is no currency.
                    DefCurrency dc = pl.getDefCurrency();
                    if(dc!=null)
                        currencyStr = " "+dc.getIsoCode();
                }

                // Each amount line combines its label, the formatted amount and the optional
                // currency suffix through the priceFormat string.
                binding.tv3.setText(res.getString(R.string.priceFormat,res.getString(R.string.net), df.format(net), currencyStr));
                binding.tv4.setText(res.getString(R.string.priceFormat,res.getString(R.string.gross), df.format(gross), currencyStr));
            }
        }
    }

    private class DetailUnitAdapter extends RVSortedListAdapter.VHAdapter<DetailUnit> {

        DetailUnitAdapter(List<DetailUnit> data) {
            // Sorted adapter ordered by unit symbol, using "" when a symbol is missing. The whole
            // list is added in one edit and commit batch.
            super(DetailUnit.class, (o1, o2) -> PriceDetail.getSymbol(o1,"").compareTo(PriceDetail.getSymbol(o2,"")));
            edit().add(data).commit();
        }

        @Override
        protected DetailUnitHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            return new DetailUnitHolder(RowCheckbox4tvBinding.inflate(layoutInflater, parent, false));
        }

        class DetailUnitHolder extends ViewHolderBinding<RowCheckbox4tvBinding, DetailUnit> {
            /**
             * Quantities keep three decimals, so 2.5 is shown as "2.500".
             */
            DecimalFormat df = new DecimalFormat("0.000");

            DetailUnitHolder(RowCheckbox4tvBinding binding) {
                super(binding);
                binding.cb1.setVisibility(View.GONE);
                binding.tv1.setText("");
                binding.tv2.setText("");
                binding.tv3.setText("");
                binding.tv4.setText("");
            }

            @Override
            protected void bind(RowCheckbox4tvBinding binding, DetailUnit item, int position) {
                binding.tv3.setText(df.format(item.getQuantity()));


                // When the unit is missing, symbol and name are cleared explicitly, so a recycled
                // row does not keep the previous unit.
                Unit unit = item.getUnit();
                if(unit!=null){
                    binding.tv2.setText(unit.getName());
                    binding.tv1.setText(unit.getSymbol());
                }else{
                    binding.tv2.setText("");
                    binding.tv1.setText("");
                }
                // The "Ean: " label appears only when this unit has its own EAN.
                String eanStr = Common.isNullOrEmpty(item.getEan()) ? "" : "Ean: "+item.getEan();
                binding.tv4.setText(eanStr);

            }
        }
    }

    private class DetailFeatureAdapter extends RVSortedListAdapter.VHAdapter<FeatureValue> {

        DetailFeatureAdapter(List<FeatureValue> data) {
            // Features are ordered by feature name, using "" when a name is missing; they are
            // added in one batch like the units.
            super(FeatureValue.class, (o1, o2) -> FeatureValue.getFeatureName(o1, "").compareTo(FeatureValue.getFeatureName(o2, "")));
            edit().add(data).commit();
        }

        @Override
        protected DetailFeatureHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            return new DetailFeatureHolder(RowCheckbox4tvBinding.inflate(layoutInflater, parent, false));
        }

        class DetailFeatureHolder extends ViewHolderBinding<RowCheckbox4tvBinding, FeatureValue> {

            DetailFeatureHolder(RowCheckbox4tvBinding binding) {
                super(binding);
                binding.cb1.setVisibility(View.GONE);
                binding.tv1.setText("");
                binding.tv2.setText("");
                binding.tv3.setText("");
                binding.tv4.setText("");
            }

            @Override
            protected void bind(RowCheckbox4tvBinding binding, FeatureValue item, int position) {
                // Only tv1 and tv2 are filled; tv3 and tv4 stay empty as set in the constructor.
                binding.tv1.setText(item.getValue());
                binding.tv2.setText(item.getFeature()!=null ? item.getFeature().getName():"");
            }
        }
    }

    /**
     * Inner, not static, because its holders read the activity's grid helper and open images
     * through the activity.
     */
    public class PhotosAdapter extends ArrayRVAdapter<DetailPicture, PhotosAdapter.VH2> {
        PhotosAdapter(List<DetailPicture> data) {
            super(data);
        }

        @Override
        public PhotosAdapter.VH2 onCreateViewHolder(ViewGroup viewGroup, int position) {
            return new PhotosAdapter.VH2(viewGroup);
        }

        class VH2 extends ViewHolderBinding<RowPictureBinding, DetailPicture> implements AutoNoColumnsGridLayoutManager.VHResponsible {

            VH2(ViewGroup parent) {
                super(RowPictureBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                // Each new cell is sized from the grid helper's current measurements. updateLayout
                // is the VHResponsible callback through which new sizes can be applied later.
                updateLayout(autoNoColumnsGridLayoutManager.getCurrentWidth(),autoNoColumnsGridLayoutManager.getCurrentHeight());
                binding.getRoot().setOnClickListener(this::onImageClicked);
            }

            /**
             * Opens the bound picture in an external app; any exception is logged and its message
             * is shown in a long toast instead of being thrown.
             */
            private void onImageClicked(View unusedView) {
                try {
                    DetailPictureUtil.showImageInExternaApp(DetailActivity.this,getCurrentItem());
                } catch (Exception ex) {
                    Log.e(TAG, null, ex);
                    DetailActivity.this.longToast(ex.getMessage());
                }
            }

            @Override
            protected void bind(RowPictureBinding dataBinding, DetailPicture item, int position) {
                ImageLoader.getInstance().displayImage("file:///" + item.getPath(), dataBinding.image);
            }

            @Override
            public void updateLayout(int width, int height) {
                // Reassigns the existing LayoutParams through setLayoutParams so the view requests
                // a new layout at the new size.
                ViewGroup.LayoutParams lp = binding.getRoot().getLayoutParams();
                lp.width = width;
                lp.height = height;
                binding.getRoot().setLayoutParams(lp);
            }
        }
    }
}

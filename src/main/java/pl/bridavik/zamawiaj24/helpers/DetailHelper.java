/*
 * Formats product details for list rows: the display name, a category line with a shortened
 * description, and an optional thumbnail. Whether identifiers and images are shown is read from
 * the preferences once, at construction, so later preference changes apply only to helpers created
 * afterwards.
 */
package pl.bridavik.zamawiaj24.helpers;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory;
import pl.bridavik.zamawiaj24.greendao.utils.DetailPictureUtil;
import pl.bridavik.zamawiaj24.utils.Common;

public class DetailHelper {
    private final App app;
    private boolean showIdentifier;
    private boolean showImage;

    public DetailHelper(App app) {
        // init reads the preferences through App.instance(), not through the app argument, so it
        // does not depend on the field assigned on the next line.
        this.init();
        this.app = app;
    }

    private void init() {
        this.showIdentifier = App.instance().prefs().getShowIdentifierProduct();
        this.showImage = App.instance().prefs().showImageOnProductList();
    }

    /**
     * The identifier replaces the name only when that option is on and the identifier is
     * non-empty. A null result becomes whatever Common.valNotNull returns for null.
     */
    public String getName(Detail detail) {
        String name = "";
        if (showIdentifier && !Common.isNullOrEmpty(detail.getIdentifier()))
            name = detail.getIdentifier();
        else
            name = detail.getName();
        return Common.valNotNull(name);
    }

    /**
     * Descriptions longer than ten characters are cut to ten. Category "Drinks" with "Sparkling
     * water" gives "Drinks | Sparkling ...". A detail without a category yields a line starting
     * with " | ".
     */
    public String getCategoryWithDescription(Detail detail) {
        DetailCategory detailCategory = detail.getDetailCategory();
        String description = detailCategory != null ? detailCategory.getName() : "";
        if (!Common.isNullOrEmpty(detail.getDescription())) {
            description += " | ";
            if (detail.getDescription().length() > 10)
                description += detail.getDescription().substring(0, 10) + "...";
            else
                description += detail.getDescription();
        }
        return description;
    }

    public void initImageView(ImageView imageView) {
        imageView.setVisibility(showImage ? View.VISIBLE : View.GONE);
    }

    /**
     * success stays false when the detail is null, images are off, or no thumbnail file exists. In
     * each of those cases the bitmap is cleared so the view keeps no previous image, and the view
     * is hidden if requested.
     */
    public void setImageView(Detail detail, ImageView imageView, boolean hideImageWhenEmpty) {
        boolean success = false;
        if (detail != null) {
            if (showImage) {
                File file = DetailPictureUtil.getFirstThumbFile(app, detail);
                if (file != null) {
                    // A view hidden earlier by hideImageWhenEmpty is made visible again before the
                    // thumbnail loads.
                    if (imageView.getVisibility() != View.VISIBLE)
                        imageView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("file:///" + file.getAbsolutePath(), imageView);
                    success = true;
                }
            }
        }
        if (!success) {
            imageView.setImageBitmap(null);
            if (hideImageWhenEmpty)
                imageView.setVisibility(View.GONE);
        }
    }
}

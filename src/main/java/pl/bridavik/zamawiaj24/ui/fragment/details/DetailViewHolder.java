/*
 * Base view holder for detail rows that passes image setup, image loading, the display name and
 * the category-with-description text to its own DetailHelper instance.
 */
package pl.bridavik.zamawiaj24.ui.fragment.details;

import android.view.View;
import android.widget.ImageView;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.helpers.DetailHelper;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolder;

public abstract class DetailViewHolder extends ViewHolder<Detail> {
    /**
     * Each holder creates its own helper from the application instance.
     */
    private final DetailHelper detailHelper = new DetailHelper(App.instance());

    public DetailViewHolder(View itemView) {
        super(itemView);
    }

    protected void initImageView(ImageView view) {
        // Config image loader
        detailHelper.initImageView(view);
    }

    /**
     * The helper is called with the flag set to true for every row.
     */
    protected void setImage(Detail detail, ImageView view) {
        detailHelper.setImageView(detail, view, true);
    }

    protected String getName(Detail detail) {
        return detailHelper.getName(detail);
    }

    protected String getCategoryAndDesc(Detail detail) {
        return detailHelper.getCategoryWithDescription(detail);
    }
}

/*
 * Base list-row holder for document lines. Subclasses call these helpers to set up the image view
 * and to get the image, the name, and the category with description of each line's product. All of
 * them go to one DetailHelper, created per holder from the App instance.
 */
package pl.bridavik.zamawiaj24.ui.doc_detail;

import android.view.View;
import android.widget.ImageView;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.helpers.DetailHelper;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolder;

public abstract class DocDetailViewHolder extends ViewHolder<DocDetail> {
  private final DetailHelper detailHelper;

  public DocDetailViewHolder(View itemView) {
    super(itemView);
    this.detailHelper = new DetailHelper(App.instance());
  }

  protected void initImageView(ImageView ivImage) {
    detailHelper.initImageView(ivImage);
  }

  protected void setImage(DocDetail item, ImageView ivImage) {
    // Looks up the image by the line's product, not by the line itself.
    detailHelper.setImageView(item.getDetail(), ivImage, true);
  }

  protected String getName(DocDetail item) {
    return detailHelper.getName(item.getDetail());
  }

  protected String getCategoryAndDesc(DocDetail item) {
    return detailHelper.getCategoryWithDescription(item.getDetail());
  }
}

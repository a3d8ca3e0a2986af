/*
 * Maps a DocDetail record of the Backendless store, which holds one Document, one Detail and one
 * Unit together with quantity, price, discount and position-number values. The relation fields
 * hold whole objects rather than ids. Persistence is forwarded to
 * Backendless.Data.of(DocDetail.class), with blocking and AsyncCallback forms for save, remove and
 * the static finders.
 */
package pl.bridavik.zamawiaj24.backendless.model;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.persistence.DataQueryBuilder;

import java.util.Date;
import java.util.List;

public class DocDetail
{
  private String description; 
  /**
   * Whether a loaded object has its detail, docUnit and document filled in depends on the query's
   * related-object settings. A null here does not by itself mean the stored record lacks the
   * relation.
   */
  private Detail detail; 
  private Double discount; 
  private Unit docUnit; 
  private Double docUnitQuantity; 
  private Document document; 
  private Integer no; 
  private String objectId; 
  public String ownerId;
  private Double priceGross; 
  private Double priceNet; 
  private Double quantity; 
  /**
   * created and updated have no setter; like objectId, they are only known once the record has
   * come from the store.
   */
  private Date created;
  private Date updated;
  public String getDescription()
  {
    return description;
  }

  public void setDescription( String description )
  {
    this.description = description;
  }

  public String getObjectId()
  {
    return objectId;
  }

  public Double getDiscount()
  {
    return discount;
  }

  public void setDiscount( Double discount )
  {
    this.discount = discount;
  }

  public Double getQuantity()
  {
    return quantity;
  }

  public void setQuantity( Double quantity )
  {
    this.quantity = quantity;
  }

  public Double getDocUnitQuantity()
  {
    return docUnitQuantity;
  }

  public void setDocUnitQuantity( Double docUnitQuantity )
  {
    this.docUnitQuantity = docUnitQuantity;
  }

  public Date getUpdated()
  {
    return updated;
  }

  public Date getCreated()
  {
    return created;
  }

  public Integer getNo()
  {
    return no;
  }

  public void setNo( Integer no )
  {
    this.no = no;
  }

  public Double getPriceGross()
  {
    return priceGross;
  }

  public void setPriceGross( Double priceGross )
  {
    this.priceGross = priceGross;
  }

  public Double getPriceNet()
  {
    return priceNet;
  }

  public void setPriceNet( Double priceNet )
  {
    this.priceNet = priceNet;
  }

  public String getOwnerId()
  {
    return ownerId;
  }

  public Detail getDetail()
  {
    return detail;
  }

  public void setDetail( Detail detail )
  {
    this.detail = detail;
  }

  public Document getDocument()
  {
    return document;
  }

  public void setDocument( Document document )
  {
    this.document = document;
  }


  public Unit getDocUnit()
  {
    return docUnit;
  }

  public void setDocUnit( Unit docUnit )
  {
    this.docUnit = docUnit;
  }

  /**
   * Blocking insert or update, chosen by whether objectId is null. Use the returned copy
   * afterwards, as it carries the server-assigned objectId and timestamps.
   */
  public DocDetail save()
  {
    return Backendless.Data.of( DocDetail.class ).save( this );
  }

  public void saveAsync( AsyncCallback<DocDetail> callback )
  {
    Backendless.Data.of( DocDetail.class ).save( this, callback );
  }

  /**
   * Removal identifies the record by objectId, so it needs an object that has already been saved
   * or loaded.
   */
  public Long remove()
  {
    return Backendless.Data.of( DocDetail.class ).remove( this );
  }

  public void removeAsync( AsyncCallback<Long> callback )
  {
    Backendless.Data.of( DocDetail.class ).remove( this, callback );
  }

  public static DocDetail findById( String id )
  {
    return Backendless.Data.of( DocDetail.class ).findById( id );
  }

  public static void findByIdAsync( String id, AsyncCallback<DocDetail> callback )
  {
    Backendless.Data.of( DocDetail.class ).findById( id, callback );
  }

  public static DocDetail findFirst()
  {
    return Backendless.Data.of( DocDetail.class ).findFirst();
  }

  public static void findFirstAsync( AsyncCallback<DocDetail> callback )
  {
    Backendless.Data.of( DocDetail.class ).findFirst( callback );
  }

  public static DocDetail findLast()
  {
    return Backendless.Data.of( DocDetail.class ).findLast();
  }

  public static void findLastAsync( AsyncCallback<DocDetail> callback )
  {
    Backendless.Data.of( DocDetail.class ).findLast( callback );
  }

  /**
   * Returns one page of matches as set by the builder's paging, not necessarily all of them.
   */
  public static List<DocDetail> find( DataQueryBuilder queryBuilder )
  {
    return Backendless.Data.of( DocDetail.class ).find( queryBuilder );
  }

  public static void findAsync( DataQueryBuilder queryBuilder, AsyncCallback<List<DocDetail>> callback )
  {
    Backendless.Data.of( DocDetail.class ).find( queryBuilder, callback );
  }

}

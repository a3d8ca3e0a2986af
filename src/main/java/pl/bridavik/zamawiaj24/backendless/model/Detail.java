/*
 * Maps one record of the Detail table in the Backendless data store to a plain bean and wraps the
 * store's per-class API for it. Instance methods save or delete this object, while static methods
 * load objects by id, as the first or last record, or by a DataQueryBuilder query. Each operation
 * has a blocking form that returns the result and an Async form that hands the result or fault to
 * an AsyncCallback instead. The store matches these fields to table columns, so their names and
 * types must stay in line with the table.
 */
package pl.bridavik.zamawiaj24.backendless.model;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.persistence.DataQueryBuilder;

import java.util.Date;
import java.util.List;

public class Detail
{
  /**
   * Boxed types let each column be missing. A null from any getter here means no value, and
   * unboxing it into a primitive throws NullPointerException.
   */
  private Integer categoryOid; 
  /**
   * created, objectId, ownerId and updated have no setter in this class, so their values come only
   * from records returned by the store.
   */
  private Date created; 
  private String description; 
  private String ean; 
  private Boolean enabled; 
  private String identifier; 
  private Integer multipackQuantity; 
  private Integer multipackUnitOid; 
  private String name; 
  private String objectId; 
  private Integer oid; 
  private String ownerId; 
  private String picture; 
  private Double price; 
  private Double pricePurchase; 
  private Integer unitOid; 
  private Date updated; 
  private Double vat; 
  public String getOwnerId()
  {
    return ownerId;
  }

  public Date getUpdated()
  {
    return updated;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription( String description )
  {
    this.description = description;
  }

  public String getPicture()
  {
    return picture;
  }

  public void setPicture( String picture )
  {
    this.picture = picture;
  }

  public Integer getMultipackQuantity()
  {
    return multipackQuantity;
  }

  public void setMultipackQuantity( Integer multipackQuantity )
  {
    this.multipackQuantity = multipackQuantity;
  }

  public Integer getMultipackUnitOid()
  {
    return multipackUnitOid;
  }

  public void setMultipackUnitOid( Integer multipackUnitOid )
  {
    this.multipackUnitOid = multipackUnitOid;
  }

  public String getIdentifier()
  {
    return identifier;
  }

  public void setIdentifier( String identifier )
  {
    this.identifier = identifier;
  }

  public Integer getCategoryOid()
  {
    return categoryOid;
  }

  public void setCategoryOid( Integer categoryOid )
  {
    this.categoryOid = categoryOid;
  }

  public Integer getOid()
  {
    return oid;
  }

  public void setOid( Integer oid )
  {
    this.oid = oid;
  }

  public Date getCreated()
  {
    return created;
  }

  public Double getVat()
  {
    return vat;
  }

  public void setVat( Double vat )
  {
    this.vat = vat;
  }

  public Boolean getEnabled()
  {
    return enabled;
  }

  public void setEnabled( Boolean enabled )
  {
    this.enabled = enabled;
  }

  public Double getPricePurchase()
  {
    return pricePurchase;
  }

  public void setPricePurchase( Double pricePurchase )
  {
    this.pricePurchase = pricePurchase;
  }

  public String getName()
  {
    return name;
  }

  public void setName( String name )
  {
    this.name = name;
  }

  public String getEan()
  {
    return ean;
  }

  public void setEan( String ean )
  {
    this.ean = ean;
  }

  public String getObjectId()
  {
    return objectId;
  }

  public Double getPrice()
  {
    return price;
  }

  public void setPrice( Double price )
  {
    this.price = price;
  }

  public Integer getUnitOid()
  {
    return unitOid;
  }

  public void setUnitOid( Integer unitOid )
  {
    this.unitOid = unitOid;
  }


  /**
   * Blocking save. The store inserts a new record when objectId is null and updates the matching
   * record otherwise. Keep the returned object, since it is the copy that carries the
   * server-assigned fields.
   */
  public Detail save()
  {
    return Backendless.Data.of( Detail.class ).save( this );
  }

  /**
   * Same save without blocking. The result or failure arrives later through the callback, so code
   * after this call must not expect the record to be stored yet.
   */
  public void saveAsync( AsyncCallback<Detail> callback )
  {
    Backendless.Data.of( Detail.class ).save( this, callback );
  }

  /**
   * Deletes the record identified by this object's objectId, blocking until the store answers.
   */
  public Long remove()
  {
    return Backendless.Data.of( Detail.class ).remove( this );
  }

  public void removeAsync( AsyncCallback<Long> callback )
  {
    Backendless.Data.of( Detail.class ).remove( this, callback );
  }

  /**
   * id is the store's objectId string, not the integer oid field.
   */
  public static Detail findById( String id )
  {
    return Backendless.Data.of( Detail.class ).findById( id );
  }

  public static void findByIdAsync( String id, AsyncCallback<Detail> callback )
  {
    Backendless.Data.of( Detail.class ).findById( id, callback );
  }

  public static Detail findFirst()
  {
    return Backendless.Data.of( Detail.class ).findFirst();
  }

  public static void findFirstAsync( AsyncCallback<Detail> callback )
  {
    Backendless.Data.of( Detail.class ).findFirst( callback );
  }

  public static Detail findLast()
  {
    return Backendless.Data.of( Detail.class ).findLast();
  }

  public static void findLastAsync( AsyncCallback<Detail> callback )
  {
    Backendless.Data.of( Detail.class ).findLast( callback );
  }

  /**
   * Returns the page of matching records that the builder's paging settings select, not
   * necessarily every match.
   */
  public static List<Detail> find( DataQueryBuilder queryBuilder )
  {
    return Backendless.Data.of( Detail.class ).find( queryBuilder );
  }

  public static void findAsync( DataQueryBuilder queryBuilder, AsyncCallback<List<Detail>> callback )
  {
    Backendless.Data.of( Detail.class ).find( queryBuilder, callback );
  }

}

/*
 * Maps a RetailChain record, a name and an oid plus the store's system fields, and forwards save,
 * remove and lookup calls to Backendless.Data.of(RetailChain.class). Each operation has a blocking
 * form that returns the result directly and an Async form that reports through an AsyncCallback.
 */
package pl.bridavik.zamawiaj24.backendless.model;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.persistence.DataQueryBuilder;

import java.util.Date;
import java.util.List;

public class RetailChain
{
  /**
   * Only name and oid have setters. created, objectId, ownerId and updated are read from objects
   * returned by the store and stay null on a freshly built one.
   */
  private Date  created; 
  private String  name; 
  private String  objectId; 
  private Integer  oid; 
  private String  ownerId; 
  private Date  updated; 
  public String getName()
  {
    return name;
  }

  public void setName( String name )
  {
    this.name = name;
  }

  public Integer getOid()
  {
    return oid;
  }

  public void setOid( Integer oid )
  {
    this.oid = oid;
  }

  public String getOwnerId()
  {
    return ownerId;
  }

  public Date getUpdated()
  {
    return updated;
  }

  public String getObjectId()
  {
    return objectId;
  }

  public Date getCreated()
  {
    return created;
  }


  /**
   * Insert when objectId is null, update otherwise; the returned object is the one holding the
   * store-assigned values.
   */
  public RetailChain save()
  {
    return Backendless.Data.of( RetailChain.class ).save( this );
  }

  public void saveAsync( AsyncCallback<RetailChain> callback )
  {
    Backendless.Data.of( RetailChain.class ).save( this, callback );
  }

  public Long remove()
  {
    return Backendless.Data.of( RetailChain.class ).remove( this );
  }

  public void removeAsync( AsyncCallback<Long> callback )
  {
    Backendless.Data.of( RetailChain.class ).remove( this, callback );
  }

  /**
   * id is the store's objectId string, not the integer oid field.
   */
  public static RetailChain findById( String id )
  {
    return Backendless.Data.of( RetailChain.class ).findById( id );
  }

  public static void findByIdAsync( String id, AsyncCallback<RetailChain> callback )
  {
    Backendless.Data.of( RetailChain.class ).findById( id, callback );
  }

  public static RetailChain findFirst()
  {
    return Backendless.Data.of( RetailChain.class ).findFirst();
  }

  public static void findFirstAsync( AsyncCallback<RetailChain> callback )
  {
    Backendless.Data.of( RetailChain.class ).findFirst( callback );
  }

  public static RetailChain findLast()
  {
    return Backendless.Data.of( RetailChain.class ).findLast();
  }

  public static void findLastAsync( AsyncCallback<RetailChain> callback )
  {
    Backendless.Data.of( RetailChain.class ).findLast( callback );
  }

  /**
   * Returns only the page of matches the builder's paging selects.
   */
  public static List<RetailChain> find( DataQueryBuilder queryBuilder )
  {
    return Backendless.Data.of( RetailChain.class ).find( queryBuilder );
  }

  public static void findAsync( DataQueryBuilder queryBuilder, AsyncCallback<List<RetailChain>> callback )
  {
    Backendless.Data.of( RetailChain.class ).find( queryBuilder, callback );
  }

}

/*
 * Maps a Unit record of the Backendless store, holding a name, symbol, precision and userDefined
 * flag along with the store's system fields. DocDetail refers to it through its docUnit field.
 * Persistence calls go to Backendless.Data.of(Unit.class), with blocking forms returning results
 * and Async forms reporting through an AsyncCallback.
 */
package pl.bridavik.zamawiaj24.backendless.model;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.persistence.DataQueryBuilder;

import java.util.Date;
import java.util.List;

public class Unit
{
  private Date created; 
  private String name; 
  private String objectId; 
  private Integer oid; 
  private String ownerId; 
  /**
   * Boxed, so a record without a precision yields null, and unboxing that into an int throws
   * NullPointerException.
   */
  private Integer precision; 
  private String symbol; 
  private Date updated; 
  /**
   * Boolean rather than boolean, so null means no value. That differs from false when tested with
   * Boolean.TRUE.equals.
   */
  private Boolean userDefined; 
  public String getOwnerId()
  {
    return ownerId;
  }

  public Integer getOid()
  {
    return oid;
  }

  public void setOid( Integer oid )
  {
    this.oid = oid;
  }

  public Integer getPrecision()
  {
    return precision;
  }

  public void setPrecision( Integer precision )
  {
    this.precision = precision;
  }

  public Date getUpdated()
  {
    return updated;
  }

  public Date getCreated()
  {
    return created;
  }

  public String getName()
  {
    return name;
  }

  public void setName( String name )
  {
    this.name = name;
  }

  public String getSymbol()
  {
    return symbol;
  }

  public void setSymbol( String symbol )
  {
    this.symbol = symbol;
  }

  public String getObjectId()
  {
    return objectId;
  }

  public Boolean getUserDefined()
  {
    return userDefined;
  }

  public void setUserDefined( Boolean userDefined )
  {
    this.userDefined = userDefined;
  }

  /**
   * Inserts when objectId is null and updates otherwise; keep the returned copy for its
   * store-assigned fields.
   */
  public Unit save()
  {
    return Backendless.Data.of( Unit.class ).save( this );
  }

  public void saveAsync( AsyncCallback<Unit> callback )
  {
    Backendless.Data.of( Unit.class ).save( this, callback );
  }

  public Long remove()
  {
    return Backendless.Data.of( Unit.class ).remove( this );
  }

  public void removeAsync( AsyncCallback<Long> callback )
  {
    Backendless.Data.of( Unit.class ).remove( this, callback );
  }

  /**
   * Looks up by the store's objectId string, not by the integer oid.
   */
  public static Unit findById( String id )
  {
    return Backendless.Data.of( Unit.class ).findById( id );
  }

  public static void findByIdAsync( String id, AsyncCallback<Unit> callback )
  {
    Backendless.Data.of( Unit.class ).findById( id, callback );
  }

  public static Unit findFirst()
  {
    return Backendless.Data.of( Unit.class ).findFirst();
  }

  public static void findFirstAsync( AsyncCallback<Unit> callback )
  {
    Backendless.Data.of( Unit.class ).findFirst( callback );
  }

  public static Unit findLast()
  {
    return Backendless.Data.of( Unit.class ).findLast();
  }

  public static void findLastAsync( AsyncCallback<Unit> callback )
  {
    Backendless.Data.of( Unit.class ).findLast( callback );
  }

  /**
   * Returns the page of matches the builder's paging selects, not necessarily all of them.
   */
  public static List<Unit> find( DataQueryBuilder queryBuilder )
  {
    return Backendless.Data.of( Unit.class ).find( queryBuilder );
  }

  public static void findAsync( DataQueryBuilder queryBuilder, AsyncCallback<List<Unit>> callback )
  {
    Backendless.Data.of( Unit.class ).find( queryBuilder, callback );
  }

}

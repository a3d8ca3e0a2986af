/*
 * Maps a DetailCategory record of the Backendless store and forwards persistence calls for it to
 * Backendless.Data.of(DetailCategory.class). Only name and oid are writable here; the other fields
 * come back from the store. Save and remove act on this instance, and the find methods are static.
 * Each has a blocking variant and an Async variant that reports through an AsyncCallback.
 */
package pl.bridavik.zamawiaj24.backendless.model;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.persistence.DataQueryBuilder;

import java.util.Date;
import java.util.List;

public class DetailCategory
{
  /**
   * There is no setter for created, objectId, ownerId or updated, so they stay null on a newly
   * built object until a saved or loaded copy is used.
   */
  private Date created; 
  private String name; 
  private String objectId; 
  private Integer oid; 
  private String ownerId; 
  private Date updated; 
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

  public String getObjectId()
  {
    return objectId;
  }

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

  public Date getUpdated()
  {
    return updated;
  }


  /**
   * A null objectId makes this an insert, otherwise an update. Use the returned object, not this
   * one, afterwards, because it holds the values the store assigned.
   */
  public DetailCategory save()
  {
    return Backendless.Data.of( DetailCategory.class ).save( this );
  }

  public void saveAsync( AsyncCallback<DetailCategory> callback )
  {
    Backendless.Data.of( DetailCategory.class ).save( this, callback );
  }

  public Long remove()
  {
    return Backendless.Data.of( DetailCategory.class ).remove( this );
  }

  public void removeAsync( AsyncCallback<Long> callback )
  {
    Backendless.Data.of( DetailCategory.class ).remove( this, callback );
  }

  /**
   * Looks up by the store's objectId string, not by the integer oid.
   */
  public static DetailCategory findById( String id )
  {
    return Backendless.Data.of( DetailCategory.class ).findById( id );
  }

  public static void findByIdAsync( String id, AsyncCallback<DetailCategory> callback )
  {
    Backendless.Data.of( DetailCategory.class ).findById( id, callback );
  }

  /**
   * Blocking lookup of one record; findLast below mirrors it from the other end of the store's
   * ordering.
   */
  public static DetailCategory findFirst()
  {
    return Backendless.Data.of( DetailCategory.class ).findFirst();
  }

  public static void findFirstAsync( AsyncCallback<DetailCategory> callback )
  {
    Backendless.Data.of( DetailCategory.class ).findFirst( callback );
  }

  public static DetailCategory findLast()
  {
    return Backendless.Data.of( DetailCategory.class ).findLast();
  }

  public static void findLastAsync( AsyncCallback<DetailCategory> callback )
  {
    Backendless.Data.of( DetailCategory.class ).findLast( callback );
  }

  public static List<DetailCategory> find( DataQueryBuilder queryBuilder )
  {
    return Backendless.Data.of( DetailCategory.class ).find( queryBuilder );
  }

  public static void findAsync( DataQueryBuilder queryBuilder, AsyncCallback<List<DetailCategory>> callback )
  {
    Backendless.Data.of( DetailCategory.class ).find( queryBuilder, callback );
  }

}

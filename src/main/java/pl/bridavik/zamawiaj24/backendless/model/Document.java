/*
 * Maps a Document record of the Backendless store. It holds header data such as number, notes, net
 * and gross prices, print count, send time and a Point position, plus relations to two Contractor
 * objects and a DefDocument. The bean is read and written through its getters and setters and
 * persisted by forwarding to Backendless.Data.of(Document.class). save and remove act on this
 * instance, and the static finders load records by id, first, last or query. Every operation comes
 * in a blocking form and an Async form that answers through an AsyncCallback.
 */
package pl.bridavik.zamawiaj24.backendless.model;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.persistence.DataQueryBuilder;
import com.backendless.persistence.Point;

import java.util.Date;
import java.util.List;

public class Document
{
  /**
   * contractor and contractor2 are separate relation fields of the same type. Whether loaded
   * objects carry them depends on which relations the query requests.
   */
  private Contractor contractor; 
  private Contractor contractor2; 
  /**
   * created has no setter and is set only in records that come from the store, while createdTime
   * has a setter, so the two may hold different values.
   */
  private Date created; 
  private Date createdTime;
  private DefDocument defDocument; 
  private Boolean doNotSend; 
  private String notes; 
  private String number; 
  private String objectId; 
  public String ownerId;
  /**
   * Point is the Backendless geometry type, so this column holds a spatial value rather than plain
   * numbers.
   */
  private Point position; 
  private Double priceGross; 
  private Double priceNet; 
  private Integer printCount; 
  private Date sendTime; 
  private Date updated; 
  private Integer userOid;

  public Integer getUserOid()
  {
    return userOid;
  }

  public void setUserOid( Integer userOid )
  {
    this.userOid = userOid;
  }

  public Date getSendTime()
  {
    return sendTime;
  }

  public void setSendTime( Date sendTime )
  {
    this.sendTime = sendTime;
  }

  public Boolean getDoNotSend()
  {
    return doNotSend;
  }

  public void setDoNotSend( Boolean doNotSend )
  {
    this.doNotSend = doNotSend;
  }

  public String getOwnerId()
  {
    return ownerId;
  }

  public Double getPriceNet()
  {
    return priceNet;
  }

  public void setPriceNet( Double priceNet )
  {
    this.priceNet = priceNet;
  }

  public Point getPosition()
  {
    return position;
  }

  public void setPosition( Point position )
  {
    this.position = position;
  }

  public String getNotes()
  {
    return notes;
  }

  public void setNotes( String notes )
  {
    this.notes = notes;
  }

  public Double getPriceGross()
  {
    return priceGross;
  }

  public void setPriceGross( Double priceGross )
  {
    this.priceGross = priceGross;
  }

  public Date getUpdated()
  {
    return updated;
  }

  public String getNumber()
  {
    return number;
  }

  public void setNumber( String number )
  {
    this.number = number;
  }

  public Integer getPrintCount()
  {
    return printCount;
  }

  public void setPrintCount( Integer printCount )
  {
    this.printCount = printCount;
  }

  public Date getCreated()
  {
    return created;
  }

  public Date getCreatedTime()
  {
    return createdTime;
  }

  public void setCreatedTime( Date createdTime )
  {
    this.createdTime = createdTime;
  }

  public String getObjectId()
  {
    return objectId;
  }

  public DefDocument getDefDocument()
  {
    return defDocument;
  }

  public void setDefDocument( DefDocument defDocument )
  {
    this.defDocument = defDocument;
  }

  public Contractor getContractor()
  {
    return contractor;
  }

  public void setContractor( Contractor contractor )
  {
    this.contractor = contractor;
  }

  public Contractor getContractor2()
  {
    return contractor2;
  }

  public void setContractor2( Contractor contractor2 )
  {
    this.contractor2 = contractor2;
  }


  /**
   * A null objectId means insert, otherwise update of the record with that id. Keep the returned
   * copy, which carries the server-set objectId and timestamps.
   */
  public Document save()
  {
    return Backendless.Data.of( Document.class ).save( this );
  }

  /**
   * Returns at once; the saved copy or the fault reaches the callback later.
   */
  public void saveAsync( AsyncCallback<Document> callback )
  {
    Backendless.Data.of( Document.class ).save( this, callback );
  }

  public Long remove()
  {
    return Backendless.Data.of( Document.class ).remove( this );
  }

  public void removeAsync( AsyncCallback<Long> callback )
  {
    Backendless.Data.of( Document.class ).remove( this, callback );
  }

  /**
   * id is the store's objectId string.
   */
  public static Document findById( String id )
  {
    return Backendless.Data.of( Document.class ).findById( id );
  }

  public static void findByIdAsync( String id, AsyncCallback<Document> callback )
  {
    Backendless.Data.of( Document.class ).findById( id, callback );
  }

  public static Document findFirst()
  {
    return Backendless.Data.of( Document.class ).findFirst();
  }

  public static void findFirstAsync( AsyncCallback<Document> callback )
  {
    Backendless.Data.of( Document.class ).findFirst( callback );
  }

  public static Document findLast()
  {
    return Backendless.Data.of( Document.class ).findLast();
  }

  public static void findLastAsync( AsyncCallback<Document> callback )
  {
    Backendless.Data.of( Document.class ).findLast( callback );
  }

  /**
   * The result is limited to the page the builder selects.
   */
  public static List<Document> find( DataQueryBuilder queryBuilder )
  {
    return Backendless.Data.of( Document.class ).find( queryBuilder );
  }

  public static void findAsync( DataQueryBuilder queryBuilder, AsyncCallback<List<Document>> callback )
  {
    Backendless.Data.of( Document.class ).find( queryBuilder, callback );
  }

}

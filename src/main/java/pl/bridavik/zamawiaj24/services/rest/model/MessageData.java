/*
 * Converts messages between the local entity and a transfer form that refers to linked records by
 * GUID. The constructor flattens the linked document and the linked visit to GUIDs. copyTo
 * reverses this by querying the given DAO session for a document and a visit with those GUIDs, so
 * the session must be open when it is called. A GUID with no stored match leaves that link null.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import com.zenlenia.autils.NS;

import java.util.Date;

import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Message;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.model.VisitDao;

public class MessageData {
    private String Guid;
    private Date CreatedTime;
    private Integer CreatedByUser;
    private String MessageContent;
    private String LinkedDocument;
    private String Contractor;
    private String LinkedVisit;

    public MessageData() {
    }

    public MessageData(Message m) {
        Guid = m.getGuid();
        CreatedTime = m.getCreatedTime();
        // CreatedByUser is narrowed to Integer for transfer and widened back to Long in copyTo; a
        // null value stays null in both directions.
        CreatedByUser = m.getCreatedByUser() == null ? null : m.getCreatedByUser().intValue();
        MessageContent = m.getMessageContent();
        LinkedDocument = m.getLinkedDocument() == null ? null : m.getLinkedDocument().getGuid();
        Contractor = m.getContractorGuid();
        LinkedVisit = NS.of(m.getVisit()).n(Visit::getGuid).val();
    }

    public void copyTo(Message m, DaoSession daoSession) {
        m.setGuid(Guid);
        m.setCreatedTime(CreatedTime);
        m.setCreatedByUser(CreatedByUser == null ? null : CreatedByUser.longValue());
        m.setMessageContent(MessageContent);
        // limit(1) keeps unique() from throwing when several documents share a GUID; with no
        // match, unique() returns null and the link is cleared.
        m.setLinkedDocument(LinkedDocument == null ? null : daoSession.getDocumentDao().queryBuilder()
                .where(DocumentDao.Properties.Guid.eq(LinkedDocument))
                .limit(1).unique());
        m.setContractorGuid(Contractor);
        // The visit lookup follows the same rule as the document lookup, so a visit not yet stored
        // locally leaves the message without a visit.
        m.setVisit(LinkedVisit == null ? null : daoSession.getVisitDao().queryBuilder()
                .where(VisitDao.Properties.Guid.eq(LinkedVisit))
                .limit(1).unique());
        // copyTo always sets the on-remote-server flag, whatever the incoming data holds.
        m.setOnRemoteServer(true);
    }
}

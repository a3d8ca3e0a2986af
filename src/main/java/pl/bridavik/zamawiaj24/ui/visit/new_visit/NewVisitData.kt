/*
 * Holds the serializable launch arguments for NewVisitActivity: the visit id, whether it opens
 * read-only, and optionally a document to open once the screen is first created. The factories
 * below fill these internal fields.
 */
package pl.bridavik.zamawiaj24.ui.visit.new_visit

import java.io.Serializable

import pl.bridavik.zamawiaj24.greendao.model.Document

class NewVisitData : Serializable {
    internal var readOnly: Boolean = false
    internal var idVisit: Long = 0
    internal var openOidDocument: Long? = null

    companion object {

        /**
         * Throws when the document has no visit; the visit id and document id are taken from the
         * document and must not be null.
         */
        fun openDocument(readOnlyMode: Boolean, doc: Document): NewVisitData {
            if (doc.visit == null) {
                throw RuntimeException("Document must have visit")
            }
            return openDocument(doc.visitOid!!, readOnlyMode, doc.id!!)
        }

        fun openDocument(idVisit: Long, readOnlyMode: Boolean, oidDocument: Long): NewVisitData {
            val data = NewVisitData()
            data.idVisit = idVisit
            data.readOnly = readOnlyMode
            data.openOidDocument = oidDocument
            return data
        }

        /**
         * Opens the visit editable, with no document to open.
         */
        fun editableVisit(idVisit: Long): NewVisitData {//modyfikacja visit
            val data = NewVisitData()
            data.idVisit = idVisit
            data.readOnly = false
            return data
        }

        fun open(idVisit: Long, readOnlyMode: Boolean): NewVisitData {//default open
            val data = NewVisitData()
            data.idVisit = idVisit
            data.readOnly = readOnlyMode
            return data
        }
    }
}

/*
 * Downloads the logged-in user's history (visits, documents with their lines, document
 * definitions, pool answers and feature values) from the REST service, starting at a given date,
 * and merges it into the local greenDAO database. execute reports progress, calls the service
 * synchronously and passes the body to progressData. progressData opens one transaction and runs
 * the Save methods in an order that lets later records find earlier ones by guid or oid. Each Save
 * method upserts: it looks up a stored row, copies the downloaded fields onto it or onto a new
 * entity, links relations by querying stored rows, and calls insertOrReplace. The Save methods all
 * read progressHelper, which execute builds first.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import android.database.SQLException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailDao;
import pl.bridavik.zamawiaj24.greendao.model.DictionaryItems;
import pl.bridavik.zamawiaj24.greendao.model.DictionaryItemsDao;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetailDao;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Feature;
import pl.bridavik.zamawiaj24.greendao.model.FeatureDao;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValue;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValueDao;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerDao;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerQuestion;
import pl.bridavik.zamawiaj24.greendao.model.Unit;
import pl.bridavik.zamawiaj24.greendao.model.UnitDao;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.model.VisitDao;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.DefDocumentData;
import pl.bridavik.zamawiaj24.services.rest.model.DocDetailData;
import pl.bridavik.zamawiaj24.services.rest.model.DocumentData;
import pl.bridavik.zamawiaj24.services.rest.model.FeatureData;
import pl.bridavik.zamawiaj24.services.rest.model.PoolAnswerData;
import pl.bridavik.zamawiaj24.services.rest.model.VisitData;
import pl.bridavik.zamawiaj24.services.rest.model.pack.HistoryPackData;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.services.rest.utils.ServerException;
import pl.bridavik.zamawiaj24.uiThread.ProgressHelper;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.model.OnlyMessageException;

import retrofit2.Response;

public class HistoryDownloadTask extends TaskProgressV2 {

	/**
	 * Start date, formatted once in the constructor and sent as the second argument of getHistory.
	 */
	private String dateFrom;
	private final App app;
	/**
	 * Built at the start of execute; every Save method reads it, so none may run before execute
	 * has built it.
	 */
	private ProgressHelper progressHelper;
	/**
	 * Step indexes into progressHelper; they must match the order of the addStep calls in execute,
	 * so PH_SAVE_VISIT (2) is the third step added.
	 */
	private static final int PH_CONN = 0;
	private static final int PH_SAVE_1 = 1;
	private static final int PH_SAVE_VISIT = 2;
	private static final int PH_SAVE_DOCUMENTS = 3;
	private static final int PH_SAVE_DEF_DOCUMENTS = 4;
	private static final int PH_SAVE_POOL_ANSWERS = 5;
	private static final int PH_SAVE_FEATURE_VALUES = 6;

	public HistoryDownloadTask(App app, Date from) {
		// With three y letters SimpleDateFormat still prints the whole year, so a four-digit year
		// gives an eight-digit year-month-day string.
		DateFormat dF = new SimpleDateFormat("yyyMMdd",
				Locale.getDefault());
		this.app = app;
		dateFrom = dF.format(from);
	}

	@Override
	protected void execute() throws Exception {
		// In Backendless mode the task returns at once, before progress is set up, so nothing is
		// downloaded or written.
		if (app.isBackendless()) {
			return;
		}
		progressHelper = new ProgressHelper.Builder()
               .addStep(0.5f, 1f)// ph conn
               .addStep(1f, 1f)// PH_SAVE_1
               .addStep(1f, 1f)// PH_SAVE_VISIT
               .addStep(1f, 1f) // PH_SAVE_DOCUMENTS
               .addStep(1f, 1f) // PH_SAVE_DEF_DOCUMENTS
               .addStep(0.5f, 1f)// PH_SAVE_POOL_ANSWERS
               .addStep(0.5f, 1f)// PH_SAVE_FEATURE_VALUES
               .build();

		setProgress(app.getString(R.string.connecting),
                progressHelper.calcProgressInt(PH_CONN, 0.3f));

		Response<HistoryPackData> d;
		// Synchronous Retrofit call on the task's thread, keyed by the logged-in user's oid and
		// dateFrom.
		d = ServiceBuilder
				.createBridavikPROService(app)
				.getHistory(app.getUserLogged().getOid(), dateFrom).execute();

		// An HTTP failure becomes an OnlyMessageException carrying the response's status message,
		// with null replaced through Common.valNotNull.
		if (!d.isSuccessful()){
			throw new OnlyMessageException(app.getString(R.string.errServerConnection_,
					Common.valNotNull(d.message())));
		}

		setProgress(app.getString(R.string.savingContractors),
                progressHelper.calcProgressInt(PH_CONN, 1f));
		// A null body is ignored by progressData, so the task then ends without error and without
		// writing anything.
		progressData(d.body());
	}
	
	/**
	 * setTransactionSuccessful is reached only when every Save call returns, so an exception in
	 * any of them rolls back everything written so far in this run.
	 */
	private void progressData(HistoryPackData body) throws SQLException, ServerException{
		if(body == null) return;
		
		// message is inherited from TaskProgressV2 and is set before the error check, so the
		// server's text is kept whether the pack reports success or an error.
		message = body.getMessage();
		
		// Application errors arrive inside a successful HTTP response and are raised as
		// ServerException with the server's own code.
		if (body.getErrorCode() != ErrorsREST.SUCCESS) { // error
            throw new ServerException(message, body.getErrorCode());
        }
		DaoSession s = App.instance().db();		
		// Begun before the data null check; that branch ends the transaction without marking it
		// successful, and nothing has been written by then.
		s.getDatabase().beginTransaction();	
		if(body.getData() == null){
			s.getDatabase().endTransaction();
			return;
		}
		
		List<VisitData> visits = body.getData().VisitsData;
		List<DocumentData> documents = body.getData().DocumentsData;
		List<DefDocumentData> defDocuments = body.getData().DefDocData;
		List<FeatureData.FeatureValueData> featureValues = body.getData().FeatureValuesData;
		List<PoolAnswerData> poolAnswers = body.getData().PoolAnswerData;
		
		try{	
			setProgress(app.getString(R.string.savingContractors),
                    progressHelper.calcProgressInt(PH_SAVE_1, 1f));
			// Order matters: definitions come first so SaveDocuments can link them by oid. Visits
			// precede documents and pool answers so their visit guid lookups succeed. Documents,
			// with their lines, precede feature values, which link to both by guid.
			SaveDefDocuments(s, defDocuments);
			SaveVisits(s, visits);
			SaveDocuments(s, documents);
			SavePoolAnswers(s, poolAnswers);			
			SaveFeatureValues(s, featureValues);
			
			s.getDatabase().setTransactionSuccessful();
			
		}finally{
			s.getDatabase().endTransaction();			
			// Clears the session's identity cache after commit or rollback, so entities read later
			// are loaded again from the database.
			s.clear();	
		}		
	}

	/**
	 * Upserts feature values by oid and links each to its Feature, DictionaryItems, Document and
	 * DocDetail rows when they are stored locally; a missing target leaves the copied fields as
	 * they are.
	 */
	private void SaveFeatureValues(DaoSession s,
			List<FeatureData.FeatureValueData> featureValues) {
		if(featureValues == null || featureValues.isEmpty())return;	
			
		int total = featureValues.size();
		int i = 0;
		// Sets the step length to the item count before the first report, so per-item progress is
		// measured against total.
		progressHelper.setLenght(PH_SAVE_FEATURE_VALUES, total);
		for (FeatureData.FeatureValueData featureValueData : featureValues) {
			++i;
			setProgress(app.getString(R.string.savingFeatures__,
                            i, total),
                    progressHelper.calcProgressInt(PH_SAVE_FEATURE_VALUES, 0f));	
			
			// Null entries still advance i, so the displayed counter still reaches total.
			if(featureValueData == null)continue;			
			
			FeatureValue featureValue = s.getFeatureValueDao()
					.queryBuilder()
					.where(FeatureValueDao.Properties.Oid.eq(featureValueData.getOid()))
					.limit(1).unique();
			
			if (featureValue == null)
				featureValue = new FeatureValue();	
			featureValueData.copyTo(featureValue);
			
			//set Feature relation
			Feature f = s.getFeatureDao().queryBuilder()
					.where(FeatureDao.Properties.Oid.eq(featureValueData.getFeature()))
					.limit(1)
					.unique();
			if(f != null){
				featureValue.setFeature(f);
				featureValue.setFeatureOid(f.getOid());
			}
			
			//set DictionaryItem relation
			DictionaryItems d = s.getDictionaryItemsDao().queryBuilder()
					.where(DictionaryItemsDao.Properties.Oid.eq(featureValueData.getDictionaryItem()))
					.limit(1)
					.unique();
			if(d != null){
				featureValue.setDictionaryItem(d);
				featureValue.setDictionaryItemOid(d.getOid());
				// When a dictionary item is found, its item text overwrites the value copied from
				// the download.
				featureValue.setValue(d.getItem());
			}
			
			//set Document relation
			Document doc = featureValueData.getDocument() == null ? null : s.getDocumentDao().queryBuilder()
					.where(DocumentDao.Properties.Guid.eq(
							featureValueData.getDocument()))
					.limit(1)
					.unique();
			if(doc != null){
				featureValue.setDocument(doc);
				// documentOid receives the document's local row id, not an oid, since the match is
				// made by guid.
				featureValue.setDocumentOid(doc.getId());
			}
			
			//set DocumentDetail relation			
			DocDetail docDetail = featureValueData.getDocDetail() == null ? null : s.getDocDetailDao().queryBuilder()
					.where(DocDetailDao.Properties.Guid.eq(
							featureValueData.getDocDetail()))
					.limit(1)
					.unique();
			if(docDetail != null){
				featureValue.setDocDetail(docDetail);
				featureValue.setDocDetailOid(docDetail.getId());
			}
			
			// An entity returned by the query keeps its key, so its row is replaced; a new entity
			// is inserted.
			s.insertOrReplace(featureValue);
		}		        
		
	}

	private void SaveVisits(DaoSession s, List<VisitData> visits) {
		// Progress moves to this step even for an empty list, so the bar still passes it.
		setProgress(app.getString(R.string.savingContractors),
                progressHelper.calcProgressInt(PH_SAVE_VISIT, 0f));
		if(visits == null || visits.isEmpty())return;
		
        int total = visits.size();
        int i = 0;
        progressHelper.setLenght(PH_SAVE_VISIT, total);
		for (VisitData v : visits) {
			++i;
			setProgress(app.getString(R.string.savingVisits__,
                            i, total),
                    progressHelper.calcProgressInt(PH_SAVE_VISIT, 0f));	
			
			if(v == null)continue;			
			
			Visit visit = s.getVisitDao().queryBuilder()
					.where(VisitDao.Properties.Guid.eq(v.getGuid()))
					.limit(1)
					.unique();
			
			// Only a visit not yet stored starts with doSendToService false; for a stored one the
			// flag comes from the database row and copyTo.
			if(visit == null){
				visit = new Visit();
				visit.setDoSendToService(false);
			}
			v.copyTo(visit);
			
			// A visit not marked for sending gets a sent time: a downloaded one is kept, otherwise
			// the visit date is used.
			if(!visit.getDoSendToService()){
				visit.setSentTime(visit.getSentTime() != null ? visit.getSentTime() : visit.getDate());
			}
			
			s.insertOrReplace(visit);						
		}		        
	}
	
	
	private void SaveDocuments(DaoSession s, List<DocumentData> documents) {
		setProgress(app.getString(R.string.savingContractors),
                progressHelper.calcProgressInt(PH_SAVE_DOCUMENTS, 0f));		
		if(documents == null || documents.isEmpty())return;
					
		int total = documents.size();
		int i = 0;
		progressHelper.setLenght(PH_SAVE_DOCUMENTS, total);
		for (DocumentData d : documents) {
			++i;
			setProgress(app.getString(R.string.savingDocuments__,
                            i, total),
                    progressHelper.calcProgressInt(PH_SAVE_DOCUMENTS, 0f));	
			
			if(d == null)continue;			
			
			Document doc = s.getDocumentDao().queryBuilder()
					.where(DocumentDao.Properties.Guid.eq(d.getGuid()))
					.limit(1)
					.unique();
			
			if(doc == null){
				doc = new Document();
				doc.setDoSendToService(false);
			}
			// copyTo's return value is the entity used from here on.
			doc = d.copyTo(doc);
			
			//set defDocumentOid relation
			if(d.getDefDocumentOid() != -1L) {
				DefDocument defDoc = s.getDefDocumentDao().queryBuilder()
						.where(DefDocumentDao.Properties.Oid.eq(d.getDefDocumentOid()))
						.limit(1)
						.unique();
				if (defDoc != null) {
					doc.setDefDocument(defDoc);
					doc.setDefDocumentOid(defDoc.getOid());
				}
			}
			
			//set visitGuid relation
			if(d.getVisitGuid() != null) {
				Visit visit = s.getVisitDao().queryBuilder()
						.where(VisitDao.Properties.Guid.eq(d.getVisitGuid()))
						.limit(1)
						.unique();
				if(visit != null){
					doc.setVisit(visit);
					// visitOid receives the visit's local row id.
					doc.setVisitOid(visit.getId());
				}
			}
			
			// Drops the cached docDetails list so later reads reload the lines saved below.
			doc.resetDocDetails();
			
			//set parentDocGuid relation
			if(d.getParentDocGuid() != null){
				Document parentDoc = s.getDocumentDao().queryBuilder()
						.where(DocumentDao.Properties.Guid.eq(d.getParentDocGuid()))
						.limit(1)
						.unique();
				if (parentDoc != null) {
					doc.setParentDocument(parentDoc);
					doc.setParentDocumentId(parentDoc.getId());
				}
			}
			// Saved before its lines so that, for a new document, greenDAO has written the
			// generated id back and SaveDocDetails can use doc.getId().
			s.insertOrReplace(doc);
			
			// The document's visit guid is passed so each line can be linked as delivered at that
			// visit.
			SaveDocDetails(s, d.getVisitGuid(), doc, d.getDocDetailsData());			
			
		}
	}
	
	private void SaveDefDocuments(DaoSession s, List<DefDocumentData> defDocuments) {
		setProgress(app.getString(R.string.savingContractors),
                progressHelper.calcProgressInt(PH_SAVE_DEF_DOCUMENTS, 0f));
		if(defDocuments == null || defDocuments.isEmpty())return;		
			
		int total = defDocuments.size();
        int i = 0;
        progressHelper.setLenght(PH_SAVE_DEF_DOCUMENTS, total);
		for (DefDocumentData dd : defDocuments) {
			++i;
			setProgress(app.getString(R.string.savingDocuments__,
                            i, total),
                    progressHelper.calcProgressInt(PH_SAVE_DEF_DOCUMENTS, 0f));
			
			if(dd == null)continue;			
			
			// Matched by oid, so a stored definition is updated in place rather than duplicated.
			DefDocument defDoc = s.getDefDocumentDao().queryBuilder()
					.where(DefDocumentDao.Properties.Oid.eq(dd.getOid()))
					.limit(1)
					.unique();
			
			if(defDoc == null){
				defDoc = new DefDocument();
			}
			dd.copyTo(defDoc);			
			s.insertOrReplace(defDoc);			
		}
	}
	
	private void SavePoolAnswers(DaoSession s, List<PoolAnswerData> poolAnswers) {
		setProgress(app.getString(R.string.savingContractors),
                progressHelper.calcProgressInt(PH_SAVE_POOL_ANSWERS, 0f));
		if(poolAnswers == null || poolAnswers.isEmpty())return;		
			
		int total = poolAnswers.size();
		int i = 0;
		progressHelper.setLenght(PH_SAVE_POOL_ANSWERS, total);
		for (PoolAnswerData a : poolAnswers) {
			++i;
			setProgress(app.getString(R.string.savingPoolAnswers__, i, total),
                    progressHelper.calcProgressInt(PH_SAVE_POOL_ANSWERS, 0f));
			if(a == null)continue;			
						
			// No lookup here; whether a stored answer is replaced depends on the key copyTo sets.
			PoolAnswer poolAnswer = new PoolAnswer();						
			a.copyTo(poolAnswer);
			
			if(a.getVisitGuid() != null) {
				Visit visit = s.getVisitDao().queryBuilder()
						.where(VisitDao.Properties.Guid.eq(a.getVisitGuid()))
						.limit(1)
						.unique();
				if(visit != null){
					poolAnswer.setVisit(visit);					
					poolAnswer.setVisitId(visit.getId());
				}
			}
			s.insertOrReplace(poolAnswer);
			
			// Questions are saved right after their answer, so the guid lookup in
			// SavePoolAnswerQuestions can find it.
			SavePoolAnswerQuestions(s, a.getAnswerQuestions());
		}
	}

	/**
	 * Upserts a document's lines by guid and links each to its Detail and Unit, to the given
	 * document and, through visitGuid, to the visit it was delivered at.
	 */
	private void SaveDocDetails(DaoSession session, String visitGuid, Document doc, DocDetailData[] docDetailsData) {
		if(docDetailsData == null || docDetailsData.length < 1)return;
		
		for (DocDetailData detail : docDetailsData) {
			if(detail == null)continue;			
			
			DocDetail docDetail = session.getDocDetailDao()
					.queryBuilder()
					.where(DocDetailDao.Properties.Guid.eq(detail.getGuid()))
					.limit(1)
					.unique();
			
			if (docDetail == null) {
				docDetail = new DocDetail();
			}
			docDetail = detail.copyTo(docDetail);
			
			// set detail oid
			if (detail.getDetailOid() != -1L) {
				Detail d = session.getDetailDao().queryBuilder()
						.where(DetailDao.Properties.Oid.eq(detail.getDetailOid()))
						.limit(1)
						.unique();
				if(d != null){
					docDetail.setDetail(d);
					docDetail.setDetailOid(d.getOid());
				}
			}
			
			// set docUnitOid
			if (detail.getDocUnitOid() != -1L) {
				Unit unit = session.getUnitDao().queryBuilder()
						.where(UnitDao.Properties.Oid.eq(detail.getDocUnitOid()))
						.limit(1)
						.unique();
				if(unit != null){
					docDetail.setDocUnit(unit);
					docDetail.setDocUnitOid(unit.getOid());
				}
			}
			
			// set doc relation
			if (doc != null) {
				docDetail.setDocument(doc);
				docDetail.setDocumentId(doc.getId());
			}
			// set visit relation
			if (visitGuid != null) {
				Visit visit = session.getVisitDao().queryBuilder().where(VisitDao.Properties.Guid.eq(visitGuid))
						.limit(1)
						.unique();
				if (visit != null) {
					docDetail.setDeliveredAtVisit(visit);
					docDetail.setDeliveredAtVisitId(visit.getId());
				}
			}

            session.insertOrReplace(docDetail);
		}
	}

	/**
	 * Questions are always created as new entities; each one's pool answer link is resolved by
	 * guid against the answers already stored.
	 */
	private void SavePoolAnswerQuestions(DaoSession session,
										 List<PoolAnswerData.PoolAnswerQuestionData> answerQuestions) {
		if(answerQuestions == null || answerQuestions.isEmpty())return;
		
		for (PoolAnswerData.PoolAnswerQuestionData q : answerQuestions) {
			if(q == null)continue;			
			
			PoolAnswerQuestion question = new PoolAnswerQuestion();
			q.copyTo(question);		
			
			PoolAnswer poolAnswer = session.getPoolAnswerDao().queryBuilder()
					.where(PoolAnswerDao.Properties.Guid.eq(q.getPoolAnswerGuid()))
					.limit(1)
					.unique();
			if(poolAnswer != null){
				question.setPoolAnswer(poolAnswer);
				question.setPoolAnswerGuid(poolAnswer.getGuid());
			}
			
			session.insertOrReplace(question);
		}
	}

}

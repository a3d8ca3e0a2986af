/*
 * Talks to one Supabase backend for the app: PostgREST tables and views, two RPCs, two edge
 * functions and auth, all through the shared client from SupabaseClientProvider. Identity comes
 * from the UserLogged that App holds: the team and user ids are read from it on each access and
 * throw when missing or blank, and ensureAuthenticated makes the client's session match it. Most
 * reads go through teamRows, which always adds a team_id filter, and their rows are either mapped
 * into the REST sync model classes or returned as they are. The updates and the task delete ask
 * the server to return the affected rows and fail when none come back.
 */
package pl.bridavik.zamawiaj24.services.supabase

import android.os.Build
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.functions.functions
import io.github.jan.supabase.gotrue.auth
import io.github.jan.supabase.gotrue.providers.builtin.Email
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import io.github.jan.supabase.postgrest.query.PostgrestRequestBuilder
import io.github.jan.supabase.postgrest.rpc
import io.ktor.client.statement.bodyAsText
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.serialization.SerialName
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.model.UserLogged
import pl.bridavik.zamawiaj24.services.rest.model.EmpScheduleData
import pl.bridavik.zamawiaj24.services.rest.model.HistoryData
import pl.bridavik.zamawiaj24.services.rest.model.SyncDefinitionsData
import pl.bridavik.zamawiaj24.services.rest.model.SyncModel.ContractorSyncData
import pl.bridavik.zamawiaj24.services.rest.model.SyncModel.DefVisitSyncData
import pl.bridavik.zamawiaj24.services.rest.model.SyncModel.PoolSyncData
import pl.bridavik.zamawiaj24.services.rest.model.pack.PromotionPackData
import pl.bridavik.zamawiaj24.supabase.SupabaseClientProvider
import pl.bridavik.zamawiaj24.supabase.model.ContractorCategory
import pl.bridavik.zamawiaj24.supabase.model.ContractorGroupContractor
import pl.bridavik.zamawiaj24.supabase.model.ContractorStatus
import pl.bridavik.zamawiaj24.supabase.model.DocumentDeliveryStatus
import pl.bridavik.zamawiaj24.supabase.model.DocumentGuidRow
import pl.bridavik.zamawiaj24.supabase.model.DocumentItemMobileView
import pl.bridavik.zamawiaj24.supabase.model.DocumentMobileView
import pl.bridavik.zamawiaj24.supabase.model.DocumentType
import pl.bridavik.zamawiaj24.supabase.model.MembershipRecoveryRow
import pl.bridavik.zamawiaj24.supabase.model.MobileSettings
import pl.bridavik.zamawiaj24.supabase.model.PaymentForm
import pl.bridavik.zamawiaj24.supabase.model.ProductSetProduct
import pl.bridavik.zamawiaj24.supabase.model.Promotion
import pl.bridavik.zamawiaj24.supabase.model.RouteCalculationRequest
import pl.bridavik.zamawiaj24.supabase.model.RouteCalculationResponse
import pl.bridavik.zamawiaj24.supabase.model.RouteOptimizationRequest
import pl.bridavik.zamawiaj24.supabase.model.RouteOptimizationResponse
import pl.bridavik.zamawiaj24.supabase.model.SalesGoalProgress
import pl.bridavik.zamawiaj24.supabase.model.SalesGoalRealizationItem
import pl.bridavik.zamawiaj24.supabase.model.SalesGoalRealizationItemsPage
import pl.bridavik.zamawiaj24.supabase.model.ScheduleEventTypeData
import pl.bridavik.zamawiaj24.supabase.model.SingleDocumentHistoryData
import pl.bridavik.zamawiaj24.supabase.model.SupportRequest
import pl.bridavik.zamawiaj24.supabase.model.SupportRequestInsert
import pl.bridavik.zamawiaj24.supabase.model.Survey
import pl.bridavik.zamawiaj24.supabase.model.SurveyQuestion
import pl.bridavik.zamawiaj24.supabase.model.SurveyQuestionOption
import pl.bridavik.zamawiaj24.supabase.model.TaskCommentData
import pl.bridavik.zamawiaj24.supabase.model.TaskData
import pl.bridavik.zamawiaj24.supabase.model.UserNotification
import pl.bridavik.zamawiaj24.supabase.model.UserProfileUpdate
import pl.bridavik.zamawiaj24.supabase.model.Vehicle
import pl.bridavik.zamawiaj24.supabase.model.VisitDefinition
import pl.bridavik.zamawiaj24.supabase.model.VisitIdRow
import pl.bridavik.zamawiaj24.supabase.model.VisitMobileView
import pl.bridavik.zamawiaj24.supabase.model.VisitPhotoAiAnalysis
import pl.bridavik.zamawiaj24.supabase.model.VisitPhotoCategory
import pl.bridavik.zamawiaj24.supabase.model.VisitTab
import pl.bridavik.zamawiaj24.supabase.model.resolveRecoveredMembership
import pl.bridavik.zamawiaj24.supabase.model.verifySavedProfile

/**
 * Every Supabase read and write of the app. The *Blocking methods are for worker threads and Java
 * callers; the others suspend. Methods that the screens call directly sign the stored user in first
 * when there is no session; the sync tasks and the login call ensureAuthenticated themselves.
 */
class SupabaseDownloader(private val app: App) {

    /**
     * Read from SupabaseClientProvider on every access rather than kept in a field, so this object
     * always uses whatever client the provider holds at that moment.
     */
    internal val supabase: SupabaseClient
        get() = SupabaseClientProvider.client

    /**
     * Re-read from App on every access; when no user is logged in, it throws
     * IllegalArgumentException with the shown message and aborts the calling method.
     */
    private val user: UserLogged
        get() = requireNotNull(app.userLogged) { "Brak zalogowanego użytkownika." }

    /**
     * A blank team_id counts as missing and also throws. Several methods take their own teamId
     * parameter, which shadows this property inside them.
     */
    private val teamId: String
        get() = requireNotNull(user.team_id?.takeIf { it.isNotBlank() }) { "Brak identyfikatora zespołu Supabase." }

    /**
     * Same rule as teamId: null or blank throws. This value is used as created_by and user_id in
     * filters and inserts.
     */
    private val userId: String
        get() = requireNotNull(user.user_id?.takeIf { it.isNotBlank() }) { "Brak identyfikatora użytkownika Supabase." }

    // ---------------------------------------------------------------- authentication

    /**
     * Signs the logged-in user in with the stored login and password when the client has no session,
     * or when its session belongs to another account.
     */
    suspend fun ensureAuthenticated() {
        val auth = supabase.auth
        // Waits until the auth plugin has finished loading any stored session, so the check below
        // does not see a missing session only because loading is still in progress.
        auth.awaitInitialization()
        val logged = app.userLogged
        val current = auth.currentUserOrNull()
        // Keeps the current session when there is no local account to compare it with, when the
        // account has no auth_id, or when the ids match. Example: a session for id X with a stored
        // auth_id Y falls through and signs in again with the stored credentials, while a session
        // checked against a blank auth_id is kept.
        if (current != null && (logged == null || logged.auth_id.isNullOrBlank() || current.id == logged.auth_id)) return
        // Reached with no session or with a mismatched one; without a logged-in user there are no
        // credentials, so this throws.
        val account = requireNotNull(logged) { "Brak zalogowanego użytkownika." }
        auth.signInWith(Email) {
            // The stored login name is sent as the e-mail and the decrypted password as the
            // password; an error from signInWith propagates to the caller.
            email = account.name
            password = account.passDecrypt
        }
    }

    /**
     * Blocks the calling thread until sign-in finishes; exceptions thrown inside are rethrown to
     * the caller.
     */
    fun ensureAuthenticatedBlocking() = runBlocking { ensureAuthenticated() }

    /** Finds the member id of the logged-in user in the current team and stores it on the user. */
    suspend fun recoverMissingMembership(currentUser: UserLogged) {
        // Looks up membership rows by team and auth id; null ids on the user are sent as empty
        // strings in the filters.
        val rows = supabase.from("user_memberships")
            .select(Columns.list("auth_id", "user_id", "team_id", "member_id")) {
                filter {
                    eq("team_id", currentUser.team_id.orEmpty())
                    eq("auth_id", currentUser.auth_id.orEmpty())
                }
            }.decodeList<MembershipRecoveryRow>()
        // Whatever the resolver returns for these rows and ids replaces member_id, and the user is
        // then saved to the local database so the value persists.
        currentUser.member_id = resolveRecoveredMembership(
            rows,
            currentUser.auth_id.orEmpty(),
            currentUser.user_id.orEmpty(),
            currentUser.team_id.orEmpty(),
        )
        app.db().userLoggedDao.update(currentUser)
    }

    // ---------------------------------------------------------------- definitions and sync

    /**
     * Fills the definitions of the team into data, in the shape the REST sync delivers them, so the
     * same save helper stores them.
     */
    fun getDefinitionsBlocking(data: SyncDefinitionsData, teamId: String?, userId: String?, memberId: String?) = runBlocking {
        // The team comes from the argument, not from the logged-in user, and a null or blank value
        // throws before any query runs.
        val team = requireNotNull(teamId?.takeIf { it.isNotBlank() }) { "Brak identyfikatora zespołu Supabase." }

        // Only the first settings row is used; when there is none, SettingsData is null and each
        // document type is converted with null settings.
        val settings = teamRows<MobileSettings>("mobile_settings", team).firstOrNull()
        data.SettingsData = settings?.toSalesmanSettingsData()

        data.DefDocumentsData = teamRows<DocumentType>("document_types", team) { order("sort_order", Order.ASCENDING) }
            .map { it.toDefDocumentData(settings) }

        data.DefVisitSyncData = DefVisitSyncData().apply {
            // isActive != false keeps rows whose flag is true or null and drops only those marked
            // false.
            DefVisitsData = teamRows<VisitDefinition>("visit_definitions", team) { order("no", Order.ASCENDING) }
                .filter { it.isActive != false }
                .map { it.toDefVisitData() }
            DefVisitTabsData = teamRows<VisitTab>("visit_tabs", team) { order("no", Order.ASCENDING) }
                .map { it.toDefVisitTabData() }
        }

        data.ContractorSyncData = ContractorSyncData().apply {
            ContractorCategoriesData = teamRows<ContractorCategory>("contractor_categories", team)
                .map { it.toContractorCategoryData() }
            ContractorStatusesData = teamRows<ContractorStatus>("contractor_statuses", team)
                .map { it.toContractorStatusData() }
            PaymentTypesData = teamRows<PaymentForm>("payment_forms", team)
                .map { it.toPaymentTypeData() }
        }

        data.PictureCategoriesData = teamRows<VisitPhotoCategory>("visit_photo_categories", team) {
            filter { eq("is_active", true) }
            order("sort_no", Order.ASCENDING)
        }.map { it.toPictureCategoryData() }

        // The vehicle assigned to this member, if any.
        data.VehicleData = memberId?.takeIf { it.isNotBlank() }?.let { member ->
            teamRows<Vehicle>("vehicles", team) {
                // Both filters must hold, and no order is requested, so if several active vehicles
                // are assigned, only the first row the server returns is kept.
                filter {
                    eq("assigned_member_id", member)
                    eq("is_active", true)
                }
            }.firstOrNull()?.toVehicleData()
        }

        data.EmpScheduleData = EmpScheduleData().apply {
            EmpScheduleEventTypes = teamRows<ScheduleEventTypeData>("schedule_event_types", team) { order("no", Order.ASCENDING) }
                .map { it.toEmpScheduleEventTypeData() }
        }

        // Surveys, their questions and the questions' options load in a chain, and each later
        // query is skipped when the step before returned nothing, so no isIn filter gets an empty
        // list.
        val surveys = teamRows<Survey>("surveys", team) { filter { eq("is_active", true) } }
        val questions = if (surveys.isEmpty()) emptyList() else teamRows<SurveyQuestion>("survey_questions", team) {
            filter { isIn("survey_id", surveys.map { it.id }) }
        }
        // Options are read directly rather than through teamRows, so only the question ids
        // restrict them, not team_id.
        val options = if (questions.isEmpty()) emptyMap() else supabase.from("survey_question_options").select {
            filter { isIn("question_id", questions.map { it.id }) }
        }.decodeList<SurveyQuestionOption>().groupBy { it.questionId }
        data.PoolSyncData = PoolSyncData().apply {
            val byQuestion = questions.groupBy { it.surveyId }
            // A survey with no questions gets an empty list, and the whole option map is passed
            // for every survey.
            Pools = surveys.map { it.toPoolData(byQuestion[it.id].orEmpty(), options) }
            // Only questions with at least one option become dictionaries, which is why getValue
            // below cannot miss.
            Dictionaries = questions.filter { !options[it.id].isNullOrEmpty() }
                .map { it.toDictionaryData(options.getValue(it.id)) }
            // onEach sets the owning dictionary's oid on each item and returns the same list, so
            // the flattened items still link back to their dictionary.
            DictionaryItemsData = Dictionaries.flatMap { dictionary ->
                dictionary.items.orEmpty().onEach { it.setDictionaryOid(dictionary.oid.toLong()) }
            }
        }
    }

    /** Active promotions of the team with their products and, when limited, their shops. */
    fun getPromotionsBlocking(pack: PromotionPackData) = runBlocking {
        // Unlike getDefinitionsBlocking, this takes the team from the logged-in user, so it throws
        // when there is none.
        val team = teamId
        val promotions = teamRows<Promotion>("promotions", team) { filter { eq("active", true) } }
        // Set ids and group ids are de-duplicated, and each lookup query is skipped when its id
        // list is empty.
        val setIds = promotions.mapNotNull { it.productSetId }.distinct()
        val products = if (setIds.isEmpty()) emptyMap() else teamRows<ProductSetProduct>("product_set_products", team) {
            filter { isIn("product_set_id", setIds) }
        }.groupBy { it.productSetId }
        val groupIds = promotions.flatMap { listOfNotNull(it.includedContractorGroupId, it.excludedContractorGroupId) }.distinct()
        val groups = if (groupIds.isEmpty()) emptyMap() else teamRows<ContractorGroupContractor>("contractor_group_contractors", team) {
            filter { isIn("contractor_group_id", groupIds) }
        }.groupBy({ it.contractorGroupId }, { it.contractorGuid })
        // For each promotion, the shops are the included group's contractor guids minus the
        // excluded group's. Example: included A, B, C with excluded B gives A, C; with no included
        // group the list is empty, whatever is excluded.
        pack.data = promotions.map { promotion ->
            val excluded = promotion.excludedContractorGroupId?.let { groups[it] }.orEmpty().toSet()
            val contractors = promotion.includedContractorGroupId?.let { groups[it] }.orEmpty().filter { it !in excluded }
            // A promotion without a product set, or whose set has no rows, gets an empty product
            // list.
            promotion.toPromotionData(promotion.productSetId?.let { products[it] }.orEmpty(), contractors)
        }
    }

    /** Visits and documents (with their lines) of one shop. */
    fun getContractorHistoryBlocking(contractorGuid: String, data: HistoryData, ownerOid: Long?) = runBlocking {
        val team = teamId
        // Rows with isDeleted true are dropped after the query, while null counts as not deleted;
        // the newest visits come first.
        data.VisitsData = teamRows<VisitMobileView>("visits_mobile_view", team) {
            filter { eq("contractor_guid", contractorGuid) }
            order("started_at", Order.DESCENDING)
        }.filter { it.isDeleted != true }.map { it.toVisitData(ownerOid) }
        val documents = teamRows<DocumentMobileView>("documents_mobile_view", team) {
            filter { eq("contractor_guid", contractorGuid) }
            order("created_at", Order.DESCENDING)
        }.filter { it.isDeleted != true }
        // Documents keep their newest-first order through documentsData.
        data.DocumentsData = documentsData(team, documents, ownerOid)
    }

    /** One document with its lines, as the history holds it, plus the names shown beside it. */
    fun getSingleDocumentHistoryBlocking(guid: String): SingleDocumentHistoryData? = runBlocking {
        ensureAuthenticated()
        val team = teamId
        // Matches by guid within the team; when no row matches, or only deleted rows do, the
        // method returns null.
        val document = teamRows<DocumentMobileView>("documents_mobile_view", team) {
            filter { eq("guid", guid) }
        }.firstOrNull { it.isDeleted != true } ?: return@runBlocking null
        // documentsData turns one input document into exactly one output, so single() returns it;
        // the owner oid comes from the logged-in user, or is null.
        SingleDocumentHistoryData(
            documentsData(team, listOf(document), app.userLogged?.oid).single(),
            document.contractorName,
            document.distributorName,
        )
    }

    /**
     * Returns one DocumentData per input document, in input order; with no documents it returns an
     * empty list without running any query.
     */
    private suspend fun documentsData(team: String, documents: List<DocumentMobileView>, ownerOid: Long?) =
        if (documents.isEmpty()) emptyList() else {
            // The lines of all the documents are fetched in one query and grouped by document
            // guid; documents with a null guid are left out of the filter.
            val items = teamRows<DocumentItemMobileView>("document_items_mobile_view", team) {
                filter { isIn("document_guid", documents.mapNotNull { it.guid }) }
            }.groupBy { it.documentGuid }
            val visitIds = documents.mapNotNull { it.visitId }.distinct()
            // Documents carry a numeric visit id, so the visits table is queried once to turn
            // those ids into guids; a visit id with no matching row gives a null visit guid.
            val visits = if (visitIds.isEmpty()) emptyMap() else teamRows<VisitRow>("visits", team, Columns.list("id", "guid")) {
                filter { isIn("id", visitIds) }
            }.associate { it.id to it.guid }
            documents.map { it.toDocumentData(items[it.guid].orEmpty(), it.visitId?.let { id -> visits[id] }, ownerOid) }
        }

    /** Supabase id of a visit, or null when the team has no visit with this guid. */
    suspend fun getVisitSupabaseIdByGuid(visitGuid: String, teamId: String): Long? =
        teamRows<VisitIdRow>("visits", teamId, Columns.list("id")) {
            filter { eq("guid", visitGuid) }
        }.singleOrNull()?.id

    // ---------------------------------------------------------------- routes (edge functions)

    /** Distances and times between consecutive points, from the route-calculation function. */
    suspend fun calculateRoutePoints(request: RouteCalculationRequest): RouteCalculationResponse {
        ensureAuthenticated()
        // The request is encoded with the companion json, which also sends fields left at their
        // defaults. The reply body is decoded with unknown keys ignored, and a reply that does not
        // fit the response class throws.
        val response = supabase.functions.invoke("calculate-route-points", json.encodeToJsonElement(request).jsonObject)
        return json.decodeFromString(response.bodyAsText())
    }

    /** A proposed order of the points between start and end, with the locked points kept in place. */
    fun optimizeRoutePreviewBlocking(request: RouteOptimizationRequest): RouteOptimizationResponse = runBlocking {
        ensureAuthenticated()
        val response = supabase.functions.invoke("optimize-route-preview", json.encodeToJsonElement(request).jsonObject)
        json.decodeFromString<RouteOptimizationResponse>(response.bodyAsText())
    }

    // ---------------------------------------------------------------- tasks

    fun getOpenTasksBlocking(): List<TaskData> = runBlocking {
        ensureAuthenticated()
        teamRows<TaskData>("tasks_mobile_view", teamId) {
            filter { eq("status", "open") }
            order("due_date", Order.ASCENDING)
            // id breaks ties between tasks with the same due date, so the order stays the same
            // between calls.
            order("id", Order.ASCENDING)
        }
    }

    /** Tasks completed from dateFrom (inclusive) to dateTo (exclusive), both "yyyy-MM-dd". */
    fun getCompletedTasksBlocking(dateFrom: String, dateTo: String): List<TaskData> = runBlocking {
        ensureAuthenticated()
        teamRows<TaskData>("tasks_mobile_view", teamId) {
            filter {
                eq("status", "completed")
                // The half-open range lets consecutive periods be queried without a task appearing
                // in both.
                gte("completed_at", dateFrom)
                lt("completed_at", dateTo)
            }
            order("completed_at", Order.DESCENDING)
        }
    }

    fun getOpenTasksForContractorBlocking(contractorGuid: String): List<TaskData> = runBlocking {
        ensureAuthenticated()
        teamRows<TaskData>("tasks_mobile_view", teamId) {
            filter {
                eq("status", "open")
                eq("contractor_guid", contractorGuid)
            }
            order("due_date", Order.ASCENDING)
            order("id", Order.ASCENDING)
        }
    }

    /** Supabase id of the team's shop with this guid, or null when there is none. */
    fun getTaskContractorIdByGuidBlocking(guid: String): Long? = runBlocking {
        ensureAuthenticated()
        // Only id and guid are selected; if several rows match, the first one returned is used.
        teamRows<DisplayContractor>("contractors", teamId, Columns.list("id", "guid")) {
            filter { eq("guid", guid) }
        }.firstOrNull()?.id
    }

    fun createTaskBlocking(title: String, description: String?, contractorId: Long, priority: String, dueDate: String?) {
        runBlocking {
            ensureAuthenticated()
            supabase.from("tasks").insert(
                TaskInsert(
                    guid = UUID.randomUUID().toString(),
                    teamId = teamId,
                    contractorId = contractorId,
                    title = title,
                    description = description?.takeIf { it.isNotBlank() },
                    priority = priority,
                    dueDate = dueDate,
                    status = "open",
                    createdBy = userId,
                )
            )
        }
    }

    /** Deletes a task only while it is open and was created by the logged-in user. */
    fun deleteOwnOpenTaskBlocking(guid: String) {
        runBlocking {
            ensureAuthenticated()
            val deleted = supabase.from("tasks").delete {
                // select makes the delete return the removed rows, which is the only way this
                // method learns whether anything matched.
                select(Columns.list("id"))
                filter {
                    eq("team_id", teamId)
                    eq("guid", guid)
                    eq("created_by", userId)
                    eq("status", "open")
                }
            }.decodeList<TaskIdRow>()
            // No row means the task is missing, no longer open, in another team or created by
            // someone else; each of these throws IllegalStateException with the same message.
            check(deleted.isNotEmpty()) { "Nie można usunąć tego zadania." }
        }
    }

    fun getTaskCommentsBlocking(taskId: Long): List<TaskCommentData> = runBlocking {
        ensureAuthenticated()
        // Not read through teamRows, so only task_id restricts the rows; the oldest comment comes
        // first.
        supabase.from("task_comments_view").select {
            filter { eq("task_id", taskId) }
            order("created_at", Order.ASCENDING)
        }.decodeList()
    }

    /**
     * Adds a comment (when given) and sets the completed state of the task; true when the server
     * saved it.
     */
    fun saveTaskCommentBlocking(taskGuid: String, comment: String?, completed: Boolean, visitGuid: String?): Boolean = runBlocking {
        ensureAuthenticated()
        supabase.postgrest.rpc("save_task_comment", buildJsonObject {
            put("p_task_guid", JsonPrimitive(taskGuid))
            // JsonPrimitive of a null String yields JSON null, so a missing or blank comment and a
            // missing visit guid reach the function as null.
            put("p_comment", JsonPrimitive(comment?.takeIf { it.isNotBlank() }))
            put("p_completed", JsonPrimitive(completed))
            put("p_visit_guid", JsonPrimitive(visitGuid))
        }).decodeAs<Boolean>()
    }

    // ---------------------------------------------------------------- notifications

    /** Notifications of the user that are not archived, newest first. */
    fun getActiveNotificationsBlocking(): List<UserNotification> = runBlocking {
        ensureAuthenticated()
        supabase.from("user_notifications").select {
            filter {
                eq("user_id", userId)
                // exact with null builds an IS NULL filter, so only rows never archived, or since
                // restored, are returned.
                exact("archived_at", null)
            }
            order("created_at", Order.DESCENDING)
        }.decodeList()
    }

    /**
     * Timestamps come from the device clock as ISO-8601 text.
     */
    fun markNotificationReadBlocking(id: String): UserNotification =
        updateNotification(id, "read_at", Clock.System.now().toString())

    fun archiveNotificationBlocking(id: String): UserNotification =
        updateNotification(id, "archived_at", Clock.System.now().toString())

    /**
     * Restoring clears archived_at rather than setting a time.
     */
    fun restoreNotificationBlocking(id: String): UserNotification =
        updateNotification(id, "archived_at", null)

    private fun updateNotification(id: String, column: String, value: String?): UserNotification = runBlocking {
        ensureAuthenticated()
        supabase.from("user_notifications").update({
            // A null value goes through setToNull, so the column is cleared to SQL NULL.
            if (value == null) setToNull(column) else set(column, value)
        }) {
            select()
            filter {
                // Filtering on user_id as well means another user's notification id matches
                // nothing, and single() then throws on the empty list.
                eq("id", id)
                eq("user_id", userId)
            }
        }.decodeList<UserNotification>().single()
    }

    /** Guid of the team's document with this Supabase id, or null. */
    fun getDocumentGuidByIdBlocking(id: Long): String? = runBlocking {
        ensureAuthenticated()
        teamRows<DocumentGuidRow>("documents", teamId, Columns.list("guid")) {
            filter { eq("id", id) }
        }.firstOrNull()?.guid
    }

    // ---------------------------------------------------------------- support requests

    /** Requests the user sent in the current team, newest first. */
    fun getSupportRequestsBlocking(): List<SupportRequest> = runBlocking {
        ensureAuthenticated()
        teamRows<SupportRequest>("support_requests", teamId) {
            filter { eq("created_by", userId) }
            order("created_at", Order.DESCENDING)
        }
    }

    fun createSupportRequestBlocking(
        category: String,
        reference: String?,
        referenceType: String?,
        description: String,
        responseExpected: String,
        priority: String,
    ) {
        runBlocking {
            ensureAuthenticated()
            // A failed version lookup is swallowed, and an empty version is sent instead of
            // aborting the request.
            val versionName = runCatching {
                app.packageManager.getPackageInfo(app.packageName, 0).versionName
            }.getOrNull().orEmpty()
            supabase.from("support_requests").insert(
                SupportRequestInsert(
                    teamId = teamId,
                    createdBy = userId,
                    category = category,
                    description = description,
                    reference = reference?.trim()?.takeIf { it.isNotEmpty() },
                    referenceType = referenceType,
                    responseExpected = responseExpected,
                    priority = priority,
                    mobileAppVersion = versionName,
                    mobileOsVersion = Build.VERSION.RELEASE.orEmpty(),
                    deviceModel = Build.MODEL.orEmpty(),
                )
            )
        }
    }

    fun updateSupportDescriptionBlocking(id: Long, description: String) {
        runBlocking {
            ensureAuthenticated()
            val updated = supabase.from("support_requests").update({ set("description", description) }) {
                // The returned ids show whether the row existed and belonged to this user; when
                // none come back, the method throws IllegalStateException.
                select(Columns.list("id"))
                filter {
                    eq("id", id)
                    eq("created_by", userId)
                }
            }.decodeList<TaskIdRow>()
            check(updated.isNotEmpty()) { "Nie znaleziono zgłoszenia." }
        }
    }

    // ---------------------------------------------------------------- user profile

    fun getCurrentUserProfileBlocking(): UserProfileUpdate = runBlocking {
        ensureAuthenticated()
        supabase.from("users").select(PROFILE_COLUMNS) {
            filter { eq("id", userId) }
        }.decodeSingle()
    }

    /**
     * Saves name, phone and route start of the user and returns the saved row; a row that differs from
     * what was sent throws ProfileSaveVerificationException.
     */
    fun updateCurrentUserProfileBlocking(
        name: String,
        phone: String,
        routeStartLatitude: Double?,
        routeStartLongitude: Double?,
        routeStartName: String?,
        routeStartAccuracyM: Double?,
        routeStartUpdatedAt: String?,
    ): UserProfileUpdate = runBlocking {
        ensureAuthenticated()
        val saved = supabase.from("users").update(
            UserProfileUpdate(
                name = name.trim(),
                phone = phone.trim(),
                route_start_latitude = routeStartLatitude,
                route_start_longitude = routeStartLongitude,
                route_start_name = routeStartName?.takeIf { it.isNotBlank() },
                route_start_accuracy_m = routeStartAccuracyM,
                route_start_updated_at = routeStartUpdatedAt,
            )
        ) {
            select(PROFILE_COLUMNS)
            filter { eq("id", userId) }
        }.decodeList<UserProfileUpdate>().single()
        // The verifier gets the arguments as passed, not the trimmed copies sent to the server.
        saved.verifySavedProfile(name, phone, routeStartLatitude, routeStartLongitude)
        saved
    }

    // ---------------------------------------------------------------- sales goals

    /** Progress of the user's sales goals in the current team. */
    suspend fun getSalesGoalsProgress(): List<SalesGoalProgress> {
        ensureAuthenticated()
        return teamRows<SalesGoalProgress>("sales_goals_progress_view", teamId) {
            filter { eq("user_id", userId) }
            order("date_from", Order.DESCENDING)
            // Goals with the latest start date come first, and goal id orders goals that start on
            // the same date.
            order("sales_goal_id", Order.ASCENDING)
        }
    }

    /** One page of the documents and visits that count towards a goal, with the total row count. */
    suspend fun getSalesGoalRealizationItems(salesGoalId: Long, offset: Int, limit: Int): SalesGoalRealizationItemsPage {
        ensureAuthenticated()
        // offset and limit go to the server function as they are; the page total is then read from
        // the first row's total_count.
        val rows = supabase.postgrest.rpc("get_sales_goal_realization_items", buildJsonObject {
            put("p_sales_goal_id", JsonPrimitive(salesGoalId))
            put("p_user_id", JsonPrimitive(userId))
            put("p_offset", JsonPrimitive(offset))
            put("p_limit", JsonPrimitive(limit))
        }).decodeList<RealizationItemRow>()
        // Example: offset 40 with rows carrying total 45 reports 45, and offset 60 with no rows
        // reports 60; a row whose total_count is null also falls back to the offset.
        return SalesGoalRealizationItemsPage(
            rows.map { it.toItem() },
            // An empty page past the end still tells how many rows there are before it.
            rows.firstOrNull()?.totalCount ?: offset.toLong(),
        )
    }

    // ---------------------------------------------------------------- documents and the day summary

    fun getDocumentDeliveryStatusBlocking(documentGuid: String): DocumentDeliveryStatus? = runBlocking {
        ensureAuthenticated()
        // Returns the first matching row, or null when the server has no status for this guid.
        teamRows<DocumentDeliveryStatus>("document_delivery_status_view", teamId) {
            filter { eq("document_guid", documentGuid) }
        }.firstOrNull()
    }

    /** Delivery status of each of the given documents the server knows, by document guid. */
    suspend fun getDayOrderDeliveryStatuses(teamId: String, documentGuids: List<String>): Map<String, DocumentDeliveryStatus> {
        // Returns at once for an empty list, without signing in or querying.
        if (documentGuids.isEmpty()) return emptyMap()
        ensureAuthenticated()
        // Rows without a document guid are dropped; if two rows share a guid, associateBy keeps
        // the later one.
        return teamRows<DocumentDeliveryStatus>("document_delivery_status_view", teamId) {
            filter { isIn("document_guid", documentGuids) }
        }.filter { it.documentGuid != null }.associateBy { it.documentGuid!! }
    }

    /** The guids among the given ones of visits the server has received. */
    suspend fun getDayVisitGuids(teamId: String, visitGuids: List<String>): Set<String> {
        if (visitGuids.isEmpty()) return emptySet()
        ensureAuthenticated()
        // Any given guid missing from the result has no row in the team's visits.
        return teamRows<VisitRow>("visits", teamId, Columns.list("id", "guid")) {
            filter { isIn("guid", visitGuids) }
        }.map { it.guid }.toSet()
    }

    /** AI analysis of a sent visit photo, or null when the server has no such photo. */
    fun getVisitPhotoAiAnalysisBlocking(pictureGuid: String): VisitPhotoAiAnalysis? = runBlocking {
        ensureAuthenticated()
        // Only the AI result columns are selected, so the decoded object carries nothing else
        // about the photo.
        teamRows<VisitPhotoAiAnalysis>(
            "visit_photos", teamId,
            Columns.list("ai_shelf_rating", "ai_shelf_comment", "ai_detected_products", "ai_analysis_status", "ai_analysis_error"),
        ) {
            filter { eq("guid", pictureGuid) }
        }.firstOrNull()
    }

    // ---------------------------------------------------------------- helpers

    /** Rows of one team from a table or view; block adds filters, order and range. */
    private suspend inline fun <reified T : Any> teamRows(
        table: String,
        teamId: String,
        columns: Columns = Columns.ALL,
        crossinline block: PostgrestRequestBuilder.() -> Unit = {},
    ): List<T> = supabase.from(table).select(columns) {
        // The team filter is applied before block runs, so a block adds its conditions next to it
        // rather than replacing it.
        filter { eq("team_id", teamId) }
        // inline with reified T lets decodeList know the row type at each call site; crossinline
        // is needed because block runs inside the select lambda.
        block()
    }.decodeList()

    /**
     * Used where only id and guid are selected; guid is non-null, so a row with a null guid fails
     * to decode.
     */
    @Serializable
    private data class VisitRow(val id: Long, val guid: String)

    /**
     * Holds just the id returned by the task delete and the support update, and is used only to
     * count the affected rows.
     */
    @Serializable
    private data class TaskIdRow(val id: Long)

    /**
     * SerialName maps the properties to the snake_case columns; no id field is sent.
     */
    @Serializable
    private data class TaskInsert(
        val guid: String,
        @SerialName("team_id") val teamId: String,
        @SerialName("contractor_id") val contractorId: Long,
        val title: String,
        val description: String?,
        val priority: String,
        @SerialName("due_date") val dueDate: String?,
        val status: String,
        @SerialName("created_by") val createdBy: String,
    )

    /**
     * Every field defaults to null, so rows missing a key still decode; toItem turns the nulls
     * into empty text or 0.0.
     */
    @Serializable
    private data class RealizationItemRow(
        @SerialName("event_kind") val eventKind: String? = null,
        @SerialName("document_number") val documentNumber: String? = null,
        @SerialName("document_date") val documentDate: String? = null,
        @SerialName("visit_number") val visitNumber: String? = null,
        @SerialName("visit_date") val visitDate: String? = null,
        @SerialName("contractor_name") val contractorName: String? = null,
        @SerialName("contractor_full_address") val contractorFullAddress: String? = null,
        @SerialName("product_name") val productName: String? = null,
        @SerialName("product_gtin") val productGtin: String? = null,
        val quantity: Double? = null,
        @SerialName("document_unit_name") val documentUnitName: String? = null,
        @SerialName("unit_price") val unitPrice: Double? = null,
        @SerialName("line_value") val lineValue: Double? = null,
        @SerialName("realized_value") val realizedValue: Double? = null,
        @SerialName("realized_quantity") val realizedQuantity: Double? = null,
        @SerialName("product_unit_name") val productUnitName: String? = null,
        @SerialName("realized_amount") val realizedAmount: Double? = null,
        @SerialName("total_count") val totalCount: Long? = null,
    ) {
        // total_count is not copied into the item; the page takes its total from the first row
        // instead.
        fun toItem() = SalesGoalRealizationItem(
            eventKind = eventKind.orEmpty(),
            documentNumber = documentNumber.orEmpty(),
            documentDate = documentDate.orEmpty(),
            visitNumber = visitNumber.orEmpty(),
            visitDate = visitDate.orEmpty(),
            contractorName = contractorName.orEmpty(),
            contractorFullAddress = contractorFullAddress.orEmpty(),
            productName = productName.orEmpty(),
            productGtin = productGtin.orEmpty(),
            quantity = quantity ?: 0.0,
            documentUnitName = documentUnitName.orEmpty(),
            unitPrice = unitPrice ?: 0.0,
            lineValue = lineValue ?: 0.0,
            realizedValue = realizedValue ?: 0.0,
            realizedQuantity = realizedQuantity ?: 0.0,
            productUnitName = productUnitName.orEmpty(),
            realizedAmount = realizedAmount ?: 0.0,
        )
    }

    private companion object {
        /**
         * Used only for the edge-function calls: ignoreUnknownKeys lets replies carry fields the
         * response classes lack, and encodeDefaults sends fields left at their default values.
         */
        val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
        }

        /**
         * Shared by the profile read and by the select after the profile update, so both return
         * the same columns, decoded into UserProfileUpdate.
         */
        val PROFILE_COLUMNS = Columns.list(
            "name", "phone", "route_start_latitude", "route_start_longitude",
            "route_start_name", "route_start_accuracy_m", "route_start_updated_at",
        )
    }
}

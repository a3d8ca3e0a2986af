/*
 * Signs a user in to Supabase Auth with email and password, then builds a LoginPackData from the
 * first row of the user_memberships table. execute performs the sign-in and turns an
 * invalid-credentials failure into an error pack, while any other exception is rethrown as
 * ServerException code 100. createSuccessPackData rejects users with no membership or an inactive
 * license, and copies membership fields into UserData. It then downloads the dictionary
 * definitions for that team, user and member and saves them before returning success. Success
 * packs carry errorCode -1 and error packs carry errorCode 1 with a message.
 */
package pl.bridavik.zamawiaj24.services.supabase

import android.content.Context
import io.github.jan.supabase.gotrue.auth
import io.github.jan.supabase.gotrue.providers.builtin.Email
import io.github.jan.supabase.gotrue.user.UserInfo
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.services.rest.model.SyncDefinitionsData
import pl.bridavik.zamawiaj24.services.rest.model.UserData
import pl.bridavik.zamawiaj24.services.rest.model.UserLogin
import pl.bridavik.zamawiaj24.services.rest.model.pack.LoginPackData
import pl.bridavik.zamawiaj24.services.rest.utils.ServerException
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.SyncDefinitionsDataSaveHelper
import pl.bridavik.zamawiaj24.supabase.SupabaseClientProvider
import pl.bridavik.zamawiaj24.supabase.model.UserMembershipView

/**
 * Adapter logowania przez Supabase Auth.
 */
class SupabaseLoginAdapter(
    private val userLogin: UserLogin,
    private val context: Context,
    private val app: App
) {
    /**
     * Everything in createSuccessPackData also runs inside this try. A failed query, download or
     * save therefore ends in the same catch as a failed sign-in.
     */
    suspend fun execute(): LoginPackData {
        try {
            // Sign in with Supabase Auth
            val client = SupabaseClientProvider.client
            client.auth.signInWith(Email) {
                email = userLogin.userName
                password = userLogin.password
            }

            // If sign-in returns without error but no session user is available, the result is
            // reported as wrong credentials rather than thrown.
            val authUser = client.auth.currentUserOrNull()
                ?: return createErrorPackData(
                    context.getString(R.string.incorrectPassOrUsername)
                )

            return createSuccessPackData(authUser)
        } catch (e: Exception) {
            // Wrong credentials are reported as an error result, anything else as ServerException
            val errorMessage = e.message ?: ""
            // Wrong credentials are recognised only by this phrase in the message, compared
            // case-insensitively. Any other message, or a null one (treated as ""), becomes a
            // ServerException with code 100 that keeps the original exception as its cause.
            return if (errorMessage.contains("Invalid login credentials", ignoreCase = true)) {
                createErrorPackData(context.getString(R.string.incorrectPassOrUsername))
            } else {
                throw ServerException(e.message, 100, e)
            }
        }
    }

    private suspend fun createSuccessPackData(
        authUser: UserInfo
    ): LoginPackData {
        val loginResponse = LoginPackData()
        loginResponse.errorCode = -1 // no error

        val userData = UserData()

        // The select has no filter and only the first decoded row is used. If several rows come
        // back, the membership chosen depends on the order the server returns them in.
        val result = SupabaseClientProvider.client
            .from("user_memberships")
            .select(Columns.ALL)

        val memberships = result.decodeList<UserMembershipView>()
        val membership = memberships.firstOrNull()
            ?: return createErrorPackData(
                "Użytkownik nie został przypisany do żadnego zespołu lub jest nieaktywny. " +
                    "Skontaktuj się z administratorem, aby uzyskać dostęp."
            )

        userData.fullName = membership.userName ?: ""
        // A null licenseIsActive fails this check, so it is treated the same as an expired
        // license.
        if (membership.licenseIsActive != true) {
            return createErrorPackData(
                "Licencja zespołu ${membership.teamName} wygasła. Odnów ją, aby znów korzystać z aplikacji."
            )
        }

        userData.documentsCode = membership.memberUserAlias
        userData.auth_id = membership.authId
        userData.user_id = membership.userId
        userData.member_id = membership.memberId ?: ""
        userData.team_id = membership.teamId
        userData.team_name = membership.teamName
        userData.role = membership.memberRole
        userData.user_email = membership.email
        // The membership phone takes priority, then the auth user's phone, then "".
        userData.phone = membership.phone ?: authUser.phone ?: ""
        userData.route_start_latitude = membership.routeStartLatitude
        userData.route_start_longitude = membership.routeStartLongitude
        userData.route_start_name = membership.routeStartName
        userData.route_start_accuracy_m = membership.routeStartAccuracyM
        userData.route_start_updated_at = membership.routeStartUpdatedAt
        userData.syncDefinitionsData // getter called for its side effect
        loginResponse.data = userData

        // Wypełnij pozostałe definicje słownikowe z Supabase.
        val supabaseDownloader = SupabaseDownloader(app)
        val syncDefinitionsData = SyncDefinitionsData()
        // This fills syncDefinitionsData in place and runs only after every membership check has
        // passed. If it throws, no success pack is returned.
        supabaseDownloader.getDefinitionsBlocking(
            syncDefinitionsData,
            userData.team_id,
            userData.user_id,
            userData.member_id
        )
        val saveHelper = SyncDefinitionsDataSaveHelper(App.getInstance().db())
        // The downloaded definitions are written in one transaction call.
        saveHelper.saveInTx(syncDefinitionsData)

        return loginResponse
    }

    private fun createErrorPackData(errorMessage: String): LoginPackData {
        val loginResponse = LoginPackData()
        loginResponse.errorCode = 1
        loginResponse.message = errorMessage
        return loginResponse
    }
}

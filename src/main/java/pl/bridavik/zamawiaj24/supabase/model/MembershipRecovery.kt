/*
 * Picks the member id from recovery rows, failing with a user-facing message unless exactly one
 * row matches the logged-in auth, user and team.
 */
package pl.bridavik.zamawiaj24.supabase.model

fun resolveRecoveredMembership(
    rows: List<MembershipRecoveryRow>,
    authId: String,
    userId: String,
    teamId: String,
): String {
    require(authId.isNotBlank() && userId.isNotBlank() && teamId.isNotBlank()) {
        "Niepełne dane zalogowanego użytkownika. Zaloguj się ponownie przez internet."
    }
    // singleOrNull returns null for zero or several rows, so both cases fail the check below.
    val recovered = rows.singleOrNull()
    require(
        recovered != null &&
            recovered.authId == authId &&
            recovered.userId == userId &&
            recovered.teamId == teamId &&
            !recovered.memberId.isNullOrBlank(),
    ) {
        "Nie udało się ustalić członkostwa w bieżącym zespole. Zaloguj się ponownie przez internet."
    }
    return requireNotNull(recovered.memberId)
}

package pl.rs.sip.softphone.newapp.model.message

data class GetSmsUnreadCountResponseModel(val count: Int = 0)

/** One of the user's numbers as number/getUserNumbers lists it; color is "#RRGGBB". */
data class UserNumberResponseModel(val id: Int = 0, val number: String = "", val name: String = "", val color: String = "")

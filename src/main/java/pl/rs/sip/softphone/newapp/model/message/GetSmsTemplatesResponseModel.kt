/*
 * Ready-made SMS texts the backend offers, each with an id and its text.
 */
package pl.rs.sip.softphone.newapp.model.message

data class GetSmsTemplatesResponseModel(
    val templates: List<SmsTemplate> = emptyList(),
) {
    data class SmsTemplate(
        val id: Int = 0,
        val text: String = "",
    )
}

/*
 * Request bodies for the messaging calls: listing, templates, unread count, one conversation,
 * marking as read, deleting, sending SMS or MMS, and contact requests. The whole-mailbox actions
 * carry only the action id, while the others add their own fields.
 */
package pl.rs.sip.softphone.newapp.model.message

import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.model.api.BaseRequestModel

/** All the user's SMS/MMS, across their numbers. */
class GetAllSmsRequestModel : BaseRequestModel(ApiAction.GET_SMS)

class GetSmsTemplatesRequestModel : BaseRequestModel(ApiAction.GET_SMS_TEMPLATES)

class GetSmsUnreadCountRequestModel : BaseRequestModel(ApiAction.GET_SMS_UNREAD_COUNT)

/** One conversation: the messages between the user's number and [phone]. */
class GetSmsForNumberRequestModel(val numberId: Int, val phone: String) : BaseRequestModel(ApiAction.GET_SMS_FOR_NUMBER)

class MarkAsReadRequestModel(val ids: List<Int>) : BaseRequestModel(ApiAction.MARK_AS_READ_MESSAGE)

class MarkAllAsReadRequestModel : BaseRequestModel(ApiAction.MARK_AS_READ_ALL_MESSAGE)

/**
 * Deletes the listed messages, whereas DeleteAllSmsRequestModel carries no ids.
 */
class DeleteSmsRequestModel(val ids: List<Int>) : BaseRequestModel(ApiAction.SMS_DELETE)

class DeleteAllSmsRequestModel : BaseRequestModel(ApiAction.SMS_DELETE_ALL)

/**
 * text is nullable, so a send may carry no text at all.
 */
class SendSmsRequestModel(val numberId: Int, val phone: String, val text: String?) : BaseRequestModel(ApiAction.SEND_SMS)

/** [attachments]: the images, each a base64 JPEG (BitmapUtils.bitmapToString). */
class SendMmsRequestModel(val numberId: Int, val phone: String, val text: String?, val attachments: List<String>) :
    BaseRequestModel(ApiAction.SEND_MMS)

/**
 * Sends from the user's number numberId to phone, together with a template string and a template
 * id.
 */
class ContactRequestRequestModel(val numberId: Int, val phone: String, val template: String, val templateId: Int) :
    BaseRequestModel(ApiAction.CONTACT_REQUEST)


package pl.rs.sip.softphone.newapp.model.adapter

import android.graphics.Bitmap

/** An image picked for an MMS: its bitmap and the file it came from. */
class Attachment(val bitmap: Bitmap?, val path: String)

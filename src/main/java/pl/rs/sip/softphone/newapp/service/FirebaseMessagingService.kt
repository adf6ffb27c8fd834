package pl.rs.sip.softphone.newapp.service

import android.app.Service
import android.content.Intent

/** Placeholder until the messaging service is written; the generated layer names it. */
class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?) = null
}

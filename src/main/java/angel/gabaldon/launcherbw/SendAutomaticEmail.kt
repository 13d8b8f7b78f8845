package angel.gabaldon.launcherbw

import java.util.Properties
import javax.mail.Message
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage

/**
 * Mails the error report by SMTP on a background thread. The server and the addresses come from
 * error_mail.properties, shipped with the code; a failed send is only logged.
 */
fun sendAutomaticEmail(message: String) {
    // Transport.send does network I/O, which Android refuses on the main thread, so the whole send
    // runs on its own thread.
    Thread {
        try {
            val settings = Properties()
            // The same properties hold the addresses and the SMTP settings that
            // Session.getInstance reads.
            App::class.java.getResourceAsStream("/error_mail.properties").use { settings.load(it) }
            val email = MimeMessage(Session.getInstance(settings))
            email.setFrom(InternetAddress(settings.getProperty("error.from")))
            email.setRecipient(Message.RecipientType.TO, InternetAddress(settings.getProperty("error.to")))
            email.subject = "LauncherBW error report"
            email.setText(message)
            Transport.send(email)
        } catch (e: Exception) {
            // Any failure ends here, including a missing resource or a bad address. It is only
            // printed: there is no retry and the caller isn't told.
            e.printStackTrace()
        }
    }.start()
}

/*
 * Checks three helpers under Robolectric: the dominant-colour classifier on plain colour
 * drawables, the conversion of a GMT time string into the device zone, and sending an error report
 * by mail. Each test puts back or stops what it changes, the default zone or the in-process SMTP
 * server, in a finally block so later tests run in the usual environment.
 */
package angel.gabaldon.launcherbw

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.GreenMailUtil
import com.icegreen.greenmail.util.ServerSetup
import java.util.Properties
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class SystemHelpersTest {

    /**
     * NATIVE graphics mode makes Robolectric render drawables with real pixel data for the
     * classifier to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun dominantColourIsTheStrongestChannelOfTheIcon() {
        // Each colour has one channel well above the other two, e.g. red 200 against 120 and 40,
        // so no expected answer rests on a tie.
        assertEquals("red", ColorDrawable(Color.rgb(200, 120, 40)).classifyDominantColorComponent())
        assertEquals("green", ColorDrawable(Color.rgb(30, 180, 90)).classifyDominantColorComponent())
        assertEquals("blue", ColorDrawable(Color.rgb(20, 60, 200)).classifyDominantColorComponent())
    }

    @Test
    fun gmtHourIsShownInTheLocalZone() {
        // The saved zone is restored in finally; without that, later tests in the same JVM would
        // run at GMT+5:30.
        val zone = TimeZone.getDefault()
        try {
            // India has no summer time: always GMT+5:30
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
            // 10:15 plus 5:30 gives 15:45, and the seconds are dropped from the result.
            assertEquals("15:45", convertHourFromGMT0ToLocale("10:15:30"))
            // 20:30 plus 5:30 passes midnight and wraps to 02:00 rather than 26:00.
            assertEquals("02:00", convertHourFromGMT0ToLocale("20:30:00"))
            // Both an hour out of range and text that is not a time give null instead of throwing.
            assertNull(convertHourFromGMT0ToLocale("25:00:00"))
            assertNull(convertHourFromGMT0ToLocale("Android 8+"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun errorReportArrivesAtTheConfiguredSmtpServer() {
        val settings = Properties()
        // Host, port and recipient all come from this one resource, so the fake server listens
        // where the report is sent and the recipient assertion follows the same setting.
        javaClass.getResourceAsStream("/error_mail.properties").use { settings.load(it) }
        val greenMail = GreenMail(ServerSetup(settings.getProperty("mail.smtp.port").toInt(), settings.getProperty("mail.smtp.host"), "smtp"))
        greenMail.start()
        try {
            sendAutomaticEmail("java.lang.IllegalStateException: boom")

            // waitForIncomingEmail blocks for up to 10 000 ms until one message arrives and
            // returns false on timeout, which fails the test.
            assertTrue(greenMail.waitForIncomingEmail(10_000, 1))
            val report = greenMail.receivedMessages.single()
            // single() also fails if the report went to more than one recipient.
            assertEquals(settings.getProperty("error.to"), report.allRecipients.single().toString())
            assertTrue(GreenMailUtil.getBody(report).contains("IllegalStateException: boom"))
        } finally {
            greenMail.stop()
        }
    }
}

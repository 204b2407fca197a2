/*
 * Tests Util's static helpers and one instance under Robolectric. The static helpers cover byte
 * strings from UTF-8 and hex, a piecewise-linear interpolation that is odd about zero, a
 * source-file check on paths, and a lookup of newline-ended lines in a byte table by labels. They
 * also cover parcel bytes built from cues and a duration. The instance part covers retry
 * decisions, a toString that includes the static appId and iPv6Address, signal collection on an
 * executor, and clearing a list.
 */
package sdk.features

import android.os.Bundle
import android.os.Parcel
import app.diagnostics.CommandError
import bytes.FilePath
import collect.ReadOnlyList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import text.Cue

@RunWith(RobolectricTestRunner::class)
class UtilTest {
    /**
     * Builds every path and table here the same way Util's own UTF-8 encoding does.
     */
    private fun bytes(s: String) = Util.encodeUtf8(s)

    @Test
    fun byteStrings() {
        val text = Util.encodeUtf8("héllo")
        // é takes two bytes in UTF-8, so five characters give size 6.
        assertEquals(6, text.size())
        assertEquals("héllo", text.decodeUtf8())
        val hex = Util.decodeHex("1f00Ff")
        // Hex digits are read in either case: "1f00Ff" gives 31, 0 and -1, since 0xFF is -1 as a
        // signed Byte.
        assertEquals(listOf<Byte>(31, 0, -1), (0 until hex.size()).map { hex.byteAt(it) })
        // An odd number of hex digits cannot form whole bytes and is rejected.
        assertThrows(IllegalArgumentException::class.java) { Util.decodeHex("abc") }
        val source = byteArrayOf(1, 2)
        val copy = Util.toByteString(source)
        // Changing the source afterwards leaves byte 0 at 1, so the test expects toByteString to
        // copy its input.
        source[0] = 9
        assertEquals(1.toByte(), copy.byteAt(0))
    }

    @Test
    fun interpolateIsOddAndStartsAtTheOrigin() {
        val xs = floatArrayOf(1f, 2f)
        val ys = floatArrayOf(10f, 30f)
        // Negative x mirror positive x: 1.5 lies halfway between 10 and 30, giving 20 and so -20;
        // 0.5 falls between the origin and (1, 10), giving 5; 4 is past the last point and gives
        // 60, equal to 30 times 4/2.
        assertEquals(-20f, Util.interpolate(-1.5f, xs, ys), 1e-4f)
        assertEquals(60f, Util.interpolate(4f, xs, ys), 1e-4f)
        assertEquals(5f, Util.interpolate(0.5f, xs, ys), 1e-4f)
        assertEquals(-30f, Util.interpolate(-2f, xs, ys), 1e-4f)
    }

    @Test
    fun sourceFilesAndSuffixLines() {
        // A ".class" directory does not change the result for Foo.kt, and both .class file names
        // here are rejected regardless of case or separator.
        assertFalse(Util.isSourceFile(FilePath(bytes("res/a/Foo.CLASS"))))
        assertFalse(Util.isSourceFile(FilePath(bytes("dir\\Foo.class"))))
        assertTrue(Util.isSourceFile(FilePath(bytes("res/a.class/Foo.kt"))))
        // Each line in the table ends with a newline, the last one included.
        val table = bytes("ab\nco.uk\ncom\nexample.com\nuk\n")
        fun find(vararg labels: String, index: Int = 0) = Util.findLine(table, labels.map { bytes(it) }.toTypedArray(), index)
        // Labels are joined with dots and matched against whole lines: example and com find
        // example.com, and co and uk find co.uk.
        assertEquals("example.com", find("example", "com"))
        assertEquals("co.uk", find("co", "uk"))
        assertEquals("ab", find("ab"))
        // Index 1 skips the first label, so only com is looked up and www is ignored.
        assertEquals("com", find("www", "com", index = 1))
        // co is only part of a line and org is in none, so both give null.
        assertNull(find("co"))
        assertNull(find("org"))
    }

    @Test
    fun parcelBytesHoldCuesAndDuration() {
        val cue = Cue("goal", null, null, null, 0.5f, 0, 0, 0.5f, 0, 0, 0f, 0f, 0f, false, 0, 0, 0f, 0)
        // The duration is read back under key d, and the cues come back as Bundles in an array
        // list under key c.
        val bytes = Util.toParcelBytes(ReadOnlyList.copyOf(listOf(cue, cue)), 1_500_000L)
        val parcel = Parcel.obtain()
        // The bytes are raw parcel data, so they are unmarshalled and the position is rewound
        // before readBundle.
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
        val bundle = parcel.readBundle(javaClass.classLoader)!!
        parcel.recycle()
        assertEquals(1_500_000L, bundle.getLong("d"))
        val cues = bundle.getParcelableArrayList("c", Bundle::class.java)!!
        assertEquals(listOf("goal", "goal"), cues.map { it.getCharSequence(Cue.TEXT).toString() })
    }

    @Test
    fun retryConfigPrintSignalsAndClear() {
        val util = Util(26)
        // A client error is not retried, while a server error is.
        assertFalse(util.shouldRetry(CommandError("HTTP_4XX_ERROR", null)))
        assertTrue(util.shouldRetry(CommandError("HTTP_5XX_ERROR", null)))
        // appId and iPv6Address are set on Util itself, not the instance, yet appear in the
        // instance's toString.
        Util.appId = "tv"
        Util.iPv6Address = "::1"
        assertTrue(util.toString().startsWith("ConfigDB{mAppId='tv', mKind='"))
        assertTrue(util.toString().contains("mIPv6Address='::1'"))

        val service = Executors.newSingleThreadExecutor()
        // The returned task is complete once the executor it ran on has terminated.
        val task = util.collectSignals(RuntimeEnvironment.getApplication(), service)
        service.shutdown()
        assertTrue(service.awaitTermination(5, TimeUnit.SECONDS))
        assertTrue(task.isComplete)

        val items = mutableListOf(1, 2)
        // clearItems empties the list passed in, in place.
        util.clearItems(items)
        assertEquals(0, items.size)
    }
}

/*
 * Robolectric tests drive both adapters as RecyclerView would: they create one holder, bind each
 * item into it in turn, then check the views as the last bind left them. The loyalty tests serve
 * pictures from a local HTTP server, wait until Picasso has loaded them, and stop the server after
 * each test.
 */
package br.com.dorlato.app.view.adapter

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import br.com.alternate.alquimia.R
import br.com.dorlato.mobypharma.data.model.DoseModel
import br.com.dorlato.mobypharma.data.model.IModel
import br.com.dorlato.mobypharma.data.model.LoyaltyGiftModel
import br.com.dorlato.mobypharma.data.model.SubtitleModel
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.awt.image.BufferedImage
import java.net.InetSocketAddress
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/**
 * A new detached parent on each read, used only for inflation since the view is not attached.
 */
private val parent get() = FrameLayout(RuntimeEnvironment.getApplication())

@RunWith(RobolectricTestRunner::class)
class DoseAdapterTest {

    // Calendar months start at zero, so 11 is December.
    private val pending = DoseModel(3, GregorianCalendar(2026, 11, 18, 8, 30).time)
    private val taken = DoseModel(2, pending.data, GregorianCalendar(2026, 11, 18, 9, 5).time)

    // As RecyclerView does: one holder, each position bound into it in turn.
    private fun bind(vararg items: IModel, listener: DoseAdapter.OnClickItem? = null) = DoseAdapter(items.toList(), listener).run {
        onCreateViewHolder(parent, 0).also { holder -> items.indices.forEach { onBindViewHolder(holder, it) } }
    }

    @Test
    fun pendingDose() = with(bind(pending)) {
        assertEquals("Dose 3 08:30 Pending", "${labelDoseNumber.text} ${labelHour.text} ${labelDoseDate.text}")
        assertFalse(checkbox.isChecked)
        // A pending dose tints the hour background grey, while a taken one uses colorPrimary.
        assertEquals(itemView.context.getColor(R.color.colorFateSecondaryGrey2), bgHour.backgroundTintList!!.defaultColor)
    }

    @Test
    fun takenDoseThenRecycledForPending() {
        with(bind(taken)) {
            assertEquals("Taken at 18/12/2026 09:05", labelDoseDate.text)
            assertTrue(checkbox.isChecked)
            assertEquals(itemView.context.getColor(R.color.colorPrimary), bgHour.backgroundTintList!!.defaultColor)
        }
        // Binding pending after taken into the same holder must clear the checkbox, so each bind
        // has to reset state, not only set it.
        assertFalse(bind(taken, pending).checkbox.isChecked)
    }

    @Test
    fun subtitle() = assertEquals("Morning", bind(SubtitleModel("Morning")).labelSubtitle.text)

    @Test
    fun tapHandsTheDoseToTheListener() {
        var tapped: DoseModel? = null
        bind(taken, listener = { tapped = it }).layoutGroup.performClick()
        assertSame(taken, tapped)
        // performClick returns false when no click listener is set, which shows that a null
        // onClickItem installs none.
        assertFalse(bind(taken).layoutGroup.performClick())
    }
}

@RunWith(RobolectricTestRunner::class)
class LoyaltyAdapterTest {

    // Serves a 3x5 picture at /gift.png, and 404 elsewhere.
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Port 0 lets the system pick a free port, which url then reads back. A response length of
        // 0 sends a body of any size, and close ends it.
        createContext("/gift.png") { it.sendResponseHeaders(200, 0); ImageIO.write(BufferedImage(3, 5, 1), "png", it.responseBody); it.close() }
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}"
    private val gift = LoyaltyGiftModel("Mug", 150, "")

    @After
    fun stop() = server.stop(0)

    // As RecyclerView does, each picture bound into one holder in turn, then waits at least 0.5 s for Picasso.
    private fun bind(vararg pictures: String, listener: LoyaltyAdapter.OnClickItem? = null) = LoyaltyAdapter(pictures.map { gift.copy(picture = it) }, listener).run {
        // The host creates PicassoProvider from the manifest; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        onCreateViewHolder(parent, 0).also { holder ->
            pictures.indices.forEach { onBindViewHolder(holder, it) }
            // Each pass sleeps 50 ms for Picasso's threads, then runs the main looper so its
            // callbacks arrive. The first nine passes always run, and later ones run only while
            // loadingImage is still visible.
            for (i in 1..100) if (holder.loadingImage.visibility != View.GONE || i < 10) {
                Thread.sleep(50)
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
            }
            assertEquals(View.GONE, holder.loadingImage.visibility)
        }
    }

    @Test
    fun giftWithPicture() = with(bind("$url/gift.png")) {
        assertEquals("Mug 150 pts", "${labelTitle.text} ${labelPoints.text}")
        // A width of 3 proves the served 3x5 picture reached imageView, not the placeholder.
        assertEquals(3, (imageView.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun emptyOrFailingPictureShowsPlaceholder() {
        // The first case binds an empty picture after a loaded one in the same holder. The second
        // case asks for a path the server answers with 404.
        for (pictures in listOf(arrayOf("$url/gift.png", ""), arrayOf("$url/missing.png"))) {
            assertEquals(R.drawable.ic_no_data, shadowOf(bind(*pictures).imageView.drawable).createdFromResId)
        }
    }

    @Test
    fun tapHandsTheGiftToTheListener() {
        var tapped: LoyaltyGiftModel? = null
        bind("") { tapped = it }.itemView.performClick()
        // assertEquals is used because the adapter holds a copy of gift, which is equal by its
        // fields but not the same object.
        assertEquals(gift, tapped)
    }
}

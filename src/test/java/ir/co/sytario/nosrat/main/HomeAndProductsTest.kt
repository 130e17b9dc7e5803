/*
 * Robolectric tests that drive MainActivity, its home and my-products pages, the group page,
 * product details and orders against TestServer and the app's Room database. Top-level helpers
 * shared by these tests seed or read the database, run a block with the base URL pointed at a dead
 * port, follow a captured intent into the activity it names, and wait for a RecyclerView row to be
 * bound. Most tests log in through TestServer, start MainActivity, wait for an adapter to reach an
 * expected count, click a row and follow the intent taken by nextStarted into the next screen. The
 * last test checks how Gson and Converters map the enum types.
 */
package ir.co.sytario.nosrat.main

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import ir.co.sytario.nosrat.*
import ir.co.sytario.nosrat.data.local.AppDatabase
import ir.co.sytario.nosrat.data.local.Converters
import ir.co.sytario.nosrat.data.models.*
import ir.co.sytario.nosrat.services.PlayerService
import ir.co.sytario.nosrat.ui.main.MainActivity
import ir.co.sytario.nosrat.ui.main.home.HomeFragment
import ir.co.sytario.nosrat.ui.main.myproducts.MyProductsFragment
import ir.co.sytario.nosrat.ui.main.profile.orders.OrdersActivity
import ir.co.sytario.nosrat.ui.page.PageActivity
import ir.co.sytario.nosrat.ui.productdetails.ProductDetailsActivity
import ir.co.sytario.nosrat.ui.voucher.VoucherActivity
import ir.co.sytario.nosrat.utils.textView
import ir.co.sytario.nosrat.utils.toCurrency
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** A second storage volume (SD card). */
@Implements(className = "android.app.ContextImpl")
class TwoVolumesContextImpl : ShadowContextImpl() {
    @Implementation
    override fun getExternalFilesDirs(type: String?): Array<File> =
        arrayOf(super.getExternalFilesDirs(type)[0], ShadowEnvironment.addExternalDir("sdcard"))
}

/** The app's database file, opened beside the app's own instance. */
fun <T> appDb(block: suspend (AppDatabase) -> T): T {
    // A second Room instance over the same file; allowMainThreadQueries lets the block's DAO calls
    // run from runBlocking on the test's main thread without Room rejecting them.
    val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "nosrat.db")
        .allowMainThreadQueries().build()
    // runBlocking bridges the suspend DAO calls, and finally closes this extra instance even when
    // the block throws, so no open connection is left behind.
    try { return runBlocking { block(db) } } finally { db.close() }
}

/** No network: the app points at a loopback port where nothing listens. */
fun offline(block: () -> Unit) {
    // Reading TestServer.server here makes sure it is initialised before the property is
    // overridden, so finally can always restore its baseUrl.
    TestServer.server
    System.setProperty("nosrat.baseUrl", "http://127.0.0.1:9/")
    // The test server's URL is put back even if the block fails, so later tests in the same
    // process are online again.
    try { block() } finally { System.setProperty("nosrat.baseUrl", TestServer.server.baseUrl()) }
}

/**
 * Checks that the intent targets cls before building it, so a wrong navigation shows up as a clear
 * assertion; setup() takes the activity through create, start and resume.
 */
fun <A : Activity> open(cls: Class<A>, intent: Intent): A {
    assertEquals(cls.name, intent.component?.className)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

fun recycler(root: View): RecyclerView = root.findViewById(R.id.recycler_view)

/**
 * waitUntil polls until the position has a bound view holder, meaning the data arrived and a
 * layout pass ran; only then is the second lookup expected to be non-null.
 */
fun row(rv: RecyclerView, i: Int): View {
    waitUntil { rv.findViewHolderForAdapterPosition(i) != null }
    return rv.findViewHolderForAdapterPosition(i)!!.itemView
}

/**
 * Takes the first attached fragment of type F; first() throws if the pager has not created that
 * page yet.
 */
inline fun <reified F : Fragment> MainActivity.page(): F =
    supportFragmentManager.fragments.filterIsInstance<F>().first()

@RunWith(RobolectricTestRunner::class)
class HomeAndProductsTest {

    @Test
    fun navigationSwitchesPagesAndBackReturnsHomeThenLeaves() {
        val main = startLoggedIn("989125000001")
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        // Swiping is off, so pages change only through the bottom navigation: home is page 0, my
        // products 1, profile 2.
        assertFalse(pager.isUserInputEnabled)
        nav.selectedItemId = R.id.my_products
        assertEquals(1, pager.currentItem)
        nav.selectedItemId = R.id.profile
        assertEquals(2, pager.currentItem)
        // Back from another page returns to home rather than closing; only a second back, already
        // on home, finishes the activity.
        main.onBackPressed()
        assertEquals(0, pager.currentItem)
        assertEquals(R.id.home, nav.selectedItemId)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
        // No second volume: no question.
        assertNull(main.supportFragmentManager.findFragmentByTag("AppDialog"))
    }

    @Test
    @Config(shadows = [TwoVolumesContextImpl::class])
    fun theStorageQuestionIsAskedOnceWhenAnSdCardIsMounted() {
        // Together with the shadow's second directory, a mounted state gives the app two usable
        // volumes, which makes MainActivity show the storage question.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val main = startLoggedIn("989125000002")
        waitUntil { main.supportFragmentManager.findFragmentByTag("AppDialog") != null }
        // The first dialog was never answered, yet a new MainActivity shows none, so having asked
        // once is enough to keep it from appearing again.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(again.supportFragmentManager.findFragmentByTag("AppDialog"))
    }

    @Test
    fun homeTilesReplaceTheCacheAndOpenTheGroupPageWhoseRowOpensDetails() {
        TestServer.login("989125000003")
        // A stale tile with id 99 is cached before start; the later count of 5 shows the fetched
        // tiles replaced the cache instead of being added to it.
        appDb { it.tilesDao().insert(listOf(Tile(99, "old", false, "x", UrlModel(1, "9")))) }
        val main = startLoggedIn("989125000003")
        val home = recycler(main.page<HomeFragment>().requireView())
        waitUntil { home.adapter!!.itemCount == 5 }
        row(home, 0).performClick()

        // The first tile's click is expected to open PageActivity for group 1.
        val page = open(PageActivity::class.java, nextStarted(main))
        assertEquals(1, page.intent.getIntExtra("_id", 0))
        val rows = recycler(page.window.decorView)
        waitUntil { rows.adapter!!.itemCount == 2 }
        assertEquals("دوره‌های ویدیویی", page.findViewById<Toolbar>(R.id.toolbar).title)
        // A group row shows its title, the lesson count and the label for its product type.
        assertTrue(texts(row(rows, 0)).containsAll(listOf("مبانی عکاسی", "3 درس", "تصویری")))
        row(rows, 1).performClick()
        val details = nextStarted(page)
        assertEquals(ProductDetailsActivity::class.java.name, details.component?.className)
        assertEquals(102, details.getIntExtra("_id", 0))
    }

    @Test
    fun withoutNetworkTheCachedTilesAndGroupStillShow() = offline {
        appDb {
            it.tilesDao().insert(listOf(Tile(7, "t", true, "x", UrlModel(1, "1"))))
            it.productsDao().insert(listOf(Product(5, 1, "کالا", "c", ProductType.Audio, "1000", 1.0, 2, null, null, false)))
            it.productGroupDao().insert(ProductsGroup(1, "گروه"))
        }
        // Built directly rather than through startLoggedIn, which needs the test server.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = recycler(main.page<HomeFragment>().requireView())
        waitUntil { home.adapter!!.itemCount == 1 }
        val page = Robolectric.buildActivity(PageActivity::class.java,
            Intent(main, PageActivity::class.java).putExtra("_id", 1)).setup().get()
        val rows = recycler(page.window.decorView)
        waitUntil { rows.adapter!!.itemCount == 1 }
        assertEquals("گروه", page.supportActionBar?.title)
        // The product's "1000" comes back formatted by toCurrency and its 2 as the lesson count
        // text, showing the row is bound from the cached Product alone.
        assertTrue(texts(row(rows, 0)).containsAll(listOf("کالا", "2 درس", "صوتی", 1000.toCurrency())))
    }

    @Test
    fun aTileRunsItsUrlModel() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Runs doAction from a plain Activity and pops the next started intent from its shadow;
        // popping means each call sees only its own intent, and null means nothing was started.
        fun run(type: Int, path: String): Intent? {
            UrlModel(type, path).doAction(from)
            return shadowOf(from).nextStartedActivity
        }
        // Type 1 with a numeric path opens PageActivity with that id; a non-numeric path starts
        // nothing.
        run(1, "2")!!.let { assertEquals(PageActivity::class.java.name, it.component?.className); assertEquals(2, it.getIntExtra("_id", 0)) }
        assertNull(run(1, "page"))
        run(3, "example.org/x")!!.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("http://example.org/x", it.dataString) }
        run(4, "301")!!.let { assertEquals(ProductDetailsActivity::class.java.name, it.component?.className); assertEquals(301, it.getIntExtra("_id", 0)) }
        assertNull(run(4, "product"))
        // Type 4 opens details for a numeric path, type 5 opens VoucherActivity whatever the path,
        // and type 2 starts nothing.
        assertEquals(VoucherActivity::class.java.name, run(5, "")!!.component?.className)
        assertNull(run(2, "1"))
    }

    /** Robolectric binds no service by itself: the real PlayerService answers the bind. */
    private fun servePlayer() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        // Maps the service's component to the binder of a created PlayerService, so the activity's
        // bindService connects to that instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), service.onBind(null))
    }

    @Test
    fun detailsLockLessonsAndShowTheBuyBoxOnlyWithoutAccess() {
        TestServer.login("989125000004")
        // Access is granted to product 202 only, so 201 is the case without access.
        TestServer.server.grantAccess("989125000004", 202)
        val main = startLoggedIn("989125000004")
        servePlayer()
        ProductDetailsActivity.start(main, 201)
        val free = open(ProductDetailsActivity::class.java, nextStarted(main))
        waitUntil { free.lessonsAdapter.itemCount == 4 }
        assertEquals("داستان‌های شب", free.findViewById<TextView>(R.id.title).text)
        assertEquals("4 درس", free.findViewById<TextView>(R.id.subtitle).text)
        assertTrue(free.lessonsAdapter.items.all { it.productId == 201 && it.type == ProductType.Audio })
        val rv = recycler(free.window.decorView)
        // Without access the first two lessons are open and the last two show the lock.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE),
            (0..3).map { row(rv, it).findViewById<View>(R.id.lock).visibility })
        assertEquals(View.VISIBLE, free.findViewById<View>(R.id.buy_container).visibility)
        // Expanded the title is clear; collapsed it is opaque.
        val appbar = free.findViewById<AppBarLayout>(R.id.appbar)
        // Offset 0 is fully expanded and -totalScrollRange fully collapsed; the toolbar title's
        // alpha moves from 0 to above 200 of 255 between them.
        free.onOffsetChanged(appbar, 0)
        val toolbar = free.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(0, Color.alpha(toolbar.textView!!.currentTextColor))
        free.onOffsetChanged(appbar, -appbar.totalScrollRange)
        assertTrue(Color.alpha(toolbar.textView!!.currentTextColor) > 200)

        ProductDetailsActivity.start(main, 202)
        val owned = open(ProductDetailsActivity::class.java, nextStarted(main))
        waitUntil { owned.lessonsAdapter.itemCount == 2 }
        val rv2 = recycler(owned.window.decorView)
        assertTrue((0..1).all { row(rv2, it).findViewById<View>(R.id.lock).visibility == View.GONE })
        // With access no lesson is locked and the buy box is hidden.
        assertEquals(View.GONE, owned.findViewById<View>(R.id.buy_container).visibility)
    }

    @Test
    fun myProductsAndOrdersListWhatWasBoughtAndOpenIt() {
        val phone = "989125000005"
        TestServer.login(phone)
        // Trades the refresh token that the login left in default preferences for an access token,
        // read from the reply's token.token field.
        val token = JSONObject(TestServer.post("account/gettoken", """{"refreshToken":"${
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("refresh_token", "")}"}""")).getJSONObject("token").getString("token")
        // Posts an empty JSON body with the bearer token and returns the raw reply text.
        fun authed(path: String) = OkHttpClient().newCall(Request.Builder().url(TestServer.server.baseUrl() + path)
            .header("Authorization", "Bearer $token").post(RequestBody.create(null, "{}")).build()).execute().body()!!.string()
        // The buy call replies with a quoted JSON string; trimming the quotes gives the id that
        // markPaid must recognise, which makes product 102 an online purchase.
        assertTrue(TestServer.server.markPaid(authed("Product/102/buy").trim('"')))
        TestServer.server.registerVoucher("W5", 201)
        // Redeeming voucher W5 adds product 201 as a second purchase, so both lists expect two
        // entries.
        authed("Voucher?code=W5")

        val main = startLoggedIn(phone)
        val mine = recycler(main.page<MyProductsFragment>().requireView())
        waitUntil { mine.adapter!!.itemCount == 2 }
        row(mine, 0).performClick()
        assertEquals(102, nextStarted(main).getIntExtra("_id", 0))

        val orders = Robolectric.buildActivity(OrdersActivity::class.java).setup().get()
        val rows = recycler(orders.window.decorView)
        waitUntil { rows.adapter!!.itemCount == 2 }
        // single() also asserts that exactly one order row shows the voucher label for the product
        // named there; the other row must show the online payment label.
        val voucher = (0..1).map { row(rows, it) }.single { texts(it).containsAll(listOf("داستان‌های شب", "کد ووچر")) }
        assertTrue((0..1).any { texts(row(rows, it)).containsAll(listOf("آشپزی ایرانی", "آنلاین")) })
        voucher.performClick()
        val next = nextStarted(orders)
        assertEquals(ProductDetailsActivity::class.java.name, next.component?.className)
        assertEquals(201, next.getIntExtra("_id", 0))
    }

    @Test
    fun productAndPaymentTypesConvertFromJsonAndForRoom() {
        val gson = Gson()
        // A numeric or quoted numeric value both map to a ProductType, and an unknown number such
        // as 7 gives null rather than an error.
        assertEquals(ProductType.Audio, gson.fromJson("1", ProductType::class.java))
        assertEquals(ProductType.Video, gson.fromJson("\"0\"", ProductType::class.java))
        assertNull(gson.fromJson("7", ProductType::class.java))
        val order = gson.fromJson("""{"id":1,"createDate":"d","amount":"1","imageAddress":"i","productId":3,"paymentType":1}""", Order::class.java)
        assertEquals(PaymentType.Online, order.paymentType)
        assertEquals(PaymentType.Voucher2, gson.fromJson("3", PaymentType::class.java))
        val c = Converters()
        // Converters stores Online as 0, and every PaymentType and ProductType value must survive
        // a round trip through its stored form.
        assertEquals(0, c.fromPaymentType(PaymentType.Online))
        PaymentType.values().forEach { assertEquals(it, c.toPaymentType(c.fromPaymentType(it))) }
        ProductType.values().forEach { assertEquals(it, c.toProductType(c.fromProductType(it))) }
    }
}

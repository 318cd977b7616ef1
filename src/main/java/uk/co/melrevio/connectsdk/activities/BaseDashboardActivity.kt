/*
 * Shows a CMS-driven dashboard: a grid of tiles over a background image with invisible tap
 * hotspots. It reloads from the CMS on every resume, on pull-to-refresh and on reload.
 * updateConfiguration shows the spinner and asks CMS for fresh data. On success it runs updateUI
 * and then the onConfigurationUpdated hook; on failure it shows the network error alert. The
 * background image and hotspots are built only once per view hierarchy, and the image's scale also
 * sets how far down the tile grid starts. Subclasses supply tilesTopOffset and the router used for
 * tile taps.
 */
package uk.co.melrevio.connectsdk.activities

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import uk.co.melrevio.connectsdk.Connect
import uk.co.melrevio.connectsdk.R
import uk.co.melrevio.connectsdk.extensions.croppedToHeight
import uk.co.melrevio.connectsdk.extensions.scaledToWidth
import uk.co.melrevio.connectsdk.interfaces.Reloadable
import uk.co.melrevio.connectsdk.interfaces.Router
import uk.co.melrevio.connectsdk.models.DashboardTile
import uk.co.melrevio.connectsdk.services.CMS
import uk.co.melrevio.connectsdk.utils.DeviceInfo
import uk.co.melrevio.connectsdk.utils.NetworkErrorAlert

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
abstract class BaseDashboardActivity: Activity(), Reloadable {

    companion object {
        private val TAG = this::class.simpleName
    }

    private val itemsPerRow = 2

    private var adapter: TileAdapter? = null

    private var backgroundImage: ImageView? = null

    private var badgeCounts: HashMap<DashboardTile, String>? = null

    /**
     * Top offset for the tile grid in the background image's own units. It is multiplied by the
     * image's scale ratio and the device density to get pixels.
     */
    protected abstract val tilesTopOffset: Int

    private var grid: GridView? = null

    /**
     * Created in onCreate and shown whenever a configuration update fails.
     */
    lateinit var networkErrorAlert: NetworkErrorAlert<BaseDashboardActivity>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_dashboard)
        Log.d(TAG, "onCreate")

        adapter = TileAdapter(this)

        // Pull-to-refresh triggers the same CMS update as onResume and reload.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            updateConfiguration()
        }

        grid = findViewById(R.id.tiles)
        grid!!.adapter = adapter

        networkErrorAlert = NetworkErrorAlert(this)
    }

    override fun reload() {
        updateConfiguration()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate, so the dashboard is
        // refreshed each time it comes to the front.
        updateConfiguration()
    }

    private fun updateConfiguration() {
        // The spinner is switched on before the request and turned off again on both success and
        // failure.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
        // On success, updateUI runs before onConfigurationUpdated, so the hook sees the refreshed
        // tiles and status bar colour.
        CMS.updateConfiguration(
                success = {
                    runOnUiThread {
                        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                    }
                    updateUI()
                    onConfigurationUpdated()
                },
                failure = {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                    networkErrorAlert.show()
                }
        )
    }

    /**
     * Runs after each successful configuration load, once the CMS theme and content are in place.
     */
    protected open fun onConfigurationUpdated() {}

    private fun updateUI() {
        updateBackgroundImage()
        // The adapter reads tiles straight from CMS.dashboard, so notifying it is enough to show
        // the new list.
        adapter!!.notifyDataSetChanged()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar takes the CMS header colour; the window API used here needs Lollipop
            // or later.
            window.statusBarColor = Color.parseColor(CMS.headerColor)
        }
    }

    private fun updateBackgroundImage() {

        // Run only once at start
        if (findViewById<View>(R.id.backgroundImage) != null) {
            // The view's id acts as the marker: once the view is added it stays, so later calls
            // return here even if no image URL was available the first time.
            return
        }

        val backgroundImage = ImageView(this)
        backgroundImage.id = R.id.backgroundImage
        backgroundImage.scaleType = ImageView.ScaleType.FIT_START
        // The view is sized to the dashboard's current width and height, and the constraints below
        // pin it to all four parent edges.
        backgroundImage.layoutParams = ViewGroup.LayoutParams(findViewById<ConstraintLayout>(R.id.dashboard).width, findViewById<ConstraintLayout>(R.id.dashboard).height)
        // Index 0 puts the image behind every other child, including the tile grid.
        findViewById<ConstraintLayout>(R.id.dashboard).addView(backgroundImage, 0)

        val constraints = ConstraintSet()

        constraints.clone(findViewById<ConstraintLayout>(R.id.dashboard))
        constraints.connect(backgroundImage.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraints.connect(backgroundImage.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraints.connect(backgroundImage.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraints.connect(backgroundImage.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraints.applyTo(findViewById(R.id.dashboard))

        val url = CMS.getImageUrl("dashboardImage") ?: return
        Log.d(TAG, "Background image URL: $url")
        // Loaded once the image view has been laid out: a cached image arrives at once, and
        // onResourceReady needs the view's size.
        backgroundImage.post {
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onLoadFailed(errorDrawable: Drawable?) {}
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The bitmap is scaled to the view's width, then cropped to the view's
                        // height.
                        backgroundImage.setImageBitmap(resource.scaledToWidth(backgroundImage.width).croppedToHeight(backgroundImage.height))
                        // This is the ratio of view width to bitmap width. For example, a
                        // 1080-pixel view showing a 2160-pixel image gives 0.5.
                        val scaleRatio = backgroundImage.width / resource.width.toFloat()
                        // Throws if CMS has no hotspot list. Each hotspot becomes a transparent
                        // button whose size and top/start margins come from w, h, x and y as
                        // given, without the scale ratio.
                        CMS.hotspots!!.forEach { hotspot ->
                            val button = Button(this@BaseDashboardActivity)
                            button.id = View.generateViewId()
                            button.width = hotspot.w
                            button.height = hotspot.h
                            button.setBackgroundColor(Color.TRANSPARENT)
                            findViewById<ConstraintLayout>(R.id.dashboard).addView(button)
                            // The set is re-cloned from the live layout before each button, so
                            // constraints added for earlier buttons are kept when it is applied.
                            constraints.clone(findViewById<ConstraintLayout>(R.id.dashboard))
                            constraints.connect(button.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, hotspot.y)
                            constraints.connect(button.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, hotspot.x)
                            constraints.applyTo(findViewById(R.id.dashboard))
                            // Hotspot taps use a router built from Connect's registered class, not
                            // the subclass's getRouter.
                            val router = Connect.getRouter(this@BaseDashboardActivity)
                            button.setOnClickListener {
                                router.navigateTo(hotspot.route, null)
                            }
                        }
                        // For example, an offset of 300 with a ratio of 0.5 and a density of 3.0
                        // gives 450 pixels.
                        val tilesOffset = (tilesTopOffset * scaleRatio * DeviceInfo.approximatePixelDensity).toInt()
                        constraints.clone(findViewById<ConstraintLayout>(R.id.dashboard))
                        // Moves the swipe-refresh container, which holds the grid, down so the
                        // tiles start that far below the top.
                        constraints.connect(findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, tilesOffset)
                        constraints.applyTo(findViewById(R.id.dashboard))

                    }
                })
        }
    }

    protected abstract fun getRouter(): Router

    /**
     * Called from each tile's click listener and routed through the subclass's router.
     */
    protected fun onTileSelected(tile: DashboardTile) {
        getRouter().navigateTo(tile)
    }

    /**
     * Caches a tile view's image and badge views in the view's tag, so recycled views skip the
     * lookups.
     */
    class TileHolder {
        var image: ImageView? = null
        var badge: TextView? = null
    }

    inner class TileAdapter(private val context: Context) : BaseAdapter() {

        override fun getCount(): Int {
            // An absent dashboard list shows as an empty grid.
            return CMS.dashboard?.size ?: 0
        }

        override fun getItem(position: Int): DashboardTile {
            // Throws when the dashboard list is null.
            return CMS.dashboard?.get(position)!!
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val holder: TileHolder?

            if (convertView == null) {
                view = layoutInflater.inflate(R.layout.dashboard_tile, parent, false)
                holder = TileHolder()
                holder.image = view.findViewById(R.id.image)
                holder.badge = view.findViewById(R.id.badge)
                view.tag = holder
            } else {
                view = convertView
                // Recycled views come back with their holder stored in the tag.
                holder = view.tag as TileHolder
            }

            val tile = CMS.dashboard?.get(position)!!

            Glide.with(this@BaseDashboardActivity).load(tile.icon).into(holder.image!!)
            updateBadge(holder.badge!!, tile.badge)

            // The listener is reassigned on every bind, so a recycled view opens the tile now at
            // its position.
            view.setOnClickListener {
                onTileSelected(tile)
            }

            return view
        }

        private fun updateBadge(badge: TextView, count: Int?) {
            // A null or non-positive count hides the badge. For example, 0 is hidden and 3 shows
            // as "3".
            if (count == null) {
                badge.visibility = View.GONE
            } else {
                badge.text = count.toString()
                badge.visibility = if (count > 0) View.VISIBLE else View.GONE
            }
        }
    }
}

package welmerix.captivehealth.co.uk.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

import com.android.volley.Response
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.navigation.NavigationView

import java.util.Date

import welmerix.captivehealth.co.uk.R
import welmerix.captivehealth.co.uk.StaffApplication
import welmerix.captivehealth.co.uk.databinding.ActivityEventDetailBinding
import welmerix.captivehealth.co.uk.model.Event
import welmerix.captivehealth.co.uk.model.EventInvite
import welmerix.captivehealth.co.uk.requests.EventInviteRequest
import welmerix.captivehealth.co.uk.ui.controller.NavigationController

import uk.co.melrevio.connectsdk.services.CMS
import uk.co.melrevio.connectsdk.services.Theme

class EventInviteDetailActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    companion object {
        const val INVITE = "INVITE"
    }

    private lateinit var binding: ActivityEventDetailBinding
    private lateinit var invite: EventInvite

    private val navigationController = NavigationController.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Initialise the activity layout and bind layout variables
        binding = ActivityEventDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)

        // Apply toolbar theme
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        Theme().setToolbarThemeColor(findViewById<Toolbar>(R.id.toolbar))

        // Get the invite from the intent bundle
        invite = intent.getParcelableExtra(INVITE)!!

        // Set the invite
        binding.invite = invite
        // Set the label for the user's response
        updateResponseLabel()

        // If event has no location then remove address widget
        if (invite.event.mapItem == null) {
            findViewById<TextView>(R.id.address).visibility = View.GONE
        }

        // If event has been cancelled, is a past event or has no spaces left then remove accept, tentative and decline buttons
        if (invite.event.status == Event.Status.cancelled || invite.event.datetimeStart.before(Date()) || invite.event.spacesLeft == 0) {
            binding.root.findViewById<Button>(R.id.accept_button).visibility = View.GONE
            binding.root.findViewById<Button>(R.id.tentative_button).visibility = View.GONE
            binding.root.findViewById<Button>(R.id.decline_button).visibility = View.GONE
        }

        // Initialise the Google map showing the location of the event
        initMap()

        window.statusBarColor = Color.parseColor(CMS.headerColor)
    }

    // Update label showing the user's response to the invite
    private fun updateResponseLabel() {
        // Any response other than accepted, tentative or declined, including no response, shows
        // the grey no-response label.
        when (invite.response) {
            EventInvite.Response.accepted -> {
                binding.root.findViewById<TextView>(R.id.responseLabel).text = getString(R.string.event_invite_accepted)
                binding.root.findViewById<TextView>(R.id.responseLabel).setBackgroundColor(Color.parseColor("#62CD20"))
            }
            EventInvite.Response.tentative -> {
                binding.root.findViewById<TextView>(R.id.responseLabel).text = getString(R.string.event_invite_tentative)
                binding.root.findViewById<TextView>(R.id.responseLabel).setBackgroundColor(Color.parseColor("#ff8800"))
            }
            EventInvite.Response.declined -> {
                binding.root.findViewById<TextView>(R.id.responseLabel).text = getString(R.string.event_invite_declined)
                binding.root.findViewById<TextView>(R.id.responseLabel).setBackgroundColor(Color.parseColor("#FF0000"))
            }
            else -> {
                binding.root.findViewById<TextView>(R.id.responseLabel).text = getString(R.string.event_invite_no_response)
                binding.root.findViewById<TextView>(R.id.responseLabel).setBackgroundColor(Color.parseColor("#888888"))
            }
        }
    }

    // Initalise the Google map showing the location of the event
    private fun initMap() {
        // Subscribe to the supportMapFragment and request notification
        // when the map is ready to be used.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map_view) as SupportMapFragment?
        mapFragment!!.getMapAsync { googleMap ->

            val longitude: Double
            val latitude: Double

            if (invite.event.mapItem != null) {
                // A mapItem with a missing coordinate falls back to 0.0 for that axis, placing the
                // marker on the equator or prime meridian.
                latitude = invite.event.mapItem!!.latitude ?: 0.0
                longitude = invite.event.mapItem!!.longitude ?: 0.0
            } else {
                latitude = invite.event.locationLat
                longitude = invite.event.locationLon
            }

            val location = LatLng(latitude, longitude)
            googleMap.addMarker(MarkerOptions().position(location)
                    .title(invite.event.location))
            // Zoom level 12 frames the marker at roughly town scale.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12f))
        }
    }

    // Handle selecting an option from drawer menu
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return navigationController.onNavigationItemSelected(this, item.itemId, findViewById<DrawerLayout>(R.id.drawer_layout))
    }

    /**
     * Show map item for event
     */
    fun showMapItem(view: View) {
        val intent = Intent(this, RouteDetailsActivity::class.java)
        // With no mapItem, the safe call yields null and toString gives the text "null" as the id.
        intent.putExtra("markerListItemId", invite.event.mapItem?.id.toString())
        startActivity(intent)
    }

    /**
     * Respond to event
     */
    fun respondAccept(view: View) {
        respond(EventInvite.Response.accepted)
    }

    fun respondTentative(view: View) {
        respond(EventInvite.Response.tentative)
    }

    fun respondDecline(view: View) {
        respond(EventInvite.Response.declined)
    }

    private fun respond(response: EventInvite.Response) {
        // Update response and view
        val previous = invite.response
        invite.response = response
        binding.invite?.response = response

        // Send request to api
        val listener = Response.Listener<EventInvite> {
            // Update response label
            updateResponseLabel()
        }

        // On failure the previous response is put back and the user is told it was not saved
        val errorListener = Response.ErrorListener {
            invite.response = previous
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show()
        }

        val eventInviteRequest = EventInviteRequest(invite, listener, errorListener)
        // The request goes through the app-wide Volley queue, so the callbacks run on the main
        // thread once it finishes.
        StaffApplication.getInstance().volleyQueue.add(eventInviteRequest)
    }
}

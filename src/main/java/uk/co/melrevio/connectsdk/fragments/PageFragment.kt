/*
 * Renders a ContentItem's HTML "body" in a WebView with JavaScript and zoom turned on. Link taps
 * go through Connect's router. Viewport limits in the HTML are loosened so the user can
 * pinch-zoom.
 */
package uk.co.melrevio.connectsdk.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import kotlin.jvm.JvmStatic
import uk.co.melrevio.connectsdk.Connect
import uk.co.melrevio.connectsdk.R
import uk.co.melrevio.connectsdk.models.ContentItem

private const val ARG_CONTENT_ITEM = "content_item"

class PageFragment : Fragment() {

	private var contentItem: ContentItem? = null
	private var webView : WebView? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if (arguments != null) {
			contentItem = arguments?.getParcelable(ARG_CONTENT_ITEM)
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

		val view = inflater.inflate(R.layout.fragment_page, container, false)

		this.webView = view.findViewById(R.id.webView) as WebView

		// Links inside the page are handed to the app's router instead of the WebView
		val customClient: WebViewClient = object : WebViewClient() {
			override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
				Connect.getRouter(requireActivity()).navigateTo(url, null)
				// Returning true stops the WebView from also loading the URL, so the displayed
				// page itself never changes.
				return true
			}
		}

		//Enable JavaScript
		webView!!.settings.javaScriptEnabled = true

		//Enable zoom
		webView!!.settings.builtInZoomControls = true
		webView!!.settings.setSupportZoom(true)

		//Assign WebView with custom client
		webView!!.webViewClient = customClient

		//Load HTML data, allowing the user to zoom
		val body = contentItem!!
				.getString("body", "")
				.replace("maximum-scale=1.0,", "")
				.replace("user-scalable=no,", "user-scalable=yes,")

		// The edits above match exact text that includes the trailing comma:
		// "initial-scale=1.0,maximum-scale=1.0,user-scalable=no," becomes
		// "initial-scale=1.0,user-scalable=yes,", but "maximum-scale=1.0 " with a space is left
		// alone. Connect.baseApiUrl is the base URL for resolving relative links and resources.
		webView!!.loadDataWithBaseURL(Connect.baseApiUrl, body, null, null, null)

		return view
	}

	companion object {

		@JvmStatic
		fun newInstance(contentItem: ContentItem): PageFragment {
			return PageFragment().apply {
				arguments = Bundle().apply {
					putParcelable(ARG_CONTENT_ITEM, contentItem)
				}
			}
		}
	}
}

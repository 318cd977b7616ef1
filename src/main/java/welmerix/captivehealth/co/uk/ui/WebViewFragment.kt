/*
 * Shows one web address in a WebView and hands each link the page tries to follow to the Connect
 * router instead of loading it. newInstance stores the address in the arguments under ARG_URL, and
 * onCreateView reads it back from there. The fragment therefore gets its address only when it is
 * created through newInstance.
 */
package welmerix.captivehealth.co.uk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import welmerix.captivehealth.co.uk.R

import uk.co.melrevio.connectsdk.Connect

private const val ARG_URL = "url"

/**
 * A tab of the segmented screen that shows one address in a WebView; links are handed to the
 * app's router, as in PageFragment.
 */
class WebViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_webview, container, false)
        val webView = view.findViewById(R.id.webView) as WebView

        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Connect.getRouter(requireActivity()).navigateTo(url, null)
                // Returning true stops the WebView from loading the link itself, so the page stays
                // as it is and the router decides where the user goes.
                return true
            }
        }
        webView.loadUrl(requireArguments().getString(ARG_URL, ""))

        return view
    }

    companion object {

        @JvmStatic
        fun newInstance(url: String): WebViewFragment {
            return WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                }
            }
        }
    }
}

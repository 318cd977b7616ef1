/*
 * Builds the tab pages for a segmented content item from that item's children. Each call to
 * getItem, getPageTitle and getCount rebuilds the visible segment list from CMS. A position
 * therefore gives a matching count, title and fragment only while CMS content and login state stay
 * the same between calls. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the tab on screen
 * reaches the resumed state.
 */
package welmerix.captivehealth.co.uk.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import welmerix.captivehealth.co.uk.ui.MessageListFragment
import welmerix.captivehealth.co.uk.ui.NewsFragment
import welmerix.captivehealth.co.uk.ui.TwitterFragment
import welmerix.captivehealth.co.uk.ui.WebViewFragment

import uk.co.melrevio.connectsdk.fragments.FolderFragment
import uk.co.melrevio.connectsdk.fragments.PageFragment
import uk.co.melrevio.connectsdk.interfaces.Application
import uk.co.melrevio.connectsdk.models.ContentItem
import uk.co.melrevio.connectsdk.services.CMS

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class SectionsPagerAdapter(private val contentItem: ContentItem, fm: FragmentManager) : FragmentPagerAdapter(
    fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {

    /**
     * Returns a list of visible segments
     */
    private fun getSegments(): List<ContentItem> {
        // The result keeps the order of the children. Example: with children [a, b, c], where b is
        // not in CMS and c has auth set, a logged-out user gets [a] and a logged-in user gets [a,
        // c].
        val out = ArrayList<ContentItem>()
        for (childId in contentItem.children) {
            val segment = CMS.getContent(childId)
            // A child is skipped when CMS returns null for its id, or when it is marked auth and
            // the user is not logged in.
            if (segment != null && !(!Application.getInstance().isLogged && segment.getBool("auth", false))) {
                out.add(segment)
            }
        }
        return out
    }

    override fun getItem(position: Int): Fragment {
        // Positions index the filtered list, so position 0 is the first visible segment, which may
        // not be the first child.
        val segment = getSegments()[position]
        // Each view string maps to one fragment type, and any other view throws instead of showing
        // an empty tab.
        return when (segment.view) {
            "news-list" -> NewsFragment.newInstance()
            "message-list" -> MessageListFragment.newInstance()
            "twitter" -> TwitterFragment.newInstance()
            "folder" -> FolderFragment.newInstance(segment)
            "page" -> PageFragment.newInstance(segment)
            "webview" -> WebViewFragment.newInstance(segment.getString("url", ""))
            else -> throw Exception("Content type '${segment.view}' is not supported in a tabbed view")
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return getSegments()[position].title
    }

    /**
     * The count is worked out again on every call, so it shrinks or grows with login state.
     */
    override fun getCount() = getSegments().size
}
